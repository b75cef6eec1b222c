/*
 * Holds one configured hook and decides on each call whether to run it by matching its type
 * against the current request. Type "app" compares the configured app id; "package", "component"
 * and "automata" join the runtime names with dots and compare the result with handleAction. On a
 * match the wrapped BizServiceHandle runs, and any exception it throws is rethrown as a
 * ProcessException coded "00026_biz" with handleAction as its parameter.
 */
package com.peldelia.tp.core.bizservice.handle;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.util.ConfigReader;

import org.w3c.dom.Document;

public class BizHandleObject {


    private String appID;

    private String name;

    private String type;

    private String time;

    private String handleAction;

    private BizServiceHandle handleInstance = null;

    public String getHandleAction() {
        return handleAction;
    }

    public void setHandleAction(String handleAction) {
        this.handleAction = handleAction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHandleInstance(BizServiceHandle handleInstance) {
        this.handleInstance = handleInstance;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }


    public void doProcess(String appID, String packageName, String unitID, String componentName,
                          String autoName, Document bizContext) throws ProcessException {

        boolean ifInvoke = false;


        String actionFullName = null;


        // Type is compared case-sensitively, and any other value never invokes the hook. Example:
        // app "crm", package "order", component "c", automata "a.b" builds "crm.order" for type
        // package and "crm.order.c.a.b" for type automata.
        if (type.equals("app")) {
            // Compares the runtime appID with the one the hook was loaded for; handleAction plays
            // no part here.
            if (appID.equals(this.appID)) {
                ifInvoke = true;
            }
        } else if (type.equals("package")) {
            StringBuffer sb = new StringBuffer(String.valueOf(appID));
            sb.append(".").append(packageName);
            actionFullName = sb.toString();
            if (actionFullName.equals(handleAction)) {
                ifInvoke = true;
            }
        } else if (type.equals("component")) {
            StringBuffer sb = new StringBuffer(String.valueOf(appID));
            sb.append(".").append(packageName);
            sb.append(".").append(componentName);
            actionFullName = sb.toString();
            if (actionFullName.equals(handleAction)) {
                ifInvoke = true;
            }
        } else if (type.equals("automata")) {
            StringBuffer sb = new StringBuffer(String.valueOf(appID));
            sb.append(".").append(packageName);
            sb.append(".").append(componentName);
            sb.append(".").append(autoName);
            actionFullName = sb.toString();
            if (actionFullName.equals(handleAction)) {
                ifInvoke = true;
            }
        }

        if (ifInvoke) {
            LogContext myLogContext = new LogContext();
            myLogContext.setRequestID("-1");
            myLogContext.setModual("BIZ");
            myLogContext.setAppId(appID);
            try {
                handleInstance.doProcess(appID, packageName, componentName, autoName, bizContext);
                if (TPLogger.isDebugEnabled(this)) {
                    String dataXml = "";
                    // The DOM is serialized only when the app's config asks for it; otherwise the
                    // debug line carries an empty context.
                    if (ConfigReader.ifLogBizContextDOM(appID)) {
                        dataXml = XmlUtil.node2String(bizContext);
                    }
                    myLogContext.setBizContext(dataXml);
                    TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "Handle " + name + " finished!",
                            myLogContext);
                    myLogContext.clear("@bizContext");
                }
            } catch (Exception e) {
                // Every exception is caught, a ProcessException from the hook included, so callers
                // always receive the 00026_biz code.
                ProcessException pe = new ProcessException(e);
                pe.setErrorCode("00026_biz");
                pe.setParameters(new Object[]{handleAction});
                throw pe;
            }
        }
    }
}
