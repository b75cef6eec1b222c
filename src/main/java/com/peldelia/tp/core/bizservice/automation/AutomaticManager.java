/*
 * Loads workflow definitions for an application's sub-modules and converts each one into an
 * Automatic whose BizState array is indexed by state id. The results go into AutomaticCacher's
 * per-application map, keyed by package name and then by automation id. Each load reads the
 * module's "path" and "registerFile" settings, unmarshals the register file with loadRegisterFile,
 * and resolves each listed entry to an automation file that AutomationParser reads.
 * convertAutomation then turns the parsed file into an Automatic. reloadOnePackage swaps in a
 * freshly built package map, while reloadOneAutomatic (the only synchronized method) changes one
 * entry of the cached package map in place.
 */
package com.peldelia.tp.core.bizservice.automation;

import com.peldelia.business.Validate;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XPathParser;
import com.peldelia.tp.core.bizservice.BizServiceMacro;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.state.BizState;
import com.peldelia.tp.core.bizservice.state.EndBizState;
import com.peldelia.tp.core.bizservice.state.IterationBeginBizState;
import com.peldelia.tp.core.bizservice.state.IterationEndBizState;
import com.peldelia.tp.core.bizservice.state.MethodBizState;
import com.peldelia.tp.core.bizservice.state.SubProcessBizState;
import com.peldelia.tp.core.bizservice.state.SwitchBizState;
import com.peldelia.tp.core.bizservice.state.TXBizState;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.bizservice.util.LogStringUtil;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.util.automation.AutomationParser;
import com.peldelia.tp.core.util.automation.EosAutomation;
import com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.PiStateType;
import com.peldelia.tp.core.util.automation.ParameterType;
import com.peldelia.tp.core.util.register.EosAutomations;
import com.peldelia.tp.core.util.register.EosAutomationsType.AutomationMapType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * 工作流管理类。
 */
public class AutomaticManager{
	

	/**
	 * 重新加载默认应用的某个子应用的流程定义.
	 *
	 * @param packageName 业务子应用的名称
	 * @throws ProcessException 读取配置文件失败、定义文件中均没有可用的工作流等原因发生异常
	 */
	public static void reloadOnePackage(String packageName) throws ProcessException{
		// loadOneModuleAuto returns null when the license check fails, so the default
		// application's cached package is left as it was instead of being cleared.
		HashMap autos = loadOneModuleAuto(ConfigReader.getDefaultAppID(), packageName);
		if (autos != null){
			AutomaticCacher.getCachedAPPMap(ConfigReader.getDefaultAppID()).put(packageName, autos);
		}
	}

	/**
	 * 重新加载某个子应用的流程定义.
	 *
	 * @param appID 应用ID
	 * @param packageName 子应用的名称
	 *
	 * @throws ProcessException 读取配置文件失败、定义文件中均没有可用的工作流等原因发生异常
	 */
	public static void reloadOnePackage(String appID,String packageName) throws ProcessException{
		// A null result leaves the previously cached definitions for this package in place; a
		// non-null map replaces the whole package entry.
		HashMap autos = loadOneModuleAuto(appID, packageName);
		if (autos != null){
			AutomaticCacher.getCachedAPPMap(appID).put(packageName, autos);
		}
	}

	/**
	 * 获取某个子应用的所有的流程名称.
	 *
	 * @param appID 应用ID
	 * @param packageName 子应用的名称
	 */
	public static List getAutomataNames(String appID, String packageName){
		// The package must already be in the cache. The returned list is a new copy of the
		// automation ids, in the unspecified iteration order of the HashMap.
		HashMap map = (HashMap)AutomaticCacher.getCachedAPPMap(appID).get(packageName);
		Iterator it = map.keySet().iterator();
		List list = new ArrayList();
		while(it.hasNext()){
			list.add(it.next());
		}
		return list;
	}

