/*
 * Collects every data-source entry declared for one named unit and answers lookups by unitID,
 * falling back to a default entry. Parsing runs in this order. First the element must be named
 * "unit" with a non-blank name attribute. Then each element child goes through
 * DataSourceConfig.parse and is stored under its unitID. If no child yields an entry, the unit
 * element itself is read in the old single-source format and made the default. The two getters
 * share one lookup order: null ID uses the default, then a map hit, then the default again, else
 * null.
 */
package com.peldelia.tp.core.dataservice.xml;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UnitDataSourceConfig {

	String unitName = null;

	/**
	 * Maps unitID to DataSourceConfig. A later child with the same unitID replaces the earlier
	 * one.
	 */
	HashMap configs = new HashMap();

	/**
	 * The child most recently parsed with default="true", or the forced old-format entry. It stays
	 * null when no child is flagged.
	 */
	DataSourceConfig defaultConfig = null;

	private static String eleName = "unit";

	private static String attrNameName = "name";

	/**
	 * 获取数据源名称
	 *
	 * @param unitID
	 *            如果单元ID为null，则获取默认数据源
	 * @return 如果unitID获取为空或者查询不到则返回默认数据源，如果默认数据源也没有，则返回null。
	 */
	String getDataSourceName(String unitID) {
		// With a null unitID and no default, control reaches configs.get(null). That finds
		// nothing, because stored keys come from non-null unitIDs or a non-blank unit name, so the
		// method returns null.
		if (unitID == null && defaultConfig != null) {
			return defaultConfig.dataSourceName;
		} else {
			// For example, if unitID "u9" is absent from the map and a default exists, the
			// default's data-source name is returned.
			DataSourceConfig config = (DataSourceConfig) configs.get(unitID);
			if (config != null) {
				return config.dataSourceName;
			} else {
				if (defaultConfig != null) {
					return defaultConfig.dataSourceName;
				} else {
					return null;
				}
			}
		}
	}

	/**
	 * 获取数据库类型
	 *
	 * @param unitID
	 *            如果单元ID为null，则获取默认数据库类型
	 * @return 如果unitID获取为空或者查询不到则返回默认数据库类型，如果默认数据库类型也没有，则返回null。
	 */
	String getDBType(String unitID) {
		// Same lookup order as getDataSourceName, returning the database type instead of the
		// source name.
		if (unitID == null && defaultConfig != null) {
			return defaultConfig.databaseType;
		} else {
			DataSourceConfig config = (DataSourceConfig) configs.get(unitID);
			if (config != null) {
				return config.databaseType;
			} else {
				if (defaultConfig != null) {
					return defaultConfig.databaseType;
				} else {
					return null;
				}
			}
		}
	}

	/**
	 * 从文件节点上分析信息
	 *
	 * @param translator
	 *            xmlTranslator。如果为空,返回null
	 * @param element
	 *            unit文件节点。如果为空,返回null
	 */
	static UnitDataSourceConfig parseUnitDataSourceConfig(
			XMLTranslator translator, Element element) {
		if (element == null || translator == null) {
			return null;
		}
		if (!element.getNodeName().equals(eleName)) {
			return null;
		}

		String unitName = translator.getNodeAttr(element, attrNameName);
		// A name made only of spaces counts as missing, so "  " is rejected like null.
		if (unitName == null || unitName.trim().equals("")) {
			return null;
		} else {
			UnitDataSourceConfig unitConfig = new UnitDataSourceConfig();
			unitConfig.unitName = unitName;
			NodeList nodeList = element.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				// Skips text and comment nodes, such as whitespace between child tags.
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					DataSourceConfig config = DataSourceConfig.parse(
							translator, unitName, (Element) node);
					if (config != null) {
						unitConfig.configs.put(config.unitID, config);
						if (config.isDefault) {
							// If several children are flagged default, the last one in document
							// order wins.
							unitConfig.defaultConfig = config;
						}
					}
				}
			}
			// Reached only when no child element parsed as an entry, which is how an old-format
			// file with no unitID-bearing children is recognised.
			if (unitConfig.configs.isEmpty()) {
				DataSourceConfig config = DataSourceConfig.parseOldFile(
						translator, unitName, element);
				config.isDefault = true;
				// Stored under the unit name, which parseOldFile also used as unitID when the
				// element had none.
				unitConfig.configs.put(config.unitName, config);
				unitConfig.defaultConfig = config;
			}
			return unitConfig;
		}
	}
}
