/*
 * Runs as a scheduled task that, on each run, walks every notifier name registered with
 * EventManager and calls handle() on each notifier that implements AsynHandler. Other notifiers
 * are skipped, and so is a name whose lookup returns null, since instanceof is false for null. The
 * task name is this class's fully qualified name, resolved once when the class loads.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.core.api.event.EventManager;
import com.peldelia.tp.core.api.event.Notifier;
import com.peldelia.tp.core.api.schedule.ScheduleTask;

import java.util.List;

/**
 * 定时调用所有实现了AsynHandler的Notifier的handle方法
 * </p>
 */
public class AysnHandleScheduleTask extends ScheduleTask {
    /**
     * 该任务的名字
     */
    static String name = loadClass("com.peldelia.tp.core.event.AysnHandleScheduleTask").getName();

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.schedule.ScheduleTask#getName()
     */
    public String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.schedule.ScheduleTask#runTask()
     */
    public void runTask() {
        Notifier notifier = null;
        List notifierNames = EventManager.listAllNotifiersName();
        String name = null;
        int removeCount = 0;
        // 遍历所有Notifier，调用AsynHandler.handle()方法
        for (int i = 0; i < notifierNames.size(); i++) {
            name = (String)notifierNames.get(i);
            notifier = EventManager.getNotifiers(name);

            if (notifier instanceof AsynHandler) {
                ((AsynHandler)notifier).handle();
            }
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrowing as an Error makes the static initialisation of name fail outright rather
            // than leave name unset.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
