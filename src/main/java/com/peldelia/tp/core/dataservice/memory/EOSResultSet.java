package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.result.EOSResultSetMetaData;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 内存表的查询结果集。每一行是一个 Hashtable [Key : 列名 | Value : EOSField]，
 * 列可按别名(由 EOSResultSetMetaData 转换为列名)或按 1 起始的列号读取。
 * 只支持向前读取；调用者不使用的 JDBC 方法抛出 SQLFeatureNotSupportedException。
 */
public class EOSResultSet implements ResultSet {

	private String appID = null;

	private EOSResultSetMetaData metaData = null;

	/** 结果行 List*[Hashtable] */
	private List rows = null;

	/** 当前行号，0 表示在第一行之前 */
	private int current = 0;

	/** 最后读取的值是否为 null */
	private boolean lastNull = false;

	public EOSResultSet(String appID, EOSResultSetMetaData aMetaData, ArrayList itemsRow) {
		this.appID = appID;
		this.metaData = aMetaData;
		this.rows = itemsRow == null ? new ArrayList(0) : itemsRow;
	}

	public boolean next() throws SQLException {
		if (current > rows.size())
			return false;
		current++;
		return current <= rows.size();
	}

	public void close() throws SQLException {
		rows = new ArrayList(0);
		current = 0;
	}

	public boolean wasNull() throws SQLException {
		return lastNull;
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		return metaData;
	}

	/**
	 * 按列名取当前行的值
	 */
	private Object value(String aColName) throws SQLException {
		if (current < 1 || current > rows.size())
			throw new SQLException("当前没有可读取的行");
		if (aColName == null)
			throw new SQLException("无效的列名");
		Hashtable row = (Hashtable) rows.get(current - 1);
		EOSField field = (EOSField) row.get(aColName);
		if (field == null) {
			Debug.dump(appID, "EOSResultSet 中不存在列 : " + aColName);
			throw new SQLException("无效的列名 : " + aColName);
		}
		Object value = field.getValue();
		lastNull = value == null;
		return value;
	}

	private Object value(int column) throws SQLException {
		return value(metaData.getColumnName(column));
	}

	private Object labelValue(String aLabel) throws SQLException {
		String colName = metaData.alias2ColName(aLabel);
		return value(colName == null ? aLabel : colName);
	}

	private static Number number(Object value) throws SQLException {
		if (value == null || value instanceof Number)
			return (Number) value;
		try {
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new SQLException("不是数值 : " + value);
		}
	}

	private static long millis(Object value) throws SQLException {
		if (value instanceof java.util.Date)
			return ((java.util.Date) value).getTime();
		throw new SQLException("不是日期 : " + value);
	}

	private static String string(Object value) {
		return value == null ? null : value.toString();
	}

	private static int intValue(Object value) throws SQLException {
		Number n = number(value);
		return n == null ? 0 : n.intValue();
	}

	private static long longValue(Object value) throws SQLException {
		Number n = number(value);
		return n == null ? 0 : n.longValue();
	}

	private static double doubleValue(Object value) throws SQLException {
		Number n = number(value);
		return n == null ? 0 : n.doubleValue();
	}

	private static BigDecimal decimal(Object value) throws SQLException {
		Number n = number(value);
		return n == null ? null : n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
	}

	private static Date date(Object value) throws SQLException {
		return value == null ? null : new Date(millis(value));
	}

	private static Time time(Object value) throws SQLException {
		return value == null ? null : new Time(millis(value));
	}

	private static Timestamp timestamp(Object value) throws SQLException {
		if (value == null || value instanceof Timestamp)
			return (Timestamp) value;
		return new Timestamp(millis(value));
	}

