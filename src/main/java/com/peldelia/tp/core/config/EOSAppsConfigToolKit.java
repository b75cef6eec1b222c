/*
 * Wraps the protected mutators of EOSAppConfiguration in a build-then-save sequence, so each
 * successful create, delete or modify is written to the config file at once. It also derives the
 * EOS_HOME and WAR directories from the system property and from the default application.
 */
package com.peldelia.tp.core.config;

import com.peldelia.tp.common.util.FileSystemManager;

/**
 * EOS应用配置工具，提供创建、删除、修改等方法
 *
 */
public class EOSAppsConfigToolKit {
    
    /**
     * 创建一个EOS应用
     * @param id   应用标识
     * @param path 应用路径
     * @param wpath 应用war包路径
     * @param desc  描述信息
     * @param isDefault 是否默认应用
     */
    public static void createNewApp(String id,String path,String wpath, String desc,boolean isDefault) throws Exception{
        // An existing ID makes this a silent no-op; modifyApp is the way to change one.
        if(EOSAppConfiguration.containIt(id))
            return;
	    EOSApp app = new EOSApp();
	    app.setName(id);
	    app.setPath(path);
	    app.setWarPath(wpath);
	    app.setDesc(desc);
	    app.isDefault = isDefault;
	    // Added to the map and document first, then saved; if save throws, the directory step
	    // below is skipped.
	    EOSAppConfiguration.addEOSApp(app);
	    EOSAppConfiguration.save();
	    
	    // The upload subdirectory is made only together with a new path directory; an existing
	    // path is left as it is.
	    if(!FileSystemManager.fileExisted(path)){
	    	FileSystemManager.makeDir(path);
	    	//创建缺省的上传路径
	    	FileSystemManager.makeDir(path + "/upload");
	    }
	       
    }
    
    /**
     * 删除一个EOS应用
     * @param id   应用标识
     * @return 删除是否成功
     */
    public static boolean deleteApp(String id) throws Exception{
	    // removeEOSApp returns false only when the document search fails; an unknown ID still
	    // returns true and triggers a save.
	    if(EOSAppConfiguration.removeEOSApp(id)){
	    	EOSAppConfiguration.save();
	    	return true;
	    }else{
	    	return false;
	    }
    }
    
    /**
     * 修改一个EOS应用
     * @param id   应用标识
     * @param path 应用路径
     * @param wpath 应用war包路径
     * @param desc  描述信息
     * @param isDefault 是否默认应用
     * @return 修改是否成功
     */
    public static boolean modifyApp(String id, String path,String wpath,String desc,boolean isDefault) throws Exception{
    	// The object replaces the whole stored entry, so every field must be passed, not only the
    	// changed ones.
    	EOSApp app = new EOSApp();
	    app.setName(id);
	    app.setPath(path);
	    app.setWarPath(wpath);
	    app.setDesc(desc);
	    app.isDefault = isDefault;
	    // False means the ID was not registered, and nothing is saved.
	    if(EOSAppConfiguration.modifyEOSApp(app)){
	    	EOSAppConfiguration.save();
	    	return true;
	    }else{
	    	return false;
	    }
    }   
    
    /**
	 * 获得EOS_HOME目录
	 */
    public static String getEOSHome(){
    	String h = System.getProperty("EOS_HOME");
    	if(h == null) h = "";
    	h = FileSystemManager.processPath(h);
    	// One trailing slash is dropped, e.g. "/opt/eos/" becomes "/opt/eos".
    	if(h.endsWith("/")) h = h.substring(0,h.length() - 1);
    	return h;
    }
    
    /**
	 * 获得WAR包存放目录
	 */
    public static String getWarHome(){
    	EOSApp app = EOSAppConfiguration.getDefaultApp();
    	if(app == null) return "";
    	String p = app.getWarPath();
    	if(p == null) return "";
    	p = FileSystemManager.processPath(p);
    	// Returns the parent of the WAR path: "/srv/wars/app.war" gives "/srv/wars", while
    	// "/srv/wars/" first loses its slash and then gives "/srv". A path with no slash is
    	// returned unchanged.
    	if(p.endsWith("/")) p = p.substring(0,p.length() - 1);
    	int index = p.lastIndexOf("/");
    	if(index != -1)
    		p = p.substring(0,index);
    	return p;
    }    
    
    
}
