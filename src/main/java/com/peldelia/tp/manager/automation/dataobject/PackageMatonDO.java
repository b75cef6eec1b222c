package com.peldelia.tp.manager.automation.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 * Per-package automaton counts as returned by listPackages, keyed by package name. The counts are
 * stored as decimal strings.
 */
public class PackageMatonDO extends DataObject {

    public static final String package_name = "package_name";

    public static final String all_matons = "all_matons";

    public static final String succeed_matons = "succeed_matons";

    public static final String failed_matons = "failed_matons";

    /**
     * Constructor
     * 
     * 
     */
    public PackageMatonDO() {

        String attrNames[] = { package_name, all_matons, succeed_matons,
                failed_matons };

        setAttrNames(attrNames);
    }

    /**
     * Set attribute name value pair
     * 
     * 
     * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#set(java.lang.String,
     *      java.lang.Object)
     */
    public void set(String key, Object value) {
        // Any key is passed straight to put, whether or not it is among the attribute names.
        put(key, value);
    }

    /**
     * Return primary key of the data object
     * 
     * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#getPKs()
     */
    public String[] getPKs() {

        // The package name alone is the primary key.
        String str[] = { package_name };

        return str;

    }

    /**
     * Return primary key values
     * 
     * 
     * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#getPKValues()
     */
    public String[] getPKValues() {
        // The single value is null until a package name is set.
        String[] values = { (String) get(package_name) };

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
     * Return the number of all automatons
     * 
     * @return int the number of all automatons
     */
    public int getAllMatons() {
        try {
            // A missing, non-String or unparsable value, including one outside the int range,
            // reads as 0. For example, "4" gives 4 and "x" gives 0.
            return Integer.parseInt((String) get(all_matons));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Set number of all automatons
     * 
     * @param all_matons
     *            number of all automatons
     */
    public void setAllMatons(int all_matons) {
        // The count is stored as a string, so 15 becomes "15". The getter depends on this form to
        // parse it back.
        put(PackageMatonDO.all_matons, all_matons + "");
    }

    /**
     * Return the number of succeeded automatons
     * 
     * @return int the number of the succeeded automatons
     */
    public int getSucceedMatons() {
        try {
            return Integer.parseInt((String) get(succeed_matons));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Set the number of succeeded automatons
     * 
     * @param succeed_matons
     *            the number of the succeeded automatons
     */
    public void setSucceedMatons(int succeed_matons) {
        // The three counts are set independently. Nothing checks that succeeded plus failed equals
        // all.
        put(PackageMatonDO.succeed_matons, succeed_matons + "");
    }

    /**
     * Return the number of failed automatons
     * 
     * @return the number of failed automatons
     */
    public int getFailedMatons() {
        try {
            return Integer.parseInt((String) get(failed_matons));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Set the number of failed automatons
     * 
     * @param failed_matons
     *            the number of failed automatons
     */
    public void setFailedMatons(int failed_matons) {
        put(PackageMatonDO.failed_matons, failed_matons + "");
    }
}
