/*
 * Turns one field condition (a field mapping, an operation code and a string value) into a SQL
 * where-clause fragment with ? placeholders. Each bound value and its SQL type code are appended
 * to two lists the caller owns. The constructor only stores its arguments. getPreparedString picks
 * the operator text from the RelationalDB by operation code and converts the string through
 * FieldMap, passing the between and like codes to private helpers. getValueObject converts the
 * same value on its own and caches it, and toString converts it again for display.
 */
package com.peldelia.tp.core.dataservice.clause;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.Operate;
import com.peldelia.tp.core.dataservice.database.DataTypes;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.util.List;

public  class CriteriaNode {
	/**
	 * 值类型 标志这个值是以何种方式操作
	 */
	protected int opeType;
	/**
	 * 属性值.
	 */
	protected String value;
	/**
	 * 经过转换后的值 
	 */
	private Object objectValue;
	/**
	 * 值对应的FieldMap
	 */
	public FieldMap fieldMap;
	/**
	 * 临时关联的时间分隔格式
	 */
	private String pattern = null;
	
	/**
	 * 关联的访问的数据源DataStore 
	 */
	protected RelationalDB dataBase;
	
	/**
	 * Passed to Debug.dump and to Match, so log output and match parsing carry the calling
	 * application's id.
	 */
	protected String appID;
	/**
	 * 构造函数,需要以下条件<br>
	 * @param aDataBase 关联的数据存储.
	 * @param aFieldMap  相关的FieldMap.
	 * @param anOpeType 操作类型.
	 * @param aValue  用String描述的值.
	 */
	public CriteriaNode(String appID,RelationalDB aDataBase,
		FieldMap aFieldMap,int anOpeType,String aValue){
		
		this.appID=appID;
		this.fieldMap=aFieldMap;
		this.opeType=anOpeType;
		// 默认处理: 未知操作类型(-1)按类型2处理
		if (this.opeType==-1){
			this.opeType=2;
		}
		this.value=aValue;
		this.dataBase=aDataBase;
	}
		
