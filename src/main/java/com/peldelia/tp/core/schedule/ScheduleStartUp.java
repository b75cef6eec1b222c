/*
 * Starts the scheduler at boot from a task registration file under the configuration directory,
 * and registers scheduled tasks from business calls. BL_registerTask fills a BizlogicScheduleTask
 * through parseTask, which reads either a taskInfo XML node or a positional list of strings. The
 * task then goes to ScheduleManager with the persistence flag read from the same input. main is a
 * manual harness that starts the scheduler and registers a task whose time list is four seconds
 * after it is built.
 */
package com.peldelia.tp.core.schedule;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.BizContext;
import com.peldelia.tp.core.api.schedule.ScheduleManager;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.config.ConfigCacher;
import com.peldelia.tp.core.init.StartUp;

import java.io.File;
import java.util.GregorianCalendar;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * @see com.peldelia.tp.core.init.StartUp
 * 
 */
public class ScheduleStartUp implements StartUp {

	public boolean execute() {
		try {
			// The path is EOS_HOME (or the working directory), then config, a separator and the
			// registerFile value from the schedule config. For example, with EOS_HOME unset and
			// registerFile schedule/task.xml, the result is ./config/schedule/task.xml on Unix and
			// .\config\schedule\task.xml on Windows after the slash replacement.
			String configFile = System.getProperty("EOS_HOME", ".");
			configFile = configFile + File.separator + "config";

			if (!configFile.endsWith(File.separator)) {
				configFile = configFile + File.separator;
			}
			configFile = configFile
					+ ConfigCacher.getConfigValue("schedule", "config",
							"registerFile");
			configFile = configFile.replace('/', File.separatorChar);
			ScheduleManager.init(configFile);
		} catch (Exception e) {
				Logger.error(this, " Scheduler startup failed ");
			return false;
		}
			Logger.info(this, " Scheduler started ");
		return true;

	}

	// *****test

