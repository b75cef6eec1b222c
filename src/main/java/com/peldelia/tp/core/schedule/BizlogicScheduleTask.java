/*
 * Schedules a business-logic component to be triggered at computed moments and announces each
 * firing as an event. initTask fills the fields from a ScheduleTaskConfig, and schedule validates
 * them with checkParm and works out the next firing by a daily, weekly, monthly or one-shot rule
 * before handing that moment to Scheduler.scheduleTask. When the task fires, runTask rebuilds the
 * input document from the stored config and signals a named event that carries this task, so the
 * component is run by whatever listens for that event. getTaskConfig writes the fields back into
 * the same config object, or into a new one if there is none. In loop mode ONCE the task fires at
 * a sorted list of times of day; in REPEAT it fires every periods seconds inside a daily window
 * held as two TaskTime values.
 */
package com.peldelia.tp.core.schedule;

import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.event.EventManager;
import com.peldelia.tp.core.api.event.Notifier;
import com.peldelia.tp.core.api.schedule.ScheduleException;
import com.peldelia.tp.core.api.schedule.ScheduleTask;
import com.peldelia.tp.core.dataservice.unique.Unique;
import com.peldelia.tp.core.event.EOSEvent;
import com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfig;
import com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleTaskConfigImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 执行业务构件任务的 ScheduleTask 实现类。
 *
 */
public class BizlogicScheduleTask extends ScheduleTask {
	/**
	 * runTask signals an event under EVENT_NAME and puts this task into it under the key
	 * TASK_PARAM_NAME.
	 */
	public static final String EVENT_NAME = "ScheduleTaskEvent";
	public static final String TASK_PARAM_NAME = "BizlogicScheduleTaskParam";
	/**
	 * 预定义时间调度任务名称前缀。
	 */
	public static final String UNIQUE_TASK_NAME_PREFIX = "BizlogicScheduleTask";
	/**
	 * runTask looks up the notifier under this name in EventManager.
	 */
	public static final String NOTIFIER_NAME = "ScheduleTaskEventNotifier";
	
	/**
	 * 时间格式。
	 */
	public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * 日期格式。
	 */
	public static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * 任务ID的SEQ。
	 */
	public static final String SCHEDULE_ID_SEQUENCE = "SCHEDULE_ID_SEQUENCE";
	
	/**
	 * 生成唯一任务ID的Unique。
	 */
	static final Unique uniqueID = new Unique();
	
	/**
	 * 无效调度类型
	 */
	public static final int SCHEDULE_TYPE_INVAILD = -1;
	/**
	 * 按日调度
	 */
	public static final int SCHEDULE_TYPE_DAY = 0;
	/**
	 * 按周调度
	 */
	public static final int SCHEDULE_TYPE_WEEK = 1;
	/**
	 * 按月调度
	 */
	public static final int SCHEDULE_TYPE_MONTH = 2;
	/**
	 * 单次调度
	 */
	public static final int SCHEDULE_TYPE_ONCE = 3;
	
	/**
	 * 无效循环类型
	 */
	public static final int LOOP_TYPE_INVAILD = -1;
	/**
	 * 循环一次
	 */
	public static final int LOOP_TYPE_ONCE = 0;
	/**
	 * 重复循环
	 */
	public static final int LOOP_TYPE_REPEAT = 1;
	
	/**
	 * 调度时间描述
	 */
	public class TaskTime{
		
		/**
		 * 时
		 */
		int hour;
		
		/**
		 * 分
		 */
		int min;
		
		/**
		 * 秒
		 */
		int sec; 
		
		/**
		 * @param time String format: HH:mm:ss
		 * 
		 * @throws ScheduleException
		 */
		TaskTime(String time) throws ScheduleException{
			// The format is fixed-width, so "9:05:00" (7 characters) is rejected and "09:05:00" is
			// accepted.
			if (time == null || time.length() != 8) {
				throw new ScheduleException(I18NUtil.getString("14010"));  //$NON-NLS-1$
			}
			if (time.charAt(2) != ':') {
				throw new ScheduleException(I18NUtil.getString("14010"));  //$NON-NLS-1$
			}
			if (time.charAt(5) != ':') {
				throw new ScheduleException(I18NUtil.getString("14010"));  //$NON-NLS-1$
			}
			// Any parse failure on a two-digit slot becomes the same ScheduleException as the
			// format checks.
			try {
				hour = Integer.valueOf(time.substring(0,2)).intValue();
				min = Integer.valueOf(time.substring(3,5)).intValue();
				sec = Integer.valueOf(time.substring(6,8)).intValue();				
			}catch(Exception e) {
				throw new ScheduleException(I18NUtil.getString("14010")); //$NON-NLS-1$
			}
			
			// A field such as "-1" or "24" parses as a number, so these range checks are what
			// reject values like "24:00:00".
			if (hour < 0 || hour > 23) {
				throw new ScheduleException(I18NUtil.getString("14010")); //$NON-NLS-1$
			}
			if (min < 0 || min > 59) {
				throw new ScheduleException(I18NUtil.getString("14010")); //$NON-NLS-1$
			}
			if (sec < 0 || sec > 59) {
				throw new ScheduleException(I18NUtil.getString("14010")); //$NON-NLS-1$
			}			
			
		}
		
