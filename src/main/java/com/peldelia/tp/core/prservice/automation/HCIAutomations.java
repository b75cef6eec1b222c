/*
 * Keeps one cached HCIAutomations per appID, holding the parsed automation scripts of each
 * registered package, mapped as package name to automation id to HCIAutomation. getInstants
 * creates an instance and runs init on first request. init reads the package registry properties
 * from PrConfigCacher and unmarshals each package's registry XML with JAXB. Each listed script is
 * then parsed and given its parameters and dominated flag, and its XPath extractions are
 * registered. A per-package LoadResult records which scripts loaded or failed, reload methods
 * rebuild one script, one package or all, and the right-check methods change the dominated flag in
 * memory and in the registry file.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.prservice.config.PrConfigCacher;
import com.peldelia.tp.core.prservice.exception.PrException;
import com.peldelia.tp.core.util.automation.AutomationParser;
import com.peldelia.tp.core.util.register.EosAutomations;
import com.peldelia.tp.core.util.register.EosAutomationsType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * 封装对HCI所有自动化脚本的管理
 */
public class HCIAutomations {
	
	/**
	 * 装载结果， 只包涵FAILED和LOADED两种状态的自动化脚本情况 
	 *
	 */
	public static class LoadResult {
		
		/**
		 * After a full package load these are set together, so allAutos is the number of registry
		 * entries and the other two split it by parse outcome.
		 */
		private int allAutos;
		private int failedAutos;
		private int succeededAutos;		
		
		/**
		 * Keyed by autoID with Auto values, so adding an Auto whose id is already present replaces
		 * the earlier record; reloadOnePrAuto relies on this.
		 */
		private HashMap m = new HashMap();
		
		public LoadResult() {
		}
		
		public LoadResult(int allAutos, int failedAutos, int succeededAutos) {
			this.allAutos = allAutos;
			this.failedAutos = failedAutos;
			this.succeededAutos = succeededAutos;
		}
		
		/**
		 * @param allAutos The allAutos to set.
		 */
		public void setAllAutos(int allAutos) {
			this.allAutos = allAutos;
		}
		/**
		 * @return Returns the allAutos.
		 */
		public int getAllAutos() {
			return allAutos;
		}
		/**
		 * @return Returns the failedAutos.
		 */
		public int getFailedAutos() {
			return failedAutos;
		}
		/**
		 * @param failedAutos The failedAutos to set.
		 */
		public void setFailedAutos(int failedAutos) {
			this.failedAutos = failedAutos;
		}
		/**
		 * @return Returns the succeededAutos.
		 */
		public int getSucceededAutos() {
			return succeededAutos;
		}
		/**
		 * @param succeededAutos The succeededAutos to set.
		 */
		public void setSucceededAutos(int succeededAutos) {
			this.succeededAutos = succeededAutos;
		}
		
		/**
		 * The Auto's id is the key, so its status becomes the one reported for that script.
		 */
		public void addAuto(HCIAutomations.Auto auto) {
			m.put(auto.getAutoID(), auto);
		}
		
		/**
		 * get all autos which loaded or prase failed
		 * @return Map 
		 */
		public Map getAutos() {
			// Returns the live map, so changes made through it affect this LoadResult.
			return m;
		}
	}
	
	/**
	 * 封装脚本的信息
	 *
	 */
	public static class Auto {
		
		private String autoID;
		private String filePath;
		/**
		 * Set by this class to either AUTO_LOADED or AUTO_NOT_LOADED.
		 */
		private String status;

		public Auto(String autoID, String filePath, String status) {
			this.autoID = autoID;
			this.filePath = filePath;
			this.status = status;
		}
		
		/**
		 * @return Returns the autoID.
		 */
		public String getAutoID() {
			return autoID;
		}
		/**
		 * @return Returns the filePath.
		 */
		public String getFilePath() {
			return filePath;
		}
		/**
		 * @return Returns the status.
		 */
		public String getStatus() {
			return status;
		}
	}
	
	
	
	/**
	 * 脚本加载成功的标志，加载结果中的状态为此的即为加载成功的脚本。
	 */
	public static final String AUTO_LOADED = "loaded";
	
	/**
	 * 脚本加载失败的标志，加载结果中的状态为此的即为加载失败的脚本。
	 */
	public static final String AUTO_NOT_LOADED = "failed";
	