	/**
	 * 得到个操作类型
	 * @return int 操作类型.
	 */
	public int getOpeType(){
		return this.opeType;
	}
	/**
	 * 得到相关的模板
	 * @return String 时间格式 
	 */
	public String getPattern(){
		return this.pattern;
	}
	/**
	 * 设置对应的模板 
	 * @param string String
	 */
	public void setPattern(String string){
		this.pattern=string;
	}
	/**
	 * Function : 得到值的转换值.
	 *            内容会根据FieldMap 和DataBase Format转换为指定的值.
	 * @return Object 得到操作内容的值.
	 * @exception FormatException 得到的值和要求的不一致
	 */
	public Object getValueObject() throws FormatException{
		// The first non-null result is cached, so a later setPattern does not change it; codes 1,
		// 9, 10 and 11 store null and so run the switch again on every call.
		if (null==this.objectValue){
			switch (this.opeType) {
				case 0:{
						this.objectValue=this.fieldMap.convertStringToObject(dataBase,value,this.getPattern());
						break;
					}
				case 2:{
						this.objectValue=this.fieldMap.convertStringToObject (dataBase,value,this.getPattern());
						break;
					}
				case 3:{
						this.objectValue=this.fieldMap.convertStringToObject(dataBase,value,this.getPattern());
						break;
					}
				case 7:{
						this.objectValue=this.fieldMap.convertStringToObject(dataBase,value,this.getPattern());
						break;
					}
				case 6:{
						this.objectValue=this.fieldMap.convertStringToObject(dataBase,value,this.getPattern());
						break;
					}
				case 5:{
						this.objectValue=this.fieldMap.convertStringToObject(dataBase,value,this.getPattern());
						break;
					}
				case 4:{
						this.objectValue=this.fieldMap.convertStringToObject(dataBase,value,this.getPattern());
						break;
					}
				case 8:{
						// only support string type:
						if (this.fieldMap.getJavaTypeCode()!=7){
							Debug.dump(this.appID,"The field java code is "+this.fieldMap.getJavaTypeCode()+"Like操作必须是String类型");
							DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_LIKE,this.fieldMap.fieldName+" : "+this.fieldMap.getJavaType());
						}
						this.objectValue=value;
						break;
					}
				// The null-test, between and match codes have no single converted value here;
				// getPreparedString builds their clauses.
				case 1:{
						this.objectValue=null;
						break;
					}
				case 11:{
						this.objectValue=null;
						break;
					}
				case 10:{
						this.objectValue=null;
						break;
					}
				case 9:{
						this.objectValue=null;
						break;
					}
				default:{
						// Unknown codes convert exactly like the comparison codes.
						this.objectValue=this.fieldMap.convertStringToObject(dataBase,value,this.getPattern());
						break;
					}
			}
		}
		return this.objectValue;
	}
	/**
	 * 该方法将保存在经转换之前的对象值,以在后面生成where caulse子句
	 * 
	 * @param aDataBase 对应的DataBase
	 * @param aValue 用':'分隔的两个值
	 * @param aValueList
	 * @param aDataTypes
	 * @return
	 * @throws FormatException
	 */
	private String convertBetweenString(RelationalDB aDataBase,String aValue,List aValueList,List aDataTypes)throws FormatException{
		int separator=0;
		if (this.getPattern()==null){
			separator=aValue.indexOf(":");
		}else{
			// With a pattern, the search skips colons inside the first bound; e.g. pattern "HH:mm"
			// (length 5) starts at index 4, so "10:30:11:45" splits at index 5 into "10:30" and
			// "11:45".
			separator=aValue.indexOf(":",this.getPattern().length()-1);
		}
		// No colon means there is no second bound, so a FormatException is raised that carries the
		// field name and the raw value.
		if (separator==-1){
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_BETWEEN,
			"<"+this.fieldMap.fieldName+">"+aValue+"</"+this.fieldMap.fieldName+">");
		}
		
		String front = aValue.substring(0, separator);
		String offside = aValue.substring(separator + 1);

		StringBuffer clause = new StringBuffer(this.fieldMap.getColumnName());
		clause.append(' ');
		clause.append(aDataBase.getClauseStringBetween());
		clause.append(" ? ");
		clause.append(aDataBase.getClauseStringAnd());
		clause.append(" ? ");
		// Two placeholders, so two converted values and two identical type codes are added,
		// keeping both lists in the same order as the ? marks.
		aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,front,this.getPattern()));
		aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,offside,this.getPattern()));
		int type = this.dataBase.getSqlType(this.fieldMap.getDefineType());
		aDataTypes.add(new Integer(type));
		aDataTypes.add(new Integer(type));
		return clause.toString();
	}

	/**
	 * 转换LIKE符号
	 * convert '*' to the database specified string,([command|allword])
	 * convert '?' to the database specified string,([command|oneword])
	 * @param aDataBase 数据库.
	 * @param aValue  string to convert.
	 * @return String 转换后的结果.
	 * @exception FormatException(9003) if the field colum sql type  unequal to 1,12   
	 */
	private String convertLikeString(RelationalDB aDataBase,
		String aValue) throws FormatException{
		// check field valid:
		if ((this.fieldMap.getColTypeCode() != DataTypes.CHAR_TYPE)
			&& (this.fieldMap.getColTypeCode() != DataTypes.VARCHAR_TYPE)) {
			// Only CHAR and VARCHAR columns accept a like pattern; the error carries the column's
			// type name.
			DBError.throwFormatException(IDBMacro.LOG_DBMANAGER_FORMAT_LIKE,
			"<"+this.fieldMap.fieldName+">"+" : "+ DataTypes.getDataTypeName(this.fieldMap.getColTypeCode()));
			return null;
		}

		char[] chars = new char[aValue.length()];
		aValue.getChars(0, aValue.length(), chars, 0);
		StringBuffer clause = new StringBuffer();
		// For example, "ab*c?" becomes "ab", the database's multi-match text, "c", then its
		// single-match text; all other characters are copied unchanged.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '*') {
				clause.append(aDataBase.getClauseStringMulMatch());
			} else if (chars[i] == '?') {
				clause.append(aDataBase.getClauseStringSingleMatch());
			} else {
				clause.append(chars[i]);
			}
		}
		return clause.toString();
	}
	
	/**
	 * Function : 得到由类型转换后得到的值.
	 *            一些特殊的东西,处理经转换过的.
	 *            
	 * @return String包含了?的字符串.可以创建PreparedStatement.
	 * @param aValueList ArrayList.
	 * @param aDataTypes ArrayList 数据类型.
	 * @exception FormatException 得到的值和要求的不一致.
	 *                                  (9003) 字段类型不是char,VarChar .
	 */
	public String getPreparedString(List aValueList,List aDataTypes) throws FormatException{
		// Starts the fragment with the qualified column name; the overload below appends the
		// operator and placeholder.
		String columnName=this.fieldMap.getAllColumnName();
		StringBuffer sql=new StringBuffer(columnName);
		return this.getPreparedString(sql,aValueList,aDataTypes);
	}
	/**
	 * 根据操作类型生成条件子句
	 * 
	 * @param sql
	 * @param aValueList
	 * @param aDataTypes
	 * @return
	 * @throws FormatException
	 */
	protected String getPreparedString(StringBuffer sql,List aValueList,List aDataTypes) throws FormatException{
		// Each branch that emits a ? adds exactly one value and one type code, so both lists stay
		// aligned with the placeholders across the nodes of a clause; codes 1, 10 and 11 add none.
		switch (this.opeType) {
				case 9:{
						// Between builds its own fragment from the bare column name, leaving sql
						// unused.
						return this.convertBetweenString(this.dataBase,this.value,aValueList,aDataTypes);
					}
				case 0:{
						// Codes 0 and 2 and the default branch all produce "column = ?".
						sql.append(this.dataBase.getClauseStringEqualTo());
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				case 2:{
						sql.append(this.dataBase.getClauseStringEqualTo());
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				case 7:{
						sql.append(">=");
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				case 6:{
						sql.append('>');
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				case 1:{
						// Produces "column IS NOT NULL" from the database's keywords, with no
						// parameter.
						sql.append(' ');
						sql.append(this.dataBase.getClauseStringIs());
						sql.append(' ');
						sql.append(this.dataBase.getClauseStringNot());
						sql.append(' ');
						sql.append(this.dataBase.getClauseStringNULL());
						return sql.toString();
					}
				case 11:{
						// Produces "column IS NULL", with no parameter.
						sql.append(' ');
						sql.append(this.dataBase.getClauseStringIs());
						sql.append(' ');
						sql.append(this.dataBase.getClauseStringNULL());
						return sql.toString();
					}
				case 5:{
						sql.append("<=");
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				case 8:{
						// 匹配串作为参数绑定,不直接拼入SQL
						sql.append(' ');
						sql.append(this.dataBase.getClauseStringLike());
						sql.append(" ?");
						// The bound value is the wildcard-translated pattern; for a non-character
						// column the FormatException comes after sql is extended but before either
						// list is touched.
						aValueList.add(this.convertLikeString(this.dataBase,this.value));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				case 4:{
						sql.append('<');
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				case 10:{
						// Match parses the raw value against the bare column name; its result
						// replaces sql and no parameters are added.
						Match match=new Match(this.appID,this.value,this.fieldMap.getColumnName(),this.fieldMap.getColTypeCode(),dataBase);
						return match.parse();
					}
				case 3:{
						sql.append(this.dataBase.getClauseStringNOTEqual());
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
				default:{
						sql.append(this.dataBase.getClauseStringEqualTo());
						sql.append("?");
						aValueList.add(this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern()));
						aDataTypes.add(new Integer(dataBase.getSqlType(this.fieldMap.getDefineType())));
						return sql.toString();
					}
			}
		}
	/**
	 * 描述该对象.
	 */
	public String toString(){
		// Falls back to Object.toString only if reading fieldMap fails at the first step; if the
		// conversion fails later, the name and operation text already built are returned.
		String str=super.toString();
		try{
			str=this.fieldMap.fieldName+" | ";
			str+=Operate.convertIntToString(this.opeType)+" | ";
			str+=this.fieldMap.convertStringToObject(this.dataBase,this.value,this.getPattern());
		}catch (Exception e){
			Debug.dump(this.appID,"Exception in CriteriaNode toString():"+e);
		}
		return str;
	}
}
