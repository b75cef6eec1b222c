/*
 * Holds one search criterion: a record field key, a constraint code and a target string that
 * LogAnalyser checks against the record's value for that key.
 */
package com.peldelia.tp.common.analyse;

public class LogCritical {

    /**
     * EQUAL and NOT_EQUAL also serve as the match result returned by LogAnalyser's criterion
     * check.
     */
    public static final int EQUAL = 1;
    public static final int NOT_EQUAL = 2;
    public static final int BEFORE = 3;
    public static final int AFTER = 4;

    private String key = null;
    private int constrain = 0;
    private String dest = null;
    
    public LogCritical(String key, int constrain, String dest) {
        this.key = key;
        this.constrain = constrain;
        this.dest = dest;
    }
    
    public int getConstrain() {
        return constrain;
    }
    public String getDest() {
        return dest;
    }
    public String getSource() {
        return key;
    }
}
