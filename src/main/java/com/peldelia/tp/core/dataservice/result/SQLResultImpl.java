package com.peldelia.tp.core.dataservice.result;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import oracle.sql.TIMESTAMPLTZ;
import oracle.sql.TIMESTAMPTZ;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Description: 关于：转成如下格式的XML数据格式.<br>
 * <select count="8"> <entity > <result:T_ROLE__ROLENAME>管理员 </result:T_ROLE__ROLENAME>
 * <result:T_ROLE__VALIDSTATUS>1 </result:T_ROLE__VALIDSTATUS> </entity>
 * </select>
 */
public class SQLResultImpl extends ResultNodeImpl {

	public SQLResultImpl(Element anElement, RelationalDB aDatabse, EntityMap anEntityMap, String appID) {
		super(anElement, aDatabse, anEntityMap, appID);
	}

	public boolean[] getASCArray() {
		return null;
	}

	public List getColNames() {
		return null;
	}

	public Element getResultElement() {
		return resultElement;
	}

	public String getOrderByString() {
		return null;
	}

	public String getGroupByString() {
		return null;
	}

	public int getOrderByColName() {
		return 0;
	}

	public void translateResultAdapter(ResultAdapter anAdapter, List aFieldNodeList, String entityAliasName)
			throws SQLException, FormatException {
		int i = 0; //record handle counter
		int begin = getBeginRow(); //the begin pos of the result records
		int length = getResultLength(); //the max length for result records.
		Document doc = this.resultElement.getOwnerDocument();
		Element row; //result record node
		String entityName = null;
		if ((null == entityAliasName) || entityAliasName.trim().equals("")) {
			entityName = "entity";
		} else
			entityName = entityAliasName;
		ResultSetMetaData meta = anAdapter.getMetaData();
		int count = meta.getColumnCount();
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
				Element col = buildColElement(doc, anAdapter, j + 1, meta.getColumnLabel(j + 1), meta.getColumnType(j
						+ 1));
				row.appendChild(col);
			}
			this.resultElement.appendChild(row);
			i++;
		}
		//当前节点是begin的值,往下构造row的时候需要获得这个值.
		setNodeBegin(begin);
		//设定返回结果集的合法条数 
		setNodeRowNum(rowCount);
		return;
	}

	/**
	     * build a col element to the resultElement.
	     *
	     * @param aDoc
	     *           document has the result element node.
	     * @param anAdapter
	     *           connect to dateSource and get the result value data.
	     * @param index
	     *           the column index of data.
	     * @param aColName
	     *           the column name of data.
	     * @param type
	     *           the type value defined by jdbc.
	     * @return the element of one value of a field
	     */
	protected Element buildColElement(Document aDoc, ResultAdapter anAdapter, int index, String aColName, int type)
			throws SQLException {
		Element col = aDoc.createElement(aColName); //<col>;
		String value = getObjectFormResult(anAdapter, index, type);
		if (value != null) {
			translator.setElementValue(col, value);
		}
		return col;
	}

	/**
	     * @description: get result object by DataTypes constant<br>
	     *
	     * @param anAdapter
	     * @param index
	     *           the column index of data.
	     * @param type
	     *           the type value defined by jdbc.
	     * @return the result As a string is not null value(convert TIMESTAMP to string as default).
	     * @throws SQLException
	     */
	protected String getObjectFormResult(ResultAdapter anAdapter, int index, int type) throws SQLException {
		//转换成字符串
		Object value = anAdapter.getObject(index);
		//timestamp类型转成字符串为 yyyyMMddHHmmss
		if (value instanceof Timestamp) {
			return new SimpleDateFormat("yyyyMMddHHmmss").format(value);
		}
		//----add support for oracle TIMESTAMPLTZ and TIMESTAMPTZ. ----//
		//oracle返回格式是oracle.sql.TIMESTAMPTZ or TIMESTAMPLTZ,转成字符串为 yyyyMMddHHmmss
		if (value instanceof TIMESTAMPLTZ) {
			Connection conn = null;
			Timestamp timestamp = null;
			try {
				//获取Connection实例对象
				conn = anAdapter.getStatement().getConnection();
				//转换为Timestamp
				timestamp = TIMESTAMPLTZ.toTimestamp(conn, ((TIMESTAMPLTZ) value).getBytes(), Calendar.getInstance());
			} catch (SQLException e) {
				throw e;
			}
			//格式化为字符串
			return new SimpleDateFormat("yyyyMMddHHmmss").format(timestamp);
		}
		if (value instanceof TIMESTAMPTZ) {
			Connection conn = null;
			Timestamp timestamp = null;
			try {
				//获取Connection实例对象
				conn = anAdapter.getStatement().getConnection();
				//转换为Timestamp
				timestamp = TIMESTAMPTZ.toTimestamp(conn, ((TIMESTAMPTZ) value).getBytes());
			} catch (SQLException e) {
				throw e;
			}
			//格式化为字符串
			return new SimpleDateFormat("yyyyMMddHHmmss").format(timestamp);
		}

		return this.databse.convertObjectToString(value, type, null);
	}
}
