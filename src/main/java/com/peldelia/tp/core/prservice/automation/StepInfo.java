/*
 * Holds one step of a running automation flow and turns it into a "function" XML element. Callers
 * fill the fields through the setters, then call toXML with the document the element should belong
 * to. toXML writes the scalar fields as attributes, adds an input child, then a data child. The
 * data child holds SessionContext, RequestContext and BizContext elements, in that order. The
 * session and request documents are stored inside it as serialized text, not as nested nodes.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * HCI自动化流程运行栈里的元素
 */
public class StepInfo {

	private String autoName;
	private String nodeID;
	private String id;
	private String type;
	private String input;
	private RequestContext request;
	private SessionContext session;
	private String biz;
	private String name;
	private String returnCode;
	
	/**
	 * Returns null only when doc is null. Otherwise the element is created by doc but not
	 * attached, so the caller must append it. Every attribute is written even when its field is
	 * unset, because setAttr turns null into an empty string.
	 */
	public Element toXML(Document doc){
		if(doc==null) return null;
		Element element = doc.createElement("function");
		setAttr(element, "name", name);
		setAttr(element, "stateID", nodeID);
		setAttr(element, "callfrom", autoName);
		setAttr(element, "return", returnCode);
		setAttr(element, "id", "" + id);
		// The input child comes before data. Inside data the order is session, request, biz, so
		// code reading this XML by position depends on that order.
		Element input = inputElement(doc);
		if(input!=null) element.appendChild(input);
		Element data = doc.createElement("data");
		element.appendChild(data);
		Element session = sessionContextElement(doc);
		if(session!=null) data.appendChild(session);
		Element req = requestContextElement(doc);
		if(req!=null) data.appendChild(req);
		Element biz = bizContextElement(doc);
		if(biz!=null) data.appendChild(biz);
		return element;
	}
	
	public String getAutoName() {
		return autoName;
	}

	public void setAutoName(String autoName) {
		this.autoName = autoName;
	}

	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public RequestContext getRequest() {
		return request;
	}

	public void setRequest(RequestContext request) {
		this.request = request;
	}

	public SessionContext getSession() {
		return session;
	}

	public void setSession(SessionContext session) {
		this.session = session;
	}

	public String getBizContext() {
		return biz;
	}

	public void setBizContext(String bizContext) {
		this.biz = bizContext;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getID(){
		return id;
	}
	
	public void setID(String id){
		this.id = id;
	}

	public String getReturnCode(){
		return returnCode;
	}
	
	public void setReturnCode(String returnCode){
		this.returnCode = returnCode;
	}
	
	/**
	 * Writing "" instead of skipping a null value keeps the set of attributes the same for every
	 * step.
	 */
	private void setAttr(Element element, String name, String value){
		if(value == null) value = "";
		element.setAttribute(name, value);
	}
	
	/**
	 * The session document is flattened to a string with XmlUtil.doc2String and added as a text
	 * node, so its markup is escaped inside this element. If getDocument returns null or any
	 * exception is thrown, the stack trace is printed and the element is returned empty.
	 */
	private Element sessionContextElement(Document doc){
		Element element = doc.createElement("SessionContext");
		if(session!=null){
			try {
				Document cd = session.getDocument();
				if(cd!=null){
					String v = XmlUtil.doc2String(cd);
					Text t = doc.createTextNode(v);
					element.appendChild(t);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return element;
	}
	
	/**
	 * Works like sessionContextElement but uses the request context's document.
	 */
	private Element requestContextElement(Document doc){
		Element element = doc.createElement("RequestContext");
		if(request!=null){
			try {
				Document cd = request.getDocument();
				if(cd!=null){
					String v = XmlUtil.doc2String(cd);
					Text t = doc.createTextNode(v);
					element.appendChild(t);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return element;
	}
	
	/**
	 * The biz string is added as plain text, and the element is returned empty when biz is null.
	 */
	private Element bizContextElement(Document doc){
		Element element = doc.createElement("BizContext");
		if(biz!=null){
			try {
				Text text = doc.createTextNode(biz);
				element.appendChild(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return element;
	}
	
	/**
	 * The element is returned even when there is no input text, so the step XML always contains an
	 * input child.
	 */
	private Element inputElement(Document doc){
		Element input = doc.createElement("input");
		if(this.input!=null){
			try {
				Text text = doc.createTextNode(this.input);
				input.appendChild(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return input;
	}

}
