/*
 * Caches an XML configuration file as nested maps and also edits that file in place. loadConfig
 * parses the file into a fresh map with two entries. "package" maps each package name to the
 * attribute maps of its child elements. "handle" maps a key built from handleclass (and, unless
 * the type ends in App, affectAction) to that handle's attributes. The getters load lazily
 * whenever the map is empty. The add, modify and delete methods reparse the file, find a handle by
 * an XPath built from the same key, and save the file, leaving the cache as it was until
 * reloadPrConfig runs.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.ConcurrentHashMap;
import com.peldelia.tp.common.xml.XmlUtil;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PrConfigCacher extends AbstractConfigCacher {

	/**
	 * Holds the parsed configuration; volatile so a map published by loadConfig is visible to
	 * reader threads.
	 */
	public volatile ConcurrentHashMap configMap;
	
	private boolean isReload = false;
	
	private static String PACKAGE_NODENAME = "package";
	
	private static String HANDLE_NODENAME = "handle";
	
	public PrConfigCacher(String configFilePath) {
		super(configFilePath);
	}

	@SuppressWarnings("unchecked")
	protected void loadConfig() {
		
		// Every load fills a fresh map and publishes it whole, so entries removed from the file do
		// not survive and readers never see a partial map.
		ConcurrentHashMap newConfigMap = new ConcurrentHashMap();
		
		Document doc = Util.parseXmlFile(this.configFilePath);
		
		if (doc == null) {
			Logger.fatal(this, "config file load error!");
			this.configMap = newConfigMap;
			return;
		}
		
		// getElementsByTagName finds package elements at any depth. A package without a name
		// attribute is stored under the empty string, and a repeated name replaces the earlier
		// one.
		NodeList packageList = doc.getElementsByTagName(PACKAGE_NODENAME);
		ConcurrentHashMap packageMap = new ConcurrentHashMap();
		for (int i = 0; i < packageList.getLength(); i++) {
			String packageName = ((Element) packageList.item(i))
					.getAttribute("name");
			NodeList packageSubList = packageList.item(i).getChildNodes();
			ConcurrentHashMap packageSubMap = new ConcurrentHashMap();
			for (int j = 0; j < packageSubList.getLength(); j++) {
				// Only element children count, so whitespace text and comments between them are
				// skipped; two children with the same tag leave only the last one's attributes.
				if (packageSubList.item(j).getNodeType() == Node.ELEMENT_NODE) {
					String packagesubNodeName = ((Element) packageSubList
							.item(j)).getTagName();
					
					NamedNodeMap nnm = packageSubList.item(j).getAttributes();
					ConcurrentHashMap subNodeAttributeMap = new ConcurrentHashMap();
					for (int k = 0; k < nnm.getLength(); k++) {
						subNodeAttributeMap.put(nnm.item(k).getNodeName(), nnm
								.item(k).getNodeValue());
					}
					packageSubMap.put(packagesubNodeName, subNodeAttributeMap);
				}
			}
			packageMap.put(packageName, packageSubMap);
		}
		newConfigMap.put(PACKAGE_NODENAME, packageMap);
		
		NodeList handleList = doc.getElementsByTagName(HANDLE_NODENAME);
		ConcurrentHashMap handleMap = new ConcurrentHashMap();
		Element handleElement = null;
		String handlePrimaryKey = null;
		for (int i = 0; i < handleList.getLength(); i++) {
			handleElement = (Element) handleList.item(i);
			String handleClass = handleElement.getAttribute("handleclass");
			String actionType = handleElement.getAttribute("type");
			// Builds the key the lookups use: handleclass="A" with type="webApp" gives "A:", while
			// type="form" with affectAction="save" gives "A:save". A later handle with the same
			// key replaces the earlier one.
			if (actionType.endsWith("App")) {
				handlePrimaryKey = new StringBuffer().append(handleClass)
						.append(':').toString();
			} else{
				handlePrimaryKey = new StringBuffer().append(handleClass)
						.append(':').append(
								handleElement.getAttribute("affectAction"))
						.toString();
			}

			NamedNodeMap nnm = handleElement.getAttributes();
			
			ConcurrentHashMap handleAttrMap = new ConcurrentHashMap();
			for (int j = 0; j < nnm.getLength(); j++) {
				handleAttrMap.put(nnm.item(j).getNodeName(), nnm.item(j)
						.getNodeValue());
			}
			handleMap.put(handlePrimaryKey, handleAttrMap);
		}
		newConfigMap.put(HANDLE_NODENAME, handleMap);
		this.configMap = newConfigMap;
	}
	
	// Quotes a value as an XPath string literal so it cannot alter the expression.
	private static String toXPathLiteral(String value) {
		// String.valueOf turns null into the text "null". A value holding both quote kinds is cut
		// at each double quote and rejoined, so ab"c'd becomes concat("ab",'"',"c'd").
		String text = String.valueOf(value);
		if (text.indexOf('"') < 0) {
			return "\"" + text + "\"";
		}
		if (text.indexOf('\'') < 0) {
			return "'" + text + "'";
		}
		return "concat(\"" + text.replaceAll("\"", "\",'\"',\"") + "\")";
	}
	
	private String getHandleXPathStr(String handlePrimaryKey){
		// The key must contain a colon, otherwise Keys[1] is out of range. The limit of 2 keeps an
		// empty part after a trailing colon, so "A:" gives ["A", ""] and the path matches
		// handleclass alone, whereas "A:save" also requires affectAction="save".
		String[] Keys = handlePrimaryKey.split(":", 2);
		StringBuffer xPathStrBuffer = new StringBuffer();
		
		xPathStrBuffer.append("/PrConfig/handle[@handleclass=");
		xPathStrBuffer.append(toXPathLiteral(Keys[0]));
		if (Keys[1].equalsIgnoreCase("")) {
			xPathStrBuffer.append("]");
		} else {
			xPathStrBuffer.append(" and @affectAction=");
			xPathStrBuffer.append(toXPathLiteral(Keys[1]));
			xPathStrBuffer.append("]");
		}
		
		
		return xPathStrBuffer.toString();
	}
	
	/**
	 * Removes the first matching handle and saves the file; a missing handle is not an error and
	 * the file is written either way. The cached map keeps the old entry until reloadPrConfig.
	 */
	public synchronized void deleteHandleConfig(String handlePrimaryKey)
			throws Exception {
		Document doc = XmlUtil.parseFile(configFilePath);
		String handleXPathStr = getHandleXPathStr(handlePrimaryKey);
		Node handleNode = XPathAPI.selectSingleNode(doc, handleXPathStr);
		if (handleNode != null) {
			handleNode.getParentNode().removeChild(handleNode);
		}
		XmlUtil.saveToFile(doc, this.configFilePath);
	}
	
	/**
	 * Shorthand for the path attribute of the package's automationRegiestFile child.
	 */
	public String getPackageConfigValue(String packageName) {
		return getPackageConfigValue(packageName,
				"automationRegiestFile", "path");
	}

	public String[] getHandleNames(){
		// A successful load always stores both the package and handle entries, so the map is empty
		// only before a load or after a failed parse; in those cases each call parses the file
		// again.
		if (this.configMap.size() == 0) {
			loadConfig();
		}
		ConcurrentHashMap handleMap = (ConcurrentHashMap) this.configMap.get(HANDLE_NODENAME);
		
		// No handles yields null rather than an empty array, so callers must check for null.
		if (handleMap == null || handleMap.keySet().size() == 0) {
			return null;
		}

		return (String[]) handleMap.keySet().toArray(
						new String[handleMap.keySet().size()]);
	}
	
	public String getPackageConfigValue(String packageName,
				String subNodeName, String keyName) {
		if (this.configMap.size() == 0) {
			loadConfig();
		}
		
		// Each of the three levels may be missing, and the first absent one ends the lookup with
		// null.
		ConcurrentHashMap packageMap = (ConcurrentHashMap) this.configMap.get(PACKAGE_NODENAME);
		
		if (packageMap == null) {
			return null;
		}
		
		ConcurrentHashMap packageSubMap = (ConcurrentHashMap) packageMap
				.get(packageName);
		
		if (packageSubMap == null) {
			return null;
		}
		
		ConcurrentHashMap subNodeAttributeMap = (ConcurrentHashMap) packageSubMap
				.get(subNodeName);
		
		if (subNodeAttributeMap == null) {
			return null;
		}
		
		return (String) subNodeAttributeMap.get(keyName);
	}

	public String getHandleConfigValue(String handlePrimaryKey, String keyName) {
		if (this.configMap.size() == 0) {
			loadConfig();
		}
		
		ConcurrentHashMap handleMap = (ConcurrentHashMap) this.configMap.get(HANDLE_NODENAME);
		
		if (handleMap == null) {
			return null;
		}
		
		// handlePrimaryKey must have the form built in loadConfig, such as "A:" for an App type,
		// or the lookup returns null.
		ConcurrentHashMap handleAttrMap = (ConcurrentHashMap) handleMap.get(handlePrimaryKey);
		
		if (handleAttrMap == null) {
			return null;
		}
		return (String) handleAttrMap.get(keyName);
	}

	/**
	 * Each params row is a name/value pair set as an attribute, overwriting any existing one.
	 * Dropping affectAction for App types keeps the file in line with the key rule in loadConfig,
	 * which ignores that attribute for them.
	 */
	private void setHandleConfigValue(Element handleNode, String[][] params) {
		for (int i = 0; i < params.length; i++) {
			handleNode.setAttribute(params[i][0], params[i][1]);
		}
		if (handleNode.getAttribute("type").endsWith("App")) {
			handleNode.removeAttribute("affectAction");
		} 
	}
	
	private Node buildHandleNode(Document doc, Node rootNode, String[][] params) {
		Element handleNode = doc.createElement(HANDLE_NODENAME);
		setHandleConfigValue(handleNode, params);
		return rootNode.appendChild(handleNode);
	}
	
	public synchronized void addHandleConfigValues(String handlePrimaryKey,
			String[][] params) throws Exception {
		
		// The duplicate check uses handlePrimaryKey, but the new element gets only the attributes
		// in params, so the key a later load derives comes from params.
		Document doc = XmlUtil.parseFile(this.configFilePath);
		
		String handleXPathStr = getHandleXPathStr(handlePrimaryKey);
		Node handleNode = XPathAPI.selectSingleNode(doc, handleXPathStr);
		
		if (handleNode == null) {
			// The relative path PrConfig, evaluated from the document node, selects the root
			// element, and the new handle is appended to it.
			Node rootNode = XPathAPI.selectSingleNode(doc, "PrConfig");
			buildHandleNode(doc, rootNode, params);
			XmlUtil.saveToFile(doc, this.configFilePath);
		} else {
			// An existing handle with this key makes this throw, leaving the file unchanged.
			throw new Exception("所要添加的展现层触发器已存在！");
		}
	}
	
	public synchronized void modifyHandleConfigValues(String handlePrimaryKey, 
			String[][] params) throws Exception {
		
		Document doc = XmlUtil.parseFile(this.configFilePath);
		
		String handleXPathStr = getHandleXPathStr(handlePrimaryKey);
		Node handleNode = XPathAPI.selectSingleNode(doc, handleXPathStr);
		
		if (handleNode != null) {
			// Changing handleclass, type or affectAction through params changes the key this
			// handle gets on the next load.
			setHandleConfigValue((Element) handleNode, params);
			XmlUtil.saveToFile(doc, this.configFilePath);		
		} else {
			// A missing handle makes this throw without writing the file.
			throw new Exception("所要删除的展现层触发器不存在！");
		}
	}
	
	/**
	 * isReload stays true; every load replaces the whole map with a freshly parsed one.
	 */
	public void reloadPrConfig() {
		this.isReload = true;
		// Rebuilds and swaps in a new map even when one is already loaded, which is how edits
		// saved by the add, modify and delete methods reach the getters.
		loadConfig();
	}
}