	/**
	 * 获取某个应用的所有子应用流程的名称.
	 *
	 * @param appID 应用的ID
	 */
	public static List getPackageNames(String appID){
		// Copies the package names cached for this application into a new list; later changes to
		// the cache do not alter it.
		Iterator it = AutomaticCacher.getCachedAPPMap(appID).keySet().iterator();
		List list = new ArrayList();
		while(it.hasNext()){
			list.add(it.next());
		}
		return list;
	}

	/**
	 * 重新加载所有应用的流程.
	 *
	 * @throws ProcessException 读取配置文件失败、定义文件中均没有可用的工作流等原因发生异常
	 */
	public static void reloadAllAutomatics() throws ProcessException{
		AutomaticCacher.initialize();
	}

	/**
	 * 重新加载某个一个工作流.
	 * @param appID a <code>String</code> value
	 * @param packageName a <code>String</code> value
	 * @param automaticID a <code>String</code> value
	 * @exception ProcessException if an error occurs
	 */
	public static synchronized void reloadOneAutomatic(String appID, String packageName, String automaticID) throws ProcessException{
		// All log lines from this method share this context, with request id "-1" and module
		// "BIZ".
		LogContext myLogContext = new LogContext();
		myLogContext.setRequestID("-1");
		myLogContext.setModual("BIZ");
		// If the application has no cache yet, the whole cache is built first so that the lookups
		// below have a map to read.
		if (AutomaticCacher.getCachedAPPMap(appID) == null){
			AutomaticCacher.initialize();
		}
		// If the package is not cached, the whole package is loaded instead, which also covers the
		// requested automation, and the method returns without the single-entry path.
		if (AutomaticCacher.getCachedAPPMap(appID).get(packageName) == null){
			reloadOnePackage(appID, packageName);
			return;
		}

		// 到注册文件中获取相应的文件目录
		String path = EOSConfigManager.getConfigValue(appID, "process", packageName,
				"path");
		String moduleMsg = LogStringUtil
				.matchStr(I18NUtil.getString(BizServiceMacro.CAN_NOT_READ_MODULE_INFO),
						packageName);
		// A missing "path" setting raises 00019_biz and a missing "registerFile" setting raises
		// 00018_biz; both carry the same module message and the package name as parameter.
		if (path == null){
			TPLogger.log(null, TPLogger.LEVEL_ERROR,null, moduleMsg, myLogContext);
			ProcessException pe = new ProcessException(moduleMsg);
			pe.setErrorCode("00019_biz");
			pe.setParameters(new Object[] { packageName});
			throw pe;
		}
		// 到注释文件中获取自动化文件名列表
		String registerFile = EOSConfigManager.getConfigValue(appID,
				"process", packageName, "registerFile");
		if (registerFile == null){
			TPLogger.log(null, TPLogger.LEVEL_ERROR,null, moduleMsg, myLogContext);
			ProcessException pe = new ProcessException(moduleMsg);
			pe.setErrorCode("00018_biz");
			pe.setParameters(new Object[] { packageName});
			throw pe;
		}
		if (AutomaticCacher.getCachedAPPMap(appID).get(packageName) == null){
			loadOneModuleAuto(appID, packageName);
			return;
		}else{
			// Builds the register file path. For example, home "/app", path "/proc" and register
			// "reg.xml" give "/app/proc/" + "reg.xml", with every '/' then replaced by the
			// platform separator.
			String appHomePath = EOSAppConfiguration.getEOSApp(appID).getPath();
			//1. 根据注释文件得到相应文件的目录
			String registerFilePath = (appHomePath + path + File.separator + registerFile)
					.replace('/', File.separatorChar);

			// 2.读取注释文件的内容
			EosAutomations aus = null;
			String registerFileMsg = LogStringUtil.matchStr(
					I18NUtil.getString(BizServiceMacro.CAN_NOT_FIND_FILE), registerFilePath);
			try{
				// Here a missing register file maps to 00016_biz with only the path as parameter,
				// while loadOneModuleAuto uses 00020_biz for the same case. A JAXB failure is
				// wrapped as 00017_biz.
				aus = loadRegisterFile(registerFilePath);
			}
			catch (FileNotFoundException e){
				TPLogger.log(null, TPLogger.LEVEL_ERROR,null, registerFileMsg, myLogContext);
				ProcessException pe = new ProcessException(registerFileMsg);
				pe.setErrorCode("00016_biz");
				pe.setParameters(new Object[] { registerFilePath});
				throw pe;
			}catch (JAXBException be){
				ProcessException pe = new ProcessException(be);
				pe.setErrorCode("00017_biz");
				pe.setParameters(new Object[] { registerFilePath});
				throw pe;
			}

			//3. 读取相应的xml 文件，并转化为Automatic 格式
			List maps = aus.getAutomationMap();
			for (Iterator it = maps.iterator(); it.hasNext();){
				AutomationMapType map = (AutomationMapType) it.next();

				String mapId = map.getId();
				// Only register entries whose id equals automaticID are processed. If several
				// entries share that id, each is handled in turn and the last one decides the
				// cached value.
				if (mapId == null || !mapId.equals(automaticID)){
					continue;
				}

				String mapPath;
				// 重置相对路径
				if (map.getPath().startsWith("/")){
					mapPath = map.getPath();
				}
				else{
					mapPath = "/" + map.getPath();
				}
				String autoPath = appHomePath
						+ (path + mapPath).replace('/', File.separatorChar);
				EosAutomation au = null;
				String autoFileMsg = LogStringUtil.matchStr(I18NUtil
						.getString(BizServiceMacro.CAN_NOT_FIND_FILE), autoPath);
				try{
					au = AutomationParser.parse(autoPath);
				}
				catch (IOException ioe){					
					// Read or parse failures are only logged. au stays null, the entry is skipped,
					// and the automation already cached under this id stays unchanged.
					TPLogger.log(null, TPLogger.LEVEL_ERROR,null, autoFileMsg, myLogContext);					
				}
				catch (JAXBException be){
					TPLogger.log(null, TPLogger.LEVEL_ERROR,null, autoFileMsg, myLogContext);
				}
				if (mapId == null || au == null){
					continue;
				}
				Automatic automatic = null;
				try{
					automatic = convertAutomation(appID,au);
				}
				catch (ProcessException pe){
					TPLogger.log(null, TPLogger.LEVEL_ERROR,null, "Can't reload automation : "
							+ autoPath + ",reason :" + pe.getMessage(), myLogContext);
					// A conversion failure does not leave the old definition in place: the null
					// result makes the code below remove the id from the cached module map.
					automatic = null;
				}
				// The cached module map is changed in place, so anyone already holding that map
				// sees the put or remove.
				HashMap moduleMap = (HashMap) AutomaticCacher.getCachedAPPMap(appID).get(packageName);
				if (automatic != null){
					moduleMap.put(automaticID, automatic);
				}
				else{
					moduleMap.remove(automaticID);
				}
			}
			// This success line is logged even when no register entry matched automaticID.
			TPLogger.log(null, TPLogger.LEVEL_INFO,null, "Success reload automatic: "
					+ packageName + "." + automaticID, myLogContext);
		}
	}

