/*
 * Fetches and changes application settings on a server by calling named operations on a remote
 * config service object through getRemote(). getApps builds one AppDO per application ID. The file
 * helpers upload a file and list files, and deleteApp asks the remote side to remove an
 * application. modifyApp and deleteApp also change the SamulateServer cache list keyed "APP_DO"
 * plus the server name. Most failures are printed and turned into null, a one-item placeholder
 * array or an "ERR" status; only upLoadFile rethrows.
 */
package com.peldelia.tp.manager.console.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.console.dataobject.AppDO;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.ArrayList;

import javax.naming.InitialContext;

public class AppBO extends BaseBusiness {
    /**
     * Object name passed as the first argument of every remote invoke here.
     */
    private static final String EOSAPPCONFIG_OBJNAME = "com.peldelia.tp.core.config.mbean.EOSAppConfigRemoteServiceObject";

    /**
     * 构造函数
     * 
     */
    public AppBO(SysUserDO user) throws Exception {
        super(user);
    }

    public AppBO() throws Exception {
        super(null);
    }

    /**
     * 通过调用远程服务器访问该服务器上的Application的列表.
     * 
     * @param serverDO
     * @return
     */
    public ArrayList getApps(ServerDO serverDO) {
        // Returns null when there is no remote connection, when no IDs come back, or when any
        // single call fails, so one failure drops the whole list. For three IDs this makes 1 + 3 ×
        // 5 = 16 remote calls.
        try {
            if (getRemote() == null)
                return null;
            // The invoke arguments are the object name, the operation, its arguments and their
            // type names; an empty pair means a call with no arguments.
            String[] appIDs = (String[]) getRemote().invoke(EOSAPPCONFIG_OBJNAME, "getAppIDs",
                    new Object[] {}, new String[] {});

            if (appIDs == null)
                return null;

            ArrayList list = new ArrayList();

            for (int i = 0; i < appIDs.length; i++) {
                AppDO app = new AppDO();

                String name = (String) getRemote().invoke(EOSAPPCONFIG_OBJNAME,
                        "getName", new Object[] { appIDs[i] },
                        new String[] { String.class.getName() });
                app.setAppName(name);

                String desc = (String) getRemote().invoke(EOSAPPCONFIG_OBJNAME,
                        "getDesc", new Object[] { appIDs[i] },
                        new String[] { String.class.getName() });
                app.setDiscription(desc);

                String path = (String) getRemote().invoke(EOSAPPCONFIG_OBJNAME,
                        "getPath", new Object[] { appIDs[i] },
                        new String[] { String.class.getName() });
                app.setAppPath(path);

                String warPath = (String) getRemote().invoke(
                        EOSAPPCONFIG_OBJNAME, "getWarPath",
                        new Object[] { appIDs[i] },
                        new String[] { String.class.getName() });
                app.setWarPath(warPath);

                Boolean defaultApp = (Boolean) getRemote().invoke(
                        EOSAPPCONFIG_OBJNAME, "getDefaultFlag",
                        new Object[] { appIDs[i] },
                        new String[] { String.class.getName() });
                app.setDefaultFlag(defaultApp);

                // The server name comes from the caller's serverDO, and the status is always set
                // to "OK" for each app that was read.
                app.setServerName(serverDO.getServerName());
                app.setStatus("OK");

                list.add(app);
            }

            return list;
        } catch (Exception re) {
            re.printStackTrace();
        }

        return null;
    }

