/*
 * Static bizlets that read their arguments from a BizContext, check the argument count and nulls,
 * then hand one database operation to the context's PersistenceBroker. Each returns an int status:
 * -1 for bad arguments or an unexpected row count, 0 when nothing matched, and 1 or the broker's
 * own return value on success. Lookup methods first set the criteria attribute to "=" on the
 * entity element. After the broker call they read the matched-row count that the broker writes
 * into the rowNum attribute. Cursor methods share a cursor by name: open it once, fetch rows
 * repeatedly, then close it.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.api.BizContext;
import com.peldelia.tp.core.api.BizServiceException;
import com.peldelia.tp.core.api.DataServiceException;
import com.peldelia.tp.core.api.PersistenceBroker;
import com.peldelia.tp.core.dataservice.handler.CascadeQuery;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DBBizlets {
	/**
	 * <p>Title: DRPlus</p>
	 * <p>Description: this class defines default bizlets for running under BizContext.
	 * 该类中定时的Bizlets主要用于在BizLogic中复用数据处理.
	 * 其中：BizContext中的Para目前全部是Element对象. </p>
	 *
	 */
	public DBBizlets() {}

	/**
	 * <p>expandEntity(ExpandableEntity entity)</p>
	 * <p>直接使用主键的全部值展开对象数据.
	 *             主键的值以原数据类型保存在输入输出参数中.
	 *             完全拷贝到返回的Document对象中.如果不是原来的Document
	 *             中的数据,可以先解析成ExpandableEntity对象,然后再调用
	 *             expand对象.
	 * </p>
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象
	 */
	public static int bl_expandEntity(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		// The application ID is used only to tag Debug.dump messages; the broker is fetched again
		// later for the actual work.
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "bl_expandEntity的参数 != 1");

			return -1;
		}

		Element record = (Element) param.getParaObjectAt(0);

		if (record == null) {
			Debug.dump(appID, "bl_expandEntity的参数 == null!");

			return -1;
		}

		// Marks the record so the broker treats its supplied values as equality criteria; the
		// attribute is left on the record after the call.
		record.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL, "=");

		PersistenceBroker _dbBroker =  param.getDBBroker();
		_dbBroker.expand(record);

		// An absent or empty rowNum counts as zero rows, and a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		String rowNum = record.getAttribute(DBTagMacro.ATTR_ROW_NUM);
		int count = 0;

		if ((rowNum != null) && (!rowNum.equals(""))) {
			count = Integer.parseInt(rowNum);
		}

		// Only exactly one row is success here; for example rowNum "2" means the values did not
		// identify a single row and falls through to -1.
		if (count == 0) {
			return 0;
		} else if (count == 1) {
			return 1;
		}

		return -1;
	}

	/**
	 * expandEntityAll(ExpandableEntity entity)
	 * 直接使用所有列的输入值直接展开对象数据.
	 * 这时所使用的输入数据是直接在Element对象中以Text 节点的形式指定.
	 * 且该Text对象的值是使用ref属性对具体值进行引用.
	 * 与expand(ExpandableEntity entity)使用中文传递参数名的形式不同.
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象
	 */
	public static int bl_expandEntityAll(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "bl_expandEntityAll的参数 != 1");

			return -1;
		}

		Element record = (Element) param.getParaObjectAt(0);

		if (record == null) {
			Debug.dump(appID, "bl_expandEntityAll的参数 == null!");

			return -1;
		}

	    record.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL,"=");

	    PersistenceBroker _dbBroker =  param.getDBBroker();
		// Same flow as bl_expandEntity, including the 0/1/-1 mapping, but calls expandAll on the
		// broker instead of expand.
		_dbBroker.expandAll(record);

		String rowNum = record.getAttribute(DBTagMacro.ATTR_ROW_NUM);
		int count = 0;

		if ((rowNum != null) && (!rowNum.equals(""))) {
			count = Integer.parseInt(rowNum);
		}

		if (count == 0) {
			return 0;
		} else if (count == 1) {
			return 1;
		}

		return -1;
	}

	/**
	 * queryEntity(SearchableEntity returnValue,
	 *             CriteriaEntity criteria)
	 * 根据传入的单个数据实体对象中的非空值进行查询.
	 * 查询时使用输入的数据实体对象中的值进行条件的选择.
	 * 对于空值在查询时不使用.
	 * 输入参数如下：
	 * _para_0 : 存储查询结果的Element.
	 * _para_1 : 查询条件数据实体对象.
	 */
	public static int bl_queryEntity(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 2) {
			Debug.dump(appID, "bl_queryEntity的参数 != 2");

			return -1;
		}

		Element result = (Element)param.getParaObjectAt(0);

		if (result == null) {
			Debug.dump(appID, "bl_queryEntity的参数 == null!");

			return -1;
		}

		Element criteria = (Element)param.getParaObjectAt(1);

		// A null criteria is allowed and passed to find as null, but the result element is
		// required.
		if (criteria != null) {
			criteria.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL, "=");
		}

		PersistenceBroker _dbBroker =  param.getDBBroker();
		_dbBroker.find(result, criteria);

		// The row count is read from the result element, not from the criteria.
		String rowNum = result.getAttribute(DBTagMacro.ATTR_ROW_NUM);
		int count = 0;

		if ((rowNum != null) && (!rowNum.equals(""))) {
			count = Integer.parseInt(rowNum);
		}

		// Unlike the expand methods, any positive count returns 1; for example 5 rows gives 1, and
		// only a negative count gives -1.
		if (count == 0) {
			return 0;
		} else if (count > 0) {
			return 1;
		}

		return -1;
	}

	/**
	 * queryEntityAll(SearchableEntity returnValue,
	 *                CriteriaEntity criteria)
	 * 通过未使用的所有列值查询单行的数据.
	 * 查询时使用输入的数据实体对象中的值进行条件的选择.
	 * 而在查询时转换成原数据类型时使用选中的被查询
	 * 的实体对象进行转换.
	 * 输入参数如下：
	 * _para_0 : 存储查询结果的Element.
	 * _para_1 : 查询条件数据实体对象.
	 */
	public static int bl_queryEntityAll(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 2) {
			Debug.dump(appID, "bl_queryEntityAll的参数 != 2");

			return -1;
		}

		Element result = (Element)param.getParaObjectAt(0);

		if (result == null) {
			Debug.dump(appID, "bl_queryEntityAll的参数 == null!");

			return -1;
		}

		Element criteria = (Element)param.getParaObjectAt(1);

		if (criteria != null) {
			criteria.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL, "=");
		}

		PersistenceBroker _dbBroker =  param.getDBBroker();
		_dbBroker.findAll(result, criteria);

		// The criteria marker is removed after the query, so the caller's criteria element no
		// longer carries it; bl_queryEntity leaves it set.
		if (criteria != null) {
			criteria.removeAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL);
		}

		String rowNum = result.getAttribute(DBTagMacro.ATTR_ROW_NUM);
		int count = 0;

		if ((rowNum != null) && (!rowNum.equals(""))) {
			count = Integer.parseInt(rowNum);
		}

		if (count == 0) {
			return 0;
		} else if (count > 0) {
			return 1;
		}

		return -1;
	}

	/**
	 * 锁并加载数据实体对象中的所有列值.
	 * 待查询的表,必须有锁能力的表.
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象
	 */
	public static int bl_expandAllWithLock( Document DomReference,
	                                        BizContext param )
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "bl_expandAllWithLock的参数 != 1");

			return -1;
		}

		Element record = (Element)param.getParaObjectAt(0);

		if (record == null) {
			Debug.dump(appID, "bl_expandAllWithLock的参数 == null!");

			return -1;
		}

		record.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL,"=");

		PersistenceBroker _dbBroker =  param.getDBBroker();
		// Expands the record through the broker's lock call in LOCK_EXPAND_ALL mode; the result is
		// mapped to 0/1/-1 exactly as in bl_expandEntity.
		_dbBroker.lock( record, DBBroker.LOCK_EXPAND_ALL);

		String rowNum = record.getAttribute(DBTagMacro.ATTR_ROW_NUM);
		int count = 0;

		if ((rowNum != null) && (!rowNum.equals(""))) {
			count = Integer.parseInt(rowNum);
		}

		if (count == 0) {
			return 0;
		} else if (count == 1) {
			return 1;
		}

		return -1;
	}

	/**
	 * saveEntity(LockObject entity)
	 * 按主键查询当前数据,根据查询
	 * 结果更新或插入.
	 * 输入参数如下：
	 * _para_0 : 待保存的单个数据实体对象.
	 * _para_1 : 是否忽略空值.默认为true. 可以不传递此参数.
	 */
	public static int bl_saveEntity(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		// Only an upper bound is checked; the optional second parameter may be omitted.
		if (param.getLength() > 2) {
			Debug.dump(appID, "bl_saveEntity的参数 > 2");
			return -1;
		}

		Element record = (Element)param.getParaObjectAt(0);

		if (record == null) {
			Debug.dump(appID, "bl_saveEntity的参数 == null!");

			return -1;
		}

		// Null fields are ignored by default.
		boolean isIgnoreNull = true;
		if (param.getLength() == 2) {
			// Only the exact string "false" turns this off; "FALSE" or "no" leave it true, and a
			// non-String parameter fails the cast.
			isIgnoreNull = !("false".equals((String)param.getParaObjectAt(1)));
			Logger.debug(
				new DBBizlets(),
				"bl_saveEntity not ignore Field NULL Value: isIgnoreNull = " + isIgnoreNull);
		}

		PersistenceBroker _dbBroker =  param.getDBBroker();
		// Passes true as the second flag, where the update methods pass false, and returns the
		// broker's result unchanged.
		return _dbBroker.saveEntity(record, true, isIgnoreNull);
	}

	/**
	 * <pre>
	 * updateEntity(UpdatableEntity entity)
	 * 按主键更新数据.直接使用传给的属性更新对象,
	 * 空值不会更新到数据库中.
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象.
	 * _para_1 : 是否忽略空值.默认为true. 可以不传递此参数.
	 * </pre>
	 */
	public static int bl_updateEntity(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		// Stays -1 and is returned for both argument errors.
		int result = -1;
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() > 2) {
			Debug.dump(appID, "bl_updateEntity param length > 2 : " + param.getLength());
			return result;
		}
		Element record = (Element)param.getParaObjectAt(0);
		boolean isIgnoreNull = true;
		// This method reports a null record through Logger.error rather than Debug.dump.
		if (record == null) {
			Logger.error(new DBBizlets(),"bl_updateEntity first param = null");
			return result;
		}

		if (param.getLength() == 2) {
			isIgnoreNull = !("false".equals((String)param.getParaObjectAt(1)));
			Logger.debug(
				new DBBizlets(),
				"bl_updateEntity not ignore Field NULL Value: isIgnoreNull = " + isIgnoreNull);
		}

		PersistenceBroker _dbBroker = param.getDBBroker();
		// When nulls are ignored the two-argument overload is used; otherwise it makes the same
		// three-argument call as bl_updateEntityAllowNull.
		if (isIgnoreNull) {
			return _dbBroker.saveEntity(record, false);
		} else {
			return _dbBroker.saveEntity(record, false, false);
		}

	}

	/**
	 * updateEntityAllowNull(UpdatableEntity entity)
	 * 按主键更新数据.直接使用传给的属性更新对象,
	 * 包括空值,空值都会更新到数据库中.
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象.
	 */
	public static int bl_updateEntityAllowNull(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "bl_updateEntityAllowNull的参数 != 1");

			return -1;
		}

		Element record = (Element)param.getParaObjectAt(0);

		if (record == null) {
			Debug.dump(appID, "bl_updateEntityAllowNull的参数 == null!");

			return -1;
		}

		PersistenceBroker _dbBroker =  param.getDBBroker();
		// Third argument false, the same call bl_updateEntity makes when its second parameter is
		// "false".
		return _dbBroker.saveEntity(record, false, false);
	}

	/**
	 * insertEntity(InsertableEntity entity)
	 * 向数据表中插入新的数据库记录.
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象.
	 */
	public static int bl_insertEntity(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "bl_insertEntity的参数 != 1");

			return -1;
		}

		Element record = (Element)param.getParaObjectAt(0);

		if (record == null) {
			Debug.dump(appID, "bl_insertEntity的参数 == null!");

			return -1;
		}

		PersistenceBroker _dbBroker =  param.getDBBroker();

		// No criteria marker is set for inserts; the broker's insert result is returned as is.
		return _dbBroker.insert(record);
	}

	/**
	 * deleteEntity(CriteriaEntity entity)
	 * 制定删除条件并删除数据表中的记录.
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象.
	 */
	public static int bl_deleteEntity(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "bl_deleteEntity的参数 != 1");

			return -1;
		}

		Element criteria = (Element)param.getParaObjectAt(0);

		if (criteria == null) {
			Debug.dump(appID, "bl_deleteEntity的参数 == null!");

			return -1;
		}

		// The element's values are marked as equality criteria for choosing the rows to delete.
		criteria.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL, "=");

		PersistenceBroker dbBroker = param.getDBBroker();

		// Passes false; bl_deleteOrTruncateEntity makes the same call with true.
		return dbBroker.delete(criteria, false);
	}

	/**
	 * <pre>
	 * deleteOrTruncateEntity(CriteriaEntity entity)
	 * 制定删除条件并删除数据表中的记录或支持delete table语法的数据库
	 * 使用truncate table语句从数据库中清空指定数据表中的所有数据。只能由表拥有者或用户数据库所有者使用.
	 * 输入参数如下：
	 * _para_0 : 待展开的单个数据实体对象.
	 * </pre>
	 */
	public static int bl_deleteOrTruncateEntity(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "bl_deleteOrTruncateEntity的参数 != 1");

			return -1;
		}

		Element criteria = (Element)param.getParaObjectAt(0);

		if (criteria == null) {
			Debug.dump(appID, "bl_deleteOrTruncateEntity的参数 == null!");

			return -1;
		}

		criteria.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL, "=");

		PersistenceBroker dbBroker = param.getDBBroker();

		// Identical to bl_deleteEntity except that the broker's delete flag is true.
		return dbBroker.delete(criteria, true);
	}

	/**
	 * Closes a cursor by the name given as the single parameter, for use after bl_openCursor.
	 * Returns 1 whenever the broker call returns without throwing.
	 */
	public static int bl_closeCursor(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 1) {
			Debug.dump(appID, "closeCursor的参数 != 1, 无法操作");

			return -1;
		}

		PersistenceBroker dbBroker = param.getDBBroker();

		String cursorName = (String)param.getParaObjectAt(0);

		dbBroker.closeCursor(cursorName);

		return 1;
	}

	/**
	 * Parameters are: 0 criteria element, 1 cursor name, 2 optional Integer start position, 3
	 * optional Integer length, 4 and later field names. For example (crit, "c1", 10, 20, "NAME")
	 * opens c1 from 10 with length 20 over field NAME.
	 */
	public static int bl_openCursor(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() < 2) {
			Debug.dump(appID, "bl_openCursor的参数 < 2, 无法操作");

			return -1;
		}

		Element criteria = (Element)param.getParaObjectAt(0);

		if (criteria == null) {
			Debug.dump(appID, "bl_openCursor的crieria参数 == null, 无法操作");

			return -1;
		}

		String cursor = (String)param.getParaObjectAt(1);

		int paramSize = param.getLength();

		// The capacity of 6 is only an initial sizing; any number of field names can be added.
		Vector vector = new Vector(6);
		int begin = 0;
		// Without a fourth parameter the length falls back to ResultNodeImpl.DEFAULT_LENGTH, and
		// the start position defaults to 0.
		int length = ResultNodeImpl.DEFAULT_LENGTH;

		if (paramSize > 2) {
			// These positions must hold Integer objects; a String such as "10" fails the cast.
			begin = ((Integer)param.getParaObjectAt(2)).intValue();
		}

		if (paramSize > 3) {
			length = ((Integer)param.getParaObjectAt(3)).intValue();
		}

		for (int i = 4; i < paramSize; i++) {
			String fieldName = (String)param.getParaObjectAt(i);
			vector.add(fieldName);
		}

		PersistenceBroker dbBroker = param.getDBBroker();

		return dbBroker.openCursor(criteria, cursor, begin, length, vector);
	}

	public static int bl_openAllFieldCursor(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() < 2) {
			Debug.dump(appID, "bl_openAllFieldCursor的参数 < 2, 无法操作");

			return -1;
		}

		Element criteria = (Element)param.getParaObjectAt(0);

		if (criteria == null) {
			Debug.dump(appID, "bl_openAllFieldCursor的crieria参数 == null, 无法操作");

			return -1;
		}

		// Sets the field attribute on the criteria before delegating, so bl_openCursor receives
		// the changed element through the same BizContext.
		criteria.setAttribute(DBTagMacro.ATTR_ENTITY_FUNCTIONALL,
		                      DBTagMacro.ATTR_FIELD_VALUE_NOT);

		// Delegation repeats the argument checks and returns the broker's openCursor result.
		return bl_openCursor(DomReference, param);
	}

	/**
	 * Parameters are the target element and the cursor name; the next row from that cursor is
	 * copied into the target element.
	 */
	public static int bl_fetchCursor(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 2) {
			Debug.dump(appID, "fetchCursor的参数 != 2, 无法操作");

			return -1;
		}

		Element oldElement = (Element)param.getParaObjectAt(0);

		String cursor = (String)param.getParaObjectAt(1);

		if (oldElement == null) {
			Debug.dump(appID, "fetchCursor的Element参数 == null, 无法操作");

			return -1;
		}

		PersistenceBroker dbBroker = param.getDBBroker();

		// The broker builds the fetched row in the target element's own document.
		Element newElement = dbBroker.fetchCursor(oldElement.getOwnerDocument(),
		                                          cursor);

		// A null row means the cursor has nothing more to return, reported as 0.
		if (newElement == null) {
			return 0;
		}

		XMLTranslator xmlTool = new XMLTranslator();

		NodeList list = newElement.getChildNodes();

		int length = list.getLength();

		// Only element children are copied, by field name, into the target element; text and other
		// node types are skipped.
		for (int i = 0; i < length; i++) {
			Node node = list.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String name = xmlTool.getNodeName(node);
				String value = xmlTool.getElementValue((Element)node);

				// A missing value is written as an empty string instead of being skipped.
				if (value == null) {
					value = "";
				}

				xmlTool.setFieldValue(oldElement, name, value);
			}
		}

		String rowNum = newElement.getAttribute(DBTagMacro.ATTR_ROW_NUM);

		// rowNum is copied only when present; otherwise the target keeps whatever rowNum it
		// already had.
		if ((rowNum != null) && (!rowNum.equals(""))) {
			oldElement.setAttribute(DBTagMacro.ATTR_ROW_NUM, rowNum);
		}

		return 1;
	}

	public static int bl_saveList(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() > 2) {
			Debug.dump(appID, "Error : size of bl_saveList params > 2");

			return -1;
		}

		PersistenceBroker dbBroker = param.getDBBroker();

		Element list = (Element)param.getParaObjectAt(0);
		boolean isIgnoreNull = true;

		// A null list returns -1 without any log message, unlike the other methods.
		if (list == null) {
			return -1;
		}

		if (param.getLength() == 2) {
			// Same "false"-only rule as bl_saveEntity: any other value keeps nulls ignored.
			isIgnoreNull = !("false".equals((String)param.getParaObjectAt(1)));
			Logger.debug(
				new DBBizlets(),
				"Save List not ignore Field NULL Value: isIgnoreNull = " + isIgnoreNull);
		}

		return dbBroker.saveList(list, isIgnoreNull);
	}

	/**
	 * 关联实体对象查询，按父实体的关联字段展开子实体。
	 * 输入参数如下：
	 * param[0]：被展开的子实体对象
	 * param[1]：关联的父实体
	 *
	 * @param DomReference 用于构建关联实体的Document
	 * @param param 参数实体
	 * 
	 * @return 0 未找到记录，1 找到一条记录，-1 参数错误、关联不存在或记录不唯一
	 * @throws DataServiceException 
	 * @throws BizServiceException 
	 */
	public static int bl_expandRelationEntityAll(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 2) {
			Debug.dump(appID, "bl_expandRelationEntityAll的参数 != 2");

			return -1;
		}

		Element childElt = (Element)param.getParaObjectAt(0);

		Element parentElt = (Element)param.getParaObjectAt(1);
		
		if (null == parentElt || null == childElt) {
			Debug.dump(appID, "bl_expandRelationEntityAll的参数 == null!");
		    return -1;
		}

		PersistenceBroker _dbBroker =  param.getDBBroker();
		// CascadeQuery builds the child from the parent, using DomReference for any nodes it
		// needs; a false result is treated as a missing relation or missing related field data.
		if (!new CascadeQuery(_dbBroker.getAppID()).
		         buildRelationalEntity(DomReference, parentElt, childElt)) {
			Debug.dump(appID, "关联不存在或者关联字段的数据不存在");
			return -1;
		}

		// The criteria marker is set only after the relational build succeeds, and the result is
		// then mapped to 0/1/-1 as in bl_expandEntity.
		childElt.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL, "=");
		_dbBroker.expandAll(childElt);

		String rowNum = childElt.getAttribute(DBTagMacro.ATTR_ROW_NUM);
		int count = 0;

		if ((rowNum != null) && (!rowNum.equals(""))) {
			count = Integer.parseInt(rowNum);
		}

		if (count == 0) {
			return 0;
		} else if (count == 1) {
			return 1;
		}

		return -1;
	}

	/**
	 * 关联实体对象查询，只查询从实体中符合条件的记录。
	 * 输入参数如下：
	 * param[0]：存储查询结果的Element
	 * param[1]：关联的父实体
	 * param[2]：子实体名称
	 */
	public static int bl_queryRelationEntityAll(Document DomReference, BizContext param)
	        throws DataServiceException, BizServiceException {
		String appID = param.getDBBroker().getAppID();

		if (param.getLength() != 3) {
			Debug.dump(appID, "bl_queryRelationEntityAll的参数 != 3");

			return -1;
		}

		Element resultList = (Element)param.getParaObjectAt(0);

		Element parentElt = (Element)param.getParaObjectAt(1);

		String childEntityName = (String)param.getParaObjectAt(2);
		
		if (null == resultList || null == parentElt || null == childEntityName) {
			Debug.dump(appID, "bl_queryRelationEntityAll的参数 == null!");
		    return -1;
		}

		PersistenceBroker _dbBroker =  param.getDBBroker();
		// A fresh child element is created in DomReference from the entity name, so DomReference
		// must not be null here.
		Element childElt = DomReference.createElement(childEntityName);

		if (!new CascadeQuery(_dbBroker.getAppID()).
		         buildRelationalEntity(DomReference, parentElt, childElt)) {
			Debug.dump(appID, "关联不存在或者关联字段的数据不存在");
			return -1;
		}

		childElt.setAttribute(DBTagMacro.ATTR_ENTITY_CRITERIAALL, "=");
		// Rows matching the built child criteria go into resultList, where rowNum is then read.
		_dbBroker.findAll(resultList, childElt);

		String rowNum = resultList.getAttribute(DBTagMacro.ATTR_ROW_NUM);
		int count = 0;

		if ((rowNum != null) && (!rowNum.equals(""))) {
			count = Integer.parseInt(rowNum);
		}

		if (count == 0) {
			return 0;
		} else if (count > 0) {
			// Any positive count is success; for example 3 related rows return 1.
			return 1;
		}

		return -1;
	}
}