	/**
	 * 值为null，在设置规则校验的权限时使用
	 */
	public static final String ALL_AUTOMATAS = null;
	
	/**
	 * 值为null，在设置规则校验的权限时使用
	 */
	public static final String ALL_PACKAGES = null;
	
	/**
	 * the key is appID
	 */
	private static Hashtable theHciAutos = new Hashtable();
	/**
	 * Root for every file path built here, as appPath + "/prlogic/" + package name + file name.
	 */
	private String appPath;
	private String appID;
	/**
	 * Source of the package registry properties, where each key is a package name and each value
	 * is that package's registry file name.
	 */
	private PrConfigCacher pcc;
	/**
	 * Package name to a HashMap of automation id to HCIAutomation; a package whose load threw has
	 * no entry.
	 */
	private HashMap allPrAutos = new HashMap();
	/**
	 * Package name to the LoadResult of its most recent full or single-script load.
	 */
	private HashMap loadResult = new HashMap();
	/**
	 * Start as true, but init overwrites both flags from the log config.
	 */
	private boolean REQ_DOM_LOG_ENABLED = true;
	private boolean SESSION_DOM_LOG_ENABLED = true;
	
	/**
	 * Instances are created only through getInstants, so each appID gets one initialized object.
	 */
	private HCIAutomations() {}
	
	/**
	 * 取得默认appID对应的HCIAutomations实例
	 * @see #getInstants(String)
	 * @return  默认appID对应的HCIAutomations实例
	 *
	 */
	public static HCIAutomations getInstants() {
		// Uses the application's default appID.
		return getInstants(EOSAppConfiguration.getDefaultAppID());
	}
	
	/**
	 * 
	 * @param appID webServer 的名称
	 * @return  appID对应的HCIAutomations实例，首次取得时创建并初始化
	 */
	public static synchronized HCIAutomations getInstants(String appID) {
		// The method is synchronized on the class and init runs before the put, so a concurrent
		// caller for the same appID waits and then gets the initialized instance; if init throws,
		// nothing is cached and the next call tries again.
		HCIAutomations hcis = (HCIAutomations) theHciAutos.get(appID);
		if(hcis == null) {
			hcis = new HCIAutomations();
			hcis.appID = appID;
			hcis.init();
			theHciAutos.put(appID, hcis);
		}
		
		return hcis;
	}
	
	/**
	 * 取得对应appID下的自动化脚本<br>
	 * @param packageName 包名 
	 * @param automationId 脚本Id
	 * @return 对应ID的HCI的自动化脚本的解析结果（由类HCIAutomation来表示），不存在时返回null
	 * 
	 */
	public HCIAutomation getAutomation(String packageName, 
						               String automationId) {
		// Null when the package is not loaded, or when it has no script with this id.
		HashMap thePackageAutos = (HashMap) allPrAutos.get(packageName);
		if(thePackageAutos == null)
			return null;
		return (HCIAutomation) thePackageAutos.get(automationId);
	}
	
	/**
	 * 是否记录请求dom。
	 * @return
	 */
	public boolean isReqDOMLogEnabled() {
		return REQ_DOM_LOG_ENABLED;
	}
	
	/**
	 * 是否记录session dom。
	 * @return
	 */
	public boolean isSesDOMLogEnabled() {
		return SESSION_DOM_LOG_ENABLED;
	}
	
	/**
	 * 取得对应appID下的自动化脚本<br>
	 * 	 没有包名时使用默认的包名default<br>
	 * @param packageName_automationId 完全名，由包名和脚本Id一起构成（packageName.automationId）
	 * @return 对应ID的HCI的自动化脚本的解析结果（由类HCIAutomation来表示）
	 * @see #getAutomation(String, String)
	 */
	public HCIAutomation getAutomation(String packageName_automationId) {
		// Splits on dots: "Account.transfer" gives package "Account" and id "transfer", "transfer"
		// gives package "default", and "a.b.c" uses only "a" and "b".
		StringTokenizer temp = new StringTokenizer(packageName_automationId, ".");
		String packageName, automationId;
		if(temp.countTokens() == 1) {
			packageName = "default";
			automationId = packageName_automationId;
		} else {
			packageName = temp.nextToken();
			automationId = temp.nextToken();
		}
		
		return getAutomation(packageName, automationId);
	}
	
