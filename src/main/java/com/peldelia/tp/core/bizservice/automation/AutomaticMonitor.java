/*
 * Reports and refreshes the loading state of the automation rules that are grouped into the
 * "process" configuration packages of an application. For each package, a register-file path is
 * built from the application home, the package's configured path and its register-file name. That
 * file lists the rules the package declares, and AutomaticCacher's cache shows which of them
 * actually loaded. The query methods return lists of HashMaps and only print a ProcessException,
 * so a failing package yields a partial entry or a short list. The reload and remove methods
 * delegate to AutomaticManager and AutomaticCacher, and the remove methods then reload the
 * configuration of the default application.
 */
package com.peldelia.tp.core.bizservice.automation;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.core.bizservice.BizServiceMacro;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.util.LogStringUtil;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.util.automation.AutomationParser;
import com.peldelia.tp.core.util.automation.EosAutomation;
import com.peldelia.tp.core.util.register.EosAutomations;
import com.peldelia.tp.core.util.register.EosAutomationsType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBException;

public class AutomaticMonitor {

	/**
	 *<pre>
	 * 功能：查询所有业务服务包的信息
	 * 输入参数：
	 * 返回参数：
	 *        	mainModuleList-> HashMap
	 *     			String allMatons -> “包中含有编排的规则总数
	 *     			String packageName -> ""1.主模块"或"package1"
	 *     			String failedMatons-> "包中编排规则加载失败的数量"
	 *    			String scceedMatons-> “包中编排规则加载成功的数量”
	 * 例子：      	mainModuleList-> HashMap
	 *     			allMatons-> “1”
	 *     			packageName -> "1.基础方案             "
	 *     			failedMatons-> "0"
	 *    			scceedMatons-> “1”        
	 *</pre>         	
	 **/
	public static ArrayList queryAllPackage(String appID){
		ArrayList pkgList = new ArrayList();
		// Package names are the configuration group names under "process"; each name adds one map
		// to the result, even when looking up its counts fails.
		Iterator modules = EOSConfigManager.getConfigGroupNames(appID,"process");
		while(modules.hasNext()){
			HashMap pmo = new HashMap();
			String moduleName = (String)modules.next();
			pmo.put("packageName", moduleName);
			// The "global" group is not looked up as a rule package, so its map holds only
			// packageName.
			if(!moduleName.equals("global")){
				try {
					String path = EOSConfigManager.getConfigValue(
							appID, "process", moduleName, "path");
					String registerFile = EOSConfigManager.getConfigValue(
							appID, "process", moduleName, "registerFile");
					String appHomePath = EOSAppConfiguration.getEOSApp(appID).getPath();
					
					// Example: app home "/app", path "/proc/p1" and registerFile "reg.xml" give
					// "/app/proc/p1/reg.xml"; on Windows every '/' in the whole string, app home
					// included, becomes '\'.
					String registerFilePath = new StringBuffer().append(appHomePath).append(path)
					.append(File.separator).append(registerFile).toString()
					.replace('/',File.separatorChar);
					
	
					EosAutomations aus = null;
					try{
						aus= AutomaticManager.loadRegisterFile(registerFilePath);
					}catch(FileNotFoundException e){
						ProcessException pe = new ProcessException("Can't find file "+registerFilePath);
						pe.setErrorCode("00020_biz");
						pe.setParameters(new Object[]{moduleName,registerFilePath});
						throw  pe;
					}catch(JAXBException be){
						ProcessException pe = new ProcessException(be);
						pe.setErrorCode("00017_biz");
						pe.setParameters(new Object[]{registerFilePath});
						throw  pe;
					}
					
					List maps = aus.getAutomationMap();
					// A register file without an automation map reports zero for all three counts.
					if(maps == null ){
						pmo.put("allMatons", new Integer(0));
						pmo.put("scceedMatons", new Integer(0));
						pmo.put("failedMatons", new Integer(0));
					}else{
						pmo.put("allMatons", new Integer(maps.size()));
						// Declared rules missing from the module's cache count as failed; for
						// example, 5 declared and 3 cached give scceedMatons 3 and failedMatons 2.
						int success = AutomaticCacher.getModuleAutomatas(appID,moduleName).size();
						pmo.put("scceedMatons", new Integer(success));
						pmo.put("failedMatons", new Integer(maps.size()-success));
					}
				} catch (ProcessException e) {
					// The exception is printed, not rethrown, and the loop still adds this
					// package's map with whatever keys were set before the failure.
					e.printStackTrace();
				}
			}	
			pkgList.add(pmo);
		}
		return pkgList;
	}
	
