package com.peldelia.tp.core.dataservice.clause;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.FieldMap;

import java.util.List;

/**
 * 字段结点：查询或修改的一个字段，带有函数类型(见Function)、用String描述的值和别名。
 * 生成select、insert、update语句中该字段的部分，值作为参数加入值列表。
 */
public class FieldNode {
	/**
	 * 值对应的FieldMap
	 */
	public FieldMap fieldMap;

	/**
	 * 函数类型
	 */
	protected int funType;

	/**
	 * 属性值
	 */
	protected String value;

	/**
	 * 结果中的名字，为null时用字段名
	 */
	protected String alias;

	protected RelationalDB dataBase;

	public FieldNode(RelationalDB aDataBase, FieldMap aFieldMap, int aFunType, String aValue) {
		this(aDataBase, aFieldMap, aFunType, aValue, null);
	}

	public FieldNode(RelationalDB aDataBase, FieldMap aFieldMap, int aFunType, String aValue, String anAlias) {
		this.dataBase = aDataBase;
		this.fieldMap = aFieldMap;
		this.funType = aFunType;
		this.value = aValue;
		this.alias = anAlias;
	}

	public int getFunType() {
		return funType;
	}

	public void setFunction(int aFunType) {
		this.funType = aFunType;
	}

	/**
	 * 结果中该字段的名字：别名，没有别名时为字段名
	 */
	public String getAliasName() {
		if (alias != null && alias.trim().length() > 0) {
			return alias;
		}
		return fieldMap.fieldName;
	}

	/**
	 * 值按字段类型转换后的对象
	 */
	public Object getValueObject() throws FormatException {
		return fieldMap.convertStringToObject(dataBase, value, null);
	}

	/**
	 * 从数据库取得的值转换为字符串
	 */
	public String formatResult(Object aValue) throws FormatException {
		return fieldMap.convertObjectToString(dataBase, aValue, null);
	}

	/**
	 * 单表查询的列，如 "NAME" 或 "MAX(AGE) maxAge"
	 */
	public String getSelectPreparedString(List aValueList, List aDataTypes) {
		return selectColumn(fieldMap.getColumnName());
	}

	/**
	 * 多表查询的列，带表名，如 "T_USER.NAME userName"
	 */
	public String getJoinSelectPreparedString(List aValueList, List aDataTypes) {
		return selectColumn(fieldMap.getAllColumnName());
	}

	/**
	 * 关联实体查询的列
	 */
	public String getJoinEntitiesPreparedString(List aValueList, List aDataTypes) {
		return selectColumn(fieldMap.getAllColumnName());
	}

	private String selectColumn(String column) {
		String expr = column;
		switch (funType) {
		case 6:
			expr = "MAX(" + column + ")";
			break;
		case 7:
			expr = "MIN(" + column + ")";
			break;
		case 8:
			expr = "COUNT(" + column + ")";
			break;
		}
		String name = getAliasName();
		if (expr.equals(column) && name.equalsIgnoreCase(fieldMap.getColumnName())) {
			return expr;
		}
		return expr + " " + name;
	}

	/**
	 * insert语句中的值部分："?"，值和类型加入列表
	 */
	public String getInsertPreparedString(List aValueList, List aDataTypes) throws FormatException {
		aValueList.add(getValueObject());
		aDataTypes.add(new Integer(dataBase.getSqlType(fieldMap.getDefineType())));
		return "?";
	}

	/**
	 * update语句中的赋值部分，如 "NAME=?"、"AGE=AGE+?"；不修改该字段时为null
	 */
	public String getUpdatePreparedString(List aValueList, List aDataTypes) throws FormatException {
		String column = fieldMap.getColumnName();
		switch (funType) {
		case 1:
			return column + "=" + column + "+" + getInsertPreparedString(aValueList, aDataTypes);
		case 2:
			return column + "=" + column + "-" + getInsertPreparedString(aValueList, aDataTypes);
		case 3:
			return column + "=" + column + "+1";
		case 4:
			return column + "=" + column + "-1";
		case 5:
			int code = fieldMap.getJavaTypeCode();
			return column + "=" + ((code >= 7 && code <= 10) || code == 0 ? "NULL" : "0");
		case 9:
			return column + "=" + getInsertPreparedString(aValueList, aDataTypes);
		default:
			return null;
		}
	}
}
