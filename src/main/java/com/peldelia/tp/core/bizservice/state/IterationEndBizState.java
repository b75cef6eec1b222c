/*
 * Advances the loop that has the same name as this state. It increments the step stored by
 * IterationBeginBizState and, while children remain, sets otherNext to the multiple target so the
 * body repeats. On the last child it pops the stack and drops the loop's entries, so normal
 * routing continues. With three children, steps 0 to 1 and 1 to 2 loop back, then 2 to 3 ends the
 * loop.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.util.automation.EosAutomationType;

import java.util.List;

import org.w3c.dom.Document;

public class IterationEndBizState extends BizState {
	public IterationEndBizState(EosAutomationType.ProcessType.PiStateType autoState) {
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
		if (para.iterNodeMap == null || para.iterStepMap == null || para.iterStack == null) {
			ProcessException pe = new ProcessException("in " + "\'" + iterName + "\'"
					+ " iteration ,iterationEnd run before iterationBegin");
			pe.setErrorCode("00030_biz");

			pe.setParameters(new Object[] { iterName });
			throw pe;
		}
		int currentStep = ((Integer) para.iterStepMap.get(iterName)).intValue();
		List list = (List) para.iterNodeMap.get(iterName);
		++currentStep;
		if (currentStep >= list.size()) {
			// pop removes the top name, which is taken to be this loop's name.
			para.iterStack.pop();
			para.iterNodeMap.remove(iterName);
			para.iterStepMap.remove(iterName);
		} else {
			para.iterStepMap.put(iterName, new Integer(currentStep));
			otherNext = Integer.parseInt(autoState.getNext().getMultipleTarget());
		}
		doEnd();
		return "1";
	}

}
