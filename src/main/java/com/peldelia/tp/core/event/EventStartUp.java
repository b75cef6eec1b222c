package com.peldelia.tp.core.event;

import com.peldelia.tp.core.event.config.ConfigLoader;
import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.util.messageservice.MDBListener;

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
		// receive the asynchronous notifier queue
		MDBListener.start(ConfigLoader.defaultTarget(), ConfigLoader.defaultJMSFactory());
		// Always reports success; only an exception from the calls above signals failure.
		return true;
	}

}
