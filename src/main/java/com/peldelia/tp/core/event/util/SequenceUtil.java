package com.peldelia.tp.core.event.util;

import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.dataservice.unique.Unique;
import com.peldelia.tp.core.dataservice.unique.UniqueException;
import com.peldelia.tp.core.event.EndNotifyEvent;

/**
 * Event序号的生成工具。<br>
 *
 */
public class SequenceUtil {
	private static Unique unique = new Unique();	// 事件流水号 生成类

	/**
	 * 返回事件的序列号。
	 * @param event 事件对象
	 * @return 事件受控系统序列号
	 * @throws UniqueException 伪Unique异常
	 */
	public static String eventIDSequence(EventObject event) throws UniqueException {
		if (event instanceof EndNotifyEvent) {
			String eventID = ((EndNotifyEvent)event).getEventInfo().getEventID();
			return "$EOSEndEvent_" + eventID;
		}
		String eventName = null;
		eventName = event.getName();
		long next = unique.nextLong("EVENT_ID_SEQUENCE");
		return eventName + (next);
	}

}
