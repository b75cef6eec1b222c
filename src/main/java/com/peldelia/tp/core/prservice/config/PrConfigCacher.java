/*
 * Loads an application's config/prconfig.xml with JAXB, keeps one result per application ID in a
 * static table, and turns the file into request handle objects ready for use. parse and refresh
 * unmarshal the file. prepareAutoRegistFile then records each package's registration path, and
 * prepareHandle creates each handle class, stores it by name and sorts it into application-level
 * or action-level pre and post collections. getPreHandles and getAftHandles merge these per
 * request with the application-level handles first.
 */
package com.peldelia.tp.core.prservice.config;

import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.prservice.automation.PrAutomaticManager;
import com.peldelia.tp.core.prservice.handle.RequestHandle;
import com.peldelia.tp.core.prservice.handle.RequestHandleSupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * 缓存预发布的配置文件
 * 
 */
public class PrConfigCacher {

	/** 所属的应用包ID */
	private String appID;

	/** 注册文件，key: String packageName, value: String regiestFile */
	private Properties regiestFiles = new Properties();

	/** 自动发布的配置 */
	private PrConfig prconfig;

	/** 缓存的预发布请求处理 key: String handleName, value: RequestHandle handle */
	private HashMap registHandles;

	/** 应用级别的预处理 */
	private Collection preAppHandles;

	/** 应用级别的后处理 */
	private Collection aftAppHandles;

	/** 缓存的行为的前处理，key: String action|xxx.xxx, value: ArrayList handles */
	private HashMap preActionHandles;

	/** 缓存的行为的后处理，key: String action|xxx.xxx, value: ArrayList handles */
	private HashMap aftActionHandles;

	/**
	 * Shared by all applications: appID maps to its PrConfigCacher, filled by getInstance on a
	 * miss and by add.
	 */
	private static Hashtable instances = new Hashtable();

