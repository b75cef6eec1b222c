/*
 * Opens a loop over the child nodes of the node found at the action XPath. It stores the child
 * list and step 0 under the state's name in para and pushes the name onto para.iterStack, where
 * IterationEndBizState later advances the step. An empty child list forces the multiple target
 * through otherNext, so the loop body is skipped.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.bizservice.util.BizContextUtil;
import com.peldelia.tp.core.bizservice.util.XPathUtil;
import com.peldelia.tp.core.util.automation.EosAutomationType;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class IterationBeginBizState extends BizState {
	public IterationBeginBizState(EosAutomationType.ProcessType.PiStateType autoState) {
		super(autoState);
	}

	@Override
	public String invoke(Document dataContext, EOSParameter para, LogContext myLogContext, RunTimeMessage mesg)
			throws ProcessException {
		this.myLogContext = myLogContext;
		this.dataContext = dataContext;
		this.para = para;
		this.mesg = mesg;
		doStart();
		String iterName = autoState.getName();
		// Returning to a begin state whose name is already on top of the stack keeps the running
		// loop's list and step instead of restarting it, and skips doEnd.
		if (para.iterStack != null && para.iterStack.size() > 0
				&& ((String) para.iterStack.peek()).equals(iterName)) {
			return "1";
		}

		String xPath = autoState.getAction().getValue();
		xPath = XPathUtil.checkRoot(xPath);
		Node iterNode = null;
		try {
			iterNode = XmlUtil.findNode(dataContext, xPath);
		} catch (Exception e) {
			ProcessException pe = new ProcessException(e);
			pe.setErrorCode("00028_biz");

			pe.setParameters(new Object[] { iterName, xPath });
			throw pe;
		}
		// XPath errors raise 00028_biz and a missing node raises 00029_biz.
		if (iterNode == null) {
			ProcessException pe = new ProcessException("Iteration " + "\'" + iterName + "\'" + " Xpath " + "\'"
					+ xPath + "\'" + " cann't locate node!");
			pe.setErrorCode("00029_biz");

			pe.setParameters(new Object[] { iterName, xPath });
			throw pe;
		}
		List childList = BizContextUtil.getChildNodeList(iterNode);

		// Created on first use, so nested loops share the same maps and stack, each keyed by its
		// loop name.
		if (para.iterNodeMap == null) {
			para.iterNodeMap = new HashMap();
		}
		if (para.iterStepMap == null) {
			para.iterStepMap = new HashMap();
		}
		if (para.iterStack == null) {
			para.iterStack = new Stack();
		}
		para.iterNodeMap.put(iterName, childList);
		para.iterStepMap.put(iterName, new Integer(0));
		para.iterStack.push(iterName);
		if (childList.size() == 0) {
			otherNext = Integer.parseInt(autoState.getNext().getMultipleTarget());
		}
		doEnd();
		return "1";
	}
}
