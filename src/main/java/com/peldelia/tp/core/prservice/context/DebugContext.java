/*
 * Holds the XML debug data of a use case as an EOSTPDebugData document, with controlData, runData
 * and returnData sections, and exposes it through typed getters and setters. Both constructors
 * load the document into the inherited doc and then make sure runData has subBizServiceInput and
 * subBizServiceOutput containers, because setNextUseCaseInput and setUseCaseResult append their
 * data into those containers. Session and request data go in and out as SessionContext and
 * RequestContext objects. The incoming objects are deep-copied into doc, and the outgoing ones are
 * built from nodes found in doc.
 */
package com.peldelia.tp.core.prservice.context;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.config.EOSAppConfiguration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * 功能  : 用例调试时会用到的一些数据，作为DebugService的输入输出
 */
public class DebugContext extends Context {

    /**
     * Starts with the configured default application ID for every new instance and is kept apart
     * from the XML document, so it changes only through setAppID.
     */
    private String appID = EOSAppConfiguration.getDefaultAppID();
    
    /**
     * These relative paths go to the base class's getValue, setValue and removeNode. Direct
     * XmlUtil.findNode calls in this class use absolute paths that start at /EOSTPDebugData.
     */
    private static final String XPath_CurrentStateID ="returnData/currentStateId";
    
    //用例的alias
    private static final String XPath_AutoName = "controlData/autoName";
    
    //RequestID
    private static final String XPath_RequestID = "controlData/requestID";
    
    //单元编号
    private static final String XPath_UnitID = "controlData/unitID";
    
    //起始状态ID
    private static final String XPath_StartStateID = "controlData/startStateID";
    
    //会话数据
    private static final String XPath_SessionContext = "runData/SessionContext";
    
    //请求数据
    private static final String XPath_RequestContext = "runData/RequestContext";
    
    //用例输入数据XML
    private static final String XPath_SubBizServiceInput = "runData/subBizServiceInput/inputData";
    
    //用例输出数据XML
    private static final String XPath_SubBizServiceOutput = "runData/subBizServiceOutput/outputData";
    
    //返回数据代码
    private static final String XPath_ReturnCode = "returnData/returnCode";
    
    //下一个状态编号
    private static final String XPath_NextStateId = "returnData/nextStateId";
    
    private static final String XPath_Exception = "returnData/exception";
    
    /**
     * Parses the given XML text and adds any missing runData containers. The document must have an
     * /EOSTPDebugData/runData element, because the new containers are appended to the node found
     * at that path.
     */
    public DebugContext(String contextData) throws Exception {
        super("EOSTPDebugData");
        doc = XmlUtil.parseString(contextData);
        // A container that already exists is kept as it is, so input that already carries data
        // under subBizServiceInput or subBizServiceOutput keeps that data.
        Node subBizServiceInput = XmlUtil.findNode(doc, "/EOSTPDebugData/runData/subBizServiceInput");
        if(subBizServiceInput == null){
            Element subBizServiceInputNode = doc.createElement("subBizServiceInput");
            XmlUtil.findNode(doc, "/EOSTPDebugData/runData").appendChild(subBizServiceInputNode);
        }
        
        Node subBizServiceOutput = XmlUtil.findNode(doc, "/EOSTPDebugData/runData/subBizServiceOutput");
        if(subBizServiceOutput == null){
            Element subBizServiceOutputNode = doc.createElement("subBizServiceOutput");
            XmlUtil.findNode(doc, "/EOSTPDebugData/runData").appendChild(subBizServiceOutputNode);
        }
    }

    /**
     * Fills the base context from the given document's root element and not from text, then adds
     * the same runData containers as the string constructor.
     */
    public DebugContext(Document dom) throws Exception {
        super("EOSTPDebugData");
        super.setNodeListFromParent("", dom.getDocumentElement());
        Node subBizServiceInput = XmlUtil.findNode(doc, "/EOSTPDebugData/runData/subBizServiceInput");
        if(subBizServiceInput == null){
            Element subBizServiceInputNode = doc.createElement("subBizServiceInput");
            XmlUtil.findNode(doc, "/EOSTPDebugData/runData").appendChild(subBizServiceInputNode);
        }
        
        Node subBizServiceOutput = XmlUtil.findNode(doc, "/EOSTPDebugData/runData/subBizServiceOutput");
        if(subBizServiceOutput == null){
            Element subBizServiceOutputNode = doc.createElement("subBizServiceOutput");
            XmlUtil.findNode(doc, "/EOSTPDebugData/runData").appendChild(subBizServiceOutputNode);
        }
    }
    
