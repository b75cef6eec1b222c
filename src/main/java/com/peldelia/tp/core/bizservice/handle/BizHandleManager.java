/*
 * Keeps two static lists of BizHandleObject hooks, one run before and one after engine processing,
 * built from each EOS app's "bizHandle" config groups. The first invoke call, or an explicit
 * initialize, loads every app's config once; after that the invoke methods only read the lists.
 * Each invoke method splits the long name into component and automata parts, then hands every hook
 * in its list the same arguments, and each hook decides for itself whether its scope matches. A
 * ProcessException from one hook stops the loop and propagates, so later hooks in that list do not
 * run.
 */
package com.peldelia.tp.core.bizservice.handle;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.config.EOSApp;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * <p>
 * EOS引擎的前后处理管理器
 * </p>
 */
public class BizHandleManager {
    /**
     * Volatile so the unlocked check in the invoke methods sees the value written at the end of
     * initialize, after the lists are filled.
     */
    private static volatile boolean isInit = false;

    /**
     * Null until a group with time "before" loads, and the invoke methods treat null as no hooks;
     * entries keep config order, app by app in the order getEOSApps returns.
     */
    private static ArrayList handleBefore = null;

    /**
     * Null until a group with time "after" loads; filled the same way as handleBefore.
     */
    private static ArrayList handleAfter = null;

    public static final String BIZ_HANDLE_MODULE_NAME = "bizHandle";

    public static final String TYPE_BEFORE_ACTION = "before";

    public static final String TYPE_AFTER_ACTION = "after";

    /**
     * Loads the handle config for every configured EOS app and appends it to the lists. Once it
     * has loaded, a later call (the start after a first invoke, or the reverse) does nothing.
     */
    public static synchronized void initialize() {
        if (isInit) return;
        EOSApp[] apps = EOSAppConfiguration.getEOSApps();
        for (int i = 0; i < apps.length; i++) {
            loadHandleConfig(apps[i].getName());
        }
        // Set only after every app has loaded, so an invoke that sees true also sees the complete
        // lists.
        isInit = true;
    }

    /**
     * <p>
     * 读取引擎前后处理的配置
     * </p>
     */
    public static void loadHandleConfig(String appID) {
        LogContext myLogContext = new LogContext();
        myLogContext.setRequestID("-1");
        myLogContext.setModual("BIZ");
        myLogContext.setAppId(appID);


        // A null iterator means the app has no bizHandle groups, so it adds no hooks.
        Iterator it = EOSConfigManager.getConfigGroupNames(appID, BIZ_HANDLE_MODULE_NAME);
        if (it == null) {
            return;
        }
        while (it.hasNext()) {
            String name = (String) it.next();
            AbstractMap map = EOSConfigManager.getGroupValues(appID, BIZ_HANDLE_MODULE_NAME, name);
            BizHandleObject handle = new BizHandleObject();

            String type = (String) map.get("type");
            String time = (String) map.get("time");
            String fullClassName = (String) map.get("fullClassName");
            String handleAction = (String) map.get("handleAction");
            // A group missing name, type, time or fullClassName is logged and skipped;
            // handleAction may be absent, and then only an "app"-type hook can ever match.
            if (((name == null) || (type == null) || (fullClassName == null) || (time == null))) {
                TPLogger.log(null, TPLogger.LEVEL_ERROR, null, "Can't load biz handle config: " + name
                        + ", pls check it!", myLogContext);
                continue;
            }
            handle.setAppID(appID);
            handle.setName(name);
            handle.setType(type);
            handle.setTime(time);

            handle.setHandleAction(handleAction);
            BizServiceHandle handleClassInstance;
            try {
                // The class needs a public no-argument constructor and must implement
                // BizServiceHandle; any failure here, a ClassCastException included, skips the
                // group.
                handleClassInstance = (BizServiceHandle) Class.forName(fullClassName).newInstance();
                handle.setHandleInstance(handleClassInstance);
            } catch (Exception e) {
                TPLogger.log(null, TPLogger.LEVEL_ERROR, null, "Can't find biz handle class: "
                        + fullClassName, myLogContext);
                continue;
            }

            // Time is compared case-sensitively; any other value puts the hook in neither list,
            // though the success line below is still logged.
            if (time.equals(TYPE_BEFORE_ACTION)) {
                if (handleBefore == null) {
                    handleBefore = new ArrayList();
                }
                handleBefore.add(handle);
            } else if (time.equals(TYPE_AFTER_ACTION)) {
                if (handleAfter == null) {
                    handleAfter = new ArrayList();
                }
                handleAfter.add(handle);
            }
            TPLogger.log(null, TPLogger.LEVEL_ERROR, null, "Load biz handle : " + name + " success!",
                    myLogContext);
        }
    }

    /**
     * <p>
     * 引擎前处理的执行
     * </p>
     */
    public static void invokeBeforeHandle(String appID, String packageName, String unitID,
                                          String longName, Document bizContext)
            throws ProcessException {
        String componentName;
        String automataName;
        // Splits on the last dot: "a.b.c" gives component "c" and automata "a.b"; a name with no
        // dot gets component "default" and the whole name as automata.
        if (longName.indexOf(".") == -1) {
            componentName = "default";
            automataName = longName;
        } else {
            componentName = longName.substring(longName.lastIndexOf(".") + 1);
            automataName = longName.substring(0, longName.lastIndexOf("."));
        }

        // Double-checked so calls after loading skip the lock; initialize rechecks the flag itself
        // under the same class lock.
        if (!isInit) {
            synchronized (BizHandleManager.class) {
                if (!isInit) {
                    initialize();
                }
            }
        }

        // Null means no app configured a before hook.
        if (handleBefore == null) {
            return;
        }
        int size = handleBefore.size();
        BizHandleObject handleObj = null;
        // Every hook gets the same DOM in list order, so changes one hook makes to bizContext are
        // seen by the next.
        for (int i = 0; i < size; i++) {
            handleObj = (BizHandleObject) handleBefore.get(i);
            try {
                handleObj.doProcess(appID, packageName, unitID, componentName, automataName,
                        bizContext);
            } catch (ProcessException e) {
                throw e;
            }
        }
    }

    /**
     * <p>
     * 引擎后处理的执行
     * </p>
     */
    public static void invokeAfterHandle(String appID, String packageName, String unitID,
                                         String longName, Document bizContext)
            throws ProcessException {
        String componentName;
        String automataName;
        // Same last-dot split as invokeBeforeHandle.
        if (longName.indexOf(".") == -1) {
            componentName = "default";
            automataName = longName;
        } else {
            componentName = longName.substring(longName.lastIndexOf(".") + 1);
            automataName = longName.substring(0, longName.lastIndexOf("."));
        }

        if (!isInit) {
            synchronized (BizHandleManager.class) {
                if (!isInit) {
                    initialize();
                }
            }
        }

        if (handleAfter == null) {
            return;
        }
        int size = handleAfter.size();
        BizHandleObject handleObj = null;
        // A ProcessException from one after hook stops the remaining ones, as in
        // invokeBeforeHandle.
        for (int i = 0; i < size; i++) {
            handleObj = (BizHandleObject) handleAfter.get(i);
            try {
                handleObj.doProcess(appID, packageName, unitID, componentName, automataName,
                        bizContext);
            } catch (ProcessException e) {
                throw e;
            }
        }
    }
}
