/*
 * Root of a parsed deployment project: its name, its directory, its library jar path and the
 * packages found in it, which can be looked up by name.
 */
package com.peldelia.tp.core.deployment.project;

/**
 * EOS Project Deployment Mode Definition.
 */
public interface EOSProject {

    public String getName();

    public void setName(String name);

    public void addPackage(EOSPackage pkg);

    public Object[] getPackages();

    public Object getPackage(String name);

    public String getPath();

    public void setPath(String path);

    public String getLibrary();

    public void setLibrary(String lib);
}