	/**
	 * 加载某个子应用的配置文件中所有的流程，并转换成这些流程的内部表示格式。
	 *
	 * @param appID 应用ID
	 * @param bizModuleName 一个子应用的名称
	 * @throws ProcessException 读取配置文件失败、定义文件中均没有可用的工作流等原因发生异常
	 */
	public static HashMap loadOneModuleAuto(String appID, String bizModuleName) throws ProcessException{
		// All log lines from this method share this context, with request id "-1" and module
		// "BIZ".
		LogContext myLogContext = new LogContext();
		myLogContext.setRequestID("-1");
		myLogContext.setModual("BIZ");

		// 验证服务存在性 和 可用性

		String moduleMsg = LogStringUtil
				.matchStr(I18NUtil.getString(BizServiceMacro.CAN_NOT_READ_MODULE_INFO),
						bizModuleName);
		// Any exception from the Validate check is treated as a missing license. The method then
		// logs at level 40000, prints to stdout and returns null without throwing.
		try{
			Validate v = new Validate();
			v.execute(bizModuleName);
		}
		catch (Exception e){
			TPLogger.log(null, 40000,null, "Can't load module "
					+ bizModuleName + " , because have no license ...", myLogContext);

			System.out.println("Can't load module "
					+ bizModuleName + " , because have no license ...");

			return null;
		}

		// 到注册文件中获取相应的文件目录
		String path = EOSConfigManager.getConfigValue(appID, "process", bizModuleName,
				"path");
		if (path == null){
			TPLogger.log(null, TPLogger.LEVEL_ERROR,null, moduleMsg, myLogContext);
			ProcessException pe = new ProcessException(moduleMsg);
			pe.setErrorCode("00019_biz");
			pe.setParameters(new Object[] { bizModuleName});
			throw pe;
		}

		// 到注释文件中获取自动化文件名列表
		String registerFile = EOSConfigManager.getConfigValue(appID,
				"process", bizModuleName, "registerFile");
		if (registerFile == null){
			TPLogger.log(null, TPLogger.LEVEL_ERROR,null, moduleMsg, myLogContext);
			ProcessException pe = new ProcessException(moduleMsg);
			pe.setErrorCode("00018_biz");
			pe.setParameters(new Object[] { bizModuleName});
			throw pe;
		}
		// The register file path is built the same way as in reloadOneAutomatic: home + path +
		// separator + register file name, with '/' converted.
		String appHomePath = EOSAppConfiguration.getEOSApp(appID).getPath();
		//1. 根据注释文件得到相应文件的目录
		String registerFilePath = (appHomePath + path + File.separator + registerFile)
				.replace('/', File.separatorChar);

		// 2.读取注释文件的内容
		EosAutomations aus = null;
		try{
			aus = loadRegisterFile(registerFilePath);
		}
		catch (FileNotFoundException e){
			// A missing register file raises 00020_biz with both the module name and the path as
			// parameters.
			TPLogger.log(null, TPLogger.LEVEL_ERROR,null, "Can't find file " + registerFilePath, myLogContext);
			ProcessException pe = new ProcessException("Can't find file "
					+ registerFilePath);
			pe.setErrorCode("00020_biz");
			pe.setParameters(new Object[] { bizModuleName, registerFilePath});
			throw pe;
		}catch (JAXBException be){
			ProcessException pe = new ProcessException(be);
			pe.setErrorCode("00017_biz");
			pe.setParameters(new Object[] { registerFilePath});
			throw pe;
		}

		// 3. 转化为Automatic 格式
		int sucessCount = 0;
		HashMap moduleMap = new HashMap();
		List maps = aus.getAutomationMap();
		for (Iterator it = maps.iterator(); it.hasNext();){
			AutomationMapType map = (AutomationMapType) it.next();
			String mapId = map.getId();
			String mapPath;
			// 重置相对路径
			if (map.getPath().startsWith("/")){
				mapPath = map.getPath();
			}
			else{
				mapPath = "/" + map.getPath();
			}

			String autoPath = appHomePath
					+ (path + mapPath).replace('/', File.separatorChar);
			EosAutomation au = null;
			String autoFileMsg = LogStringUtil.matchStr(
					I18NUtil.getString(BizServiceMacro.CAN_NOT_FIND_FILE),
					autoPath);
			try{
				au = AutomationParser.parse(autoPath);
			}
			catch (IOException ioe){
				TPLogger.log(null, TPLogger.LEVEL_ERROR,null, autoFileMsg, myLogContext);
			}
			catch (JAXBException be){
				TPLogger.log(null, TPLogger.LEVEL_ERROR,null, autoFileMsg, myLogContext);
			}
			if (mapId == null || au == null){
				continue;
			}
			
			sucessCount++;
			// A duplicate id is logged and discounted but still converted. If it converts, put
			// below replaces the earlier definition.
			if (moduleMap.containsKey(mapId)){
				TPLogger.log(null, TPLogger.LEVEL_ERROR, null, mapId + "is duple in module " + bizModuleName, myLogContext);
				sucessCount--;
			}

			Automatic automatic = null;
			try{
				// XPath pre-handling runs only after a successful conversion; if convertAutomation
				// throws, it is skipped for that entry.
				automatic = convertAutomation(appID, au);
				preHandleAutoXPath(au);
			}
			catch (ProcessException pe){
				TPLogger.log(null, TPLogger.LEVEL_ERROR,null, "Can't load automation : " + autoPath
						+ ",reason :" + pe.getMessage(), myLogContext);
				automatic = null;
				sucessCount--;
			}

			if (automatic != null){
				moduleMap.put(mapId, automatic);
			}
		}

		String successMsg = LogStringUtil.matchStr(
				I18NUtil.getString(BizServiceMacro.AOTO_SUCESS_LOAD), sucessCount + "");
		// The failure figure is the register's entry count minus the success count, so entries
		// skipped for a null id or an unreadable file are counted as failures.
		String failureMsg = LogStringUtil.matchStr(
				I18NUtil.getString(BizServiceMacro.AOTO_FAILUE_LOAD), (maps.size() - sucessCount)
						+ "");
		TPLogger.log(null, TPLogger.LEVEL_INFO,null, bizModuleName + " , " + successMsg
				+ " , " + failureMsg, myLogContext);
		return moduleMap;
	}