		/**
		 * 比较时间。
		 * 
		 * @param anotherTime 另一时间
		 * 
		 * @return this>another : >0 <br>
		 * this==another : =0 <br>
		 * this<another : <0
		 */
		int compareTo(TaskTime anotherTime) {
			// Compares hour, then minute, then second, and returns the difference of the first
			// field that differs. For 10:30:00 against 10:45:00 the result is -15, so callers
			// should rely only on the sign.
			int delta;
			delta = hour-anotherTime.hour;
			if (delta != 0) {
				return delta;
			}
			delta = min-anotherTime.min;
			if (delta != 0) {
				return delta;
			}
			delta = sec-anotherTime.sec;
			return delta;
		}
		
		/**
		 * Each field is zero-padded to two digits so the text goes back through the constructor
		 * unchanged, e.g. hour 9, minute 5, second 0 gives "09:05:00".
		 */
		public String toString() {
			String ret = "";
			if (hour>=10) {
				ret = ret+hour;
			}else {
				ret = ret+"0"+hour;
			}
			ret = ret+":";
			if (min>=10) {
				ret = ret+min;
			}else {
				ret = ret+"0"+min;
			}
			ret = ret+":";
			if (sec>=10) {
				ret = ret+sec;
			}else {
				ret = ret+"0"+sec;
			}
			return ret;
		}
	}
	
	/**
	 * A calendar day parsed from yyyyMMdd, held as a GregorianCalendar set to midnight of that day
	 * in the default time zone.
	 */
	public class TaskDate {
		
		GregorianCalendar day = null;
		
		TaskDate(String date) throws ScheduleException{
			
			// Only the length is checked here. parseInt throws NumberFormatException on non-digit
			// text, and GregorianCalendar's default lenient mode rolls an out-of-range day into
			// the next month.
			if (date != null && date.length() == 8) {				
				int y = Integer.parseInt(date.substring(0,4));
				// GregorianCalendar months are zero-based, so month digits "03" become 2.
				int m = Integer.parseInt(date.substring(4,6))-1;
				int d = Integer.parseInt(date.substring(6,8));
				day = new GregorianCalendar(y,m,d);
			}else {
				throw new ScheduleException(I18NUtil.getString("14013")); //$NON-NLS-1$
			}
		}
		
		/**
		 * 比较日期。
		 * 
		 * @param anotherDay 另一日期
		 * 
		 * @return this>another : >0 <br>
		 * this==another : =0 <br>
		 * this<another : <0
		 */
		int compareTo(TaskDate anotherDay) {
			int delta;
			// Compares year, then month, then day of month. As with TaskTime, only the sign of the
			// result carries meaning.
			delta = day.get(Calendar.YEAR) - anotherDay.day.get(Calendar.YEAR);
			if (delta != 0) {
				return delta;
			}
			delta = day.get(Calendar.MONTH) - anotherDay.day.get(Calendar.MONTH);
			if (delta != 0) {
				return delta;
			}
			delta = day.get(Calendar.DATE) - anotherDay.day.get(Calendar.DATE);
			return delta;
		}		

		/**
		 * Uses the shared yyyyMMdd format, so the output is the same form the constructor reads.
		 */
		public String toString() {
			return dateFormat.format(day.getTime()); 
		}		
	}
	
	/**
	 * 调度任务名
	 */
	private String name = null;
	
	/**
	 * 调度是否有效
	 */
	private boolean enabled = false;

	/**
	 * 调度类型(按天，按周，按月)
	 */
	private int type = SCHEDULE_TYPE_DAY;
	
	/**
	 * 循环类型
	 */
	private int looptype = LOOP_TYPE_ONCE;

	/**
	 * 循环起始时间
	 */
	private TaskTime loopstart = null;
	
	/**
	 * 循环结束时间
	 */
	private TaskTime loopend = null;
	
	/**
	 * 时间间隔(secend)
	 */
	private int periods = -1;
	
	/**
	 * 调度时间列表
	 */
	private TaskTime[] timeList = null;
	
	/**
	 * 调度所用日变量:
	 * 按天调度时无效，按周调度时为 Calendar 的星期值(1-星期日，2-星期一，...，7-星期六)，按月调度时，正数为每个月的几号，0-每个月的最后一天，-1-每个月的倒数第二天
	 */
	private int activeDay = 100;
	
	/**
	 * 调度任务对应的业务构件所在的单元ID
	 */
	private String unitID = null;

	/**
	 * 调度任务对应的业务构件所在的包名
	 */
	private String packageName = null;
	
	/**
	 * 调度任务对应的业务构件名
	 */
	private String bizlogicName = null;
	
	/**
	 * 调度任务对应的业务构件输入参数
	 */
	private Document data = null;
	
	/**
	 * 调度任务配置类。
	 */
	private ScheduleTaskConfig config = null;
	
	/**
	 * 任务开始时间
	 */
	private TaskDate startDate = null;
	
	/**
	 * 任务结束时间
	 */
	private TaskDate endDate = null;
	
