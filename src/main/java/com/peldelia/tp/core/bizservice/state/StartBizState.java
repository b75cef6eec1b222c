/*
 * Start marker whose invoke does nothing: it keeps no context, records no monitor data and returns
 * null, so returnCode stays null and any returnCode comparison case in getNextStateId throws
 * 00027_biz.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.util.automation.EosAutomationType;

import org.w3c.dom.Document;

public class StartBizState extends BizState {

	public StartBizState(EosAutomationType.ProcessType.PiStateType autoState) {
		super(autoState);
	}

	public String invoke(Document dataContext, EOSParameter para,
			LogContext myLogContext, RunTimeMessage mesg)
			throws ProcessException {

		return null;
	}

}
