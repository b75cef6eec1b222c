/*
 * Collects the string keys, type tags, default timeouts and messaging names that the event code
 * shares, as public static final constants with no behavior. Each value is a compile-time
 * constant, so classes that read it take the value when they are built and see a changed value
 * only after they are rebuilt as well.
 */
package com.peldelia.tp.core.api.event;

/**
 * Only static fields are declared here, so callers use them by class name and an instance would
 * carry nothing.
 */
public class EventConstants {
	
		public static final String END_EVENT_NAME_PREFIX = "$EOSEndEvent_";
		public static final String END_EVENT_EOSEvent_Info = "$EOSEvent_Info";
		public static final String END_EVENT_EOSEvent_Source = "$EOSEvent_Source";
		public static final String END_EVENT_EOSEvent_Result = "$EOSEvent_Result";
		public static final String BIZLOGIC_EVENT_CONTEXT = "$EOSBizlogicEvent_Context";
		public static final String BIZLOGIC_EVENT_RESULT = "$EOSBizlogicEvent_Result";
		public static final String BIZLOGIC_EVENT_SIGNAL_REQUEST_ID = "$EOSBizlogicEvent_Signal_Request_ID";
		public static final String BIZLOGIC_EVENT_SIGNAL_PACKAGE = "$EOSBizlogicEvent_Signal_Package_Name";
		public static final String BIZLOGIC_EVENT_SIGNAL_AUTOMATA = "$EOSBizlogicEvent_Signal_Automata_Name";
		public static final String BIZLOGIC_EVENT_SIGNAL_UNITID = "$EOSBizlogicEvent_Signal_UnitID";
		public static final String AUTOMATA_EVENT_PACKAGE_NAME = "$AUTOMATA_EVENT_PACKAGE_NAME";
		public static final String AUTOMATA_EVENT_AUTOMATA = "$AUTOMATA_EVENT_AUTOMATA";
		public static final String AUTOMATA_EVENT_UNITID = "$AUTOMATA_EVENT_UNITID";
		public static final String AUTOMATA_EVENT_UNITID_TYPE = "$AUTOMATA_EVENT_UNITID_TYPE";
		
		public static final String EVENT_ID = "$EOSEvent_ID";
		/**
		 * Holds the same text as JMS_MESSAGE_NOTIFIER_PROP, so the two have to be changed together
		 * if they are to keep matching.
		 */
		public static final String NOTIFIER_NAME = "EOS_NOTIFIER_NAME";
		
		/** EventInfo持久化后的缺省超时时间（单位为毫秒），目前写为半小时 */
		public static final int EVENT_INFO_DEFAULT_TIMEOUT = 30 * 60 * 1000;
		/**
		 * This one is a long, while EVENT_INFO_DEFAULT_TIMEOUT is an int; the int value works out
		 * to 30 * 60 * 1000 = 1,800,000, well inside int range.
		 */
		public static final long EVENT_DEFAULT_TIMEOUT = 0;  //设为0表示不超时
		
		/** 定期扫描超时事件的缺省事件间隔（单位为毫秒），目前写为10分钟 */
		public static final long DEFAULT_SCHEDULE_PERIOD = 10 * 60 * 1000;
		
		/** 用于配置监听器注册时,规定监听器监听全部事件 */
		public static final String LISTEN_ALL_EVENTS = "allEvents";
		
		/** 用于配置监听器注册时,规定监听器只监听全部结束事件 */
		public static final String LISTEN_ALL_END_EVENTS = "allEndEvents";
		
		
		
		/**
		 * EOSEventManager中用于标识持久化数据库中的event类型的元素。
		 */
		public static final String EVENT_CONFIG_EVENT_TYPE_COMMON = "common";
		/**
		 * Pairs with EVENT_CONFIG_EVENT_TYPE_COMMON as the two event-type tags; the four
		 * UnitIDType tags that follow form a separate set of alternatives.
		 */
		public static final String EVENT_CONFIG_EVENT_TYPE_END = "end";
		public static final String EVENT_CONFIG_UnitIDType_constant = "constant";
		public static final String EVENT_CONFIG_UnitIDType_variable = "variable";
		public static final String EVENT_CONFIG_UnitIDType_method = "method";
		public static final String EVENT_CONFIG_UnitIDType_path = "path";
		
		//事件ID的表名
		public static final String EVENT_ID_SEQUENCE = "EVENT_ID_SEQUENCE";
		
		/*------------------------------------------------------------------
		 Notifier配置中使用的常量
		  tagName
		 ------------------------------------------------------------------*/
		/** 缺省目的地 */
		public static final String DEFAULT_TARGET = "jms/EOSAsynNotifierQueue";
		
		/**
		 * Has the same text as the Queue constant, and TOPIC and Queue are the two target-type
		 * values defined here.
		 */
		public static final String DEFAULT_TARGET_TYPE = "Queue";
		
		/** 缺省的工厂 */
		public static final String DEFAULT_JMS_FACTORY = "jms/EOSAsynNotifierFactory";
		public static final String TOPIC = "Topic";
		
		public static final String Queue = "Queue";
		
		/**
		 * The synchronous and asynchronous system notifier names differ only in Syn versus Asyn,
		 * so a lookup by name needs the exact text.
		 */
		public static final String EOS_SYSTEM_SYN_NOTINIER = "EOS_System_SynNotifier";
		public static final String EOS_SYSTEM_ASYN_NOTINIER = "EOS_System_AsynNotifier";
		/** 系统事件 标签名 */
		public static final String EOS_SYSTEM_EVENT = "EOS_System_Event";
		
		/**
		 * The notifier property holds the same text as NOTIFIER_NAME, and the event-ID property is
		 * a separate key from EVENT_ID.
		 */
		public static final String JMS_MESSAGE_NOTIFIER_PROP = "EOS_NOTIFIER_NAME";
		public static final String JMS_MESSAGE_EVENT_ID_PROP = "EOS_EVENT_ID";
		
}
