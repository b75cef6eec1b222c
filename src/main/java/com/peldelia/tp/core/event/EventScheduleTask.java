/*
 * A ScheduleTask that sweeps expired EventInfo records: each run walks every notifier name
 * EventManager lists, calls removeTimeOutInfo on those that are EOSNotifier instances, and logs a
 * count only when something was removed.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.api.event.EventManager;
import com.peldelia.tp.core.api.event.Notifier;
import com.peldelia.tp.core.api.schedule.ScheduleTask;

import java.util.List;

public class EventScheduleTask extends ScheduleTask {

	static String name = EventScheduleTask.class.getName();

	public EventScheduleTask() {
		super();
	}

	public String getName() {
		return name;
	}

	/**
	 * 清理EventInfo中过期数据
	 */
	public void runTask() {
		Notifier notifier = null;
		List notifierNames = EventManager.listAllNotifiersName();
		String name = null;
		int removeCount = 0;
		for (int i = 0; i < notifierNames.size(); i++) {
			name = (String) notifierNames.get(i);
			notifier = EventManager.getNotifiers(name);
			// Other Notifier implementations are skipped, and a lookup that returns null fails
			// this test too.
			if (notifier instanceof EOSNotifier) {
				removeCount = ((EOSNotifier) notifier).removeTimeOutInfo();
				if (removeCount != 0) {
					Logger.info(this,
							"The count of removed EventInfo from Notifier : "
									+ removeCount + "; " + name);
				}
			}
		}

	}
}
