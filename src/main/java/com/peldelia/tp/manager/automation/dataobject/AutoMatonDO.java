package com.peldelia.tp.manager.automation.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 * AutoMatonDO
 * 
 */
public class AutoMatonDO extends DataObject {

    /**
     * These values are also the literal field and column names used by the search pages, so
     * renaming one here breaks those page structures.
     */
    public static final String package_name = "package_name";

    public static final String biz_name = "biz_name";

    public static final String automaton_name = "automaton_name";

    public static final String file_path = "file_path";

    /** status attribute for indexing automation */
    public static final String status = "status";

    /**
     * Empty Constructor, sets fields
     */
    public AutoMatonDO() {
        // listAutos in PrManagerBO fills every attribute listed here except biz_name.
        String attrNames[] = { package_name, biz_name, automaton_name,
                file_path, status };

        setAttrNames(attrNames);
    }

    /**
     * Set attr
     * 
     * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#set(java.lang.String,
     *      java.lang.Object)
     */
    public void set(String key, Object value) {
        // Any key is passed straight to put, whether or not it is among the attribute names.
        put(key, value);
    }

    /**
     * Get pk
     * 
     * 
     * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#getPKs()
     */
    public String[] getPKs() {
        // The automaton name alone is the primary key. A new array is built on each call.
        String str[] = { automaton_name };
        return str;
    }

    /**
     * Get pk value
     * 
     * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#getPKValues()
     */
    public String[] getPKValues() {
        // The single value is null when no automaton name has been set.
        String[] values = { (String) get(automaton_name) };
        return values;
    }

    /**
     * Get package name
     * 
     * @return package name
     */
    public String getPackageName() {
        return (String) get(package_name);
    }

    /**
     * Set package name
     * 
     * @param packageName
     *            package name
     */
    public void setPackageName(String packageName) {
        put(package_name, packageName);
    }

    /**
     * Get biz name
     * 
     * @return biz name
     */
    public String getBizName() {
        return (String) get(biz_name);
    }

    /**
     * Set biz name
     * 
     * @param biz_nameStr
     *            biz name
     */
    public void setBizName(String biz_nameStr) {
        put(biz_name, biz_nameStr);
    }

    /**
     * Get automation name
     * 
     * @return automation name
     */
    public String getAutomatonName() {
        return (String) get(automaton_name);
    }

    /**
     * Set automation name
     * 
     * @param _automaton_name
     *            automation name
     */
    public void setAutomatonName(String _automaton_name) {
        put(automaton_name, _automaton_name);
    }

    /**
     * Get file path string
     * 
     * @return file path string
     */
    public String getFilePath() {
        return (String) get(file_path);
    }

    /**
     * Set file path
     * 
     * @param filePath
     */
    public void setFilePath(String filePath) {
        put(file_path, filePath);
    }

    /**
     * Get automation status
     * 
     * @return status
     */
    public String getStatus() {
        return (String) get(status);
    }

    /**
     * Set automation status
     * 
     * @param statusStr
     *            status
     */
    public void setStatus(String statusStr) {
        put(status, statusStr);

    }

}
