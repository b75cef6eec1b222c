package com.peldelia.tp.core.dataservice.database;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.map.DefineType;
import com.peldelia.tp.core.dataservice.map.DefineTypeFactory;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.sql.ReplacedVirtualView;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.DBError;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 关系数据库的基类：SQL关键字、值与字符串之间的转换、分页和锁。
 * 各数据库的差别由子类实现。
 */
public abstract class RelationalDB {

	/**
	 * 字符串形式的日期、时间和时间戳的默认格式
	 */
	public static final String DATE_FORMAT = "yyyyMMdd";

	public static final String TIME_FORMAT = "HHmmss";

	public static final String TIMESTAMP_FORMAT = "yyyyMMddHHmmss";

	protected String appID;

	/**
	 * 应用ID + 数据库产品名 -> RelationalDB
	 */
	private static HashMap instances = new HashMap();

	public RelationalDB(String appID) {
		this.appID = appID;
	}

	/**
	 * 按数据库产品名(DBLocate给出的或连接元数据中的)取得对应的数据库实例，同一应用同一产品共用一个实例。
	 * 未知的产品名按Oracle处理。
	 */
	public static RelationalDB getInstance(String appID, String dbProductName) {
		String key = appID + "|" + dbProductName;
		synchronized (instances) {
			RelationalDB db = (RelationalDB) instances.get(key);
			if (db == null) {
				String name = dbProductName == null ? "" : dbProductName.toUpperCase();
				if (name.indexOf("HSQL") != -1) {
					db = new HSQLDataBase(appID);
				} else if (name.indexOf("MICROSOFT") != -1) {
					db = new MSSQLServerDataBase(appID);
				} else if (name.indexOf("SYBASE") != -1 || name.indexOf("ADAPTIVE SERVER") != -1) {
					db = new SybaseDataBase(appID);
				} else if (name.indexOf("CLOUDSCAPE") != -1 || name.indexOf("DB2J") != -1 || name.indexOf("DERBY") != -1) {
					db = new CloudscapeDataBase(appID);
				} else if (name.indexOf("DB2") != -1) {
					db = new IBMDb2DataBase(appID);
				} else if (name.indexOf("INFORMIX") != -1) {
					db = new InformixDataBase(appID);
				} else {
					db = new OracleDataBase(appID);
				}
				instances.put(key, db);
			}
			return db;
		}
	}

	/**
	 * 锁定sql所选的记录
	 */
	public abstract void lock(DBBroker db, String sql, List aValueList, List aDataTypes)
			throws SQLException, DataBaseException;

	/**
	 * 得到值在SQL语句中的字面表示
	 */
	public abstract String getDataValueString(String aValueString, int aDataType) throws FormatException;

	protected abstract Object convertChar(String aValue);

	protected abstract Object convertVarchar(String aValue);

	protected abstract Object convertLongVarchar(String aValue);

	/**
	 * 是否支持由getLimitString分页
	 */
	public boolean supportsLimit() {
		return false;
	}

	/**
	 * 不支持分页时原样返回
	 */
	public String getLimitString(String oldSql, ResultNodeImpl resultInfo, boolean requireAllRows,
			List paramValueList, List paramTypeList) {
		return oldSql;
	}

	/**
	 * 自定义数据类型对应的java.sql.Types值
	 */
	public int getSqlType(DefineType eosDataType) {
		return DefineTypeFactory.getColCodeFromJava(eosDataType.getTheDataType().getJavaTypeCode(),
				eosDataType.getTheDataType().getColTypeCode());
	}

	public ReplacedVirtualView getReplacedVirtualViewInstance() {
		return getReplacedVirtualViewInstance(appID);
	}

	public ReplacedVirtualView getReplacedVirtualViewInstance(String appID) {
		return ReplacedVirtualView.getInstance(ReplacedVirtualView.ANSI_SQL99, appID);
	}

