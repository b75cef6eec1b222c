package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.DBTagMacro;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.DataTypes;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.sql.BlobImpl;
import com.peldelia.tp.core.dataservice.sql.ClobImpl;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResultNodeImpl implements DBTagMacro {

	// --- ResultNode object properties --- //
	protected Element resultElement = null;

	protected XMLTranslator translator = new XMLTranslator();

	protected RelationalDB databse = null;

	//assigned in the constructor
	private EntityMap entityMap = null;

	protected String appID;

	//assigned in method getOrderByColName();
	private boolean[] bools;

	//assigned in method getOrderByColName();
	private List colNames = null;

	/**
	     * 这个常量表示无返回条数限制.
	     */
	public static final int DEFAULT_LENGTH = -2;

	//the begin position of result
	private int beginRow = -1;

	//the max lenth of the result records.
	//本类决定了返回结果集的实际最大条数.
	private int resultLength = -1;

	/**
	     * for sub class.
	     */
	protected ResultNodeImpl() {
	}

	/**
	     * <code>ResultNode()</code> constructor .
	     *
	     * @param anElement
	     * @param aDatabse
	     * @param anEntityMap
	     * @param appID
	     */
	public ResultNodeImpl(Element anElement, RelationalDB aDatabse, EntityMap anEntityMap, String appID) {
		super();
		this.resultElement = anElement;
		this.databse = aDatabse;
		this.entityMap = anEntityMap;
		this.appID = appID;
	}

	/**
	     * use the <code>ResultAdapter</code> to get the data from database.then make the data to the
	     * element. the result node like this: <?xml version="1.0" encoding="GBK"?>
	     *         <MDA:query-ack query-ref="query-1" xmlns:MDA="http://mda.example/
	     * Universe/root-1#infoset-1"> <select>
	     *           <entity rowNum="0"> <mobleTelephone>91122334455</mobleTelephone>
	     *
	     * <entity rowNum="1"> <mobleTelephone>11122334455</mobleTelephone>
	     * </MDA:query-ack>
	     * @param anAdapter
	     * @param aFieldNodeList List<FieldNode>
	     * @param entityAliasName name of the row elements; the entity name of the first field is used when empty.
	     */
	public void translateResultAdapter(ResultAdapter anAdapter, List aFieldNodeList, String entityAliasName)
			throws SQLException, FormatException {

		int i = 0; //record handle counter 
		int count; //field number in a record.
		int begin = getBeginRow(); //the begin pos of the result records
		int length = getResultLength(); //the max length for result records.
		FieldNode tmpFieldNode;
		Document doc = this.resultElement.getOwnerDocument();
		Element row; //result record node
		String entityName = null;

		if ((null == entityAliasName) || entityAliasName.trim().equals("")) {
			entityName = ((FieldNode) aFieldNodeList.get(0)).fieldMap.entityMap.entityName;
		} else
			entityName = entityAliasName;

		count = aFieldNodeList.size();
		int rowCount = 0;
		while (anAdapter.next()) {

			if (i < begin) {
				i++;
				continue;
			}
			//如果不是无限返回,并且已经超过返回数据集的最大条数,退出
			if ((length != DEFAULT_LENGTH) && i >= (begin + length)) {
				break;
			}

			row = doc.createElement(entityName);
			row.setAttribute("rowNum", Integer.toString(rowCount++));

			for (int j = 0; j < count; j++) {
				tmpFieldNode = (FieldNode) aFieldNodeList.get(j);
				Element col = buildColElement(appID, doc, anAdapter, tmpFieldNode, databse);
				row.appendChild(col);
			}
			this.resultElement.appendChild(row);
			i++;

		}
		//当前节点是begin的值,往下构造row的时候需要获得这个值.
		setNodeBegin(begin);
		//设定返回结果集的合法条数 
		setNodeRowNum(rowCount);

		// 为保证查询结果比较友好，这里删除sql中orderby和groupby标签
		Node orderNode = this.translator.getLowElementByName(this.resultElement, "orderby");
		if (null != orderNode) {
			this.resultElement.removeChild(orderNode);
		}
		Node groupNode = this.translator.getLowElementByName(this.resultElement, "groupby");
		if (null != groupNode) {
			this.resultElement.removeChild(groupNode);
		}

		return;
	}

	//getOrderByColName() must be invoked before getASCArray() and getColNames().
	public boolean[] getASCArray() {
		return bools;
	}

	public List getColNames() {
		return colNames;
	}

	public Element getResultElement() {
		return resultElement;
	}

	/**
	     * 获取xml of query的distinct属性,将其转化成SQL语句中的distinct.
	     *
	     * @return String distinct SQL text.return "" means do not distinct the query.return
	     * "distinct" means distinct the query.
	     */
	public String distinct() {
		String value = translator.getNodeAttr(resultElement, "distinct");
		if (null != value && (!value.equals(""))) {
			if (value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("1"))
				return databse.getClauseStringDistinct().concat(" ");
		}
		return "";
	}

	/**
	     * get the order by sentence.
	     *
	     * @return order by sentence
	     */
	public String getOrderByString() {
		String fieldName;
		Node tmp;
		FieldMap fieldMap; //get entityAlias of field
		String attrOrder;
		Element orderEle = translator.getLowElementByName(resultElement, "orderby");
		if (null == orderEle) {
			return "";
		}
		List colNames = new ArrayList();
		List ascList = new ArrayList();

		StringBuffer sql = new StringBuffer(databse.getClauseStringOrderBy());
		int i = 1;
		tmp = translator.getLowElementByName(orderEle, new StringBuffer().append("col").append(i).toString());
		while (null != tmp) {
			fieldName = translator.getElementValue((Element) tmp);
			fieldMap = this.entityMap.fetchFieldMap(fieldName);
			if (null != fieldMap) {
				colNames.add(fieldMap.getColumnName());
				attrOrder = translator.getNodeAttr(tmp, "order");
				if (null != attrOrder) {
					if (attrOrder.toUpperCase().equals(databse.getClauseStringAscend())
							|| attrOrder.toUpperCase().equals(databse.getClauseStringDescend())) {
						ascList.add(attrOrder);
					} else {
						ascList.add(databse.getClauseStringAscend());
					}
				} else {
					ascList.add(databse.getClauseStringAscend());
				}
			} else if (("true".equalsIgnoreCase(((Element) tmp).getAttribute("clause")))) {
				colNames.add("");
				ascList.add(translator.getElementValue((Element) tmp));
			}
			i++;
			tmp = translator.getLowElementByName(orderEle, new StringBuffer().append("col").append(i).toString());
		}
		int length = colNames.size();
		if (length == 0) {
			return ""; //没有需要排序的列，orderby子句无效。
		}
		for (i = 0; i < length; i++) {
			sql.append(' ');
			sql.append((String) colNames.get(i)); //列值
			sql.append(' ');
			sql.append((String) ascList.get(i)); //排序关键字
			sql.append(' ');
			if (i != length - 1) {
				sql.append(','); //分隔多个排序列
			}
		}
		return sql.toString();
	}

	/**
	     * get the group by sentence.
	     *
	     * @return group by sentence
	     */
	public String getGroupByString() {
		String fieldName;
		Node tmp;
		FieldMap fieldMap; //get entityAlias of field
		Element groupEle = translator.getLowElementByName(resultElement, "groupby");
		if (null == groupEle) {
			return "";
		}
		List colNames = new ArrayList();
		StringBuffer sql = new StringBuffer(databse.getClauseStringGroupBy());
		int i = 1;
		tmp = translator.getLowElementByName(groupEle, new StringBuffer().append("col").append(i).toString());
		while (null != tmp) {
			fieldName = translator.getElementValue((Element) tmp);
			fieldMap = this.entityMap.fetchFieldMap(fieldName);
			if (null != fieldMap) {
				colNames.add(fieldMap.getColumnName());
			}
			i++;
			tmp = translator.getLowElementByName(groupEle, new StringBuffer().append("col").append(i).toString());
		}
		int length = colNames.size();
		if (length == 0) {
			return ""; //没有需要分组的列，groupby子句无效。
		}
		for (i = 0; i < length; i++) {
			sql.append(' ');
			sql.append((String) colNames.get(i)); //列值
			sql.append(' ');
			if (i != length - 1) {
				sql.append(','); //分隔多个分组列
			}
		}
		tmp = translator.getLowElementByName(groupEle, "having");
		if (null != tmp) {
			String havingValue = translator.getElementValue((Element) tmp);
			if (null != havingValue && (!havingValue.trim().equals(""))) {
				sql.append(databse.getClauseStringHaving());
				sql.append(' ');
				sql.append(havingValue);
			}
		}
		return sql.toString();
	}

	/**
	     * get the order by column names by parsing the orderby element of the query xml,
	     * and fill colNames and the ascend array.
	     *
	     * @return int colNames size,0 means no OrderBy Column.
	     */
	public int getOrderByColName() {
		String fieldName;
		Node tmp;
		FieldMap fieldMap; //get entityAlias of field
		String attrOrder; //asc or desc
		Element orderEle = translator.getLowElementByName(resultElement, "orderby");
		if (null == orderEle) {
			return 0;
		}

		this.colNames = new ArrayList();
		List orderCols = new ArrayList();

		int i = 1;
		//imitate:<ns4:col1>XZ12</ns4:col1>
		tmp = translator.getLowElementByName(orderEle, new StringBuffer().append("col").append(i).toString());
		while (null != tmp) {
			fieldName = translator.getElementValue((Element) tmp);
			fieldMap = this.entityMap.fetchFieldMap(fieldName);
			if (null != fieldMap) {
				this.colNames.add(fieldMap.getColumnName());
				orderCols.add(tmp);
			}
			i++;
			tmp = translator.getLowElementByName(orderEle, new StringBuffer().append("col").append(i).toString());
		}
		//if colNames is empty,no order col.
		if (this.colNames.isEmpty()) {
			return 0;
		}

		//Builds a array which mean that an order col is ascend or not.
		this.bools = new boolean[this.colNames.size()];
		for (i = 0; i < this.bools.length; i++) {
			tmp = (Node) orderCols.get(i);
			//order="ascend" | order="descend"
			attrOrder = translator.getNodeAttr(tmp, "order");
			//get ascend or descend property.
			if (null != attrOrder) {
				if (attrOrder.toUpperCase().equals(databse.getClauseStringAscend())) {
					this.bools[i] = true;
				}
				if (attrOrder.toUpperCase().equals(databse.getClauseStringDescend())) {
					this.bools[i] = false;
				}
			} else {
				this.bools[i] = true;
			}
		}
		return this.colNames.size();
	}

	/**
	     * build a col element to the resultElement.
	     *
	     * @param aDoc
	     *           document has the result element node.
	     * @param anAdapter
	     *           connect to dateSource and get the result value data.
	     * @param aFieldNode
	     *           the colName in is actually the field name in SEM.
	     * @param dbType
	     * @return the element of one value of a field
	     */
	protected static Element buildColElement(String appID, Document aDoc, ResultAdapter anAdapter,
			FieldNode aFieldNode, RelationalDB dbType) throws SQLException {

		Element col = aDoc.createElement(aFieldNode.getAliasName()); //<col>;
		String colName = aFieldNode.getAliasName();

		int type = dbType.getSqlType(aFieldNode.fieldMap.getDefineType());
		if (aFieldNode.getFunType() == 8) {
			//如果是函数count
			Object value = getObjectFormResult(appID, anAdapter, colName, DataTypes.INTEGER_TYPE);
			col.appendChild(aDoc.createTextNode(value.toString()));
		} else {
			Object value = getObjectFormResult(appID, anAdapter, colName, type);
			//取via JDBC获得的无法区分NULL值.
			if (value != null && anAdapter.wasNull()) {
				value = null;
			}
			if (value != null) {
				String strValue = aFieldNode.formatResult(value);
				col.appendChild(aDoc.createTextNode(strValue));
			}
		}
		return col;
	}

	/**
	     * get result object by java.sql.Types constant<br>
	     * use col name.
	     *
	     * @param anAdapter
	     * @param aColName
	     * @param aDataType
	     * @return the Result As a object with <code>DataTypes</code>
	     * @throws SQLException
	     */
	public static Object getObjectFormResult(String appID, ResultAdapter anAdapter, String aColName, int aDataType)
			throws SQLException {
		long tmpLong;
		int tmpSmallInt;
		double tmpDouble;

		switch (aDataType) {
		case -5: { // BIGINT
			tmpLong = anAdapter.getLong(aColName);
			return new Long(tmpLong);
		}
		case 4: { // INTEGER
			tmpSmallInt = anAdapter.getInt(aColName);
			return new Integer(tmpSmallInt);
		}
		case 5: { // SMALLINT
			tmpSmallInt = anAdapter.getInt(aColName);
			return new Integer(tmpSmallInt);
		}
		case 3: { // DECIMAL
			return anAdapter.getBigDecimal(aColName);
		}
		case 2: { // NUMERIC
			return anAdapter.getBigDecimal(aColName);
		}
		case 6: { // FLOAT
			tmpDouble = anAdapter.getDouble(aColName);
			return new Float(tmpDouble);
		}
		case 7: { // REAL
			tmpDouble = anAdapter.getDouble(aColName);
			return new Double(tmpDouble);
		}
		case 8: { // DOUBLE
			tmpDouble = anAdapter.getDouble(aColName);
			return new Double(tmpDouble);
		}
		case 91: { // DATE
			return anAdapter.getDate(aColName);
		}
		case 92: { // TIME
			return anAdapter.getTime(aColName);
		}
		case 93: { // TIMESTAMP
			return anAdapter.getTimestamp(aColName);
		}
		case -1: { // LONGVARCHAR
			return anAdapter.getString(aColName);
		}
		case 12: //VARCHAR: 这种情况下的方法名称与jdbc方法不匹配
		{
			return anAdapter.getString(aColName);
		}
		case 1: { // CHAR
			return anAdapter.getString(aColName);
		}
		case 2004: { // BLOB
			return new BlobImpl(anAdapter.getBinaryStream(aColName), -1);
		}
		case 2005: { // CLOB
			return new ClobImpl(anAdapter.getCharacterStream(aColName), -1);
		}
		default: {
			anAdapter.getObject(aColName);

			LogImpl.logError(appID, null, new StringBuffer()
					.append("The SQL type not support in method getObjectFormResult(): [aColName = ").append(
							aColName).append("]").append("[aDataType = ").append(DataTypes.getDataTypeName(aDataType))
					.append("]").toString());
		}
		}
		return null;
	}

	/**
	     * get result object by java.sql.Types constant<br>
	     * use col index.
	     *
	     * @param anAdapter
	     * @param aColIndex
	     * @param aDataType
	     * @return the Result As a object with <code>DataTypes</code>
	     * @throws SQLException
	     */
	public static Object getObjectFormResult(String appID, ResultAdapter anAdapter, int aColIndex, int aDataType)
			throws SQLException {
		long tmpLong;
		int tmpSmallInt;
		double tmpDouble;

		switch (aDataType) {
		case -5: { // BIGINT
			tmpLong = anAdapter.getLong(aColIndex);
			return new Long(tmpLong);
		}
		case 4: { // INTEGER
			tmpSmallInt = anAdapter.getInt(aColIndex);
			return new Integer(tmpSmallInt);
		}
		case 5: { // SMALLINT
			tmpSmallInt = anAdapter.getInt(aColIndex);
			return new Integer(tmpSmallInt);
		}
		case 3: { // DECIMAL
			return anAdapter.getBigDecimal(aColIndex);
		}
		case 2: { // NUMERIC
			return anAdapter.getBigDecimal(aColIndex);
		}
		case 6: { // FLOAT
			tmpDouble = anAdapter.getDouble(aColIndex);
			return new Float(tmpDouble);
		}
		case 7: { // REAL
			tmpDouble = anAdapter.getDouble(aColIndex);
			return new Double(tmpDouble);
		}
		case 8: { // DOUBLE
			tmpDouble = anAdapter.getDouble(aColIndex);
			return new Double(tmpDouble);
		}
		case 91: { // DATE
			return anAdapter.getDate(aColIndex);
		}
		case 92: { // TIME
			return anAdapter.getTime(aColIndex);
		}
		case 93: { // TIMESTAMP
			return anAdapter.getTimestamp(aColIndex);
		}
		case -1: { // LONGVARCHAR
			return anAdapter.getString(aColIndex);
		}
		case 12: //VARCHAR: 这种情况下的方法名称与jdbc方法不匹配
		{
			return anAdapter.getString(aColIndex);
		}
		case 1: { // CHAR
			return anAdapter.getString(aColIndex);
		}
		case 2004: { // BLOB
			return new BlobImpl(anAdapter.getBinaryStream(aColIndex), -1);
		}
		case 2005: { // CLOB
			return new ClobImpl(anAdapter.getCharacterStream(aColIndex), -1);
		}
		default: {
			anAdapter.getObject(aColIndex);

			LogImpl.logError(appID, null, new StringBuffer()
					.append("The SQL type not support in method getObjectFormResult(): [aColIndex = ").append(
							aColIndex).append("]").append("[aDataType = ").append(DataTypes.getDataTypeName(aDataType))
					.append("]").toString());
		}
		}
		return null;
	}

	/**
	     * 获取查询结果的起始行.
	     *
	     * @return
	     */
	public int getBeginRow() {
		if (-1 != beginRow) {
			return beginRow;
		}
		String strBegin = this.resultElement.getAttribute("begin");
		if (null == strBegin || strBegin.trim().equals("")) {
			beginRow = 0; //"begin"属性未设定,默认为 0
		} else {
			try {
				beginRow = Integer.parseInt(strBegin);
			} catch (NumberFormatException e) {
				beginRow = 0; //"begin"属性非法整数,默认为 0
			}
		}
		return beginRow;
	}

	/**
	     * 设置返回结果的起始行
	     * @param offset
	     */
	public void setBeginRow(int offset) {
		beginRow = offset;
	}

	/**
	     * 获取查询结果中元素最大个数.
	     *
	     * @return -2表示无返回条数限制
	     */
	public int getResultLength() {

		if (-1 != resultLength) {
			return resultLength;
		}
		resultLength = DEFAULT_LENGTH;
		String strLen = this.resultElement.getAttribute("length");
		if (null == strLen || strLen.trim().equals("")) {
			;
		} else {
			try {
				resultLength = Integer.parseInt(strLen);
			} catch (NumberFormatException e) {
				resultLength = DEFAULT_LENGTH; //"length"属性非法整数,初始化为默认
			}
		}
		//如果结果条数属性没有在xml中设置,就取默认配置
		if (DEFAULT_LENGTH == resultLength) {
			int maxCount = XMLConfigLoader.getMaxQueryCount(appID);
			if (maxCount >= 0) {
				resultLength = maxCount;
			}
		}
		return resultLength;
	}

	public boolean isUnlimitedResultLength() {
		if (getResultLength() == DEFAULT_LENGTH) {
			return true;
		}
		return false;
	}

	/**
	     * 将该结果集合的开始位置信息写入node节点,本类不写入,由子类实现
	     * @param aBegin
	     */
	protected void setNodeBegin(int aBegin) {
	}

	/**
	     * 将该结果集合的结果集总大小写入select节点
	     * @param alength
	     */
	protected void setNodeRowNum(int alength) {
		this.resultElement.setAttribute("rowNum", Integer.toString(alength));
	}
}
