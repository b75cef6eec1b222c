/*
 * Reads and edits two kinds of handle configuration by calling named operations on remote service
 * objects reached through getRemote(). PR handles live on one service object and are keyed by
 * handle class plus affected action. Biz handles live in the "bizHandle" group of another service
 * object and are keyed by their handle name. List methods fetch the names first, then make one
 * further remote call per name, turning each returned value array into a data object that
 * batchFillProperties fills by fixed position. Write methods send the data object's key/value
 * pairs back, and nothing is cached between calls.
 */
package com.peldelia.tp.manager.handle.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.handle.dataobject.BizHandleDO;
import com.peldelia.tp.manager.handle.dataobject.PrHandleDO;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.ArrayList;

/**
 * Every call passes parallel arrays of arguments and JVM type names, such as "[Ljava.lang.String;"
 * for String[] and "[[Ljava.lang.String;" for String[][], so each signature entry must match the
 * argument at the same index.
 */
public class HandleBO extends BaseBusiness {
    
    /**
     * Remote object names: the PR handle methods use the first and the biz handle methods use the
     * second.
     */
    private static final String PRCONFIG_OBJNAME = "com.peldelia.tp.core.config.mbean.PrConfigRemoteServiceObject";
    private static final String EOSCONFIG_OBJNAME = "com.peldelia.tp.core.config.mbean.EOSConfigRemoteServiceObject";
    
    /**
     * Only hands the user to BaseBusiness; no remote call is made here.
     */
    public HandleBO(SysUserDO user) throws Exception {
        super(user);
    }
    
    public ArrayList getPrHandleConfigList(String serverName,String appName) throws Exception{
        DataObject confgiDO = null;
        
        Object paramObjects[] = new Object[]{appName};
        String signature[] = new String[]{"java.lang.String"};
        // The returned names are the keys passed one by one to getPrHandleConfig.
        String handleNames[] =(String[]) getRemote().invoke(PRCONFIG_OBJNAME,"getHandleNames",paramObjects,signature);
        if(handleNames !=null){
            ArrayList handleList = new ArrayList(handleNames.length);
            for(int i=0;i<handleNames.length;i++){
                // Each name costs one extra remote call, so three handles take four calls in all.
                handleList.add(getPrHandleConfig(serverName,appName,handleNames[i]));
            }
            return handleList;
        }
        
        // A null name array gives null while an empty array gives an empty list, so callers must
        // handle both.
        return null;
    }

    public DataObject getPrHandleConfig(String serverName,String appName,String handleName) throws Exception{
        // Property names are requested in the order of prHandleArrayParam, and the values are
        // expected back in that order because batchFillProperties reads them by index 0 to 3.
        Object paramObjects[] = new Object[]{appName,handleName,PrHandleDO.prHandleArrayParam};
        String signature[] = new String[]{"java.lang.String","java.lang.String","[Ljava.lang.String;"};
        String retValues[] = (String[])getRemote().invoke(PRCONFIG_OBJNAME,"getHandleConfigValues",paramObjects,signature);
        
        PrHandleDO hd = new PrHandleDO();
        // A null result throws NullPointerException, and fewer than four values throw
        // ArrayIndexOutOfBoundsException.
        hd.batchFillProperties(retValues);

        return hd;
    }

    public void addPrHandleConfig(String serverName, String appName, PrHandleDO configDO) throws Exception{
        // The remote key is the handle class, a colon and the affected action: class "a.B" with
        // action "save" gives "a.B:save". A null part is appended as the text "null", and the
        // handle name field is not part of the key.
        String handleName = new StringBuffer().append(configDO.getHandleClass()).append(':').append(configDO.getAffectAction()).toString();
        Object paramObjects[] = new Object[]{appName,handleName,configDO.getRetValuesArray()};
        String signature[] = new String[]{"java.lang.String","java.lang.String","[[Ljava.lang.String;"};
        getRemote().invoke(PRCONFIG_OBJNAME,"addHandleConfig",paramObjects,signature);
    }

    public void modifyPrHandleConfig(String serverName, String appName, PrHandleDO configDO) throws Exception{
        // The key must be built exactly as in addPrHandleConfig, or the modify reaches a different
        // entry.
        String handleName = new StringBuffer().append(configDO.getHandleClass()).append(':').append(configDO.getAffectAction()).toString();
        Object paramObjects[] = new Object[]{appName,handleName,configDO.getRetValuesArray()};
        String signature[] = new String[]{"java.lang.String","java.lang.String","[[Ljava.lang.String;"};
        getRemote().invoke(PRCONFIG_OBJNAME,"modifyHandleConfig",paramObjects,signature);
    }

