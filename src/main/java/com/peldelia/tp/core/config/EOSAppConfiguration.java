/*
 * Holds the process-wide registry of EOS applications. It is read from eosappsconfig.xml under the
 * EOS_HOME system property when the class initializes, and again on reload(). The apps map and the
 * parsed DOM are kept side by side: the protected add, remove and modify methods change both, and
 * save() writes the DOM back to the same file. The default application is stored twice, under its
 * own name and under DEFAULT_APP_ID, so lookups by either key find it, while getEOSApps() filters
 * the second copy out. The mutators are synchronized; the readers are not.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.util.ConcurrentHashMap;
import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * EOS应用配置对象，存放EOS应用配置信息
 * @See { @  EOSApp }
 *
 */
public class EOSAppConfiguration {
	
	/**
	 * Maps application name to EOSApp, plus the DEFAULT_APP_ID alias for the default one; load()
	 * assigns a whole new map rather than editing this one in place.
	 */
	private static volatile ConcurrentHashMap apps = new ConcurrentHashMap();
    /**
     * Names in file order; each default app adds a second DEFAULT_APP_ID entry after its own name.
     */
    private static volatile ArrayList appnames = new ArrayList();
    /**
     * True only when load() synthesized the default app because no config file exists; a parsed
     * file sets it back to false.
     */
    private static boolean singleAppMode = false;
    
    private static final String DEFAULT_APP_ID = "defaultAppID";
    /**
     * The parsed file, kept so edits can be written back by save(); null when the file is missing
     * or failed to parse.
     */
    private static Document doc = null;
    private static String configfile = null;
	
	static{
		// Runs a first load() when the class initializes, so every static getter sees its result.
		load();
	}
	
	/**
	 * 根据EOS_HOME目录下的eosappsconfig.xml配置文件重新加载EOS应用信息
	 *
	 */
	public final static void reload(){
        load();		
    } 
    
    private final static void clear(){
    	singleAppMode = false;
    	appnames.clear();
    	apps.clear();
    }
    
    private final static void load(){
    	String EOS_HOME = System.getProperty("EOS_HOME");
    	configfile = EOS_HOME + "/eosappsconfig.xml";
    	doc = null; 
    	if(FileSystemManager.fileExisted(configfile)){
    		try{
		        doc = XmlUtil.parseFile(configfile);
		    }catch(XmlUtilException xe){
		    	xe.printStackTrace();
		    }
    	}
    	//配置文件不存在，增加一个默认应用
    	if(doc == null){
    		// The default is synthesized only when the file is truly absent and nothing was loaded
    		// before; a file that exists but fails to parse leaves the previous apps untouched.
    		if(!FileSystemManager.fileExisted(configfile) && apps.size() <= 0){
	    		//增加默认应用信息
	    		EOSApp defaultApp = new EOSApp();
	    		defaultApp.isDefault = true;
	    		defaultApp.description = "default EOS application";
	    		defaultApp.name = DEFAULT_APP_ID;
	    		// The synthesized default app uses EOS_HOME itself as its path.
	    		defaultApp.path = EOS_HOME;
	    		defaultApp.warPath = "";
	    		apps.put(DEFAULT_APP_ID,defaultApp);
	    		appnames.add(DEFAULT_APP_ID);
	    		singleAppMode = true;    		
	    	}
    		return;
    	}
    	// The old entries are replaced only after a successful parse, so a bad file never empties
    	// the list.
    	ConcurrentHashMap newApps = new ConcurrentHashMap();
    	ArrayList newNames = new ArrayList();
    	try{
	        NodeList nl = XmlUtil.findNodes(doc,"eosapps/eosapp");
	        for(int i=0; i<nl.getLength(); i++){
	            Node curNode = nl.item(i);
	            if(curNode != null && curNode.getNodeType() == Node.ELEMENT_NODE){
	                Element curEle = (Element)curNode;
	                String curAppName = curEle.getAttribute("name");
	                EOSApp curApp = new EOSApp(curEle);
	                newApps.put(curAppName,curApp);
	                newNames.add(curAppName);
	                // A default app is put a second time under DEFAULT_APP_ID so getEOSApp() can
	                // fall back to it; if several are marked default, the last one read holds the
	                // alias.
	                if(curApp.isDefault()){
	                	newApps.put(DEFAULT_APP_ID,curApp);
	                	newNames.add(DEFAULT_APP_ID);
	                }
	            }
	        }
    	}catch(XmlUtilException xe){
    		xe.printStackTrace();
    	}
    	// Readers see the new maps only once the fields are reassigned here, never while the loop
    	// is filling them.
    	singleAppMode = false;
    	appnames = newNames;
    	apps = newApps;
    }
    
