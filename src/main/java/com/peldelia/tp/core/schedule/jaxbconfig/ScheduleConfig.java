/*
 * Root element type holding the list of task config entries.
 */
package com.peldelia.tp.core.schedule.jaxbconfig;

public interface ScheduleConfig extends javax.xml.bind.Element, com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfigType {
}
