/*
 * Getter and setter pairs for one task's config entry; every value is a string except the enabled
 * flag.
 */
package com.peldelia.tp.core.schedule.jaxbconfig;

public interface ScheduleTaskConfigType  {

    public void setUnitID(String value);

    public String getUnitID();

    public void setLoopType(String value);

    public String getLoopType();

    public void setStartDate(String value);

    public String getStartDate();

    public void setScheduleInput(String value);

    public String getScheduleInput();

    public void setCircleTime(String value);

    public String getCircleTime();

    public void setEndDate(String value);

    public String getEndDate();

    public void setEnabled(boolean value);

    public boolean isEnabled();

    /**
     * Scheduler matches stored entries to tasks by this name when replacing or dropping them.
     */
    public void setName(String value);

    public String getName();

    public void setPackageName(String value);

    public String getPackageName();

    public void setBizlogic(String value);

    public String getBizlogic();

    public void setDay(String value);

    public String getDay();

    public void setScheduleInputFile(String value);

    public String getScheduleInputFile();

    public void setScheduleType(String value);

    public String getScheduleType();

    public void setScheduleTaskClass(String value);

    /**
     * Scheduler.init instantiates this class; a null or blank value falls back to the default task
     * class.
     */
    public String getScheduleTaskClass();

}
