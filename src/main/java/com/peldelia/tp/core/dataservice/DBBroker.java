/*
 * Turns XML entity elements into database reads and writes over JDBC. Each operation parses its
 * element with an element translator into field and criteria node lists and merges in a
 * data-privilege filter where one is applied. It then passes the work to a table handler and
 * writes any rows back into a result element. A broker must first be opened with a logical
 * data-source name, and the checked operations refuse to run until then. The data-source name, app
 * ID, cached connection and lazily created cursor helper are shared by every method until close()
 * clears the name. The list operations parse a list element and call the single-entity methods in
 * a loop between beginBatch and executeBatch, and both of those do nothing here.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.common.crypto.EOSDigestTool;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.PersistenceBroker;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.expparse.DigestVerifyParser;
import com.peldelia.tp.core.dataservice.expparse.ListElementParser;
import com.peldelia.tp.core.dataservice.handler.CascadeDelete;
import com.peldelia.tp.core.dataservice.handler.CascadeQuery;
import com.peldelia.tp.core.dataservice.handler.DBJoinTableHandler;
import com.peldelia.tp.core.dataservice.handler.DBTableHandler;
import com.peldelia.tp.core.dataservice.handler.TableHandler;
import com.peldelia.tp.core.dataservice.handler.TableHandlerFactory;
import com.peldelia.tp.core.dataservice.locate.DBLocate;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.permission.data.Constraint;
import com.peldelia.tp.core.dataservice.permission.data.DataPrivilegeHelper;
import com.peldelia.tp.core.dataservice.result.AliasSQLResultImpl;
import com.peldelia.tp.core.dataservice.result.ExpandResultImpl;
import com.peldelia.tp.core.dataservice.result.FormatSQLResultImpl;
import com.peldelia.tp.core.dataservice.result.JoinTableResultNodeImpl;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.result.SQLResultImpl;
import com.peldelia.tp.core.dataservice.sql.SQLStatementMBean;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.util.MessageUtil;
import com.peldelia.tp.core.dataservice.util.SQLUtil;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each instance holds the state of one open session: the data-source name, app ID, cached
 * connection and cursor helper. Callers therefore follow the order open, operations, close.
 */
public class DBBroker implements PersistenceBroker {

	// 外部驱动JDBC连接
	protected Connection	con			= null;

	// 逻辑数据源名
	private String			envName		= null;
	
	private String			unitID 		= null;
	
	/**
	 * Set by open(). It is null before the first open, or takes the configured default when open
	 * receives a null app ID. It is passed to logging, mapping, locating, cursor and privilege
	 * helpers, so those calls depend on open having run.
	 */
	private String appID		= null;

	// 是否已打开的标志,默认不是
	protected boolean		isOpen		= false;

	/**
	 * Returns the string form of the single static VERSION shared by all instances.
	 */
	public String getVersion() {
		return VERSION.toString();
	}

	// 转换工具
	XMLTranslator xmlTranslator = new XMLTranslator();

	/**
	 * The translator is created once per broker. The list methods hand this same instance to their
	 * parsers, so all parsing in a session goes through one translator.
	 */
	public XMLTranslator getXMLTool() {
		return xmlTranslator;
	}

	public String getAppID() {
		return this.appID;
	}
	
	/**
	 * Opens with the default app ID and the placeholder request ID "-1".
	 */
	public void open(String anEnvName) {
		open(anEnvName, null, "-1");
	}

	/**
	 * Opens with an explicit app ID and the placeholder request ID "-1".
	 */
	public void openBroker(String anEnvName, String appID) {
		open(anEnvName, appID, "-1");
	}
	
	/**
	 * Opens with the default app ID and a caller-supplied request ID.
	 */
	public void open(String anEnvName, String requestID) {
		open(anEnvName, null, requestID);
	}

	/**
	 * appID is assigned before the name is checked. A call with a null name therefore still
	 * changes appID, but it throws before envName and isOpen change.
	 */
	public void open(String anEnvName, String appID, String requestID) {
		if(appID == null) this.appID = XMLConfigLoader.getDefaultAppID();
		else this.appID = appID;
		// 保证不存在空适配器Id
		if (anEnvName == null) {
			throw new MapException(MessageUtil.findMessage("9506"));
		}
		// A null request ID becomes "-1", the same value the shorter overloads pass, so the log is
		// always initialised with a non-null ID.
		if (requestID == null)
			requestID = "-1";

		// 2.open log ========
		LogImpl.init(this.appID, requestID);

		// checkIsOpen reads only envName. isOpen is kept alongside it but does not decide whether
		// operations may run.
		envName = anEnvName;
		isOpen = true;
		String str = MessageUtil.findMessage("9507").concat(" envName = ").concat(envName).concat(";requestID = ").concat(requestID);
		LogImpl.logDebug(this.appID, this, str);
	}