	/**
	 * 装载所有已注册包的自动化脚本，并读取dom日志的配置。
	 */
	public void init() {
		Logger.info(theHciAutos, "load prlogic");
		// Must be set before any package loads, because every script path is built from it.
		appPath = PrAutomaticManager.getPrConfigFilePath(appID);
		pcc = PrConfigCacher.getInstance(appID);
		// Packages load in the iteration order of the Properties keys.
		Properties regiestFiles = pcc.getPrAutoRegiestFile();
		String packageName;
		HashMap thePackageAutomations;
		for(Iterator files = regiestFiles.keySet().iterator(); files.hasNext();) {
			packageName = (String) files.next();
			try {
				// A package that throws is logged and skipped, and any entry it already had in
				// allPrAutos is kept, since the map is never cleared here.
				thePackageAutomations = loadOnePackagePrAuto(packageName);
			}catch (Exception e) {
				Logger.warn(theHciAutos, "load packageAutos{" + packageName + "} failed!");
				continue;
			}
			
			allPrAutos.put(packageName, thePackageAutomations);
		}
		// Only a value equal to "true", ignoring case, turns the flag on; a missing value or any
		// other value turns it off.
		String t = EOSConfigManager.getConfigValue(appID, "log", "config", "requestDOMLogEnabled");
		if(t != null && t.compareToIgnoreCase("true") == 0)
			REQ_DOM_LOG_ENABLED = true;
		else
			REQ_DOM_LOG_ENABLED = false;
		t = EOSConfigManager.getConfigValue(appID, "log", "config", "sessionDOMLogEnabled");
		if(t != null && t.compareToIgnoreCase("true") == 0)
			SESSION_DOM_LOG_ENABLED = true;
		else
			SESSION_DOM_LOG_ENABLED = false;
	}
	
	/**
	 * 取得对应PackageName下的所有自动化脚本
	 * 返回Map的Key是autoId, Value是HCIAutomation.
	 * @param pkgName  包名
	 * @return 对应ID的HCI自动化脚本的，解析结果（由类HCIAutomation来表示）
	 */
	public Map getPackageAutos(String pkgName) {
		// Returns the stored map itself, or null when the package is not loaded.
		return (Map) allPrAutos.get(pkgName);
	}

	private HashMap loadOnePackagePrAuto(String packageName) throws Exception {
		// An unregistered package throws PrException; an empty registered value makes charAt
		// throw.
		String fileName = pcc.getPrAutoRegiestFile().getProperty(packageName); 
		if(fileName == null)
			throw new PrException("package{" + packageName + "} not registed!");
		
		// Adds a leading slash if missing, so registry file "automatic.xml" in package "Account"
		// resolves to appPath/prlogic/Account/automatic.xml.
		if( (fileName.charAt(0)) != '/')
			fileName = "/" + fileName;
		String filePath = appPath  + "/prlogic/" + packageName + fileName;
		HashMap theAutomations;
		try {
			// Any failure goes to the caller unchanged, so the whole package counts as failed.
			theAutomations = loadRegiestAutomations(packageName, filePath);
		} catch (Exception e) {
			throw e;
		}
		
		return theAutomations;
	}
	
