/*
 * Wraps a remote register operator behind plain Java calls. Each method builds a parameter array
 * and a same-length array of type names, gets a ManagerAgentRemote from the base class, and
 * invokes an operation by name on CLASS_NAME. queryAll turns the returned list of maps into
 * RegisterDO objects, while queryOnePackage hands back the raw map. The write methods log and
 * rethrow remote failures, queryAll wraps them in a RuntimeException, and queryOnePackage swallows
 * them. No state is kept between calls beyond what the constructor passes to the base class.
 */
package com.peldelia.tp.manager.register.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.ManagerAgentRemote;
import com.peldelia.tp.manager.ManagerException;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.manager.register.dataobject.RegisterDO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 远程调用构件包注册类
 */

public class PackageRegisterBO extends BaseBusiness {
    /**
     * Fully qualified name of the remote class whose operations every method here invokes by name;
     * changing it redirects all five calls.
     */
    public final static String CLASS_NAME =
        "com.peldelia.tp.core.bizservice.util.EOSEJBRegisterOperator";

    /**
     * 构造方法
     * @param sysUserBO 用户
     * @throws Exception
     */
    public PackageRegisterBO(SysUserDO sysUserBO) throws Exception {
        super(sysUserBO);
    }

    /**
     * 查询应用下所有已注册的构件包
     * @param appID 应用Id
     * @return ArrayList
     */
    public ArrayList queryAll(String appID) {
        // The type-name array must match params in length and order, here a single String entry
        // for appID.
        String[] cls = { String.class.getName()};
        String[] params = { appID};
        ManagerAgentRemote mar = getRemote();
        try {
            // The result is cast to an ArrayList of HashMap without checks, so a null result or a
            // different element type ends in a NullPointerException or ClassCastException, which
            // the catch clauses below do not intercept.
            Object o = mar.invoke(CLASS_NAME, "queryAll", params, cls);
            ArrayList dos = new ArrayList();
            ArrayList al = (ArrayList) o;
            int size = al.size();
            for (int i = 0; i < size; i++) {
                HashMap m = (HashMap) al.get(i);
                m.keySet().iterator();
                RegisterDO pmd = new RegisterDO();
                // Remote map keys differ from the RegisterDO attribute names: package goes to
                // package_name, unitID to uint_id, dataSourceName to data_source, ipAddress to ip
                // and note to remark, and a missing key leaves that attribute null.
                pmd.setPackageName((String) m.get("package"));
                pmd.setUintId((String) m.get("unitID"));
                pmd.setDataSource((String) m.get("dataSourceName"));
                pmd.setIP((String) m.get("ipAddress"));
                pmd.setPort((String) m.get("port"));
                pmd.setProtocol((String) m.get("protocol"));
                pmd.setRemark((String) m.get("note"));
                dos.add(pmd);
            }
            return dos;
        } catch (RemoteException re) {
            // Checked failures are wrapped as unchecked, so queryAll declares no exception and
            // callers such as RegisterPage.performSearch receive a RuntimeException.
            re.printStackTrace();
            throw new RuntimeException(re);
        } catch (ManagerException re) {
            re.printStackTrace();
            throw new RuntimeException(re);
        }
    }

    /**
     * 注册构件包
     * @param appID 应用Id
     * @param packageName 构件包名称
     * @param unitID 应用单元Id
     * @param protocol 构件包类型
     * @param port 端口
     * @param iPAddress IP地址
     * @param dataSourceName 数据源
     * @param note 备注信息
     */
    public void registerPackege(String appID, String packageName,
            String unitID, String protocol, String port, String iPAddress,
            String dataSourceName, String note) throws Exception {
        // All eight arguments are Strings, so every type slot gets the String class name, and the
        // array length must equal params.length.
        String[] cls = new String[8];
        for (int i = 0; i < cls.length; i++) {
            cls[i] = String.class.getName();
        }
        // This order is the positional contract with the remote operation, and callers pass the
        // RegisterDO fields in exactly this order.
        String[] params = { appID, packageName, unitID, protocol, port,
                iPAddress, dataSourceName, note};
        ManagerAgentRemote mar = getRemote();
        try {
            // The return value is ignored, so success is signalled only by the absence of an
            // exception, which RegAddPage.performAdd turns into its success message.
            mar.invoke(CLASS_NAME, "registerPackege", params, cls);
        } catch (RemoteException re) {
            re.printStackTrace();
            // Both exception types are rethrown unchanged after logging, which is why the method
            // declares throws Exception.
            throw re;
        } catch (ManagerException re) {
            re.printStackTrace();
            throw re;
        }
    }

    /**
     * 删除构件包
     * @param appID 应用Id
     * @param packageName 构件包名称
     * @param unitID 应用单元Id
     */
    public void removePackage(String appID, String packageName, String unitID)
            throws Exception {
        String[] cls = new String[3];
        for (int i = 0; i < cls.length; i++) {
            cls[i] = String.class.getName();
        }
        // Package name and unit ID together pick the entry, the same pair RegisterDO.getPKs
        // reports as its key.
        String[] params = { appID, packageName, unitID};
        ManagerAgentRemote mar = getRemote();
        try {
            mar.invoke(CLASS_NAME, "removePackage", params, cls);
        } catch (RemoteException re) {
            re.printStackTrace();
            throw re;
        } catch (ManagerException re) {
            re.printStackTrace();
            throw re;
        }
    }

    /**
     * 更新构件包
     * @param appID 应用Id
     * @param packageName 构件包名称
     * @param unitID 应用单元Id
     * @param protocol 构件包类型
     * @param port 端口
     * @param iPAddress IP地址
     * @param dataSourceName 数据源
     * @param note 备注信息
     */
    public void modify(String appID, String packageName, String unitID,
            String protocol, String port, String iPAddress,
            String dataSourceName, String note) throws Exception {
        String[] cls = new String[8];
        for (int i = 0; i < cls.length; i++) {
            cls[i] = String.class.getName();
        }
        String[] params = { appID, packageName, unitID, protocol, port,
                iPAddress, dataSourceName, note};
        ManagerAgentRemote mar = getRemote();
        try {
            // The remote operation invoked is updatePackege, not modify, and it takes the same
            // eight-argument layout as registerPackege.
            mar.invoke(CLASS_NAME, "updatePackege", params, cls);
        } catch (RemoteException re) {
            re.printStackTrace();
            throw re;
        } catch (ManagerException re) {
            re.printStackTrace();
            throw re;
        }
    }

    /**
     * 查询单个构件包
     * @param appID 应用Id
     * @param packageName 构件包名称
     * @param unitID 应用单元Id
     * @return HashMap
     */
    public HashMap queryOnePackage(String appID, String packageName,
            String unitID) {
        String[] cls = new String[3];
        for (int i = 0; i < cls.length; i++) {
            cls[i] = String.class.getName();
        }
        String[] params = { appID, packageName, unitID};
        ManagerAgentRemote mar = getRemote();
        try {
            // The remote map is returned as-is with its own keys, which RegAddPage and
            // RegModifyPage read as package, unitID, iPAddress and so on.
            return (HashMap) mar.invoke(CLASS_NAME, "queryOnePackage", params, cls);
        } catch (RemoteException re) {
            re.printStackTrace();
        } catch (ManagerException re) {
            re.printStackTrace();
        }

        // Null is returned when either exception is caught, unlike queryAll, which throws an
        // unchecked exception.
        return null;
    }
}
