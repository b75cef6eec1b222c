/*
 * Names one project package; its only attribute, the package name, is also its primary key.
 * ObjectSaver keeps the list of these under "WIDE_DO" and saves it with OFN_WIDE, so this list
 * decides which packages get saved and loaded.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class WideDO extends DataObject {

    public static final String package_name = "package_name";

    public WideDO() {
        setAttrNames(new String[]{package_name});
    }

    public void set(String key, Object value) {
        put(key, value);
    }

    public String[] getPKs() {
        String[] pks = {package_name};
        return pks;
    }

    public String[] getPKValues() {
        String[] pkValues = {(String) get(package_name)};
        return pkValues;
    }

    public String getPackageName() {
        return (String) get(package_name);
    }

    public void setPackageName(String package_name) {
        put(WideDO.package_name, package_name);
    }

}
