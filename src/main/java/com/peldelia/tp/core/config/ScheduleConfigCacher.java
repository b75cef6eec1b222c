/*
 * Caches scheduled-task settings from an XML file and edits that file. loadConfig maps each task's
 * name to a map of its child element tags and values, and getConfigValue and getTaskNames load it
 * lazily when it is empty. The delete, add and modify methods reparse the file, find a task by an
 * XPath on its name child, change the DOM and save it. The cache changes only when
 * reloadScheduleConfig runs loadConfig again.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.util.ConcurrentHashMap;
import com.peldelia.tp.common.xml.XmlUtil;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScheduleConfigCacher extends AbstractConfigCacher {

	/**
	 * Maps each task name to that task's tag/value map; volatile so a newly published map is seen
	 * by readers.
	 */
	public volatile ConcurrentHashMap configMap;
	
	private boolean isReload = false;
	
	private static final String SCHEDULECONFIG_NODENAME = "ScheduleConfig";
	private static final String SCHEDULETASKCONFIG_NODENAME = "ScheduleTaskConfig";
	
	public ScheduleConfigCacher(String configFilePath) {
		super(configFilePath);
	}
	
	protected void loadConfig() {
		
		// Every load fills a fresh map and publishes it only when done, so readers never see a
		// partly filled one.
		ConcurrentHashMap newConfigMap = new ConcurrentHashMap();
		
		Document doc = Util.parseXmlFile(this.configFilePath);
		
		if (doc == null) {
			this.configMap = newConfigMap;
			return;
		}

		// Task elements are found at any depth. Within each task only direct element children are
		// read, each stored by tag with the value from XmlUtil.getNodeValue, so a repeated tag
		// keeps the last value.
		NodeList scheduleTaskList = doc.getElementsByTagName(SCHEDULETASKCONFIG_NODENAME);
		for (int i = 0; i < scheduleTaskList.getLength(); i++) {
			ConcurrentHashMap scheduleTaskMap = new ConcurrentHashMap();

			Node tmpNode = scheduleTaskList.item(i).getFirstChild();
	        String tagName = null;
	        String nodeValue = null;
			while (tmpNode != null) {
				if (tmpNode instanceof Element) {	                
					tagName = ((Element) tmpNode).getTagName();
					nodeValue = XmlUtil.getNodeValue(tmpNode);
					scheduleTaskMap.put(tagName, nodeValue);
					
					// The task map is registered under its name as soon as the name child is read,
					// and children after it still land in the same map object. For
					// <name>t1</name><cron>x</cron> the result is "t1" -> {name=t1, cron=x}. A
					// task with no name child is never registered, and a repeated task name
					// replaces the earlier task.
					if (tagName.equalsIgnoreCase("name")) {
						newConfigMap.put(nodeValue, scheduleTaskMap);
					}
				}
				tmpNode = tmpNode.getNextSibling();
			}	
		}
		this.configMap = newConfigMap;
	}

	// Quotes a value as an XPath string literal so it cannot alter the expression.
	private static String toXPathLiteral(String value) {
		// null becomes "null"; a value holding both quote kinds is cut at each double quote and
		// rejoined with concat().
		String text = String.valueOf(value);
		if (text.indexOf('"') < 0) {
			return "\"" + text + "\"";
		}
		if (text.indexOf('\'') < 0) {
			return "'" + text + "'";
		}
		return "concat(\"" + text.replaceAll("\"", "\",'\"',\"") + "\")";
	}

	private String getTaskXPathStr(String taskName){	
		StringBuffer xPathStrBuffer = new StringBuffer();
		// Matches a name child whose string value equals taskName, then steps up to its parent,
		// the task element; for t1 the path is /ScheduleConfig/ScheduleTaskConfig/name[string()=
		// "t1"]/... Only tasks directly under the root match, whereas loadConfig finds them at any
		// depth.
		xPathStrBuffer.append("/ScheduleConfig/ScheduleTaskConfig/name[string()= ");
		xPathStrBuffer.append(toXPathLiteral(taskName));
		xPathStrBuffer.append("]/..");
		
		return xPathStrBuffer.toString();
	}
	
	public synchronized void deleteScheduleTaskConfig(String taskName) throws Exception{	
			
		Document doc = XmlUtil.parseFile(configFilePath);
		String taskXPathStr = getTaskXPathStr(taskName);
		Node taskNode = XPathAPI.selectSingleNode(doc, taskXPathStr);
		if (taskNode != null) {
			// The matched task is a direct child of the root, so removing it from the root element
			// works. A missing task throws before the file is saved.
			Node rootNode = XPathAPI.selectSingleNode(doc, SCHEDULECONFIG_NODENAME);
			rootNode.removeChild(taskNode);
		} else{
			throw new Exception("所要删除的名字为" + taskName + "的定时器不存在！");
		}
		XmlUtil.saveToFile(doc, configFilePath);
	}
	
	public String getConfigValue(String taskName, String keyName) {
		// The map is empty before a load, after a failed parse, or when no task has a name child;
		// in each case every call parses the file again.
		if (this.configMap.size() == 0) {
			loadConfig();
		}
		
		ConcurrentHashMap taskMap = (ConcurrentHashMap) this.configMap.get(taskName);

		if (taskMap == null) {
			return null;
		}

		return (String) taskMap.get(keyName);
	}
	
	public String[] getTaskNames(){
		if (this.configMap.size() == 0) {
			loadConfig();
		}

		// With no tasks this gives an empty array, not null, and the order follows the map's key
		// set.
		Object[] tasks = this.configMap.keySet().toArray();
		String[] taskNames = new String[tasks.length];
		for(int i = 0; i < tasks.length; i++){
			taskNames[i] = (String) tasks[i];
		}
		return taskNames;
	}
	
	private Node buildTaskNode(Document doc, Node rootNode){
		Node taskNode = doc.createElement(SCHEDULETASKCONFIG_NODENAME);
		return rootNode.appendChild(taskNode);
	}
	
	/**
	 * keyName becomes the element name, so it must be a legal XML name; the value is stored as a
	 * single text child.
	 */
	private void buildConfigNode(Document doc, Node taskNode, String keyName, String nodeValue){
		Node configNode = doc.createElement(keyName);
		configNode.appendChild(doc.createTextNode(nodeValue));
		taskNode.appendChild(configNode);	
	}
	
	public synchronized void addConfigValues(String taskName,
			String[][] params) throws Exception {		
		
		Document doc = XmlUtil.parseFile(this.configFilePath);
		Node rootNode = XPathAPI.selectSingleNode(doc, SCHEDULECONFIG_NODENAME);
		String taskXPathStr = getTaskXPathStr(taskName);
		Node taskNode = XPathAPI.selectSingleNode(doc, taskXPathStr);
		
		if (taskNode == null) {
			taskNode = buildTaskNode(doc, rootNode);
			// The name child is written first, then each params row becomes a child element in the
			// order given.
			buildConfigNode(doc, taskNode, "name", taskName);
			for (int i = 0; i < params.length; i++) {
				buildConfigNode(doc, taskNode, params[i][0], params[i][1]);
			}	
			XmlUtil.saveToFile(doc, this.configFilePath);
		} else {
			// An existing task with this name makes this throw, and the file is left unchanged.
			throw new Exception("所要添加的名字为" + taskName + "的定时器已存在！");
		}
	}
	
	/**
	 * Insert or update. For an existing task, each params[i][0] is used as a relative XPath naming
	 * the child to set; a missing child is added. Otherwise the task is built as in
	 * addConfigValues.
	 */
	public synchronized void modifyConfigValues(String taskName,
			String[][] params) throws Exception {
		
		Node keyNode = null;
		Document doc = Util.parseXmlFile(this.configFilePath);
		String taskXPathStr = getTaskXPathStr(taskName);
		Element taskNode = (Element) XPathAPI.selectSingleNode(doc, taskXPathStr);
		
		if (taskNode != null) { 	
			for (int i = 0; i < params.length; i++) {
				keyNode = XPathAPI.selectSingleNode(taskNode, params[i][0]);
				if (keyNode == null) {
					// A missing child is appended with params[i][0] as its tag, so here the key
					// must also be a plain element name, even though the lookup above treats it as
					// XPath.
					buildConfigNode(doc, taskNode, params[i][0], params[i][1]);
				} else {
					XmlUtil.setNodeValue(keyNode, params[i][1]);
				}
			}
		} else {
			Node rootNode = XPathAPI.selectSingleNode(doc, SCHEDULECONFIG_NODENAME);
			taskNode = (Element) buildTaskNode(doc, rootNode);
			buildConfigNode(doc, taskNode, "name", taskName);
			for (int i = 0; i < params.length; i++) {
				buildConfigNode(doc, taskNode, params[i][0], params[i][1]);
			}
		}
		// The file is saved in both branches; the cached map is not updated here.
		XmlUtil.saveToFile(doc, this.configFilePath);
	}
	
	public synchronized void reloadScheduleConfig() throws Exception{
		this.isReload = true;
		// Parses and swaps in a new map even when one is loaded, which is how saved edits reach
		// getConfigValue and getTaskNames.
		loadConfig();
	}
}