	/**
	 * 按照流程的内部表示格式来对这个流程中的所有的状态进行解析。
	 * @param appID  应用ID
	 * 
	 * @param au
	 *            一个工作流程
	 * @throws ProcessException
	 *             流程的状态解析发生异常
	 */
	public static Automatic convertAutomation(String appID, EosAutomation au) throws ProcessException{

		// version and service are copied straight from the parsed automation; the states are built
		// below.
		Automatic automatic = new Automatic();
		automatic.id = au.getId();
		automatic.version = au.getProductVersion();
		automatic.service = au.getParameter();
		List piList = au.getProcess().getPiState();

		int listSize = piList.size(); // 获得流程步骤总个数

		// maxStateID starts at 1, so the array always has at least two slots. State ids are used
		// directly as array indexes: ids 1, 2 and 5 give length 6, with slots 0, 3 and 4 left
		// null.
		int maxStateID = 1;
		for (int ii = 0; ii < listSize; ii++){
			PiStateType aState = (PiStateType) piList.get(ii);
			if (aState.getId() > maxStateID){
				maxStateID = aState.getId();
			}
		}

		BizState[] states = new BizState[maxStateID + 1]; // 产生状态数组
		// 根据没一个gef解析出相应的State来
		for (int i = 0; i < listSize; i++){

			PiStateType aState = (PiStateType) piList.get(i);
			String stateType = aState.getType();
			// The number reported with 00021_biz is the state's position in the list, not its id.
			if (stateType == null){
				ProcessException pe = new ProcessException("Automation "+ au.getId() + " content error,"+ " state "
								+ i + "is null!");
				pe.setErrorCode("00021_biz");
				pe.setParameters(new Object[] { au.getId(), new Integer(i) });
				throw pe;
			}

			
			int stateID = aState.getId();
			if (stateType.equals("businessLogic")){
				// If two states share an id, the later one in the list overwrites the earlier one
				// in the array.
				states[stateID] = new MethodBizState(appID, aState);
				
			}
			else if (stateType.equals("subProcess")){
				SubProcessBizState subState = new SubProcessBizState(aState);
				// Versions below 3.0 mark the sub-process state as old-style: "2.5" is marked and
				// "3.0" is not. A non-numeric version makes parseFloat throw
				// NumberFormatException, which is not caught here.
				float automataVersion = Float.parseFloat(au.getProductVersion());
				float currentVersion = Float.parseFloat("3.0");
				if (currentVersion > automataVersion){
					subState.markOldVersion();
				}
				states[stateID] = subState;
			}
			else if(stateType.equals("transaction")) {
				states[stateID] = new TXBizState(aState);
			}
			else if (stateType.equals("iterationBegin")) {
                states[stateID] = new IterationBeginBizState(aState);
            }
            else if (stateType.equals("iterationEnd")) {
                states[stateID] = new IterationEndBizState(aState);
            }
			else if (aState.isIsFinal()){
				states[stateID] = new EndBizState(aState);
			}
			else if (stateType.equals("processSwitch")){
				states[stateID] = new SwitchBizState(aState);
			}
			else{
				ProcessException pe = new ProcessException("Automation "+ au.getId() + " content error," + " state "
								+ i + "type error !");
				pe.setErrorCode("00022_biz");
				pe.setParameters(new Object[] { au.getId(), new Integer(i),stateType});
				throw pe;
			}

			// When several states are marked as start, the last one in the list wins. When none
			// is, startStateID is not assigned here.
			if (aState.isIsStart()){
				automatic.startStateID = aState.getId();
			}
		}

		automatic.bizStates = states;

		return automatic;
	}
	
	
	/**
	 * 预先处理xPath.
	 * @param au a <code>EosAutomation</code> value
	 */
	public static void preHandleAutoXPath(EosAutomation au) {
		// Goes through every state in list order and hands it to preHandleStateXPath.
		List piList = au.getProcess().getPiState();

		int listSize = piList.size(); // 获得流程步骤总个数

		// 根据没一个gef解析出相应的State来
		for (int i = 0; i < listSize; i++){
			PiStateType aState = (PiStateType) piList.get(i);
			preHandleStateXPath(aState);
		}
	}
	
