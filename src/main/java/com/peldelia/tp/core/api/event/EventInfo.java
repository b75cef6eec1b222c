/*
 * Models one event's run as a mutable bean: its ID and name, the EventObject that carries its
 * content, an int status code, the request, thread and unit it was signalled from, three
 * millisecond timestamps, and three lists that record failed listeners. Setters and the addFail
 * methods fill it in, toString and toEndNotifyEventString render it as bracketed text, and
 * toElement writes it into a DOM document. Null strings and zero timestamps count as unset and are
 * skipped by every output form, while status is always written.
 */
package com.peldelia.tp.core.api.event;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.event.EndNotifyEvent;
import com.peldelia.tp.core.event.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Has no locking, so its plain fields and ArrayLists give no visibility or ordering guarantees
 * when different threads share one instance.
 */
public class EventInfo {
	
	private String eventID;
	private String eventName;
	private EventObject sourceObject;
	
	/**
	 * Starts at EVENT_STATUS_INVALID (4) until setStatus is called, and setStatus accepts any int,
	 * so values outside 0 to 4 are kept and printed as they are.
	 */
	private int status = EVENT_STATUS_INVALID;
	
	/* status值域 */
	/** 事件正在运行  */
	public static final int EVENT_STATUS_RUNNING = 0;
	/** 事件成功执行完毕 */
	public static final int EVENT_STATUS_SUCCESS = 1;
	/** 事件执行不成功 */
	public static final int EVENT_STATUS_FAIL = 2;
	/** 事件在工作流栈中等待 */
	public static final int EVENT_STATUS_WAITING = 3;
	/** 无效状态 */
	public static final int EVENT_STATUS_INVALID = 4;
	
	/**
	 * A null value in any of these string fields is treated as unset and left out of toString and
	 * toElement.
	 */
	private String requestID;
	private String threadID;
	private String signalPackageName;
	private String signalAutomataName;
	private String signalUnitID;
	/**
	 * Signal, begin and end times are epoch milliseconds, as toString passes them to new
	 * Date(long); 0 is the unset value that toString and toElement skip.
	 */
	private long signalTime = 0;
	
	private long beginTime = 0;
	private long endTime = 0;
	
	/** 
	 * 结束事件专用，用于判断执行的监听器所处的工作流栈状态
	 * 内容形如activityID：packageName:automataName:unitID 
	 */
	private String runningListener;
	
	/** 
	 * 结束事件专用，用于标识执行失败的监听器，内容形如packageName:automataName:actID 
	 * 此项为List集合，每个元素是一个String
	 */
	private List failListeners;
	
	/** 
	 * 事件失败使用，用于标识执行失败的原因
	 * 此项为List集合，每个元素是一个String
	 */
	private List failReasons;
	
	/** 
	 * 结束事件专用，用于标识执行失败的每个监听器原因的StackTrace
	 * 此项为List集合，每个元素是一个String
	 */
	private List failStackTraces;
	
	/**
	 * 获得事件ID
	 * @return String  eventID
	 */
	public String getEventID() {
		return eventID;
	}
	/**
	 * 设置事件ID
	 * @param eventID 事件ID
	 */
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	/**
	 * 获得事件名称
	 * @return String eventName
	 */
	public String getEventName() {
		return eventName;
	}
	
	/**
	 * 设置事件名称
	 * @param eventName 事件名称
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	/**
	 * 获得事件主体（原对象）
	 * @return EventObject sourceObject
	 */
	public EventObject getSourceObject() {
		return sourceObject;
	}
	
	/**
	 * 设置事件主体（原对象）
	 * @param sourceObject 事件主体（原对象）
	 */
	public void setSourceObject(EventObject sourceObject) {
		this.sourceObject = sourceObject;
	}
	
	
	/**
	 * 获得事件状态
	 * @return int status
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * 设置事件运行状态
	 * @param status 事件运行状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * 获得信号请求ID
	 * @return String requestID
	 */
	public String getRequestID() {
		return requestID;
	}
	
