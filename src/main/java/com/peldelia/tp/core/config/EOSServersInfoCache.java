/*
 * Keeps an in-memory copy of a server configuration file as a map from server name to a map of key
 * to value. loadConfig fills it from every server element and its configValue children. The
 * getters and setConfigValue call loadConfig first whenever the map is empty. setConfigValue
 * changes only memory, until saveToConfigFile builds a new document from the map and overwrites
 * the file.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.ConcurrentHashMap;
import com.peldelia.tp.common.xml.XmlUtil;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @abstract 读取并管理服务器信息配置文件的缓存
 * 
 */
public class EOSServersInfoCache extends AbstractConfigCacher {
	/**
	 * The outer map holds server names, each mapped to an inner map of key to value string. The
	 * getters and setter call size() on it directly, so it has to be assigned before any of them
	 * runs.
	 */
	public ConcurrentHashMap configMap;

	public EOSServersInfoCache(String configFilePath) {
		super(configFilePath);
	}

	/**
	 * @function 从配置文件加载各Server的配置项到缓存
	 */
	protected void loadConfig() {
		//解析文件
		ConcurrentHashMap loadedMap = new ConcurrentHashMap();
		// The map is replaced once parsing ends, so a reload discards values set through
		// setConfigValue that have not been saved.
		Document doc = Util.parseXmlFile(this.configFilePath);
		// When parsing fails the cache is set to an empty map, so the next getter or setter sees
		// size zero and tries the load again.
		if (doc == null) {
			Logger.fatal(new EOSConfigCacher(this.configFilePath),
				"config file load error!");
			this.configMap = loadedMap;
			return;
		}

		// getElementsByTagName finds server elements at any depth, in document order. When two
		// servers share a name, only the later one stays in the map.
		NodeList serverList = doc.getElementsByTagName("server");
		for (int i = 0; i < serverList.getLength(); i++) {
			String serverName = ((Element) serverList.item(i)).getAttribute("name");
			NodeList valueList = ((Element) serverList.item(i)).getElementsByTagName(
				"configValue");
			ConcurrentHashMap configValueMap=new ConcurrentHashMap();
			for (int j = 0; j < valueList.getLength(); j++) {
				String key = ((Element) valueList.item(j)).getAttribute("key");
				String configValue = null;
				// An empty configValue element is stored with a null value.
				if (valueList.item(j).hasChildNodes())
					configValue = XmlUtil.getNodeValue(valueList.item(j));
				configValueMap.put(key, configValue);
			}
			loadedMap.put(serverName, configValueMap);
		}
		this.configMap = loadedMap;
	}
	/**
	 * @function 获得配置文件中所有的Server的名字列表
	 * @return Server名字列表
	 */
	public String[] getServerNames()
	{
		// An empty map is treated as not yet loaded, so a file with no servers is parsed again on
		// every call.
		if (this.configMap.size()==0)
		{
			loadConfig();
		}
		
		return (String[]) configMap.keySet().toArray(new String[0]);
	}
	/**
	 * @function 获得配置文件中指定的keyName的值
	 * @param serverName String 要获得key的值的server的名字 
	 * @param keyName String 要获得值的key的名字 
	 * 
	 * @return String key的值
	 */
	public String getConfigValue(String serverName,String keyName)
	{
		if (this.configMap.size()==0)
		{
			loadConfig();
		}
		
		ConcurrentHashMap configValueMap=null;
		// 获取具体的Server下的Config列表
		configValueMap=(ConcurrentHashMap)this.configMap.get(serverName);
		// An unknown server is logged and returns null, and an unknown key also returns null, so
		// the return value alone does not tell the two cases apart.
		if (configValueMap==null)
		{
			Logger.error("configValueMap is null");
			return null;
		}
		return (String)configValueMap.get(keyName);		
	}

	/**
	 * @function 设置值到缓存中
	 * @param serverName String
	 * @param keyName String
	 * @param value String
	 */
	public void setConfigValue(String serverName,String keyName,String value)
	{
		if (this.configMap.size()==0)
		{
			loadConfig();
		}
		
		ConcurrentHashMap configValueMap=null;
		// 获取具体的Server下的Config列表
		configValueMap=(ConcurrentHashMap)this.configMap.get(serverName);
		// An unknown server gets a new inner map, so this setter can add servers as well as keys.
		if (configValueMap==null)
		{
			configValueMap=new ConcurrentHashMap();
			this.configMap.put(serverName,configValueMap);
		}
		configValueMap.put(keyName,value);		
	}	

	private Node buildServerNode(Document doc, Node rootNode, String serverName) {
		Node serverNode = doc.createElement("server");

		Attr serverNameAttr = doc.createAttribute("name");
		serverNameAttr.setValue(serverName);
		serverNode.getAttributes().setNamedItem(serverNameAttr);

		return rootNode.appendChild(serverNode);
	}

	private Node buildConfigNode(Document doc, Node serverNode, String keyName ,String value) {
		Node configValueNode = doc.createElement("configValue");

		Attr configValueKeyAttr = doc.createAttribute("key");
		configValueKeyAttr.setValue(keyName);
		configValueNode.getAttributes().setNamedItem(configValueKeyAttr);

		configValueNode.appendChild(doc.createTextNode(value));

		return serverNode.appendChild(configValueNode);
	}	
	
	/**
	 * @function 将缓存中的配置写回配置文件
	 * @throws Exception
	 */
	public void saveToConfigFile() throws Exception {
		// The file is rebuilt from the cache alone, with a Servers root and one server element per
		// map entry. Anything in the old file that loadConfig does not read is therefore not
		// written back.
		Document doc = XmlUtil.newDocument();

		Node rootNode = doc.createElement("Servers");
		rootNode = doc.appendChild(rootNode);
		
		String serverName=null;
		String keyName=null;
		String value=null;
		// 遍历每一个Server
		Iterator serverEntryItem=this.configMap.entrySet().iterator();
		while(serverEntryItem.hasNext())
		{
			//获得Server名字
			Map.Entry serverEntry=(Map.Entry)serverEntryItem.next();
			serverName=(String)serverEntry.getKey();
			// 创建Server节点
			Node serverNode =buildServerNode(doc, rootNode, serverName);
			
			//获得该Server节点下所有ConfigValue的Map			
			ConcurrentHashMap configValueMap=(ConcurrentHashMap)serverEntry.getValue();
			Iterator configValueEntryItem=configValueMap.entrySet().iterator();
			while(configValueEntryItem.hasNext())
			{				
				Map.Entry configValueEntry=(Map.Entry)configValueEntryItem.next();
				keyName=(String)configValueEntry.getKey();
				value=(String)configValueEntry.getValue();
				// 创建config节点
				buildConfigNode(doc,serverNode,keyName,value);
			}			
		}
		
		//更新配置文件
		XmlUtil.saveToFile(doc, this.configFilePath);
	}	
	
}