    public void deletePrHandleConfig(String serverName, String appName, PrHandleDO configDO) throws Exception{
        String handleName = new StringBuffer().append(configDO.getHandleClass()).append(':').append(configDO.getAffectAction()).toString();
        // Only the key is sent; the other fields of configDO play no part in deletion.
        Object paramObjects[] = new Object[]{appName,handleName};
        String signature[] = new String[]{"java.lang.String","java.lang.String"};
        getRemote().invoke(PRCONFIG_OBJNAME,"deleteHandleConfig",paramObjects,signature);
    }
    
       public void reloadPrHandleConfig(String serverName, String appName) throws Exception{
        Object paramObjects[] = new Object[]{appName};
        String signature[] = new String[]{"java.lang.String"};
        // Asks the PR service to reload the application's configuration; the add, modify and
        // delete methods do not call this themselves.
        getRemote().invoke(PRCONFIG_OBJNAME,"reloadPrConfig",paramObjects,signature);
    }
    
     public ArrayList getBizHandleConfigList(String serverName,String appName) throws Exception{
        DataObject confgiDO = null;
        
        // Lists the entry names in the application's "bizHandle" group.
        Object paramObjects[] = new Object[]{appName,"bizHandle"};
        String signature[] = new String[]{"java.lang.String","java.lang.String"};
        String handleNames[] =(String[]) getRemote().invoke(EOSCONFIG_OBJNAME,"getGroupNames",paramObjects,signature);
        
        if(handleNames !=null){
            ArrayList handleList = new ArrayList(handleNames.length);
            for(int i=0;i<handleNames.length;i++){
                handleList.add(getBizHandleConfig(serverName,appName,handleNames[i]));
            }
            return handleList;
        }
        
        // Null and empty results behave as in getPrHandleConfigList.
        return null;
    }

    public DataObject getBizHandleConfig(String serverName,String appName,String handleName) throws Exception{
        Object paramObjects[] = new Object[]{appName,"bizHandle",handleName,BizHandleDO.bizHandleArrayParam};
        String signature[] = new String[]{"java.lang.String","java.lang.String","java.lang.String","[Ljava.lang.String;"};
        String retValues[] = (String[])getRemote().invoke(EOSCONFIG_OBJNAME,"getConfigValues",paramObjects,signature);
        
        BizHandleDO hd = new BizHandleDO();
        // The name comes from the argument and is set before filling, because bizHandleArrayParam
        // does not request it.
        hd.setHandleName(handleName);
        hd.batchFillProperties(retValues);

        return hd;
    }

    public void addBizHandleConfig(String serverName, String appName, BizHandleDO configDO) throws Exception{
        // The handle name selects the entry in the group; the value pairs come from
        // getRetValuesArray and leave out the name.
        Object paramObjects[] = new Object[]{appName,"bizHandle",configDO.getHandleName(),configDO.getRetValuesArray()};
        String signature[] = new String[]{"java.lang.String","java.lang.String","java.lang.String","[[Ljava.lang.String;"};
        getRemote().invoke(EOSCONFIG_OBJNAME,"addConfigValues",paramObjects,signature);
    }

    public void modifyBizHandleConfig(String serverName, String appName, BizHandleDO configDO) throws Exception{
        Object paramObjects[] = new Object[]{appName,"bizHandle",configDO.getHandleName(),configDO.getRetValuesArray()};
        String signature[] = new String[]{"java.lang.String","java.lang.String","java.lang.String","[[Ljava.lang.String;"};
        getRemote().invoke(EOSCONFIG_OBJNAME,"modifyConfigValues",paramObjects,signature);
    }

    public void deleteBizHandleConfig(String serverName, String appName, BizHandleDO configDO) throws Exception{
        Object paramObjects[] = new Object[]{appName,"bizHandle",configDO.getHandleName()};
        String signature[] = new String[]{"java.lang.String","java.lang.String","java.lang.String"};
        // Removes the whole named entry from the "bizHandle" group.
        getRemote().invoke(EOSCONFIG_OBJNAME,"deleteGroup",paramObjects,signature);
    }
    
}
