/*
 * Builds one data-source entry from a DOM element named "unit". The entry holds the unitID
 * attribute, the text of the work_source and databaseType children, and the "default" attribute.
 * Two parse paths exist. parse rejects an element that has no unitID. parseOldFile accepts one and
 * uses the supplied unit name as the unitID. The fields are package-private, and
 * UnitDataSourceConfig reads them directly; it also sets isDefault after construction on the
 * old-format path.
 */
package com.peldelia.tp.core.dataservice.xml;

import org.w3c.dom.Element;

public class DataSourceConfig {

	String unitName = null;

	String unitID = null;

	String dataSourceName = null;

	String databaseType = null;

	/**
	 * Set from the "default" attribute, but UnitDataSourceConfig can force it to true after
	 * parsing.
	 */
	boolean isDefault = false;

	private static String eleName = "unit";

	private static String attrUnitIDName = "unitID";

	private static String attrDefaultName = "default";

	private static String eleSourceName = "work_source";

	private static String eleDBTypeName = "databaseType";

	/**
	 * Builds a non-default entry by passing false to the five-argument constructor.
	 */
	DataSourceConfig(String unitName, String unitID, String dataSourceName,
			String databaseType) {
		this(unitName, unitID, dataSourceName, databaseType, false);
	}

	DataSourceConfig(String unitName, String unitID, String dataSourceName,
			String databaseType, boolean isDefault) {
		this.unitName = unitName;
		this.dataSourceName = dataSourceName;
		this.databaseType = databaseType;
		this.isDefault = isDefault;
		this.unitID = unitID;
	}

	/**
	 * Returns null in three cases: translator or element is null, the element is not named "unit",
	 * or it has no unitID attribute. The missing-unitID case is what makes UnitDataSourceConfig
	 * fall back to parseOldFile. The unitName argument is stored as given and not read from the
	 * element.
	 */
	static DataSourceConfig parse(XMLTranslator translator, String unitName,
			Element element) {
		if (element == null || translator == null) {
			return null;
		}
		if (!element.getNodeName().equals(eleName)) {
			return null;
		}
		String unitID = translator.getNodeAttr(element, attrUnitIDName);
		if (unitID == null) {
			return null;
		}
		String dataSourceName;
		String databaseType;
		Element e;
		e = translator.getLowElementByName(element, eleSourceName);
		dataSourceName = translator.getElementValue(e);

		e = translator.getLowElementByName(element, eleDBTypeName);
		databaseType = translator.getElementValue(e);
		String attrDefault = translator.getNodeAttr(element, attrDefaultName);
		boolean isDefault = false;
		// The comparison is exact and case-sensitive, so "TRUE" or "yes" leaves the entry
		// non-default.
		if (attrDefault != null && attrDefault.equals("true")) {
			isDefault = true;
		}

		return new DataSourceConfig(unitName, unitID, dataSourceName,
				databaseType, isDefault);
	}

	/**
	 * Same steps as parse, except that a missing unitID is replaced by unitName instead of
	 * rejecting the element. An old-format unit element with name "crm" and no unitID therefore
	 * yields unitID "crm".
	 */
	static DataSourceConfig parseOldFile(XMLTranslator translator,
			String unitName, Element element) {
		if (element == null || translator == null) {
			return null;
		}
		if (!element.getNodeName().equals(eleName)) {
			return null;
		}
		String unitID = translator.getNodeAttr(element, attrUnitIDName);
		if (unitID == null) {
			unitID = unitName;
		}
		String dataSourceName;
		String databaseType;
		Element e;
		e = translator.getLowElementByName(element, eleSourceName);
		dataSourceName = translator.getElementValue(e);

		e = translator.getLowElementByName(element, eleDBTypeName);
		databaseType = translator.getElementValue(e);
		String attrDefault = translator.getNodeAttr(element, attrDefaultName);
		boolean isDefault = false;
		if (attrDefault != null && attrDefault.equals("true")) {
			isDefault = true;
		}

		return new DataSourceConfig(unitName, unitID, dataSourceName,
				databaseType, isDefault);
	}
}