	/**
	 * 重新装载指定包下的指定自动化脚本，失败时返回false。
	 * 包尚未装载时装载整个包。
	 * */
	public synchronized boolean reloadOnePrAuto(String packageName, 
                                                String autoName) {
		boolean succ = true;
		try {
			// Refreshes the cached config so the registry file name and new packages are current
			// before the lookup.
			pcc.refresh();
			HashMap m = (HashMap) allPrAutos.get(packageName);
			if (m == null) {
				// A package not in memory is loaded whole, and true is returned whatever the
				// outcome, since reloadOnePackage only logs its failure.
				reloadOnePackage(packageName);
				return true;
			}
			// load package regiest file
			String fileName = pcc.getPrAutoRegiestFile().getProperty(packageName);
			// If the package has no registry entry, fileName is null and the exception lands in
			// the outer catch, which returns false.
			if( (!fileName.startsWith("/")))
				fileName = "/" + fileName;
			String filePath = appPath  + "/prlogic/" + packageName + fileName;
			
			File f = new File(filePath);
			if(!f.exists())
				return false;
			// The registry is unmarshalled fresh, so edits to the file since the last load are
			// seen.
			JAXBContext jc = JAXBContext.newInstance( "com.peldelia.tp.core.util.register" );
			Unmarshaller u = jc.createUnmarshaller();
			EosAutomations regiest = (EosAutomations) u.unmarshal( f );
			
			// travel regiest list
			Iterator autoMaps = regiest.getAutomationMap().iterator();
			EosAutomationsType.AutomationMapType theMap;
			String automationId;
			while(autoMaps.hasNext()) {
				// load one automation and put it in the package memory
				theMap = (EosAutomationsType.AutomationMapType) autoMaps.next();
				automationId = theMap.getId();
				// skip prAuto
				if(!automationId.equals(autoName))
					continue;
				String automationFile = theMap.getPath();
				if( (!automationFile.startsWith("/")) )
					automationFile = "/" + automationFile;
				filePath = appPath + "/prlogic/" + packageName + automationFile;
				
				// Removes the old outcome from the counters before adding the new one: with 5 all,
				// 4 succeeded and 1 failed, reloading the failed script successfully gives 4 then
				// 5 succeeded and 0 failed, while a new id raises allAutos to 6.
				LoadResult lr = (LoadResult) loadResult.get(packageName);
				HCIAutomations.Auto oldAuto = (HCIAutomations.Auto) lr.getAutos().get(automationId);
				if(oldAuto != null) {
					if(HCIAutomations.AUTO_LOADED.equals(oldAuto.getStatus()))
						lr.setSucceededAutos(lr.getSucceededAutos() - 1);
					else
						lr.setFailedAutos(lr.getFailedAutos() -1);
				} else {
					lr.setAllAutos(lr.getAllAutos() + 1);
				}

				
				HCIAutomation hciAuto;
				try {
					// On parse failure the script is recorded as failed and false is returned,
					// while the previous HCIAutomation stays in m, because the put happens only
					// after success.
					hciAuto = parseAutomation(filePath);
					
					HCIAutomations.Auto a = new HCIAutomations.Auto(automationId, 
														filePath, 
														HCIAutomations.AUTO_LOADED);
					lr.addAuto(a);
					lr.setSucceededAutos(lr.getSucceededAutos() + 1);
				} catch (Exception e) {
					HCIAutomations.Auto a = new HCIAutomations.Auto(automationId, 
														   filePath,
														   HCIAutomations.AUTO_NOT_LOADED);
					lr.addAuto(a);
					lr.setFailedAutos(lr.getFailedAutos() + 1);
					e.printStackTrace();
					return false;
				}
				
				//parse param 
				regiest.getAutomationMap();
				Iterator params = theMap.getParameter().iterator();
				while(params.hasNext()) {
					EosAutomationsType.AutomationMapType.ParameterType theParam = (EosAutomationsType.AutomationMapType.ParameterType)params.next();
					String paramName = theParam.getName();
					String paramValue = theParam.getValue();
					hciAuto.addAdditionalParam(paramName, paramValue);
				}
				// parse dominating attribute
				hciAuto.setDominated(theMap.isDominated());
				
				// parse here
				XPathExtracter.extractAndRegister(hciAuto);
				
				// put it in memory
				m.put(automationId, hciAuto);
				return true;
			}
			// Reached only when no registry entry has the requested id.
			succ = false;
		} catch(Exception e) {
			// Any other exception, including a missing LoadResult for the package, is logged and
			// reported as false.
			Logger.warn(theHciAutos, "load Pr Auto{" + packageName + "." + autoName + "} failed!");
			succ = false;
		}
		return succ;
	}	
	

	
	/**
	 * 取得各包下所有自动化脚本的装载情况。
	 * @return 以包名称为key的Map。
	 */
	public HashMap getLoadResult() {
		// Returns the live map keyed by package name, with LoadResult values.
		return loadResult;
	}
	