	/**
	 * 获得EOS默认应用对象
	 *
	 */
	public final static EOSApp getDefaultApp(){
		// Searches the deduplicated array, so the alias copy does not matter; when no app is
		// flagged default, the first array entry is used.
		EOSApp[] as = getEOSApps();
		for(int i=0; i<as.length; i++){
			if(as[i].isDefault())
				return as[i];
		}
		return as[0];
	}
	
	/**
	 * 获得EOS默认应用的ID
	 *
	 */
	public final static String getDefaultAppID(){
		EOSApp a = getDefaultApp();
		return a.getName();
	}

    /**
     * 获得EOS应用对象
     *
     */	
    public final static EOSApp getEOSApp(String appID){
        // Unknown IDs fall back to the default app through its alias; null only when the map has
        // no DEFAULT_APP_ID entry either.
        EOSApp ret = (EOSApp)apps.get(appID);
	    if(ret == null)
	    	ret = (EOSApp)apps.get(DEFAULT_APP_ID);
	    
        return ret;
	}
	
    /**
     * 是否包含某应用
     *
     */	
    public final static boolean containIt(String appID){  
    	// Checks exact keys, so containIt(DEFAULT_APP_ID) is true whenever a default app holds the
    	// alias.
    	return (apps.get(appID) != null);
	}
	
	
	/**
	 * 获得EOS应用对象数组(默认应用只出现一次)
	 */
	public final static EOSApp[] getEOSApps(){
		// The default app appears twice among the values (name key and alias), so only the first
		// isDefault entry met is kept; with two apps flagged default in the file, only one of them
		// is returned.
		Object[] objs = apps.values().toArray();
		int defCount = 0;
		ArrayList list = new ArrayList();
		for(int i=0; i<objs.length; i++){
			if(((EOSApp)objs[i]).isDefault()){
				defCount ++;
				if(defCount > 1)
					continue;
			}
			list.add(objs[i]);		
		}
		Object[] os = list.toArray();
		EOSApp[] rets = new EOSApp[os.length];
		for(int i=0; i<os.length; i++)
			rets[i] = (EOSApp)os[i];
		return rets;
	}
    
    /**
	 * 获得EOS应用ID列表(默认应用只出现一次)
	 */
    public final static String[] getEOSAppIDs(){
    	// For a synthesized default the ID is DEFAULT_APP_ID, otherwise the default app's own
    	// name.
    	EOSApp[] as = getEOSApps();
    	String[] rets = new String[as.length];
    	for(int i=0; i<as.length; i++)
    		rets[i] = as[i].getName();
    	return rets;  
    } 
    
    /**
	 * 判断是否为单应用模式
	 */
    public final static boolean isSingle(){
    	return singleAppMode;
    }    
        
    /**
     * 将一个应用增加到列表中(如果存在，则覆盖)
     *
     */	   
    protected synchronized static void addEOSApp(EOSApp app){
        // Only the name key is written; appnames and the DEFAULT_APP_ID alias are not touched,
        // even for a default app.
        apps.put(app.getName(),app);
        addApp2Doc(app);
    }
    