	/**
	 *<pre>
	 * 功能：查询包中所有编排的信息
	 * 输入参数：packageName->包的名。
	 * 返回参数：
	 *        	automatonList -> HashMap
	 *     			PackageName -> "1.主模块"
	 *     			bizName -> "规则名"  
	 *     			filePath -> "规则文件路径“	
	 *     			status -> “loaded/failed”
	 * 例子：  automatonList -> HashMap
	 *     			PackageName -> "001.基础方案"
	 *     			bizName -> "TestPriorityAuto"  
	 *     			status -> “loaded”        
	 *</pre>         	
	 **/
	public static ArrayList queryOnePackage(String appID,String packageName){
		ArrayList autoList = new ArrayList();
		try {
			String path = EOSConfigManager.getConfigValue(
					appID, "process", packageName, "path");
			String registerFile = EOSConfigManager.getConfigValue(
					appID, "process", packageName, "registerFile");
			String appHomePath = EOSAppConfiguration.getEOSApp(appID).getPath();
			String registerFilePath = new StringBuffer().append(appHomePath).append(path)
					.append(File.separator).append(registerFile).toString()
					.replace('/',File.separatorChar);
			
			EosAutomations aus = null;
			try{
				aus= AutomaticManager.loadRegisterFile(registerFilePath);
			}catch(FileNotFoundException e){
				ProcessException pe = new ProcessException("Can't find file "+registerFilePath);
				pe.setErrorCode("00020_biz");
				pe.setParameters(new Object[]{packageName,registerFilePath});
				throw  pe;
			}catch(JAXBException be){
				ProcessException pe = new ProcessException(be);
				pe.setErrorCode("00017_biz");
				pe.setParameters(new Object[]{registerFilePath});
				throw  pe;
			}
			// Each rule declared in the register file becomes one map, whose status comes from the
			// cache rather than from the file.
			List maps = aus.getAutomationMap();
			Iterator it = maps.iterator();
			while(it.hasNext()){
				HashMap amo = new HashMap();
				EosAutomationsType.AutomationMapType map = (EosAutomationsType.AutomationMapType)it.next();
				amo.put("bizName", map.getId());
				// Joins the app home, the package path and the rule's declared path as they are,
				// with no '/' replacement, unlike the register-file path.
				amo.put("filePath", new StringBuffer().append(appHomePath).append(path).append(File.separator).append(map.getPath()).toString());
				amo.put("PackageName", packageName);
				// A rule counts as "loaded" only when the cache holds a non-null automaton under
				// this id in this package.
				if(ifAutoSucessLoad(appID,packageName,map.getId())){
					amo.put("status", "loaded");
				}else{
					amo.put("status", "failed");
				}
				autoList.add(amo);
			}
		} catch (ProcessException e) {
			// On failure the method still returns the maps built so far.
			e.printStackTrace();
		}
		return autoList;
	}
	
	/**
	 *<pre>
	 * 功能：重新加载当个编排规则
	 * 输入参数：packageName->包的名。
	 * 返回参数：加载结果描述
	 *</pre>         	
	 **/
	public static String  reloadOneAutomatic(String appID,String packageName,String automaticID) throws ProcessException {
		// Every log line written during this reload is tagged with request ID "-1" and module
		// "BIZ".
		LogContext myLogContext = new LogContext();
		myLogContext.setRequestID("-1");
		myLogContext.setModual("BIZ");
		// When the package has no cache entry, the whole package is reloaded instead of the single
		// rule, and the returned message names the package.
		if(AutomaticCacher.getCachedAPPMap(appID).get(packageName) == null){
			AutomaticManager.reloadOnePackage(appID,packageName);
			return new StringBuffer().append("Reload package : ").append(packageName).toString();
		}else{
		    String path = EOSConfigManager.getConfigValue(
					appID, "process", packageName, "path");
			String logStr1 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.CAN_NOT_READ_MODULE_INFO),packageName);
			// A package without a configured path is logged and rejected with error code
			// 00019_biz; a missing registerFile below gets 00018_biz.
			if(path == null){
				TPLogger.log(null,TPLogger.LEVEL_ERROR,null,logStr1,myLogContext);
				ProcessException pe = new ProcessException(logStr1);
				pe.setErrorCode("00019_biz");
				pe.setParameters(new Object[]{packageName});
				throw pe;
			}
			String registerFile = EOSConfigManager.getConfigValue(
					appID, "process", packageName, "registerFile");
			if(registerFile == null){
				TPLogger.log(null,TPLogger.LEVEL_ERROR,null,logStr1,myLogContext);
				ProcessException pe = new ProcessException(logStr1);
				pe.setErrorCode("00018_biz");
				pe.setParameters(new Object[]{packageName});
				throw pe;
			}
			String appHomePath = EOSAppConfiguration.getEOSApp(appID).getPath();
			String registerFilePath = new StringBuffer().append(appHomePath).append(path)
					.append(File.separator).append(registerFile).toString()
					.replace('/',File.separatorChar);
			
