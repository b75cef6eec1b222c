/*
 * Holds one managed-class description read from an XML element: its name, path, description and
 * uniqueness flag, plus attribute and method entries built from its Attribute and Method children,
 * each Method with its Param children. It also maps each registered object to the name it was
 * registered under, which callers turn into an MBean object name.
 */
package com.peldelia.tp.manager;

import java.util.Hashtable;
import java.util.Vector;

import javax.management.MBeanOperationInfo;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ClassInfo {

	/**
	 * Returns an empty string when the attribute is absent, because getNamedItem then yields null
	 * and the exception is caught. Callers therefore test length or compare strings instead of
	 * checking for null.
	 */
	String getNodeAttr(Node node, String name) {
		String s;
		try {
			s = node.getAttributes().getNamedItem(name).getNodeValue();
		} catch (Exception e) {
			s = "";
		}
		return s;
	}

	class AttributeInfo {
		String name;
		String desc;
		String type;
		String get;
		String set;
		private AttributeInfo(Node node) {
			name = getNodeAttr(node, "name");
			desc = getNodeAttr(node, "desc");
			type = getNodeAttr(node, "type");
			get = getNodeAttr(node, "get");
			set = getNodeAttr(node, "set");
		}
	};
	
	class MethodInfo {
		String name;
		String desc;
		String type;
		int optype;
		private Vector params;
		private MethodInfo(Node node) {
			params = new Vector();
			name = getNodeAttr(node, "name");
			desc = getNodeAttr(node, "desc");
			type = getNodeAttr(node, "type");
			// Any other optype value, including a missing one, maps to UNKNOWN.
			String optypestr = getNodeAttr(node, "optype");
			if (optypestr.equals("action"))
				optype = MBeanOperationInfo.ACTION;
			else if (optypestr.equals("info"))
				optype = MBeanOperationInfo.INFO;
			else if (optypestr.equals("action_info"))
				optype = MBeanOperationInfo.ACTION_INFO;
			else 
				optype = MBeanOperationInfo.UNKNOWN;
			
			NodeList nl = node.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++)
				if (nl.item(i).getNodeType() == Node.ELEMENT_NODE && nl.item(i).getNodeName().equals("Param"))
					params.add(new ParamInfo(nl.item(i)));
		}
		ParamInfo getParam(int index) {
			return (ParamInfo) params.get(index);
		}
		int getParamcnt() {
			return params.size();
		}
	}
	
	class ParamInfo {
		String desc;
		String type;
		private ParamInfo(Node node) {
			desc = getNodeAttr(node, "desc");
			type = getNodeAttr(node, "type");
		}
	}
	
	private Vector methods = new Vector();
	private Vector attributes = new Vector();
	String name;
	String path;
	String desc;
	private int maxInstanceID = 0;
	private boolean isUnique;
	private Hashtable instances = new Hashtable();
	
	ClassInfo(Node node) {
		name = getNodeAttr(node, "name");
		desc = getNodeAttr(node, "desc");
		path = getNodeAttr(node, "path");
		// Only the value Yes, in any letter case, makes the class unique; a missing attribute
		// gives false.
		isUnique = getNodeAttr(node, "unique").equalsIgnoreCase("Yes");
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (nl.item(i).getNodeName().equals("Attribute"))
				attributes.add(new AttributeInfo(nl.item(i)));
			if (nl.item(i).getNodeName().equals("Method"))
				methods.add(new MethodInfo(nl.item(i)));
		}
	}
	AttributeInfo getAttrib(int index)
	{
		return (AttributeInfo)attributes.get(index);
	}
	int getAttribcnt()
	{
		return attributes.size();
	}
	MethodInfo getMethod(int index)
	{
		return (MethodInfo)methods.get(index);
	}
	int getMethodcnt()
	{
		return methods.size();	
	}
	/**
	 * A unique class registers every instance under the bare class name. Otherwise the counter is
	 * bumped first, so com.x.Foo gets com.x.Foo1, then com.x.Foo2, and numbers are not reused
	 * after removeObj.
	 */
	String addObj(Object obj) {
		String n;
		if (isUnique)
			n = obj.getClass().getName();
		else 
			n = obj.getClass().getName()+ ++maxInstanceID;
		return addObj(obj, n);
	}
	
	/**
	 * Registering the same object again replaces its name; the map relies on the object's equals
	 * and hashCode.
	 */
	String addObj(Object obj, String regName) {
		instances.put(obj, regName);
		return regName;
	}
	
	String getName(Object obj) {
			return ((String)instances.get(obj));
	}

	void removeObj(Object obj) {
		instances.remove(obj);
	}
}