    /**
     * 添加一个eosapp项到doc中
     */
    private static void addApp2Doc(EOSApp app){
    	// Without a parsed document, save() later builds one from the map, so nothing is recorded
    	// here.
    	if(doc == null)
    		return;
    	Element e = doc.createElement("eosapp");
    	e.setAttribute("name",app.getName());
    	e.setAttribute("path",app.getPath());
    	e.setAttribute("warPath",app.getWarPath());
    	// Stored as the text "true" or "false".
    	e.setAttribute("isDefault","" + app.isDefault());
    	e.setAttribute("description",app.getDesc());
    	doc.getDocumentElement().appendChild(e);
    } 
    
    /**
     * 从列表中删除一个应用
     *
     */	   
    protected synchronized static boolean removeEOSApp(String appID){
        // Removes the name key and any DEFAULT_APP_ID alias pointing at this app.
        EOSApp old = (EOSApp)apps.get(appID);
        // Identity comparison, so the alias is dropped only if it refers to this very object.
        if(old != null && apps.get(DEFAULT_APP_ID) == old)
        	apps.remove(DEFAULT_APP_ID);
        apps.remove(appID);
        // The result comes from the document step: false only when the node search throws, and the
        // map entries are already gone either way.
        return removeAppFromDoc(appID);
    } 
    
    /**
     * 从doc中删除一个应用
     */
    private static boolean removeAppFromDoc(String appID){
    	// No document means nothing to edit, which counts as success.
    	if(doc == null)
    		return true;
    	try{
	    	//按名称逐项比较，不把appID拼入XPath表达式
	    	NodeList nl = XmlUtil.findNodes(doc,"eosapps/eosapp");
	    	for(int i=0; i<nl.getLength(); i++){
	    		Node n = nl.item(i);
	    		if(n instanceof Element && ((Element)n).getAttribute("name").equals(appID)){
	    			n.getParentNode().removeChild(n);
	    			// Only the first element with that name is removed.
	    			break;
	    		}
	    	}
	    	return true;
    	}catch(XmlUtilException xe){
    		xe.printStackTrace();
    		return false;
    	}
    }
    
    
    /**
     * 修改一个应用信息(如果不存在，则不做修改)
     *
     */	   
    protected synchronized static boolean modifyEOSApp(EOSApp app){
    	String appID = app.getName();
    	EOSApp ea = (EOSApp)apps.get(appID);
    	if(ea == null)
    		return false;
        // Checked before the old entry is removed, since the removal would hide which object held
        // the alias.
        boolean wasAlias = (apps.get(DEFAULT_APP_ID) == ea);
        apps.remove(appID);
        if(wasAlias)
        	apps.remove(DEFAULT_APP_ID);
        //修改doc中相应项
        if(removeAppFromDoc(appID)){
        	apps.put(appID,app);
        	// The alias is restored only if the app held it before and is still default; an app
        	// newly marked default does not gain it.
        	if(wasAlias && app.isDefault())
        		apps.put(DEFAULT_APP_ID,app);
        	addApp2Doc(app);
        }
        return true;
    }        
    
    /**
     * 执行保存操作,将修改信息保存到输入文件
     */
    protected synchronized static void save() throws Exception{
    	// With no parsed file, a fresh eosapps document is built from the current map values;
    	// otherwise the document as edited by addApp2Doc and removeAppFromDoc is written.
    	if(doc == null){
    		doc = XmlUtil.newDocument("eosapps");
    		Element root = doc.getDocumentElement();
    		Object[] as = apps.values().toArray();
	    	for(int i=0; i<as.length; i++)
	    		root.appendChild(((EOSApp)as[i]).toElement(doc));
    	}
    	// Writes to the path computed in the last load().
    	XmlUtil.saveToFile(doc,configfile);
    }
    
    /**
     * Prints each ID, then one "name;path;desc;isDefault" line per app.
     */
    public static void main(String[] args){
    	String[] names = EOSAppConfiguration.getEOSAppIDs();
    	for(int i=0; i<names.length; i++)
    		System.out.println(names[i]);
    	EOSApp[] apps = EOSAppConfiguration.getEOSApps();
	    for(int i=0; i<apps.length; i++)
	    	System.out.println(apps[i].getName() + ";" + apps[i].getPath() + 
	    	";" + apps[i].getDesc() + ";" + apps[i].isDefault());    	
    }
    
    
}