	/**
	 * 预先处理状态中的xPath.
	 * @param aState a <code>PiStateType</code> value
	 */
	public static void preHandleStateXPath(PiStateType aState) {
        // XPathParser.create is called on each non-null value and inPath. Its return value is
        // discarded, so only what create does as a side effect, or any exception it throws, has an
        // effect here.
        List paraList =  aState.getParameter();
        int listSize = paraList.size();
        for (int i = 0; i < listSize; i++) {
            ParameterType para = (ParameterType)paraList.get(i);            
            if (para.getValue() != null) {
                XPathParser.create(para.getValue());
            }
            if (para.getInPath() != null) {
                XPathParser.create(para.getInPath());
            }
        }
	}
	

	/**
	 * 根据一个注释文件的路径，生成EosAutmations对象.
	 *
	 * @param filePath
	 *            注释文件的路径
	 */
	public static EosAutomations loadRegisterFile(String filePath) throws FileNotFoundException, JAXBException{
		// The explicit existence check makes a missing file surface as FileNotFoundException,
		// which callers turn into their own error codes. A new JAXB context for the register
		// package is created on every call.
		File f = new File(filePath);
		if (!f.exists()){
			throw new FileNotFoundException("Not find file " + filePath);
		}
		JAXBContext jc = JAXBContext.newInstance("com.peldelia.tp.core.util.register");
		Unmarshaller u = jc.createUnmarshaller();
		return (EosAutomations) u.unmarshal(f);
	}

	/**
	 * <code>main</code> method.
	 * @param args a <code>String</code> value
	 * @exception Exception if an error occurs
	 */
	public static void main(String[] args) throws Exception{
		// Builds the whole automation cache once and prints "ok" if no exception was thrown.
		AutomaticCacher.initialize();
		System.out.println("ok");

	}
}