    /**
     * 上传文件.
     * 
     * @param appDO
     * @param bytes
     * @param isAppend
     */
    public void upLoadFile(AppDO appDO, byte[] bytes, boolean isAppend) {
        try {
            String fileName = appDO.getAppFile();

            // Keeps only the text after the last backslash, so "C:\dir\app.war" becomes "app.war";
            // with no backslash, lastIndexOf gives -1 and the whole name is kept.
            fileName = fileName.substring(fileName.lastIndexOf("\\") + 1);
            if (getRemote() != null)
                getRemote()
                        .invoke(
                                EOSAPPCONFIG_OBJNAME,
                                "writeFile",
                                new Object[] { appDO.getAppName(),
                                        appDO.getAppPath(), fileName, bytes,
                                        new Boolean(isAppend) },
                                new String[] { String.class.getName(),
                                        String.class.getName(),
                                        String.class.getName(),
                                        "[B",
                                        "java.lang.Boolean" });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures are rethrown unchecked, unlike the other methods here, so the caller sees
            // upload errors.
            throw new RuntimeException(ex);
        }
    }

    /**
     * 获得指定路径下文件列表.
     * 
     * @param appDO
     * @return
     */
    public String[] getFileList(AppDO appDO) {
        // With no remote connection, the invoke is skipped and the one-slot array created here is
        // returned, its single entry null; a null remote result or an exception gives {""}.
        String[] files = new String[1];
        try {
            if (getRemote() != null)
                files = (String[]) getRemote().invoke(EOSAPPCONFIG_OBJNAME,
                        "getFiles",
                        new Object[] { appDO.getAppName(), appDO.getAppPath() },
                        new String[] { String.class.getName(),
                                String.class.getName() });

            if (files != null)
                return files;
            else
                return new String[] { "" };
        } catch (Exception ex) {
            ex.printStackTrace();
            return new String[] { "" };
        }
    }

    /**
     * 获得指定路径下文件列表.
     * 
     * @param appName
     * @param relativePath
     * @return
     */
    public String[] getFileList(String appName, String relativePath) {
        // Same lookup as the AppDO overload, but with the application name and relative path given
        // directly.
        String[] files = new String[1];
        try {
            if (getRemote() != null)
                files = (String[]) getRemote().invoke(EOSAPPCONFIG_OBJNAME,
                        "getFiles",
                        new Object[] { appName, relativePath },
                        new String[] { String.class.getName(),
                                String.class.getName() });

            if (files != null)
                return files;
            else
                return new String[] { "" };
        } catch (Exception ex) {
            ex.printStackTrace();
            return new String[] { "" };
        }
    }

    /**
     * 修改Application.
     * 
     * @param appDO
     */
    public void modifyApp(AppDO appDO) {
        try {
            // This changes only the cached entry under "APP_DO" plus the server name; no remote
            // call is made.
            SamulateServer.modify("APP_DO" + appDO.getServerName(), appDO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除Application.
     * 
     * @param appDO
     */
    public void deleteApp(AppDO appDO) {
        // The cache entry is deleted first by primary key values; if the remote removeApp then
        // fails, the error is only printed and the cache removal stands.
        SamulateServer.delete("APP_DO" + appDO.getServerName(), appDO
                .getPKValues());
        try {
            if (getRemote() != null)
                getRemote().invoke(EOSAPPCONFIG_OBJNAME, "removeApp",
                        new Object[] { appDO.getAppName() },
                        new String[] { String.class.getName() });
        } catch (Exception re) {
            re.printStackTrace();
        }

    }

    /**
     * 获得指定的应用.
     * 
     * @param serverName
     * @param appName
     * @return
     */
    public AppDO getApp(String serverName, String appName) {
        // Status is "OK" when the server lookup and the InitialContext creation succeed, and "ERR"
        // on any exception; a server missing from the cache gives a null serverDO, the call to
        // getUrl then fails, and the status becomes "ERR".
        AppDO appDO = new AppDO();
        appDO.setServerName(serverName);
        appDO.setAppName(appName);
        try {
            ServerDO serverDO = (ServerDO) SamulateServer.get("SERVER_DO",
                    new String[] { serverName });
            InitialContext iniCtx = new InitialContext();
            String remoteUri = "rmi://" + serverDO.getUrl() + ":"
                    + serverDO.getPort() + "//EOSAppConfig";
            appDO.setStatus("OK");
        } catch (Exception ex) {
            appDO.setStatus("ERR");
            ex.printStackTrace();
        }
        return appDO;
    }
}