	/**
	 * 获得应用包的预发布配置
	 *
	 * @param appID
	 */
	public static PrConfigCacher getInstance(String appID) {
		try {
			PrConfigCacher pcc = (PrConfigCacher) instances.get(appID);
            if (pcc == null) {
                // For a returned path "/apps/a1" the file read is "/apps/a1/config/prconfig.xml".
                // appID is set afterwards because parse leaves it null and refresh needs it.
                String confFilePath = PrAutomaticManager.getPrConfigFilePath(appID);
                pcc = PrConfigCacher.parse(confFilePath+"/config/prconfig.xml");
                pcc.appID = appID;
                instances.put(appID, pcc);
            }
			return pcc;


		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (JAXBException e) {
			e.printStackTrace();
		}

		// A missing file or an unmarshal error is printed and nothing is cached, so the caller
		// gets null and the next call for that appID tries again.
		return null;

	}

    public void refresh(){
        try {
            String confFilePath = PrAutomaticManager.getPrConfigFilePath(this.appID);
            String configFile = confFilePath+"/config/prconfig.xml";

            // The collections are cleared in place before the file is checked, so on a missing or
            // unreadable file they stay empty while prconfig keeps its old value. Lists earlier
            // returned by getPreAppHandles or getAftAppHandles are these same objects.
            this.registHandles.clear();
            this.preAppHandles.clear();
            this.aftAppHandles.clear();
            this.preActionHandles.clear();
            this.aftActionHandles.clear();

            File f = new File(configFile);
            if (!f.exists()) { throw new FileNotFoundException("Not find file " + configFile); }
            JAXBContext jc = JAXBContext.newInstance("com.peldelia.tp.core.prservice.config");
            Unmarshaller u = jc.createUnmarshaller();
            this.prconfig =  (PrConfig) u.unmarshal(f);

            // regiestFiles is not cleared, so each package name in the file overwrites its path
            // and names no longer listed keep their old one.
            prepareAutoRegistFile(prconfig);

            prepareHandle(prconfig);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JAXBException e) {
            e.printStackTrace();
        }
    }
	/**
	 * 根据配置文件解析预发布配置
	 * 
	 * @param filePath
	 * @throws FileNotFoundException
	 * @throws JAXBException
	 */
	public static PrConfigCacher parse(String filePath)
			throws FileNotFoundException, JAXBException {

		// The collections are created before unmarshalling because prepareHandle adds into them;
		// appID stays null until getInstance or add sets it.
		PrConfigCacher pcc = new PrConfigCacher();

        //自动发布的处理
        pcc.registHandles = new HashMap();
        pcc.preAppHandles = new ArrayList();
        pcc.aftAppHandles = new ArrayList();
        pcc.preActionHandles = new HashMap();
        pcc.aftActionHandles = new HashMap();

		File f = new File(filePath);
		if (!f.exists()) {
			throw new FileNotFoundException("Not find file " + filePath);
		}
		JAXBContext jc = JAXBContext.newInstance("com.peldelia.tp.core.prservice.config");
		Unmarshaller u = jc.createUnmarshaller();
		pcc.prconfig =  (PrConfig) u.unmarshal(f);
		pcc.prepareAutoRegistFile(pcc.prconfig);
		
        pcc.prepareHandle(pcc.prconfig);

		return pcc;
	}

	/**
	 * Replaces any cacher already stored for appID and gives refresh the appID it needs.
	 */
	public static void add(String appID, PrConfigCacher pcc) {
		pcc.appID = appID;
		instances.put(appID, pcc);
	}

	/**
	 * 缓存文件注册
	 */
	private void prepareAutoRegistFile(PrConfig prconfig) {

        Iterator packages = prconfig.getPackage().iterator();
        while (packages.hasNext()) {
            PrConfigType.PackageType thePackage = (PrConfigType.PackageType) packages.next();
            String packageName = thePackage.getName();
            String regiestFile  = thePackage.getAutomationRegiestFile().getPath();
            // Properties rejects null keys and values, so each package needs a name and a path; a
            // repeated package name keeps the last path.
            regiestFiles.put(packageName, regiestFile );
        }
    }

    public Properties getPrAutoRegiestFile(){
        return this.regiestFiles;
    }
	/**
	 * 缓存预发布请求处理
	 */
	private void prepareHandle(PrConfig prconfig) {

        Iterator handles = prconfig.getHandle().iterator();
        while (handles.hasNext()) {
            PrConfigType.HandleType handle = (PrConfigType.HandleType) handles.next();
            String handleName = handle.getName();
            String handleClass = handle.getHandleclass();
            String handleType = handle.getType();

            // load handle
            RequestHandle theHandle;
            try {
                // Any failure, including a ClassCastException from a class that is not a
                // RequestHandle, is logged and the handle is skipped entirely.
                theHandle = loadHandle(handleClass);
            } catch (Exception e) {
                // load handle failed
                TPLogger.log("PrConfigCacher", TPLogger.LEVEL_ERROR,null,"load handle{"+handleClass+"} failed!",null);
                continue;
            }

            // regiest self
            this.registHandles.put(handleName, theHandle);

            // Every loaded handle is first stored by name, so a repeated name replaces the earlier
            // entry while both stay in the lists; a type outside the four values gets only the
            // name entry.
            if (handleType.equals("preApp")) {
                // 应用级别的预处理
                this.preAppHandles.add(theHandle);

            } else if (handleType.equals("aftApp")) {
                // 应用级别的后处理
                this.aftAppHandles.add(theHandle);

            } else if (handleType.equals("preAct")) {
                // 行为级别的前处理
                String affectAction = handle.getAffectAction();
                regiest(this.preActionHandles, affectAction, theHandle);

            } else if (handleType.equals("aftAct")) {
                // 行为级别的后处理
                String affectAction = handle.getAffectAction();
                regiest(this.aftActionHandles, affectAction, theHandle);

            }
        }
    }

	/**
	 * 注册
	 * 
	 * @param handles
	 * @param affectAction
	 * @param handle
	 */
	private void regiest(HashMap handles, String affectAction,
			RequestHandle handle) {
		// "save" becomes "default.save" while "orders.save" is kept, which matches the packageName
		// + "." + actionName keys the getters build.
		if (affectAction.indexOf('.') == -1) {
			affectAction = "default." + affectAction;
		}
		// Each key gets one list, created on first use, and handles are appended in file order.
		Collection actionHandles = (Collection) handles.get(affectAction);
		if (actionHandles == null) {
			actionHandles = new ArrayList();
			handles.put(affectAction, actionHandles);

		}
		actionHandles.add(handle);
	}

	/**
	 * 加载请求处理类
	 * 
	 * @param className
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private RequestHandle loadHandle(String className)
			throws ClassNotFoundException, InstantiationException,
			IllegalAccessException {
		Class c = Class.forName(className);
		// Needs an accessible no-argument constructor; each configured handle gets its own new
		// object.
		return (RequestHandle) c.newInstance();
	}

	/**
	 * 获得已注册请求处理的副本
	 *
	 * @param handleName
	 * @return
	 */
	public RequestHandle getHandle(String handleName) {
        // requesthandle.clone
         return (RequestHandleSupport) ((RequestHandleSupport)(registHandles.get(handleName))).clone();
     }

    /**
     * 根据packageName  和actionName 判断Action是否有自动发布处理
     *
     * @param packageName
     * @param actionName
     * @return
     */
    public boolean hasPreHandles(String packageName, String actionName) {
        // Only action-level pre handles count here, and application-level ones are ignored.
        return this.preActionHandles.get(packageName + "." + actionName) != null;
    }
	/**
	 * 应用级别预处理
	 * 
	 * @return
	 */
	public Collection getPreAppHandles() {
		// The stored collection itself, which refresh clears in place.
		return preAppHandles;
	}

	/**
	 * 应用级别后处理
	 * 
	 * @return
	 */
	public Collection getAftAppHandles() {
		return aftAppHandles;
	}

	/**
	 * 获得Action行为处理的前处理
	 * 
	 * @param packageName
	 * @param actionName
	 * @return
	 */
	public Collection getPreActionHandles(String packageName, String actionName) {
		// Returns the cached list itself, so changes made by the caller change the cache; an
		// unknown action gets a new empty list.
		Object o = this.preActionHandles.get(packageName + "." + actionName);
		if (o != null) {
			return (Collection) o;
		}

		return new ArrayList();
	}

	/**
	 * 获得Action行为处理的后处理
	 * 
	 * @param packageName
	 * @param actionName
	 * @return
	 */
	public Collection getAftActionHandles(String packageName, String actionName) {
		Object o = this.aftActionHandles.get(packageName + "." + actionName);
		if (o != null) {
			return (Collection) o;
		}

		return new ArrayList();
	}

	/**
	 * 获得前处理
	 * 
	 * @param packageName
	 * @param actionName
	 * @return
	 */
	public Collection getPreHandles(String packageName, String actionName) {
		// New list with the application-level handles first: app [A] and action [B, C] give [A, B,
		// C].
		ArrayList handles = new ArrayList(getPreAppHandles());
		handles.addAll(getPreActionHandles(packageName, actionName));
		return handles;
	}

	/**
	 * 获得后处理
	 * 
	 * @param packageName
	 * @param actionName
	 * @return
	 */
	public Collection getAftHandles(String packageName, String actionName) {
		// Same ordering as getPreHandles, built from the post-handle collections.
		ArrayList handles = new ArrayList(getAftAppHandles());
		handles.addAll(getAftActionHandles(packageName, actionName));
		return handles;
	}

}
