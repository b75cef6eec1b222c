/*
 * Loads server settings from Surrounding.properties under the install root into static fields when
 * the class is initialized. Every instance therefore shares the same values, and any setter
 * changes them for all instances. When no classes path is configured, one is derived from the
 * container type and the shared library path.
 */
package com.peldelia.tp.core.deployment.context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

public class EOSServerEnvironmentImpl implements EOSServerEnvironment {
	
	private static String libPath = null;
	
	private static String container = JBOSS_VERSION;
	
	private static String webPath = null;
	
	private static String classespath = null;

	public EOSServerEnvironmentImpl() {
		super();
	}
	
	static {
		load();
	}

	private static void load() {
		String root = System.getProperty("EOS_HOME");
		
		try {
			// Loaded at class load, and again by main, from EOS_HOME/Surrounding.properties.
			FileInputStream in = new FileInputStream(new StringBuffer().append(root).append("/Surrounding.properties").toString());
			PropertyResourceBundle p;
			try {
				p = new PropertyResourceBundle(in);
			} finally {
				in.close();
			}
			// getString throws MissingResourceException for a missing key, which is caught below,
			// so the keys after the missing one keep their earlier values.
			container = p.getString("SERVER");
			// Other server names stay in upper case, so 'tomcat' becomes 'TOMCAT'; only a JBOSS
			// prefix is mapped back to the constant.
			container = container.toUpperCase();
			if (container.startsWith("JBOSS")) {
				container = JBOSS_VERSION;
			}
			libPath = p.getString("LIB_PATH");
			webPath = p.getString("WEB_PATH");
			classespath = p.getString("CLASSES_PATH");
		} catch (FileNotFoundException fe) {
			System.out.println(new StringBuffer().append("Can not find file '")
										.append(root)
										.append("/Surrounding.properties")
										.append("'!")
										.toString());
		} catch (IOException ie) {
		} catch (MissingResourceException me) {
		}
	}

	public String getSharedLibPath() {
		return libPath;
	}
	
	public void setSharedLibPath(String absolutePath) {
		libPath = absolutePath;
	}

	public String getContainerServer() {
		return container;
	}

	public void setContainerServer(String cServer) {
		container = cServer;
	}

	public void setWebPath(String path) {
		webPath = path;
	}

	public String getWebPath() {
		return webPath;
	}
	
	public String getClassesPath() {
		return classespath != null ? classespath : calcDestByDefaultRule();
	}
	
    private String calcDestByDefaultRule() {
    	String dest = null;
    	// Names are compared ignoring case, so upper-cased loaded values still match the WebSphere
    	// and WebLogic constants; an unknown container gives null.
    	if (JBOSS_VERSION.equals(container)) {
    		dest = new StringBuffer().append(libPath).append("/ext").toString();
    	} else if (WEBSPHERE_V5.equalsIgnoreCase(container)) {
    		// Cuts libPath at its last '/' or '\\', whichever comes later, so '/srv/was/lib' gives
    		// '/srv/was/classes'.
    		int index = libPath.lastIndexOf("/");
    		int tmp = libPath.lastIndexOf("\\");
    		index = index > tmp ? index : tmp;
    		
    		dest = new StringBuffer().append(libPath.substring(0, index)).append("/classes").toString();
    	} else if (WEBLOGIC_V6.equalsIgnoreCase(container) || WEBLOGIC_V8.equalsIgnoreCase(container)) {
    		dest = new StringBuffer().append(EOS_HOME).append("/lib").toString();
    	}
    	
    	return dest;
    }
	
    public String toString() {
    	return new StringBuffer().append(container).append(";")
    							 .append(libPath).append(";")
    							 .append(webPath)
    							 .toString();
    }
    
	public static void main(String[] args) {
		System.setProperty("EOS_HOME", "D:\\primeton\\eosserver");
		// Static initialization has already run before main starts, so load is called again to
		// read the file from the newly set root.
		load();
		EOSServerEnvironmentImpl env = new EOSServerEnvironmentImpl();
		System.out.println(env);
	}
}