    /**
     * @return Returns the appID.
     */
    public String getAppID() {
        return appID;
    }
    /**
     * @param appID The appID to set.
     */
    public void setAppID(String appID) {
        this.appID = appID;
    }
    
    public void setCurrentStateID(String currentStateID){
    	super.setValue(XPath_CurrentStateID, currentStateID, true);
    }
    /**
     * @return Returns the autoName.
     */
    public String getAutoName() {
        // Control values are trimmed so that whitespace around the text in the XML does not get
        // through. A missing node gives null, not an empty string.
        String autoName = getValue(XPath_AutoName);
        if(autoName == null){
            return null;
        }
        return autoName.trim();
    }
    
    /**
     * 获取请求ID
     * @return Returns the request id
     */
    public String getRequestID(){
        String reqID = getValue(XPath_RequestID);
        if(reqID == null){
            return null;
        }
        return reqID.trim();
    }
    
    public void setRequestID(String requestID){
        super.setValue(XPath_RequestID,requestID,true);
    }

    
    /**
     * 返回 unitID
     */
    public String getUnitID() {
        String unitID = getValue(XPath_UnitID);
        if(unitID == null){
            return null;
        }
        return unitID.trim();
    }
    
    public String getStartStateID() {
        String startStateID = getValue(XPath_StartStateID);
        if(startStateID == null){
            return null;
        }
        return startStateID.trim();
    }
    
    public void setStartStateID(String startID) {
        setValue(XPath_StartStateID,startID,true);
    }
    
    /**
     * Builds a SessionContext from the EOSSession element under runData/SessionContext. If the
     * lookup throws, or the element is absent, an empty SessionContext is returned instead.
     */
    public SessionContext getSessionContext(){
        SessionContext sessionContext = new SessionContext();
        Node sessionNode;
        try {
            sessionNode = XmlUtil.findNode(doc,"/EOSTPDebugData/runData/SessionContext/EOSSession");
        } catch (XmlUtilException e) {
            e.printStackTrace();
            return sessionContext;
        }
        if(sessionNode != null){
            sessionContext.setNodeListFromParent("",sessionNode);
        }
        return sessionContext;
    }
    
    /**
     * Replaces the stored session. The old SessionContext node is removed and a new one is
     * appended under runData, so runData ends with SessionContext after this call.
     */
    public void setSessionContext(SessionContext sessionContext) throws Exception{
        removeNode(XPath_SessionContext);
        
        Element sessionNode = doc.createElement("SessionContext");
        Node runData =XmlUtil.findNode(doc, "/EOSTPDebugData/runData");
        runData.appendChild(sessionNode);
        
        // importNode is needed because DOM nodes owned by another document cannot be appended to
        // doc directly. Cloning deeply first leaves the caller's document untouched.
        Element session = (Element)doc.importNode(sessionContext.getDocument().getDocumentElement().cloneNode(true),true);
        sessionNode.appendChild(session);   
    }
    
    
    /**
     * The returned RequestContext gets a LogContext filled from this context's controlData: the
     * trimmed requestID, autoName as the request name, and the fixed module "PR".
     */
    public RequestContext getRequestContext(){
        RequestContext reqContext = new RequestContext();
        LogContext logctxt = new LogContext();
        logctxt.clear();
        logctxt.setRequestID(getRequestID());
        logctxt.setRequestName(getAutoName());
        logctxt.setModual("PR");
        reqContext.setLogctxt(logctxt);
        
        Node requestNode;
        try {
            // The request data is read from the root element under runData/RequestContext, the
            // same shape that setRequestContext writes when the caller's root element is named
            // root.
            requestNode = XmlUtil.findNode(doc,"/EOSTPDebugData/runData/RequestContext/root");
        } catch (XmlUtilException e) {
            e.printStackTrace();
            return reqContext;
        }
        reqContext.setNodeListFromParent("",requestNode);
        return reqContext;
    }
    
