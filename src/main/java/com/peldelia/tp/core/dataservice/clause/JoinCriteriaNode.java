/*
 * Makes a criteria node for join conditions: the value is the other side's column expression,
 * written straight into "column=value", so no placeholder, bound value or type code is produced.
 */
package com.peldelia.tp.core.dataservice.clause;

import com.peldelia.tp.core.dataservice.Operate;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.util.List;

public class JoinCriteriaNode  extends CriteriaNode{
	public JoinCriteriaNode(String appID,RelationalDB aDataBase, FieldMap aFieldMap, int anOpeType, String aValue) {
		super(appID,aDataBase, aFieldMap, anOpeType, aValue);
	}
	/**
	 * Function : 得到连接条件字符串,值作为关联的列直接拼接.
	 *            
	 * @return String 连接条件.
	 * @param aValueList ArrayList.
	 * @param aDataTypes ArrayList 数据类型.
	 */
	public String getPreparedString(List aValueList,List aDataTypes){
		String columnName = this.fieldMap.getAllColumnName();
		StringBuffer sql = new StringBuffer(columnName);
		sql.append('=');
		// Nothing goes into aValueList or aDataTypes, so callers count zero parameters from this
		// node.
		sql.append(this.value);
		return sql.toString();
	}
	/**
	 * 描述该对象.
	 */
	public String toString(){
		String str=super.toString();
		try{
			str=this.fieldMap.fieldName+" | ";
			str+=Operate.convertIntToString(this.opeType)+" | ";
			// Shows the raw value, because it names a column and is not converted through
			// FieldMap.
			str+=this.value;
		}catch (Exception e){
			Debug.dump(this.appID,"Exception in CriteriaNode toString():"+e);
		}
		return str;
	}
}
