/*
 * Reassembles the SQL text stored for a virtual view. The text is first normalized and cut down to
 * its SELECT statement. Each table list after a FROM or JOIN keyword is then re-emitted token by
 * token, up to the next clause keyword. A dialect picked in getInstance fixes the keyword arrays
 * that drive this: start keywords mark where a table list begins, reference-end keywords mark
 * where it stops, and the rest classify single tokens. replaceRecursiveViewString normalizes first
 * because the keyword searches only match words padded by spaces.
 */
package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.core.dataservice.FormatException;

import java.util.StringTokenizer;

public class ReplacedVirtualView {

	/**
	 * Dialect codes for getInstance.
	 */
	public static final int ANSI_SQL99 = 0;

	public static final int ORACLE_SQL = 1;
	
	public static final int IBMDB2_SQL = 2;
	
	public static final int SQLSERVER_SQL = 3;
	/** 无关关键字 */
	private static final int NOT_KW_TYPE = 0;

	/** 表别名关键字类型 */
	private static final int ALIAS_KW_TYPE = 1;

	/** 忽略关键字类型 */
	private static final int IGNORE_KW_TYPE = 2;

	/** 表开始关键字类型 */
	private static final int TABLE_START_KW_TYPE = 3;

	/** 表结束束关键字类型 */
	private static final int TABLE_END_KW_TYPE = 4;

	/** 表别名关键字 */
	private static final String ALIAS_STR = "AS";

	/** 表或视图引用的结束关键字字符串数组 */
	private String[] tableRefEndKWs;

	/** 表或视图开始的关键字字符串数组 */
	private String[] aTableStartKWs;

	/** 表或视图结束的关键字字符串数组 */
	private String[] aTableEndKWs;

	/** 忽略的关键字字符串数组 */
	private String[] ignoreKWs;

	/**
	 *  获取指定数据库的实例
	 * @param sqlType 数据类型
	 * @param appID 应用ID
	 */
	public static ReplacedVirtualView getInstance(int sqlType, String appID) {
		ReplacedVirtualView result = null;
		// ORACLE_SQL and SQLSERVER_SQL get their own keyword sets; ANSI_SQL99, IBMDB2_SQL and any
		// unknown code fall through to the SQL99 sets. Each call creates a new instance.
		if (sqlType == ORACLE_SQL) {
			result = new ReplacedVirtualView(ORA_TBREF_END_KWs, ORA_TB_START_KWs, ORA_TB_END_KWs,ORA_TB_IGNORE_KWs, appID);
		}else if(sqlType == SQLSERVER_SQL){
			result = new ReplacedVirtualView(MSSQL_TBREF_END_KWs, MSSQL_TB_START_KWs, MSSQL_TB_END_KWs, MSSQL_TB_IGNORE_KWs, appID);
		} else {
			result = new ReplacedVirtualView(SQL99_TBREF_END_KWs, SQL99_TB_START_KWs, SQL99_TB_END_KWs,
								SQL99_TB_IGNORE_KWs, appID);
		}
		return result;		
	}

	/** SQL99标准:表或视图引用的结束关键字字符串数组 */
	private static final String[] SQL99_TBREF_END_KWs = { "UNION", "WHERE",
			"GROUP", "HAVING", "ORDER" };

	/** SQL99标准:表或视图开始的关键字字符串数组 */
	private static final String[] SQL99_TB_START_KWs = { "FROM", "JOIN" };

	/** SQL99标准:表或视图结束的关键字字符串数组 */
	private static final String[] SQL99_TB_END_KWs = { "INNER", "CROSS",
			"NATURAL", "LEFT", "RIGHT", "FULL", " OUTER", "ON" };

	/** SQL99标准:忽略的关键字字符串数组 */
	private static final String[] SQL99_TB_IGNORE_KWs = new String[0];

	/** Oracle数据库:表或视图引用的结束关键字字符串数组 */
	private static final String[] ORA_TBREF_END_KWs = { "WHERE", "START",
			"CONNECT", "GROUP", "HAVING", "MODEL", "UNION", "INTERSECT",
			"MINUS", "ORDER", "FOR" };

