/*
 * Supplies JDBC column metadata from an entity mapping instead of from the database: the
 * constructor checks that every given column name belongs to the named entity, and the per-column
 * getters turn a 1-based index into that column name and look up its FieldMap to report type, type
 * name, precision and nullability. Labels come from a parallel alias array, which falls back to
 * the column names themselves. Every column reports the same table name and case sensitivity, and
 * the remaining metadata queries throw.
 */
package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.DBManagerRuntimeException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.Iterator;

/**
 * 结果集的元素
 * 因此在这里需要对SQL中返回的列名
 * 进行检查, 特别是别名
 * 当别名不存在时 直接使用entity的字段名
 */
public class EOSResultSetMetaData implements ResultSetMetaData
{
	//列名，即Element的名字，作为FieldMap查询的索引
	String [] colNames = null;
	
	/**
	 * Parallel to colNames: alias[i] is the label of column i+1, and it holds the colNames array
	 * itself when no aliases are given.
	 */
	String [] alias = null;
	
	String tableName = null;
	
	String entityName = null;

	String appID = null;
	
	/**
	 * Filled lazily by fetchFieldMapFromColName on its first call and reused by every later
	 * lookup; the constructor's own entity lookup goes into a local variable, not into this field.
	 */
	EntityMap entityMap = null;
	
	/**
	 * 列值是否区分大小写
	 */
	public static final boolean IS_CASE_SENSITIVE = true;
	
	/**
	 * @param colNames 列名数组
	 * @param aTableName 表名
	 * @throws DBManagerRuntimeException 当所给数组与Entity不匹配时，抛出该异常
	 */
	public EOSResultSetMetaData(String appID,String anEntityName,String aTableName,String[] alias,String[] colNames)
		throws DBManagerRuntimeException
	{
		// Both names are required; the table name is only stored here and returned by
		// getTableName.
		if ((anEntityName==null) || (aTableName==null) )
		{
			Debug.dump(appID,"构建EOSResultSetMetaData时, envName, entityName, tableName均不能为空!");
			throw new DBManagerRuntimeException("构建EOSResultSetMetaData时, envName, entityName, tableName均不能为空!");
		}
		EntityMap entityMap = null;
		// Any failure in the lookup, including the not-found case thrown inside this try, is
		// logged and rethrown as DBManagerRuntimeException with the not-found message.
		try
		{
			entityMap = MapFactory.fetchEntity(appID,anEntityName);
			if (entityMap==null)
			{
				Debug.dump(appID,"无法找到Entity : " + anEntityName);
				throw new DBManagerRuntimeException("无法找到Entity : " + anEntityName);
			}
		}
		catch(Exception e)
		{
			Debug.dump(appID,"MapFactory.fetchEntity发生Exception "+ e + " : " +  anEntityName);
			throw new DBManagerRuntimeException("无法找到Entity : " + anEntityName);
		}
		if ((colNames==null) || (colNames.length==0))
		{
			Debug.dump(appID,"构建EOSResultSetMetaData时, 字段名列表不能为空或长度为0");
			throw new DBManagerRuntimeException("构建EOSResultSetMetaData时, 字段名列表不能为空或长度为0");
		}
		// Each column name must equal, case-sensitively, the column name of some field of the
		// entity; e.g. with fields mapped to ID and NAME, {"ID","NAME"} passes while {"id"}
		// throws.
		for(int i=0;i<colNames.length;i++)
		{
			if (colNames[i]==null)
			{
				Debug.dump(appID,"构建EOSResultSetMetaData时, 第"+i+"个字段名为空!");
				throw new DBManagerRuntimeException("构建EOSResultSetMetaData时, 字段名不能为空");
			}
			else if (fetchFieldMapFromColName(appID,anEntityName,colNames[i])==null)
			{
				Debug.dump(appID,anEntityName + " 中不存在Column : " + colNames[i]);
				throw new DBManagerRuntimeException("构建EOSResultSetMetaData时, 字段名" + colNames[i]+"不存在");
			}
		}
		this.appID = appID;
		this.entityName = anEntityName;
		this.tableName = aTableName;
		this.colNames = colNames;
		//启用别名
		if (alias!=null)
		{
			this.alias = alias;
		}
		else//不启用别名
		{
			// Sharing the array makes each column's label equal to its column name and turns
			// alias2ColName into an identity lookup for known names.
			this.alias = colNames;
		}
	}
	
	/**
	 * Linear search returning the column name at the position of the first equal alias, or null
	 * when none matches; e.g. alias {"uid","uname"} with colNames {"ID","NAME"} maps "uname" to
	 * "NAME".
	 */
	public String alias2ColName(String aliasName)
	{
		for (int i = 0; i < alias.length; i++)
		{
			if(alias[i].equals(aliasName))
			{
				return colNames[i];
			}
		}
		return null;
	}
	
	/**
	 * Compares colName with each mapped field's column name and returns the first equal one, or
	 * null when the entity cannot be fetched or no field matches; the getters rely on the
	 * constructor having checked that every stored column name matches.
	 */
	private FieldMap fetchFieldMapFromColName(String appID,String anEntityName,String colName)
	{
		if (entityMap==null)
		{
			entityMap = MapFactory.fetchEntity(appID,anEntityName);
		}
		if (entityMap==null)
		{
			return null;
		}
		Iterator iterator = entityMap.fetchFieldList().iterator();
		while (iterator.hasNext())
		{
			FieldMap field = (FieldMap)iterator.next();
			if (field.getColumnName().equals(colName))
			{
				return field;
			}
		}
		return null;
	}
	
