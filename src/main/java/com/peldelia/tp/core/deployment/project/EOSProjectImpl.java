/*
 * Mutable project holder filled by ProjectParser. The fields are set once after project.sln is
 * read, and packages are appended in the order they appear there. Packages are kept in a list, so
 * duplicates are allowed, and getPackage returns the first match.
 */
package com.peldelia.tp.core.deployment.project;

import java.util.ArrayList;

/**
 * EOS project deployment mode implementation.
 */
class EOSProjectImpl implements EOSProject {

    protected String name = null;

    protected String path = null;

    protected String library = null;

    protected ArrayList packages = new ArrayList();

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public void addPackage(EOSPackage p) {
        packages.add(p);
    }

    public Object[] getPackages() {
        return packages.toArray();
    }

    public Object getPackage(String name) {
        // Null or empty names match nothing and return null without scanning the list.
        if (name == null || name.equals("")) {
            return null;
        }
        for (int i = 0; i < packages.size(); i++) {
            EOSPackage pck = (EOSPackage) packages.get(i);
            if (name.equals(pck.getName())) {
                return pck;
            }
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String p) {
        path = p;
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(String lib) {
        library = lib;
    }
}
