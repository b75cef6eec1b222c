/*
 * Extracts the output column names of a SELECT statement and wraps them as FieldNode objects.
 * parseAlias cuts out the text between SELECT and FROM, fieldList splits it on commas outside
 * parentheses, and findColName picks each item's alias or trailing name. For the sample in main,
 * the result is [sdfsd, a, MYLISTOPT]. appID is used only for error logging.
 */
package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.ArrayList;
import java.util.List;

public class SQLUtil {

	private String appID;
	
	public SQLUtil(String appID){
		this.appID = appID;
	}

	/**
	 * 将alias集合转换为FieldNode集合，alias为null时返回null
	 * @param alias 字段别名集合
	 */
	public List alias2FieldNodeList(List alias) {
		List fieldNodeList = null;
		if (alias != null) {
			fieldNodeList = new ArrayList();
			for (int i = 0; i < alias.size(); i++) {
				// Each alias fills only the last constructor argument, and every element of the
				// list must be a String.
				fieldNodeList.add(new FieldNode(null, null, 0, null, (String) alias.get(i)));
			}
		}
		return fieldNodeList;
	}

	/**
	 * 解析SQL中的alias，返回字段的集合
	 * @param sql 字符串仅支持 "SELECT" 开头的字符串, 支持"AS"或简化
	 * @throws FormatException
	 */
	public List parseAlias(String sql) {
		// 无field判断
		if (sql == null || sql.trim().equals("")) {
			LogImpl.logError(appID, this, "SQLUtil.parseAlias() : The SELECT SQL == null");
			return null;
		}
		sql = sql.trim();
		String upperSQL = sql.toUpperCase();

		if (!upperSQL.startsWith("SELECT")) {
			// 必须是select开头
			LogImpl.logError(appID, this, "SQLUtil.parseAlias() : The SQL is not start by 'SELECT' " + sql);
			return null;
		}

		// The FROM boundary is searched in the upper-cased copy but applied to the original text,
		// and four whitespace layouts are tried in order. If none matches, end stays -1 and the
		// substring call fails, which is rethrown as FormatException.
		int end = upperSQL.indexOf(" FROM ");
		// 默认用SQL标准格式"SELECT ... FROM ..."
		if (end == -1) {
			end = upperSQL.indexOf(" \nFROM\n ");
		}
		if (end == -1) {
			end = upperSQL.indexOf(" \nFROM ");
		}
		if (end == -1) {
			end = upperSQL.indexOf(" FROM\n ");
		}

		try {
			return fieldList(sql.substring("SELECT ".length(), end));
		} catch (Exception e) {
			throw new FormatException(e);
		}
	}

	private static List fieldList(String names) {
		if (names == null && names.trim().equals("")) {
			return null;
		}

		List v = new ArrayList();
		// Distinct
		int distinctPos = names.trim().toLowerCase().indexOf("distinct ");
		if (distinctPos == 0) {
			names = names.trim().substring("distinct ".length());
		}

		names = names.trim();
		// The added trailing comma lets the last item be emitted by the same branch as the others.
		names = names.concat(",");
		int parenDepth = 0; // 0：normal, >0：func status
		int i = 0, length = names.length();
		StringBuffer name = new StringBuffer();
		while (i < length) {
			char cur = names.charAt(i);
			// Parentheses change the depth but are still copied into the item, so "f(a,b) c" stays
			// a single item.
			if (cur == '(') {
				parenDepth++;
			} else if (cur == ')') {
				parenDepth--;
			} else if (cur == ',' && parenDepth == 0) {
				// find
				String aliasName = findColName(name.toString());
				v.add(aliasName);
				name = new StringBuffer();
				i++;
				continue;
			}
			name.append(names.charAt(i));
			i++;
		}
		return v;
	}

	private static String findColName(String str) {
		String fieldName = null;
		str = str.trim();

		// not a function，略去function的解析
		int asPos = str.toUpperCase().indexOf(" AS ");
		// Without AS, the text after the last space, dot or + - * / is taken, e.g. "t.PRICE * 2
		// total" gives "total"; with AS, matched case-insensitively, everything after the first "
		// AS " is the alias.
		if (asPos == -1) {
			StringBuffer buffer = new StringBuffer();
			// 判断运算符
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c == ' ' || c == '.' || c == '+' || c == '-' || c == '*' || c == '/') {
					buffer = new StringBuffer();
				} else {
					buffer.append(c);
				}
			}
			fieldName = buffer.toString();
		} else {
			// 取AS之后的别名
			fieldName = str.substring(asPos + " AS ".length());
		}
		return fieldName;
	}

	public static void main(String[] args) {
		String sql =
		"Select a.BANNEROPT as sdfsd, a.FAVCATEGORY + 1 aS a,  MYLISTOPT From Profile";
				System.out.println(new SQLUtil(XMLConfigLoader.getDefaultAppID()).parseAlias(sql));

	}

}
