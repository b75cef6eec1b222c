/*
 * Holds one row of an in-memory table as a map from column name to field object, and guards reads
 * and writes with the integer updateFlag. The flag works as a version: 0 means an update is
 * running, and each finished update sets it one above its old value, so 3 becomes 0 during the
 * update and 4 after it. A new record starts at 0, so getPrimaryKey, the checked getEOSFields and
 * both update methods refuse until the flag is nonzero. Readers take cloned fields and compare the
 * flag before and after, returning null when an update ran in between.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/** 
 *	内存表数据记录类【相当于：内存表数据记录区构成的单位的数据区】，
 *  提供内存表数据行取值，设值保护的区域，确保同一时刻一个事务操作只能
 *  对某一内存表的一行数据进行操作，其他对该行的操作不能进行。（记录锁）
 */
public class EOSRecord extends EOSDataObject{

	/**
	 * 标识数据行操作的静态类型常量，
	 * IS_UPDATING 值 设置为0 表示正在更新，
	 *             非0 表示更新完毕 
	 */
  public static final int IS_UPDATING = 0;
  /**
   * EOSRecord 对应的EOSTable 对象
   */
  private EOSTable table = null;
  /**
   * 存放当前行数据的哈希表，key为字段名，value为EOSField对象（字段数据类型对象）
   */
  private   HashMap   hashFields = new HashMap();
  /**
   * Built on the first getPrimaryKey call and cached; the update methods do not clear it, so it
   * keeps the key values read at that time.
   */
  private EOSPrimaryKey key = null;

  /**
   * 指示当前数据是否正在更新，当他操作完成后值为非0
   */
  int updateFlag = IS_UPDATING;

  public EOSRecord(String appID) {
  	super(appID);
	}
  EOSTable getTable()
  {
    return table;
  }

  void setTable(EOSTable table)
  {
    this.table = table;
  }

  /**
   *	重写toString 方法 ,返回当前记录的所有字段值 格式为: 1 | 1 | 1 |
   */
  public String toString()
  {
		StringBuffer str = new StringBuffer();
		Iterator iterator = hashFields.values().iterator();
		while (iterator.hasNext()) {
			
	    	// HashMap order is unspecified, so the columns appear in no fixed order.
	    	str.append(iterator.next().toString());
	    	str.append(" | ");
		}
    	return str.toString();
  }

  /**
   * 获取当前字段aColumnName的值对象
   * @param aColumnName String
   * @return Object
   */
  EOSField fecthField(String aColumnName)
  {
    return   (EOSField)  hashFields.get(aColumnName);
  }
  /**
   * 向当前的哈希表中添加一个EOSField(数据类型对象)
   * @param aField EOSField
   */
  synchronized void addField(EOSField aField)
  {
    // A field whose name is already present replaces the earlier one.
    hashFields.put(aField.getName(), aField);
  }
  
  /**
	 * 根据当前记录对象的 EOSTable 的PrimaryNames属性 返回当前记录的主键对象
	 */
	EOSPrimaryKey getPrimaryKey() throws MemoryTableException {
	
		//如果当前记录正在更新 返回 null
		if (updateFlag == IS_UPDATING)
			return null;
	
		//否则返回当前值的主键！	
		if (key == null)
			key = createPrimaryKey();
	
		return key;
	}

	/**
	  * 新建并返回一个表示当前记录的主键。<br>
	  */
	EOSPrimaryKey createPrimaryKey() throws MemoryTableException {
		if (table == null) {
			Debug.dump(appID,"EOSRecord中, EOSTable table == null!");
			return null;
		} else {
			EOSPrimaryKey primaryKey = new EOSPrimaryKey(appID,table.getName());
			String[] keyNames = table.getKeyNames();
			if ((keyNames == null) || (keyNames.length == 0)) {
				Debug.dump(appID,"建立EOSPrimaryKey时没有从EOSTable中获得主键的列表!");
				return null;
			}

			// Reads with isIgnoreUpdate true, so the flag is not checked again. Each key column
			// must hold a non-null value, because Hashtable.put rejects null.
			Hashtable hashKeyFields = this.getEOSFields(keyNames,true);
			Hashtable hashKeyValues = new Hashtable();

			Enumeration enu = hashKeyFields.keys();
			while (enu.hasMoreElements()) {
				String name = (String) enu.nextElement();
				hashKeyValues.put(name, ((EOSField) hashKeyFields.get(name)).getValue());
			}

			// If keyNames repeats a name, the table holds fewer entries than names, so
			// putKeyValues returns -1 and the key gets no values.
			primaryKey.putKeyValues(keyNames, hashKeyValues);

			return primaryKey;
		}
	}

  Hashtable getColValues(String[] aNames) throws MemoryTableException {
		Hashtable hash = new Hashtable();
		Hashtable eosFields = this.getEOSFields(aNames);
		EOSField field = null;
		for (int i = 0; i < aNames.length; i++) {
			field = (EOSField) eosFields.get(aNames[i]);
			if (field != null) {
				Object value = field.getValue();
				// Columns with a null value are left out, since Hashtable cannot hold null values.
				if (value != null) {
					hash.put(aNames[i], value);
				}
			}

		}
		return hash;
	}


  Hashtable getAllColValues() throws MemoryTableException
  {
	  return getColValues(table.getColumnNames());
  }

