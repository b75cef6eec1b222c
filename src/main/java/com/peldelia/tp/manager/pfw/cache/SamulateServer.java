/*
 * Keeps an in-memory store of DataObject lists, one list per domain string, in a single static map
 * shared by every caller. add, modify and holdModify store the result of bo.clone() for new
 * records, while the get methods hand back the stored lists and objects themselves, so changes
 * made to what they return change the store. Records within a domain are matched by comparing
 * their primary-key value arrays element by element. The methods that change the store are
 * synchronized on the class; the read methods are not.
 */
package com.peldelia.tp.manager.pfw.cache;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class SamulateServer {

    /**
     * Maps each domain string to an ArrayList of DataObject; a domain key appears only after its
     * first add, modify or holdModify and is never removed, even when delete empties its list.
     */
    private static ConcurrentHashMap _SAMULATE_SERVER_CACHE = new ConcurrentHashMap();

    /**
     * Each constant's value is the same text as its own name.
     */
    public static final String DATA_OBJECT_DO = "DATA_OBJECT_DO";
    public static final String FIELD_DO = "FIELD_DO";
    public static final String ACTION_DO = "ACTION_DO";
    public static final String COMPONENT_DO = "COMPONENT_DO";
    public static final String PAGE_DO = "PAGE_DO";
    public static final String USER_INFO = "USER_INFO";
    public static final String SERVER_DO = "SERVER_DO";
    public static final String APP_DO = "APP_DO";
    public static final String WIDE_DO = "WIDE_DO";

    /**
     * Ignores a null or empty domain and a null object. It never checks for an existing primary
     * key, so adding the same key twice leaves two entries, and get(domain, id) then returns the
     * earlier one.
     */
    public static synchronized void add(String domain, DataObject bo) {
        if (domain == null || bo == null || domain.equals("")) {
            return;
        }

        // The lookup and the put happen under the class lock, so two concurrent adds for a new
        // domain cannot each create a list and lose one of them.
        if (_SAMULATE_SERVER_CACHE.get(domain) == null) {
            ArrayList list = new ArrayList();
            list.add(bo.clone());
            _SAMULATE_SERVER_CACHE.put(domain, list);
        } else {
            ((ArrayList) _SAMULATE_SERVER_CACHE.get(domain)).add(bo.clone());
        }
    }

    /**
     * Returns the stored list itself, or null when the domain is empty or has never been stored.
     */
    public static ArrayList get(String domain) {
        if (domain == null || domain.equals("")) {
            return null;
        }
        return (ArrayList)_SAMULATE_SERVER_CACHE.get(domain);
    }
    
    /**
     * Collects the whole list of every domain whose key starts with the prefix, so the result is a
     * list of lists in map iteration order. For example, prefix "PAGE" picks up the list under
     * "PAGE_DO". Returns an empty list when no key matches, but null for a null or empty prefix.
     */
    public static ArrayList getByPrefix(String prefix){
        if (prefix == null || prefix.equals("")) {
            return null;
        }
        Iterator iterator = _SAMULATE_SERVER_CACHE.keySet().iterator();
        ArrayList list = new ArrayList();
        while(iterator.hasNext()){
            String key = iterator.next().toString();
            if(key.startsWith(prefix)){
                list.add(_SAMULATE_SERVER_CACHE.get(key));
            }
        }
        return list;
    }

    /**
     * Scans the domain's list in order and returns the first stored object whose primary-key
     * values match id. Returns null when the domain is unknown or nothing matches.
     */
    public static DataObject get(String domain, String[] id) {
        if (domain == null || domain.equals("")) {
            return null;
        }

        if (_SAMULATE_SERVER_CACHE.get(domain) == null) {
            return null;
        }

        ArrayList list = (ArrayList) _SAMULATE_SERVER_CACHE.get(domain);
        for (int i = 0; i < list.size(); i++) {
            DataObject bo = (DataObject) list.get(i);
            if (equals(bo.getPKValues(), id)) {
                return bo;
            }
        }

        return null;
    }

    /**
     * Removes only the first record whose key matches. The break after remove stops the loop
     * before the shifted indexes are read.
     */
    public static synchronized void delete(String domain, String[] value) {
        if (domain == null || domain.equals("")) {
            return;
        }

        if (_SAMULATE_SERVER_CACHE.get(domain) == null) {
            return;
        }

        ArrayList list = (ArrayList) _SAMULATE_SERVER_CACHE.get(domain);
        for (int i = 0; i < list.size(); i++) {
            DataObject bo = (DataObject) list.get(i);
            if (equals(bo.getPKValues(), value)) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * Works as an upsert. When a stored record has the same key, every attribute named by bo is
     * written onto that stored instance, null values included, and the instance itself is kept.
     * Otherwise the clone is appended to the list.
     */
    public static synchronized void modify(String domain, DataObject bo) {
        if (domain == null || bo == null || domain.equals("")) {
            return;
        }

        if (_SAMULATE_SERVER_CACHE.get(domain) == null) {
            ArrayList list = new ArrayList();
            list.add(bo.clone());
            _SAMULATE_SERVER_CACHE.put(domain, list);
        } else {
            ArrayList list = (ArrayList) _SAMULATE_SERVER_CACHE.get(domain);
            for (int i = 0; i < list.size(); i++) {
                DataObject obj = (DataObject) list.get(i);
                if (equals(obj.getPKValues(), bo.getPKValues())) {
                    String[] fieldNames = bo.getAttrNames();
                    for (int j = 0; j < fieldNames.length; j++) {
                        obj.set(fieldNames[j], bo.get(fieldNames[j]));
                    }
                    return;
                }
            }
            list.add(bo.clone());
        }
    }
    
    /**
     * Same upsert as modify, except that null or empty-string values in bo leave the stored value
     * unchanged. For example, with stored name "A" and incoming name "", the name stays "A".
     */
    public static synchronized void holdModify(String domain, DataObject bo) {
        if (domain == null || bo == null || domain.equals("")) {
            return;
        }

        if (_SAMULATE_SERVER_CACHE.get(domain) == null) {
            ArrayList list = new ArrayList();
            list.add(bo.clone());
            _SAMULATE_SERVER_CACHE.put(domain, list);
        } else {
            ArrayList list = (ArrayList) _SAMULATE_SERVER_CACHE.get(domain);
            for (int i = 0; i < list.size(); i++) {
                DataObject obj = (DataObject) list.get(i);
                if (equals(obj.getPKValues(), bo.getPKValues())) {
                    String[] fieldNames = bo.getAttrNames();
                    for (int j = 0; j < fieldNames.length; j++) {
                    	Object duke=bo.get(fieldNames[j]);
                    	if((duke!=null)&&(!(duke.equals(""))))
                    	{                    	    
                    	    obj.set(fieldNames[j], bo.get(fieldNames[j]));
                    	}
                    }
                    return;
                }
            }
            list.add(bo.clone());
        }
    }

    /**
     * Returns true only for two non-null arrays of the same non-zero length that are equal at
     * every index. So {"1","2"} matches {"1","2"}, while two empty arrays never match, and records
     * without key values can never be found, replaced or deleted.
     */
    private static boolean equals(String[] o1, String[] o2) {
        if (o1 == null || o2 == null || (o1.length == 0) || (o2.length == 0)) {
            return false;
        }

        if (o1.length != o2.length) {
            return false;
        }
        for (int i = 0; i < o1.length; i++) {
            if (!o1[i].equals(o2[i])) {
                return false;
            }
        }
        return true;
    }

}
