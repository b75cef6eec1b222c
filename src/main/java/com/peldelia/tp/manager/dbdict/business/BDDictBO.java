/*
 * Exposes the data-dictionary operations of a remote management service to the manager pages:
 * listing packages, entities and fields, reading one entity, reloading entity definitions, and
 * removing packages or entities. Each method gets the remote handle from BaseBusiness and invokes
 * a named method on DictMapManagement, passing an argument array and a parallel array of Java type
 * names. Each HashMap the service returns is turned into the matching DataObject subclass through
 * moveValues. When getRemote() returns null no call is made, so the read methods return an empty
 * list or an empty entity and the write methods do nothing.
 */
package com.peldelia.tp.manager.dbdict.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.dbdict.dataobject.EOSEntityDO;
import com.peldelia.tp.manager.dbdict.dataobject.EOSFieldDO;
import com.peldelia.tp.manager.dbdict.dataobject.EOSPackageDO;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BDDictBO extends BaseBusiness {
    /**
     * The user is passed to BaseBusiness, and the remote handle used by every method here comes
     * from that base class.
     */
    public BDDictBO(SysUserDO currentUser) throws Exception {
        super(currentUser);
    }

    /**
     * 取的所有包名列表
     * 
     * @return
     * @throws Exception
     */
    public ArrayList getPackageList(String applicationName) throws Exception {
        // Starts empty so callers get an empty list rather than null when no remote is available
        // or the service returns no rows.
        ArrayList result = new ArrayList();
        if (this.getRemote() != null) {
            // The type-name array matches the argument array position by position. The result is
            // cast to a List whose elements are cast to HashMap below, one map per package.
            List pkgs = (List) this
                    .getRemote()
                    .invoke(
                            "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                            "getPackageList",
                            new Object[] { applicationName },
                            new String[] { "java.lang.String" });
            for (int i = 0; i < pkgs.size(); i++) {
                EOSPackageDO pkg = new EOSPackageDO();
                // Copies each key and value of the row map into the new DO, so the DO's attribute
                // keys are whatever keys the service put in the map.
                this.moveValues((HashMap) pkgs.get(i), pkg);
                result.add(pkg);
            }
        }
        return result;
    }

    /**
     * 取的指定包下的所有EO
     * 
     * @param packageName
     * @return
     * @throws Exception
     */
    public ArrayList getEntityListByPackageName(String applicationName,
            String packageName) throws Exception {
        ArrayList result = new ArrayList();
        if (this.getRemote() != null) {
            List entitys = (List) this
                    .getRemote()
                    .invoke(
                            "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                            "getEntityListByPackageName",
                            new Object[] { applicationName, packageName },
                            new String[] { "java.lang.String",
                                    "java.lang.String" });
            for (int i = 0; i < entitys.size(); i++) {
                EOSEntityDO entity = new EOSEntityDO();
                this.moveValues((HashMap) entitys.get(i), entity);
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * 读取指定EO
     * 
     * @param entityName
     * @return
     * @throws Exception
     */
    public EOSEntityDO getEntityByName(String applicationName, String entityName)
            throws Exception {
        // Created before the call so that an empty entity, not null, is returned when getRemote()
        // is null.
        EOSEntityDO result = new EOSEntityDO();
        if (this.getRemote() != null) {
            // Unlike the list methods, this service result is cast to a single HashMap, whose keys
            // become the entity's attributes.
            HashMap entity = (HashMap) this
                    .getRemote()
                    .invoke(
                            "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                            "getEntityByName",
                            new Object[] { applicationName, entityName },
                            new String[] { "java.lang.String",
                                    "java.lang.String" });
            this.moveValues(entity, result);
        }
        return result;
    }

    /**
     * 取的指定EO下的所有属性定义
     * 
     * @param entityName
     * @return
     * @throws Exception
     */
    public ArrayList getFieldListByEntityName(String applicationName,
            String entityName) throws Exception {
        ArrayList result = new ArrayList();
        if (this.getRemote() != null) {
            // Same pattern as getEntityListByPackageName: application and entity name go in, and
            // one HashMap per field definition comes back.
            List fields = (List) this.getRemote().invoke(
                    "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                    "getFieldListByEntityName",
                    new Object[] { applicationName, entityName },
                    new String[] { "java.lang.String", "java.lang.String" });
            for (int i = 0; i < fields.size(); i++) {
                EOSFieldDO field = new EOSFieldDO();
                this.moveValues((HashMap) fields.get(i), field);
                result.add(field);
            }
        }
        return result;
    }

    /**
     * 从数据库重新读取EO定义
     * 
     * @param applicationName
     * @param entityName
     * @throws Exception
     */
    public void reloadEntity(String applicationName, String entityName)
            throws Exception {
        if (this.getRemote() != null) {
            // The service's return value is discarded. The caller learns nothing beyond any
            // exception invoke throws.
            this.getRemote().invoke(
                    "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                    "reloadEntity", new Object[] { applicationName, entityName },
                    new String[] { "java.lang.String", "java.lang.String" });
        }
    }

    /**
     * 从数据库重新读取所有EO定义
     * 
     * @param applicationName
     * @throws Exception
     */
    public void reloadAllEntitys(String applicationName) throws Exception {
        if (this.getRemote() != null) {
            this.getRemote().invoke(
                    "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                    "reloadAllEntitys", new Object[] { applicationName },
                    new String[] { "java.lang.String" });
        }
    }

    /**
     * 删除指定包
     * 
     * @param pkgName
     * @throws Exception
     */
    public void removePackage(String pkgName) throws Exception {
        // Only the package name is sent, with no application name, unlike the read and reload
        // calls.
        if (this.getRemote() != null) {
            this.getRemote().invoke(
                    "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                    "removePackage", new Object[] { pkgName },
                    new String[] { "java.lang.String" });
        }
    }

    /**
     * 删除一个EO
     * 
     * @param entityName
     * @throws Exception
     */
    public void removeEntity(String entityName) throws Exception {
        // As with removePackage, the entity is identified by its name alone, with no application
        // name.
        if (this.getRemote() != null) {
            this.getRemote().invoke(
                    "com.peldelia.tp.core.dataservice.management.DictMapManagement",
                    "removeEntity", new Object[] { entityName },
                    new String[] { "java.lang.String" });
        }
    }

    /**
     * Iterates the source's key set and puts each key with its value into target; an empty map
     * leaves target unchanged.
     */
    private void moveValues(HashMap source, DataObject target) {
        Iterator keys = source.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            target.put(key, source.get(key));
        }
    }
}
