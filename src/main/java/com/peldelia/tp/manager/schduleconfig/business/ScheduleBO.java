/*
 * Wraps schedule-task operations as remote invocations on one named management object. Each call
 * passes an argument array and a matching array of JVM type signatures. Listing fetches the task
 * names for an application, then makes one config call per name and fills a SchduleConfigDO from
 * the positional string array returned. Add, modify and delete change tasks, and the pages call
 * reloadScheduleConfig after each of them.
 */
package com.peldelia.tp.manager.schduleconfig.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.manager.schduleconfig.dataobject.SchduleConfigDO;

import java.util.ArrayList;

public class ScheduleBO extends BaseBusiness {

    
    /**
     * Name of the remote object that every invocation in this class targets.
     */
    private static final String SCHEDULECONFIG_OBJNAME = "com.peldelia.tp.core.config.mbean.ScheduleConfigRemoteServiceObject";
    
    public ScheduleBO(SysUserDO sysUserDO) throws Exception {
        super(sysUserDO);
    }
    public ArrayList getScheduleList(String serverName, String appName) throws Exception{
        
        Object[] paramObjects = {appName};
        // Signature entries are JVM type names that must match paramObjects one to one; here that
        // is a single String.
        String[] signature = {"java.lang.String"};
        String[] taskNames = (String[]) getRemote().invoke(SCHEDULECONFIG_OBJNAME, "getTaskNames", paramObjects, signature);
        // A null name array yields null rather than an empty list, and callers check for null
        // before using the result. Each name costs one more remote round trip, so three tasks mean
        // four invocations.
        if(taskNames != null){
            ArrayList scheduleList = new ArrayList(taskNames.length);
            for(int i=0; i<taskNames.length;i++){
                scheduleList.add(getSchedule(serverName,appName,taskNames[i]));
            }
            
            return scheduleList;
        }
        return null;
        
    }

    public SchduleConfigDO getSchedule(String serverName, String appName, String scheduleName) throws Exception{
        
        Object[] paramObjects = {appName, scheduleName, SchduleConfigDO. scheduleConfigArrayParam};
        // The third entry is the JVM name of String[], carrying the property names whose values
        // are requested. batchFillProperties reads the returned values by position in that same
        // order.
        String[] signature = {"java.lang.String","java.lang.String","[Ljava.lang.String;"};
        String[] retValues = (String[]) getRemote().invoke(SCHEDULECONFIG_OBJNAME, "getConfigValues", paramObjects, signature);
        SchduleConfigDO scheduleConfigDO = new SchduleConfigDO();
        scheduleConfigDO.batchFillProperties(retValues);
        return scheduleConfigDO;
    }

    public void deleteSchedule(String serverName, String appName, String scheduleName) throws Exception{
        
        Object[] paramObjects = {appName, scheduleName};
        String[] signature = {"java.lang.String","java.lang.String"};
        getRemote().invoke(SCHEDULECONFIG_OBJNAME, "deleteScheduleTask", paramObjects, signature);
    }

    public void modifyScheduleValue(String serverName, String appName, SchduleConfigDO scheduleDO) throws Exception{
        
        // The task name is sent on its own; the array holds the other values.
        Object[] paramObjects = {appName, scheduleDO.getSchduleName(), scheduleDO.getRetValuesArray()};
        // [[Ljava.lang.String; is the JVM name of String[][], which carries the name/value pairs
        // built by getRetValuesArray.
        String[] signature = {"java.lang.String", "java.lang.String", "[[Ljava.lang.String;"};
        getRemote().invoke(SCHEDULECONFIG_OBJNAME, "modifyScheduleTask", paramObjects, signature);
    }

    public void addScheduleValue(String serverName, String appName, SchduleConfigDO scheduleDO) throws Exception{
        
        Object[] paramObjects = {appName,scheduleDO.getSchduleName(), scheduleDO.getRetValuesArray()};
        String[] signature = {"java.lang.String", "java.lang.String", "[[Ljava.lang.String;"};
        getRemote().invoke(SCHEDULECONFIG_OBJNAME, "addScheduleTask", paramObjects, signature);
    }

    public void reloadScheduleConfig(String serverName, String appName) throws Exception{
        
        Object[] paramObjects = {appName};
        String[] signature = {"java.lang.String"};
        getRemote().invoke(SCHEDULECONFIG_OBJNAME, "reloadScheduleConfig", paramObjects, signature);
    }
}