	/** Oracle数据库:表或视图开始的关键字字符串数组 */
	private static final String[] ORA_TB_START_KWs = { "FROM", "ONLY", "JOIN" };

	/** Oracle数据库:表或视图结束的关键字字符串数组 */
	private static final String[] ORA_TB_END_KWs = { "PARTITION",
			"SUBPARTITION", "@", "(", "INNER", "CROSS", "NATURAL", "LEFT",
			"RIGHT", "FULL", " OUTER", "ON", "USING" };
	
	/** Oracle数据库:忽略的关键字字符串数组 */
	private static final String[] ORA_TB_IGNORE_KWs = new String[0];

	/** MsSQL数据库:表或视图引用的结束关键字字符串数组 */
	protected static final String[] MSSQL_TBREF_END_KWs = { "UNION", "WHERE",
			"GROUP", "HAVING", "ORDER", "COMPUTE", "FOR", "OPTION" };
	
	/** MsSQL数据库:表或视图开始的关键字字符串数组 */
	protected static final String[] MSSQL_TB_START_KWs = { "FROM", "JOIN"};

	/** MsSQL数据库:表或视图结束的关键字字符串数组 */
	protected static final String[] MSSQL_TB_END_KWs = { "WITH", "OPENXML", "INNER", "LEFT",
			"RIGHT", "FULL", " OUTER", "ON"};
	
	/** MsSQL数据库:忽略的关键字字符串数组 */
	protected static final String[] MSSQL_TB_IGNORE_KWs = new String[0];	
	
	private String appID;

	/**
	 * 私有的构造函数
	 * @param tbRefEndKWs 表或视图引用的结束关键字字符串数组
	 * @param aTbStartKWs 表或视图开始的关键字字符串数组
	 * @param aTbEndKWs 表或视图结束的关键字字符串数组
	 * @param ignoreKWs 忽略的关键字字符串数组
	 * @param appID 应用ID
	 */
	private ReplacedVirtualView(String[] tbRefEndKWs, String[] aTbStartKWs,
			String[] aTbEndKWs, String[] ignoreKWs, String appID) {
		this.tableRefEndKWs = tbRefEndKWs;
		this.aTableStartKWs = aTbStartKWs;
		this.aTableEndKWs = aTbEndKWs;
		this.ignoreKWs = ignoreKWs;
		this.appID = appID;
	}

	/**
	 * 替换递归视图的SQL
	 * @param oldSql 需要替换SQL
	 * @param viewName 被替换的视图名称
	 * @return 替换递归视图后的SQL
	 * @throws FormatException
	 */
	public String replaceRecursiveViewString(String oldSql, String viewName)
			throws FormatException {
		// A null script is rejected before any parsing, with the view name in the message.
		if (oldSql == null) {
			throw new FormatException("The sql script of virtual view "
					+ viewName
					+ " is  required in the EOS Dict Mapping!");
		}
		// A null result means no SELECT keyword was found after normalization.
		String appendSql = filterCreateSQL(oldSql);
		if (appendSql == null) {
			throw new FormatException("The sql script of view " + viewName
					+ " stored in the EOS Dict Mapping is wrong, the sql is:"
					+ oldSql);
		}
		// initSite marks how far text has been copied; each pass copies up to a table list,
		// rebuilds that list, and resumes at its end keyword.
		int initSite = 0, startEntitysSite = 0, endEntitysSite = 0;
		StringBuffer result = new StringBuffer();
		// For "select a from t where x = 1 " the table list runs from 14 to 15, so "select a from
		// " is copied, " t" is rebuilt, and copying resumes at the space before "where".
		while ((startEntitysSite = getEntitysStartSite(appendSql, initSite)) >= 0) {
			endEntitysSite = getEntitysEndSite(appendSql, startEntitysSite);
			result.append(appendSql.substring(initSite, startEntitysSite));
			repaceEntityWithSql(result, appendSql.substring(startEntitysSite,
					endEntitysSite));
			initSite = endEntitysSite;
		}
		// initSite stays 0 when no start keyword is found at all, and that case is reported as
		// malformed view SQL.
		if (initSite <= 0) {
			throw new FormatException("The sql script of view " + viewName
					+ " stored in the EOS Dict Mapping is wrong, the sql is:"
					+ oldSql);
		}
		// After the loop endEntitysSite equals initSite, so this copies the clauses that follow
		// the last table list.
		result.append(' ');
		result.append(appendSql.substring(endEntitysSite));
		return result.toString();
	}

