package com.peldelia.tp.core.deployment.project;

/**
 * EOSComponent is abstract design of component resource file, such as:
 * presentation components | business components / flow components / data
 * components | view components, and also they are different with its automata.
 */
public interface EOSComponent {

	/**
	 * Presentation component type definition.
	 */
	public static final String PR_COM_T = "com.peldelia.studio.editor.preditor";

	/**
	 * Business component type definition.
	 */
	public static final String BIZ_COM_T = "com.peldelia.studio.editor.bizeditor";

	/**
	 * Business flow type definition: workflow.
	 */
	public static final String WF_COM_T = "com.peldelia.studio.editor.wfeditor";

	/**
	 * Business data dictionary type definition.
	 */
	public static final String DATA_COM_T = "com.peldelia.studio.data";

	/**
	 * Jsp resource type definition.
	 */
	public static final String VIEW_COM_T = "com.peldelia.studio.editor.jsp";

	/**
	 * Bizlet resource type definition.
	 */
	public static final String BL_COM_T = "com.peldelia.studio.model.bizlet";

	/**
	 * EOS component get method.
	 */
	public String getName();

	/**
	 * EOS component set method.
	 */
	public void setName(String name);

	/**
	 * EOS component get method.
	 */
	public String getType();

	/**
	 * EOS component set method.
	 */
	public void setType(String type);

	/**
	 * EOS component get method. Additional field, it specify the directory that
	 * contains the resources of this component.
	 */
	public String getContent();

	/**
	 * EOS component set method. Additional field, it specify the directory that
	 * contains the resources of this component.
	 */
	public void setContent(String content);

	/**
	 * EOS component get method.
	 */
	public String getPath();

	/**
	 * EOS component set method.
	 */
	public void setPath(String path);

	/**
	 * add resources(automatas) into this component.
	 */
	public void addAutomata(EOSAutomata auto);

	/**
	 * EOS component get method.
	 */
	public EOSAutomata getAutomata(String name);

	/**
	 * EOS component get method.(retrieve all resources that this component
	 * contains)
	 */
	public Object[] getAutomatas();
}
