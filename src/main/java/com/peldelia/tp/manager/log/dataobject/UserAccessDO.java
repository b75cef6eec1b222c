/*
 * Holds one user access record as named attributes on DataObject, with typed accessors that read
 * and write the entries under the constant keys below. The constructor registers six attribute
 * names and seeds search_type with "all", so getSearchType returns "all" until it is changed.
 * page_index is stored as a string and converted on read. The primary key is userID alone.
 */
package com.peldelia.tp.manager.log.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class UserAccessDO extends DataObject {
    public UserAccessDO() {
        setAttrNames(new String[] { userID, ip, request, time, search_type, value });
        put(search_type, "all");
    }    
    public static final String userID = "userID";
    public static final String ip = "ip";
    public static final String request = "request";
    public static final String time = "time";
    public static final String search_type = "search_type";
    
    /**
     * Not among the names passed to setAttrNames in the constructor, unlike the other keys.
     */
    public static final String page_index = "page_index";
    public static final String value = "value";

    public void set(String attrName, Object value) {
        put(attrName, value);
    }
    public String[] getPKs() {
        return new String[] { userID };
    }
    public String[] getPKValues() {
        return new String[] { (String) get(userID) };
    }

    public String getUserID() {
        return (String) get(userID);
    }
    public void setUserID(String userID) {
        put(UserAccessDO.userID, userID);
    }
    
    public String getIp() {
        return (String) get(ip);
    }
    public void setIp(String ip) {
        put(UserAccessDO.ip, ip);
    }
    
    public String getRequest() {
        return (String) get(request);
    }
    public void setRequest(String request) {
        put(UserAccessDO.request, request);
    }
    
    public String getTime() {
        return (String) get(time);
    }
    public void setTime(String time) {
        put(UserAccessDO.time, time);
    }
    
    public String getSearchType() {
        return (String) get(search_type);
    }
    public void setSearchType(String searchType) {
        put(search_type, searchType);
    }
    
    public int getPageIndex() {
        // Any failure gives 0: a missing entry, a non-numeric string or a non-String value;
        // setPageIndex(4) stores "4", which reads back as 4.
        try {
            return Integer.parseInt((String)get(page_index));
        } catch (Exception ex) {
            return 0;
        }
    }
    public void setPageIndex(int pageIndex) {
        put(page_index, pageIndex+"");
    }
    
    public String getValue() {
        return (String) get(value);
    }
    public void setValue(String value) {
        put(UserAccessDO.value, value);
    }

}