	/**
	 * 把字符串按类型转换为写入数据库的Java对象。
	 * 日期时间按pattern解析，pattern为空时用DATE_FORMAT、TIME_FORMAT或TIMESTAMP_FORMAT；
	 * 字符类型以外的空串为null。
	 */
	public Object convStringToObject(String aValue, int aType, String pattern) throws FormatException {
		if (aValue == null) {
			return null;
		}
		switch (aType) {
		case Types.CHAR:
			return convertChar(aValue);
		case Types.VARCHAR:
			return convertVarchar(aValue);
		case Types.LONGVARCHAR:
			return convertLongVarchar(aValue);
		case Types.CLOB:
			return aValue;
		}
		if (aValue.trim().length() == 0) {
			return null;
		}
		try {
			switch (aType) {
			case Types.BIGINT:
			case Types.DECIMAL:
			case Types.DOUBLE:
			case Types.FLOAT:
			case Types.INTEGER:
			case Types.NUMERIC:
			case Types.SMALLINT:
				return BaseUtil.convertStringToNumber(aValue.trim(), aType, pattern);
			case Types.REAL:
				return new Double(aValue.trim());
			case Types.DATE:
				return new java.sql.Date(parseDate(aValue, pattern, DATE_FORMAT).getTime());
			case Types.TIME:
				return new java.sql.Time(parseDate(aValue, pattern, TIME_FORMAT).getTime());
			case Types.TIMESTAMP:
				return new java.sql.Timestamp(parseDate(aValue, pattern, TIMESTAMP_FORMAT).getTime());
			default:
				return aValue;
			}
		} catch (NumberFormatException e) {
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_TYPE_CONVERT_INCORRECT, "\"" + aValue + "\" | " + DataTypes.getDataTypeName(aType));
		} catch (ParseException e) {
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_TYPE_CONVERT_INCORRECT, "\"" + aValue + "\" | " + DataTypes.getDataTypeName(aType));
		}
		return null;
	}

	private static Date parseDate(String aValue, String pattern, String defaultPattern) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat(pattern == null || pattern.equals("") ? defaultPattern : pattern);
		df.setLenient(false);
		return df.parse(aValue.trim());
	}

	/**
	 * 把从数据库读出的Java对象按类型转换为字符串，pattern为日期或数字格式
	 */
	public String convertObjectToString(Object obj, int aType, String pattern) throws FormatException {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Date) {
			String text = BaseUtil.convertDateToString((Date) obj, aType, pattern);
			return text != null ? text : BaseUtil.convertDateToString((Date) obj);
		}
		if (obj instanceof Number) {
			String text = obj instanceof BigDecimal ? ((BigDecimal) obj).toPlainString() : obj.toString();
			return BaseUtil.formatNumberString(text, pattern);
		}
		if (obj instanceof char[]) {
			return new String((char[]) obj);
		}
		if (obj instanceof Clob) {
			try {
				Reader reader = ((Clob) obj).getCharacterStream();
				StringBuffer text = new StringBuffer();
				char[] chars = new char[1024];
				try {
					for (int n = reader.read(chars); n >= 0; n = reader.read(chars)) {
						text.append(chars, 0, n);
					}
				} finally {
					reader.close();
				}
				return text.toString();
			} catch (IOException e) {
				throw new FormatException(e);
			} catch (SQLException e) {
				throw new FormatException(e);
			}
		}
		if (obj instanceof String) {
			return BaseUtil.formatString(BaseUtil.convertObjectToString(appID, obj, Types.VARCHAR, 0), pattern);
		}
		return BaseUtil.convertObjectToString(appID, obj, aType, 0);
	}

	// ==================== SQL关键字 ====================

	public String getClauseStringSelect() {
		return "SELECT";
	}

	public String getClauseStringFrom() {
		return "FROM";
	}

	public String getClauseStringDistinct() {
		return "DISTINCT";
	}

	public String getClauseStringCOUNT() {
		return "COUNT";
	}

	public String getClauseStringOrderBy() {
		return "ORDER BY";
	}

	public String getClauseStringGroupBy() {
		return "GROUP BY";
	}

	public String getClauseStringHaving() {
		return "HAVING";
	}

	public String getClauseStringAscend() {
		return "ASC";
	}

	public String getClauseStringDescend() {
		return "DESC";
	}

	public String getClauseStringForUpdate() {
		return "FOR UPDATE";
	}

	public String getClauseStringEqualTo() {
		return "=";
	}

	public String getClauseStringNOTEqual() {
		return "<>";
	}

	public String getClauseStringAnd() {
		return "AND";
	}

	public String getClauseStringBetween() {
		return "BETWEEN";
	}

	public String getClauseStringLike() {
		return "LIKE";
	}

	public String getClauseStringIs() {
		return "IS";
	}

	public String getClauseStringNot() {
		return "NOT";
	}

	public String getClauseStringNULL() {
		return "NULL";
	}

	/**
	 * LIKE中匹配任意多个字符
	 */
	public String getClauseStringMulMatch() {
		return "%";
	}

	/**
	 * LIKE中匹配一个字符
	 */
	public String getClauseStringSingleMatch() {
		return "_";
	}
}
