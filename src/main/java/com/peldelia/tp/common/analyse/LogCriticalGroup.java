/*
 * Collects the criteria for one search together with the page size. The EOSLog constructor derives
 * criteria from an existing record, so records resembling it can be searched.
 */
package com.peldelia.tp.common.analyse;

import java.util.ArrayList;

public class LogCriticalGroup {
    private ArrayList criticals = new ArrayList();

    /**
     * Stays 0 unless set; LogAnalyser collects at most perPage matches, so a group left at 0
     * yields empty pages.
     */
    private int perPage = 0;

    public LogCriticalGroup() {
        perPage = 0;
    }

    public LogCriticalGroup(EOSLog log) {

        // Each non-empty field becomes an EQUAL criterion, except the timestamp, which becomes
        // AFTER so the search starts at this record's time.
        for (int i = 0; i < log.getKeys().length; i++) {
            int constrain = LogCritical.EQUAL;
            if (LogConstants.TIMESTAMP.equals(log.getKeys()[i])) {
                constrain = LogCritical.AFTER;
            }
            if (log.get(log.getKeys()[i]) != null && !"".equals(log.get(log.getKeys()[i]))) {
                this.addCritical(new LogCritical(log.getKeys()[i], constrain, (String)log.get(log.getKeys()[i])));
            }
        }
        perPage = 0;
    }

    public void addCritical(LogCritical critical) {
        criticals.add(critical);
    }

    public ArrayList getCriticals() {
        return criticals;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void clear() {
        criticals.clear();
    }
}