	/**
	 * 装入包中所有的自动化脚本。
	 * 可能的异常有：
	 * FileNotFoundException：不能找到注册文件
	 * JAXBException：不能正常解析注册文件 。 
	 * @param packageName 包名
	 * @param regiestFile 加载注册文件名
	 * @return 每个自动化脚本载入后的对应的类（HCIAutomation）集合
	 */
	private synchronized HashMap loadRegiestAutomations(String packageName, 
                                                        String regiestFile)
	throws FileNotFoundException, JAXBException {
		int all = 0;
		int succeeded = 0;
		
		// The old result is dropped first, so if the registry file is missing or cannot be
		// unmarshalled, the package has no LoadResult afterwards.
		loadResult.remove(packageName);
		LoadResult lr = new LoadResult();
		
		HashMap automations = new HashMap();
		File f = new File(regiestFile);
		// Thrown before any parsing, so the caller gets no partial package.
		if(!f.exists())
			throw new FileNotFoundException("Not find file " + regiestFile);

		JAXBContext jc = JAXBContext.newInstance( "com.peldelia.tp.core.util.register" );
		Unmarshaller u = jc.createUnmarshaller();
		EosAutomations regiest = (EosAutomations) u.unmarshal( f );

		
		// travel regiest list
		Iterator autoMaps = regiest.getAutomationMap().iterator();
		Logger.info(this, "HCIAutomations :: begin parseAutomations{" + regiestFile + "}!");
		int paresFileCount = 0;
		int failedParsed = 0;
		// Handles one registry entry per pass, counting it in all before parsing.
		while(autoMaps.hasNext()) {
			// load one automation and put it in the package memory
			all ++;
			
			EosAutomationsType.AutomationMapType theMap = (EosAutomationsType.AutomationMapType) autoMaps.next();
			String automationId = theMap.getId();
			String automationFile = theMap.getPath();
			if( (!automationFile.startsWith("/")) )
				automationFile = "/" + automationFile;
			String filePath = appPath + "/prlogic/" + packageName + automationFile;
			HCIAutomation hciAuto;
			try {
				// A script that fails to parse is recorded as failed and left out of the returned
				// map, while the rest of the package goes on loading.
				hciAuto = parseAutomation(filePath);
				succeeded ++;
				

				
				HCIAutomations.Auto a = new HCIAutomations.Auto(automationId, filePath, HCIAutomations.AUTO_LOADED);
				
				lr.addAuto(a);;
			}catch (Exception he) {
				Logger.warn(theHciAutos, "HCIAutomations :: parse logic{" + filePath + "} failed!");
				failedParsed ++;
				
				HCIAutomations.Auto a = new HCIAutomations.Auto(automationId, filePath, HCIAutomations.AUTO_NOT_LOADED);
				
				lr.addAuto(a);;
				continue;
			}
			
			//parse param 
			Iterator params = theMap.getParameter().iterator();
			while(params.hasNext()) {
				EosAutomationsType.AutomationMapType.ParameterType theParam = (EosAutomationsType.AutomationMapType.ParameterType)params.next();
				String paramName = theParam.getName();
				String paramValue = theParam.getValue();
				hciAuto.addAdditionalParam(paramName, paramValue);
			}
			// parse dominating attribute
			hciAuto.setDominated(theMap.isDominated());
			
			// parse here
			XPathExtracter.extractAndRegister(hciAuto);
			

			
			// put in memory
			automations.put(automationId, hciAuto);
			paresFileCount ++;
		}
		
		// The counts are set only after every entry is processed, so they describe the whole
		// registry file.
		lr.setAllAutos(all);
		lr.setFailedAutos(failedParsed);
		lr.setSucceededAutos(succeeded);
		loadResult.put(packageName, lr);
		
		Logger.info(this, "HCIAutomations :: parseAutomations{" + regiestFile + "} completed! parsed " + 
				paresFileCount + " files;  failed parse " + failedParsed + " files parse failed");
		// Maps automation id to HCIAutomation and holds only scripts that parsed and registered.
		return automations;
	}
	
	/**
	 * 解析指定的自动化脚本。 
	 * 可能的异常有：
	 * IOException：不能打开文件，或是编译自动化脚本文件时发生异常 
	 * JAXBException：不能正常解析所有或多个文件。
	 * @param automationFile：自动化脚本完全路径名
	 * @return 对应自动化脚本的解析结果（由类HCIAutomation来表示）
	 */
	private static HCIAutomation parseAutomation(String automationFile) throws IOException, JAXBException {
		// Wraps the AutomationParser result in an HCIAutomation and lets parse exceptions
		// propagate.
		return new HCIAutomation(AutomationParser.parse(automationFile));
	}
	
