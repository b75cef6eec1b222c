package com.peldelia.tp.core.deployment.project;

import java.util.ArrayList;

/**
 * package implementation.
 */
public class EOSPackageImpl implements EOSPackage {
	protected String name = null;

	protected String config = null;

	protected String path = null;

	protected String descFile = null;

	/**
	 * Keeps insertion order and does not reject duplicates.
	 */
	protected ArrayList elements = new ArrayList();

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
	 * retrieve all components that are contained in this package.
	 */
	public Object[] elements() {
		return elements.toArray();
	}

	/**
	 * add child components into this package.
	 */
	public void add(EOSComponent com) {
		elements.add(com);
	}

	public String getPath() {
		return path;
	}

	public void setPath(String p) {
		path = p;
	}

	public String getConfiguration() {
		return config;
	}

	public void setConfiguration(String conf) {
		config = conf;
	}

	public void setDescFile(String f) {
		descFile = f;
	}

	public String getDescFile() {
		return descFile;
	}

	/**
	 * a util method for getting deployment components: returns true if a
	 * component of the given type contains resources; otherwise false.
	 */
	public boolean hasChildren(String comType) {
		// Returns at the first component of the given type that holds at least one resource. A
		// component whose type is null makes this throw.
		Object[] os = elements.toArray();
		for (int i = 0; i < os.length; i++) {
			EOSComponent com = (EOSComponent) os[i];
			if (com.getType().equals(comType)) {
				Object[] as = com.getAutomatas();
				if (as != null && as.length > 0)
					return true;
			}
		}
		return false;
	}
}
