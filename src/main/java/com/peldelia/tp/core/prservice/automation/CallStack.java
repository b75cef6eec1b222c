/*
 * Keeps a separate stack of StepInfo entries for each thread, keyed by the thread's name in one
 * static map. Nested service calls push and pop their steps, and the current chain can be rendered
 * as XML. All methods synchronize on the class, and a thread's stack stays in the map until
 * removeCall drops it.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.common.xml.XmlUtil;

import java.util.HashMap;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 服务调用堆栈，保存线程对应的服务调用堆栈。
 */


public class CallStack {

	private static HashMap stacks = new HashMap();

	/**
	 * 将服务调用过程压栈
	 * @param si
	 */
	public synchronized static void pushCall(StepInfo si) {
		String tid = Thread.currentThread().getName();
		Stack st = (Stack) stacks.get(tid);
		if (st == null) {
			st = new Stack();
			stacks.put(tid, st);
		}
		st.push(si);
	}
	
	/**
	 * 将服务调用过程弹出
	 * @return
	 */
	public synchronized static StepInfo popCall() {
		StepInfo si = null;
		String tid = Thread.currentThread().getName();
		Stack st = (Stack) stacks.get(tid);
		// Popping an absent or empty stack returns null rather than throwing.
		if (st != null && st.size()>0) {
			si = (StepInfo) st.pop();
		}
		return si;
	}

	/**
	 * 清空当前线程的服务调用堆栈
	 * @return
	 */
	public synchronized static Stack removeCall() {
		String tid = Thread.currentThread().getName();
		return (Stack)stacks.remove(tid);
	}

	/**
	 * 获取服务调用堆栈
	 * @return
	 */
	public synchronized static String getCallStack() {
		String tid = Thread.currentThread().getName();

		Stack st = (Stack) stacks.get(tid);
		if (st == null) {
			return null;
		}
		Document doc = null;
		try {
			doc = XmlUtil.parseString("<CallStack></CallStack>");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (doc==null) {
			return null;
		}
		int count = st.size();
		// Walking from the last index down puts the most recent call first in the XML. A null
		// return from this method means either that the thread has no stack or that the parse
		// failed.
		for (int i=count-1;i>=0;i--) {
			StepInfo stepInfo = (StepInfo)st.get(i);
			Element element = stepInfo.toXML(doc);
			doc.getDocumentElement().appendChild(element);
		}
		return XmlUtil.node2String(doc);
	}


	
}
