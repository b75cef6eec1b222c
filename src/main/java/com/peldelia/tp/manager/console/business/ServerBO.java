/*
 * Manages the registered servers and their applications, which are held in the SamulateServer
 * cache. Servers are kept under "SERVER_DO" and each server's applications under "APP_DO" plus its
 * name. saveAll writes both groups through ObjectPersistenter as two flat lists, and loadAll reads
 * them back into the cache and sorts the applications by server name again. addServer caches a
 * server and then asks AppBO for its applications. It marks the server "Not exist!" when that
 * fails.
 */
package com.peldelia.tp.manager.console.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.console.dataobject.AppDO;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.ObjectPersistenter;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.ArrayList;

public class ServerBO extends BaseBusiness {
    /**
     * Names under which the server and application lists are stored; saveAll and loadAll must use
     * the same ones.
     */
    private static final String OFN_SERVER = "OFN_SERVER";

    private static final String OFN_APP = "OFN_APP";

    /**
     * 构造函数
     * 
     */
    public ServerBO() throws Exception {
        super(null);
    }

    public ServerBO(SysUserDO user) throws Exception {
        super(user);
    }

    /*
     * 保存所有的Server和Application.
     */
    public void saveAll() {
        try {
            ObjectPersistenter op = new ObjectPersistenter();

            // With no servers, empty lists are saved for both. The app lists of all servers are
            // flattened into one list.
            ArrayList serverList = SamulateServer.get("SERVER_DO");
            if (serverList != null && serverList.size() > 0) {
                op.saveObject(null, OFN_SERVER, serverList);

                ArrayList appList = new ArrayList();

                for (int i = 0; i < serverList.size(); i++) {
                    ArrayList list = SamulateServer.get("APP_DO"
                            + ((ServerDO) serverList.get(i)).getServerName());
                    if (list != null && list.size() > 0)
                        appList.addAll(list);
                }

                // An empty app list is saved for OFN_APP as well.
                op.saveObject(null, OFN_APP, appList);
            } else {
                op.saveObject(null, OFN_SERVER, new ArrayList());
                op.saveObject(null, OFN_APP, new ArrayList());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载Server和application.
     * 
     */
    public void loadAll() {
        ObjectPersistenter op = new ObjectPersistenter();
        // Load errors are not caught here and reach the caller, unlike in saveAll.
        ArrayList serverList = op.loadObject(null, OFN_SERVER);

        if (serverList != null)
            for (int i = 0; i < serverList.size(); i++)
                SamulateServer.modify("SERVER_DO", (DataObject) serverList
                        .get(i));

        ArrayList appList = op.loadObject(null, OFN_APP);

        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                AppDO appDO = (AppDO) appList.get(i);
                // Apps are filed under "APP_DO" plus the server name each one carries, which
                // restores the per-server grouping that saveAll flattened.
                SamulateServer.modify("APP_DO" + appDO.getServerName(), appDO);
            }
        }
    }

    public void addServer(ServerDO serverDO, SysUserDO user) {
        // The server is cached as "OK" first and then read back by primary key, so a failed
        // connection can change the cached entry's status.
        serverDO.setStatus("OK");
        SamulateServer.add("SERVER_DO", serverDO);
        ServerDO sDO = (ServerDO) SamulateServer.get("SERVER_DO", serverDO
                .getPKValues());

        /* 先增加, 后判断连接是否成功. */
        user.setSelectedServer(serverDO.getServerName());
        try {
            // AppBO is built with the user whose selected server was set just above.
            AppBO appBO = new AppBO(user);
            ArrayList list = appBO.getApps(serverDO);
            if (list != null && list.size() > 0) {
                String srvName = serverDO.getServerName();

                for (int i = 0; i < list.size(); i++) {
                    DataObject curDataObj = (DataObject) list.get(i);
                    DataObject obj = SamulateServer.get("APP_DO" + srvName,
                            curDataObj.getPKValues());
                    // Apps already cached under the same primary key are skipped, so adding a
                    // server again does not duplicate them.
                    if (obj != null)
                        continue;
                    SamulateServer.add("APP_DO" + srvName, (DataObject) list
                            .get(i));
                }
            } else {
                // 未取到应用且无法连接远程服务时, 标记该服务器不存在.
                if (appBO.getRemote() == null && sDO != null)
                    sDO.setStatus("Not exist!");
            }
        } catch (Exception ex) {
            // Any failure while fetching apps leaves the server cached but marked "Not exist!".
            if (sDO != null)
                sDO.setStatus("Not exist!");
            ex.printStackTrace();
        }
    }

    public ArrayList getServer() {
        // Returns the cached server list as SamulateServer gives it.
        return SamulateServer.get("SERVER_DO");
    }

    public void deleteServer(ServerDO serverDO) {
        // This deletes only the entry under "SERVER_DO"; this method makes no call for the
        // server's "APP_DO" list.
        SamulateServer.delete("SERVER_DO", serverDO.getPKValues());
    }

}
