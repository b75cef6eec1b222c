/*
 * Data object with a single file_name attribute, which is also its only primary key; every
 * accessor reads or writes that one entry.
 */
package com.peldelia.tp.manager.log.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class LogFileDO extends DataObject {
    public LogFileDO() {
        setAttrNames(new String[] { file_name });
    }

    public static final String file_name = "file_name";
    public void set(String attrName, Object value) {
        put(attrName, value);
    }
    public String[] getPKs() {
        return new String[] { file_name };
    }
    public String[] getPKValues() {
        // Casts to String, so a non-String value under file_name throws ClassCastException.
        return new String[] { (String) get(file_name) };
    }

    public String getFileName() {
        return (String) get(file_name);
    }

    public void setFileName(String fileName) {
        put(file_name, fileName);
    }    
}
