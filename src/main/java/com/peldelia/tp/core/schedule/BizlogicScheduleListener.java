/*
 * Runs a scheduled task's business logic when the scheduler fires. The task comes from the event's
 * BizlogicScheduleTaskParam parameter and is handed, with its data, to a ProcessCaller built from
 * its package, unit and request ID.
 */
package com.peldelia.tp.core.schedule;

import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.bizservice.ProcessCaller;
import com.peldelia.tp.core.event.EOSListener;

/**
 * 计划任务观察者，处理激活计划任务时的事件，执行任务指定的业务逻辑。
 */
public class BizlogicScheduleListener extends EOSListener {

	/**
	 * Constructor
	 */
	public BizlogicScheduleListener() {
		super();
	}

	public String dispatch(EventObject event) throws Throwable {
		BizlogicScheduleTask task = (BizlogicScheduleTask) event
				.getParam("BizlogicScheduleTaskParam");
		ProcessCaller bc = new ProcessCaller(task.getPackageName(), task.getUnitID(),task
				.getRequestID());
		bc.implement(task.getBizlogic(), task.getData());
		return null;
	}
}
