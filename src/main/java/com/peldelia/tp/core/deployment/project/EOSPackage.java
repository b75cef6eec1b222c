package com.peldelia.tp.core.deployment.project;

/**
 * EOSPackage.
 */
public interface EOSPackage {
	/**
	 * package get method.
	 */
	public String getName();

	/**
	 * package set method.
	 */
	public void setName(String name);

	/**
	 * package get method. (retrieve all of components that are contained in it)
	 */
	public Object[] elements();

	/**
	 * add child components into this package.
	 */
	public void add(EOSComponent com);

	/**
	 * package get method.
	 */
	public String getPath();

	/**
	 * package set method.
	 */
	public void setPath(String path);

	/**
	 * package get method.
	 */
	public String getConfiguration();

	/**
	 * package set method.
	 */
	public void setConfiguration(String conf);

	/**
	 * package set method.
	 */
	public void setDescFile(String f);

	/**
	 * package get method.
	 */
	public String getDescFile();

	/**
	 * a util method for getting deployment components: returns true if a
	 * component of the given type contains resources; otherwise false.
	 */
	public boolean hasChildren(String compType);
}
