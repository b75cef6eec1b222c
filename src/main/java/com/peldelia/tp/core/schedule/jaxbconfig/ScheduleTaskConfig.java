/*
 * One task config entry as an element, carrying ScheduleTaskConfigType's properties.
 */
package com.peldelia.tp.core.schedule.jaxbconfig;

public interface ScheduleTaskConfig extends javax.xml.bind.Element, com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfigType {
}