	public Object getObject(int column) throws SQLException { return value(column); }
	public Object getObject(String label) throws SQLException { return labelValue(label); }
	public String getString(int column) throws SQLException { return string(value(column)); }
	public String getString(String label) throws SQLException { return string(labelValue(label)); }
	public int getInt(int column) throws SQLException { return intValue(value(column)); }
	public int getInt(String label) throws SQLException { return intValue(labelValue(label)); }
	public long getLong(int column) throws SQLException { return longValue(value(column)); }
	public long getLong(String label) throws SQLException { return longValue(labelValue(label)); }
	public double getDouble(int column) throws SQLException { return doubleValue(value(column)); }
	public double getDouble(String label) throws SQLException { return doubleValue(labelValue(label)); }
	public BigDecimal getBigDecimal(int column) throws SQLException { return decimal(value(column)); }
	public BigDecimal getBigDecimal(String label) throws SQLException { return decimal(labelValue(label)); }
	public Date getDate(int column) throws SQLException { return date(value(column)); }
	public Date getDate(String label) throws SQLException { return date(labelValue(label)); }
	public Time getTime(int column) throws SQLException { return time(value(column)); }
	public Time getTime(String label) throws SQLException { return time(labelValue(label)); }
	public Timestamp getTimestamp(int column) throws SQLException { return timestamp(value(column)); }
	public Timestamp getTimestamp(String label) throws SQLException { return timestamp(labelValue(label)); }

	// JDBC methods that no caller of the memory table uses

	public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Object getObject(String p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Object getObject(int p0, java.util.Map<String, Class<?>> p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getNString(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getNString(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean absolute(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean getBoolean(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean getBoolean(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isAfterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isBeforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean relative(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public byte getByte(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public byte getByte(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public byte[] getBytes(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public byte[] getBytes(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public float getFloat(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public float getFloat(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int findColumn(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getFetchSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.InputStream getAsciiStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.InputStream getAsciiStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.InputStream getBinaryStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.InputStream getBinaryStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.InputStream getUnicodeStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.InputStream getUnicodeStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.Reader getCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.Reader getCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.Reader getNCharacterStream(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.io.Reader getNCharacterStream(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.math.BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.math.BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.net.URL getURL(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.net.URL getURL(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Array getArray(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Array getArray(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Blob getBlob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Blob getBlob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Clob getClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Clob getClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Date getDate(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Date getDate(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.NClob getNClob(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.NClob getNClob(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Ref getRef(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Ref getRef(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.RowId getRowId(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.RowId getRowId(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.SQLWarning getWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.SQLXML getSQLXML(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.SQLXML getSQLXML(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Statement getStatement() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Time getTime(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Time getTime(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Timestamp getTimestamp(String p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public short getShort(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public short getShort(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void clearWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setFetchDirection(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setFetchSize(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateArray(String p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateArray(int p0, java.sql.Array p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int p0, java.io.InputStream p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int p0, java.io.InputStream p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int p0, java.io.InputStream p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int p0, java.sql.Blob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBoolean(String p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBoolean(int p0, boolean p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateByte(String p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateByte(int p0, byte p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBytes(String p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBytes(int p0, byte[] p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String p0, java.io.Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int p0, java.io.Reader p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int p0, java.sql.Clob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDate(String p0, java.sql.Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDate(int p0, java.sql.Date p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDouble(String p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDouble(int p0, double p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateFloat(String p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateFloat(int p0, float p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateInt(String p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateInt(int p0, int p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateLong(String p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateLong(int p0, long p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int p0, java.io.Reader p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int p0, java.io.Reader p1, long p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int p0, java.sql.NClob p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNull(String p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNull(int p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(String p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(String p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(int p0, Object p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(int p0, Object p1, int p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRef(String p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRef(int p0, java.sql.Ref p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRowId(String p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRowId(int p0, java.sql.RowId p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateSQLXML(String p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateSQLXML(int p0, java.sql.SQLXML p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateShort(String p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateShort(int p0, short p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateString(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateString(int p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTime(String p0, java.sql.Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTime(int p0, java.sql.Time p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTimestamp(String p0, java.sql.Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTimestamp(int p0, java.sql.Timestamp p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