	/**
	 * 解析指定的自动化脚本定义文件。<br>
	 * 如果出现异常，查下面的异常：
	 * FileNotFoundException
	 * IOException
	 * JAXBException
	 * 这里将这些异常归为只抛出Exception
	 * @param file 脚本完全路径名
	 * @throws Exception
	 * @return
	 */	
	public static HCIAutomation parseAuto(String file) throws Exception {
		// Does the same as parseAutomation but is public and declares only Exception.
		return new HCIAutomation(AutomationParser.parse(file));
	}
	
	/**
	 * 重载指定包下所有自动化脚本，失败时记录警告并保留移除后的状态。
	 */
	public void reloadOnePackage(String packageName) {
		// remove old Automations
		Object o = allPrAutos.remove(packageName);
		// The config is refreshed only when the package was not in memory, so a newly registered
		// package can be found; a known package is reloaded with the cached registry name.
		if(o == null) {
			pcc.refresh();
		}
		HashMap thePackageAutos;
		try {
			// The old entry is already removed, so on failure the package stays absent until a
			// later load succeeds.
			thePackageAutos = loadOnePackagePrAuto(packageName);
		}catch (Exception e) {
			Logger.warn(theHciAutos, "reloadOnePackage{" + packageName + "} failed!");
			e.printStackTrace();
			return ;
		}		
		
		allPrAutos.put(packageName, thePackageAutos);
	}
	
	/**
	 * 重新装载所有自动化脚本
	 */
	public void reloadAllPrAuto() {
		// Runs init again without clearing allPrAutos, so packages that fail to load or are no
		// longer registered keep their previous scripts.
		init();
	}
	
	/**
	 * 取得该HCIAutomations实例所管理的包名称列表
	 * @return
	 */
	public List getPackageNames() {
		// Returns a copy, so later loads or removals do not change the list.
		return new ArrayList(allPrAutos.keySet());
	}
	
	/**
	 * 取得指定包名下的所有脚本名称列表
	 * @param packageName
	 * @return
	 */
	public List getAutomataNames(String packageName) {
		HashMap thePackageAutos = (HashMap) allPrAutos.get(packageName);
		// Throws NullPointerException when the package is not loaded.
		return new ArrayList(thePackageAutos.keySet());
	}
	
	/**
	 * 开启规则校验 
	 * @param packageName 包名(为null的话开启所有包中脚本的规则校验)
	 * @param automateName 脚本名(为null的话开启此包中所有脚本的规则校验)
	 */
	public void enableRightCheck(String packageName, String automateName) {
		// Passes true, which is stored as each script's dominated flag.
		setRightCheck(packageName, automateName, true);
	}
	
	/**
	 * 关闭规则校验
	 * @param packageName 包名(为null的话关闭所有包中脚本的规则校验)
	 * @param automateName 脚本名(为null的话关闭此包中所有脚本的规则校验)
	 */
	public void disableRightCheck(String packageName, String automateName) {
		// Passes false, which clears each script's dominated flag.
		setRightCheck(packageName, automateName, false);
	}
	
	private void setRightCheck(String packageName, String automateName, boolean check) {
		// ALL_PACKAGES is null, so this reference test is just a null check; each package is
		// updated in memory first and then in its registry file.
		if (packageName != HCIAutomations.ALL_PACKAGES) {
			changeRightVerificationInMemory(packageName, automateName, check);
			changeRightVerificationInRegFile(packageName, automateName, check);
			return;
		}
		
		// Covers only packages now in memory, so a registered package that failed to load is left
		// unchanged in both places.
		Object[] packageNames = allPrAutos.keySet().toArray();
		String curPackageName = null;
		for (int i = 0; i<packageNames.length; i++) {
			curPackageName = (String)packageNames[i];
			changeRightVerificationInMemory(curPackageName, automateName, check);
			changeRightVerificationInRegFile(curPackageName, automateName, check);
		}
	}
	
