/*
 * Reads and edits a module/group/configValue XML file at configFilePath, where each value is
 * addressed by module name, group name and key. Every public method parses the file anew and finds
 * nodes with XPath strings built by the private helpers. The methods that write save the whole
 * document back, so no parsed state is kept between calls. All public methods are synchronized on
 * the instance, so read-modify-write cycles through the same processor run one at a time.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.xml.XmlUtil;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @abstract 解析且管理各模块配置文件中的数据
 *
 */
public class EOSConfigProcessor extends AbstractConfigCacher {

	public EOSConfigProcessor(String configFilePath){
		super(configFilePath);
	}

    private String getModuleXPathStr(String moduleName){
        StringBuffer xPathStrBuffer = new StringBuffer();
        xPathStrBuffer.append("/EOSConfig/module[@name=\"");
        xPathStrBuffer.append(moduleName);
        xPathStrBuffer.append("\"]");
        return xPathStrBuffer.toString();
    }
    
	private String getGroupListXPathStr(String moduleName){
        StringBuffer xPathStrBuffer = new StringBuffer();
        xPathStrBuffer.append("/EOSConfig/module[@name=\"");
        xPathStrBuffer.append(moduleName);
        xPathStrBuffer.append("\"]/group");
        return xPathStrBuffer.toString();
    }
    
    private String getGroupXPathStr(String moduleName, String groupName){
        StringBuffer xPathStrBuffer = new StringBuffer();
        xPathStrBuffer.append("/EOSConfig/module[@name=\"");
        xPathStrBuffer.append(moduleName);
        xPathStrBuffer.append("\"]/group[@name=\""); 
        xPathStrBuffer.append(groupName);
        xPathStrBuffer.append("\"]");
        return xPathStrBuffer.toString();
    }
    
    private String getKeyXPathStr(String moduleName, String groupName, String keyName){
        StringBuffer xPathStrBuffer = new StringBuffer();
        xPathStrBuffer.append("/EOSConfig/module[@name=\"");
        xPathStrBuffer.append(moduleName);
        xPathStrBuffer.append("\"]/group[@name=\""); 
        xPathStrBuffer.append(groupName);
        xPathStrBuffer.append("\"]/configValue[@key=\"");
        xPathStrBuffer.append(keyName);
        xPathStrBuffer.append("\"]");
        return xPathStrBuffer.toString();
    }

    /**
     * This path is relative and is evaluated against a group node that has already been found, so
     * the key is looked up only inside that group.
     */
    private String getRelativeKeyXPathStr(String keyName){
        StringBuffer xPathStrBuffer = new StringBuffer();
        xPathStrBuffer.append("configValue[@key=\"");
        xPathStrBuffer.append(keyName);
        xPathStrBuffer.append("\"]");
        return xPathStrBuffer.toString();
    }
    
    /**
     * Returns the node that appendChild gives back, which is the new element now attached under
     * rootNode.
     */
    private Node buildModuleNode(Document doc, Node rootNode, String moduleName){
        Element moduleNode = doc.createElement("module");
        moduleNode.setAttribute("name", moduleName);
        
        return rootNode.appendChild(moduleNode);
    }

    private Node buildGroupNode(Document doc, Node moduleNode, String groupName){
        Element groupNode = doc.createElement("group");
        groupNode.setAttribute("name", groupName);
        
        return moduleNode.appendChild(groupNode);
    }

    /**
     * Each row of params is {key, value}, and any further columns are ignored. A row shorter than
     * two throws ArrayIndexOutOfBoundsException, and an empty array adds no values.
     */
    private void buildValueNodes(Document doc, Element groupNode, String[][] params){
        for(int i=0; i< params.length; i++){
            Element configValueNode = doc.createElement("configValue");
            configValueNode.setAttribute("key", params[i][0]);
            configValueNode.appendChild(doc.createTextNode(params[i][1]));
            groupNode.appendChild(configValueNode);
        }
    }
    
	public synchronized String[] getGroupNames(String moduleName) throws Exception {
		Document doc = XmlUtil.parseFile(configFilePath);
		NodeList groupNodes = XPathAPI.selectNodeList(doc,getGroupListXPathStr(moduleName));
		// A module that exists but has no groups yields an empty array.
		if(groupNodes != null) {
			String[] groupNames = new String[groupNodes.getLength()];
			for(int i=0;i<groupNames.length;i++) {
				groupNames[i] = ((Element)groupNodes.item(i)).getAttribute("name");
			}
			return groupNames;
		}
		return null;
	}

	public synchronized String getConfigValue(
		String moduleName,
		String groupName,
		String keyName)
		throws Exception {
		Document doc = XmlUtil.parseFile(configFilePath);
		Node configValueNode =
			XPathAPI.selectSingleNode(
			doc,getKeyXPathStr(moduleName, groupName, keyName));
		if (configValueNode != null) {
			return XmlUtil.getNodeValue(configValueNode);
		}
		return null;
	}

