package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 针对JDBC ResultSet接口的一个适配器类，功能主要是在遍历JDBC ResultSet对象的同时， 封装成Element对象
 * 
 * 
 */

public class ResultAdapter implements ResultSet {

	// XML处理工具
	XMLTranslator xmlTool = new XMLTranslator();

	protected ResultSet result;

	private SQLStatement stmt;

	// 当前需要处理的查询结果字段的列表
	private List fieldNodeList = null;

	// 当前实体的别名
	private String alias = null;

	// 当前迭代器索引的位置
	private int currPointer = 0;

	// 当前实体的行号
	private int rowNum = -1;

	// 起始行
	private int begin = 0;

	// 长度，-2表示不限制
	private int length = ResultNodeImpl.DEFAULT_LENGTH;

	/**
	 * 无参构造
	 */
	public ResultAdapter() {
		super();
	}

	/**
	 * 只传递一个参数的构造方法
	 * 
	 * @param aResult
	 */
	public ResultAdapter(ResultSet aResult) {
		super();
		this.result = aResult;
	}

	/**
	 * 两个参数的构造方法
	 * 
	 * @param aStmt
	 * @param aResult
	 */
	public ResultAdapter(SQLStatement aStmt, ResultSet aResult) {
		super();
		this.stmt = aStmt;
		this.result = aResult;
	}

	/**
	 * 3个参数的构造方法
	 * 
	 * @param aStmt
	 * @param aResult
	 * @param entityAlias
	 */
	public ResultAdapter(SQLStatement aStmt, ResultSet aResult, String entityAlias) {
		super();
		this.stmt = aStmt;
		this.result = aResult;
		this.alias = entityAlias;
	}

	/**
	 * 5个参数的构造方法
	 * 
	 * @param aStmt
	 * @param aResult
	 * @param entityAlias
	 * @param begin
	 * @param length
	 */
	public ResultAdapter(SQLStatement aStmt, ResultSet aResult, String entityAlias, int begin,
			int length) {
		this(aStmt, aResult, entityAlias);
		this.begin = begin;
		this.length = length;
	}

	/**
	 * 基于当前ResultSet游标对象指向的结果生成Entity的
	 * 
	 * @param appID
	 * @param doc
	 * @param dbType
	 * @return org.w3c.dom.Element
	 */
	public Element getEntity(String appID, Document doc, RelationalDB dbType)
			throws DataBaseException {
		try {
			if (fieldNodeList == null)
				return null;
			// 当前查询结果获取的Entity别名为alias
			if (alias == null || alias.equals("")) {
				alias = ((FieldNode) fieldNodeList.get(0)).fieldMap.entityMap.entityName;
			}
			Element entity = doc.createElement(alias);
			entity.setAttribute("rowNum", Integer.toString(rowNum));

			for (Iterator iterator = fieldNodeList.iterator(); iterator.hasNext();) {
				FieldNode fieldNode = (FieldNode) iterator.next();
				Element field = ResultNodeImpl.buildColElement(appID, doc, this, fieldNode, dbType);
				if (field != null) {
					entity.appendChild(field);
				}
			}

			return entity;
		} catch (SQLException e) {
			LogImpl.logException(appID, this, e);
			throw new DataBaseException(e.getMessage());
		}
	}

	/**
	 * 基于当前结果集和游标是否指到下一个结果记录，先跳过起始行之前的记录，超出长度后返回false
	 * 
	 * @return
	 * @throws SQLException
	 */
	public boolean next() throws SQLException {
		if (result == null)
			return false;

		// 先跳过上次翻页查询的记录
		while (begin > currPointer) {
			currPointer++;
			if (!result.next())
				return false;
		}

		if (length != ResultNodeImpl.DEFAULT_LENGTH && currPointer >= begin + length)
			return false;

		currPointer++;
		rowNum++;
		return result.next();
	}

	/**
	 * 设置需要处理的字段和对应条件关系
	 * 
	 * @param list
	 */
	public void setFieldNodeList(List list) {
		this.fieldNodeList = list;
	}