	private boolean checkColIndex(int index)
		throws SQLException
	{
		// Column indexes are 1-based as in JDBC: with three columns, 1 to 3 pass while 0 and 4
		// throw, so this method either returns true or throws.
		if ((index> colNames.length) || (index<=0))
		{
			Debug.dump(appID,"无效的列索引: " + index);
			throw new SQLException("无效的列索引");
		}
		return true;
	}
	
	/**
	 * 返回当前 ResultSet 中的列数。
	 */
	public int getColumnCount()
			throws SQLException
	{
		return colNames.length ;
	}

	/**
	 * 指示指定列中的值是否区分大小写。
	 */
	public boolean isCaseSensitive(int column)
				throws SQLException
	{
		return IS_CASE_SENSITIVE;
	}

	/**
	 * 指示可为指定列设置 NULL 值。
	 */
	public int isNullable(int column)
				throws SQLException
	{
		if (!checkColIndex(column))
		{
			return ResultSetMetaData.columnNoNulls;
		}
		// The column-1 offset converts the 1-based JDBC index into the array position.
		FieldMap fieldMap = fetchFieldMapFromColName(appID,entityName,colNames[column-1]);
		if (fieldMap.isNULLAble)
		{
			return ResultSetMetaData.columnNullable;
		}
		else
		{
			return ResultSetMetaData.columnNoNulls;
		}
	}

	/**
	 * 获取用于打印和显示的列的建议标题。
	 */
	public String getColumnLabel(int column)
				throws SQLException
	{
		if (!checkColIndex(column))
		{
			return null;
		}
		// With no aliases given this label equals the column name.
		return alias[column - 1];
	}

	/**
	 * 获取为指定列返回的 ResultSet 的名称。
	 */
	public String getColumnName(int column)
				throws SQLException
	{
		if (!checkColIndex(column))
		{
			return null;
		}
		FieldMap fieldMap = fetchFieldMapFromColName(appID,entityName,colNames[column - 1]);
		//与getColumnLabel()方法不同的是，每次返回的都是数据库表字段名
		return fieldMap.getColumnName();
	}

	/**
	 * 获取指定列的指定列大小。
	 */
	public int getPrecision(int column)
				throws SQLException
	{
		if (!checkColIndex(column))
		{
			return 0;
		}
		FieldMap fieldMap = fetchFieldMapFromColName(appID,entityName,colNames[column-1]);
		return fieldMap.getPrecision();
	}

	/**
	 * 获取指定列所在的表名。
	 */
	public String getTableName(int column)
				throws SQLException
	{
		// The column index is neither checked nor used; every column belongs to the one table
		// given to the constructor.
		return tableName;
	}

	/**
	 * 检索用于标识指定列的类型的 SQL 类型。
	 */
	public int getColumnType(int column)
				throws SQLException
	{
		if (!checkColIndex(column))
		{
			return Types.NULL;
		}
		FieldMap fieldMap = fetchFieldMapFromColName(appID,entityName,colNames[column-1]);
		// The JDBC type code comes from the entity mapping's field, not from the database driver.
		return fieldMap.getColTypeCode();
	}

	/**
	 * 检索用于标识指定列的类型的 SQL 类型 的数据源专有类型。
	 */
	public String getColumnTypeName(int column)
				throws SQLException
	{
		if (!checkColIndex(column))
		{
			return null;
		}
		FieldMap fieldMap = fetchFieldMapFromColName(appID,entityName,colNames[column-1]);
		return fieldMap.getColType();
	}

	/**
	 * 指示指定列是否只读。
	 */
	public boolean isReadOnly(int column)
				throws SQLException
	{
		// These unsupported queries throw the unchecked UnsupportedOperationException rather than
		// SQLException, so callers catching only SQLException will not intercept them.
		throw new UnsupportedOperationException("Method isReadOnly() not yet implemented.");
	}

	/**
	 * 指示指定列是否可以使用 ResultSet 的更新方法之一来进行更新。
	 */
	public boolean isWritable(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method isWritable() not yet implemented.");
	}

	/**
	 * 指示指定列是否肯定可以进行写入。
	 */
	public boolean isDefinitelyWritable(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method isDefinitelyWritable() not yet implemented.");
	}

	/**
	 * 返回一个 String 对象，其中包含构造对象实例的 Java 类的完全限定名称。
	 */
	public String getColumnClassName(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method getColumnClassName() not yet implemented.");
	}

	/**
	 * 为指定列指示在 WHERE 子句中是否可以使用该列。
	 */
	public boolean isSearchable(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method isSearchable() not yet implemented.");
	}

	/**
	 * 指示指定的列是否自动编号，从而其只读。
	 */
	public boolean isAutoIncrement(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method isAutoIncrement() not yet implemented.");
	}

	/**
	 * 指示指定的列是否包含货币值。
	 */
	public boolean isCurrency(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method isCurrency() not yet implemented.");
	}

	/**
	 * 指示指定列中的值是否为签名数。
	 */
	public boolean isSigned(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method isSigned() not yet implemented.");
	}

	/**
	 * 指示指定列的正常最大宽度，以规定的字符数为单位。
	 */
	public int getColumnDisplaySize(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method getColumnDisplaySize() not yet implemented.");
	}

	/**
	 * 获取指定列的架构名称。
	 */
	public String getSchemaName(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method getSchemaName() not yet implemented.");
	}

	/**
	 * 获取指定列类型的指定小数字位数。
	 */
	public int getScale(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method getScale() not yet implemented.");
	}

	/**
	 * 获取指定列的目录名。
	 */
	public String getCatalogName(int column)
				throws SQLException
	{
		throw new UnsupportedOperationException("Method getCatalogName() not yet implemented.");
	}

	// JDBC 4 methods of java.sql.Wrapper, not supported

	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		// Both wrapper methods throw, even isWrapperFor, so callers cannot probe this object for
		// wrapped interfaces.
		throw new SQLFeatureNotSupportedException();
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