	/**
	 * automateName为null的话，改变此包中所有的脚本; 否则改变指定脚本
	 */
	private void changeRightVerificationInMemory(String packageName, String automateName, boolean check) {
		// Throws NullPointerException when the package is not loaded.
		HashMap thePackageAutos = (HashMap) allPrAutos.get(packageName);
		
		// ALL_AUTOMATAS is null, so a non-null name updates only that script, and an unknown name
		// changes nothing.
		if (automateName != HCIAutomations.ALL_AUTOMATAS) {
			HCIAutomation hciAuto = (HCIAutomation) thePackageAutos.get(automateName);
			if (hciAuto != null)
				hciAuto.setDominated(check);
			return;
		}
		
		// automataName is null
		Object[] names = thePackageAutos.keySet().toArray();
		for (int i=0; i<names.length; i++) {
			HCIAutomation hciAuto = (HCIAutomation) thePackageAutos.get(names[i]);
			if (hciAuto != null)
				hciAuto.setDominated(check);
		}
	}
	
	/**
	 * automataName为null的话，改变此包中所有的脚本; 否则改变指定脚本
	 */
	private void changeRightVerificationInRegFile(String packageName, String automataName, boolean check) {
		// load package regiest file
		String fileName = pcc.getPrAutoRegiestFile().getProperty(packageName);
		if( (fileName.charAt(0)) != '/')
			fileName = "/" + fileName;
		String filePath = appPath  + "/prlogic/" + packageName + fileName;
		File f = new File(filePath);
		try {
			JAXBContext jc = JAXBContext.newInstance( "com.peldelia.tp.core.util.register" );
			Unmarshaller u = jc.createUnmarshaller();
			EosAutomations autoRegister = (EosAutomations) u.unmarshal( f );
		
			List l = autoRegister.getAutomationMap();
			EosAutomationsType.AutomationMapType autoType = null;
			for (int i=0; i<l.size(); i++) {
				autoType = (EosAutomationsType.AutomationMapType)l.get(i);
				// With a name given, only the first entry with that id changes; otherwise every
				// entry changes.
				if (automataName != HCIAutomations.ALL_AUTOMATAS) {
					if (automataName.equals(autoType.getId())) {
						autoType.setDominated(check);
						break;
					}
				}else {
					autoType.setDominated(check);
				}
			}
			Marshaller mar = jc.createMarshaller();
			// Opening the stream truncates the registry file before the marshalled content is
			// written.
			FileOutputStream out = new FileOutputStream(f);
			try {
				mar.marshal(autoRegister, out);
			} finally {
				try {
					out.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		} catch (JAXBException je) {
			// JAXB and file errors are printed and swallowed, so the in-memory change stays even
			// when the file is not updated.
			je.printStackTrace();
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		}
		
	}

	/**
	 * 删除指定包
	 * @param pkg 包名
	 * @return
	 */
	public boolean removePackage(String pkg) {
		// Removes the package from memory only; its LoadResult and registry entry remain, so a
		// later init or reloadOnePackage loads it again.
		if (allPrAutos.remove(pkg) != null)
			return true;
		return false;	
	}
	
	/**
	 * 删除指定包下的指定自动化脚本
	 * @param pkg
	 * @param logicName
	 * @return
	 */
	public boolean removePrLogic(String pkg, String logicName) {
		// Returns true only when both the package and the script were present.
		HashMap prPkg = (HashMap) allPrAutos.get(pkg);	
		if (prPkg != null) {
			// Removes the script from memory only; reloadOnePrAuto or a package reload brings it
			// back from the registry.
			return prPkg.remove(logicName) != null ;
		}
		
		return false;	
	}
	
	/**
	 * Standalone routine that sets the dominated flag to true on every entry of one registry file
	 * at a fixed path and writes the file back, as setRightCheck does for a whole package.
	 */
	public static void main(String[] args) throws Exception {
		String filePath = "E:\\primeton\\config\\server33\\prlogic\\Account\\automatic.xml";

		File f = new File(filePath);
		JAXBContext jc = JAXBContext.newInstance( "com.peldelia.tp.core.util.register" );
		Unmarshaller u = jc.createUnmarshaller();
		EosAutomations autoRegister = (EosAutomations) u.unmarshal( f );
	
		List l = autoRegister.getAutomationMap();
		EosAutomationsType.AutomationMapType autoType = null;
		for (int i=0; i<l.size(); i++) {
			autoType = (EosAutomationsType.AutomationMapType)l.get(i);
			autoType.setDominated(true);
		}
		Marshaller mar = jc.createMarshaller();
		mar.marshal(autoRegister, new FileOutputStream(f));
		
	}

}