	/**
	 * 设置翻页时需要跳过的记录数
	 * 
	 * @param begin
	 */
	public void setBegin(int begin) {
		this.begin = begin;
	}

	/**
	 * 设置翻页的记录数
	 * 
	 * @param length
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * 关闭JDBC 对应资源
	 * 
	 * @throws SQLException
	 */
	public void close() throws SQLException {
		if (result != null)
			result.close();

		if (stmt != null)
			stmt.close();
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getDate(int)
	 */
	public Date getDate(int i) throws SQLException {
		return result.getDate(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getDate(java.lang.String)
	 */
	public Date getDate(String string) throws SQLException {
		return result.getDate(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBoolean(int)
	 */
	public boolean getBoolean(int i) throws SQLException {
		return result.getBoolean(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBoolean(java.lang.String)
	 */
	public boolean getBoolean(String string) throws SQLException {
		return result.getBoolean(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getDouble(int)
	 */
	public double getDouble(int i) throws SQLException {
		return result.getDouble(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getDouble(java.lang.String)
	 */
	public double getDouble(String string) throws SQLException {
		return result.getDouble(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBigDecimal(int)
	 */
	public java.math.BigDecimal getBigDecimal(int i) throws SQLException {
		return result.getBigDecimal(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBigDecimal(java.lang.String)
	 */
	public java.math.BigDecimal getBigDecimal(String string) throws SQLException {
		return result.getBigDecimal(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBytes(int)
	 */
	public byte[] getBytes(int i) throws SQLException {
		return result.getBytes(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBytes(java.lang.String)
	 */
	public byte[] getBytes(String string) throws SQLException {
		return result.getBytes(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getByte(int)
	 */
	public byte getByte(int i) throws SQLException {
		return result.getByte(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getByte(java.lang.String)
	 */
	public byte getByte(String string) throws SQLException {
		return result.getByte(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getShort(int)
	 */
	public short getShort(int i) throws SQLException {
		return result.getShort(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getShort(java.lang.String)
	 */
	public short getShort(String string) throws SQLException {
		return result.getShort(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getFloat(int)
	 */
	public float getFloat(int i) throws SQLException {
		return result.getFloat(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getFloat(java.lang.String)
	 */
	public float getFloat(String string) throws SQLException {
		return result.getFloat(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getInt(int)
	 */
	public int getInt(int i) throws SQLException {
		return result.getInt(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getInt(java.lang.String)
	 */
	public int getInt(String string) throws SQLException {
		return result.getInt(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getLong(int)
	 */
	public long getLong(int i) throws SQLException {
		return result.getLong(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getLong(java.lang.String)
	 */
	public long getLong(String string) throws SQLException {
		return result.getLong(string);
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getMetaData()
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		return result.getMetaData();
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getObject(int)
	 */
	public Object getObject(int i) throws SQLException {
		return stringTrim(result.getObject(i));
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getObject(java.lang.String)
	 */
	public Object getObject(String string) throws SQLException {
		return stringTrim(result.getObject(string));
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getString(int)
	 */
	public String getString(int i) throws SQLException {
		String str = result.getString(i);
		if (str == null)
			return null;
		return str.trim();
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getString(java.lang.String)
	 */
	public String getString(String string) throws SQLException {
		String str = result.getString(string);
		if (str == null)
			return null;
		return str.trim();
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTime(int)
	 */
	public Time getTime(int i) throws SQLException {
		return result.getTime(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTime(java.lang.String)
	 */
	public Time getTime(String string) throws SQLException {
		return result.getTime(string);
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTimestamp(int)
	 */
	public Timestamp getTimestamp(int i) throws SQLException {
		return result.getTimestamp(i);
	}

	/**
	 * @param string
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTimestamp(java.lang.String)
	 */
	public Timestamp getTimestamp(String string) throws SQLException {
		return result.getTimestamp(string);
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getWarnings()
	 */
	public SQLWarning getWarnings() throws SQLException {
		return result.getWarnings();
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#clearWarnings()
	 */
	public void clearWarnings() throws SQLException {
		result.clearWarnings();
	}

	/**
	 * 对于字符串，trim一下
	 * 
	 * @param obj
	 * @return
	 */
	private Object stringTrim(Object obj) {
		if (obj == null)
			return null;
		if (obj instanceof String) {
			String str = (String) obj;
			return str.trim();
		}
		return obj;
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getCursorName()
	 */
	public String getCursorName() throws SQLException {
		return result.getCursorName();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#wasNull()
	 */
	public boolean wasNull() throws SQLException {
		return result.wasNull();
	}

	/**
	 * @param columnName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#findColumn(java.lang.String)
	 */
	public int findColumn(String columnName) throws SQLException {
		return result.findColumn(columnName);
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#isBeforeFirst()
	 */
	public boolean isBeforeFirst() throws SQLException {
		return result.isBeforeFirst();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#isAfterLast()
	 */
	public boolean isAfterLast() throws SQLException {
		return result.isAfterLast();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#isFirst()
	 */
	public boolean isFirst() throws SQLException {
		return result.isFirst();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#isLast()
	 */
	public boolean isLast() throws SQLException {
		return result.isLast();
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#beforeFirst()
	 */
	public void beforeFirst() throws SQLException {
		result.beforeFirst();
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#afterLast()
	 */
	public void afterLast() throws SQLException {
		result.afterLast();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#first()
	 */
	public boolean first() throws SQLException {
		return result.first();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#last()
	 */
	public boolean last() throws SQLException {
		return result.last();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getRow()
	 */
	public int getRow() throws SQLException {
		return result.getRow();
	}

	/**
	 * @param row
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#absolute(int)
	 */
	public boolean absolute(int row) throws SQLException {
		return result.absolute(row);
	}

	/**
	 * @param rows
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#relative(int)
	 */
	public boolean relative(int rows) throws SQLException {
		return result.relative(rows);
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#previous()
	 */
	public boolean previous() throws SQLException {
		return result.previous();
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getConcurrency()
	 */
	public int getConcurrency() throws SQLException {
		return result.getConcurrency();
	}

	/**
	 * @param columnIndex
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getAsciiStream(int)
	 */
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Method getAsciiStream() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getUnicodeStream(int)
	 */
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Method getUnicodeStream() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBinaryStream(int)
	 */
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		return result.getBinaryStream(columnIndex);
	}

	/**
	 * @param columnName
	 * @param scale
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBigDecimal(java.lang.String, int)
	 */
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		throw new UnsupportedOperationException("Method getBigDecimal() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBigDecimal(int, int)
	 */
	public BigDecimal getBigDecimal(int columnIndex, int i) throws SQLException {
		throw new UnsupportedOperationException("Method getBigDecimal() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getAsciiStream(java.lang.String)
	 */
	public InputStream getAsciiStream(String columnName) throws SQLException {
		throw new UnsupportedOperationException("Method getAsciiStream() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getUnicodeStream(java.lang.String)
	 */
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		throw new UnsupportedOperationException("Method getUnicodeStream() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBinaryStream(java.lang.String)
	 */
	public InputStream getBinaryStream(String columnName) throws SQLException {
		return result.getBinaryStream(columnName);
	}

	/**
	 * @param columnIndex
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getCharacterStream(int)
	 */
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		return result.getCharacterStream(columnIndex);
	}

	/**
	 * @param columnName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getCharacterStream(java.lang.String)
	 */
	public Reader getCharacterStream(String columnName) throws SQLException {
		return result.getCharacterStream(columnName);
	}

	/**
	 * @param direction
	 * @throws SQLException
	 * @see java.sql.ResultSet#setFetchDirection(int)
	 */
	public void setFetchDirection(int direction) throws SQLException {
		throw new UnsupportedOperationException("Method setFetchDirection() not yet implemented.");
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getFetchDirection()
	 */
	public int getFetchDirection() throws SQLException {
		throw new UnsupportedOperationException("Method getFetchDirection() not yet implemented.");
	}

	/**
	 * @param rows
	 * @throws SQLException
	 * @see java.sql.ResultSet#setFetchSize(int)
	 */
	public void setFetchSize(int rows) throws SQLException {
		result.setFetchSize(rows);
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getFetchSize()
	 */
	public int getFetchSize() throws SQLException {
		throw new UnsupportedOperationException("Method getFetchSize() not yet implemented.");
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getType()
	 */
	public int getType() throws SQLException {
		throw new UnsupportedOperationException("Method getType() not yet implemented.");
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#rowUpdated()
	 */
	public boolean rowUpdated() throws SQLException {
		throw new UnsupportedOperationException("Method rowUpdated() not yet implemented.");
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#rowInserted()
	 */
	public boolean rowInserted() throws SQLException {
		throw new UnsupportedOperationException("Method rowInserted() not yet implemented.");
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#rowDeleted()
	 */
	public boolean rowDeleted() throws SQLException {
		throw new UnsupportedOperationException("Method rowDeleted() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateNull(int)
	 */
	public void updateNull(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Method updateNull() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBoolean(int, boolean)
	 */
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new UnsupportedOperationException("Method updateBoolean() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateByte(int, byte)
	 */
	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new UnsupportedOperationException("Method updateByte() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateShort(int, short)
	 */
	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new UnsupportedOperationException("Method updateShort() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateInt(int, int)
	 */
	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new UnsupportedOperationException("Method updateInt() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateLong(int, long)
	 */
	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new UnsupportedOperationException("Method updateLong() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateFloat(int, float)
	 */
	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new UnsupportedOperationException("Method updateFloat() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateDouble(int, double)
	 */
	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new UnsupportedOperationException("Method updateDouble() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBigDecimal(int, java.math.BigDecimal)
	 */
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		throw new UnsupportedOperationException("Method updateBigDecimal() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateString(int, java.lang.String)
	 */
	public void updateString(int columnIndex, String x) throws SQLException {
		throw new UnsupportedOperationException("Method updateString() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBytes(int, byte[])
	 */
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new UnsupportedOperationException("Method updateBytes() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateDate(int, java.sql.Date)
	 */
	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw new UnsupportedOperationException("Method updateDate() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateTime(int, java.sql.Time)
	 */
	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw new UnsupportedOperationException("Method updateTime() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateTimestamp(int, java.sql.Timestamp)
	 */
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		throw new UnsupportedOperationException("Method updateTimestamp() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @param length
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateAsciiStream(int, java.io.InputStream, int)
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new UnsupportedOperationException("Method updateAsciiStream() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @param length
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBinaryStream(int, java.io.InputStream, int)
	 */
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new UnsupportedOperationException("Method updateBinaryStream() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @param length
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateCharacterStream(int, java.io.Reader, int)
	 */
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		throw new UnsupportedOperationException(
				"Method updateCharacterStream() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @param scale
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateObject(int, java.lang.Object, int)
	 */
	public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
		throw new UnsupportedOperationException("Method updateObject() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateObject(int, java.lang.Object)
	 */
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new UnsupportedOperationException("Method updateObject() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateNull(java.lang.String)
	 */
	public void updateNull(String columnName) throws SQLException {
		throw new UnsupportedOperationException("Method updateNull() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBoolean(java.lang.String, boolean)
	 */
	public void updateBoolean(String columnName, boolean x) throws SQLException {
		throw new UnsupportedOperationException("Method updateBoolean() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateByte(java.lang.String, byte)
	 */
	public void updateByte(String columnName, byte x) throws SQLException {
		throw new UnsupportedOperationException("Method updateByte() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateShort(java.lang.String, short)
	 */
	public void updateShort(String columnName, short x) throws SQLException {
		throw new UnsupportedOperationException("Method updateShort() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateInt(java.lang.String, int)
	 */
	public void updateInt(String columnName, int x) throws SQLException {
		throw new UnsupportedOperationException("Method updateInt() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateLong(java.lang.String, long)
	 */
	public void updateLong(String columnName, long x) throws SQLException {
		throw new UnsupportedOperationException("Method updateLong() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateFloat(java.lang.String, float)
	 */
	public void updateFloat(String columnName, float x) throws SQLException {
		throw new UnsupportedOperationException("Method updateFloat() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateDouble(java.lang.String, double)
	 */
	public void updateDouble(String columnName, double x) throws SQLException {
		throw new UnsupportedOperationException("Method updateDouble() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBigDecimal(java.lang.String, java.math.BigDecimal)
	 */
	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
		throw new UnsupportedOperationException("Method updateBigDecimal() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateString(java.lang.String, java.lang.String)
	 */
	public void updateString(String columnName, String x) throws SQLException {
		throw new UnsupportedOperationException("Method updateString() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBytes(java.lang.String, byte[])
	 */
	public void updateBytes(String columnName, byte[] x) throws SQLException {
		throw new UnsupportedOperationException("Method updateBytes() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateDate(java.lang.String, java.sql.Date)
	 */
	public void updateDate(String columnName, Date x) throws SQLException {
		throw new UnsupportedOperationException("Method updateDate() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateTime(java.lang.String, java.sql.Time)
	 */
	public void updateTime(String columnName, Time x) throws SQLException {
		throw new UnsupportedOperationException("Method updateTime() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateTimestamp(java.lang.String, java.sql.Timestamp)
	 */
	public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
		throw new UnsupportedOperationException("Method updateTimestamp() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @param length
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateAsciiStream(java.lang.String, java.io.InputStream, int)
	 */
	public void updateAsciiStream(String columnName, InputStream x, int length)
			throws SQLException {
		throw new UnsupportedOperationException("Method updateAsciiStream() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @param length
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBinaryStream(java.lang.String, java.io.InputStream, int)
	 */
	public void updateBinaryStream(String columnName, InputStream x, int length)
			throws SQLException {
		throw new UnsupportedOperationException("Method updateBinaryStream() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @param length
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateCharacterStream(java.lang.String, java.io.Reader, int)
	 */
	public void updateCharacterStream(String columnName, Reader x, int length) throws SQLException {
		throw new UnsupportedOperationException(
				"Method updateCharacterStream() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @param scale
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateObject(java.lang.String, java.lang.Object, int)
	 */
	public void updateObject(String columnName, Object x, int scale) throws SQLException {
		throw new UnsupportedOperationException("Method updateObject() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateObject(java.lang.String, java.lang.Object)
	 */
	public void updateObject(String columnName, Object x) throws SQLException {
		throw new UnsupportedOperationException("Method updateObject() not yet implemented.");
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#insertRow()
	 */
	public void insertRow() throws SQLException {
		throw new UnsupportedOperationException("Method insertRow() not yet implemented.");
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#deleteRow()
	 */
	public void deleteRow() throws SQLException {
		throw new UnsupportedOperationException("Method insertRow() not yet implemented.");
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateRow()
	 */
	public void updateRow() throws SQLException {
		throw new UnsupportedOperationException("Method updateRow() not yet implemented.");
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#refreshRow()
	 */
	public void refreshRow() throws SQLException {
		throw new UnsupportedOperationException("Method refreshRow() not yet implemented.");
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#cancelRowUpdates()
	 */
	public void cancelRowUpdates() throws SQLException {
		throw new UnsupportedOperationException("Method cancelRowUpdates() not yet implemented.");
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#moveToInsertRow()
	 */
	public void moveToInsertRow() throws SQLException {
		throw new UnsupportedOperationException("Method moveToInsertRow() not yet implemented.");
	}

	/**
	 * @throws SQLException
	 * @see java.sql.ResultSet#moveToCurrentRow()
	 */
	public void moveToCurrentRow() throws SQLException {
		throw new UnsupportedOperationException("Method moveToCurrentRow() not yet implemented.");
	}

	/**
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getStatement()
	 */
	public Statement getStatement() throws SQLException {
		return result.getStatement();
	}

	/**
	 * @param i
	 * @param map
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getObject(int, java.util.Map)
	 */
	public Object getObject(int i, Map map) throws SQLException {
		throw new UnsupportedOperationException("Method getObject() not yet implemented.");
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getRef(int)
	 */
	public Ref getRef(int i) throws SQLException {
		throw new UnsupportedOperationException("Method getRef() not yet implemented.");
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBlob(int)
	 */
	public Blob getBlob(int i) throws SQLException {
		throw new UnsupportedOperationException("Method getBlob() not yet implemented.");
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getClob(int)
	 */
	public Clob getClob(int i) throws SQLException {
		throw new UnsupportedOperationException("Method getClob() not yet implemented.");
	}

	/**
	 * @param i
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getArray(int)
	 */
	public Array getArray(int i) throws SQLException {
		throw new UnsupportedOperationException("Method getArray() not yet implemented.");
	}

	/**
	 * @param colName
	 * @param map
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getObject(java.lang.String, java.util.Map)
	 */
	public Object getObject(String colName, Map map) throws SQLException {
		throw new UnsupportedOperationException("Method getObject() not yet implemented.");
	}

	/**
	 * @param colName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getRef(java.lang.String)
	 */
	public Ref getRef(String colName) throws SQLException {
		throw new UnsupportedOperationException("Method getRef() not yet implemented.");
	}

	/**
	 * @param colName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getBlob(java.lang.String)
	 */
	public Blob getBlob(String colName) throws SQLException {
		throw new UnsupportedOperationException("Method getBlob() not yet implemented.");
	}

	/**
	 * @param colName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getClob(java.lang.String)
	 */
	public Clob getClob(String colName) throws SQLException {
		throw new UnsupportedOperationException("Method getClob() not yet implemented.");
	}

	/**
	 * @param colName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getArray(java.lang.String)
	 */
	public Array getArray(String colName) throws SQLException {
		throw new UnsupportedOperationException("Method getArray() not yet implemented.");
	}

	/**
	 * @param i
	 * @param cal
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getDate(int, java.util.Calendar)
	 */
	public Date getDate(int i, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Method getDate() not yet implemented.");
	}

	/**
	 * @param colName
	 * @param cal
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getDate(java.lang.String, java.util.Calendar)
	 */
	public Date getDate(String colName, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Method getDate() not yet implemented.");
	}

	/**
	 * @param i
	 * @param cal
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTime(int, java.util.Calendar)
	 */
	public Time getTime(int i, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Method getTime() not yet implemented.");
	}

	/**
	 * @param colName
	 * @param cal
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTime(java.lang.String, java.util.Calendar)
	 */
	public Time getTime(String colName, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Method getTime() not yet implemented.");
	}

	/**
	 * @param i
	 * @param cal
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTimestamp(int, java.util.Calendar)
	 */
	public Timestamp getTimestamp(int i, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param colName
	 * @param cal
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getTimestamp(java.lang.String, java.util.Calendar)
	 */
	public Timestamp getTimestamp(String colName, Calendar cal) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateArray(java.lang.String, java.sql.Array)
	 */
	public void updateArray(String columnName, Array x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateArray(int, java.sql.Array)
	 */
	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateClob(java.lang.String, java.sql.Clob)
	 */
	public void updateClob(String columnName, Clob x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateClob(int, java.sql.Clob)
	 */
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBlob(java.lang.String, java.sql.Blob)
	 */
	public void updateBlob(String columnName, Blob x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateBlob(int, java.sql.Blob)
	 */
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateRef(java.lang.String, java.sql.Ref)
	 */
	public void updateRef(String columnName, Ref x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @param x
	 * @throws SQLException
	 * @see java.sql.ResultSet#updateRef(int, java.sql.Ref)
	 */
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnIndex
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getURL(int)
	 */
	public URL getURL(int columnIndex) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}

	/**
	 * @param columnName
	 * @return
	 * @throws SQLException
	 * @see java.sql.ResultSet#getURL(java.lang.String)
	 */
	public URL getURL(String columnName) throws SQLException {
		throw new UnsupportedOperationException("Method getTimestamp() not yet implemented.");
	}


	// JDBC 4 methods of java.sql.ResultSet, not supported by the adapter

	public RowId getRowId(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int getHoldability() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public boolean isClosed() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNString(int columnIndex, String nString) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNString(String columnLabel, String nString) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public NClob getNClob(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public NClob getNClob(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public String getNString(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public String getNString(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

}
