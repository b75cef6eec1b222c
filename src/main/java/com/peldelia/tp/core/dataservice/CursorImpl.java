/*
 * Keeps named query cursors for one application. openCursor turns a criteria element into a search
 * through a table handler and stores the resulting ResultAdapter under the cursor name. fetchRow
 * steps that adapter one row at a time and builds an entity element. close releases one cursor or
 * all of them. The XML tool comes from the first open and the database type from the most recent
 * successful one, and both are shared by every cursor held here.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.handler.TableHandler;
import com.peldelia.tp.core.dataservice.handler.TableHandlerFactory;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 数据库游标操作实现类，该类实现了各种游标的操作（open, fetchRow, close）
 */

public class CursorImpl {
    /**
     * 保存所有cursor的引用的
     */
    private Hashtable allCursor = new Hashtable();
    /**
     * 应用的编码
     */
    private String appID;

    /**
     * 数据库类型
     */
    private RelationalDB dbType;

    /**
     * Set from the first broker passed to openCursor and kept for later calls. createResultNode
     * uses it, so it must be set before that method runs.
     */
    XMLTranslator xmlTool=null;

    /**
     * 构造函数
     * @param appID
     *            应用的编号
     */
    public CursorImpl(String appID) {
        this.appID = appID;
    }

    /**
     * 打开游标 order->列名1,排序方式,列名2,排序方式
     * 
     * @param cursorName
     *            游标名字
     * @param criteria
     *            含有搜索条件的元素
     * @param dbBroker
     *            数据库连接
     * @param begin
     *            查询的起始位置
     * @param length
     *            查询的记录的数目
     * @param order
     *            查询结果集的排列顺序
     * @exception DBManagerException
     *                当数据操作有误时抛出错误
     * @return 成功创建游标返回1，无满足条件的记录返回0，创建游标失败返回-1
     */
    int openCursor(String cursorName, Element criteria, DBBroker dbBroker,
            int begin, int length, Vector order) throws DBManagerException {

        // Names stay reserved until close removes them from allCursor.
        if (allCursor.get(cursorName) != null) {

            // 游标已经存在，抛出错误
            String str = "名称为 " + cursorName + " 的Cursor已经存在，不能重复open!";
            Debug.dump(appID, str);
            DBError.throwDBException(IDBMacro.DBMANAGER_ERROR, str);
        }

        // 输入数据有效性检查
        if (dbBroker == null || criteria == null || cursorName == null) {
            Debug.dump(appID, "输入数据 == null, 请检查!");
            // 调用例子不对，返回-1
            return -1;
        }
        // 判断连接是否已打开
        dbBroker.checkIsOpen("CursorImpl.openCursor()");

        // 设置XMl
        if (xmlTool == null) {
            xmlTool = dbBroker.getXMLTool();
        }
        // parse Criteria，生成fieldNodeList和criteriaNodeList
        ElementTranslator eleTranslator = new ElementTranslator(criteria,
            dbBroker.getXMLTool(), dbBroker.fetchDatabaseType(),dbBroker);
        // parseFind fills the entity map and the field and criteria node lists that the rest of
        // this method reads.
        eleTranslator.parseFind();
        // 若元素中不包括Field,则生成所有Field的Field结点
        if (eleTranslator.fieldNodeList.isEmpty()) {
            eleTranslator.buildAllFieldNode(eleTranslator.entityMap);
        }
        // 若无查询条件
        if (eleTranslator.criteriaNodeList.isEmpty()) {
            eleTranslator.criteriaNodeList = null;
        }

        // 创建查找结果集的描述
        Element tmpResult = createResultNode(criteria
            .getOwnerDocument(), begin, length, order);

        // 创建resultImpl
        ResultAdapter result = null;

        try {
            // The list element built from begin, length and order describes the page and sort for
            // ResultNodeImpl. It is created in the criteria's document but never attached to it.
            ResultNodeImpl resultImpl = new ResultNodeImpl(tmpResult, dbBroker
                .fetchDatabaseType(), eleTranslator.entityMap, appID);

            // 构造相应的handler
            TableHandler handler = TableHandlerFactory.newInstance(dbBroker,
                eleTranslator.entityMap);
            // 由handler 查找并返回查询结果
            result = handler.find(resultImpl, eleTranslator.entityMap,
                eleTranslator.fieldNodeList, eleTranslator.criteriaNodeList);

            // With no result the name stays unregistered, so a later fetchRow on it returns null
            // and the name can be opened again.
            if (result == null) {
                return 0;
            }

            // the rows a paging database already skipped are not skipped again
            result.setBegin(resultImpl.getBeginRow());
            result.setLength(length);

            result.setFieldNodeList(eleTranslator.fieldNodeList);

            // dbType is overwritten by each successful open and is used by fetchRow for every
            // cursor.
            dbType = dbBroker.fetchDatabaseType();

            // The cursor is stored only after all setup succeeds, and the SQLException path below
            // registers nothing.
            allCursor.put(cursorName, result);
            return 1;

        } catch (SQLException se) {
            LogImpl.logException(appID, this, se);
            // The SQLException is logged and then converted, with the entity map, into the
            // exception thrown here.
            throw DBError.throwSQLException(se, eleTranslator.entityMap);
        }
    }