	/**
	 * 替换表名称到SQL
	 * @param sqlBuf 需要替换SQL
	 * @param entitysStr 需要替换表名称
	 * @throws FormatException
	 */
	private void repaceEntityWithSql(StringBuffer sqlBuf, String entitysStr)
			throws FormatException {
		// Splits the table list on commas and writes the commas back between items, then splits
		// each item on whitespace. Every branch appends the current token after one space; the
		// keyword class only changes how the following tokens are consumed.
		StringTokenizer st1 = new StringTokenizer(entitysStr, ",");
		String currentStr = null, preStr1 = null;
		int i = 0;
		boolean isVirtualView, startTable;
		while (st1.hasMoreElements()) {
			if (++i > 1) {
				sqlBuf.append(',');
			}
			StringTokenizer st2 = new StringTokenizer(st1.nextToken());
			isVirtualView = false;
			startTable = true;
			while (st2.hasMoreElements()) {
				currentStr = st2.nextToken();
				switch (getKeyWordType(currentStr)) {
				case ALIAS_KW_TYPE:
					startTable = false;
					// AS pulls the next token in as the alias; an item ending in AS makes
					// nextToken throw NoSuchElementException.
					sqlBuf.append(' ' + currentStr + ' ' + st2.nextToken());
					break;
				// An ignore keyword copies the rest of the item as it stands and ends that item.
				case IGNORE_KW_TYPE:
					startTable = false;
					sqlBuf.append(preStr1 == null ? "" : ' ' + preStr1);
					sqlBuf.append(' ' + currentStr);
					while (st2.hasMoreElements()) {
						sqlBuf.append(' ' + st2.nextToken());
					}
					break;
				case TABLE_START_KW_TYPE:
					sqlBuf.append(preStr1 == null ? "" : ' ' + preStr1);
					sqlBuf.append(' ' + currentStr);
					startTable = true;
					break;
				case TABLE_END_KW_TYPE:
					sqlBuf.append(preStr1 == null ? "" : ' ' + preStr1);
					sqlBuf.append(' ' + currentStr);
					startTable = false;
					break;
				default:
					if (!isVirtualView) {
						sqlBuf.append(preStr1 == null ? "" : ' ' + preStr1);
					}
					sqlBuf.append(' ' + currentStr);
					isVirtualView = false;
					break;
				}
				preStr1 = null;
			}
			sqlBuf.append(preStr1 == null ? "" : ' ' + preStr1);
		}
	}

	/**
	 * 获取关键字类别
	 * @param testWord 关键字
	 */
	private int getKeyWordType(String testWord) {
		// Checks run in a fixed order: AS first, then ignore, start and end keywords, so a word in
		// two arrays takes the earlier class.
		int result = NOT_KW_TYPE;
		if (ALIAS_STR.equalsIgnoreCase(testWord)) {
			result = ALIAS_KW_TYPE;
		} else if (isKeyWord(ignoreKWs, testWord)) {
			result = IGNORE_KW_TYPE;
		} else if (isKeyWord(aTableStartKWs, testWord)) {
			result = TABLE_START_KW_TYPE;
		} else if (isKeyWord(aTableEndKWs, testWord)) {
			result = TABLE_END_KW_TYPE;
		}
		return result;
	}

