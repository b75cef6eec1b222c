/*
 * Wraps a query's ResultSet so that XML entity elements can be inserted, written to the current
 * row, or deleted through the cursor itself, with the navigation and status calls passed straight
 * through to the underlying result. Insert and update both parse the element with a CursorParser
 * into field nodes and copy each value into the column named by its field mapping before
 * committing the row. Any SQLException from these writes is logged and rethrown as
 * DataBaseException carrying only the message.
 */
package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.DBManagerException;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.expparse.CursorParser;
import com.peldelia.tp.core.dataservice.expparse.Parser;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 可以更新的EOS游标
 */
public class EOSUpdateAbleCursor extends ResultAdapter
{
	/**
	 * One translator shared by every parser this cursor creates.
	 */
	XMLTranslator xmlTrans = new XMLTranslator();
	RelationalDB aDataBase = null;
	/**
	 * Replaced on each insert or update call, so it holds the parser of the most recent one.
	 */
	Parser parser = null;
	
	/**
	 * @param aStmt 执行更新的Statement
	 * @param aResult 查询语句返回的ResultSet
	 * 构造可以更新的游标
	 */
	public EOSUpdateAbleCursor(SQLStatement aStmt, ResultSet aResult,RelationalDB aDataBase)
	{
		super(aStmt, aResult);
		this.aDataBase = aDataBase;
	}
	
	/**
	 * 通过游标插入一行实体数据
	 */
	public void insertEntity(String appID,Element anInsertEntity)
		throws DBManagerException
	{
		try
		{
			// Moving to the insert row first makes the following updateObject calls fill the
			// insert buffer instead of overwriting the current row.
			result.moveToInsertRow();
			//解析，获得字段列表
			parser = new CursorParser(appID,anInsertEntity,xmlTrans,aDataBase);
			List list = parser.getFieldNodeList();
			Iterator it = list.iterator();
			while(it.hasNext())
			{
				FieldNode node = (FieldNode)it.next();
				// Null entries in the parsed list are skipped, so no value is written for them.
				if(node != null)
				{
					// Columns are addressed by the mapped field name, so the result set must
					// contain a column labelled with that name.
					result.updateObject(node.fieldMap.fieldName,node.getValueObject());
				}
			}
			result.insertRow();
			// Returns the cursor to the row it was on before moveToInsertRow.
			result.moveToCurrentRow();
			
		}catch(SQLException e){
			LogImpl.logException(appID,this,e);
			throw new DataBaseException(e.getMessage());
		}
	}
	
	/**
	 * 通过游标更新当前行的实体数据
	 */
	public void updateEntity(String appID,Element aUpdateEntity)
		throws DBManagerException
	{
		try
		{
			// Writes go to whatever row the cursor is on, so the caller must have positioned it on
			// a data row first; nothing reaches the database until updateRow.
			parser = new CursorParser(appID,aUpdateEntity,xmlTrans,aDataBase);
			//解析，获得字段列表
			List list = parser.getFieldNodeList();
			Iterator it = list.iterator();
			while(it.hasNext())
			{
				FieldNode node = (FieldNode)it.next();
				if(node != null)
				{
					result.updateObject(node.fieldMap.fieldName,node.getValueObject());
				}
			}
			result.updateRow();
		}catch(SQLException e)
		{
			LogImpl.logException(appID,this,e);
			throw new DataBaseException(e.getMessage());
		}
	}
	
	public void deleteEntity(String appID)
		throws DBManagerException
	{
		try
		{
			// Deletes the row under the cursor; the following moveToCurrentRow only changes
			// position if the cursor was on the insert row.
			result.deleteRow();
			result.moveToCurrentRow();
		}catch(SQLException e){
			LogImpl.logException(appID,this,e);
			throw new DataBaseException(e.getMessage());
		}
	}

	public Element getEntity(Document doc)
	{
		// Always returns null; no row is converted into an element here.
		return null;
	}

	/**
	 * 获取此 Update able Cursor 使用的 cursor 的名称。
	 */
	public String getCursorName() throws SQLException
	{
		return result.getCursorName();
	}

	/**
	 * 检索此 ResultSet 对象的列的数量、类型和性质。
	 */
	public ResultSetMetaData getMetaData() throws SQLException
	{
		// Unlike the pass-through methods below, metadata is not exposed and this throws an
		// unchecked exception.
		throw new UnsupportedOperationException("Method getMetaData() not yet implemented.");
	}

	/**
	 * 报告上一次读取的列值是否为 Java null 值。
	 */
	public boolean wasNull() throws SQLException
	{
		return result.wasNull();
	}

	/**
	 * 将给定 ResultSet 列名称映射到其 ResultSet 列索引。
	 */
	public int findColumn(String columnName) throws SQLException
	{
		return result.findColumn(columnName);
	}

	/**
	 * 检索游标当前是否在结果集的第一行之前。
	 */
	public boolean isBeforeFirst() throws SQLException
	{
		return result.isBeforeFirst();
	}

	/**
	 * 检索游标当前是否在结果集的最后一行之后。
	 */
	public boolean isAfterLast() throws SQLException
	{
		return result.isAfterLast();
	}

	/**
	 * 检索游标当前是否在结果集的第一行。
	 */
	public boolean isFirst() throws SQLException
	{
		return result.isFirst();
	}

	/**
	 * 检索游标当前是否在结果集的最后一行。
	 */
	public boolean isLast() throws SQLException
	{
		return result.isLast();
	}

	/**
	 * 将光标移到该 UpdateableCursor 对象的 ResultSet 的第一行之前。
	 */
	public void beforeFirst() throws SQLException
	{
		result.beforeFirst();
	}

	/**
	 * 将光标移到结果集的最后一行之后。
	 */
	public void afterLast() throws SQLException
	{
		result.afterLast();
	}

	/**
	 * Moves the cursor to the first row in the <code>ResultSet</code> object.
	 */
	public boolean first() throws SQLException
	{
		return result.first();
	}

	/**
	 * 将光标移到结果集的最后一行。
	 */
	public boolean last() throws SQLException
	{
		return result.last();
	}

	/**
	 * 检索当前行编号。第一行的编号是 1，第二行是 2，依此类推。
	 */
	public int getRow() throws SQLException
	{
		return result.getRow();
	}

	/**
	 * 将光标移到此 UpdateableCursor 对象的 ResultSet 所给定编号的行中。
	 */
	public boolean absolute(int row) throws SQLException
	{
		return result.absolute(row);
	}

	/**
	 * 相对于光标的当前位置，将光标移动行数，行数由参数 rows 指定。
	 */
	public boolean relative(int rows) throws SQLException
	{
		return result.relative(rows);
	}

	/**
	 * 等价于 relative(-1)。
	 */
	public boolean previous() throws SQLException
	{
		return result.previous();
	}
	
	/**
	 * 返回结果集的并发模式
	 */
	public int getConcurrency() throws SQLException
	{
		return result.getConcurrency();
	}
}
