/*
 * Runs a configured business automata for an event through BizServiceCaller. For an ordinary
 * event, dispatch takes the request ID and input Document from the event's parameters, creating an
 * ID or an empty root/data document when missing. It then appends an EventInfo element under
 * /root/data, calls the automata and stores the returned Document as the event's result parameter.
 * For an EndNotifyEvent it instead builds a fresh document from the original input, the event's
 * EventInfo and each listener's stored result, and runs the same automata on it without keeping
 * the output.
 */
package com.peldelia.tp.core.event;

import com.peldelia.tp.common.logger.LogUtil;
import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.api.BizServiceCaller;
import com.peldelia.tp.core.api.BizServiceCallerFactory;
import com.peldelia.tp.core.api.BizServiceException;
import com.peldelia.tp.core.api.event.EOSEventException;
import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.event.util.EventUtil;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 触发业务组件自动机的Listener。
 * </p>
 */
public class EOSBizlogicListener extends EOSListener {

    /**
     * BizAutomata所在的包的包名。
     */
    private String packageName = null;

    /**
     * BizAutomata的名字。
     */
    private String automataName = null;

    /**
     * BizAutomata运行的UnitID。
     */
    private String unitID = null;

    /**
     * UnitIDType if UnitID use Express.
     */
    private String unitIDType = null;


    /**
     * 构造函数
     */
    public EOSBizlogicListener() {

    }

    /**
     * 构造函数
     *
     * @param name
     *            Listener的名字
     */
    public EOSBizlogicListener(String name) {
        super(name);
    }

    /**
     * 构造函数
     *
     * @param name
     *            Listener的名字
     * @param packageName
     *            BizAutomata所在的包的包名。
     * @param automataName
     *            BizAutomata的名字。
     * @param unitID
     *            BizAutomata运行的UnitID。
     * @param unitIDType
     *            UnitIDType if UnitID use Express.
     */
    public EOSBizlogicListener(String name, String packageName, String automataName, String unitID, String unitIDType) {
        super(name);
        this.automataName = automataName;
        this.packageName = packageName;
        this.unitID = unitID;
        this.unitIDType = unitIDType;
    }

    /**
     * 获取BizAutomata所在的包的包名。
     *
     * @return BizAutomata所在的包的包名
     */
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * 设置BizAutomata所在的包的包名。
     *
     * @param packageName
     *            BizAutomata所在的包的包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 获取BizAutomata的名字。
     *
     * @return BizAutomata的名字
     */
    public String getAutomataName() {
        return this.automataName;
    }

    /**
     * 设置BizAutomata的名字。
     *
     * @param automataName
     *            BizAutomata的名字
     */
    public void setAutomataName(String automataName) {
        this.automataName = automataName;
    }

    /**
     * 获取BizAutomata运行时的UnitID。
     *
     * @return BizAutomata运行时的UnitID
     */
    public String getUnitID() {
        return this.unitID;
    }

    /**
     * 设置BizAutomata运行时的UnitID。
     *
     * @param unitID
     *            BizAutomata运行时的UnitID
     */
    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    /**
     * 获取UnitIDType if UnitID use Express.
     *
     * @return UnitIDType if UnitID use Express
     */
    public String getUnitIDType() {
        return this.unitIDType;
    }

    /**
     * 设置UnitIDType if UnitID use Express.
     *
     * @param unitIDType
     *            UnitIDType if UnitID use Express.
     */
    public void setUnitIDType(String unitIDType) {
        this.unitIDType = unitIDType;
    }

