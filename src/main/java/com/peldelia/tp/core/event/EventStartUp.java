package com.peldelia.tp.core.event;

import com.peldelia.tp.core.init.StartUp;

/**
 * @see com.peldelia.tp.core.init.StartUp
 */
public class EventStartUp implements StartUp {
	/**
	 * @see com.peldelia.tp.core.init.StartUp#execute()
	 */
	public boolean execute() {
		// init schedule task
		EOSEventManager.theOne().initScheduleTask();
		// Always reports success; only an exception from the call above signals failure.
		return true;
	}

}