	/**
	 * @todo 返回EOSRecord中字段名为aNames的EOSField对象的Hashtable
	 */
	Hashtable getEOSFields(String[] aNames) throws MemoryTableException {
		return getEOSFields(aNames, false);
	}

  //此数组中的字段名必须存在于字段列表, 包括主键
  Hashtable getEOSFields(String[] aNames, boolean isIgnoreUpdate) throws MemoryTableException {
    EOSField field = null;
    Hashtable hash = null;

    if ((aNames == null) || (aNames.length == 0)) {
      Debug.dump(appID,"getValues()时没有指定Field名称的列表!");
      return null;
    }
		// This branch clones each named field without looking at updateFlag.
		if (isIgnoreUpdate) {
			hash = new Hashtable();
			for (int i = 0; i < aNames.length; i++) {
				field = fecthField(aNames[i]);
				if (field == null)
					DBError.throwMemoryTableException(IDBMacro.LOG_DBMANAGER_MEMORY_NOT_COLUMN_NAME, getTable().getName() + "." +
					  aNames[i]);
				hash.put(aNames[i], field.clone());
			}
			return hash;
		}
    else {
      if (updateFlag == IS_UPDATING)//是否正在更新
        return null;

      //该变量用于循环验证updateFlag两次是否相等，如果不相等的话，则返回null
      //这意味着，在getEOSFields方法执行过程中，内部状态被改变了。
      int tmpUpdate = updateFlag;

      hash = new Hashtable();
      for (int i = 0; i < aNames.length; i++) {
        field = fecthField(aNames[i]);
        if (field == null)
        	DBError.throwMemoryTableException(IDBMacro.LOG_DBMANAGER_MEMORY_NOT_COLUMN_NAME, getTable().getName() + "." + aNames[i]);

        // Clones are handed out, so changes callers make to them do not reach the record's own
        // fields.
        hash.put(aNames[i], (EOSField) field.clone());
      }

      //校验是否可以使用
      if (tmpUpdate != updateFlag) {
      	return null;
      }
    //返回哈希表hash
    return hash;
    }
	}

  /**
   * 更新调用方法clone后的EOSField对象值
   * @param values Hashtable
   * @return int
   */
synchronized  int updateValuesByEOSField(Hashtable values) throws MemoryTableException {
    // Returns 0 without change on empty input or while another update runs, and 1 after applying.
    // Only the values of the given EOSField objects are copied, keyed by column name.
    if (values == null || values.size() == 0) {
      return 0;
    }

    if (updateFlag == IS_UPDATING) {
      return 0;
    }

    int tmpUpdate = updateFlag;

    // Setting 0 first makes concurrent getEOSFields calls refuse or discard their result. The
    // sleep below keeps this state and the record's lock for table.getBeforeUpdateTime()
    // milliseconds, and an interrupted sleep is only logged.
    updateFlag = IS_UPDATING;

    try {
      Thread.sleep(table.getBeforeUpdateTime());
    } catch (Exception e) {
    	Debug.dump(appID,"Exception in Thread.sleep : " + e);
    }

    //普通更新BEFORE_UPDATE
    Enumeration e = values.keys();
    // The finally block sets the flag one above its old value even when a setValue throws, so a
    // failed update still unblocks the record, though columns already set keep their new values.
    try {
      while (e.hasMoreElements()) {
        String colName = (String) e.nextElement();
        EOSField newField = (EOSField) values.get(colName);
        EOSField oldField = fecthField(colName);
        // Every key must name an existing column; the field's setValue enforces its type.
        oldField.setValue(newField.getValue());
      }
    } finally {
      //更新完毕后tmpUpdate++
      updateFlag = ++tmpUpdate;
    }

    // Wakes one thread, if any, waiting on this record's monitor; the method is synchronized, as
    // notify requires.
    this.notify();
   return 1;
	}
 



  /**
   * 用values中的值(key为字段名)更新当前记录的字段值
   * @param values Hashtable
   * @return int
   */
  synchronized int updateValues(Hashtable values) throws MemoryTableException
  {
    // 如果values为null 或者 长度为0 不进行更新返回0
    if ((values == null) || (values.size() == 0))
    {
      return 0;
    }

    if (updateFlag == IS_UPDATING)
    {
      return 0;
    }

    int tmpUpdate = updateFlag;

    updateFlag = IS_UPDATING;

    try
    {
      Thread.sleep(table.getBeforeUpdateTime());
    }
    catch (Exception e)
    {
    	Debug.dump(appID,"Exception in Thread.sleep : " + e);
    }

    //普通更新BEFORE_UPDATE
    Enumeration e = values.keys();
    // Same flag protocol as updateValuesByEOSField: the finally sets the flag one above its old
    // value even if a setValue throws.
    try
    {
    while (e.hasMoreElements())
    {
      String colName = (String) e.nextElement();
      // This map holds raw values rather than fields. Each value goes to the field's setValue,
      // which rejects a wrong type with ClassCastException.
      Object value = values.get(colName);
      EOSField oldField = fecthField(colName);
      oldField.setValue(value);
    }
    }
    finally
    {
    //更新完毕后tmpUpdate++
    updateFlag = ++tmpUpdate;
    }

    this.notify();
    return 1;
  }
 }
