package com.peldelia.tp.core.event;

import com.peldelia.tp.core.event.config.ConfigLoader;

import java.util.HashMap;

/**
 * Describes one registered event. endNotify defaults to true, so an end event is created unless it
 * is turned off.
 */
public class EventMessage {
	private String eventName = "";
	private String desc = "";
	private String type = "";
	private boolean endNotify = true;
	private long timeout = 0;
	private long infoTimeOut = 0;
	private HashMap initParams = new HashMap();

	public EventMessage() {
		super();
		init();
	}

	public EventMessage(String name) {
		super();
		this.eventName = name;
		init();
	}
	/**
	 * Both timeouts are read once at construction, so later configuration changes do not affect
	 * existing messages. infoTimeOut controls when run records are purged.
	 */
	private void init(){
		infoTimeOut = ConfigLoader.getEventInfoTimeout();
		timeout = ConfigLoader.getEventTimeout();
	}

	/**
	 * @return Returns the eventName.
	 */
	public String getEventName() {
		return eventName;
	}
	/**
	 * @param eventName The eventName to set.
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	/**
	 * @return Returns the desc.
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param desc The desc to set.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return Returns the endNotify.
	 */
	public boolean getEndNotify() {
		return endNotify;
	}
	/**
	 * @param endNotify The endNotify to set.
	 */
	public void setEndNotify(boolean endNotify) {
		this.endNotify = endNotify;
	}
	/**
	 * @return Returns the timeOut.
	 */
	public long getTimeout() {
		return timeout;
	}
	/**
	 * @param timeout The time out to set.
	 */
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	/**
	 * @return Returns the infoTimeOut.
	 */
	public long getInfoTimeOut() {
		return infoTimeOut;
	}
	/**
	 * @param infoTimeOut The infoTimeOut to set.
	 */
	public void setInfoTimeOut(long infoTimeOut) {
		this.infoTimeOut = infoTimeOut;
	}

	public HashMap getInitParams() {
		return initParams;
	}
	/**
	 * @param initParams The initParams to set.
	 */
	public void setInitParams(HashMap initParams) {
		this.initParams = initParams;
	}
	public Object getParam(String name){
		return initParams.get(name);
	}
	public void setParam(String name,Object value){
		// A null name or value is ignored without notice; a stored value cannot be cleared this
		// way.
		if(name == null || value == null)return ;
		initParams.put(name,value);
	}
}
