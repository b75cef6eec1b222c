/*
 * Keeps a process-wide registry of ScheduleTask objects keyed by name, all running on one shared
 * daemon Timer, and can mirror task configs to an XML file through JAXB. init wires the task event
 * listener, then, if the config file exists, loads it into cfg and instantiates and registers each
 * listed task without writing back. registerTask, unregisterTask and modifyTask update the
 * in-memory list and, when asked to persist and a config was loaded, edit cfg under its lock and
 * rewrite the whole file. The scheduleTask methods list a task through saveToList and hand a fresh
 * TimerTask to the timer.
 */
package com.peldelia.tp.core.schedule;

import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.core.api.event.EventManager;
import com.peldelia.tp.core.api.schedule.ScheduleException;
import com.peldelia.tp.core.api.schedule.ScheduleTask;
import com.peldelia.tp.core.event.EOSNotifier;
import com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfig;
import com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

// IMPL::BUSISCEN::调度引擎的管理类，供外部调用
public class Scheduler
{
    // SYNTHESIZE::BUSISCEN::定时器列表，用于保存 ScheduleTask 实例
    static Hashtable tasklist = new Hashtable();
    // ATTRIBUTE::BUSISCEN::ScheduleTask 的专用Timer
    static Timer timer = new Timer(true);

    // ATTRIBUTE::BUSISCEN::默认的动态任务类，配置中未指定任务类时使用
    static final String DEFAULT_TASK_CLASS = "com.peldelia.tp.core.schedule.BizlogicScheduleTask";

    /**
     * Created by init only when the config file exists; saveConfig reuses it to build marshallers.
     */
    private static JAXBContext jc = null;
    /**
     * Stays null until a config file is read, and while it is null every persistent branch is
     * skipped; it is also the lock for edits to its task list and for file writes.
     */
    private static ScheduleConfig cfg = null;
    /**
     * Path the whole config is written back to; set only when the file existed at init.
     */
    private static String configFile = null;

    /**
     * IMPL::BUSISCEN::调度管理类初始化，在这里订阅事件通知，并从配置文件中加载定制好的任务
     * 
     */
    public static void init(String configpath) throws ScheduleException
    {
        // 建立该模块的事件监听器
        try
        {
            // The notifier is registered with EventManager before its event and listener are
            // added; any failure here aborts init before the config file is read, wrapped under
            // message key 14002.
            EOSNotifier n = new EOSNotifier("ScheduleTaskEventNotifier");
            EventManager.registerNotifier(n);
            n.registerEvent("ScheduleTaskEvent");
            n.addListener("ScheduleTaskEvent", new BizlogicScheduleListener());
        }
        catch (Exception e)
        {
            throw new ScheduleException(I18NUtil.getString("14002"), e);
        }

        File f = new File(configpath);
        // A missing file is not an error: init returns with no tasks loaded and cfg null, so later
        // persistent calls keep changes in memory only.
        if (!f.exists())
            return;

        configFile = configpath;
        
        // 从配置文件中获取配置信息
        Unmarshaller u = null;
        // A parse or binding failure stops init with no task loaded, although configFile is
        // already set by then.
        try
        {   
            // IMPL::BUSISCEN::初始化动态调度配置文件
            jc = JAXBContext.newInstance("com.peldelia.tp.core.schedule.jaxbconfig");
            u = jc.createUnmarshaller();
            cfg = (ScheduleConfig) u.unmarshal( f );
        }
        catch (Exception e)
        {
            throw new ScheduleException(I18NUtil.getString("14003"), e);
        }
        
        List tasklistcfg = cfg.getScheduleTaskConfig();
        for(int i=0;i<tasklistcfg.size();i++)
        {   
            try
            {
                ScheduleTaskConfig taskinfo = (ScheduleTaskConfig) tasklistcfg.get(i);
                String className = taskinfo.getScheduleTaskClass();
                // An entry with an empty or whitespace-only class name, such as "  ", gets the
                // default BizlogicScheduleTask.
                if (className == null || className.trim().length() == 0)
                {
                    className = DEFAULT_TASK_CLASS;
                }
                Object obj = Class.forName(className).newInstance();
                // A class that is not a ScheduleTask skips initTask and then fails the cast below
                // with ClassCastException, which the catch prints, so that entry is skipped.
                if (obj instanceof ScheduleTask)
                {
                    ((ScheduleTask) obj).initTask(taskinfo);
                }
                // Passing false keeps loading from rewriting the file being read; a second entry
                // with an already-used name throws in registerTask and is skipped the same way.
                registerTask((ScheduleTask) obj, false);
            }
            catch (Exception e)
            {
                // 在初始化的时候，任务不能正确初始化，其错误需要输出，但可忽略，不影响系统启动
                e.printStackTrace();
            }
        }
    }

