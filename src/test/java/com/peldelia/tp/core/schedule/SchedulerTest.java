package com.peldelia.tp.core.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.event.EventInfo;
import com.peldelia.tp.core.api.event.EventManager;
import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.api.schedule.ScheduleManager;
import com.peldelia.tp.core.event.EOSListener;
import com.peldelia.tp.core.event.EOSNotifier;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The scheduler: tasks of the register file (EOS_HOME/config/scheduleRegister.xml) and tasks added at run time
 * fire the schedule notifier at their time, whose BizlogicScheduleListener calls the task's process.
 */
public class SchedulerTest {

	private static File register;

	@BeforeClass
	public static void startUp() throws Exception {
		File home = StartUpFixture.startUpWithDatabase("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		register = new File(home, "config/scheduleRegister.xml");
	}

	/** Keeps the names of the tasks that fire and the ids of their events. */
	static class Probe extends EOSListener {
		final List fired = new Vector();
		final List eventIDs = new Vector();

		Probe() {
			super("probe");
		}

		public String dispatch(EventObject e) {
			fired.add(((BizlogicScheduleTask) e.getParam(BizlogicScheduleTask.TASK_PARAM_NAME)).getName());
			eventIDs.add(e.getParam("$EOSEvent_ID"));
			return null;
		}
	}

	/** A task that runs the sample process "discount" once, at the given time of today. */
	static BizlogicScheduleTask task(String name, Calendar at) throws Exception {
		BizlogicScheduleTask t = new BizlogicScheduleTask();
		t.setName(name);
		t.setEnabled(true);
		t.setScheduleType(BizlogicScheduleTask.SCHEDULE_TYPE_ONCE);
		t.setLoopType(BizlogicScheduleTask.LOOP_TYPE_ONCE);
		t.setStartDate(BizlogicScheduleTask.dateFormat.format(at.getTime()));
		t.setTimeList(Collections.singletonList(BizlogicScheduleTask.timeFormat.format(at.getTime())));
		t.setUnitID("0");
		t.setPackageName("sample");
		t.setBizlogic("discount");
		t.setData(XmlUtil.parseString("<root><data><total>10</total></data></root>"));
		return t;
	}

	private static String register() throws Exception {
		return new String(Files.readAllBytes(register.toPath()), "UTF-8");
	}

	@Test
	public void tasksFireAtTheirTimeAndCallTheirProcess() throws Exception {
		assertTrue(Arrays.asList(ScheduleManager.getTaskNames()).contains("sampleDiscount")); // from the register
		EOSNotifier n = (EOSNotifier) EventManager.getNotifiers(BizlogicScheduleTask.NOTIFIER_NAME);
		Probe probe = new Probe();
		n.addListener(BizlogicScheduleTask.EVENT_NAME, probe);
		try {
			Calendar at = Calendar.getInstance();
			at.add(Calendar.SECOND, 2);
			ScheduleManager.registerTask(task("kept", at), true); // written to the register too
			ScheduleManager.registerTask(task("added", at), false);
			ScheduleManager.registerTask(task("removed", at), false);
			ScheduleManager.unregisterTask("removed", false);
			assertTrue(register().contains("<name>kept</name>"));
			for (int i = 0; i < 100 && probe.fired.size() < 2; i++) {
				Thread.sleep(100);
			}
			assertTrue(System.currentTimeMillis() >= at.getTimeInMillis() - 1000);
			Thread.sleep(1000);
			Collections.sort(probe.fired);
			assertEquals(Arrays.asList(new String[] { "added", "kept" }), probe.fired);
			for (int i = 0; i < 2; i++) { // their processes ran
				assertEquals(EventInfo.EVENT_STATUS_SUCCESS, n.fetchEventInfo((String) probe.eventIDs.get(i)).getStatus());
			}

			ScheduleManager.unregisterTask("kept", true);
			assertFalse(Arrays.asList(ScheduleManager.getTaskNames()).contains("kept"));
			assertFalse(register().contains("<name>kept</name>"));
		} finally {
			n.removeListener(BizlogicScheduleTask.EVENT_NAME, "probe");
		}
	}
}