	public synchronized String[] getConfigValues(
		String moduleName,
		String groupName,
		String[] params) throws Exception {
		Document doc = XmlUtil.parseFile(configFilePath);
		Node groupNode = 
			XPathAPI.selectSingleNode(doc,getGroupXPathStr(moduleName,groupName));
		// Null is returned only when the group itself is missing. Otherwise the result has one
		// slot per requested key, in the same order as params.
		if(groupNode != null) {
			String[] configValues = new String[params.length];
			for(int i=0;i<params.length;i++) {
				String relativeKeyXPath = getRelativeKeyXPathStr(params[i]);
				Node configValueNode = XPathAPI.selectSingleNode(groupNode,relativeKeyXPath);
				if(configValueNode != null) {
					// A configValue with no child makes getFirstChild return null, and the
					// exception that follows is caught, so that key reads as "". A key absent from
					// the group stays null. For example, params {"a","b"} where only an empty a
					// exists gives {"", null}.
					try {
						configValues[i] = configValueNode.getFirstChild().getNodeValue();
					} catch (Exception e) {
						configValues[i] = "";	
					}
				}
			}
			return configValues;
		}
		return null;
	}

	/**
	 * Each row of params is {module, group, key}, so one parse can serve lookups across several
	 * modules. The result lines up with the rows and holds null wherever no node matched.
	 */
	public synchronized String[] getConfigValues(String[][] params)
		throws Exception {
		Document doc = XmlUtil.parseFile(configFilePath);
		String[] configValues = new String[params.length];
		for(int i=0; i < params.length; i++) {
			String keyXPathStr = getKeyXPathStr(params[i][0], params[i][1], params[i][2]);
			Node configValueNode = XPathAPI.selectSingleNode(doc,keyXPathStr);
			if(configValueNode != null) {
				configValues[i] = XmlUtil.getNodeValue(configValueNode);
			}
		}
		return configValues;
	}

	public synchronized void deleteGroup(
		String moduleName,
		String groupName) throws Exception {
		Document doc = XmlUtil.parseFile(configFilePath);
		Node groupNode = XPathAPI.selectSingleNode(doc,
									getGroupXPathStr(moduleName,groupName));
		// The parent is the module node, because the XPath matched the group as a direct child of
		// a module.
		if (groupNode != null) {
			groupNode.getParentNode().removeChild(groupNode);
		}
		// The file is rewritten even when no group matched.
		XmlUtil.saveToFile(doc, configFilePath);
	}

	/**
	 * Rows of params are {key, value} and are passed to buildValueNodes.
	 */
	public synchronized void addConfigValues(
		String moduleName,
		String groupName,
		String[][] params) throws Exception {
		Node groupNode = null;
		Document doc = XmlUtil.parseFile(configFilePath);
		
		String moduleXPathStr = getModuleXPathStr(moduleName);
		// check module is exist
		Node moduleNode = XPathAPI.selectSingleNode(doc,moduleXPathStr);
		// A missing module is created under the EOSConfig root element. The duplicate-group check
		// is skipped in that case because a new module has no groups.
		if (moduleNode == null) {
		    // build module Node
			Node rootNode = XPathAPI.selectSingleNode(doc, "EOSConfig");
			moduleNode = buildModuleNode(doc, rootNode, moduleName);
		}else{
        		    // check group is exist
        		String groupXPathStr = getGroupXPathStr(moduleName,groupName);
        			groupNode = XPathAPI.selectSingleNode(doc, groupXPathStr);
        			// An existing group aborts the call before any node is added, so the file is
        			// left as it was.
        			if (groupNode != null) {
        				throw new Exception("所要添加的名字为" + groupName + "Group已存在！");
        			}
		}
		
		// build group node
        groupNode = buildGroupNode(doc, moduleNode, groupName);
		
		// build value node
		buildValueNodes(doc,(Element)groupNode, params);
		
		XmlUtil.saveToFile(doc, configFilePath);
	}

	/**
	 * Each row of params is {module, group, key, newValue}. All rows are applied to the parsed
	 * document before the single save, so if any key is missing the exception fires first and none
	 * of the rows reach the file.
	 */
	public synchronized void modifyConfigValues(String[][] params)
		throws Exception {
		Node configValueNode = null;
		Document doc = XmlUtil.parseFile(configFilePath);
		for (int i = 0; i < params.length; i++) {
			String keyXPathStr = getKeyXPathStr(params[i][0],params[i][1],params[i][2]);
			configValueNode =
				XPathAPI.selectSingleNode(doc, keyXPathStr);
			if (configValueNode == null) {
				throw new Exception(
					"所要修改的配置项在配置文件"
						+ this.configFilePath
						+ "中不存在");
			}
			XmlUtil.setNodeValue(configValueNode, params[i][3]);
		}
		XmlUtil.saveToFile(doc, this.configFilePath);
	}

	/**
	 * Each row of params is {key, newValue} within one group. As in the other overload, the save
	 * happens only after every key has been found, and a missing group or key throws without
	 * writing.
	 */
	public synchronized void modifyConfigValues(
		String moduleName,
		String groupName,
		String[][] params)
	throws Exception {
		Node configValueNode = null;
		String relativeKeyXPath = null;
		Document doc = XmlUtil.parseFile(configFilePath);
		String groupXPathStr = getGroupXPathStr(moduleName,groupName);
		Node groupNode = XPathAPI.selectSingleNode(doc, groupXPathStr);
		
		if (groupNode != null) {
			for (int i = 0; i < params.length; i++) {
				relativeKeyXPath = getRelativeKeyXPathStr(params[i][0]);
				configValueNode = XPathAPI.selectSingleNode(groupNode,relativeKeyXPath);
				if (configValueNode == null) {
					throw new Exception("所要修改的名字为" + params[i][0] + "Key不存在！");
				}
				XmlUtil.setNodeValue(configValueNode, params[i][1]);
			}
			// save to file
			XmlUtil.saveToFile(doc, configFilePath);
		} else {
			throw new Exception("所要修改的名字为" + groupName + "Group不存在！");
		}
	}
}