    /**
     * 触发事件。 <BR>
     * 通过BizServiceCallerFactory获取BizServiceCaller，并且通过这个调用者
     * 执行BizAutomata。调用的同时，需要指定调用的包名，Automata名，调用的UnitID和本次调用的RequestID。<BR>
     * 本监听器会首先查看EventObject内是否存在着
     * 名为“$EOSBizlogicEvent_Signal_Request_ID”的属性，如果存在该属性，那么使用该属性的值作为 本次执行的RequestID，否则新生成一个。
     *
     * @param event
     *            EventObject对象
     * @return 始终为null
     * @throws Throwable
     */
    public String dispatch(EventObject event) throws Throwable {
        // 结束通知事件交给endNotifyHandle处理
        if (event instanceof EndNotifyEvent) {
            // End notifications take a separate path and never reach the input handling below.
            return endNotifyHandle(event);
        }

        // The signalling caller's request ID is reused so the automata run shares it; a new ID is
        // made only when the event carries none.
        String requestID = (String)event.getParam("$EOSBizlogicEvent_Signal_Request_ID");
        if (requestID == null) {
            requestID = LogUtil.createID();
        }

        // The Document from getParam is edited in place by appendEventInfo below, not copied.
        Document input = (Document)event.getParam("$EOSBizlogicEvent_Context");
        if (input == null) {
            input = createEmtpyInput();
        }

        // fetchUnitID can be overridden by a subclass; the base version returns the configured
        // unit ID unchanged.
        String theUnitID = fetchUnitID(this.unitID, unitIDType);
        if (Logger.isDebugEnabled(this)) {
            Logger.debug(this, "dispatch the event " + event.getName() + " : " + packageName + "; " + automataName
                + "; " + unitID + "; " + requestID);
            Logger.debug(this, "dispatch the event " + event.getName() + " input document : ["
                + XmlUtil.node2String(input) + "]");
        }
        // 在input document中增加事件信息
        appendEventInfo(input, event);
        Document result = callBizAutomata(packageName, automataName, theUnitID, requestID, input);
        if (Logger.isDebugEnabled(this)) {
            Logger.debug(this, "Result of callBizAutomata " + event.getName() + " result document : ["
                + XmlUtil.node2String(result) + "]");
        }
        // Stored under the key EOSBizlogicEvent.getResult reads. For an EOSEvent, setParam drops a
        // null value, so a null result leaves any earlier result in place.
        event.setParam("$EOSBizlogicEvent_Result", result);

        // Always null; the automata output travels back through the event parameter instead.
        return null;
    }

