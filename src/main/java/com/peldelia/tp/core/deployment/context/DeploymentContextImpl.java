/*
 * Holds deployment state in memory: application and web homes keyed by application id, an ordered
 * list of deploy sources, a three-level permit table, custom attributes, and one thread manager,
 * trace stack, lock manager and confirm server per context. Each application id can be given a
 * home only once, so the first path stays until the matching clear method runs. Component
 * directories are built on demand from a home and a subdirectory mapped from the component type.
 * Permit checks walk from type to package to name, and an empty level allows everything below it.
 */
package com.peldelia.tp.core.deployment.context;

import com.peldelia.tp.core.deployment.confirm.ConfirmServer;
import com.peldelia.tp.core.deployment.monitor.LockManager;
import com.peldelia.tp.core.deployment.monitor.ThreadManager;
import com.peldelia.tp.core.deployment.monitor.TracesStack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class DeploymentContextImpl implements DeploymentContext  {
	protected String eoshome = null;
	protected String uploadRoot = null;
	
	protected final Hashtable appHomes = new Hashtable();
	protected final Hashtable webHomes = new Hashtable();

	protected final Permits permits = new Permits();
	
	protected final Vector deployees = new Vector();
	
	protected final ThreadManager manager = new ThreadManager("EOS_DEPLOY_GROUP");
	protected final TracesStack tracesStack = new TracesStack();
	
	protected EOSServerEnvironment env = new EOSServerEnvironmentImpl();

	protected final HashMap custAttrs = new HashMap();

	protected ConfirmServer cServer = new ConfirmServer();
	
	protected LockManager lServer = new LockManager();
	
	public final String getEOSHome() {
		return eoshome;
	}

	public final void setEOSHome(String home) {
		this.eoshome = home;
	}

	
	public final void setAppHome(String appId, String path) {
		if (appId == null || path == null) {
			return;
		}
		
		// A second call for an id that is already present is ignored, so the first path wins; only
		// clearAppHomes lets a new one be stored.
		if (appHomes.get(appId) != null) return;
		
		appHomes.put(appId, path);
	}
	
	public void clearAppHomes() {
		appHomes.clear();		
	}

	public final String getAppHome(String appId) {
		return (String)appHomes.get(appId);
	}

	/**
	 * The order follows Hashtable iteration, not the order homes were added. The result is empty,
	 * never null, when no home is set.
	 */
	public final String[] getAppHomes() {
		Object[] vals = appHomes.values().toArray();
		
		String[] homes = new String[vals.length];
		for (int i = 0; i < vals.length; i++) {
			homes[i] = (String)vals[i];
		}
		
		return homes;
	}
	
	public final void setWebHome(String appId, String path) {
		// Unlike setAppHome, this also rejects an empty path; the same first-path-wins rule
		// applies.
		if (appId == null || path == null || path.equals("")) {
			return;
		}
		
		if (webHomes.get(appId) != null) return;
		
		webHomes.put(appId, path);
	}

	public void clearWebHome() {
		webHomes.clear();
	}

	
	public final String getWebHome(String appId) {
		return (String)webHomes.get(appId);
	}

	public final String[] getWebHomes() {
		Object[] vals = webHomes.values().toArray();
		
		String[] homes = null;

		// With no web homes registered, this returns one entry holding the environment's web path,
		// which is null when the environment loaded none.
		if (vals.length > 0) {
			homes = new String[vals.length];
			for (int i = 0; i < vals.length; i++) {
				homes[i] = (String)vals[i];
			}
		} 
		else {
			homes = new String[1];
			homes[0] = env.getWebPath();
		}
				
		return homes;
	}

	public final String getComponentHome(String appId, String comType) {
		String home = getAppHome(appId);
		
		String p = getComponentPath(comType);
		if (p == null) return null;
		
		return new StringBuffer().append(home).append("/").append(p).toString();  
	}

	public final String[] getComponentHomes(String comType) {
		String[] homes = getAppHomes();			
		String p = getComponentPath(comType);
		
		// With no application homes, this returns one path under the install root instead, for
		// example eoshome/bizlogic for the business editor type.
		if (homes.length == 0) {
			System.out.println("App home number is zero!");
			String[] rets = new String[1];
			rets[0] = new StringBuffer().append(eoshome)
									.append("/").append(p).toString();
			return rets;
		}
		
		String[] rets = new String[homes.length];

		for (int i = 0; i < homes.length; i++) {
			rets[i] = new StringBuffer().append(homes[i]).append("/").append(p).toString();
		}
		
		return rets;
	}
	
	/**
	 * Only three type ids map to a subdirectory; any other type, null included, gives null.
	 */
	public final String getComponentPath(String comType) {
		if ("com.peldelia.studio.editor.preditor".equals(comType)) {
			return PR_COM_PATH;
		}
		if ("com.peldelia.studio.editor.bizeditor".equals(comType)) {
			return BIZ_COM_PATH;
		}

		if ("com.peldelia.studio.data".equals(comType)) {
			return DATA_COM_PATH;
		}

		return null;
	}

	public void setUploadRoot(String root) {
		this.uploadRoot = root;
	}
	
	public String getUploadRoot() {
		return uploadRoot;
	}
	
	public void addDeploySource(String fileOrName) {
		if (fileOrName == null) return;
		
		deployees.add(fileOrName);
	}
	
	public void clearDeploySources() {
		deployees.clear();
	}
	
	public String[] getDeploySources() {
		String[] ds = new String[deployees.size()];

		for (int i = 0; i < deployees.size(); i++) {
			ds[i] = (String) deployees.get(i);
		}
		
		return ds;
	}
	
	/**
	 * Destination apps are the keys of webHomes, so an application that has only an app home is
	 * not listed.
	 */
	public String[] getDeployDestApps() {
		Object[] keys = webHomes.keySet().toArray();
		String[] rets = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			rets[i] = (String)keys[i];
		}
		
		return rets;
	}
	
	public final void addEnableComponents(String comType) {
		permits.addPermit(comType, null, null);
	}
	
	public final void addEnableComponents(String comType, String pckName) {
		permits.addPermit(comType, pckName, null);
	}
	
	public final void addEnableComponents(String comType, String pckName, String comName) {
		permits.addPermit(comType, pckName, comName);
	}

	public final boolean isEabledComponents(String comType) {
		return permits.containIt(comType, null, null);
	}
	
	public final boolean isEabledComponents(String comType, String pckName) {
		return permits.containIt(comType, pckName, null);
	}
	
	public final boolean isEabledComponents(String comType, String pckName, String comName) {
		return permits.containIt(comType, pckName, comName);
	}

	public ThreadManager getThreadManager() {
		return manager;
	}
	
	public TracesStack getTracesStack() {
		return tracesStack;
	}
	
	public LockManager getLockManager() {
		return lServer;
	}
	
	public void setEnvironment(EOSServerEnvironment env) {
		this.env = env;
	}
	
	public EOSServerEnvironment getEnvironment() {
		return env;
	}
	
	public void setCustAttribute(Object key, Object val) {
		this.custAttrs.put(key, val);
	}
	
	public Object getCustAttribute(Object key) {
		return this.custAttrs.get(key);
	}

	public ConfirmServer getConfirmServer() {
		return cServer;
	}

	/**
	 * Maps a component type to a Hashtable of package names, and each package name to a Vector of
	 * component names. A type with no packages, or a package with no names, stands for the whole
	 * type or the whole package.
	 */
	class Permits {
		protected final Hashtable permits = new Hashtable();
		
		public final void addPermit(String comType, String pckName, String comName ) {
			Hashtable pcks = (Hashtable)permits.get(comType);
			if (pcks == null) {
				pcks = new Hashtable();
				permits.put(comType, pcks);
			}

			// data components are all kept under one shared package key
			if (comType.equals("com.peldelia.studio.data")) pckName = "$DATA_COM$";
			// With no package name, only the type entry is created, which allows every package of
			// that type until a package is added to it.
			if (pckName == null) return;
			
			Vector coms = (Vector)pcks.get(pckName);
			if (coms == null) {
				coms = new Vector();
				pcks.put(pckName, coms);
			}
			
			if (comName == null) return;
			
			// Data component names drop their last dot suffix, so 'Customer.xml' becomes
			// 'Customer'; a name whose only dot is at index 0 is kept whole.
			if (comType.equals("com.peldelia.studio.data")) {
				int index = comName.lastIndexOf(".");
				if (index > 0) {
					comName = comName.substring(0, index);
				}
			}
			
			if (!coms.contains(comName)) {
				coms.add(comName);
			}
		}
		
		/**
		 * An empty table allows everything. Example: after addPermit(bizeditor type, 'a.b', null),
		 * a check for ('a.b', 'X') reaches an empty Vector and returns true, while a check for
		 * package 'c' finds no entry and returns false.
		 */
		public final boolean containIt(String comType, String pckName, String comName) {
			
			if (permits.size() == 0) return true;

			if (comType == null) return false;
			
			Hashtable pcks = (Hashtable)permits.get(comType);
			if (pcks == null) return false;

			if (pcks.size() == 0) return true;

			// Data queries are moved to the shared package key before the null test, so they never
			// take the null-package shortcut. The name is then compared exactly as given, without
			// the suffix stripping that addPermit applies.
			if (comType.equals("com.peldelia.studio.data")) pckName = "$DATA_COM$";
			if (pckName == null) return true;
			
			Vector coms = (Vector)pcks.get(pckName);
			if (coms == null) return false;

			if (coms.size() == 0) return true;
			
			if (comName == null) return true;
			
			return coms.contains(comName);
		}
	}
	
}
