/*
 * Terminal step: it keeps the data context, log context and monitor message, records itself in the
 * monitor through doStart and returns "0". It does not set para or call doEnd, so the parameters
 * are not cleared.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.util.automation.EosAutomationType;

import org.w3c.dom.Document;

public class EndBizState extends BizState {
	public EndBizState(EosAutomationType.ProcessType.PiStateType autoState) {
		super(autoState);
	}

	@Override
	public String invoke(Document dataContext, EOSParameter para, LogContext myLogContext, RunTimeMessage mesg)
			throws ProcessException {
		this.dataContext = dataContext;
		this.myLogContext = myLogContext;
		this.mesg = mesg;
		doStart();
		returnCode = "0";
		return returnCode;
	}
}
