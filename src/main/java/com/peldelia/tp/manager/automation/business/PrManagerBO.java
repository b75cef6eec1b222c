/*
 * Forwards package and automaton management requests to the remote management bean named by
 * CLASS_NAME, through the ManagerAgentRemote that the inherited getRemote() returns. Each method
 * puts its arguments into a parameter array and a matching array of type names, then calls invoke
 * with an operation name given as a string, which need not match the Java method name. The two
 * list methods turn the returned ArrayList of HashMaps into PackageMatonDO or AutoMatonDO objects,
 * while the other methods ignore the result. Remote and manager failures are printed and
 * swallowed, so callers get an empty list or no effect.
 */
package com.peldelia.tp.manager.automation.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.ManagerAgentRemote;
import com.peldelia.tp.manager.ManagerException;
import com.peldelia.tp.manager.automation.dataobject.AutoMatonDO;
import com.peldelia.tp.manager.automation.dataobject.PackageMatonDO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.ArrayList;
import java.util.HashMap;

public class PrManagerBO extends BaseBusiness {
    /** mbean class name */
    public static final String CLASS_NAME = "com.peldelia.tp.core.prservice.automation.PrManagerMBeanImpl";

    /**
     * Constructor, sets the SysUserDO object
     * 
     * @param user
     */
    public PrManagerBO(SysUserDO user) throws Exception {
        super(user);
    }

    /**
     * List all packages of the specified application on the service side
     * 
     * @param appID
     *            application id
     * @return an arraylist
     */
    public ArrayList listPackages(String appID) {
        String parameters[] = { appID };
        // The signature gives the Java type name of each parameter entry in the same order, so the
        // two arrays must be kept in step when an argument is added.
        String signature[] = { String.class.getName() };
        ManagerAgentRemote mar = getRemote();
        try {
            Object o = mar.invoke(CLASS_NAME, "listPackages", parameters,
                    signature);
            ArrayList dos = new ArrayList();
            // The result is cast to an ArrayList of HashMaps, so a null or differently typed
            // result raises a runtime exception that the catch blocks below do not handle.
            ArrayList al = (ArrayList) o;
            int size = al.size();
            for (int i = 0; i < size; i++) {
                HashMap m = (HashMap) al.get(i);
                PackageMatonDO pmd = new PackageMatonDO();

                // Counts arrive as Integer under the keys all, failed and succeeded and are stored
                // as decimal strings: Integer 7 becomes "7" under all_matons. If a key is missing,
                // intValue() throws NullPointerException.
                pmd.setAllMatons(((Integer) m.get("all")).intValue());
                pmd.setFailedMatons(((Integer) m.get("failed")).intValue());
                pmd
                        .setSucceedMatons(((Integer) m.get("succeeded"))
                                .intValue());
                pmd.setPackageName((String) m.get("pkgName"));
                dos.add(pmd);
            }

            return dos;
        } catch (java.rmi.RemoteException re) {
            re.printStackTrace();
            return new ArrayList();
        } catch (ManagerException re) {
            re.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * List all the automations of specified package on the service side
     * 
     * @param appID
     *            application id
     * @param pkgName
     *            package name
     * @return an arraylist
     */
    public ArrayList listAutos(String appID, String pkgName) {
        String parameters[] = { appID, pkgName };
        String signature[] = { String.class.getName(), String.class.getName() };
        ManagerAgentRemote mar = getRemote();
        try {
            Object o = mar.invoke(CLASS_NAME, "listAutos", parameters,
                    signature);
            ArrayList dos = new ArrayList();
            ArrayList al = (ArrayList) o;
            int size = al.size();
            for (int i = 0; i < size; i++) {
                HashMap m = (HashMap) al.get(i);
                AutoMatonDO amd = new AutoMatonDO();

                // The map keys differ from the data object keys: autoID fills automaton_name,
                // which is AutoMatonDO's primary key, and pkgName fills package_name.
                amd.setStatus((String) m.get("status"));
                amd.setPackageName((String) m.get("pkgName"));
                amd.setAutomatonName((String) m.get("autoID"));
                amd.setFilePath((String) m.get("filePath"));
                dos.add(amd);
            }

            return dos;
        } catch (java.rmi.RemoteException re) {
            re.printStackTrace();
            return new ArrayList();
        } catch (ManagerException re) {
            re.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Reload the specified package
     * 
     * @param appID
     *            application id
     * @param pkgName
     *            package name
     */
    public void reloadPackage(String appID, String pkgName) {
        String parameters[] = { appID, pkgName };
        String signature[] = { String.class.getName(), String.class.getName() };
        ManagerAgentRemote mar = getRemote();
        try {
            mar.invoke(CLASS_NAME, "reloadPackage", parameters, signature);
        } catch (java.rmi.RemoteException re) {
            re.printStackTrace();
        } catch (ManagerException re) {
            re.printStackTrace();
        }
    }

    /**
     * Reload the specified automation of the specified package
     * 
     * @param appID
     *            application id
     * @param pkgName
     *            package name
     * @param autoName
     *            automation name
     */
    public void reloadPrAuto(String appID, String pkgName, String autoName) {

        String parameters[] = { appID, pkgName, autoName };
        String signature[] = { String.class.getName(), String.class.getName(),
                String.class.getName() };
        ManagerAgentRemote mar = getRemote();
        try {
            // The remote operation is reloadAutomata, not the Java method name. It takes the
            // application id, package name and automaton name in that order.
            mar.invoke(CLASS_NAME, "reloadAutomata", parameters, signature);
        } catch (java.rmi.RemoteException re) {
            re.printStackTrace();
        } catch (ManagerException re) {
            re.printStackTrace();
        }
    }

    /**
     * Delete specified package
     * 
     * @param pkgName
     *            package name
     */
    public void removePackage(String pkgName) {

        // Unlike the list and reload calls, no application id is sent; only the package name
        // reaches removePackage.
        String parameters[] = { pkgName };
        String signature[] = { String.class.getName() };
        ManagerAgentRemote mar = getRemote();
        try {
            mar.invoke(CLASS_NAME, "removePackage", parameters, signature);
        } catch (java.rmi.RemoteException re) {
            re.printStackTrace();
        } catch (ManagerException re) {
            re.printStackTrace();
        }

    }

    /**
     * Delete specified automations from specified package
     * 
     * @param pkgName
     *            package name
     * @param names
     *            automation names
     */
    public void removeAuto(String pkgName, String[] names) {
        // Object arrays are used because the second argument is a String array, not a String.
        Object parameters[] = new Object[2];
        String signature[] = new String[2];
        signature[0] = String.class.getName();
        // String[].class.getName() yields the JVM array name [Ljava.lang.String;, which is the
        // declared type of the names argument.
        signature[1] = String[].class.getName();
        parameters[0] = pkgName;
        parameters[1] = names;
        ManagerAgentRemote mar = getRemote();
        try {
            // All names go to removePkgAuto in one call. As with removePackage, no application id
            // is passed.
            mar.invoke(CLASS_NAME, "removePkgAuto", parameters, signature);
        } catch (java.rmi.RemoteException re) {
            re.printStackTrace();
        } catch (ManagerException re) {
            re.printStackTrace();
        }

    }
}