	/**
	 * 设置信号请求ID
	 * @param requestID 信号请求ID
	 */
	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}
	/**
	 * 获得信号所在线程ID
	 * @return String threadID
	 */
	public String getThreadID() {
		return threadID;
	}
	
	/**
	 * 设置信号所在线程ID
	 * @param threadID 信号所在线程ID
	 */
	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}
	/**
	 * 获得信号来源package名称
	 * @return String signalPackageName
	 */
	public String getSignalPackageName() {
		return signalPackageName;
	}
	
	/**
	 * 设置信号来源package名称
	 * @param signalPackageName 信号来源package名称
	 */
	public void setSignalPackageName(String signalPackageName) {
		this.signalPackageName = signalPackageName;
	}
	/**
	 * 获得信号来源流程自动数据集
	 * @return String signalAutomataName
	 */
	public String getSignalAutomataName() {
		return signalAutomataName;
	}
	
	/**
	 * 设置信号来源流程自动数据集
	 * @param signalAutomataName 信号来源流程自动数据集
	 */
	public void setSignalAutomataName(String signalAutomataName) {
		this.signalAutomataName = signalAutomataName;
	}
	/**
	 * 获得信号来源节点
	 * @return String  signalUnitID
	 */
	public String getSignalUnitID() {
		return signalUnitID;
	}
	
	/**
	 * 设置信号来源节点
	 * @param signalUnitID 信号来源节点
	 */
	public void setSignalUnitID(String signalUnitID) {
		this.signalUnitID = signalUnitID;
	}
	/**
	 * @return signalTime.
	 */
	public long getSignalTime() {
		return signalTime;
	}
	/**
	 * @param signalTime The signalTime to set.
	 */
	public void setSignalTime(long signalTime) {
		this.signalTime = signalTime;
	}
	/**
	 * @return beginTime.
	 */
	public long getBeginTime() {
		return beginTime;
	}
	/**
	 * @param beginTime The beginTime to set.
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	/**
	 * @return endTime.
	 */
	public long getEndTime() {
		return endTime;
	}
	/**
	 * @param endTime The endTime to set.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * 获得结束事件正在自流程栈运行的监听器信息
	 * @return String runningListener
	 */
	public String getRunningListener() {
		return runningListener;
	}
	
	/**
	 * 设置结束事件正在自流程栈运行的监听器信息
	 * @param runningListener 结束事件正在自流程栈运行的监听器信息
	 */
	public void setRunningListener(String runningListener) {
		this.runningListener = runningListener;
	}
	/**
	 * 获得结束事件执行失败的每个监听器的信息
	 * @return List failListeners
	 */
	public List getFailListeners() {
		return failListeners;
	}
	
	/**
	 * 设置结束事件执行失败的每个监听器的信息
	 * @param failListeners 结束事件执行失败的每个监听器的信息
	 */
	public void setFailListeners(List failListeners) {
		// Stores the caller's list itself, so later changes made to it by the caller show here,
		// and addFailListener then appends to that same list.
		this.failListeners = failListeners;
	}
	/**
	 * 获得结束事件执行失败的每个监听器的原因
	 * @return List failReasons
	 */
	public List getFailReasons() {
		return failReasons;
	}
	
	/**
	 * 设置结束事件执行失败的每个监听器的原因
	 * @param failReasons 结束事件执行失败的每个监听器的原因
	 */
	public void setFailReasons(List failReasons) {
		this.failReasons = failReasons;
	}
	/**
	 * 获得结束事件执行失败的每个监听器的StackTrace
	 * @return List failStackTraces
	 */
	public List getFailStackTraces() {
		return failStackTraces;
	}
	
	/**
	 * 设置结束事件执行失败的每个监听器的StackTrace
	 * @param failStackTraces 事件执行失败的每个监听器的StackTrace
	 */
	public void setFailStackTraces(List failStackTraces) {
		this.failStackTraces = failStackTraces;
	}
	
	/**
	 * 添加一个新的执行失败的监听器的名字
	 * @param name 要添加的监听器名字
	 */
	public void addFailListener(String name) {
		// Creates the list on first use, so getFailListeners returns null until a name is added or
		// a list is set; addFailReason and addFailStackTrace follow the same lazy pattern. Adding
		// each listener and its reason in the same order keeps the index pairing that toElement
		// depends on.
		if (this.failListeners == null) { 
			this.failListeners = new ArrayList();
		}
		this.failListeners.add(name);
	}
	
	
	/**
	 * 添加一个新的执行失败的监听器的原因
	 * @param reason 要添加的监听器原因
	 */
	public void addFailReason(String reason) {
		if (this.failReasons == null) {
			this.failReasons = new ArrayList();
		}
		this.failReasons.add(reason);
	}
	/**
	 * 添加一个新的执行失败的监听器的StackTrace
	 * @param stackTrace 要添加的监听器StackTrace
	 */
	public void addFailStackTrace(String stackTrace) {
		// Stack traces are appended with no check that their count matches failListeners; toString
		// prints them but toElement does not.
		if (this.failStackTraces == null) {
			this.failStackTraces = new ArrayList();
		}
		this.failStackTraces.add(stackTrace);
	}
	
	
	
	/**
	 * 输出自身内容, 对结束事件的专执行失败的简要信息
	 */
	
	public String toEndNotifyEventString() {
		// Gives the short form used for end events: eventID when set, status always, and any
		// non-null failure lists. For eventID 7, status 2 and one failed listener a added through
		// addFailListener it yields [eventID = 7][status = 2][failListeners = [a]].
		String mes = "";
		if (this.eventID != null) {
			mes = mes + "[eventID = " + this.eventID + "]";
		}
		
		mes = mes + "[status = " + this.status + "]";
		
		if (this.failListeners != null) {
			mes = mes + "[failListeners = " + this.failListeners + "]";
		}
		if (this.failReasons != null) {
			mes = mes + "[failReasons = " + this.failReasons + "]";
		}
		if (this.failStackTraces != null) {
			mes = mes + "[failStackTraces = " + this.failStackTraces + "]";
		}
		
		return mes;
	}
	
	
	/**
	 * 输出自身内容, 结束事件只输出简要信息
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Chooses the short end-event form whenever the source object is an EndNotifyEvent; any
		// other source, or none, gets the full listing below.
		if ((this.getSourceObject() != null) && (this.getSourceObject() instanceof EndNotifyEvent)) {
			return toEndNotifyEventString();
		}
		
		String mes = "";
		if (this.eventID != null) {
			mes = mes + "[eventID = " + this.eventID + "]";
		}
		
		if (this.sourceObject != null) {
			mes = mes + "[sourceObject = " + this.sourceObject + "]";
		}
		
		mes = mes + "[status = " + this.status + "]";
		
		if (this.requestID != null) {
			mes = mes + "[requestID = " + this.requestID + "]";
		}
		if (this.threadID != null) {
			mes = mes + "[threadID = " + this.threadID + "]";
		}
		if (this.signalPackageName != null) {
			mes = mes + "[signalPackageName = " + this.signalPackageName + "]";
		}
		if (this.signalAutomataName != null) {
			mes = mes + "[signalAutomataName = " + this.signalAutomataName + "]";
		}
		if (this.signalUnitID != null) {
			mes = mes + "[signalUnitID = " + this.signalUnitID + "]";
		}
		
		if (this.signalTime != 0) {
			// Times print through Date.toString in the JVM default time zone, unlike toElement,
			// which formats them with DateTimeUtil.
			mes = mes + "[signalTime = " + new Date(this.signalTime) + "]";
		}
		if (this.beginTime != 0) {
			mes = mes + "[beginTime = " + new Date(this.beginTime) + "]";
		}
		if (this.endTime != 0) {
			mes = mes + "[endTime = " + new Date(this.endTime) + "]";
		}
		
		if (this.runningListener != null) {
			mes = mes + "[runningListener = " + this.runningListener + "]";
		}
		if (this.failListeners != null) {
			mes = mes + "[failListeners = " + this.failListeners + "]";
		}
		if (this.failReasons != null) {
			mes = mes + "[failReasons = " + this.failReasons + "]";
		}
		if (this.failStackTraces != null) {
			mes = mes + "[failStackTraces = " + this.failStackTraces + "]";
		}
		
		return mes;
	}
	
	/**
	 * 将自己拷贝到一个Document的新元素中，新元素必定名为EventInfo
	 * @param doc  要拷贝到的目标Document
	 * @return  一个新元素(名为EventInfo)
	 * @throws EOSEventException
	 * @throws XmlUtilException
	 */
	public Element toElement(Document doc) throws EOSEventException, XmlUtilException {
		// The element is created by doc but not attached to it, so the caller must append the
		// returned element where it belongs. Each field path begins with the element's own name,
		// EventInfo.
		Element infoNode = doc.createElement("EventInfo");
		
		if (this.eventID != null) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/eventID", this.eventID);
		}
		
		if (this.eventName != null) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/eventName", this.eventName);
		}
		
		// Status is written unconditionally, even when it is still the invalid default 4.
		XmlUtil.setNodeValue(infoNode, "EventInfo/status", Integer.toString(this.status));
		
		if (this.requestID != null) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/requestID", this.requestID);
		}
		
		if (this.threadID != null) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/threadID", this.threadID);
		}
		
		if (this.signalPackageName != null) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/signalPackageName", this.signalPackageName);
		}
		
		if (this.signalAutomataName != null) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/signalAutomataName", this.signalAutomataName);
		}
		
		if (this.signalUnitID != null) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/signalUnitID", this.signalUnitID);
		}
		
		if (this.signalTime != 0) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/signalTime", DateTimeUtil.defaultFormatDataTime(this.signalTime));
		}
		
		if (this.beginTime != 0) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/beginTime", DateTimeUtil.defaultFormatDataTime(this.beginTime));
		}
		
		if (this.endTime != 0) {
			XmlUtil.setNodeValue(infoNode, "EventInfo/endTime", DateTimeUtil.defaultFormatDataTime(this.endTime));
		}
		
		
		// Failure entries are written only when at least one failed listener is recorded, and then
		// failReasons must hold exactly as many entries; for example, two listeners with one
		// reason throw EOSEventException before the list node is added. Stack traces,
		// runningListener and the source object are never written to the element.
		if (failListeners != null && !this.failListeners.isEmpty()) {
			int size = this.failListeners.size();
			if(this.failReasons.size() != size) {
				throw new EOSEventException("failReasons.size() != failListeners.size()");
			}
			
			// One list node with type failure holds a failure child per index, each pairing
			// failListeners.get(i) with failReasons.get(i); any element that is not a String fails
			// the cast with ClassCastException.
			Element listFailure = (Element)XmlUtil.appendNode(infoNode, "EventInfo/list", "type", "failure");
			
			for (int i = 0 ; i < size ; i++) {
				 Element failure = doc.createElement("failure");
				 listFailure.appendChild(failure);
				 XmlUtil.setNodeValue(failure, "failure/failListener", (String)this.failListeners.get(i));
				 XmlUtil.setNodeValue(failure, "failure/failReason", (String)this.failReasons.get(i));
			}
			
		}
		
		
		
		return infoNode;
	}
}