	/**
	 * The match is exact and case-sensitive, and any other text yields SCHEDULE_TYPE_INVAILD,
	 * which checkParm rejects. A null argument throws NullPointerException, which initTask turns
	 * into a ScheduleException.
	 */
	int getScheduleTypeVal(String type) {
		if (type.equals("DAY")) { //$NON-NLS-1$
			return SCHEDULE_TYPE_DAY;
		}
		if (type.equals("WEEK")) { //$NON-NLS-1$
			return SCHEDULE_TYPE_WEEK;
		}
		if (type.equals("MONTH")) { //$NON-NLS-1$
			return SCHEDULE_TYPE_MONTH;
		}
		if (type.equals("ONCE")) { //$NON-NLS-1$
			return SCHEDULE_TYPE_ONCE;
		}
	
		return SCHEDULE_TYPE_INVAILD;
	}
	
	/**
	 * Maps loop-type text the same way: "ONCE" or "REPEAT", and anything else gives
	 * LOOP_TYPE_INVAILD.
	 */
	int getLoopTypeVal(String type) {
		if (type.equals("ONCE")) { //$NON-NLS-1$
			return LOOP_TYPE_ONCE;
		}
		if (type.equals("REPEAT")) { //$NON-NLS-1$
			return LOOP_TYPE_REPEAT;
		}
		
		return LOOP_TYPE_INVAILD;
	}	
	
	/**
	 * Inverse of getScheduleTypeVal. An unknown constant gives an empty string.
	 */
	String getScheduleTypeStr(int type) {
		switch (type) {
		case SCHEDULE_TYPE_DAY:
			return "DAY"; //$NON-NLS-1$
		case SCHEDULE_TYPE_WEEK:
			return "WEEK"; //$NON-NLS-1$
		case SCHEDULE_TYPE_MONTH:
			return "MONTH"; //$NON-NLS-1$
		case SCHEDULE_TYPE_ONCE:
			return "ONCE"; //$NON-NLS-1$
		}
		
		return ""; //$NON-NLS-1$
	}

	/**
	 * Inverse of getLoopTypeVal, with an empty string for unknown constants.
	 */
	String getLoopTypeStr(int type) {
		switch (type) {
		case LOOP_TYPE_ONCE:
			return "ONCE"; //$NON-NLS-1$
		case LOOP_TYPE_REPEAT:
			return "REPEAT"; //$NON-NLS-1$
		}
		
		return ""; //$NON-NLS-1$
	}	
	
	/**
	 * 将时间列表字符串（循环间隔参数串）拆分成列表
	 * 
	 * @param timestr
	 * @return
	 */
	public static List parseTimeListString(String timestr) {
		// Splits on ';' and drops empty segments, so "08:00:00;;12:00:00;" gives two entries and
		// "" gives an empty list. A null argument throws NullPointerException.
		ArrayList list = new ArrayList();
		int i = 0;
		while (true) {
			int j = timestr.indexOf(';',i);
			if (j < 0) {
				if (i < timestr.length()) {
					list.add(timestr.substring(i));
				}
				return list;
			}
			// Two separators in a row, or a leading separator, leave an empty segment, and it is
			// not added.
			if ((j-i) > 0) {
				list.add(timestr.substring(i,j));
			}
			i = j + 1;
		}
	}
	
	
	public void initTask(Object infoObj) throws ScheduleException {
		// The cast happens before the try, so a wrong argument type escapes as ClassCastException
		// rather than ScheduleException.
		ScheduleTaskConfig taskInfo = (ScheduleTaskConfig) infoObj;
		try {
			// The config is kept so that getTaskConfig updates this same object and runTask can
			// re-read the input XML from it.
			config = taskInfo;
			setName(taskInfo.getName());
			setEnabled(taskInfo.isEnabled());
			setScheduleType(getScheduleTypeVal(taskInfo.getScheduleType()));
			setLoopType(getLoopTypeVal(taskInfo.getLoopType()));
			// The day is optional. Without it, activeDay keeps its initial 100, which
			// getTaskConfig treats as "no day" and which checkParm rejects for WEEK and MONTH
			// types.
			if (taskInfo.getDay() != null && taskInfo.getDay().trim().length()>0) {
				setActiveDay(new Integer(taskInfo.getDay()).intValue());
			}

			String timestr = taskInfo.getCircleTime();
			List list = parseTimeListString(timestr);
			// The meaning of the circle-time list depends on the loop type. For ONCE it lists the
			// firing times. For REPEAT it holds three entries, start;end;period in seconds, e.g.
			// "08:00:00;18:00:00;600" means every 600 seconds between 08:00 and 18:00. Fewer than
			// three entries throw IndexOutOfBoundsException, which the catch below reports as a
			// ScheduleException.
			switch (looptype) {
			case LOOP_TYPE_ONCE:
				// An empty list leaves timeList unchanged, which is null on a fresh task, and
				// checkParm then rejects the task.
				if (list.size()>0) {
					this.setTimeList(list);
				}
				break;
			case LOOP_TYPE_REPEAT:
				this.setStartTime((String) list.get(0));
				this.setEndTime((String) list.get(1));
				this.setPeriods(new Integer((String) list.get(2)).intValue());
				break;				
			}
			
			setUnitID(taskInfo.getUnitID());
			this.setPackageName(taskInfo.getPackageName());
			this.setBizlogic(taskInfo.getBizlogic());
			this.setStartDate(taskInfo.getStartDate());
			this.setEndDate(taskInfo.getEndDate());
			
			Document doc = null;
			// Input XML is taken from the inline string first. Failing that, it comes from a file
			// path, tried as given and then, if that parse returns null, under the EOS_HOME system
			// property. Otherwise the data is null.
			if (taskInfo.getScheduleInput() != null && taskInfo.getScheduleInput().trim().length()>0) {
				this.setData(XmlUtil.parseString(taskInfo.getScheduleInput()));
			}else if(taskInfo.getScheduleInputFile() !=null && taskInfo.getScheduleInputFile().trim().length()>0) {
				doc = XmlUtil.parseFile(taskInfo.getScheduleInputFile());
				if (doc == null) {
					doc = XmlUtil.parseFile(System.getProperty("EOS_HOME")+"/"+taskInfo.getScheduleInputFile()); //$NON-NLS-1$ //$NON-NLS-2$
				}
				this.setData(doc);
			}else {
				this.setData(null);
			}
		}catch(Exception e) {
			// Any failure while loading, such as a bad time, date, number, XML or missing list
			// entry, ends as this one exception.
			throw new ScheduleException(I18NUtil.getString("14011")); //$NON-NLS-1$
		}
	}
	
