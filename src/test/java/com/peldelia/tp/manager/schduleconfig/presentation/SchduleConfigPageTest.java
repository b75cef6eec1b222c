package com.peldelia.tp.manager.schduleconfig.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.schedule.BizlogicScheduleTask;
import com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfig;
import com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfig;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's schedule pages on the app's schedule register file. */
public class SchduleConfigPageTest {

	private static File register;

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		register = new File(StartUpFixture.startUpTo("com.peldelia.tp.core.schedule.ScheduleStartUp"), "config/scheduleRegister.xml");
		console = ConsoleFixture.login();
	}

	/** Adds a disabled daily task of the sample process through the add page; returns the page. */
	private static String add(String name, String day) throws Exception {
		console.post("EventDispatcher", "__PAGE=schduleConfigPage&__CURRENT_ACTION=add");
		return console.post("EventDispatcher", "__PAGE=schduleAddPage&__CURRENT_ACTION=add&__FORM_scheduleForm.schdule_name=" + name
				+ "&__FORM_scheduleForm.enabled=false&__FORM_scheduleForm.schdule_type=DAY&__FORM_scheduleForm.loop_type=ONCE"
				+ "&__FORM_scheduleForm.circle_time=03:00:00&__FORM_scheduleForm.day=" + day + "&__FORM_scheduleForm.unit_id=0"
				+ "&__FORM_scheduleForm.package_name=sample&__FORM_scheduleForm.biz_logic=discount"
				+ "&__FORM_scheduleForm.schdule_task_class=&__FORM_scheduleForm.schdule_input=");
	}

	private static String delete(String name) throws Exception {
		return console.post("EventDispatcher", "__PAGE=schduleConfigPage&__CURRENT_ACTION=delete&__LIST_scheduleList.schdule_name=" + name);
	}

	/** The task of the register as the scheduler's start reads it. */
	private static ScheduleTaskConfig read(String name) throws Exception {
		ScheduleConfig cfg = (ScheduleConfig) JAXBContext.newInstance("com.peldelia.tp.core.schedule.jaxbconfig")
				.createUnmarshaller().unmarshal(register);
		for (Iterator i = cfg.getScheduleTaskConfig().iterator(); i.hasNext();) {
			ScheduleTaskConfig config = (ScheduleTaskConfig) i.next();
			if (name.equals(config.getName())) {
				return config;
			}
		}
		return null;
	}

	@Test
	public void scheduleAddedIsListedAndReadByTheScheduler() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=schduleConfigPage");
		assertTrue(page, page.contains("sampleDiscount"));
		try {
			page = add("consoleTrial", "");
			assertTrue(page, page.contains("添加定时器信息成功"));
			page = console.post("EventDispatcher", "__PAGE=schduleAddPage&__CURRENT_ACTION=back");
			assertTrue(page, page.contains("consoleTrial"));
			BizlogicScheduleTask task = new BizlogicScheduleTask();
			task.initTask(read("consoleTrial"));
			assertEquals(BizlogicScheduleTask.SCHEDULE_TYPE_DAY, task.getScheduleType());
			assertEquals(BizlogicScheduleTask.LOOP_TYPE_ONCE, task.getLoopType());
			assertEquals("discount", task.getBizlogic());
		} finally {
			page = delete("consoleTrial");
		}
		assertTrue(page, page.contains("删除成功") && !page.contains("consoleTrial"));
	}

	@Test
	public void modifyChangesTheTaskAndAddsAFieldItLacked() throws Exception {
		try {
			add("consoleModified", "");
			String page = console.post("EventDispatcher", "__PAGE=schduleConfigPage&__CURRENT_ACTION=modify"
					+ "&__LIST_scheduleList.schdule_name=consoleModified");
			assertTrue(page, page.contains("value=\"03:00:00\""));
			page = console.post("EventDispatcher", "__PAGE=schduleModifyPage&__CURRENT_ACTION=modify"
					+ "&__FORM_scheduleForm.schdule_name=consoleModified"
					+ "&__FORM_scheduleForm.enabled=false&__FORM_scheduleForm.schdule_type=WEEK&__FORM_scheduleForm.loop_type=ONCE"
					+ "&__FORM_scheduleForm.circle_time=04:30:00&__FORM_scheduleForm.day=2&__FORM_scheduleForm.unit_id=0"
					+ "&__FORM_scheduleForm.package_name=sample&__FORM_scheduleForm.biz_logic=discount"
					+ "&__FORM_scheduleForm.schdule_task_class=&__FORM_scheduleForm.schdule_input=");
			assertTrue(page, page.contains("更新定时器信息成功"));
			ScheduleTaskConfig task = read("consoleModified");
			assertEquals("WEEK", task.getScheduleType());
			assertEquals("04:30:00", task.getCircleTime());
			assertEquals("2", task.getDay());
		} finally {
			delete("consoleModified");
		}
	}
}
