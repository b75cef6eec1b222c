/*
 * Keeps one SingleSequence per data source and key name in a two-level map, from appID to a map of
 * names to sequences. Every read and write of these maps happens while the lock on the single
 * factory instance is held, through lockedGet, the synchronized blocks or the synchronized
 * createSequence. A sequence is built on first request and immediately loads its first range from
 * the database. reload discards the stored sequence and builds a fresh one.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.SQLException;
import java.util.HashMap;

public class SequenceFactory {
    HashMap appMap = new HashMap();
    private SequenceFactory(){}

    private static SequenceFactory factory = new SequenceFactory();
    /**
     * Returns the cached sequence or creates it. The name map for the appID is created under the
     * lock after a second check, so two threads cannot both install one.
     */
    public static SingleSequence getSequence(String appID, String name)
            throws SQLException, UniqueException{
        HashMap map = (HashMap)lockedGet(factory.appMap, appID);
        if (map == null) {
            // Each appID gets its own name map, created once while the factory is locked.
            synchronized (factory) {
                map = (HashMap)factory.appMap.get(appID);
                if (map == null){
                    map = new HashMap(60);
                    factory.appMap.put(appID,map);
                }
            }
        }
        SingleSequence sequence = (SingleSequence)lockedGet(map, name);
        if (sequence == null) {
            return factory.createSequence(map,appID,name);
        }else{
            return sequence;
        }
    }

    public static SingleSequence getSequence(String name)
            throws SQLException, UniqueException{
        return getSequence(XMLConfigLoader.getDefaultAppID(),name);
    }

    public static SingleSequence reload(String appID, String name)
    throws SQLException, UniqueException{
        HashMap map = (HashMap)lockedGet(factory.appMap, appID);
        if (map == null) {
            synchronized (factory) {
                map = (HashMap)factory.appMap.get(appID);
                if (map == null){
                    map = new HashMap(60);
                    factory.appMap.put(appID,map);
                }
            }
        }

        SingleSequence sequence = (SingleSequence)lockedGet(map, name);

        if (sequence == null) {
            return factory.createSequence(map,appID,name);
        }else{
            //删除存储的sequence对象,再生成一次,这样对SingleSequence的内部变量进行初始化
            synchronized (factory) {
                map.remove(name);
                // Removal and recreation happen in one hold of the lock, so no caller sees the
                // name missing in between.
                sequence = factory.createSequence(map,appID,name);
            }

            Logger.info(null,"reload '" + name + "' currVal = " + sequence.currVal );
            return sequence;
        }
    }

    public static SingleSequence reload(String name)
            throws SQLException, UniqueException{
        return reload(XMLConfigLoader.getDefaultAppID(),name);
    }

    private static Object lockedGet(HashMap m, Object key) {
        synchronized (factory) {
            return m.get(key);
        }
    }

    /**
     * Synchronized on the factory, the same lock lockedGet uses; the repeated lookup keeps a
     * sequence that another thread has just added.
     */
    private synchronized SingleSequence createSequence(HashMap map, String appID, String name)
    throws SQLException, UniqueException{
        SingleSequence sequence = (SingleSequence)map.get(name);
        if (sequence != null){
            return sequence;
        }
        sequence = new SingleSequence(name,UniqueConfig.getCacheLength(appID));
        //初始化，从数据库取第一段缓存
        sequence.getNextVal(appID);
        map.put(name,sequence);

        return sequence;
    }
}