	/**
	 * 关闭连接. 关闭对数据库的连接，释放资源 <BR/>
	 * 
	 * @throws DBManagerException
	 */
	public void close() throws DBManagerException {
		try {
			// Cursors are closed first, while the connection is still held. getCursorImpl creates
			// a helper if none exists, so close() also works when no cursor was ever opened.
			getCursorImpl().close();
			
			// In single mode for this app ID the connection is left open. Otherwise it is closed
			// only when one was fetched and is still open.
			if (!Debug.isSingle(appID) && con != null && !con.isClosed()) {
				con.close();
			}
			String str = new StringBuffer().append(MessageUtil.findMessage("9508").concat("envName = ")).append(envName).toString();
			LogImpl.logDebug(appID, this, str);
			// The open state is cleared only when closing succeeds. If an SQLException is thrown,
			// envName keeps its value, but the finally block still releases log and statement
			// info.
			isOpen = false;
			envName = null;
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se);
		} finally {
			LogImpl.release(appID);
			SQLStatementMBean.removeDataServiceInfo();
		}
	}

	// ==================定义对数据库的物理操作==============================================================自//

	/**
	 * 根据条件数据来更新数据库中相应的数据
	 * 
	 * @param aFieldList
	 *            要插入的数据对象
	 * @return 更新数据库中相关的数据行的数目
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public int update(Element aFieldList) throws FormatException,
			DataBaseException, MapException {
		// Defaults isIgnoreNull to true, and that flag is passed to parseUpdate.
		return update(aFieldList, true);
	}

	public int update(Element aFieldList, boolean isIgnoreNull)
			throws FormatException, DataBaseException, MapException {
		// 保证在open状态
		checkIsOpen("DBBroker.update()");

		// The open check comes first, so a closed broker throws even for a null element. A null
		// element on an open broker returns 0.
		if (aFieldList == null) {
			return 0;
		}

		// fetchDatabaseType asks the locator for the product name on each call, so each operation
		// looks up the database type afresh.
		ElementTranslator eleTranslator = new ElementTranslator(aFieldList,
				xmlTranslator, fetchDatabaseType(), this);

		eleTranslator.parseUpdate(isIgnoreNull);

		// With no fields to set, no statement is issued and 0 is returned.
		if (eleTranslator.fieldNodeList.isEmpty()) {
			// 如果没有字段，则不作修改
			return 0;
		}

		// The null criteria list goes to the handler together with the privilege filter. That
		// filter is then the only extra condition the handler receives.
		if (eleTranslator.criteriaNodeList.isEmpty()) {
			// 如果无查询条件，则更新所有的记录
			eleTranslator.criteriaNodeList = null;
		}
		
		// Update passes null as the old condition, so only the UPDATE privilege filter is used.
		// The translator's own condition is not merged here, unlike delete and the finders.
		String filter = getAddedCondition(aFieldList.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.UPDATE_DATA_CONSTRAINT, null);
		TableHandler handler = TableHandlerFactory.newInstance(this,
				eleTranslator.entityMap, filter);
		return handler.update(eleTranslator.entityMap,
				eleTranslator.fieldNodeList, eleTranslator.criteriaNodeList);
	}

	/**
	 * @see PersistenceBroker#update(String)
	 */
	public int update(String aUpdateSQL) throws DataBaseException, MapException {
		// Raw SQL skips the open check, the translator and the privilege filter, and goes straight
		// to a plain DB table handler.
		DBTableHandler handler = new DBTableHandler(this);
		return handler.update(aUpdateSQL);
	}

	/**
	 * 插入一记录入数据库对应的表中
	 * 
	 * @param aFieldList
	 *            要插入的数据对象
	 * @return 返回插入表中的记录数
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public int insert(Element aFieldList) throws FormatException,
			DataBaseException, MapException {
		// 保证在open状态
		checkIsOpen("DBBroker.insert()");

		// Same order as update: the open check first, then a null element returns 0.
		if (aFieldList == null) {
			return 0;
		}
		ElementTranslator eleTranslator = new ElementTranslator(aFieldList,
				xmlTranslator, fetchDatabaseType(), this);

		eleTranslator.parseInsert();

		// Insert uses the factory overload without a filter, so no data-privilege condition is
		// built for inserts.
		TableHandler handler = TableHandlerFactory.newInstance(this,
				eleTranslator.entityMap);

		return handler.insert(eleTranslator.entityMap,
				eleTranslator.fieldNodeList);
	}

	/**
	 * 根据条件数据来删除数据库中相应的数据
	 * 
	 * @param aCriteriaList
	 * @return 返回更新表中的记录数
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public int delete(Element aCriteriaList) throws FormatException,
			DataBaseException, MapException {
		// Defaults canTruncateTable to false, so a delete with no condition is refused.
		return delete(aCriteriaList, false);
	}

	public int delete(Element aCriteriaList, boolean canTruncateTable)
			throws FormatException, DataBaseException, MapException {

		// 保证在open状态
		checkIsOpen("DBBroker.delete()");

		if (aCriteriaList == null) {
			return 0;
		}

		ElementTranslator eleTranslator = new ElementTranslator(aCriteriaList,
				xmlTranslator, fetchDatabaseType(), this);
		eleTranslator.parseDelete();
		// The delete is refused only when truncation is not allowed and there are neither criteria
		// nodes nor a translator condition. For example, an entity with no criteria, no cond and
		// canTruncateTable false logs a message and returns 0. The privilege filter is not checked
		// here, so a filter alone does not let such a delete run.
		if (canTruncateTable == false
				&& eleTranslator.criteriaNodeList.size() < 1
				&& eleTranslator.getCond() == null) {
			LogImpl
					.logDebug(
							appID,
							this,
							new StringBuffer()
									.append("Delete from ")
									.append(eleTranslator.entityMap.entityName)
									.append(
											" has not criteria, the manipulation will be ignored")
									.toString());
			return 0;
		}

		// The translator's condition is merged with the DELETE privilege filter. For example,
		// filter "a=1" and cond "b=2" become "(a=1) and (b=2)".
		String filter = getAddedCondition(aCriteriaList.getOwnerDocument(), 
				eleTranslator.entityMap.entityName, Constraint.DELETE_DATA_CONSTRAINT, eleTranslator.getCond());
		
		// 删除关系实体
		if (eleTranslator.entityMap.isDeleteCascade) {
			// Cascade deletion runs before the main delete, with the same criteria and merged
			// filter, while the parent rows still exist.
			new CascadeDelete(appID).delete(this,
					eleTranslator.entityMap,
					eleTranslator.criteriaNodeList, filter);
		}

		TableHandler handler = TableHandlerFactory.newInstance(this,
				eleTranslator.entityMap, filter);
		return handler.delete(eleTranslator.entityMap,
				eleTranslator.criteriaNodeList);
	}

	// ==================定义对数据库的查询操作==============================================================自//

	public static final int	LOCK_EXPAND		= 0;

	public static final int	LOCK_EXPAND_ALL		= 1;

	/**
	 * @param aCriteriaList
	 * @param isExpandAll
	 *            LOCK_EXPAND表示取部分字段，LOCK_EXPAND_ALL表示将所有字段加入到表达式中
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public void lock(Element aCriteriaList, int isExpandAll)
			throws FormatException, DataBaseException, MapException {

		// 保证在open状态
		checkIsOpen("DBBroker.lock()");

		// The open check is done first, then a null criteria element returns without locking.
		if (aCriteriaList == null) {
			return;
		}

		ElementTranslator eleTranslator = new ElementTranslator(aCriteriaList,
				xmlTranslator, fetchDatabaseType(), this);
		// Any value other than the two constants runs neither parse step, so the translator's
		// lists stay as constructed.
		if (isExpandAll == LOCK_EXPAND) {
			eleTranslator.parseFind();
		}
		if (isExpandAll == LOCK_EXPAND_ALL) {
			eleTranslator.parseExpandAll();
		}

		// The criteria element also serves as the target of the expand result. No privilege filter
		// is applied to locks.
		ExpandResultImpl expandImpl = new ExpandResultImpl(aCriteriaList,
				fetchDatabaseType(), eleTranslator.entityMap, appID);

		TableHandler handler = TableHandlerFactory.newInstance(this,
				eleTranslator.entityMap);
		handler.lock(expandImpl, eleTranslator.entityMap,
				eleTranslator.fieldNodeList,
				eleTranslator.criteriaNodeList);
	}

	/**
	 * Runs caller-supplied SQL on the caller's connection. It does no open check, uses no entity
	 * map and applies no privilege filter.
	 */
	public void find(Element aResultList, String aSelectSQL, Connection aConn)
			throws FormatException, DataBaseException, MapException {
		if (aResultList == null) {
			return;
		}

		ResultAdapter result = null;
		try {
			ResultNodeImpl resultImpl = new SQLResultImpl(
					aResultList, fetchDatabaseType(), null, appID);

			// A null entity map is passed because the SQL is not tied to a mapped entity.
			TableHandler handler = TableHandlerFactory.newInstance(
					this, null);

			result = handler.find(resultImpl, aSelectSQL, aConn);
			// A null adapter means no result set. The element then gets rowNum "0" and no rows.
			if (result == null) {
				aResultList.setAttribute("rowNum", "0");
			} else {
				// With no field list, rows are written under the fixed name "entity".
				resultImpl.translateResultAdapter(result, null,
						"entity");
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, aSelectSQL);
		} finally {
			// Close failures are only logged, so they cannot replace an exception already thrown
			// from the try block.
			try {
				if (result != null) {
					result.close(); // 关闭expand的resultSet
				}
			} catch (Exception e) {
				LogImpl.logException(appID, this, e);
			}
		}
	}

	/**
	 * 格式化结果集的查询，只支持Format() A,B,C alias aa,bb,fc oracle sql92
	 * 
	 * @param aResultList
	 * @param aSelectSQL
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public void formatSQLFind(Element aResultList, String aSelectSQL)
			throws FormatException, DataBaseException, MapException {
		// Unlike the translator-based finders, there is no open check. getConnection below fetches
		// a connection using whatever envName is current.
		if (aResultList == null) {
			return;
		}

		ResultAdapter result = null;
		try {
			FormatSQLResultImpl resultImpl = new FormatSQLResultImpl(aResultList,
					fetchDatabaseType(), null, appID);

			TableHandler handler = TableHandlerFactory.newInstance(
					this, null);

			// Uses the broker's own cached connection, fetching a new one when none is held or the
			// held one is closed.
			result = handler.find(resultImpl, aSelectSQL, getConnection());
			if (result == null) {
				aResultList.setAttribute("rowNum", "0");
			} else {
				// The type attribute names each row. A DOM returns "" for a missing attribute, so
				// a missing or empty type falls back to "entity".
				String entityName = aResultList.getAttribute("type");
				if (entityName == null || entityName.equals("")) {
					entityName = "entity";
				}
				SQLUtil sqlUtil = new SQLUtil(appID);
				// Aliases are parsed from the SQL text and turned into field nodes that name the
				// output columns of each row.
				List alias = sqlUtil.parseAlias(aSelectSQL);
				List fieldNodeList = sqlUtil.alias2FieldNodeList(alias);
				// 得到FieldNode的list
				resultImpl.translateResultAdapter(result, fieldNodeList,
						entityName);
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, aSelectSQL);
		} finally {
			try {
				if (result != null) {
					result.close(); // 关闭expand的resultSet
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * Same as the two-argument form, except that the caller supplies the aliases instead of having
	 * them parsed from the SQL.
	 */
	public void formatSQLFind(Element aResultList, String aSelectSQL,
			List alias) throws FormatException, DataBaseException, MapException {
		if (aResultList == null) {
			return;
		}
		// alias为空的case调用另一个方法
		if (alias == null || alias.isEmpty()) {
			// A null or empty alias list falls back to parsing the aliases out of the SQL.
			formatSQLFind(aResultList, aSelectSQL);
			return;
		}

		ResultAdapter result = null;
		try {
			AliasSQLResultImpl resultImpl = new AliasSQLResultImpl(aResultList,
					fetchDatabaseType(), null, appID);

			TableHandler handler = TableHandlerFactory.newInstance(
					this, null);

			result = handler.find(resultImpl, aSelectSQL, getConnection());
			if (result == null) {
				aResultList.setAttribute("rowNum", "0");
			} else {
				String entityName = aResultList.getAttribute("type");
				if (entityName == null || entityName.equals("")) {
					entityName = "entity";
				}
				SQLUtil sqlUtil = new SQLUtil(appID);
				// The given aliases are used as they are, with no parsing of the SQL.
				List fieldNodeList = sqlUtil.alias2FieldNodeList(alias);
				// 得到FieldNode的list
				resultImpl.translateResultAdapter(result, fieldNodeList,
						entityName);
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, aSelectSQL);
		} finally {
			try {
				if (result != null)
					result.close(); // 关闭expand的resultSet
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * 返回真实数据库ResultSet，用于需要分批读取大批量数据的情况
	 * 
	 * @param aSelectSQL
	 * @return 查询结果集
	 * @throws FormatException
	 * @throws DataBaseException
	 */
	public ResultSet fetchResultSet(String aSelectSQL)
			throws FormatException, DataBaseException, MapException {
		// The adapter is returned as the ResultSet and is not closed here, so the caller owns it
		// and must close it. No open check or privilege filter is applied.
		ResultAdapter result = null;
		TableHandler handler = TableHandlerFactory.newInstance(this,
				null);
		try {
			result = handler.find(aSelectSQL, getConnection());
			return result;
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, aSelectSQL);
		}
	}

	public void find(Element aResultList, Element aFieldList)
			throws FormatException, DataBaseException, MapException {
		// Only the result element is checked for null here. The open check follows it.
		if (aResultList == null) {
			return;
		}

		// 保证在open状态
		checkIsOpen("DBBroker.find()");

		ElementTranslator eleTranslator = new ElementTranslator(aFieldList,
				xmlTranslator, fetchDatabaseType(), this);

		eleTranslator.parseFind();

		// When no fields are named, every mapped field of the entity is selected.
		if (eleTranslator.fieldNodeList.isEmpty()) {
			// 支持Find()查询所有字段，
			eleTranslator.buildAllFieldNode(eleTranslator.entityMap);
		}

		if (eleTranslator.criteriaNodeList.isEmpty()) {
			// 如果无查询条件，则查询所有的记录
			eleTranslator.criteriaNodeList = null;
		}

		ResultAdapter result = null;
		try {
			ResultNodeImpl resultImpl = new ResultNodeImpl(
					aResultList, fetchDatabaseType(), eleTranslator.entityMap, appID);
			
			// The QUERY privilege filter is merged with the translator's condition before the
			// handler is built.
			String filter = getAddedCondition(aFieldList.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.QUERY_DATA_CONSTRAINT, eleTranslator.getCond());

			TableHandler handler = TableHandlerFactory.newInstance(
					this, eleTranslator.entityMap, filter);

			result = handler.find(resultImpl,
					eleTranslator.entityMap, eleTranslator.fieldNodeList,
					eleTranslator.criteriaNodeList);
			if (result == null) {
				aResultList.setAttribute("rowNum", "0");
			} else {
				// Rows are written under the entity alias taken from the translator.
				resultImpl.translateResultAdapter(result,
						eleTranslator.fieldNodeList,
						eleTranslator.getEntityAlias());
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, eleTranslator.entityMap);
		} finally {
			try {
				if (result != null)
					result.close(); // 关闭expand的resultSet
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * 得到给定查询的数据库符合条件的记录总条数
	 * 
	 * @param criteria
	 * @return 记录总条数
	 * @throws DataBaseException
	 */
	public int count(Element criteria) throws DataBaseException {
		// A plain row count with no column and no distinct.
		return count(criteria, null, false);
	}

	public int countWithDistinct(Element criteria, boolean isAllField)
			throws DataBaseException {
		// -1 for a null criteria element shows that no count was run, as distinct from a real
		// count of 0.
		if (criteria == null) {
			return -1;
		}

		// 保证在open状态
		checkIsOpen("DBBroker.countWithDistinct()");

		ElementTranslator eleTranslator = new ElementTranslator(criteria,
				xmlTranslator, fetchDatabaseType(), this);

		// true expands all mapped fields before counting. false uses only the fields named in the
		// element.
		if (isAllField == true) {
			eleTranslator.parseExpandAll();
		} else {
			eleTranslator.parseFind();
		}

		// With no fields to make distinct, this falls back to a plain row count, which parses the
		// element again.
		if (eleTranslator.fieldNodeList.isEmpty()) {
			return count(criteria);
		}

		if (eleTranslator.criteriaNodeList.isEmpty()) {
			// 如果无查询条件，则查询所有的记录
			eleTranslator.criteriaNodeList = null;
		}

		// A new "list" element, created in the criteria's document but never attached, carries the
		// distinct flag into the result node.
		Element tmpResultList = criteria.getOwnerDocument().createElement(
				"list");
		tmpResultList.setAttribute("distinct", "true");

		try {
			ResultNodeImpl resultImpl = new ResultNodeImpl(
					tmpResultList, fetchDatabaseType(), eleTranslator.entityMap, appID);
			
			String filter = getAddedCondition(criteria.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.QUERY_DATA_CONSTRAINT, eleTranslator.getCond());

			TableHandler handler = TableHandlerFactory.newInstance(
					this, eleTranslator.entityMap, filter);

			// The cast requires the factory to have returned a DBTableHandler. Any other handler
			// type throws ClassCastException.
			return ((DBTableHandler) handler).countWithDistinct(resultImpl,
					eleTranslator.entityMap, eleTranslator.fieldNodeList,
					eleTranslator.criteriaNodeList);
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, eleTranslator.entityMap);
		}
	}

	/**
	 * 得到给定查询的数据库符合条件的记录总条数
	 * 
	 * @param criteria
	 * @return 记录总条数
	 * @throws DataBaseException
	 */
	public int count(Element criteria, String fieldName, boolean distinct)
			throws DataBaseException {
		// Returns -1 for a null criteria element, as countWithDistinct does.
		if (criteria == null) {
			return -1;
		}

		// 保证在open状态
		checkIsOpen("DBBroker.count()");

		ElementTranslator eleTranslator = new ElementTranslator(criteria,
				xmlTranslator, fetchDatabaseType(), this);

		// Only the criteria and condition matter for counting. fieldName and distinct are passed
		// unchanged to the handler.
		eleTranslator.parseFind();

		if (eleTranslator.criteriaNodeList.isEmpty()) { // 如果无查询条件，则查询所有的记录
			eleTranslator.criteriaNodeList = null;
		}

		ResultAdapter result = null;
		try {
			String filter = getAddedCondition(criteria.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.QUERY_DATA_CONSTRAINT, eleTranslator.getCond());
			
			TableHandler handler = TableHandlerFactory.newInstance(this, eleTranslator.entityMap, filter);
			// The same DBTableHandler cast as in countWithDistinct applies here.
			return ((DBTableHandler) handler).count(
					eleTranslator.entityMap, eleTranslator.criteriaNodeList, fieldName, distinct);
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, eleTranslator.entityMap);
		} finally {
			try {
				if (result != null) {
					result.close(); // 关闭expand的resultSet
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * 根据条件字段来找到所有的结果
	 * 
	 * @param aResultList
	 * @param aFieldList
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public void findAll(Element aResultList, Element aFieldList)
			throws FormatException, DataBaseException, MapException {
		if (aResultList == null) {
			return;
		}

		// 保证在open状态
		checkIsOpen("DBBroker.findAll()");

		ElementTranslator eleTranslator = new ElementTranslator(aFieldList,
				xmlTranslator, fetchDatabaseType(), this);

		// parseExpandAll already yields every mapped field, so, unlike find, no buildAllFieldNode
		// step is needed.
		eleTranslator.parseExpandAll();

		if (eleTranslator.criteriaNodeList.isEmpty()) {
			// find all 支持没有查询条件
			eleTranslator.criteriaNodeList = null;
		}

		ResultAdapter result = null;
		try {
			ResultNodeImpl resultImpl = new ResultNodeImpl(
					aResultList, fetchDatabaseType(), eleTranslator.entityMap, appID);
			
			String filter = getAddedCondition(aFieldList.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.QUERY_DATA_CONSTRAINT, eleTranslator.getCond());

			TableHandler handler = TableHandlerFactory.newInstance(
					this, eleTranslator.entityMap, filter);

			result = handler.find(resultImpl,
					eleTranslator.entityMap, eleTranslator.fieldNodeList,
					eleTranslator.criteriaNodeList);
			if (result == null) {
				aResultList.setAttribute("rowNum", "0");
			} else {
				resultImpl.translateResultAdapter(result,
						eleTranslator.fieldNodeList,
						eleTranslator.getEntityAlias());
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, eleTranslator.entityMap);
		} finally {
			try {
				if (result != null)
					result.close(); // 关闭expand的resultSet
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	
	/**
	 * 根据多实体关联查询
	 * 
	 * @param aResultList
	 * @param anEntityList
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public void findJoinTable(Element aResultList, Element anEntityList)
			throws FormatException, DataBaseException, MapException {
		// Unlike the other finders, null inputs throw a FormatException instead of returning
		// quietly.
		if (aResultList == null) {
			throw new FormatException("The result Element == null");
		}
		if (anEntityList == null) {
			throw new FormatException("The search criteria Element == null");
		}

		// 保证在open状态
		checkIsOpen("DBBroker.findJoinTable()");

		JoinElementTrans eleTranslator = new JoinElementTrans(anEntityList,
				xmlTranslator, fetchDatabaseType(), this);

		eleTranslator.parseJoinEntitys();

		// Missing fields or missing join criteria only log a debug note and return. aResultList is
		// left untouched, without even a rowNum attribute.
		if (eleTranslator.fieldNodeList.isEmpty()) { // 没有查询字段
			Debug.dump(appID, "findJoinTable() 没有指定查询字段！");
			return;
		}

		if (eleTranslator.criteriaNodeList.isEmpty()) { // 没有关联
			Debug.dump(appID, "findJoinTable() 没有指定条件字段！");
			return;
		}

		ResultAdapter result = null;
		try {
			JoinTableResultNodeImpl resultImpl = new JoinTableResultNodeImpl(
					aResultList, fetchDatabaseType(),
					eleTranslator.entityMapList);

			// Join queries always use a DBJoinTableHandler directly and apply no privilege filter.
			DBJoinTableHandler handler = new DBJoinTableHandler(this);

			result = handler.find(resultImpl,
					eleTranslator.entityMapList, eleTranslator.fieldNodeList,
					eleTranslator.criteriaNodeList);

			if (result == null) {
				aResultList.setAttribute("rowNum", "0");
			} else {
				resultImpl.translateResultAdapter(result,
						eleTranslator.fieldNodeList,
						eleTranslator.getEntityAlias());
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se);
		} finally {
			try {
				if (result != null)
					result.close(); // 关闭expand的resultSet
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}


	/**
	 * 智能判断修改，插入
	 */
	public int saveEntity(Element anElement) throws FormatException,
			DataBaseException, MapException {
		// By default the record is looked up first, and null values are ignored on update.
		return saveEntity(anElement, true);
	}

	public int saveEntity(Element anElement, boolean isFirstFind)
			throws FormatException, DataBaseException, MapException {
		return saveEntity(anElement, isFirstFind, true);
	}

	public int saveEntity(Element anElement, boolean isFirstFind,
			boolean isIgnoreNull) throws DataBaseException, MapException {
	    
	    ElementTranslator eleTranslator = new ElementTranslator(anElement, xmlTranslator, fetchDatabaseType(), this);
		// Key criteria are read with false for the existence probe. The update path later reads
		// them again with true.
		List keyList = eleTranslator.getKeyCriteriaNodeList(false);
		// Without a key list there is no way to look up or update one record, so a FormatException
		// reports the entity name and its XML.
		if (keyList == null) {
			throw new FormatException("saveEntity() 缺少Key Field : " + eleTranslator.entityMap.entityName + "[" + XmlUtil.node2String(anElement) + "]");
		}
		
		ResultAdapter result = null;
		try {
 
			// The UPDATE privilege filter is built once and given to the handler on both the
			// insert and the update path.
			String filter = getAddedCondition(anElement.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.UPDATE_DATA_CONSTRAINT, null);
			TableHandler handler = TableHandlerFactory.newInstance(
					this, eleTranslator.entityMap, filter);
			
			boolean insertFlag = false;
			// When isFirstFind is false, insertFlag stays false and the entity is always updated;
			// updateList relies on this.
			if (isFirstFind) {
				Element resultEle = anElement.getOwnerDocument().createElement("temp");
				// A detached "temp" element receives the probe result, so the caller's element is
				// not filled with the found row.
				ResultNodeImpl resultImpl = new ResultNodeImpl(
						resultEle, fetchDatabaseType(), eleTranslator.entityMap, appID);
				result = handler.find(resultImpl,
						eleTranslator.entityMap, null, keyList);
				// A null adapter or an empty first row means no record has this key, so the entity
				// is inserted. If a row matches, it is updated instead.
				if (result == null) {
					insertFlag = true;
				} else if (result.next()) {
					insertFlag = false;
				} else {
					insertFlag = true;
				}
			}

			// field="SET" is on the entity only while the header is read and the element parsed.
			// The finally block removes it, so the caller gets the element back without it.
			anElement.setAttribute("field", "SET");
			eleTranslator.fetchHeader();
			if (insertFlag) {
				eleTranslator.parseInsert();
				return handler.insert(
						eleTranslator.entityMap,
						eleTranslator.fieldNodeList);
			}

			// update
			keyList.clear();
			// The update criteria come from this rebuilt key list and not from the translator's
			// criteria list.
			keyList = eleTranslator.getKeyCriteriaNodeList(true);
			eleTranslator.parseUpdate(isIgnoreNull);
			// After the update is parsed, the field attribute is stripped from each key child of
			// the caller's element.
			removeKeyFieldAttr(anElement);
			return handler.update(eleTranslator.entityMap,
					eleTranslator.fieldNodeList, keyList);

		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, eleTranslator.entityMap);
		} finally {
			try {
				if (result != null) {
					result.close(); // 关闭expand的resultSet
				}
				// Runs on every path, including exceptions, so the temporary attribute never stays
				// on the caller's element.
				if (anElement.hasAttribute("field")) {
					anElement.removeAttribute("field");
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
	
	/**
	 * Removes the field attribute from each key child returned by the translator. A null list and
	 * null entries are skipped.
	 */
	private void removeKeyFieldAttr(Element entity){
		List list = xmlTranslator.fetchKeyFields(appID, entity);
		if(list == null)return;
		
		Iterator ite = list.iterator();
		Element field=null;
		while(ite.hasNext()){
			field=(Element)ite.next();
			if( field != null && field.hasAttribute("field")){
				field.removeAttribute("field");
			}
		}
	}

	/**
	 * 按指定字段展开实体数据，并在需要时级联查询从属实体
	 * 
	 * @param anElement
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public void expand(Element anElement) throws FormatException,
			DataBaseException, MapException {
		// 保证在open状态
		checkIsOpen("DBBroker.expand()");

		ElementTranslator eleTranslator = new ElementTranslator(anElement,
				xmlTranslator, fetchDatabaseType(), this);

		// Parsing must come first, because the loop below changes the function of every parsed
		// field node, which the existing comment explains is needed for distinct.
		eleTranslator.parseFind();
		// 指定字段做Expand 需要Distinct
		for (Iterator iterator = eleTranslator.fieldNodeList.iterator(); iterator
				.hasNext();) {
			((FieldNode) iterator.next()).setFunction(9);
		}

		ResultAdapter result = null;
		try {
			// anElement is both the query and the result target, which is why rowNum is set on it
			// when nothing matches.
			ExpandResultImpl resultImpl = new ExpandResultImpl(anElement,
					fetchDatabaseType(), eleTranslator.entityMap, appID);
			
			String filter = getAddedCondition(anElement.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.QUERY_DATA_CONSTRAINT, eleTranslator.getCond());

			TableHandler handler = TableHandlerFactory.newInstance(
					this, eleTranslator.entityMap, filter);

			result = handler.expand(resultImpl,
					eleTranslator.entityMap, eleTranslator.fieldNodeList,
					eleTranslator.criteriaNodeList);

			if (result == null) {
				anElement.setAttribute("rowNum", "0");
			} else {
				resultImpl.translateResultAdapter(result,
						eleTranslator.fieldNodeList);
			}

			// The cascade query of sub-entities runs after the main expand, on the element that
			// has already been filled.
			if (eleTranslator.entityMap.isEagerLoad) {
				// 级联的查询
				new CascadeQuery(appID).lazyLoadSubEntitys(this, eleTranslator.entityMap,
						anElement);
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, eleTranslator.entityMap);
		} finally {
			try {
				if (result != null)
					result.close(); // 关闭expand的resultSet
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * 展开实体的所有字段，并在需要时级联查询从属实体
	 * 
	 * <entity_list> <parent_entity name="customer"> <alias operator="EQ"
	 * value="Jamers"/> </parent_entity> </entity_list>
	 * 
	 * @param anElement
	 * @throws FormatException
	 * @throws DataBaseException 
	 */
	public void expandAll(Element anElement) throws FormatException,
			DataBaseException, MapException {
		// 保证在open状态
		checkIsOpen("DBBroker.expandAll()");

		ElementTranslator eleTranslator = new ElementTranslator(anElement,
				xmlTranslator, fetchDatabaseType(), this);

		// All mapped fields are expanded, and unlike expand() no distinct function is set on the
		// field nodes.
		eleTranslator.parseExpandAll();

		ResultAdapter result = null;
		try {
			ExpandResultImpl resultImpl = new ExpandResultImpl(anElement,
					fetchDatabaseType(), eleTranslator.entityMap, appID);
			
			String filter = getAddedCondition(anElement.getOwnerDocument(), eleTranslator.entityMap.entityName, Constraint.QUERY_DATA_CONSTRAINT, eleTranslator.getCond());

			TableHandler handler = TableHandlerFactory.newInstance(
					this, eleTranslator.entityMap, filter);

			result = handler.expand(resultImpl,
					eleTranslator.entityMap, eleTranslator.fieldNodeList,
					eleTranslator.criteriaNodeList);

			if (result == null) {
				anElement.setAttribute("rowNum", "0");
			} else {
				resultImpl.translateResultAdapter(result,
						eleTranslator.fieldNodeList);
			}

			// As in expand(), sub-entities are loaded only when the entity map has eager loading
			// set.
			if (eleTranslator.entityMap.isEagerLoad) {
				// 级联的查询
				new CascadeQuery(appID).lazyLoadSubEntitys(this, eleTranslator.entityMap,
						anElement);
			}
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, eleTranslator.entityMap);
		} finally {
			try {
				if (result != null) {
					result.close(); // 关闭expand的resultSet
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * Returns one of three codes: no matching record, digest mismatch, or all digests valid. SQL
	 * errors are thrown.
	 */
	public int verifyDigest(Element anElement) throws FormatException,
			DataBaseException, MapException {

		// 保证在open状态
		checkIsOpen("DBBroker.verifyDigest()");

		/*
		 * XML参考结构如下： <entity name="Customer"> <field name="cellNo"> <criteria
		 * operator="EQ" type="Digest" value="password"/> </field> <criterion
		 * name="customerId" value="CustomerId1"/> </entity>
		 */
		// 这个过程和expand很像
		DigestVerifyParser parser = new DigestVerifyParser(appID, anElement, xmlTranslator,
				fetchDatabaseType());
		// The parser supplies the key criteria, the digest fields and the supplied value for each
		// field. It must run before any of its getters are read.
		parser.parse();

		// A null criteria list means no key field was given, so there is no way to tell which
		// record to check.
		if (parser.getCriteriaNodeList() == null) {
			throw new FormatException("verifyDigest() 缺少Key Field : " + parser.getEntityMap().entityName
					+ "[" + XmlUtil.node2String(anElement) + "]");
		}
		// At least one digest-type field must be present, otherwise there is nothing to compare.
		if (parser.getFieldNodeList() == null
				|| parser.getFieldNodeList().isEmpty()) {
			throw new FormatException(
					"verifyDigest() 没有需要 verify 的 Digest 类型 Field : "
							+ parser.getEntityMap().entityName + "["
							+ XmlUtil.node2String(anElement) + "]");
		}
		// 在原始节点的副本上查询，原始节点不被查询结果改动
		Element tmpElement = (Element) anElement.cloneNode(true);

		ResultAdapter result = null;
		try {
			ExpandResultImpl resultImpl = new ExpandResultImpl(tmpElement,
					fetchDatabaseType(), parser.getEntityMap(), appID);

			// No privilege filter is applied when reading digests.
			TableHandler handler = TableHandlerFactory.newInstance(
					this, parser.getEntityMap());

			result = handler.expand(resultImpl,
					parser.getEntityMap(), parser.getFieldNodeList(),
					parser.getCriteriaNodeList());

			if (result == null) { // 没有查询到记录，不做比较
				return DBTagMacro.DIGEST_VERIFY_NOT_ENTITY;
			}

			// 比较
			List tmpList = parser.getFieldNodeList();

			EOSDigestTool util = new EOSDigestTool();

			// Only the first row is compared, and every digest field must match. With two fields
			// where only the second differs, the method returns INVALID at the second field.
			if (result.next()) {
				for (int i = 0; i < tmpList.size(); i++) {
					FieldNode fieldNode = (FieldNode) tmpList.get(i);
					// The supplied value is looked up by entity field name, while the stored
					// digest is read by column name.
					String passwd = parser.getVerifyStr(fieldNode.fieldMap.fieldName);
					try {
						// 表字段名字和实体字段名字可能是不一样的
						String digest = result.getString(fieldNode.fieldMap.getColumnName());

						if (!util.isEqual(passwd, digest)) { // 密码验证错误
							return DBTagMacro.DIGEST_VERIFY_INVALID;
						}
					} catch (Exception e) {
						// Any failure while reading or comparing a column counts as a failed
						// verification and does not raise an error.
						e.printStackTrace();
						return DBTagMacro.DIGEST_VERIFY_INVALID;
					}
				}
				return DBTagMacro.DIGEST_VERIFY_VALID;
			} else // 没有查询到记录，不做比较
				return DBTagMacro.DIGEST_VERIFY_NOT_ENTITY;
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se, parser.getEntityMap());
		} finally {
			try {
				tmpElement = null;
				if (result != null)
					result.close(); // 关闭expand的resultSet
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * 生成包含实体所有字段子节点的元素
	 * 
	 * @param aEntityName
	 * @param aDoc
	 * @return 实体元素
	 * @throws MapException
	 */
	public Element fieldList(String aEntityName, Document aDoc)
			throws MapException {
		// A null name returns null. No open check is made because only the mapping is read.
		if (aEntityName == null) { // 保证不为null
			return null;
		}

		EntityMap entityMap = MapFactory.fetchEntity(appID, aEntityName);
		if (entityMap == null) {
			DBError.throwMapException(IDBMacro.LOG_DBMANAGER_Map_NOTFOUND, aEntityName);
		}

		// Each mapped field becomes an empty child element named after the field, in the order
		// fetchFieldList returns them. For example, fields id and name give Customer with children
		// id and name. The returned element is not attached to the document.
		Element entityEle = aDoc.createElement(aEntityName);
		Iterator iterator = entityMap.fetchFieldList().iterator();
		while (iterator.hasNext()) {
			FieldMap fieldMap = (FieldMap) iterator.next();
			Element attrEle = aDoc.createElement(fieldMap.fieldName);
			entityEle.appendChild(attrEle);
		}

		return entityEle;
	}

	/**
	 * Open state is judged by envName alone: null or empty counts as not open.
	 */
	public void checkIsOpen(String aMethod) throws MapException {
		if (envName == null || envName.equals("")) {
			DBError.throwMapException(IDBMacro.DBMANAGER_NOTOPEN, null);
			return;
		}
	}

	/**
	 * Each call asks the locator for a connection for this app ID and data-source name.
	 * getConnection caches the result.
	 */
	protected Connection fetchConnection() throws DataBaseException {
		try {
			return DBLocate.getConnection(appID, envName);
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se);
		}
	}

	/**
	 * A new connection is fetched only when none is held or the held one is closed. Repeated calls
	 * share one connection until close() closes it or it closes elsewhere.
	 */
	public Connection getConnection() throws DataBaseException {
		try {
			if (con == null || con.isClosed()) {
				con = fetchConnection();
			}

			return con;
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			throw DBError.throwSQLException(se);
		}
	}

	/**
	 * Returns the open data-source name, which is null before open and after a successful close.
	 */
	public String getOpenID() {
		return envName;
	}

	/**
	 * The database type is looked up again from the product name on every call. Operations call
	 * this once or more per request.
	 */
	public RelationalDB fetchDatabaseType() throws DataBaseException {
		try {
			String dbProductName = DBLocate.getDBProductName(appID, envName);
			return RelationalDB.getInstance(appID, dbProductName);
		} catch (SQLException se) {
			LogImpl.logException(appID, this, se);
			// Unlike the other paths, SQL errors here are wrapped directly, keeping the vendor
			// error code and message.
			throw new DataBaseException(se.getErrorCode(),
					"DBBroker.fetchDatabaseType() : " + se.getMessage());
		}
	}

	/**
	 * 打开会话游标
	 * @param criteriaElement
	 * @param cursorName
	 * @param begin
	 * @param length
	 * @param orderVector
	 * @return = -1：参数错误，游标没有打开成功；其余为CursorImpl.openCursor的返回值
	 */
	public int openCursor(Element criteriaElement, String cursorName, int begin, int length, Vector orderVector)
		throws DBManagerException {
	    
		// A null criteria element returns -1 without opening a cursor.
		if (criteriaElement == null) {
			Debug.dump(appID, "openCursor()的criteriaElement参数 == null, 无法操作");
			return -1;
		}
		// A null order list is treated as empty, so the normalised vector ends up empty.
		if (orderVector == null) orderVector = new Vector();
		
		int paramSize = orderVector.size();
		// The normalised vector holds field and direction pairs, so its size is always even once
		// the final step below has run.
		Vector vector = new Vector(6);
		// 1. 预处理排序字段结构，正常结构应该为[字段，ASC/DESC]，没有指定排序的将自动添加ASC
		int currVectorSize = 0;
		// Each entry is cast to String. Tracing [name, DESC, id, ASC, ASC, age]: name is added at
		// size 0; DESC is kept at size 1; id is added at size 2; ASC is kept at size 3; the second
		// ASC is dropped at size 4; age is added at size 4; the final step appends ASC. The result
		// is [name, DESC, id, ASC, age, ASC].
		for (int i=0; i<paramSize; i++) {
		    currVectorSize = vector.size();
		    String str = (String)orderVector.get(i);
		    // Direction keywords are matched case-insensitively and kept as written.
		    if (str.equalsIgnoreCase("ASC") || str.equalsIgnoreCase("DESC")) {
		        // 前面没有对应的字段时直接忽略
		        if (currVectorSize%2 == 1) vector.add(str);
		    } else {
		        // 如果是连续的字段，则需要将前面的字段加上ASC
		        if (currVectorSize%2 == 1) vector.add("ASC");
		        vector.add(str);
		    }
		}
		
		// 最后一条如果不是ASC/DESC，则添加一个ASC
		currVectorSize = vector.size();
        // Pairs the last bare field with ASC.
        if (currVectorSize%2 == 1) vector.add("ASC");
        
		// 2. 调用CursorImpl类的openCursor方法实现
		return getCursorImpl().openCursor(cursorName, criteriaElement, this, begin, length, vector);
	}

	/**
	 * 根据cursorName获取游标的下一行数据
	 * 
	 * @param doc
	 * @param cursorName
	 * @return 数据元素
	 * @throws DBManagerException
	 */
	public Element fetchCursor(Document doc, String cursorName) throws DBManagerException {
		// Delegates to the shared cursor helper, which looks up the open cursor by name.
		return getCursorImpl().fetchRow(doc, cursorName);
	}
	
	/**
	 * Created on first use and kept for the broker's lifetime. close() closes all of its cursors.
	 */
	private CursorImpl cursorImpl = null;
	
	/**
	 * The helper is created with the appID current at the first call.
	 */
	CursorImpl getCursorImpl() {
	    if (cursorImpl == null) {
	        cursorImpl = new CursorImpl(appID);
	    }
	    return cursorImpl;
	}
	
	// 本地调用接口
	public ResultAdapter getCursor(String cursorName) {
	    // Returns the adapter held under the name for local callers.
	    return getCursorImpl().getCursor(cursorName);
	}
	
	/**
	 * 根据cursorName关闭游标
	 * 
	 * @param cursorName
	 * @throws DBManagerException
	 */
	public void closeCursor(String cursorName) throws DBManagerException {
	    // Closes one named cursor, while close() closes them all.
	    getCursorImpl().close(cursorName);
	    return;
	}
	
	// ===============================批量操作接口=======================================
	// 不支持Batch事务的也需要支持相应接口，方便复用
	public void beginBatch() throws DBManagerException {
	    // 不处理
	}
	
	/**
	 * 执行批处理
	 * 
	 * @throws DBManagerException
	 */
	public int executeBatch() throws DBManagerException {
	    // Always returns 0, so the list methods' counts come only from the per-entity calls.
	    return 0;
	}
	
	public int saveList(Element aListElement) throws DBManagerException {
	    return saveList(aListElement, true);
	}
	
	/**
	 * Unlike the single-entity methods, no open check is made before the list is parsed.
	 */
	public int saveList(Element aListElement, boolean isIgnoreNull) throws DBManagerException {
		ListElementParser parser = new ListElementParser(aListElement, getXMLTool(), fetchDatabaseType(), this);
		parser.parse();
		List entityList = parser.getEntityList();
		int count = 0;
		// A null entity list returns 0 without starting a batch.
		if (entityList == null) {
			return count;
		}
		beginBatch();
		for (Iterator iterator = entityList.iterator(); iterator.hasNext();) {
			Element entity = (Element) iterator.next();
			// 不能影响到下面的循环继续执行
			try {
				// Only FormatException is caught and logged, so an entity with a format error,
				// such as a missing key, is skipped and the rest are still saved. Any other
				// exception ends the loop and skips executeBatch.
				count += saveEntity(entity, true, isIgnoreNull);
			} catch (FormatException e) {
				LogImpl.logException(appID, this, e);
			}
		}
		executeBatch();
		return count;
	}
	
	/**
	 * 插入元素节点指定的数据
	 * 
	 * @param aListElement
	 * @return 插入的记录数
	 * @throws DBManagerException
	 */
	public int insertList(Element aListElement) throws DBManagerException {
		// Unlike saveList, any failure from insert ends the whole loop.
		ListElementParser parser = new ListElementParser(aListElement, getXMLTool(), fetchDatabaseType(), this);
		parser.parse();
		List entityList = parser.getEntityList();
		int count = 0;
		if (entityList == null) {
			return count;
		}
		beginBatch();
		for (Iterator iterator = entityList.iterator(); iterator.hasNext();) {
			Element entity = (Element) iterator.next();
			// Each insert runs its own open check and null check, and insert returns 0 for a null
			// entity.
			count += insert(entity);
		}
		executeBatch();
		return count;
	}
	
	public int updateList(Element aListElement) throws DBManagerException {
	    return updateList(aListElement, true);
	}

	public int updateList(Element aListElement, boolean isIgnoreNull) throws DBManagerException {
		ListElementParser parser = new ListElementParser(aListElement, getXMLTool(), fetchDatabaseType(),
				this);
		parser.parse();
		List entityList = parser.getEntityList();
		int count = 0;
		if (entityList == null) {
			return count;
		}
		beginBatch();
		for (Iterator iterator = entityList.iterator(); iterator.hasNext();) {
			Element entity = (Element) iterator.next();
			// Passing false for isFirstFind forces the update path for every entity, with no
			// existence probe.
			count += saveEntity(entity, false, isIgnoreNull);
		}
		executeBatch();
		return count;
	}
	
	/**
	 * Builds the final condition text from the privilege filter for this entity and constraint
	 * type, and from any existing condition.
	 */
	private String getAddedCondition(Document dom, String entityName, int constraintType, String oldCond) {
        // The helper is obtained for this broker's app ID, so each app uses its own privilege
        // rules.
        DataPrivilegeHelper bizPrvHelper = DataPrivilegeHelper.getDataPrivilegeHelper(appID);
        String bizFilter = bizPrvHelper.getFilterString(dom, entityName, constraintType);
        // 将数据权限过滤条件与原有条件合并
        if (bizFilter == null || oldCond == null || oldCond.trim().length() <= 0){
            // A null filter returns oldCond, which may itself be null. A filter with a null or
            // blank oldCond returns the filter alone. When both are set, for example "dept=1" and
            // "age>3", the result is "(dept=1) and (age>3)".
            return bizFilter == null? oldCond : bizFilter;
        }else{
        	return new StringBuffer().append('(').append(bizFilter).append(") and (").append(oldCond).append(')').toString();
        }
    }
    
    /**
     * Static and final, so one version object is shared by all brokers and reported through
     * getVersion().
     */
    protected static final Version VERSION = new Version();
}