	public static void main(String[] args) {
		try {
			
			System.setProperty("LOG_DEBUG", "true");
			ScheduleStartUp s = new ScheduleStartUp();
			s.execute();
			
			Document doc = XmlUtil.newDocument("root");
			Node root = XmlUtil.findNode(doc, "root");
			Node item = doc.createElement("taskInfo");

			root.appendChild(item);

			Node node = null;
			
			node = doc.createElement("name");
			XmlUtil.setNodeValue(node, "tttt");
			item.appendChild(node);
			
			node = doc.createElement("enabled");
			XmlUtil.setNodeValue(node, "true");
			item.appendChild(node);
			
			node = doc.createElement("scheduleType");
			XmlUtil.setNodeValue(node, "3");
			item.appendChild(node);

			node = doc.createElement("loopType");
			XmlUtil.setNodeValue(node, "0");
			item.appendChild(node);			
			
			// The start date is today and the single time is four seconds past the moment of
			// building; the long sleep below keeps the JVM running after main's own work ends.
			GregorianCalendar gc = new GregorianCalendar();
			node = doc.createElement("startDate");
			XmlUtil.setNodeValue(node, BizlogicScheduleTask.dateFormat.format(gc.getTime()));
			item.appendChild(node);
			gc.add(GregorianCalendar.SECOND, 4);
			
			node = doc.createElement("timeList");
			XmlUtil.setNodeValue(node, BizlogicScheduleTask.timeFormat.format(gc.getTime()));
			item.appendChild(node);
			
			node = doc.createElement("unitID");
			XmlUtil.setNodeValue(node, "testuid");
			item.appendChild(node);
			
			node = doc.createElement("packageName");
			XmlUtil.setNodeValue(node, "testpname");
			item.appendChild(node);
			
			node = doc.createElement("bizlogicName");
			XmlUtil.setNodeValue(node, "testbname");
			item.appendChild(node);						

			node = doc.createElement("isPersistent");
			XmlUtil.setNodeValue(node, "false");
			item.appendChild(node);			
			
			EOSParameter para = new EOSParameter();
			para.setUnitName("WF");
			para.setUnitId("0");
			para.setRequestID("wf");			
			// The taskInfo element is the first parameter, which makes parseTask take its Node
			// branch.
			para.addObject(item, Node.class.getName());
			
			
			System.out.println(XmlUtil.doc2String(doc));
			
			BL_registerTask(doc,para);

			Thread.sleep(10000000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从BizContext中解析计划任务信息
	 * 
	 * @param task
	 *            计划任务数据
	 * @param para
	 *            BizContext
	 * @return 是否持久化
	 */
	private static boolean parseTask(BizlogicScheduleTask task,
			BizContext para) throws Exception {
		// A Node as the first parameter selects the XML form, with an optional second parameter
		// used as the task data. Otherwise parameters 0 to 12 must be Strings in the order read
		// below, and a non-String there fails with ClassCastException.
		if (Node.class.isAssignableFrom(para.getParaObjectAt(0).getClass())) {
			Node data = null;
			if (para.getLength() > 1)
				data = (Node) para.getParaObjectAt(1);
			return parseTask(task, (Node) para.getParaObjectAt(0), data);
		}

		String name = (String) para.getParaObjectAt(0);
		String enabled = (String) para.getParaObjectAt(1);
		String scheduleType = (String) para.getParaObjectAt(2);
		String loopType = (String) para.getParaObjectAt(3);
		String loopStartTime = (String) para.getParaObjectAt(4);
		String loopEndTime = (String) para.getParaObjectAt(5);
		String loopPeriods = (String) para.getParaObjectAt(6);
		String timeList = (String) para.getParaObjectAt(7);
		String activeDay = (String) para.getParaObjectAt(8);
		String unitID = (String) para.getParaObjectAt(9);
		String packageName = (String) para.getParaObjectAt(10);
		String bizlogicName = (String) para.getParaObjectAt(11);
		String IsPersistent = (String) para.getParaObjectAt(12);
		String startDate = null;
		String endDate = null;

		task.setName(name);
		// Any value other than true, ignoring case, disables the task. scheduleType, loopType and
		// any non-empty activeDay or loopPeriods must parse as integers, or NumberFormatException
		// escapes to the caller.
		task.setEnabled(enabled.equalsIgnoreCase("true") ? true : false);
		task.setScheduleType(new Integer(scheduleType));
		if (activeDay != null && !activeDay.equals(""))
			task.setActiveDay(new Integer(activeDay));	
		task.setLoopType(new Integer(loopType));
		// Optional fields that are null or empty keep whatever the new task already holds.
		if (timeList != null && !timeList.equals(""))
			task.setTimeList(BizlogicScheduleTask.parseTimeListString(timeList));
		if (loopStartTime != null && !loopStartTime.equals(""))			
			task.setStartTime(loopStartTime);
		if (loopEndTime != null && !loopEndTime.equals(""))			
			task.setEndTime(loopEndTime);
		if (loopPeriods != null && !loopPeriods.equals(""))			
			task.setPeriods(new Integer(loopPeriods));
		task.setUnitID(unitID);
		task.setPackageName(packageName);
		task.setBizlogic(bizlogicName);

		Node data = null;
		// Data at index 13 is deep-copied into a fresh document under root/data, so a caller node
		// <x/> becomes <root><data><x/></data></root> and the task holds no reference to the
		// caller's document.
		if (para.getLength() >= 14
				&& (data = (Node) para.getParaObjectAt(13)) != null) {
			Document datadoc = XmlUtil.newDocument("root");
			Node root = XmlUtil.findNode(datadoc, "root");
			Node datanode = datadoc.createElement("data");
			root.appendChild(datanode);
			datanode.appendChild(datadoc.importNode(data, true));
			task.setData(datadoc);
		}
		// Start and end dates at 14 and 15 are optional; a shorter list or a null entry sets them
		// to null, overwriting any earlier value.
		if (para.getLength() <= 14 || para.getParaObjectAt(14) == null)
			startDate = null;
		else
			startDate = (String) para.getParaObjectAt(14);
		if (para.getLength() <= 15 || para.getParaObjectAt(15) == null)
			endDate = null;
		else
			endDate = (String) para.getParaObjectAt(15);
		task.setStartDate(startDate);
		task.setEndDate(endDate);

		// Persistence is returned rather than stored on the task, and BL_registerTask passes it
		// on.
		return IsPersistent.equalsIgnoreCase("true") ? true : false;
	}

	/**
	 * 从Node中解析计划任务信息
	 * 
	 * @param task
	 *            计划任务数据
	 * @param para
	 *            Node
	 * @return 是否持久化
	 */
	private static boolean parseTask(BizlogicScheduleTask task,
			Node para, Node data) throws Exception {
		// Each field is read from a taskInfo child of the given node; the conversions and
		// optional-field rules match the positional form.
		String name = XmlUtil.getNodeValue(para, "taskInfo/name");
		String enabled = XmlUtil.getNodeValue(para, "taskInfo/enabled");
		String scheduleType = XmlUtil.getNodeValue(para, "taskInfo/scheduleType");
		String loopType = XmlUtil.getNodeValue(para, "taskInfo/loopType");
		String loopStartTime = XmlUtil.getNodeValue(para, "taskInfo/loopStartTime");
		String loopEndTime = XmlUtil.getNodeValue(para, "taskInfo/loopEndTime");
		String loopPeriods = XmlUtil.getNodeValue(para, "taskInfo/loopPeriods");
		String timeList = XmlUtil.getNodeValue(para, "taskInfo/timeList");
		String activeDay = XmlUtil.getNodeValue(para, "taskInfo/activeDay");
		String unitID = XmlUtil.getNodeValue(para, "taskInfo/unitID");
		String packageName = XmlUtil.getNodeValue(para, "taskInfo/packageName");
		String bizlogicName = XmlUtil.getNodeValue(para, "taskInfo/bizlogicName");
		String IsPersistent = XmlUtil.getNodeValue(para, "taskInfo/isPersistent");
		String startDate = XmlUtil.getNodeValue(para, "taskInfo/startDate");
		String endDate = XmlUtil.getNodeValue(para, "taskInfo/endDate");

		task.setName(name);
		task.setEnabled(enabled.equalsIgnoreCase("true") ? true : false);
		task.setScheduleType(new Integer(scheduleType));
		if (activeDay != null && !activeDay.equals(""))
			task.setActiveDay(new Integer(activeDay));
		task.setLoopType(new Integer(loopType));
		if (timeList != null && !timeList.equals(""))
			task.setTimeList(BizlogicScheduleTask.parseTimeListString(timeList));
		if (loopStartTime != null && !loopStartTime.equals(""))
			task.setStartTime(loopStartTime);
		if (loopEndTime != null && !loopEndTime.equals(""))
			task.setEndTime(loopEndTime);
		if (loopPeriods != null && !loopPeriods.equals(""))
			task.setPeriods(new Integer(loopPeriods));
		task.setUnitID(unitID);
		task.setPackageName(packageName);
		task.setBizlogic(bizlogicName);

		if (data != null) {
			Document datadoc = XmlUtil.newDocument("root");
			Node root = XmlUtil.findNode(datadoc, "root");
			Node datanode = datadoc.createElement("data");
			root.appendChild(datanode);
			datanode.appendChild(datadoc.importNode(data, true));
			task.setData(datadoc);
		}
		// Unlike the optional loop fields, start and end dates are set to whatever getNodeValue
		// returned, even when the element is absent.
		task.setStartDate(startDate);
		task.setEndDate(endDate);

		return IsPersistent.equalsIgnoreCase("true") ? true : false;
	}
	
	/**
	 * 计划任务注册接口
	 * 
	 * @param doc
	 *            文档
	 * @param para
	 *            注册任务所需的条件
	 * @return int 注册成功返回 1
	 */
	public static int BL_registerTask(Document doc,BizContext para) throws Exception {
			// Exceptions from parsing or from ScheduleManager.registerTask propagate, so 1 is
			// returned only when registration completed.
			BizlogicScheduleTask task = new BizlogicScheduleTask();			
			
			boolean IsPersistent = parseTask(task, para);
			ScheduleManager.registerTask(task, IsPersistent);	
			return 1;
	}
}