	/**
	 * 判断是否为关键字
	 * @param kws 关键词
	 * @param testWord 需要判断的字符串
	 */
	private boolean isKeyWord(String[] kws, String testWord) {
		for (int i = 0; i < kws.length; i++) {
			// Each test is a case-insensitive match on the whole token, so an entry holding a
			// space can never match a whitespace-split token.
			if (kws[i].equalsIgnoreCase(testWord)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取表或视图开始的位置
	 * @param sqlString SQL字符串
	 * @param startSite 开始位置
	 */
	private int getEntitysStartSite(String sqlString, int startSite) {
		// Searches from startSite for each start keyword with a space on each side and returns the
		// index just past a match (the keyword length plus the two spaces), or -1 if none occurs;
		// " FROM " at 8 gives 14.
		String upperCaseSQL = sqlString.toUpperCase();
		int tmp, result = Integer.MAX_VALUE;
		for (int i = 0; i < aTableStartKWs.length; i++) {
			tmp = upperCaseSQL.indexOf(' ' + aTableStartKWs[i] + ' ',
					startSite);
			if (tmp >= startSite && tmp < result) {
				result = tmp + aTableStartKWs[i].length() + 2;
			}
		}
		if (result == Integer.MAX_VALUE) {
			result = -1;
		}
		return result;
	}

	/**
	 * 获取表或视图结束位置
	 * @param sqlString SQL字符串
	 * @param startSite 开始位置
	 */
	private int getEntitysEndSite(String sqlString, int startSite) {
		// Returns the index of the leading space of the earliest reference-end keyword at or after
		// startSite, or the full length when none follows, so the table list runs to the end of
		// the text.
		String upperCaseSQL = sqlString.toUpperCase();
		int tmp, result = sqlString.length();
		for (int i = 0; i < tableRefEndKWs.length; i++) {
			tmp = upperCaseSQL.indexOf(' ' + tableRefEndKWs[i] + ' ',
					startSite);
			if (tmp >= startSite && tmp < result) {
				result = tmp;
			}
		}
		return result;
	}

	/**
	 *  格式化SQL,用空格区分SQL中的每个字符串,即左右括号前后都是空格
	 * @param createSQL 需要格式化的SQL
	 */
	private String filterCreateSQL(String createSQL) {
		// Starts at 0 for text beginning "SELECT ", otherwise at the space before the first "
		// SELECT ", so "create view v as select ..." keeps " select ...".
		createSQL = trimString(createSQL);
		String upperCaseSQL = createSQL.toUpperCase();
		int selectSite = 0;
		if (!upperCaseSQL.startsWith("SELECT ")) {
			selectSite = upperCaseSQL.indexOf(" SELECT ");
		}
		if (selectSite < 0) {
			return null;
		} else {
			// trimString ends non-blank text with exactly one space, so a trailing semicolon
			// always appears as "; " and is dropped together with that space.
			if (upperCaseSQL.endsWith("; ")) {
				return createSQL.substring(selectSite, createSQL.length() - 2);
			} else {
				return createSQL.substring(selectSite);
			}
		}
	}

	/**
	 * 空格分离字符串
	 * @param oldString 需要分离的字符串
	 */
	private String trimString(String oldString) {
		// Drops leading whitespace, collapses each run of whitespace into one space, adds a space
		// after each '(' and before each ')', and leaves one trailing space; "a(b)" becomes "a( b
		// ) ".
		char[] chars = oldString.toCharArray();
		int i;
		for (i = 0; i < chars.length && Character.isWhitespace(chars[i]); i++)
			;
		StringBuffer sb = new StringBuffer();
		while (i < chars.length) {
			if (Character.isWhitespace(chars[i])) {
				sb.append(' ');
				while (i < chars.length && Character.isWhitespace(chars[i])) {
					i++;
				}
			} else {
				if (chars[i] == ')') {
					sb.append(' ');
				}
				sb.append(chars[i]);
				if (chars[i] == '(') {
					sb.append(' ');
				}
				i++;
			}
		}
		// No space is added when the text ends in whitespace, because the collapsed run already
		// supplied one; blank input stays empty.
		if (i > 0 && !Character.isWhitespace(chars[i - 1])) {
			sb.append(' ');
		}
		return sb.toString();
	}
}