	/**
	 * @see com.peldelia.tp.core.api.schedule.ScheduleTask#getTaskConfig()
	 */
	public Object getTaskConfig() throws ScheduleException {
		// checkParm also replaces a name of "AUTO" with a generated one, so the config receives
		// the generated name.
		if (checkParm() == false) {
			throw new ScheduleException(I18NUtil.getString("14012")); //$NON-NLS-1$
		}
		if (config == null) {
			config = new ScheduleTaskConfigImpl();
		}
		try {
		config.setName(getName());
		config.setEnabled(isEnabled());
		config.setScheduleType(getScheduleTypeStr(type));
		config.setLoopType(getLoopTypeStr(looptype));
		// 100 is the "no day set" marker; see initTask.
		if (activeDay != 100) {
			config.setDay(""+activeDay); //$NON-NLS-1$
		}

		String timestr = ""; //$NON-NLS-1$
		switch (looptype) {
		case LOOP_TYPE_ONCE:
			// The times are joined with ';' in the sorted order left by setTimeList, which is the
			// same form parseTimeListString reads back. checkParm has already ensured the list is
			// non-empty here.
			if (timeList.length>0) {
				timestr = timeList[0].toString();
				for (int i = 1; i<timeList.length; i++) {
					timestr = timestr+";"; //$NON-NLS-1$
					timestr = timestr+timeList[i].toString();
				}	
			}
			config.setCircleTime(timestr);
			break;
		// Rebuilds the three-part string read by initTask, e.g. "08:00:00;18:00:00;600".
		case LOOP_TYPE_REPEAT:
			timestr = loopstart.toString();
			timestr = timestr+";"; //$NON-NLS-1$
			timestr = timestr+loopend.toString();
			timestr = timestr+";"; //$NON-NLS-1$
			timestr = timestr+periods;
			break;				
		}		
		config.setCircleTime(timestr);
		
		config.setUnitID(getUnitID());
		config.setPackageName(this.getPackageName());
		config.setBizlogic(this.getBizlogic());
		if (startDate != null) {
			config.setStartDate(startDate.toString());
		}
		// A ONCE schedule has no end date written, because schedule() sets endDate to startDate
		// for that type.
		if (type != SCHEDULE_TYPE_ONCE && endDate != null) {
			config.setEndDate(endDate.toString());
		}
		
		if (this.getData() != null) {
			config.setScheduleInput(XmlUtil.doc2String(this.getData()));
		}
		config.setScheduleTaskClass("com.peldelia.tp.core.schedule.BizlogicScheduleTask"); //$NON-NLS-1$
		}catch(Exception e) {
			throw new ScheduleException(e);
		}
		return config;
	}
	
