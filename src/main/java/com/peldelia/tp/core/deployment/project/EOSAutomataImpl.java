/*
 * Plain mutable holder behind EOSAutomata: each setter stores its argument unchanged and each
 * getter returns it, with no checks. The strings start as null and the time as 0 until
 * ProjectParser.parseAutomatas fills all five fields, before it hands the object to a component.
 */
package com.peldelia.tp.core.deployment.project;

/**
 * EOS component automata
 */
public class EOSAutomataImpl implements EOSAutomata {
    private String path = null;

    private String name = null;

    private String ext = null;

    private String rPath = null;

    private long time = 0;

    public void setPath(String p) {
        path = p;
    }

    public String getPath() {
        return path;
    }

    public void setName(String n) {
        name = n;
    }

    public String getName() {
        return name;
    }

    public void setExtension(String ext) {
        this.ext = ext;
    }

    public String getExtension() {
        return ext;
    }

    public void setRelativePath(String rp) {
        rPath = rp;
    }

    public String getRelativePath() {
        return rPath;
    }

    public void setLastModTime(long t) {
        time = t;
    }

    public long getLastModTime() {
        return time;
    }
}
