/*
 * Describes one installed application: its name, install path, packaged path, description and
 * whether it is the default. Instances are read from an eosapp element's attributes and can be
 * written back to one with toElement, so the two attribute sets must stay in step.
 */
package com.peldelia.tp.core.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EOSApp {
    /**
	 * 应用名
	 */
	protected String name = null;

	/**
	 * 应用安装路径
	 */
	protected String path = null;

	/**
	 * 应用打包名
	 */
	protected String warPath = null;

	/**
	 * 应用描述
	 */
	protected String description = null;

	/**
	 * 是否缺省应用
	 */
	protected boolean isDefault = false;

	public String getName() {
		return name;
	}

	protected void setName(String n) {
		name = n;
	}

	public String getDesc() {
		return description;
	}

	protected void setDesc(String desc) {
		description = desc;
	}

	public String getPath() {
		return path;
	}

	protected void setPath(String p) {
		path = p;
	}

	public String getWarPath() {
		return warPath;
	}

	protected void setWarPath(String wp) {
		warPath = wp;
	}

	public boolean isDefault() {
		return isDefault;
	}

	protected EOSApp(Element app) {
		name = app.getAttribute("name");
		path = app.getAttribute("path");
		description = app.getAttribute("description");
		warPath = app.getAttribute("warPath");
		// Boolean.valueOf yields true only for the text true in any letter case; a missing
		// attribute gives an empty string and so false.
		isDefault = Boolean.valueOf(app.getAttribute("isDefault"));
	}

	public Element toElement(Document doc) {
		Element ret = doc.createElement("eosapp");
		ret.setAttribute("name", name);
		ret.setAttribute("path", path);
		ret.setAttribute("description", description);
		ret.setAttribute("warPath", warPath);
		ret.setAttribute("isDefault", String.valueOf(isDefault));

		return ret;
	}

	protected EOSApp() {
		super();
	}
}
