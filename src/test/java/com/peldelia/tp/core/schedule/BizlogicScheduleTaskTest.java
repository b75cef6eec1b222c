package com.peldelia.tp.core.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.api.schedule.ScheduleException;
import com.peldelia.tp.core.api.schedule.ScheduleManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The timing rules of a BizlogicScheduleTask: when schedule() sets its next run. A start date in the future
 * makes the rules count from that day's midnight, which keeps them apart from the time the test runs.
 */
public class BizlogicScheduleTaskTest {

	private static int count;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.schedule.ScheduleStartUp");
	}

	/** Keeps the timer task of its scheduling, to read the time it is set for. */
	static class Probe extends BizlogicScheduleTask {
		TimerTask timerTask;

		public TimerTask newTimerTask() throws ScheduleException {
			return timerTask = super.newTimerTask();
		}
	}

	private static Probe task(int type, int loop, String times, int day, String start, String end) throws Exception {
		Probe t = new Probe();
		t.setName("timing" + (++count));
		t.setEnabled(true);
		t.setScheduleType(type);
		t.setLoopType(loop);
		List list = BizlogicScheduleTask.parseTimeListString(times);
		if (loop == BizlogicScheduleTask.LOOP_TYPE_ONCE) {
			t.setTimeList(list);
		} else {
			t.setStartTime((String) list.get(0));
			t.setEndTime((String) list.get(1));
			t.setPeriods(Integer.parseInt((String) list.get(2)));
		}
		t.setActiveDay(day);
		t.setUnitID("0");
		t.setPackageName("sample");
		t.setBizlogic("discount");
		t.setStartDate(start);
		t.setEndDate(end);
		return t;
	}

	/** The first run schedule() sets, as yyyyMMdd HH:mm:ss, or null when it sets none. */
	private static String firstRun(Probe t) throws Exception {
		t.schedule();
		if (t.timerTask == null) {
			return null;
		}
		ScheduleManager.cancelTask(t.getName());
		return new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(t.timerTask.scheduledExecutionTime()));
	}

	private static final int DAY = BizlogicScheduleTask.SCHEDULE_TYPE_DAY, WEEK = BizlogicScheduleTask.SCHEDULE_TYPE_WEEK,
			MONTH = BizlogicScheduleTask.SCHEDULE_TYPE_MONTH, ONCE = BizlogicScheduleTask.SCHEDULE_TYPE_ONCE,
			TIMES = BizlogicScheduleTask.LOOP_TYPE_ONCE, REPEAT = BizlogicScheduleTask.LOOP_TYPE_REPEAT;

	@Test
	public void dailyTaskRunsAtTheFirstTimeLeftOfItsDay() throws Exception {
		assertEquals("20990101 08:00:00", firstRun(task(DAY, TIMES, "12:00:00;08:00:00", 100, "20990101", null)));
		assertEquals("20990101 08:00:00", firstRun(task(DAY, REPEAT, "08:00:00;18:00:00;3600", 100, "20990101", null)));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1); // no time is left today
		assertEquals(BizlogicScheduleTask.dateFormat.format(tomorrow.getTime()) + " 00:00:00",
				firstRun(task(DAY, TIMES, "00:00:00", 100, null, null)));
	}

	@Test
	public void weeklyAndMonthlyTasksRunOnTheirDay() throws Exception {
		// 1 January 2099 is a Thursday: the next Monday (2) is the 5th
		assertEquals("20990105 08:00:00", firstRun(task(WEEK, TIMES, "08:00:00", 2, "20990101", null)));
		// day 31 skips February; 0 is the last day of the month, -1 the day before
		assertEquals("20990331 08:00:00", firstRun(task(MONTH, TIMES, "08:00:00", 31, "20990201", null)));
		assertEquals("20990228 08:00:00", firstRun(task(MONTH, TIMES, "08:00:00", 0, "20990201", null)));
		assertEquals("20990227 08:00:00", firstRun(task(MONTH, TIMES, "08:00:00", -1, "20990201", null)));
		// a later day runs from the window's start, and scheduling leaves the start date as it was
		Probe repeat = task(MONTH, REPEAT, "00:00:00;18:00:00;3600", 0, "20990101", null);
		assertEquals("20990131 00:00:00", firstRun(repeat));
		assertEquals("20990101", repeat.getStartDate());
	}

	@Test
	public void taskPastItsEndDateStops() throws Exception {
		assertEquals("20990101 08:00:00", firstRun(task(ONCE, TIMES, "08:00:00", 100, "20990101", null)));
		Probe past = task(ONCE, TIMES, "08:00:00", 100, "20000101", null);
		assertNull(firstRun(past));
		assertFalse(past.isEnabled());
		assertNull(firstRun(task(DAY, TIMES, "08:00:00", 100, null, "20000101")));
	}

	@Test
	public void incompleteTaskIsRefused() throws Exception {
		Probe[] bad = { task(WEEK, TIMES, "08:00:00", 8, null, null), // no such weekday
				task(ONCE, TIMES, "08:00:00", 100, null, null), // once needs a start date
				task(DAY, REPEAT, "18:00:00;08:00:00;60", 100, null, null), // window ends before it starts
				task(DAY, TIMES, "08:00:00", 100, "20990102", "20990101") };
		for (int i = 0; i < bad.length; i++) {
			try {
				bad[i].schedule();
				fail("task " + i);
			} catch (ScheduleException expected) {
			}
		}
		try {
			task(DAY, TIMES, "8:00", 100, null, null);
			fail("a time not in HH:mm:ss");
		} catch (ScheduleException expected) {
		}
	}
}