	/**
	 * Does not call the component directly. It only publishes the event; listeners of the notifier
	 * do the work.
	 */
	public void runTask() {
		if (TPLogger.isInfoEnabled(this)) {
			TPLogger.log(this, TPLogger.LEVEL_INFO, null,
					"BizlogicScheduleTask :: run task: " + getName(), getLogContext()); //$NON-NLS-1$
		}
		try {
			getData();
			// The document is rebuilt from the stored XML string on each firing, so each event
			// carries a freshly parsed Document.
			if (config != null && config.getScheduleInput() != null)
				setData(XmlUtil.parseString(config.getScheduleInput()));
			//notify event
			EOSEvent event = new EOSEvent();
			event.setName(EVENT_NAME);
			event.setParam(TASK_PARAM_NAME, this);
			// The notifier is found by name, and the event carries this task, so a listener can
			// read the unit, package, component name and data from it.
			Notifier notifier = EventManager.getNotifiers(NOTIFIER_NAME);
			notifier.signalEvent(event);
		}catch(Exception e) {
			// Failures are printed and logged but not rethrown, so a failing run does not
			// propagate to the caller of runTask.
			e.printStackTrace();
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, I18NUtil.getString("14008")+"\""+getName()+"\"  :  "+e.getMessage(), getLogContext());
		}
	}
	
	/*
	 * 检查配置参数是否完整
	 */
	private boolean checkParm() throws ScheduleException {
		// Returns false for an incomplete or inconsistent configuration instead of throwing. It
		// throws only when generating an AUTO name fails, and as a side effect it renames such a
		// task to UNIQUE_TASK_NAME_PREFIX followed by the next sequence value.
		if (name == null || name.length() == 0) {
			return false;
		}else if (name.equalsIgnoreCase("AUTO")) { //$NON-NLS-1$
			try {
				name = UNIQUE_TASK_NAME_PREFIX+uniqueID.nextInt(SCHEDULE_ID_SEQUENCE);			
			}catch(Exception e) {
				throw new ScheduleException(I18NUtil.getString("14001"),e); //$NON-NLS-1$
			}
		}
		
		// WEEK needs activeDay in 1..7, the Calendar DAY_OF_WEEK values. MONTH allows -30..31,
		// where a value of 0 or less counts back from the last day of the month. ONCE needs loop
		// type ONCE and a start date. An unknown type fails.
		switch (type) {
		case SCHEDULE_TYPE_DAY:
			break;
		case SCHEDULE_TYPE_WEEK:
			if ((activeDay < 1 || activeDay > 7)) {
				return false;
			}
			break;
		case SCHEDULE_TYPE_MONTH:
			if (activeDay < -30 || activeDay > 31) {
				return false;
			}
			break;
		case SCHEDULE_TYPE_ONCE:
			if (looptype != LOOP_TYPE_ONCE) {
				return false;
			}	
			if (startDate == null) {
				return false;
			}		
			break;
		default:
			return false;
		}
		
		// ONCE needs at least one time. REPEAT needs a window start strictly before its end and a
		// positive period, so a window of 08:00:00 to 08:00:00 is rejected.
		switch (looptype) {
		case LOOP_TYPE_ONCE:
			if (timeList == null || timeList.length == 0) {
				return false;
			}			
			break;
		case LOOP_TYPE_REPEAT:
			if (loopstart.compareTo(loopend)>=0) {
				return false;
			}		
			if (periods <= 0) {
				return false;
			}		
			break;
		default:
			return false;
		}
			
		if (unitID == null || unitID.length() == 0) {
			return false;
		}
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		if (bizlogicName == null || bizlogicName.length() == 0) {
			return false;
		}
		// A start date after the end date is rejected, while equal dates are allowed.
		if (startDate != null && endDate != null && startDate.compareTo(endDate)>0) {
			return false;
		}
		return true;
	}
	
	/*
	 * 按日调度任务
	 */
	private void scheduleDayTask() throws ScheduleException {
		// The base moment is now, or midnight of the start date if that date is still in the
		// future. The date comparison uses today's date rebuilt through the yyyyMMdd format.
		Calendar now = Calendar.getInstance();
		if (startDate != null && startDate.compareTo(new TaskDate(dateFormat.format(now.getTime())))>0) {
			now = (Calendar) startDate.day.clone();
		}
		switch (looptype) {
		case LOOP_TYPE_ONCE:
			TaskTime tt = new TaskTime(timeFormat.format(now.getTime()));
			int i=0;
			// Picks the first listed time strictly later than the base time of day, so a time
			// equal to now is skipped. For the list 08:00:00;12:00:00 at 13:00, i reaches 2, wraps
			// to 0, and the result is 08:00 tomorrow.
			for (; i < timeList.length; i++) {
				if (tt.compareTo(timeList[i])<0) {
					break;
				}
			}
			if (i == timeList.length) {
				i = 0;
				now.add(Calendar.DAY_OF_MONTH,1);
			}
			now.set(GregorianCalendar.HOUR_OF_DAY,timeList[i].hour);
			now.set(GregorianCalendar.MINUTE,timeList[i].min);
			now.set(GregorianCalendar.SECOND,timeList[i].sec);
			break;
		// The next firing is base plus period, not aligned to the window start. For window
		// 08:00-18:00 with period 600: at 17:55 the result 18:05 is past the end, so it moves to
		// 08:00 the next day; at 07:00 the result 07:10 is before the start, so it becomes 08:00
		// the same day.
		case LOOP_TYPE_REPEAT:
			now.add(Calendar.SECOND,getPeriods());
			tt = new TaskTime(timeFormat.format(now.getTime()));
			if (tt.compareTo(loopend)>0) {
				now.add(Calendar.DAY_OF_MONTH,1);
				tt = loopstart;
			}else if (tt.compareTo(loopstart)<0) {
				tt = loopstart;
			}
			now.set(GregorianCalendar.HOUR_OF_DAY,tt.hour);
			now.set(GregorianCalendar.MINUTE,tt.min);
			now.set(GregorianCalendar.SECOND,tt.sec);
			break;
		}
		
		// If the next firing falls after the end date, the task disables itself and schedules
		// nothing. Later schedule() calls then return early. For ONCE types this ends the task
		// after its start date.
		if (endDate != null && endDate.compareTo(new TaskDate(dateFormat.format(now.getTime())))<0) {
			enabled = false;
			TPLogger.log(this, TPLogger.LEVEL_INFO,
					null,
					"BizlogicScheduleTask :: task \""+getName()+"\" stoped at time: "+
					new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime()), getLogContext()); //$NON-NLS-1$
			return;
		}
		Scheduler.scheduleTask(this,now.getTime());
		if (TPLogger.isInfoEnabled(this)) {
			TPLogger.log(this, TPLogger.LEVEL_INFO,
					null,
					"BizlogicScheduleTask :: task \""+getName()+"\" scheduled, start time: "+
					new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(now.getTime()), getLogContext()); //$NON-NLS-1$
		}			
	}
	
	/*
	 * 按周调度任务
	 */
	private void scheduleWeekTask() throws ScheduleException {
		// A day of week earlier than activeDay moves to that day; a later one adds seven days
		// before setting it. Either way index 0 is kept, giving the first listed time. Example:
		// activeDay 2 on a weekday value of 4 adds 7 days, then sets DAY_OF_WEEK to 2.
		Calendar now = Calendar.getInstance();
		if (startDate != null && startDate.compareTo(new TaskDate(dateFormat.format(now.getTime())))>0) {
			now = (Calendar) startDate.day.clone();
		}
		switch (looptype) {
		case LOOP_TYPE_ONCE:
			int day = now.get(Calendar.DAY_OF_WEEK);
			TaskTime tt = new TaskTime(timeFormat.format(now.getTime()));
			int i = 0;
			if (day < activeDay) {
				now.set(Calendar.DAY_OF_WEEK,activeDay);
			}else if (day > activeDay) {
				now.add(Calendar.DAY_OF_MONTH,7);
				now.set(Calendar.DAY_OF_WEEK,activeDay);				
			}else {
				// On the active day itself, the next later time is taken, or the first time a week
				// later if none remain.
				for (; i<timeList.length; i++) {
					if (tt.compareTo(timeList[i])<0) {
						break;
					}
				}
				if (i == timeList.length) {
					now.add(Calendar.DAY_OF_MONTH,7);
					now.set(Calendar.DAY_OF_WEEK,activeDay);
					i = 0;
				}
			}
			now.set(GregorianCalendar.HOUR_OF_DAY,timeList[i].hour);
			now.set(GregorianCalendar.MINUTE,timeList[i].min);
			now.set(GregorianCalendar.SECOND,timeList[i].sec);
			break;
		// Adds the period first. On another weekday it jumps to activeDay at the window start. On
		// the active day, passing the window end moves to the same weekday next week at the window
		// start, and being before the start clamps to the start.
		case LOOP_TYPE_REPEAT:
			now.add(Calendar.SECOND,getPeriods());
			tt = new TaskTime(timeFormat.format(now.getTime()));
			day = now.get(Calendar.DAY_OF_WEEK);
			if (day < activeDay) {
				now.set(Calendar.DAY_OF_WEEK,activeDay);
				tt = loopstart;
			}else if (day > activeDay) {
				now.add(Calendar.DAY_OF_MONTH,7);
				now.set(Calendar.DAY_OF_WEEK,activeDay);
				tt = loopstart;
			}else if (tt.compareTo(loopend)>0) {
				now.add(Calendar.DAY_OF_MONTH,7);
				tt = loopstart;
			}else if (tt.compareTo(loopstart)<0) {
				tt = loopstart;
			}
			
			now.set(GregorianCalendar.HOUR_OF_DAY,tt.hour);
			now.set(GregorianCalendar.MINUTE,tt.min);
			now.set(GregorianCalendar.SECOND,tt.sec);
			break;
		}
		
		if (endDate != null && endDate.compareTo(new TaskDate(dateFormat.format(now.getTime())))<0) {
			enabled = false;
			TPLogger.log(this, TPLogger.LEVEL_INFO,
					null,
					"BizlogicScheduleTask :: task \""+getName()+"\" stoped at time: "+
					new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(now.getTime()), getLogContext()); //$NON-NLS-1$
			return;
		}	
		Scheduler.scheduleTask(this,now.getTime());
		if (TPLogger.isInfoEnabled(this)) {
			TPLogger.log(this, TPLogger.LEVEL_INFO,
					null,
					"BizlogicScheduleTask :: task \""+getName()+"\" scheduled, start time: "+
					new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(now.getTime()), getLogContext()); //$NON-NLS-1$
		}		
	}
	
	/*
	 * 按月调度任务
	 */	
	private void scheduleMonthTask() throws ScheduleException {
		GregorianCalendar now = new GregorianCalendar();
		if (startDate != null && startDate.compareTo(new TaskDate(dateFormat.format(now.getTime())))>0) {
			now = (GregorianCalendar) startDate.day.clone();
		}
		switch (looptype) {
		case LOOP_TYPE_ONCE:
			// activeDay above 0 is a day of the month. Otherwise the target is the month's length
			// plus activeDay, e.g. in a 31-day month 0 gives 31 and -1 gives 30.
			int today = now.get(Calendar.DATE);
			int day = activeDay;

			TaskTime tt = new TaskTime(timeFormat.format(now.getTime()));
			int i=0;
			for (; i<timeList.length; i++) {
				if (tt.compareTo(timeList[i])<0) {
					break;
				}
			}
			// As in the daily case, running out of times today advances one day, and today follows
			// that move.
			if (i == timeList.length) {
				i = 0;
				now.add(Calendar.DAY_OF_MONTH,1);
				today = now.get(Calendar.DATE);
			}				
				
			// If this month's target day has already passed, today is set to -100 and day to -1,
			// which forces the loop to advance a month and recompute. Example: activeDay -1 on the
			// 31st of a 31-day month gives 30, which is below 31, so the loop moves into a 30-day
			// month and gets 29. Since 29 > -100, the first listed time is used.
			if (day <= 0) {
				while(true) {
					day = now.getActualMaximum(Calendar.DAY_OF_MONTH)+activeDay;				
					if (day < today) {
						today = -100;
						day = -1;
					}
					
					if (day > 0) {
						break;
					}
					now.add(Calendar.MONTH,1);	
					i = 0;
				}
				if (day > today) {
					i = 0;
				}
			}else {
				// The target passed this month means next month at the first time. Later this
				// month means the first time. Today keeps the time index found above.
				if (day < today) {
					now.add(Calendar.MONTH,1);
					i = 0;
				}else if (day > today) {
					i = 0;
				}

				// Months too short for the target day are skipped, e.g. activeDay 31 skips 30-day
				// months and February, and each skip restarts at the first time.
				while(day > now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					now.add(Calendar.MONTH,1);
					i = 0;
				}
			}				
			now.set(Calendar.DATE,day);
			
			now.set(GregorianCalendar.HOUR_OF_DAY,timeList[i].hour);
			now.set(GregorianCalendar.MINUTE,timeList[i].min);
			now.set(GregorianCalendar.SECOND,timeList[i].sec);
			break;
			
		// Adds the period and clamps to the daily window as in the daily case. It then picks the
		// target day with the same month rules, using the window start whenever the firing moves
		// to a different day.
		case LOOP_TYPE_REPEAT:
			now.add(Calendar.SECOND,getPeriods());
			tt = new TaskTime(timeFormat.format(now.getTime()));
			today = now.get(Calendar.DATE);
			day = activeDay;
			if (tt.compareTo(loopend)>0) {
				now.add(Calendar.DAY_OF_MONTH,1);
				today = now.get(Calendar.DATE);
				tt = loopstart;
			}else if (tt.compareTo(loopstart)<0) {
				tt = loopstart;
			}
			
			if (day <= 0) {
				while(true) {
					day = now.getActualMaximum(Calendar.DAY_OF_MONTH)+activeDay;
					if (day < today) {
						today = -100;
						day = -1;
					}
					if (day > 0) {
						break;
					}
					now.add(Calendar.MONTH,1);
					i = 0;
					tt = loopstart;
				}
				if (day > today) {
					tt = loopstart;
				}
			}else {
				if (day < today) {
					now.add(Calendar.MONTH,1);
					today = now.get(Calendar.DATE);
					tt = loopstart;
				}else if (day > today) {
					tt = loopstart;
				}
					
				while(day > now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					now.add(Calendar.MONTH,1);
					tt = loopstart;
				}
			}				
			now.set(Calendar.DATE,day);
			now.set(GregorianCalendar.HOUR_OF_DAY,tt.hour);
			now.set(GregorianCalendar.MINUTE,tt.min);
			now.set(GregorianCalendar.SECOND,tt.sec);
			break;
		}		
		if (endDate != null && endDate.compareTo(new TaskDate(dateFormat.format(now.getTime())))<0) {
			enabled = false;
			TPLogger.log(this, TPLogger.LEVEL_INFO,
					null,
					"BizlogicScheduleTask :: task \""+getName()+"\" stoped at time: "+
					new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(now.getTime()), getLogContext()); //$NON-NLS-1$
			return;
		}
		Scheduler.scheduleTask(this,now.getTime());
		if (TPLogger.isInfoEnabled(this)) {
			TPLogger.log(this, TPLogger.LEVEL_INFO,
					null,
					"BizlogicScheduleTask :: task \""+getName()+"\" scheduled, start time: "+
					new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(now.getTime()), getLogContext()); //$NON-NLS-1$
		}		
	}
	
	/**
	 * @see com.peldelia.tp.core.api.schedule.ScheduleTask#schedule()
	 */
	public void schedule() throws ScheduleException {
		
		// Validation runs even for disabled tasks, so an invalid disabled task still throws, and
		// an AUTO name is still assigned.
		if (checkParm() == false) {
			throw new ScheduleException(I18NUtil.getString("14012")); //$NON-NLS-1$
		}	
		
		if (enabled == false) {
			return;
		}
		
		switch (type) {
		case SCHEDULE_TYPE_ONCE:
			// A one-shot schedule reuses the daily logic with its end date forced to the start
			// date. Any configured end date is replaced, and the task disables itself once its
			// next firing would fall past that day.
			endDate = startDate;
			//	不可跳过，继续执行SCHEDULE_TYPE_DAY的逻辑
		case SCHEDULE_TYPE_DAY:
			scheduleDayTask();
			break;
		case SCHEDULE_TYPE_WEEK:
			scheduleWeekTask();
			break;
		case SCHEDULE_TYPE_MONTH:
			scheduleMonthTask();
			break;
		default:
			break;
		}
	}

	/**
	 * Same as schedule(), except that failures are logged instead of thrown.
	 */
	public void reschedule() throws ScheduleException {
		try {
			schedule();
		}catch(Exception e) {
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, I18NUtil.getString("14009")+"\""+getName()+"\"  :  "+e.getMessage(), getLogContext());
		}
	}
	
	public void setName(String aName) throws ScheduleException{
		// The comparison is case-insensitive, so "auto" also gets a generated name. A null
		// argument throws NullPointerException.
		if (aName.equalsIgnoreCase("AUTO")) { //$NON-NLS-1$
			try {
				name = UNIQUE_TASK_NAME_PREFIX+uniqueID.nextInt(SCHEDULE_ID_SEQUENCE);			
			}catch(Exception e) {
				throw new ScheduleException(I18NUtil.getString("14001"),e); //$NON-NLS-1$
			}
		}else {
			name = aName;
		}
	}
	
	public String getName() {
		return name;
	}
	
	public void setEnabled(boolean aEnabled) {
		enabled = aEnabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setScheduleType(int aType) {
		type = aType;
	}

	public int getScheduleType() {
		return type;
	}
	
	public void setLoopType(int aType) {
		looptype = aType;
	}

	public int getLoopType() {
		return looptype;
	}
	
	public void setStartTime(String time) throws ScheduleException {
		loopstart = new TaskTime(time);
	}
	
	/**
	 * Throws NullPointerException if no window start has been set, as in a ONCE task.
	 */
	public String getStartTime() {
		return loopstart.toString();
	}
	
	public void setEndTime(String time) throws ScheduleException {
		loopend = new TaskTime(time);
	}
	
	public String getEndTime() {
		return loopend.toString();
	}
	
	public void setPeriods(int secends) {
		periods = secends;
	}
	
	public int getPeriods() {
		return periods;
	}
	
	/**
	 * Each entry must be a valid HH:mm:ss string. The array is then sorted ascending with a simple
	 * exchange sort, which the scheduling scans depend on to stop at the first later time.
	 * Duplicate times are kept.
	 */
	public void setTimeList(List timelist) throws ScheduleException {
		timeList = new TaskTime[timelist.size()];
		for (int i=0; i<timelist.size(); i++) {
			timeList[i] = new TaskTime((String) timelist.get(i));
		}
		
		for (int i=0; i<(timeList.length-1); i++) {
			for (int j=(i+1); j<timeList.length; j++) {
				if (timeList[i].compareTo(timeList[j])>0) {
					TaskTime tmp = timeList[i];
					timeList[i] = timeList[j];
					timeList[j] = tmp;
				}
			}
		}
	}
	
	/**
	 * Returns the times as strings in sorted order. It throws NullPointerException if no list was
	 * ever set.
	 */
	public List getTimeLIst() {
		ArrayList list = new ArrayList(timeList.length);
		for (int i=0; i<timeList.length; i++) {
			list.add(timeList[i].toString());
		}
		return list;
	}
	
	public void setActiveDay(int day) {
		activeDay = day;
	}
	
	public int getActiveDay() {
		return activeDay;
	}
	
	public void setUnitID(String uid) {
		unitID = uid;
	}
	
	public String getUnitID() {
		return unitID;
	}
	
	public void setPackageName(String pkgname) {
		packageName = pkgname;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public void setBizlogic(String bl_name) {
		bizlogicName = bl_name;
	}
	
	public String getBizlogic() {
		return bizlogicName;
	}
	
	public void setData(Document doc) {
		data = doc;
	}
	
	public Document getData() {
		return data;
	}
	
	/**
	 * @return Returns the startDate.
	 */
	public String getStartDate() {
		if (startDate == null) {
			return null;
		}
		return startDate.toString();
	}
	
	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(String startDate) throws ScheduleException {
		// A null argument clears the start date. Any other value must be exactly eight yyyyMMdd
		// characters, so an empty string throws ScheduleException.
		if (startDate != null) {
			this.startDate = new TaskDate(startDate);
		}else {
			this.startDate = null;
		}
	}
	
	/**
	 * @return Returns the endDate.
	 */
	public String getEndDate() {
		if (endDate == null) {
			return null;
		}
		return endDate.toString();
	}
	
	/**
	 * @param endDate The endDate to set.
	 */
	public void setEndDate(String endDate) throws ScheduleException {
		// Same rules as setStartDate. For ONCE types, schedule() overwrites this value with the
		// start date.
		if (endDate != null) {
			this.endDate = new TaskDate(endDate);
		}else {
			this.endDate = null;
		}
	}	
}
