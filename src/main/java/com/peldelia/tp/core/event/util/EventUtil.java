package com.peldelia.tp.core.event.util;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.event.EventInfo;
import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.event.EOSEvent;
import com.peldelia.tp.core.event.EndNotifyEvent;

import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 事件系统需要的支持方法。<br>
 * 包括事件信息的相关方法，事件封装类和事件名称制造方法等。<br>
 */
public class EventUtil {

    /**
     * 生成event的事件信息
     * @param event 事件对象
     * @return 事件信息对象
     */
    public EventInfo createEventInfo(EventObject event) {
        if (event instanceof EOSEvent) {
            return ((EOSEvent)event).createEventInfo();
        }
        return eventInfo(event);
    }

    /**
     * 事件监听结束需要通知的事件
     * @param eventInfo 事件信息对象
     * @param result 结果
     * @return 结束通知事件对象
     */
    public EndNotifyEvent createEndNotifyEvent(EventInfo eventInfo, Hashtable result) {
        EventObject event = eventInfo.getSourceObject();
        if (event instanceof EndNotifyEvent) {
            return null;
        }

        EndNotifyEvent endNotify = new EndNotifyEvent();
        endNotify.setName(endNotifyEventName(event.getName()));
        endNotify.setEventInfo(eventInfo);
        endNotify.setSource(getEventParams(event));
        endNotify.setResult(result);

        return endNotify;
    }

    /**
     * 取得event的所有参数
     * @param event event事件对象
     * @return event所有参数的哈希表，记录了参数<名称,值>关系
     */
    public Hashtable getEventParams (EventObject event) {
        if (event instanceof EOSEvent) {
            return ((EOSEvent)event).getParams();
        }

        Hashtable values = new Hashtable();
        List names = event.getParamNames();
        int len = names.size();
        String name = null;
        for (int i = 0; i < len; i++) {
            name = (String)names.get(i);
            values.put(name, event.getParam(name));
        }

        return values;
    }

    /**
     * 由事件的名称拼出结束事件的名称
     * @param eventName 事件的名称
     * @return 事件结束监听的事件名称
     */
    public String endNotifyEventName (String eventName) {
        String endName = null;
        if (eventName.equals("allEndEvents") || eventName.equals("allEvents"))
            endName = "allEndEvents";
        else
            endName = "$EOSEndEvent_".concat(eventName);
        return endName;
    }
	
	// create a event information
    /**
     * 生成event的事件信息
     * @param event event对象
     * @return event的事件信息
     */
    public static EventInfo eventInfo(EventObject event) {
        EventInfo info = new EventInfo();
        info.setEventName(event.getName());
        info.setSignalTime(System.currentTimeMillis());
        info.setSourceObject(event);
        info.setStatus(EventInfo.EVENT_STATUS_WAITING);
        info.setThreadID(Thread.currentThread().toString());

        return info;
    }
    
  
    /**
     * Clone a object. A Document is copied deeply into a new Document; other objects are returned as they are.
     * @param obj
     * @return
    */
    public static Object cloneObject (Object obj)
    {
    	if ( obj == null )
    		return null;
    	if ( obj instanceof Document ) 
    	{
    		Document newDoc = XmlUtil.newDocument();
    		Node root = ((Document)obj).getDocumentElement();
    		Node newRoot = newDoc.importNode(root, true);
    		newDoc.appendChild(newRoot);
    		return newDoc;
    	}
    	return obj;
    }
    
	/**
	 * 判断begin时间开始，经历了timeout时间后是否已经过期。
	 * @param begin
	 * @param timeout
	 * @return
	 */
	public boolean isExpire(long begin ,long timeout) 
	{	
		long now = System.currentTimeMillis();
		if(begin + timeout < now ) 
		{
			return true;
		}
		return false;
	}

    /**
     * alter the string to boolean expression. if string format error,
     * it return the default. the string's format is "true" or "false".
     * @param str 需要处理的字符串
     * @param defaultValue 默认值
     * @return  boolean表达式
     */
    public boolean parseBooleanString(String str, boolean defaultValue) {
        if (str == null)
            return defaultValue;
        try {
            if (str.equals("true"))
                return true;
            else
                if (!str.equals("false"))
                    return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
        return false;
    }
    
	/**
	 * 设置entity下名为field的子元素的文本内容，子元素不存在时新建。
	 * @param entity 父元素
	 * @param field 子元素名称
	 * @param value 文本内容
	 * @return 子元素
	 */
	public static Element setFieldValue(Element entity, String field, String value) {
		Element fieldNode = getLowElementByName(entity, field);
		if (fieldNode == null) {
			fieldNode = entity.getOwnerDocument().createElement(field);
			entity.appendChild(fieldNode);
		}
		setElementValue(fieldNode, value);
		
		return fieldNode;
	}
	
	/**
	 * 设置Element的文本内容。
	 * @param anElement Element对象
	 * @param aValue 文本内容
	 */
	public static void setElementValue(Element anElement, String aValue){
		Node node = anElement.getFirstChild();
		if(node == null){
			if(aValue == null)
				return;
			node = anElement.getOwnerDocument().createTextNode(aValue);
			anElement.appendChild(node);			
		}
		else{
			if(aValue == null)
				anElement.removeChild(node);
			else
				node.setNodeValue(aValue);
		}
	}
	
	/**
	 * 返回给定父元素下的第一个名称与参数相同的子元素
	 * @param anElement 给定父元素
	 * @param aName 指定名称的子元素
	 * @return 元素对象
	 */
	public static Element getLowElementByName(Element anElement, String aName) {
		NodeList nodeList = anElement.getChildNodes();
		int len = nodeList.getLength();
		for (int i = 0; i < len; i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(aName))
				return (Element)node;
		}
		return null;		
	}

}