    /**
     * 创建查找结果集的描述
     * 
     * @param doc
     *            查找结果集的描述文档
     * @param begin
     *            起始位置
     * @param length
     *            查询的记录的数目
     * @param order
     *            查询结果集的排列顺序
     * @return 查找结果集
     */
    Element createResultNode(Document doc, int begin, int length, Vector order) {

        // 创建元素
        Element result = doc.createElement("list");
        // begin and length are written as decimal strings.
        result.setAttribute("begin", Integer.toString(begin));
        result.setAttribute("length", Integer.toString(length));

        // 创建 orderby 元素
        // order[]->列名1,排序方式,列名2,排序方式
        int orderID = 1;

        // order holds column and direction in pairs, and the loop advances i twice per pass.
        // Example: name, asc, id, desc gives an orderby with col1 order=asc holding name and col2
        // order=desc holding id. An odd count makes the second get throw
        // ArrayIndexOutOfBoundsException.
        if ((order != null) && (!order.isEmpty())) {
            int size = order.size();
            Element orderby = doc.createElement("orderby");
            for (int i = 0; i < size; i++) {
                Element col = doc.createElement("col" + orderID++);
                xmlTool.setElementValue(col, (String)order.get(i));

                col.setAttribute("order", (String) order.get(++i));
                orderby.appendChild(col);
            }
            result.appendChild(orderby);
        }

        return result;
    }

    /**
     * 根据游标名字返回游标的引用
     * 
     * @param cursorName
     *            游标名字
     * @return 没有找到相应的游标则返回null
     */
    ResultAdapter getCursor(String cursorName) {

        return (ResultAdapter) allCursor.get(cursorName);
    }

    /**
     * 遍历游标,返回当前指针指向的实体记录
     * 
     * @param doc
     *            查询结果集描述文档
     * @param cursorName
     *            游标名字
     * @exception DataBaseException
     *                遍历游标时产生SQLException
     * @return 当前指针指向的实体记录
     */
    Element fetchRow(Document doc, String cursorName) throws DataBaseException {
        try {
            ResultAdapter result = getCursor(cursorName);

            // Null is returned both for an unknown name and for an exhausted cursor, so callers
            // cannot tell the two apart from the result.
            if (result == null) {
                // 游标不存在，返回null
                return null;
            }

            if (!result.next()) {
                // 结果集为空或者已经遍历结束
                return null;
            }

            // 返回实体记录
            return result.getEntity(appID, doc, dbType);
        } catch (SQLException e) {
            LogImpl.logException(appID, this, e);
            // Only the message of the SQLException is carried into the DataBaseException.
            throw new DataBaseException(e.getMessage());
        }

    }

    /**
     * 关闭游标
     * 
     * @param cursorName
     *            游标名字
     * @exception DataBaseException
     *                关闭游标时产生SQLException
     */

    void close(String cursorName) throws DataBaseException {
        ResultAdapter result = (ResultAdapter) allCursor.get(cursorName);

        // The name is removed before closing, so it is free for a new open even when close throws.
        // An unknown name does nothing.
        allCursor.remove(cursorName);

        try {
            if (result != null) {
                result.close();
            }

        } catch (SQLException e) {
            LogImpl.logException(appID, this, e);
            throw new DataBaseException(e.getMessage());
        }
    }

    /**
     * 关闭所有当前的游标
     * 
     * @exception DataBaseException
     *                关闭游标时产生SQLException
     */

    void close() throws DataBaseException {
        String cursorName;
        ResultAdapter result;

        for (Enumeration enu = allCursor.keys(); enu.hasMoreElements();) {
            cursorName = (String) enu.nextElement();
            result = (ResultAdapter) allCursor.get(cursorName);

            allCursor.remove(cursorName);

            // A failure on one cursor is only dumped and the loop goes on, so the remaining
            // cursors are still removed and closed and no SQLException reaches the caller.
            try {
                if (result != null) {
                    result.close();
                }

            } catch (SQLException e) {
                Debug.dump(this.appID, "Colse " + cursorName + "发生Excepton ： "
                        + e);
            }
        }
    }
}
