/*
 * Models a basic event: a name plus a Hashtable of named parameters that holds all event data,
 * including the event ID under $EOSEvent_ID and the notifier name under EOS_NOTIFIER_NAME.
 * setParam returns early on a null name or value, so neither is ever stored, and getParam with a
 * null name returns null. clone copies the table itself, so a copy's parameters can change
 * independently, though the values stay shared.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.core.api.event.EventInfo;
import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.event.util.EventUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 事件对象
 * </p>
 */
public class EOSEvent implements EventObject {

    /**
     * 保存着EOSEvent参数的Hashtable。
     */
    private Hashtable params = new Hashtable();

    /**
     * 事件名字
     */
    private String name = "";

    /**
     * 构造函数
     */
    public EOSEvent() {
    }

    /**
     * 构造函数
     * 
     * @param name
     *            事件名
     */
    public EOSEvent(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.event.EventObject#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * 设置事件名
     * 
     * @param name
     *            事件名
     */
    public void setName(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.event.EventObject#getParam(java.lang.String)
     */
    public Object getParam(String name) {
        if (name == null) {
            return null;
        } else {
            return params.get(name);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.event.EventObject#setParam(java.lang.String, java.lang.Object)
     */
    public void setParam(String name, Object value) {
        // Returning early keeps nulls out of the Hashtable, which would throw NullPointerException
        // on either. As a result, a parameter cannot be cleared by setting it to null.
        if (name == null || (value == null)) {
            return;
        } else {
            params.put(name, value);
        }
    }

    /**
     * 返回保存所有参数的Hashtable
     * 
     * @return 保存所有参数的Hashtable
     */
    public Hashtable getParams() {
        // Returns the live table rather than a copy, so changes made through it affect this event
        // directly.
        return params;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.event.EventObject#getParamNames()
     */
    public List getParamNames() {
        // Keys come in Hashtable enumeration order, which is not the insertion order.
        EventList names = new EventList();
        Enumeration enu = params.keys();
        while (enu.hasMoreElements()) {
            names.add(enu.nextElement());
        }
        return names;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.event.EventObject#createEventInfo()
     */
    public EventInfo createEventInfo() {
        return EventUtil.eventInfo(this);
    }

    /**
     * 返回一个对象的副本。 <BR>
     * 本方法通过调用Object的clone方法来实现一个对象的副本。 在实现的过程中，对于本EOSEvent对象内的Hashtable
     * 对象，调用它的clone方法，得到 参数的的一份拷贝。
     */
    public Object clone() {
        try {
            EOSEvent obj = (EOSEvent)super.clone();
            // super.clone copies only the reference to params, so the table is cloned here;
            // without this, setParam on a copy would also change the original.
            obj.params = (Hashtable)this.params.clone();
            return obj;
        }
        catch (CloneNotSupportedException e) {
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String mes = "[" + getName() + "]" + "\n";
        List names = getParamNames();
        String name = "";
        Object value = null;
        for (int i = 0; i < names.size(); i++) {
            name = (String)names.get(i);
            value = getParam(name);
            // Each parameter becomes one line such as $key = [value]$. For an event E with one
            // parameter a=1 the result is [E], a newline, then $a = [1]$ and a newline.
            mes = mes + "$" + name + " = " + "[" + value + "]$" + "\n";
        }
        return mes;
    }

    /**
     * 获取事件编号
     * 
     * @return 事件编号
     */
    public String getEventID() {
        return (String)getParam("$EOSEvent_ID");
    }

    /**
     * 获取事件所属Notifier的名字。
     * 
     * @return Notifier名字
     */
    public String getNotifierName() {
        return (String)getParam("EOS_NOTIFIER_NAME");
    }
}