    /**
     * IMPL::BUSISCEN::保存调度配置信息
     * 
     */
    private static void saveConfig() throws JAXBException, IOException
    {
        // Only reached when cfg is set, which means init also set jc and configFile.
        Marshaller m = jc.createMarshaller();
        // The whole cfg is written each time as UTF-8, replacing the file's contents.
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(configFile), "UTF-8");
        try
        {
            m.marshal(cfg, writer);
        }
        finally
        {
            // Closing in finally releases the file even when marshal throws.
            writer.close();
        }
    }

    /**
     * IMPL::BUSISCEN::新增一个调度任务，并保存其配置信息
     * 
     */
    public static String registerTask(ScheduleTask task, boolean isPersistent) throws ScheduleException
    {
        // 先判断该名称的任务是否在内存中存在
        ScheduleTask t = (ScheduleTask) tasklist.get(task.getName());
        // Names are unique in the list: a name already present, even one belonging to a disabled
        // task, is rejected.
        if (t != null)
        // 如果存在同名的任务，则抛出异常
        {
            throw new ScheduleException("alreadyExit", I18NUtil.getString("14005") + task.getName());
        }

        // IMPL::BUSISCEN::需要判断该任务是否自启动
        if (task.isEnabled())
        {
            // Scheduling comes before listing; if schedule() goes through one of the scheduleTask
            // methods below, saveToList has already listed the task, and the second lookup stops
            // it from being listed again, which would throw.
            task.schedule();
        }
        // IMPL::BUSISCEN::保存该任务至调度列表中
        if( (ScheduleTask)tasklist.get(task.getName()) == null )
            saveToList(task);

        if (isPersistent && cfg!=null)
        {
            synchronized (cfg)
            {
                List tasklistcfg = cfg.getScheduleTaskConfig();
                for (int i = 0; i < tasklistcfg.size(); i++)
                {
                    ScheduleTaskConfig savedtask = (ScheduleTaskConfig) tasklistcfg.get(i);
                    // Drops every stored entry with the same name so the task's current config
                    // replaces it.
                    if (savedtask.getName().equals(task.getName()))
                    {
                        // The i-- makes the loop re-check the element that shifted into slot i;
                        // for names [A, B, A] and task A, index 0 is removed, B is checked at 0,
                        // then A at 1 is removed, leaving [B].
                        tasklistcfg.remove(i);
                        i--;
                    }
                }
                Object o = task.getTaskConfig();
                // A task with no config object has its old entries dropped and nothing added, yet
                // the file is still rewritten.
                if (o != null)
                    tasklistcfg.add(o);

                try
                {
                    saveConfig();
                }
                catch (Exception e)
                {
                    // The task stays scheduled and listed when the save fails; only the exception
                    // reports it.
                    throw new ScheduleException("saveError", I18NUtil.getString("14004")
                            + task.getName(), e);
                }
            }
        }
        return task.getName();
    }

    /**
     * IMPL::BUSISCEN::保存当前的调度任务至调度列表
     * 
     */
    private static void saveToList(ScheduleTask task) throws ScheduleException
    {
        // A new task must have a name not yet listed; a rescheduled one must already be listed,
        // and the listed object is kept rather than replaced.
        if (!task.isReschedule())
        {
            ScheduleTask t = (ScheduleTask) tasklist.get(task.getName());
            if (t != null)
                throw new ScheduleException(I18NUtil.getString("14005") + task.getName());
            else
                tasklist.put(task.getName(), task);
        }
        else
        {
            if( (ScheduleTask)tasklist.get(task.getName()) == null )
                throw new ScheduleException(I18NUtil.getString("14006") + task.getName());
        }
    }

    // IMPL::BUSISCEN::添加一个定时器
    public static void scheduleTask(ScheduleTask task, Date time) throws ScheduleException
    {
        saveToList(task);
        // Each call asks the task for a new TimerTask, since a java.util.TimerTask instance can be
        // scheduled only once.
        timer.schedule(task.newTimerTask(), time);
    }

    // IMPL::BUSISCEN::添加一个定时器
    public static void scheduleTask(ScheduleTask task, Date firstTime, long period)
            throws ScheduleException
    {
        saveToList(task);
        // Fixed-delay repetition: each run is timed from when the previous one actually ran, so
        // delays accumulate.
        timer.schedule(task.newTimerTask(), firstTime, period);
    }

    // IMPL::BUSISCEN::添加一个定时器
    public static void scheduleTask(ScheduleTask task, long delay) throws ScheduleException
    {
        saveToList(task);
        timer.schedule(task.newTimerTask(), delay);
    }

    // IMPL::BUSISCEN::添加一个定时器
    public static void scheduleTask(ScheduleTask task, long delay, long period) throws ScheduleException
    {
        saveToList(task);
        timer.schedule(task.newTimerTask(), delay, period);
    }

    // IMPL::BUSISCEN::添加一个定时器
    public static void scheduleAtFixedRateTask(ScheduleTask task, Date firstTime, long period)
            throws ScheduleException
    {
        saveToList(task);
        // Fixed-rate repetition: runs are timed from firstTime, so a late run is followed by
        // quicker ones to catch up.
        timer.scheduleAtFixedRate(task.newTimerTask(), firstTime, period);
    }

    // IMPL::BUSISCEN::添加一个定时器
    public static void scheduleAtFixedRateTask(ScheduleTask task, long delay, long period)
            throws ScheduleException
    {
        saveToList(task);
        timer.scheduleAtFixedRate(task.newTimerTask(), delay, period);
    }

    // IMPL::BUSISCEN::取消一个定时器
    public static void cancelTask(String taskName) throws ScheduleException
    {
        // An unknown name throws from getTask before anything is cancelled.
        ScheduleTask task = getTask(taskName);
        task.cancel();
        tasklist.remove(taskName);
    }

    // IMPL::BUSISCEN::获取一个定时器
    public static ScheduleTask getTask(String taskName) throws ScheduleException
    {
        ScheduleTask task = (ScheduleTask) tasklist.get(taskName);
        if (task == null)
            throw new ScheduleException("notExit", I18NUtil.getString("14006") + taskName);
        return task;
    }

    // IMPL::BUSISCEN::取消一个定时器，并解除该任务的加载
    public static void unregisterTask(String taskName, boolean isPersistent)
            throws ScheduleException
    {
        ScheduleTask task = getTask(taskName);
        // Only enabled tasks are cancelled; a disabled one is just dropped from the list.
        if (task.isEnabled())
        // 如果任务原来处于激活状态
        {
            cancelTask(taskName);
        }
        else
        // 如果任务原来已失效
        {
            tasklist.remove(task.getName());
        }

        if (isPersistent && cfg!=null)
        {
            synchronized (cfg)
            {
                List tasklistcfg = cfg.getScheduleTaskConfig();
                for (int i = 0; i < tasklistcfg.size(); i++)
                {
                    ScheduleTaskConfig savedtask = (ScheduleTaskConfig) tasklistcfg.get(i);
                    // Unlike registerTask, only the first entry with this name is removed, and the
                    // file is rewritten only when a match is found.
                    if (savedtask.getName().equals(task.getName()))
                    {
                        tasklistcfg.remove(i);
                        try
                        {
                            saveConfig();
                        }
                        catch (Exception e)
                        {
                            throw new ScheduleException("saveError", I18NUtil.getString("14004")
                                    + task.getName(), e);
                        }
                        break;
                    }
                }
            }
        }
    }

    // IMPL::BUSISCEN::修改一个定时器，如果 isPersistent=false ，则不会保存其配置
    public static void modifyTask(ScheduleTask task, boolean isPersistent)
            throws ScheduleException
    {
        // The old task is looked up by the new task's name; with persistence this writes the file
        // twice, and if registerTask then throws, the old task is already cancelled and removed.
        unregisterTask(task.getName(), isPersistent);
        registerTask(task, isPersistent);
    }

    // IMPL::BUSISCEN::提供所有的任务名称
    public static String[] getTaskNames()
    {
        // Returns a snapshot in the Hashtable's unspecified key order; later changes to the list
        // do not affect the array.
        Object[] keylist = tasklist.keySet().toArray();
        String[] ret = new String[keylist.length];

        for (int i = 0; i < keylist.length; i++)
            ret[i] = (String) keylist[i];
        return ret;
    }
}
