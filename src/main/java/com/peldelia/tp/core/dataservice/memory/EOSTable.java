/*
 * Implements an in-memory table whose records sit in hashRecords, keyed by EOSPrimaryKey, with
 * rowCount counting them. addRecord, replaceRecord and removeRecord change the table under its
 * lock. getRecordsByCriteriaNodeList either looks one record up directly, when the criteria are
 * equality tests on every key column, or scans all records and ANDs each criterion. fetchResultSet
 * projects the matching records into Hashtable rows, applies field functions through funcFields
 * and wraps the rows with metadata in an EOSResultSet. A record's updateFlag of 0 makes the read
 * paths skip it, or makes getRecordByKey wait until it changes.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.result.EOSResultSetMetaData;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EOSTable extends EOSDataObject {
    /**
     * Incremented by addRecord and decremented by removeRecord; getAllRecords uses it to size its
     * list.
     */
    private int rowCount = 0; // 表的行数

    private EntityMap entityMap = null; // 表所对应的Entity描述

    private HashMap hashRecords = new HashMap(); // 当前表包含的EOSRecord
                                                    // *[Key : EOSPrimaryKey |
                                                    // Value : EOSRecord]

    private EOSTableConfig config = new EOSTableConfig(); // 当前表的配置属性

    /**
     * Filled lazily by getKeyNames from the entity's key fields, in the order fetchKeyFieldList
     * returns them.
     */
    private String[] keyNames = null; // 表主键字段名称

    public EOSTable(String appID) {
        super( appID);
    }

    void setConfig(EOSTableConfig aConfig) {
        config = aConfig;
    }

    int getRetryCount() {
        return config.getRetryCount();
    }

    long getWaitTime() {
        return config.getWaitTime();
    }

    long getBeforeUpdateTime() {
        return config.getBeforeUpdateTime();
    }

    EntityMap getEntityMap() {
        return entityMap;
    }

    void setEntityMap(EntityMap aMap) {
        entityMap = aMap;
    }

    /**
     * 取得主键字段名称
     * 
     * @return String[] 主键字段名称
     */
    String[] getKeyNames() {
        // Rebuilt only while null or empty, so an entity with no key fields rebuilds an empty
        // array on every call. entityMap must be set before the first call.
        if (keyNames == null || keyNames.length == 0) {
            List vec = entityMap.fetchKeyFieldList();
            keyNames = new String[vec.size()];
            for (int i = 0; i < keyNames.length; i++)
                keyNames[i] = ((FieldMap) vec.get(i)).getColumnName();
        }
        return keyNames;
    }

    /**
     * 将值加入内存表
     * 
     * @param aRecord
     * @return boolean TRUE：加入成功 FALSE：加入失败
     * @throws MemoryTableException
     *             记录已存在异常
     */
    synchronized boolean addRecord(EOSRecord aRecord)
                    throws MemoryTableException {
        if (aRecord == null) {
            Debug.dump(appID, "不能将null的EOSRecord加入到EOSTable : " + getName());
            return false;
        }

        // 设置record的table
        aRecord.setTable(this);

        // 检查当前record是否已经存在
        EOSPrimaryKey key = aRecord.createPrimaryKey();
        if (hashRecords.get(key) != null) {
            Debug.dump(appID, key + " 已经存在! ");
            // A duplicate key is reported through DBError with the unique-constraint code, and
            // hashRecords is not changed.
            DBError.throwMemoryTableException(
                            IDBMacro.LOG_DBMANAGER_MEMORY_UNIQUE_CONSTRAINT,
                            getName() + " - " + key.toString());
            return false;
        }
        hashRecords.put(key, aRecord);
        rowCount++;
        // A non-zero flag marks the record live, so reads no longer skip it or wait on it.
        aRecord.updateFlag = 1;
        return true;
    }

    /**
     * 用aRecord的字段值修改主键对应的记录
     */
    synchronized boolean replaceRecord(EOSPrimaryKey aKey, EOSRecord aRecord)
                    throws MemoryTableException {
        if (aRecord == null) {
            Debug.dump(appID, "不能将null的EOSRecord加入到EOSTable : " + getName());
            return false;
        }

        if (aKey == null) {
            Debug.dump(appID, "不能用null的EOSPrimaryKey在EOSTable中进行查询");
            return false;
        }

        // getRecordByKey can block on a record flagged 0, and here it does so while holding the
        // table lock.
        EOSRecord oldRecord = getRecordByKey(aKey);
        if (null == oldRecord) {
            Debug.dump(appID, "不能找到EOSPrimaryKey对应的Record");
            return false;
        }

        aRecord.setTable(this);

        // Only the field values of the existing record change; its entry and key in hashRecords
        // stay. The call succeeds only when updateValuesByEOSField reports exactly 1.
        Hashtable values = aRecord.getEOSFields(getColumnNames(), true);
        int resultCount = oldRecord.updateValuesByEOSField(values);
        if (resultCount == 1)
            return true;
        else
            return false;
    }

    /**
     * 从内存表中将记录删除
     * 
     * @param aKey
     * @return boolean
     * @throws MemoryTableException
     */
    synchronized boolean removeRecord(EOSPrimaryKey aKey)
                    throws MemoryTableException {
        if (aKey == null) {
            Debug.dump(appID, "不能删除null的EOSPrimaryKey");
            return false;
        }

        EOSRecord oldRecord = getRecordByKey(aKey);
        if (null == oldRecord) {
            Debug.dump(appID, "不能找到EOSPrimaryKey对应的Record");
            return false;
        }

        // 将记录原状态设置为：已删除
        oldRecord.updateFlag = 0;

        // 将记录从HashTable删除
        oldRecord = null;
        hashRecords.remove(aKey);
        rowCount--;

        return true;
    }

    /**
     * 从内存表中将记录删除
     * 
     * @param aRecord
     * @return boolean
     * @throws MemoryTableException
     */
    synchronized boolean removeRecord(EOSRecord aRecord)
                    throws MemoryTableException {
        if (aRecord == null) {
            Debug.dump(appID, "不能删除null的EOSRecord");
            return false;
        }

        // Removes whatever record is stored under this record's primary key.
        return removeRecord(aRecord.getPrimaryKey());
    }

    public ResultSet fetchAllRowResult(String appID)
                    throws MemoryTableException, SQLException {
        // Null field and criteria lists select every column of every live record.
        return fetchResultSet(appID, null, null);
    }

    public EOSResultSet fetchResultSet(String appID,
                    List aFieldNodeList, List aCriteriaNodeList)
                    throws SQLException, MemoryTableException {
        // 取得当前所取字段
        String[] colNames = getColumnNamesByFieldNode(aFieldNodeList);
        // The alias and column-name arrays are parallel: both follow the same FieldNode order, or
        // both fall back to getColumnNames.
        String[] alias = getAliasByFieldNode(aFieldNodeList);
        EOSResultSetMetaData metaData = buildMetaData(appID, alias,
                        colNames);
        // 过滤条件
        EOSResultSet srs = null;

        List rs = getRecordsByCriteriaNodeList(aCriteriaNodeList);

        ArrayList itemsRow = null;
        // When nothing matches, the EOSResultSet receives a null row list rather than an empty
        // one.
        if (rs == null)
            return new EOSResultSet(appID, metaData, itemsRow);

        int rowNum = rs.size();
        if (rowNum == 0)
            return new EOSResultSet(appID, metaData, itemsRow);

        itemsRow = new ArrayList(rowNum);
        for (Iterator iterator = rs.iterator(); iterator.hasNext();) {
            EOSRecord record = (EOSRecord) iterator.next();
            // The scan path of getRecordsByCriteriaNodeList does not drop records flagged 0, so
            // they are skipped here.
            if (record.updateFlag == 0)
                continue;

            // 由EOSRecord的FieldName从EOSField中取得值存入HashTable
            Hashtable vec = record.getEOSFields(colNames);
            if (vec == null || vec.size() == 0)
                continue;

            // funcFields looks fields up by column name and requires one row entry per FieldNode.
            // If the same column is listed twice, the Hashtable holds fewer entries than there are
            // nodes, and funcFields throws.
            funcFields(vec, aFieldNodeList);
            // 参入到 List中
            // 模拟一行的数据
            itemsRow.add(vec);
        }

        srs = new EOSResultSet(appID, metaData, itemsRow);
        return srs;
    }

    /**
     * 通过主键值取得相应的记录
     * 
     * @param key
     * @return EOSRecord
     */
    EOSRecord getRecordByKey(EOSPrimaryKey key) {
        // A record flagged 0 is being updated under its own lock, so the caller waits on the record
        // until the update notifies it. An interrupt yields null.
        EOSRecord eosRecord = (EOSRecord) hashRecords.get(key);
        if (eosRecord == null)
            return null;

        if (eosRecord.updateFlag == 0) {
            synchronized (eosRecord) {
            try {
                while (eosRecord.updateFlag == 0)
                    eosRecord.wait();
            } catch (InterruptedException e) {
                // Restores the interrupt status before returning null, so the caller can still
                // detect the interrupt.
                Thread.currentThread().interrupt();
                e.printStackTrace();
                return null;
            }
            }
        }
        return eosRecord;
    }

    boolean isHaveKey(EOSPrimaryKey aKey) {
        return hashRecords.containsKey(aKey);
    }

    /**
     * 取得多个主键对应的记录
     * 
     * @param aListKeys
     * @return List
     */
    private List getRecordByKey(List aListKeys) {
        if (aListKeys == null || aListKeys.size() == 0)
            return null;

        List vec = new LinkedList();

        EOSRecord eosRecord = null;
        for (Iterator iterator = aListKeys.iterator(); iterator.hasNext();) {
            eosRecord = (EOSRecord) hashRecords.get(iterator.next());
            if (eosRecord == null) {
                continue;
            }
            if (eosRecord.updateFlag == 0) {
                continue;
            }
            vec.add(eosRecord);
        }

        return vec;
    }

    /**
     * 返回主键表
     * 
     * @return List
     */
    List getAllKeys() {
        // Copies the keys into a new list, including keys of records whose flag is 0.
        List vec = new LinkedList();
        for (Iterator iterator = hashRecords.keySet().iterator(); iterator
                        .hasNext();) {
            vec.add(iterator.next());
        }
        return vec;
    }

    /**
     * Scans as many positions as fieldName has and returns the index of strField among the key
     * names, or -1 when it is not found.
     */
    private int getNameID(String[] fieldName, String strField) {
        int id = -1;

        for (int i = 0; i < fieldName.length; i++)
            if (getKeyNames()[i].equals(strField)) {
                id = i;
                break;
            }

        return id;
    }

    /**
     * 从aFieldNodeList中取出主键。
     * 
     * @param aFieldNodeList
     *                List*[FieldNode]
     * @return EOSPrimaryKey
     */
    EOSPrimaryKey convKeyFromFieldNode(List aFieldNodeList) {
        // Collects the value of each key column from the field nodes. Hashtable rejects null
        // values, so a key node whose value object is null throws NullPointerException.
        String[] keyName = getKeyNames();

        EOSPrimaryKey key = new EOSPrimaryKey(appID, null);
        Hashtable vec = new Hashtable();

        FieldNode fieldNode = null;
        // 抽取主键
        for (Iterator iterator = aFieldNodeList.iterator(); iterator.hasNext();) {
            fieldNode = (FieldNode) iterator.next();

            if (fieldNode.fieldMap.isKey) {
                try {
                    vec.put(fieldNode.fieldMap.getColumnName(), fieldNode
                                    .getValueObject());
                } catch (FormatException e) {
                    throw new MemoryRuntimeException("FieldNode.getValueObject()产生FormatException:" + fieldNode.fieldMap.fieldName);
                }
            }
        }

        key.setTableName(getName());
        // Example: with key columns (A, B) and only A present among the nodes, the sizes are 1 and
        // 2, so MemoryRuntimeException is thrown.
        if (keyName.length != vec.size()) {
            String messages = "从aFieldNodeList中获得的Hashtable长度与Table主键数量不同 : " + getName();
            Debug.dump(appID, messages);
            throw new MemoryRuntimeException(messages);
        }

        key.putKeyValues(keyName, vec);

        return key;
    }

    /**
     * 从aCriteriaNodeList中取出主键。
     * 
     * @param aCriteriaNodeList
     *                List*[CriteriaNode]
     * @return EOSPrimaryKey
     */
    private EOSPrimaryKey convKeyFromCriteria(List aCriteriaNodeList) {
        String[] keyName = getKeyNames();
        // 当所有的主键都用上了，再建立EOSPrimaryKey
        if (keyName.length != aCriteriaNodeList.size())
            return null;

        EOSPrimaryKey key = new EOSPrimaryKey(appID, null);
        Hashtable vec = new Hashtable();

        CriteriaNode criteriaNode = null;
        // 抽取主键
        for (Iterator iterator = aCriteriaNodeList.iterator(); iterator
                        .hasNext();) {
            criteriaNode = (CriteriaNode) iterator.next();

            // 只有在进行等号操作时才将条件添加到EOSPrimaryKey
            // 当所有的主键都用上了，再建立EOSPrimaryKey
            if (criteriaNode.getOpeType() != 2)
                return null;

            if (!criteriaNode.fieldMap.isKey) {
                return null;
            }

            try {
                vec.put(criteriaNode.fieldMap.getColumnName(), criteriaNode
                                .getValueObject());
            } catch (FormatException e) {
                throw new MemoryRuntimeException("criteriaNode.getValueObject()产生FormatException:" + criteriaNode.fieldMap.fieldName);
            }
        }

        key.setTableName(getName());
        // Two criteria on the same key column, such as A=1 and A=2 for keys (A, B), pass the count
        // check above but leave vec with size 1, so this throws instead of returning null.
        if (keyName.length != vec.size()) {
            String messages = "从aCriteriaNodeList中获得的Hashtable长度与Table主键数量不同 : " + getName();
            Debug.dump(appID, messages);
            throw new MemoryRuntimeException(messages);
        }

        key.putKeyValues(keyName, vec);

        return key;
    }

    /**
     * 根据传入的返回符合条件记录的主键
     * 
     * @param aCriteriaNodeList
     *                查询表的过滤条件 List*[CriteriaNode]
     * @return List
     */
    List getKeyByCriteriaNodeList(List aCriteriaNodeList)
                    throws MemoryTableException {
        // 将记录的主键保存
        List vec = new LinkedList();

        // Returns null when no record matches, and otherwise a list of the matching records' keys.
        List rs = getRecordsByCriteriaNodeList(aCriteriaNodeList);

        if (rs == null || rs.isEmpty())
            return null;

        for (Iterator iterator = rs.iterator(); iterator.hasNext();) {
            EOSRecord rec = (EOSRecord) iterator.next();
            if (rec == null)
                continue;

            EOSPrimaryKey key = rec.getPrimaryKey();
            if (key != null)
                vec.add(key);
        }

        return vec;
    }

    /**
     * 根据传入的返回符合条件的记录
     * 
     * @param aCriteriaNodeList
     *                查询表的过滤条件 List*[CriteriaNode]
     * @return List
     */
    synchronized List getRecordsByCriteriaNodeList(List aCriteriaNodeList) {
        List vec = new LinkedList();

        // 取得没有条件的所有记录
        if (aCriteriaNodeList == null || aCriteriaNodeList.size() == 0)
            return getAllRecords();

        // 首先尝试直接用主键从HashTable中取得记录
        EOSPrimaryKey oneKey = convKeyFromCriteria(aCriteriaNodeList);
        if (oneKey != null) {
            // A direct hit ends the search: a missing key yields an empty list without a scan.
            EOSRecord eosRecord = getRecordByKey(oneKey);
            if (eosRecord != null) {
                // 把取得的记录加入Vector
                vec.add(eosRecord);
            }
            return vec;
        }

        // 当没有取得直接用主键从HashTable中取得的记录时，取得所有的记录，进行过滤
        for (Iterator iteRecords = hashRecords.values().iterator(); iteRecords
                        .hasNext();) {
            boolean compareResult = true;
            EOSRecord record = (EOSRecord) iteRecords.next();
            for (Iterator iterator = aCriteriaNodeList.iterator(); iterator
                            .hasNext();) {
                CriteriaNode criteriaNode = (CriteriaNode) iterator.next();

                EOSField field = record.fecthField(criteriaNode.fieldMap
                                .getColumnName());
                try {
                    if (!field.compareTo(criteriaNode.getOpeType(),
                                    criteriaNode.getValueObject())) {
                        compareResult = false;
                        break;
                    }
                } catch (FormatException e) {
                    throw new MemoryRuntimeException("criteriaNode.getValueObject()产生FormatException:" + criteriaNode.fieldMap.fieldName);
                }
            }

            // 比较结果全部为真，将记录加入Vector
            if (compareResult)
                vec.add(record);
        }

        return vec;
    }

    /**
     * 从传入的List中抽出字段的别名
     * 
     * @param aFieldNodeList
     *                List*[FieldNode]
     * @return String[] 字段对应的别名
     */
    private String[] getAliasByFieldNode(List aFieldNodeList) {
        //和下面一个方法重复了
        String[] strFields = null;

        // Same logic as getColumnNamesByFieldNode, but it reads alias names; with no field nodes,
        // the aliases are the plain column names.
        if (aFieldNodeList == null)
            strFields = getColumnNames();
        else {
            int iFieldNum = aFieldNodeList.size();
            if (iFieldNum == 0)
                strFields = getColumnNames();
            else {
                strFields = new String[iFieldNum];
                FieldNode fieldNode = null;
                int i = 0;
                for (Iterator iterator = aFieldNodeList.iterator(); iterator
                                .hasNext();) {
                    fieldNode = (FieldNode) iterator.next();
                    strFields[i++] = fieldNode.getAliasName();
                }
            }
        }
        return strFields;
    }

    /**
     * 从传入的List中抽出字段的名称
     * 
     * @param aFieldNodeList
     *                List*[FieldNode]
     * @return String[] 字段对应的名称
     */
    private String[] getColumnNamesByFieldNode(List aFieldNodeList) {
        String[] strFields = null;
        
        if (aFieldNodeList == null)
            strFields = getColumnNames();
        else {
            int iFieldNum = aFieldNodeList.size();
            if (iFieldNum == 0)
                strFields = getColumnNames();
            else {
                strFields = new String[iFieldNum];
                FieldNode fieldNode = null;
                int i = 0;
                for (Iterator iterator = aFieldNodeList.iterator(); iterator
                                .hasNext();) {
                    fieldNode = (FieldNode) iterator.next();
                    strFields[i++] = fieldNode.fieldMap.getColumnName();
                }
            }
        }
        return strFields;
    }

    /**
     * 对字段按FieldNode的函数类型计算值
     * 
     * @param vec
     * @param aFieldNodeList
     *                List*[FieldNode]
     */
    private void funcFields(Hashtable vec, List aFieldNodeList) {
        // A null node list leaves the row values exactly as taken from the record.
        if (aFieldNodeList == null)
            return;

        int nodeSize = aFieldNodeList.size();

        if (vec.size() != nodeSize) {
            String messages = "funcFields时从EOSRecord中获取的列数与查询条件不符";
            Debug.dump(appID, messages);
            throw new MemoryRuntimeException(messages);
        }

        FieldNode fieldNode;
        for (Iterator iterator = aFieldNodeList.iterator(); iterator.hasNext();) {
            fieldNode = (FieldNode) iterator.next();

            EOSField field = (EOSField) vec.get(fieldNode.fieldMap
                            .getColumnName());
            try {
                // Passing SELECT means a String field returns its stored value for function types
                // 9 and 10. The result is written back into the row's field with setValue.
                Object value = field.functionValue(fieldNode.getFunType(),
                                fieldNode.getValueObject(),
                                EOSField.SELECT);
                field.setValue(value);
            } catch (FormatException e) {
                throw new MemoryRuntimeException("发生FormatException :"
                                + fieldNode.fieldMap.entityMap.entityName + "."
                                + fieldNode.fieldMap.fieldName);
            }
        }
    }

    /**
     * 将打算取得的字段信息存入EOSResultSetMetaData
     * 
     * @param strFields
     *                取出的字段名称
     * @return EOSResultSetMetaData 当前关于当前表信息的保存
     */
    private EOSResultSetMetaData buildMetaData(String appID,
                    String[] strAlias, String[] strFields) {
        return new EOSResultSetMetaData(appID,
                        entityMap.entityName, entityMap.getTableName(), strAlias,
                        strFields);
    }

    private List getAllRecords() {
        // Holds only records whose updateFlag is non-zero.
        ArrayList vec = new ArrayList(rowCount + 1);
        EOSRecord record = null;
        for (Iterator iterator = hashRecords.values().iterator(); iterator
                        .hasNext();) {
            record = (EOSRecord) iterator.next();
            if (record.updateFlag != 0)
                vec.add(record);
        }

        return vec;
    }

    /**
     * Rebuilt on every call, unlike keyNames, in the order of entityMap.fetchFieldList.
     */
    String[] getColumnNames() {
        ArrayList vec = new ArrayList();
        java.util.Collection fieldList = entityMap.fetchFieldList();
        for (Iterator iterator = fieldList.iterator(); iterator.hasNext();) {
            FieldMap fieldMap = (FieldMap) iterator.next();
            vec.add(fieldMap.getColumnName());
        }
        String[] stringArray = new String[vec.size()];
        vec.toArray(stringArray);

        return stringArray;
    }

    /**
     * 当前表的信息
     */
    public String toString() {
        // Lists every record, including those flagged 0.
        StringBuffer str = new StringBuffer(10000);
        str.append("--------------------- ");
        str.append(getName());
        str.append(" ---------------------\n");

        for (Iterator iterator = hashRecords.values().iterator(); iterator
                        .hasNext();) {
            str.append(iterator.next());
            str.append('\n');
        }
        str.append("--------------------- ");
        str.append(getName());
        str.append(" ---------------------\n");
        return str.toString();
    }

}
