package com.peldelia.tp.core.deployment.project;

import java.util.HashMap;

/**
 * EOS component implementation
 */
public class EOSComponentImpl implements EOSComponent {
	/**
	 * EOS component name
	 */
	protected String name = null;

	/**
	 * EOS component type
	 */
	protected String type = PR_COM_T;

	/**
	 * EOS component content
	 */
	protected String content = null;

	/**
	 * EOS component path
	 */
	protected String path = null;

	/**
	 * EOS automatas
	 */
	protected HashMap autos = new HashMap();

	/**
	 * EOS component get method.
	 */
	public String getName() {
		return name;
	}

	/**
	 * EOS component set method.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * EOS component get method.
	 */
	public String getType() {
		return type;
	}

	/**
	 * EOS component set method.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * EOS component get method.
	 */
	public String getContent() {
		return content;
	}

	/**
	 * EOS component set method.
	 */
	public void setContent(String f) {
		content = f;
	}

	/**
	 * EOS component get method.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * EOS component set method.
	 */
	public void setPath(String p) {
		path = p;
	}

	/**
	 * add resources(automatas) into this component.
	 */
	public void addAutomata(EOSAutomata auto) {
		String name = auto.getName();
		// Bizlet and JSP resources are keyed as relativePath/name.ext. For example, "ui", "list"
		// and "jsp" give "ui/list.jsp". Other types are keyed by name alone, so same-named files
		// in different folders overwrite each other. The type is read at add time, so setType must
		// come before addAutomata.
		if (BL_COM_T.equals(type) || VIEW_COM_T.equals(type)) {
			name = new StringBuffer().append(auto.getRelativePath()).append(
					"/").append(name).append(".").append(auto.getExtension())
					.toString();
		}
		// A duplicate key replaces the earlier automata without warning.
		autos.put(name, auto);
	}

	/**
	 * EOS component get method.
	 */
	public EOSAutomata getAutomata(String name) {
		// Lookups must use the same key form as addAutomata, which depends on the component type.
		return (EOSAutomata) autos.get(name);
	}

	/**
	 * EOS component get method.(retrieve all resources that this component
	 * contains)
	 */
	public Object[] getAutomatas() {
		// Order follows HashMap iteration, not insertion order.
		return autos.values().toArray();
	}
}