    /**
     * Replaces the stored request data in the same way setSessionContext does, appending a new
     * RequestContext node with a deep copy of the given context's root element under runData.
     */
    public void setRequestContext(RequestContext reqContext) throws Exception{
        removeNode(XPath_RequestContext);
        
        Element reqNode = doc.createElement("RequestContext");
        Node runData =XmlUtil.findNode(doc, "/EOSTPDebugData/runData");
        runData.appendChild(reqNode);
        
        Element req = (Element)doc.importNode(reqContext.getDocument().getDocumentElement().cloneNode(true),true);
        reqNode.appendChild(req);   
    }
    
    /**
     * Only the inputData child is removed and rebuilt, so the subBizServiceInput container must
     * already exist. The constructors guarantee that.
     */
    public void setNextUseCaseInput(Document inputDom) throws Exception{
        removeNode(XPath_SubBizServiceInput);

        
        Element inputData = doc.createElement("inputData");
        Node subBizServiceInput =XmlUtil.findNode(doc, "/EOSTPDebugData/runData/subBizServiceInput");
        subBizServiceInput.appendChild(inputData);
        
        // The whole root element of inputDom is copied under inputData. For example, a root
        // <order> ends up at runData/subBizServiceInput/inputData/order.
        Element in = (Element)doc.importNode(inputDom.getDocumentElement().cloneNode(true),true);
        inputData.appendChild(in);
    }
    
    /**
     * Mirrors setNextUseCaseInput for the output side: the result document's root element is
     * copied into a fresh outputData element inside subBizServiceOutput.
     */
    public void setUseCaseResult(Document result) throws Exception{
        removeNode(XPath_SubBizServiceOutput);
        
        Element outputData = doc.createElement("outputData");
        Node subBizServiceOutput =XmlUtil.findNode(doc, "/EOSTPDebugData/runData/subBizServiceOutput");
        subBizServiceOutput.appendChild(outputData);
        
        Element out = (Element)doc.importNode(result.getDocumentElement().cloneNode(true),true);
        outputData.appendChild(out);

    }
    
    /**
     * Writes the given string as the returnCode under returnData, even though the parameter is
     * named returnData.
     */
    public void setReturnData(String returnData){
        super.setValue(XPath_ReturnCode, returnData, true);
    }
    
    public void setNextStateId(String nextStateId){
        super.setValue(XPath_NextStateId, nextStateId, true);
    }
    
    public String getNextStateId(){
        String nextStateID = super.getValue(XPath_NextStateId);
        if(nextStateID == null){
            return null;
        }
        return nextStateID.trim();
    }
    
    /**
     * 设置异常发生的状态编号
     * @param exceptionStateId
     * @param exceptionStackTrace
     */
    public void setException(String exceptionStateId,String exceptionStackTrace){
        // The two values go into separate children of returnData/exception, stateId and
        // stackTrace, so the failing state and its trace can be read independently.
        super.setValue(XPath_Exception + "/stateId" , exceptionStateId, true);
        super.setValue(XPath_Exception + "/stackTrace", exceptionStackTrace, true);
    }
    
    
    /**
     * Manual check: builds one context from an XML file at a fixed local path and another from
     * inline text. The inline runData already has both containers, so the constructor adds nothing
     * to it. It then prints the session read from the first context and the second document after
     * setting its return code.
     */
    public static void main(String[] args) throws Exception{
        Document dom = XmlUtil.parseFile("D:/EOS30/test/debugContext.xml");
        DebugContext dct = new DebugContext(dom);
        StringBuffer sb = new StringBuffer();
        sb.append("<EOSTPDebugData>");
        sb.append("<controlData>");
        sb.append("<autoName>packageName.useCaseName</autoName>");
        sb.append("<requestID>12</requestID>");
        sb.append("<unitID>0</unitID>");
        sb.append("<startStateID>3</startStateID>");
        sb.append("</controlData>");
        
        sb.append("<runData>");
        sb.append("<SessionContext/>");
        sb.append("<subBizServiceInput/>");
        sb.append("<subBizServiceOutput/>");
        sb.append("</runData>");
        
        sb.append("<returnData>");
        sb.append("<returnCode>www</returnCode>");
        sb.append("</returnData>");
        
        sb.append("</EOSTPDebugData>");
        DebugContext dct2 = new DebugContext(sb.toString());
        SessionContext st = dct.getSessionContext();
        System.out.println("st == " + XmlUtil.doc2String(st.getDocument()));
        dct2.setReturnData("sreturndata");
        System.out.println("dct2 == " + XmlUtil.doc2String(dct2.getDocument()));
    }

}
