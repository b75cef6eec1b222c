/*
 * Keeps an in-memory JAXB tree of the event configuration XML, loaded from a file by init, and
 * writes the whole tree back after each change. One shared instance is reached through
 * getInstance, and init must run first because the event and listener operations read the tree it
 * loads. The mutating methods lock on the instance while they edit the tree and save. Events live
 * under named notifiers, and each listener entry carries interest entries naming a notifier, an
 * event and a type of "common" or "end"; deleting an event also strips matching interests from
 * every listener. removeAllIdleListeners works on a separate tree read straight from a file, which
 * it backs up first.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.event.Listener;
import com.peldelia.tp.core.api.event.Notifier;
import com.peldelia.tp.core.event.config.ConfigLoader;
import com.peldelia.tp.core.event.jaxbconfig.Event;
import com.peldelia.tp.core.event.jaxbconfig.EventConfig;
import com.peldelia.tp.core.event.jaxbconfig.EventConfigType;
import com.peldelia.tp.core.event.jaxbconfig.EventListener;
import com.peldelia.tp.core.event.jaxbconfig.EventListenerType;
import com.peldelia.tp.core.event.jaxbconfig.EventType;
import com.peldelia.tp.core.event.jaxbconfig.NotifyType;
import com.peldelia.tp.core.event.jaxbconfig.ObjectFactory;
import com.peldelia.tp.core.event.util.DateTimeUtil;
import com.peldelia.tp.core.event.util.EventUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Document;

/**
 * EventConfig.xml管理器，该类管理全部的EventConfig
 */
public class PersistenceManager {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking; the private
	 * constructor keeps this the only instance.
	 */
	private static PersistenceManager persistenceManager = new PersistenceManager();
	/**
	 * Root of the loaded configuration; null until init succeeds, and reset to null at the start
	 * of each init, so a failed load leaves no earlier tree behind.
	 */
	private EventConfig jaxbConfig = null;
	private String configFile = null;
	/**
	 * Target of the no-argument save; init overwrites it with the loaded file name, so a different
	 * target must be set after init.
	 */
	private String saveConfigFile = null;
	private EventUtil eventUtil = new EventUtil();
	/**
	 * When true, save parses the marshalled XML and renders it again through XmlUtil before
	 * writing.
	 */
	private boolean format = false;
	// JAXB 必备资料
	private JAXBContext myJAXBContext = null;

	private PersistenceManager() {
	}

	public static PersistenceManager getInstance() {
		return persistenceManager;
	}

	public void setSaveConfigFile(String saveConfigFile) {
		this.saveConfigFile = saveConfigFile;
	}

	public void setFormat(boolean format) {
		this.format = format;
	}

	public boolean isFormat() {
		return format;
	}

	/**
	 * Loads the file into a fresh tree under the instance lock. The JAXB context is built on first
	 * use and kept for later loads and marshals. On any failure the error is logged, jaxbConfig
	 * stays null, and a PersistenceException carrying the exception's string form is thrown.
	 */
	public void init(String fileName) throws PersistenceException {
		// 初始化变量
		synchronized (this) {
			jaxbConfig = null;
			configFile = fileName;
			saveConfigFile = fileName;

			File file = new File(fileName);
			try {
				// JAXB 需要
				if (myJAXBContext == null) {
					myJAXBContext = JAXBContext.newInstance("com.peldelia.tp.core.event.jaxbconfig");
				}
				Unmarshaller u = myJAXBContext.createUnmarshaller();

				jaxbConfig = (EventConfig) u.unmarshal(file);
			} catch (Exception e) {
				Logger.error(this, new StringBuffer().append("PersistenceManager init error : ").append(fileName).toString(), e);
				throw new PersistenceException(new StringBuffer().append("").append(e).toString());
			}
		}
	}

	/**
	 * Writes to saveConfigFile, which is the file given to init unless setSaveConfigFile changed
	 * it afterwards.
	 */
	public void save() throws PersistenceException {
		save(saveConfigFile);
	}

