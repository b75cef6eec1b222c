/*
 * Holds the data of a business-logic event in the parameter table inherited from EOSEvent, under
 * fixed $EOSBizlogicEvent_ keys: the signalling caller's package, automata name, unit ID and
 * request ID, plus an input context and an output result Document. EOSBizlogicListener reads the
 * context and request ID by these same literal keys and writes the result back, so the key strings
 * must stay identical in both classes. createEventInfo adds the caller fields onto the base
 * EventInfo.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.core.api.event.EventInfo;

import org.w3c.dom.Document;

/**
 * Bizlogic（业务组件）类型的事件对象
 * </p>
 */
public class EOSBizlogicEvent extends EOSEvent {

    /**
     * 构造函数
     */
    public EOSBizlogicEvent() {

    }

    /**
     * 构造函数
     * 
     * @param name
     *            事件名
     */
    public EOSBizlogicEvent(String name) {
        super(name);
    }

    /**
     * 获取signal调用者的包名。
     * 
     * @return signal调用者包名
     */
    public String getSignalPackageName() {
        // The cast assumes this key only ever holds a String; null comes back when nothing was
        // set.
        return (String)getParam("$EOSBizlogicEvent_Signal_Package_Name");
    }

    /**
     * 设置signal调用者的包名。
     * 
     * @param signalPackageName
     *            signal调用者的包名
     */
    public void setSignalPackageName(String signalPackageName) {
        // setParam ignores a null value, so passing null keeps any earlier package name instead of
        // clearing it.
        setParam("$EOSBizlogicEvent_Signal_Package_Name", signalPackageName);
    }

    /**
     * 获取signal调用者的Automata名字。
     * 
     * @return signal调用者Automata名字
     */
    public String getSignalAutomataName() {
        return (String)getParam("$EOSBizlogicEvent_Signal_Automata_Name");
    }

    /**
     * 设置signal调用者的Automata名字。
     * 
     * @param signalAutomataName
     *            signal调用者的Automata名字
     */
    public void setSignalAutomataName(String signalAutomataName) {
        setParam("$EOSBizlogicEvent_Signal_Automata_Name", signalAutomataName);
    }

    /**
     * 获取signal调用者的UnitID。
     * 
     * @return UnitID
     */
    public String getSignalUnitID() {
        return (String)getParam("$EOSBizlogicEvent_Signal_UnitID");
    }

    /**
     * 设置signal调用者的UnitID。
     * 
     * @param signalUnitID
     *            UnitID
     */
    public void setSignalUnitID(String signalUnitID) {
        setParam("$EOSBizlogicEvent_Signal_UnitID", signalUnitID);
    }

    /**
     * 获取signal调用者的RequestID。
     * 
     * @return signal调用者的RequestID
     */
    public String getSignalRequestID() {
        return (String)getParam("$EOSBizlogicEvent_Signal_Request_ID");
    }

    /**
     * 设置signal调用者的RequestID。
     * 
     * @param signalRequestID
     *            signal调用者的RequestID
     */
    public void setSignalRequestID(String signalRequestID) {
        setParam("$EOSBizlogicEvent_Signal_Request_ID", signalRequestID);
    }

    /**
     * 获取本事件的context。
     * 
     * @return 本事件的context
     */
    public Document getContext() {
        return (Document)getParam("$EOSBizlogicEvent_Context");
    }

    /**
     * 设置本事件的context。
     * 
     * @param context
     *            本事件的context
     */
    public void setContext(Document context) {
        // A null context is ignored and the earlier one, if any, remains, so this setter cannot
        // remove a context.
        if (context != null) {
            setParam("$EOSBizlogicEvent_Context", context);
        }
    }

    /**
     * 获取Automata的执行的结果
     * 
     * @return Automata的执行的结果
     */
    public Document getResult() {
        return (Document)getParam("$EOSBizlogicEvent_Result");
    }

    /*
     * 设置Automata的执行的结果。
     */
    public void setResult(Document result) {
        // As with the context, a null result leaves any earlier result in place.
        if (result != null) {
            setParam("$EOSBizlogicEvent_Result", result);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.core.api.event.EventObject#createEventInfo()
     */
    public EventInfo createEventInfo() {
        // Copies each caller field that is present onto the base EventInfo, leaving the others as
        // EventUtil.eventInfo set them. For example, with only the request ID R1 set, the info
        // gets requestID R1 while its package, automata and unit fields are untouched. The context
        // and result Documents are not copied.
        EventInfo info = super.createEventInfo();
        String value = null;
        value = (String)getParam("$EOSBizlogicEvent_Signal_Request_ID");
        if (value != null) {
            info.setRequestID(value);
        }
        value = (String)getParam("$EOSBizlogicEvent_Signal_Package_Name");
        if (value != null) {
            info.setSignalPackageName(value);
        }
        value = (String)getParam("$EOSBizlogicEvent_Signal_Automata_Name");
        if (value != null) {
            info.setSignalAutomataName(value);
        }
        value = (String)getParam("$EOSBizlogicEvent_Signal_UnitID");
        if (value != null) {
            info.setSignalUnitID(value);
        }
        return info;
    }

}