    /**
     * 在输入的Document中添加事件信息
     *
     * @param doc
     *            输入Document
     * @param event
     *            事件对象
     */
    private void appendEventInfo(Document doc, EventObject event) {
        // Only EOSBizlogicEvent carries the caller fields read below, so other event types get no
        // EventInfo element.
        if (!(event instanceof EOSBizlogicEvent)) {
            // 如果不是EOSBizlogicEvent及其子类对象，则忽略
            return;
        }
        EOSBizlogicEvent bizlogicEvent = (EOSBizlogicEvent) event;
        Element eventInfo = doc.createElement("EventInfo");
        // Any exception here, including a missing /root/data node, is swallowed by the catch
        // below. The automata then still runs, with EventInfo absent or only partly filled.
        try {
            Element data = (Element) XmlUtil.findNode(doc, "/root/data");
            data.appendChild(eventInfo);

            // These field names are what EventUtil.setFieldValue writes into the EventInfo
            // element, so renaming one changes what the automata receives.
            EventUtil.setFieldValue(eventInfo, "packageName", bizlogicEvent.getSignalPackageName());//$NON-NLS-1$
            EventUtil.setFieldValue(eventInfo, "autoName", bizlogicEvent.getSignalAutomataName());//$NON-NLS-1$
            EventUtil.setFieldValue(eventInfo, "unitID", bizlogicEvent.getSignalUnitID());//$NON-NLS-1$
            EventUtil.setFieldValue(eventInfo, "requestID", bizlogicEvent.getSignalRequestID());//$NON-NLS-1$
            EventUtil.setFieldValue(eventInfo, "eventName", bizlogicEvent.getName());//$NON-NLS-1$
            EventUtil.setFieldValue(eventInfo, "eventID", bizlogicEvent.getEventID());//$NON-NLS-1$
            EventUtil.setFieldValue(eventInfo, "notifier", bizlogicEvent.getNotifierName());//$NON-NLS-1$

        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * 创建空的输入Document
     *
     * @return 空输入Document
     * @throws XmlUtilException
     *             创建Document失败
     */
    private Document createEmtpyInput() throws XmlUtilException {
        // Builds the minimal root/data skeleton that appendEventInfo looks up, so an event without
        // a context still gets an EventInfo element.
        Document doc = XmlUtil.newDocument();
        doc.appendChild(doc.createElement("root"));
        XmlUtil.appendNode(doc, "root/data");
        return doc;
    }

    /**
     * Subclass hook; the base version does not consult unitIDType.
     */
    protected String fetchUnitID(String unitID, String unitIDType) {
        // TODO: Fetch UnitID by UnitID Express
        return unitID;
    }

    /**
     * endNotify方法用于处理EndNotifyEvent事件对象。<BR>
     * 根据结束通知事件创建输入Document，然后执行这个监听器配置的Automata。
     *
     * @param event
     *            将要结束的事件
     * @return 始终为null
     * @throws Exception
     *             处理事件时出现异常
     */
    public String endNotifyHandle(EventObject event) throws Exception {
        // dispatch guarantees an EndNotifyEvent through its instanceof check; a direct call with
        // any other type throws ClassCastException here.
        EndNotifyEvent endNotify = (EndNotifyEvent)event;
        Document doc = createEndNotifyInput(endNotify);

        // The request ID comes from the finished event's EventInfo, so this run shares the
        // original event's ID when one was recorded.
        String requestID = endNotify.getEventInfo().getRequestID();
        if (requestID == null) {
            requestID = LogUtil.createID();
        }

        if (Logger.isDebugEnabled(this)) {
            Logger.debug(this, "dispatch the end notify event " + event.getName() + " : " + packageName + "; "
                + automataName + "; " + unitID + "; " + requestID);
            Logger.debug(this, "dispatch the end notify event " + event.getName() + " input document : ["
                + XmlUtil.node2String(doc) + "]");
        }
        String theUnitID = fetchUnitID(this.unitID, this.unitIDType);
        // The output replaces doc only for the debug log below; unlike in dispatch, it is not
        // stored on the event.
        doc = callBizAutomata(packageName, automataName, theUnitID, requestID, doc);
        if (Logger.isDebugEnabled(this)) {
            Logger.debug(this, "Result of callBizAutomata " + event.getName() + " result document : ["
                + XmlUtil.node2String(doc) + "]");
        }

        return null;
    }

    /**
     * 创建EndNotify输入
     *
     * @param event
     *            结束通知事件
     * @return 输入Document
     * @throws EOSEventException
     *             生成输入Document失败
     * @throws XmlUtilException
     *             XML工具类使用失败
     */
    protected Document createEndNotifyInput(EndNotifyEvent event) throws EOSEventException, XmlUtilException {
        /*
           <root>
                <data>
                    <source data from input param>
                    <EventInfo>...</EventInfo>
                    <Result name=listenerName1>...</Result>
                    <Result name=listenerName2>...</Result>
                    ...
                </data>
            </root>
        */
        Document doc = XmlUtil.newDocument();
        Element root = doc.createElement("root");
        doc.appendChild(root);

        // Children go in a fixed order: source elements first, then a single fresh EventInfo
        // (source copies of it are skipped), then one Result per listener, as sketched above.
        Element dataNode = (Element) XmlUtil.appendNode(root, "/root/data");

        // 添加原始输入参数
        appendSource(dataNode, event);

        // 添加EventInfo信息
        dataNode.appendChild(event.getEventInfo().toElement(dataNode.getOwnerDocument()));
        // 用事件的notifier名称设置EventInfo中的notifier
        XmlUtil.setNodeValue(dataNode, "data/EventInfo/notifier", event.getNotifierName());

        // 添加每个调用阿自动机的结果
        appendListenerResult(dataNode, event);
        

        // Returns a new document; the event's own documents are only read, and their nodes are
        // imported as deep copies.
        return doc;
    }

    /**
     * 添加各个监听器的结果
     *
     * @param dataNode
     *            data节点
     * @param event
     *            结束通知事件
     * @throws XmlUtilException
     *             XML工具类使用失败
     */
    private void appendListenerResult(Element dataNode, EndNotifyEvent event) throws XmlUtilException {
        // 添加每个调用阿自动机的结果
        Hashtable result = (Hashtable) event.getParam("$EOSEvent_Result");
        String listenerName = null;
        Hashtable listenerResult = null;
        Document listenerDocument = null;
        Element listenerRoot = null;
        Node tmp = null;
        // Names follow Hashtable enumeration order, so Result elements have no fixed order. A
        // listener with no result Document, or one with no root element, gets no Result element.
        for (Enumeration names = result.keys(); names.hasMoreElements();) {
            listenerName = (String) names.nextElement();
            listenerResult = event.getListenerResult(listenerName);
            listenerDocument = (Document) listenerResult.get("$EOSBizlogicEvent_Result");
            if (null == listenerDocument) {
                continue;
            }
            listenerRoot = listenerDocument.getDocumentElement();
            if (null == listenerRoot) {
                continue;
            }
            // 为每个Result节点添加name属性
            Element resultNode = (Element) XmlUtil.appendNode(dataNode, "data/Result", "name", listenerName);
            resultNode = (Element) XmlUtil.findNode(resultNode, "data/Result");
            // 把Result节点引入到data中
            tmp = dataNode.getOwnerDocument().importNode(listenerRoot, true);
            XmlUtil.appendNode(resultNode, tmp);
        }
    }

    /**
     * 把原始的输入参数作为data的字节点
     *
     * @param dataNode
     *            data节点
     * @param event
     *            结束通知事件
     * @throws XmlUtilException
     *             XML工具类使用失败
     */
    private void appendSource(Element dataNode, EndNotifyEvent event) throws XmlUtilException {
        // The original input is read under the same context key that dispatch uses for the input
        // Document.
        Document sourceDocument = (Document) event.getSourceParam("$EOSBizlogicEvent_Context");
        Node tmp = null;
        // 把原始参数作为data的子节点
        tmp = XmlUtil.findNode(sourceDocument, "/root/data");
        // When the source has no /root/data, no source elements are copied and the document
        // carries only EventInfo and results.
        if (tmp == null) {
            return;
        } else {
            NodeList nodeList = tmp.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                tmp = nodeList.item(i);
                // Text, comments and other non-element children, such as whitespace between
                // elements, are skipped.
                if (tmp.getNodeType() != Node.ELEMENT_NODE) {
                    // 只添加元素节点
                    continue;
                } else {
                    // The source EventInfo is dropped because createEndNotifyInput adds a fresh
                    // one; copying both would give two EventInfo elements.
                    if (tmp.getNodeName().equals("EventInfo")) {
                        // 不要eventinfo节点
                        continue;
                    } else {
                        // 导入节点为自己所有
                        tmp = dataNode.getOwnerDocument().importNode(tmp, true);
                        dataNode.appendChild(tmp);
                    }
                }
            }
        }
    }

    /**
     * Call biz automata
     * 
     * @param packageName
     *            Automata所属包名
     * @param automataName
     *            Automata名称
     * @param unitID
     *            UniTID
     * @param requestID
     *            RequestID
     * @param input
     *            Automata输入
     * @return Automata输出
     * @throws BizServiceException
     *             调用反生异常
     */
    protected Document callBizAutomata(String packageName, String automataName, String unitID, String requestID,
            Document input) throws BizServiceException {
        // A new caller is made for each call and bound to the package, unit ID and request ID; the
        // automata name is passed only to implement.
        BizServiceCaller caller = BizServiceCallerFactory.newInstance(packageName, unitID, requestID);
        return caller.implement(automataName, input);
    }

}