	/**
	 * Overwrites fileName with the marshalled tree. Any failure, including the marshal error
	 * raised below, is logged and rethrown as a new PersistenceException carrying the message.
	 */
	public void save(String fileName) throws PersistenceException {
		BufferedWriter out = null;
		try {
			// toString gives an empty string when no config is loaded or marshalling fails, and
			// then nothing is written; a marshalling failure is reported as an error.
			String str = toString();
			// An empty string while a tree is present means marshalling failed; with no tree
			// loaded the method returns and the file is left untouched.
			if ((str == null) || (str.equals(""))) {
				if (jaxbConfig != null) {
					throw new PersistenceException("EventConfig marshal error");
				}
				return;
			}
			if (isFormat()) {
				Document doc = XmlUtil.parseString(str);
				str = XmlUtil.node2String(doc, true);
			}
			// FileWriter truncates the target first, so the file ends up holding only the new
			// content.
			out = new BufferedWriter(new FileWriter(fileName));
			out.write(str);
			out.close();
		} catch (Exception e) {
			Logger.error(this, new StringBuffer().append("Save EventConfig error [").append(fileName).append("]").toString(), e);
			throw new PersistenceException(e.getMessage());
		} finally {
			// Close failures are only printed here, so they never replace the exception raised in
			// the try block.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public EventConfig getEventConfig() {
		return jaxbConfig;
	}

	// ---------- Notifier持久化 ----------

	public void addNofitier(Notifier notifier) throws PersistenceException {
	}

	public void deleteNofitier(Notifier notifier) throws PersistenceException {
	}

	public void updateNofitier(Notifier notifier) throws PersistenceException {
	}

	// ---------- Event持久化 ----------

	public void addEvent(Notifier notifier, EventMessage mes) throws PersistenceException {
		// Adds an event under the named notifier, replacing any event of the same name: the old
		// entry is removed and the new one appended, so a replaced event moves to the end of the
		// list. The tree is saved while the lock is still held. Every failure, including an
		// unloaded tree, is logged and rethrown with the notifier and event names.
		try {
			// 先准备用到的变量
			EventType jaxbEventType = null;
			List jaxbEventList = null;
			NotifyType jaxbNotifyType = null;
			Event jaxbEvent = null;
			// 同步访问
			synchronized (this) {
				// Notify准备工作
				jaxbNotifyType = private_getJAXBNotify(notifier.getName());
				if (jaxbNotifyType == null) {
					if (!(notifier.getName().equals("EOS_System_Event")) || !(notifier.getName().equals("EOS_System_SynNotifier"))) {
						// The message embeds the full marshalled configuration obtained from
						// toString.
						throw new PersistenceException(new StringBuffer().append("Not found ").append(notifier.getName()).append("[").append(toString()).append("]").toString());
					}
				}
				// Event准备工作
				jaxbEventList = jaxbNotifyType.getEvents().getEvent();

				// 匹配该Event
				jaxbEventType = private_matchJAXBEventType(jaxbNotifyType, mes.getEventName());
				// 如果该Event存在，则删除
				if (jaxbEventType != null) {
					jaxbEventList.remove(jaxbEventType);
				}

				// 创建新的Event
				jaxbEvent = private_createJAXBEvent(mes);

				// 将该Event加入到EventList中
				jaxbEventList.add(jaxbEvent);

				if (Logger.isDebugEnabled(this)) {
					Logger.debug(this, new StringBuffer().append("add this jaxbEvent ").append(jaxbEvent.getName()).toString());
				}

				// 将更改写入到文件
				save();
			}
		} catch (Exception e) {
			// The prefix is the localized persistence-failure text from I18NUtil; the caught
			// exception's message is appended when rethrowing.
			String error = new StringBuffer().append(I18NUtil.getString(EventMesMacro.PERSISTENCE_EXCEPTION)).append(notifier.getName()).append(";").append(mes.getEventName()).append(" : ").toString();
			Logger.error(this, error, e);
			throw new PersistenceException(new StringBuffer().append(error).append(e.getMessage()).toString());
		}
	}

	/**
	 * Replaces an existing event with one built from the message; unlike addEvent, it changes and
	 * saves nothing when no event of that name exists. The replacement is appended, so it too
	 * moves to the end of the list.
	 */
	public void updateEvent(Notifier notifier, EventMessage mes) throws PersistenceException {
		try {
			// 先准备用到的变量
			EventType jaxbEventType = null;
			List jaxbEventList = null;
			NotifyType jaxbNotifyType = null;
			// 同步访问
			synchronized (this) {
				// Notify准备工作
				jaxbNotifyType = private_getJAXBNotify(notifier.getName());
				if (jaxbNotifyType == null) {
					throw new PersistenceException(new StringBuffer().append("Not found ").append(notifier.getName()).append("[").append(toString()).append("]").toString());
				}
				// 匹配该Event
				jaxbEventType = private_matchJAXBEventType(jaxbNotifyType, mes.getEventName());
				// 如果该Event不存在，则直接退出
				if (jaxbEventType == null) {
					return;
				}
				// Event准备工作
				jaxbEventList = jaxbNotifyType.getEvents().getEvent();
				// 删除旧的Event
				jaxbEventList.remove(jaxbEventType);

				// 创建新的Event
				jaxbEventType = private_createJAXBEvent(mes);

				// 将该Event加入到EventList中
				jaxbEventList.add(jaxbEventType);

				if (Logger.isDebugEnabled(this)) {
					Logger.debug(this, new StringBuffer().append("update this jaxbEvent ").append(mes.getEventName()).toString());
				}

				// 将更改写入到文件
				save();
			}
		} catch (Exception e) {
			String error = new StringBuffer().append(I18NUtil.getString(EventMesMacro.PERSISTENCE_EXCEPTION)).append(" update ").append(notifier.getName()).append(";").append(mes.getEventName()).append(" : ").toString();
			Logger.error(this, error, e);
			throw new PersistenceException(new StringBuffer().append(error).append(e.getMessage()).toString());
		}
	}

	/**
	 * Removes the named event from its notifier, then, across every listener entry, removes
	 * interests in both the event and its end-notification name. A missing event returns before
	 * any listener is touched or the file is saved.
	 */
	public void deleteEvent(Notifier notifier, String eventName) throws PersistenceException {
		try {
			// 先准备用到的变量
			EventType jaxbEventType = null;
			List jaxbEventList = null;
			NotifyType jaxbNotifyType = null;

			synchronized (this) {
				// Notify准备工作
				jaxbNotifyType = private_getJAXBNotify(notifier.getName());
				if (jaxbNotifyType == null) {
					throw new PersistenceException(new StringBuffer().append("Not found ").append(notifier.getName()).append("[").append(toString()).append("]").toString());
				}
				// 匹配该Event
				jaxbEventType = private_matchJAXBEventType(jaxbNotifyType, eventName);

				// 如果该Event不存在，则直接退出
				if (jaxbEventType == null) {
					return;
				}
				// Event准备工作
				jaxbEventList = jaxbNotifyType.getEvents().getEvent();

				// 删除旧的Event
				jaxbEventList.remove(jaxbEventType);

				// 删除所有Listener对该Event的monitor
				EventConfigType.ListenersType jaxbListenersType = jaxbConfig.getListeners();
				List jaxbEventListenerTypeList = jaxbListenersType.getEventListener();
				EventListenerType jaxbEventListenerType = null;
				String endNotifyName = null;
				for (int i = 0; i < jaxbEventListenerTypeList.size(); i++) {
					jaxbEventListenerType = (EventListenerType) jaxbEventListenerTypeList.get(i);

					// 删除$EOSEndEvent_delete和delete
					private_removeInterestEvent(jaxbEventListenerType, notifier.getName(), eventName);

					// The name derived by EventUtil goes to private_removeInterestEvent, which
					// treats it as an end event when it carries the $EOSEndEvent_ prefix and then
					// matches only end-type interests.
					endNotifyName = eventUtil.endNotifyEventName(eventName);
					private_removeInterestEvent(jaxbEventListenerType, notifier.getName(), endNotifyName);
				}// end for

				if (Logger.isDebugEnabled(this)) {
					Logger.debug(this, new StringBuffer().append("delete this jaxbEvent : ").append(notifier.getName()).append("; ").append(eventName).append("; jaxbEventList = ").append(jaxbEventList.size()).toString());
				}

				// 将更改写入文件
				save();
			}
		} catch (Exception e) {
			String error = new StringBuffer().append(I18NUtil.getString(EventMesMacro.PERSISTENCE_EXCEPTION)).append(" delete ").append(notifier.getName()).append(";").append(eventName).append(" : ").toString();
			Logger.error(this, error, e);
			throw new PersistenceException(new StringBuffer().append(error).append(e.getMessage()).toString());
		}
	}

	// ---------- private method ----------

	private EventType private_matchJAXBEventType(NotifyType jaxbNotifyType, String eventName) {
		// Linear scan that returns the first event whose name equals eventName, or null; eventName
		// must not be null, since equals is called on it.
		EventType jaxbEventType = null;

		// private_getEvent
		List jaxbEventList = jaxbNotifyType.getEvents().getEvent();

		for (int i = 0; i < jaxbEventList.size(); i++) {
			jaxbEventType = (EventType) jaxbEventList.get(i);
			if (eventName.equals(jaxbEventType.getName())) {
				return jaxbEventType;
			}
		}

		return null;
	}

	/**
	 * Builds a detached event entry from the message; it is saved only after a caller adds it to a
	 * notifier's list.
	 */
	private Event private_createJAXBEvent(EventMessage mes) throws JAXBException {
		Event jaxbEvent = ObjectFactory.createEvent();
		jaxbEvent.setDesc(mes.getDesc());

		// ms转化为 s;
		jaxbEvent.setInfoTimeOut(DateTimeUtil.ms2s(mes.getInfoTimeOut()));
		jaxbEvent.setIsEndNotify(mes.getEndNotify());
		// The timeout also passes through ms2s, so both timeout fields are stored in seconds.
		jaxbEvent.setTimeOut(DateTimeUtil.ms2s(mes.getTimeout()));
		jaxbEvent.setName(mes.getEventName());

		return jaxbEvent;
	}

	// ---------- Listener持久化 ----------
	public void addListener(Listener listener) throws PersistenceException {
		// Registers the listener with no interests. If a matching entry already exists, it returns
		// without saving; what counts as matching depends on the listener kind, as decided by
		// private_matchJAXBListenerType.
		EventListenerType jaxbEventListenerType;

		try {
			// 同步访问
			synchronized (this) {
				jaxbEventListenerType = private_matchJAXBListenerType(listener);
				if (jaxbEventListenerType != null) {
					return;
				}
				// 创建EventListenerType
				jaxbEventListenerType = private_createEventListener(listener);

				// 加入到列表中
				jaxbConfig.getListeners().getEventListener().add(jaxbEventListenerType);

				// 将更改写入文件
				save();
			}
		} catch (Exception e) {
			String error = new StringBuffer().append(I18NUtil.getString(EventMesMacro.PERSISTENCE_EXCEPTION)).append(listener.getName()).append(" : ").toString();
			Logger.error(this, error, e);
			throw new PersistenceException(new StringBuffer().append(error).append(e.getMessage()).toString());
		}
	}

	/**
	 * Ensures an entry exists for the listener, then appends one interest entry and saves. The
	 * interest is appended unconditionally, so calling this twice with the same names leaves two
	 * identical interests in the file.
	 */
	public void addListener(Listener listener, String notifierName, String eventName) throws PersistenceException {
		try {
			// 同步访问
			synchronized (this) {
				EventListenerType jaxbEventListenerType = null;

				// 匹配该EventListenerType
				jaxbEventListenerType = private_matchJAXBListenerType(listener);
				// A missing entry is created here, so interests can be added for a listener that
				// was never registered through the one-argument addListener.
				if (jaxbEventListenerType == null) {
					// 创建EventListenerType
					jaxbEventListenerType = private_createEventListener(listener);
					// 加入到列表中
					jaxbConfig.getListeners().getEventListener().add(jaxbEventListenerType);

					if (Logger.isDebugEnabled(this)) {
						Logger.debug(this, new StringBuffer().append("add this jaxbEventListenerType ").append(jaxbEventListenerType.getName()).toString());
					}
				}
				EventListenerType.InterestEventType jaxbInterestEventType = null;

				// 创建添加InterestEventType
				String tmpEventName = isEndNotify(eventName);
				// Example: "$EOSEndEvent_delete" is stored as event "delete" with type end,
				// "allEndEvents" as itself with type end, and "delete" as itself with type common.
				if (tmpEventName == null) {
					jaxbInterestEventType = private_createInterestEventType(notifierName, eventName, "common");
				} else {
					jaxbInterestEventType = private_createInterestEventType(notifierName, tmpEventName, "end");
				}

				jaxbEventListenerType.getInterestEvent().add(jaxbInterestEventType);

				if (Logger.isDebugEnabled(this)) {
					Logger.debug(this, new StringBuffer().append("add this jaxbInterestEventType ").append(jaxbInterestEventType.getNotifier()).append(" | ").append(jaxbInterestEventType.getEvent()).append(" | ").append(jaxbInterestEventType.getEventType()).toString());
				}

				save();
			}
		} catch (Exception e) {
			String error = new StringBuffer().append(I18NUtil.getString(EventMesMacro.PERSISTENCE_EXCEPTION)).append(listener.getName()).append("; ").append(notifierName).append("; ").append(eventName).append(" : ").toString();
			Logger.error(this, error, e);
			throw new PersistenceException(new StringBuffer().append(error).append(e.getMessage()).toString());
		}
	}

	/**
	 * 判断某事件名称是否是结束事件.
	 * 
	 * @param eventName
	 * @return 事件名称基名称.
	 */
	private String isEndNotify(String eventName) { // 判断某个事件是否为EOS结束事件,如果是则获得事件的真实名称，在$EOSEndEvent_之后;
		if (!eventName.startsWith("$EOSEndEvent_")) {
			if (eventName.equals("allEndEvents")) {
				return eventName;
			}
			return null;
		}
		// The prefix is 13 characters, so "$EOSEndEvent_delete" yields "delete" and the bare
		// prefix yields an empty name.
		int op = "$EOSEndEvent_".length();
		return eventName.substring(op, eventName.length());
	}

	/**
	 * Behaves exactly like the three-argument addListener, including appending duplicate
	 * interests.
	 */
	public void addListenerInterestEvent(Listener listener, String notifierName, String eventName) throws PersistenceException {
		addListener(listener, notifierName, eventName);
	}

	public void addListenerInterestEvents(Listener listener, Vector notifierNames, Vector eventNames) throws PersistenceException {
		throw (new UnsupportedOperationException());
	}

	/**
	 * Removes the interest from each stored entry that matches the listener, then saves even when
	 * nothing was removed. It has no catch wrapper, so runtime exceptions propagate unwrapped
	 * rather than as PersistenceException.
	 */
	public void removeListenerInterestEvent(Listener listener, String notifierName, String eventName) throws PersistenceException {
		// 同步访问
		synchronized (this) {
			// 先准备用到的变量
			List jaxbEventListenerTypeList = null;
			EventListenerType jaxbEventListenerType = null;

			// 获得所有EventListenerType
			jaxbEventListenerTypeList = private_getJAXBListenerType(listener.getName());
			// 对每个EventListenerType删除对应的InterestEvent
			for (int i = 0; i < jaxbEventListenerTypeList.size(); i++) {
				jaxbEventListenerType = (EventListenerType) jaxbEventListenerTypeList.get(i);

				// The name filter alone is not enough; this check narrows the entries to the same
				// java class or, for bizlogic listeners, the same automata fields.
				if (private_matchJAXBListenerType(jaxbEventListenerType, listener)) {
					private_removeInterestEvent(jaxbEventListenerType, notifierName, eventName);
				} // end if
			}// end for

			// 将更改写入文件
			save();
		}
	}

	public void removeListenerInterestEvents(Listener listener, Vector notifierNames, Vector eventNames) throws PersistenceException {
		throw (new UnsupportedOperationException());
	}

	/**
	 * Removes every interest of this entry that matches the notifier and event. An end-event name
	 * is first reduced to its base name, and then only end-type interests match.
	 */
	private void private_removeInterestEvent(EventListenerType jaxbEventListenerType, String notifierName, String eventName) {
		String tmpEventName = isEndNotify(eventName);
		boolean isEndNotify = false;
		if (tmpEventName != null) {
			isEndNotify = true;
			eventName = tmpEventName;
		}
		EventListenerType.InterestEventType jaxbInterestEventType = null;
		List jaxbInterestEventTypeList = jaxbEventListenerType.getInterestEvent();

		for (int i = 0; i < jaxbInterestEventTypeList.size(); i++) {
			jaxbInterestEventType = (EventListenerType.InterestEventType) jaxbInterestEventTypeList.get(i);
			if (private_matchInsterestEvent(jaxbInterestEventType, notifierName, eventName, isEndNotify)) {
				// 删除匹配的InterestEvent
				jaxbInterestEventTypeList.remove(i);

				if (Logger.isDebugEnabled(this)) {
					Logger.debug(this, new StringBuffer().append("Remove this jaxbInterestEventType ").append(jaxbInterestEventType.getNotifier()).append(" | ").append(jaxbInterestEventType.getEvent()).append(" | ").append(jaxbInterestEventType.getEventType()).append(" | ").append(jaxbEventListenerType.getName()).toString());
				}

				// Stepping back revisits the index, which now holds the next element; without it,
				// the second of two adjacent matches would be skipped.
				i--;
			}
		}
	}

	/**
	 * Notifier and event names must both be equal. For an end event, the stored type must be end
	 * or the stored event must be allEndEvents; otherwise any type but end matches, or the stored
	 * event must be allEvents. Example: removing "$EOSEndEvent_delete" on notifier N drops {N,
	 * delete, end} and keeps {N, delete, common}.
	 */
	private boolean private_matchInsterestEvent(EventListenerType.InterestEventType jaxbInterestEventType, String notifierName, String eventName, boolean isEndNotify) {
		if (notifierName.equals(jaxbInterestEventType.getNotifier())) {
			// $EOSEndEvent_delete
			if (eventName.equals(jaxbInterestEventType.getEvent())) {
				if (isEndNotify) {
					if (jaxbInterestEventType.getEventType().equals("end")) {
						return true;
					}
					if (jaxbInterestEventType.getEvent().equals("allEndEvents")) {
						return true;
					}
				} else {
					if (!jaxbInterestEventType.getEventType().equals("end")) {
						return true;
					}
					if (jaxbInterestEventType.getEvent().equals("allEvents")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private EventListenerType.InterestEventType private_createInterestEventType(String notifierName, String eventName, String eventType) throws JAXBException {
		EventListenerType.InterestEventType jaxbInterestEventType = ObjectFactory.createEventListenerTypeInterestEventType();

		jaxbInterestEventType.setNotifier(notifierName);
		jaxbInterestEventType.setEvent(eventName);
		jaxbInterestEventType.setEventType(eventType);
		return jaxbInterestEventType;
	}

	/**
	 * Plain listeners are stored by name and runtime class name; the cast routes bizlogic
	 * listeners to the overload that stores automata fields instead.
	 */
	private EventListenerType private_createEventListener(Listener listener) throws JAXBException {
		if (listener instanceof EOSBizlogicListener) {
			return private_createEventListener((EOSBizlogicListener) listener);
		}

		EventListener jaxbEventListener = ObjectFactory.createEventListener();

		jaxbEventListener.setName(listener.getName());
		jaxbEventListener.setJavaClass(listener.getClass().getName());

		return jaxbEventListener;
	}

	/**
	 * Stores the name plus the automata package, name, unit ID and unit ID type; no java class is
	 * set on these entries.
	 */
	private EventListenerType private_createEventListener(EOSBizlogicListener listener) throws JAXBException {
		EventListener jaxbEventListener = ObjectFactory.createEventListener();

		jaxbEventListener.setName(listener.getName());

		// The automata element is created when the new entry has none, because the setters below
		// need it.
		if (jaxbEventListener.getBizAutomata() == null) {
			EventListenerType.BizAutomataType jaxbBizAutomataType = ObjectFactory.createEventListenerTypeBizAutomataType();
			jaxbEventListener.setBizAutomata(jaxbBizAutomataType);
		}
		jaxbEventListener.getBizAutomata().setPackage(listener.getPackageName());
		jaxbEventListener.getBizAutomata().setAutomataName(listener.getAutomataName());
		jaxbEventListener.getBizAutomata().setUnitID(listener.getUnitID());
		jaxbEventListener.getBizAutomata().setUnitIDType(listener.getUnitIDType());

		return jaxbEventListener;
	}

	/**
	 * Collects, in file order, every listener entry with exactly this name into a new list
	 * separate from the tree's own list; returns an empty list when none match.
	 */
	private List private_getJAXBListenerType(String name) {
		EventConfigType.ListenersType jaxbListenersType = jaxbConfig.getListeners();
		List jaxbEventListenerTypeList = jaxbListenersType.getEventListener();
		List returnList = new com.peldelia.tp.core.event.EventList();

		for (int i = 0; i < jaxbEventListenerTypeList.size(); i++) {
			EventListenerType jaxbEventListenerType = (EventListenerType) jaxbEventListenerTypeList.get(i);
			if (jaxbEventListenerType.getName().equals(name)) {
				returnList.add(jaxbEventListenerType);
			}
		}

		return returnList;
	}

	/**
	 * Returns the first same-named entry whose automata fields match, or null.
	 */
	private EventListenerType private_matchJAXBListenerType(EOSBizlogicListener listener) {
		List jaxbEventListenerTypeList = private_getJAXBListenerType(listener.getName());
		EventListenerType jaxbEventListenerType = null;
		for (int i = 0; i < jaxbEventListenerTypeList.size(); i++) {
			jaxbEventListenerType = (EventListenerType) jaxbEventListenerTypeList.get(i);
			if (private_matchJAXBListenerType(jaxbEventListenerType, listener)) {
				return jaxbEventListenerType;
			}
		}
		return null;
	}

	/**
	 * Package, automata name and unit ID must be equal. For the unit ID type, null and "constant"
	 * count as the same value, so a stored null matches a listener typed "constant" and the
	 * reverse; any other stored type must equal the listener's exactly.
	 */
	private boolean private_matchJAXBListenerType(EventListenerType jaxbEventListenerType, EOSBizlogicListener listener) {
		String packageName = null;
		String automataName = null;
		String unitID = null;
		String unitIDType = null;

		packageName = jaxbEventListenerType.getBizAutomata().getPackage();
		automataName = jaxbEventListenerType.getBizAutomata().getAutomataName();
		unitID = jaxbEventListenerType.getBizAutomata().getUnitID();
		unitIDType = jaxbEventListenerType.getBizAutomata().getUnitIDType();

		if (packageName.equals(listener.getPackageName()) && automataName.equals(listener.getAutomataName()) && (unitID.equals(listener.getUnitID()))) {
			if ((unitIDType == null) || (unitIDType.equals("constant"))) {
				if ((listener.getUnitIDType() == null) || ("constant".equals(listener.getUnitIDType()))) {
					return true;
				}
			} else if (unitIDType.equals(listener.getUnitIDType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Bizlogic listeners go to their own matcher. Other listeners match the first same-named entry
	 * with the same java class name, so two instances of one class map to the same entry.
	 */
	private EventListenerType private_matchJAXBListenerType(Listener listener) {
		if (listener instanceof EOSBizlogicListener) {
			return private_matchJAXBListenerType((EOSBizlogicListener) listener);
		}

		List jaxbEventListenerTypeList = private_getJAXBListenerType(listener.getName());
		EventListenerType jaxbEventListenerType = null;
		for (int i = 0; i < jaxbEventListenerTypeList.size(); i++) {
			jaxbEventListenerType = (EventListenerType) jaxbEventListenerTypeList.get(i);
			if (private_matchJAXBListenerType(jaxbEventListenerType, listener)) {
				return jaxbEventListenerType;
			}
		}
		return null;
	}

	private boolean private_matchJAXBListenerType(EventListenerType jaxbEventListenerType, Listener listener) {
		if (listener instanceof EOSBizlogicListener) {
			return private_matchJAXBListenerType(jaxbEventListenerType, (EOSBizlogicListener) listener);
		}

		String className = listener.getClass().getName();

		if (className.equals(jaxbEventListenerType.getJavaClass())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the first notifier whose name equals the argument, or null; it requires a loaded
	 * tree.
	 */
	private NotifyType private_getJAXBNotify(String name) {
		EventConfigType.NotifiersType jaxbNotifiersType = jaxbConfig.getNotifiers();
		List jaxbNotifyList = jaxbNotifiersType.getNotify();
		NotifyType jaxbNotifyType = null;

		for (int i = 0; i < jaxbNotifyList.size(); i++) {
			jaxbNotifyType = (NotifyType) jaxbNotifyList.get(i);
			if (jaxbNotifyType.getName().equals(name)) {
				return jaxbNotifyType;
			}
		}

		return null;
	}

	/*
	 * 应该转换为XML
	 */
	public String toString() {
		// Marshals the current tree, creating the shared JAXB context if init never did. It
		// returns an empty string both when no tree is loaded and when marshalling fails, which
		// save relies on. It takes no lock.
		if (jaxbConfig == null) {
			return "";
		}

		StringWriter writer = new StringWriter();

		try {
			if (myJAXBContext == null) {
				myJAXBContext = JAXBContext.newInstance("com.peldelia.tp.core.event.jaxbconfig");
			}
			Marshaller m = myJAXBContext.createMarshaller();
			m.marshal(jaxbConfig, writer);
			return writer.getBuffer().toString();
		} catch (Exception e) {
			Logger.error(this, "EventConfig marshal error", e);
			return "";
		}
	}

	/**
	 * Uses the file path reported by ConfigLoader rather than the file this manager loaded.
	 */
	public int removeAllIdleListeners() throws PersistenceException {
		String file = ConfigLoader.getEventConfigFile();
		return removeAllIdleListeners(file);
	}

	/**
	 * Reads the file itself, independent of the config held by this manager, which is left
	 * unchanged. The file is first copied to a timestamped name, and the pruned result is then
	 * written back to the file. Returns the number of listeners with no interests that
	 * were removed.
	 */
	public int removeAllIdleListeners(String fileName) throws PersistenceException {
		int count = 0;
		try {
			File file = new File(fileName);
			String saveFileName = backupFileName(fileName);
			// The backup is written before the file is parsed, so it exists even if parsing or
			// saving later fails.
			backupFile(fileName, saveFileName);
			// A local context and a local tree shadow the fields, so the cached context is neither
			// used nor set.
			JAXBContext myJAXBContext = JAXBContext.newInstance("com.peldelia.tp.core.event.jaxbconfig");
			Unmarshaller u = myJAXBContext.createUnmarshaller();

			EventConfig jaxbConfig = (EventConfig) u.unmarshal(file);

			EventConfigType.ListenersType jaxbListeners = jaxbConfig.getListeners();
			List listeners = jaxbListeners.getEventListener();
			EventListenerType jaxbListenerType = null;
			for (int i = 0; i < listeners.size(); i++) {
				jaxbListenerType = (EventListenerType) listeners.get(i);
				// Example: with entries [A without interests, B without interests, C with one], A
				// is removed at index 0, the index steps back so B is checked at 0 and removed,
				// then C is kept, giving a count of 2.
				if ((jaxbListenerType.getInterestEvent() == null) || (jaxbListenerType.getInterestEvent().isEmpty())) {
					listeners.remove(i);
					i--;
					count++;
				}
			}

			// The private overload does the writing and never applies the format setting.
			save(myJAXBContext, fileName, jaxbConfig);
			return count;
		} catch (Exception e) {
			Logger.error(this, new StringBuffer().append("PersistenceManager removeAllIdleListeners error : ").append(fileName).toString(), e);
			throw new PersistenceException(new StringBuffer().append("").append(e).toString());
		}
	}

	/**
	 * Inserts a timestamp before the last "." of the file name part, so "EventConfig.xml" becomes
	 * "EventConfig" + stamp + ".xml". A name without a dot gets the stamp appended.
	 */
	private String backupFileName(String fileName) {
		int op = fileName.lastIndexOf(".");
		// A dot that lies before the file-name part is ignored. For "/conf.d/events" the dot index
		// is 5, which is below 14 - 6 = 8, so the stamp is appended to the whole path.
		if (op < fileName.length() - new File(fileName).getName().length()) {
			op = -1;
		}
		if (op == -1) {
			return fileName.concat(DateTimeUtil.defaultFormatDataTime(new Date()));
		}
		String ret = fileName.substring(0, op);
		ret = ret.concat(DateTimeUtil.defaultFormatDataTime(new Date()));
		return ret.concat(fileName.substring(op));
	}

	/**
	 * Copies the file line by line and ends every line with "\n", so the backup uses "\n" line
	 * breaks whatever the source used. Both streams are closed in finally blocks, the reader
	 * before the writer.
	 */
	private void backupFile(String fileName, String backupFileName) throws Exception {
		BufferedWriter out = new BufferedWriter(new FileWriter(backupFileName));
		try {
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			try {
				String str = null;
				while ((str = in.readLine()) != null) {
					out.write(str);
					out.write("\n");
				}
			} finally {
				in.close();
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Marshals the given tree and overwrites the file with it, without the format step or the
	 * instance lock; the writer is closed even when writing fails.
	 */
	private void save(JAXBContext myJAXBContext, String saveFileName, EventConfig jaxbConfig) throws Exception {
		myJAXBContext.createUnmarshaller();

		StringWriter writer = new StringWriter();

		Marshaller m = myJAXBContext.createMarshaller();
		m.marshal(jaxbConfig, writer);
		BufferedWriter out = new BufferedWriter(new FileWriter(saveFileName));
		String str = writer.getBuffer().toString();

		try {
			out.write(str);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
