/*
 * Shared names for the attributes and elements used on entity XML, plus int codes for table kind
 * and digest checks. DBBizlets sets the criteria and field attributes and reads rowNum through
 * these names.
 */
package com.peldelia.tp.core.dataservice;

/**
 * <p>Title: DRPlus</p>
 * <p>Description: Tag宏定义其定义了所有在配置文件中所需要的
 * 宏参数。
 * </p>
 */
public interface DBTagMacro {
	public static final String ATTR_ENTITY_NAME = "entityName";
	/**
	 * Entity-level and field-level constants share the string "field", as the two criteria
	 * constants share "criteria". Setting either one on the same element therefore writes the same
	 * attribute.
	 */
	public static final String ATTR_ENTITY_FUNCTIONALL = "field";
	public static final String ATTR_ENTITY_CRITERIAALL = "criteria";
	public static final String ATTR_FIELD_NAME = "fieldName";
	public static final String ATTR_FIELD_FUNCTION = "field";
	/**
	 * The same "0" value serves both ATTR_FIELD_VALUE_NOT and ATTR_FIELD_VALUE_NOT_CRITERIA.
	 */
	public static final String ATTR_FIELD_VALUE_NOT = "0";
	public static final String ATTR_FIELD_CRITERIA = "criteria";
	public static final String ATTR_FIELD_VALUE_NOT_CRITERIA = "0";
	public static final String ATTR_FIELD_CRITERIA_VALUE = "criteriaValue";
	public final static String ATTR_FIELD_PATTERN = "pattern";
	/**
	 * The broker writes the matched-row count into this attribute; DBBizlets parses it to choose
	 * its 0/1/-1 results.
	 */
	public static final String ATTR_ROW_NUM = "rowNum";

	public static final String ELEMENT_ORDERBY = "orderby";
	public static final String ELEMENT_ORDERBY_COLUMN_NAME = "col";

	public static final String ELEMENT_GROUPBY = "groupby";
	public static final String ELEMENT_GROUPBY_COLUMN_NAME = "col";

	public static final String ELEMENT_HAVING = "having";

	public static final String ATTR_ORDER = "order";
	public static final String ATTR_RESULT_LENGTH = "length";

	public static final String ATTR_RESULT_BEGIN = "begin";
	public static final String ATTR_RESULT_NODE_NAME = "result";

	/**
	 * Table-kind codes with distinct single-bit values, 1 and 2.
	 */
	public static final int MEMORY_TABLE   = 0x0001;
	public static final int DATABASE_TABLE = 0x0002;

	public static final String ATTR_JOIN_VIEW_NAME = "entityName";
	public static final String ATTR_ALIAS = "alias";
	public static final String ATTR_CRITERIA_TYPE = "criteriaType";
    public static final String CRITERIA_TYPE_SEARCH = "search";
    public static final String CRITERIA_TYPE_JOIN = "join";
	public static final String ATTR_CRITERIA_PATTERN = "criteriaPattern";

	public final static String ATTR_DISTINCT = "distinct";

	//增加标识默认entity定义的名字
	public static final String DEFAULT_ENTITY_ELEMENT_NAME = "entity";

	/**
	 * Digest check results: 0 invalid, 1 valid, -1 when the node is not an entity.
	 */
	public final static int DIGEST_VERIFY_INVALID  = 0;
	public final static int DIGEST_VERIFY_VALID    = 1;
	public final static int DIGEST_VERIFY_NOT_ENTITY = -1;
}
