/*
 * Describes one resource file of a component: its absolute path, base name, extension, directory
 * relative to the component, and modification time.
 */
package com.peldelia.tp.core.deployment.project;

public interface EOSAutomata {

    public void setPath(String path);

    public String getPath();

    public void setName(String name);

    public String getName();

    public void setExtension(String extension);

    public String getExtension();

    public void setRelativePath(String path);

    public String getRelativePath();

    public void setLastModTime(long time);

    public long getLastModTime();
}
