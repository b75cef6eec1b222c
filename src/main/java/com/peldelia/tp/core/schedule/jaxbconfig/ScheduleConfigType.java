package com.peldelia.tp.core.schedule.jaxbconfig;

/**
 * Scheduler adds and removes entries in this list and marshals it back.
 */
public interface ScheduleConfigType  {

    /**
     * 
     * @return
     *     A {@link java.util.List} containing zero or more instances of the
     *     {@link com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfig} class
     */
    public java.util.List getScheduleTaskConfig();

}