			EosAutomations aus = null;
			String logStr2 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.CAN_NOT_FIND_FILE), registerFilePath);
			try{
				aus= AutomaticManager.loadRegisterFile(registerFilePath);
			}catch(FileNotFoundException e){
				TPLogger.log(null,TPLogger.LEVEL_ERROR,null,logStr2,myLogContext);
				return new StringBuffer().append("load automata")
						  .append(automaticID).append(" error!")
						  .append(" Can't find register file :").append(registerFilePath).toString();
			}catch(JAXBException be){
				return new StringBuffer().append("load automata")
				  .append(automaticID).append(" error!").toString();
			}
			List maps = aus.getAutomationMap();
			boolean reloaded = false;
			Iterator it = maps.iterator();
			while(it.hasNext()){
				String mapPath;
				EosAutomationsType.AutomationMapType map = (EosAutomationsType.AutomationMapType)it.next();
				String mapId = map.getId();
				// Only entries whose id equals automaticID are reloaded.
				if(mapId == null || !mapId.equals(automaticID)) continue;
				// Puts exactly one '/' between the package path and the rule path: "a.xml" becomes
				// "/a.xml", and "/a.xml" is kept.
				if(map.getPath().startsWith("/")){
					mapPath = map.getPath();
				}else{
					mapPath = new StringBuffer().append("/").append(map.getPath()).toString();
				}
				// Only the path-plus-rule part has '/' replaced with the platform separator; the
				// app home is prepended unchanged.
				String autoPath = new StringBuffer().append(appHomePath).append(new StringBuffer().append(path).append(mapPath).toString()
						.replace('/',File.separatorChar)).toString();
				EosAutomation au = null;
				String logStr3 = LogStringUtil.matchStr(I18NUtil.getString(BizServiceMacro.CAN_NOT_FIND_FILE), autoPath);
				try {
					au = AutomationParser.parse(autoPath);
				} catch (java.io.IOException ioe) {
					TPLogger.log(null,TPLogger.LEVEL_ERROR,null,logStr3,myLogContext);
				} catch(JAXBException be){
					TPLogger.log(null,TPLogger.LEVEL_ERROR,null,logStr3,myLogContext);
				}									
					
				if(mapId == null || au == null)continue;
				Automatic automatic = null;
				try{
					automatic = AutomaticManager.convertAutomation(appID,au);	      					
					((HashMap)AutomaticCacher.getCachedAPPMap(appID).get(packageName)).put(automaticID, automatic);
					reloaded = true;
				}catch(ProcessException pe){
					TPLogger.log(null,TPLogger.LEVEL_ERROR,null,
							new StringBuffer().append("Can't reload automation : ").append(autoPath)
							   .append(",reason :").append(pe.getMessage()).toString(),myLogContext);
					automatic = null;
					return new StringBuffer().append("Can't reload automation : ").append(automaticID)
					.append(",reason :").append(pe.getMessage()).toString();
				}					
			}
			// Reached when no entry had the id, or when every matching entry failed to parse.
			if(!reloaded){
				return new StringBuffer().append("load automata")
				  .append(automaticID).append(" error!").toString();
			}
		}
		// Reached only after at least one matching rule was converted and cached, because the
		// package-reload branch has already returned.
		TPLogger.log(null,TPLogger.LEVEL_INFO,null,
				new StringBuffer().append("Success reload automatic: ").append(packageName)
				.append(".").append(automaticID).toString(),myLogContext);
		return new StringBuffer().append("Success reload automatic: ").append(packageName)
				.append(".").append(automaticID).toString();
	}
	
	
	/**
	 *<pre>
	 * 功能：重新加载业务服务包
	 * 输入参数：
	 *</pre>         	
	 **/
	public static void reloadOnePackage(String appID,String packageName){
		try {	
			AutomaticManager.reloadOnePackage(appID,packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void removePackage(String pkg){
		// Drops the package from the cache, then reloads the default application's configuration
		// whatever application the package belonged to.
		AutomaticCacher.removePkg(pkg);
		EOSConfigManager.reloadEOSConfig(
				EOSAppConfiguration.getDefaultAppID());
	}
	
	public static void removePkgAuto(String pkg,String[] names){
		// Removes only the named rules from the package's cache, then reloads the default
		// application's configuration.
		AutomaticCacher.removeBizAuto(pkg, names);
		EOSConfigManager.reloadEOSConfig(
				EOSAppConfiguration.getDefaultAppID());
	}
	
	public static boolean ifAutoSucessLoad(String appID,String packageName,String longAutoName){
		// True exactly when the cache returns a non-null automaton for this application, package
		// and rule name.
		if(AutomaticCacher.getAutomata(appID,packageName,longAutoName) != null)return true;
		return false;
	}
		
}
