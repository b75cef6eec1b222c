/*
 * Carries out one state of a parsed automation process against the current request and session
 * contexts. doState dispatches on the state's type. Use-case states build an input DOM from the
 * request parameters plus the session entity, invoke a business process through ProcessCaller and
 * store its result. setField and removeEntity states edit the request or session contexts, and
 * view states choose the next page. Transaction states begin, commit or roll back and report the
 * change in transaction depth, while sub states hand the request to a nested Controller.
 * isOldVersion decides both how use-case input is built and how the result is stored, so it must
 * be set before a state runs.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.BizConstants;
import com.peldelia.tp.core.bizservice.ProcessCaller;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.util.BizContextUtil;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.dataservice.Transaction;
import com.peldelia.tp.core.dataservice.TransactionException;
import com.peldelia.tp.core.prservice.context.Context;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.controller.Controller;
import com.peldelia.tp.core.prservice.exception.PrException;
import com.peldelia.tp.core.util.automation.EosAutomationType;
import com.peldelia.tp.core.util.automation.ParameterType;
import com.peldelia.tp.core.util.automation.StateType;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ActionState {
	/**
	 * When true, use-case input is built by copying whole request entities and the raw result DOM
	 * is stored with setResult. When false, parameters are mapped through BizContextUtil, and the
	 * return code and out parameters are written into the request context.
	 */
	private boolean isOldVersion = false;
	/**
	 * Routes use-case calls through debugProcess instead of callProcess, and is passed on to the
	 * nested Controller in doSub.
	 */
	private boolean isDebug = false;
	
	
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public void setOldVersion(boolean isOldVersion) {
		this.isOldVersion = isOldVersion;
	}

	public ActionState() {
		this.isOldVersion = false;
	}

	/**
	 * 按状态类型执行对应的操作
	 * @param state
	 * @param session
	 * @param requestContext
	 * @param txCount
	 * @return 事务计数的变化量
	 * @throws Exception
	 */
	public int doState(String appID, EosAutomationType.ProcessType.HciStateType state, SessionContext session, RequestContext requestContext,int txCount) throws Exception { 
		// Only Transaction states change this: +1 for TX.begin, -1 for commit or rollback. Every
		// other state returns 0, and so does an unrecognised type, which does nothing, so the
		// caller can keep a running transaction depth.
		int curTx = 0;
		String type = state.getType();

		// Type names are compared case-insensitively with the HCIAutomation constants, so both
		// "usecase" and "useCase" select this branch.
		if (type.equalsIgnoreCase(HCIAutomation.STATE_TYPE_USECASE)) {
			doUseCase(appID, state, requestContext, session, isDebug,txCount);
		} else if (type.equalsIgnoreCase(HCIAutomation.STATE_TYPE_SETFIELD)) {
			doSetField(state, session, requestContext);
		} else if (type.equalsIgnoreCase(HCIAutomation.STATE_TYPE_RMENTITY)) {
			doRemoveEntity(state, session, requestContext);
		} else if (type.equalsIgnoreCase(HCIAutomation.STATE_TYPE_VIEW))
		{
			doView(state, requestContext);
		} else if (type.equalsIgnoreCase(HCIAutomation.STATE_TYPE_TRANSACTION))
		{
			curTx = doTransaction(appID, state);
		} else if(type.equalsIgnoreCase(HCIAutomation.STATE_TYPE_SUB)){
			doSub(appID, state, requestContext,session);
		}
		
		return curTx;
	}

	/**
	 * Resolves the unit id and package, calls the process, then stores the result. Under the new
	 * format the return code and out parameters go into the request context; under the old format
	 * the whole result DOM is kept. The result document is returned in both cases.
	 */
	private Document doUseCase(String appID, EosAutomationType.ProcessType.HciStateType state, RequestContext reqContext, SessionContext sessionContext, boolean isDebug, int txCount) throws Exception {
		Document inputDom = prepareUseCaseInput(state, reqContext, sessionContext);
		List parameters = state.getParameter();
		String unitIdValue = "";
		String unitId =  state.getUnitId();
		// An absent or empty unitId leaves unitIdValue as the empty string. A unitIdType of
		// "variable" means the attribute names a request entity whose value is used, and a missing
		// value aborts the call.
		if(unitId!=null&&unitId.length()>0)
		{
			if(state.getUnitIdType().equalsIgnoreCase(HCIAutomation.STATE_TYPE_UNITID_VAR))
			{
				unitIdValue = reqContext.getEntityValue(unitId);
				if(unitIdValue==null)
				{
					throw new PrException("ActoinState :: doUseCase{"+state.getAction().getValue()+"} unitId is null");
				}
			}
			else
			{
				unitIdValue = unitId;
			}
		}
		boolean logReqDOM = true;
		// Request DOM logging stays on unless the config value is "false" in any letter case; an
		// absent key keeps it on.
		String reqDOMLogEnabled = EOSConfigManager.getConfigValue("log", "config", "requestDOMLogEnabled");
		if(reqDOMLogEnabled != null && reqDOMLogEnabled.compareToIgnoreCase("false") == 0)
			logReqDOM = false;
		String pkg = state.getUnitName();
		String actionValue = getActionValue(state, reqContext);
		int txType = state.getAction().getTxType();
		// "包名.动作名"形式时拆出包名
		int index = actionValue.indexOf(".");
		if(index >= 0)
		{
			pkg = actionValue.substring(0,index);
			actionValue = actionValue.substring(index+1);
		}		
		Document result = null;
		if(TPLogger.isDebugEnabled(this))
		{
			// The DOM is attached to the log context for this one debug entry only and cleared
			// straight after, so it does not appear in later log lines.
			if(logReqDOM)
				reqContext.getLogctxt().setAttribute("@inputDom", XmlUtil.doc2String(inputDom));
			TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "before doUseCase{"+state.getAction().getValue()+"}", reqContext.getLogctxt());
			reqContext.getLogctxt().clear("@inputDom");
		}
		if (isDebug)
		{
			result = debugProcess(appID, actionValue, inputDom, pkg, unitIdValue, reqContext.getLogctxt().getRequestID(),txType,txCount);
		}
		else
		{
			result = callProcess(appID,actionValue, inputDom, pkg, unitIdValue,reqContext.getLogctxt().getRequestID(),txType,txCount);
		}
		if(TPLogger.isDebugEnabled(this))
		{
			if(logReqDOM)
				reqContext.getLogctxt().setAttribute("@result", XmlUtil.doc2String(result));
			TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "after doUseCase{"+state.getAction().getValue()+"}", reqContext.getLogctxt());
			reqContext.getLogctxt().clear("@result");
		}
		if(!isOldVersion)
		{
			try {
				// A result without /root/return/code is recorded as code "0". Any lookup error
				// becomes a PrException with error code P0005_view.
				Node n = XmlUtil.findNode(result, "/root/return/code");
				if(n==null)
					reqContext.setEntityValue("return/code", "0");
				else
				{
					reqContext.setEntityValue("return/code",XmlUtil.getNodeValue(n));
				}
			} catch (Exception e) {
				PrException pe = new PrException(e);
				pe.setErrorCode("P0005_view");
				throw pe;
			}

			boolean hasOut = false;
			// A single parameter with passing "out" (any case) is enough to switch from the no-out
			// handling to mapping the declared out parameters.
			for(int i=0;i<parameters.size();i++)
			{
				ParameterType param = (ParameterType)parameters.get(i);
				if(param.getPassing().equalsIgnoreCase("out"))
				{
					hasOut = true;
					break;
				}
			}
			try {
				if(hasOut)
					BizContextUtil.transferDOM(reqContext.getDocument(), result, parameters, "out");
				else
					BizContextUtil.handleSubProcessNoOut(reqContext.getDocument(), result);
			} catch (ProcessException e) {
				throw e;
			}
		} else {
			// Old-format use cases leave the result DOM on the request context as a whole instead
			// of merging it into the request document.
			reqContext.setResult(result);
		}
		return result;

	}
	
	/**
	 * With action type "variable", the action value is a request-context key and the value stored
	 * under it is returned. For example, value "nextAction" yields whatever the request holds
	 * under "nextAction". Otherwise the literal value is returned.
	 */
	private String getActionValue(EosAutomationType.ProcessType.HciStateType state, RequestContext reqContext)
	{
		StateType.ActionType action	= state.getAction();
		String actionValue =action.getValue();
		if(actionValue==null)
			Logger.error(this, "actionNull");
		if(action.getType().equalsIgnoreCase(ACTION_TYPE_VAR))
			actionValue = reqContext.getEntityValue(actionValue);
		return actionValue;
	}

	/**
	 * Overload without a request id, which passes "-1" in its place.
	 */
	private Document callProcess(String appID, String useCase, Document inputDom, String unitName, String unitId, int txType, int txCount) throws ProcessException {
		return callProcess(appID, useCase, inputDom, unitName, unitId, "-1",txType,txCount);
	}

	private Document callProcess(String appID, String useCase, Document inputDom, String unitName, String unitId, String requestId, int txType, int txCount) throws ProcessException {
		Document result = null;
		try
		{
			ProcessCaller pc = new ProcessCaller(unitName, unitId, requestId, appID);
			// With txCount 0, as doSimpleUseCase passes, the call is not marked as a sub-process
			// and no count is set.
			if(txCount>0)
			{
				pc.setIsSubProcess(true);
				pc.setTxCount(txCount);
			}
			// Only the TX_CMT_SUPPORTS transaction type switches the caller to setCallCMT; other
			// types leave it as constructed.
			if(txType==BizConstants.TX_CMT_SUPPORTS)
				pc.setCallCMT();
			result = pc.implement(useCase, inputDom);
		}
		catch (ProcessException e) {
			throw e;
		}
		return result;
	}

	/**
	 * Walks the parameters in order. Each "in" parameter loads a source value, and each later
	 * non-in parameter writes the latest source into its target. fromField and fromEntity persist
	 * across iterations, so one "in" may feed several targets.
	 */
	private boolean doSetField(EosAutomationType.ProcessType.HciStateType state, SessionContext sessionContext, RequestContext reqContext) {
		Iterator fields = state.getParameter().iterator();
		LogContext logContext = reqContext.getLogctxt();
		String fromField = null;
		Node fromEntity = null;
		while (fields.hasNext()) {
			ParameterType field = (ParameterType) fields.next();
			if (field.getPassing().equalsIgnoreCase("in")) {
				if (field.getType().equalsIgnoreCase(PARAMETER_TYPE_CONSTANT)) {
					fromField = field.getValue();
					// An empty constant is replaced by the "hciCreateEmptyNode" marker string, the
					// same value used when a source cannot be found.
					if( fromField.length() == 0 )
					    fromField = "hciCreateEmptyNode";
				} else if (field.getType().equalsIgnoreCase(PARAMETER_TYPE_EOSENTITY))
				{
					// paraType "sysArea" reads from the session context; any other paraType reads
					// from the request context.
					if (field.getParaType().equalsIgnoreCase("sysArea"))
						fromEntity = sessionContext.getEntity(field.getValue());
					else
						fromEntity = reqContext.getEntity(field.getValue());
				}
				else if (field.getType().equalsIgnoreCase(PARAMETER_TYPE_VARIABLE) || 
						field.getType().equalsIgnoreCase(PARAMETER_TYPE_FIELD))
				{
					if (field.getParaType().equalsIgnoreCase("sysArea"))
						fromField = sessionContext.getValue(field.getValue());
					else
						fromField = reqContext.getEntityValue(field.getValue());
				}
				// The lookup counts as missing only when neither a string nor a node has been
				// found so far, so a node loaded by an earlier parameter suppresses the warning.
				if( fromField == null && fromEntity == null ){
					Logger.warn(  this, "requestID[" + logContext.getRequestID() + "]ActionState.doSetField :: can not find 'in' value{" + field.getValue() + "}" );
					fromField = "hciCreateEmptyNode";
				}
			}
			else
			{
				// Entity-typed targets receive the node and all others the string. They are
				// written to the session for "sysArea" and to the request otherwise.
				if (field.getParaType().equalsIgnoreCase("sysArea"))
				{
					if(field.getType().equalsIgnoreCase(PARAMETER_TYPE_EOSENTITY))
						sessionContext.setEntity(field.getValue(), fromEntity);
					else
						sessionContext.setValue(field.getValue(), fromField);
				}
				else
				{
					if(field.getType().equalsIgnoreCase(PARAMETER_TYPE_EOSENTITY))
						reqContext.setEntity(field.getValue(), fromEntity);
					else
						reqContext.setEntityValue(field.getValue(), fromField);
				}
			}
		}
		// Session and request DOMs are logged in two separate debug entries, each gated by its own
		// config key, so either one can be turned off with the value "false".
		if (TPLogger.isDebugEnabled(this)) {
			boolean logReqDOM = true;
			String reqDOMLogEnabled = EOSConfigManager.getConfigValue("log", "config", "requestDOMLogEnabled");
			if(reqDOMLogEnabled != null && reqDOMLogEnabled.compareToIgnoreCase("false") == 0)
				logReqDOM = false;
			boolean logSesDOM = true;
			String sesDOMLogEnabled = EOSConfigManager.getConfigValue("log", "config", "sessionDOMLogEnabled");
			if(sesDOMLogEnabled != null && sesDOMLogEnabled.compareToIgnoreCase("false") == 0)
				logSesDOM = false;
			if(logSesDOM)
				logContext.setAttribute("@sessionContext", XmlUtil.node2String(sessionContext.getDocument().getDocumentElement()));
			
			TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "PrAutomationRunner :: after setField {" + state.getAction().getValue() + "}", logContext);
			logContext.clear("@sessionContext");
			if(logReqDOM)
				logContext.setAttribute("@requestContext", XmlUtil.node2String(reqContext.getDocument().getDocumentElement()));
			
			TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "PrAutomationRunner :: after setField {" + state.getAction().getValue() + "}", logContext);
			logContext.clear("@requestContext");
		}
		return true;
	}
	/**
	 * Removes each named entity from the request context for paraType "appArea" or from the
	 * session for "sysArea". Parameters with any other paraType are skipped.
	 */
	private boolean doRemoveEntity(EosAutomationType.ProcessType.HciStateType state, SessionContext sessionContext, RequestContext reqContext) {
		Collection parameters = state.getParameter();
		LogContext logContext = reqContext.getLogctxt();
		Iterator params = parameters.iterator();
		while (params.hasNext()) {
			StateType.ParameterType param = (StateType.ParameterType) params.next();
			if (param.getParaType().equalsIgnoreCase("appArea"))
			{
				reqContext.removeEntity(param.getValue());
			}
			else if (param.getParaType().equalsIgnoreCase("sysArea"))
			{
				sessionContext.removeEntity(param.getValue());
			}
		}
		if (TPLogger.isDebugEnabled(this)) {
			boolean logSesDOM = true;
			String sesDOMLogEnabled = EOSConfigManager.getConfigValue("log", "config", "sessionDOMLogEnabled");
			if(sesDOMLogEnabled != null && sesDOMLogEnabled.compareToIgnoreCase("false") == 0)
				logSesDOM = false;
			if(logSesDOM)
				logContext.setAttribute("@sessionContext", XmlUtil.node2String(sessionContext.getDocument().getDocumentElement()));
			TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "PrAutomationRunner :: after removeEntity {" + state.getAction().getValue() + "}", logContext);
			logContext.clear("@sessionContext");
		}
		return true;
	}

	/**
	 * The action value becomes the request's next page. It is resolved through getActionValue, so
	 * it may come from a request variable.
	 */
	private boolean doView(EosAutomationType.ProcessType.HciStateType state, RequestContext reqContext) {
		String nextPage =getActionValue(state, reqContext);
		reqContext.setNextPage(nextPage);
		TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "PrAutomationRunner :: after doView {" + state.getAction().getValue() + "} nextPage is "+nextPage, reqContext.getLogctxt());
		return true;
	}
	
	/**
	 * 不支持参数和可变Pacakge,
	 * @param appID
	 * @param actionValue
	 * @param unitName
	 * @param unitId
	 * @param inputDom
	 * @return
	 * @throws Exception
	 */
	public Context doSimpleUseCase(String appID, String actionValue, String unitName, String unitId, Context inputDom) throws Exception {
		// An empty root context is returned when the process yields no result or no /root/data
		// node, so callers always get a non-null Context.
		Context retContext = new Context("root");
		if(inputDom==null) inputDom = new Context("root");		
		// Passes 0 for both txType and txCount, so the call uses request id "-1" and is not marked
		// as a sub-process.
		Document result = callProcess(appID,actionValue, inputDom.getDocument(), unitName, unitId,0,0);
		if(result==null) return retContext;
		Node dataNode = null;
		try {
			dataNode =  XmlUtil.findNode(result, "/root/data");
			if (dataNode != null)
			{
				retContext.setNodeListFromParent("data", dataNode);
			}	
		} catch (Exception te) {
			// Lookup failures are wrapped in a PrException.
			throw new PrException(te);
		}		
		return retContext;		
	}

	/**
	 * Builds and runs a ProcessCaller with the same settings as callProcess, using the request's
	 * own id.
	 */
	private Document debugProcess(String appID, String useCase, Document inputDom, String unitName, String unitId,String requestID,int txType,int txCount) throws ProcessException {
		Document result = null;
		try
		{
			ProcessCaller pc = new ProcessCaller(unitName, unitId, requestID, appID);
			
			// A positive txCount marks a sub-process, and the count is passed on to the
			// caller.
			if(txCount>0)
			{
				pc.setIsSubProcess(true);
				pc.setTxCount(txCount);
			}
			if(txType==BizConstants.TX_CMT_SUPPORTS)
				pc.setCallCMT();
			result = pc.implement(useCase, inputDom);
		}
		catch (ProcessException e) {
			throw e;
		}
		return result;
	}
	
	/**
	 * 旧版本使用的获取输入Doc
	 * @param parameters
	 * @param reqContext
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
    private static Document getUseCaseInputData_old(List parameters, RequestContext reqContext) throws Exception {
		// Each "in" or "in_out" parameter must name an existing request entity, which is placed
		// under /root/data. A missing entity aborts, and any failure is rethrown wrapped with the
		// message "do prstate".
		Context inputDom = new Context("root");
		try {
			XmlUtil.appendNode(inputDom.getDocument(), "/root/data");
			Iterator params = parameters.iterator();
			while (params.hasNext()) {
				ParameterType param = (ParameterType) params.next();
				if (param.getPassing().equalsIgnoreCase("in") || 
						param.getPassing().equalsIgnoreCase("in_out")) {
					Node inputEntity = reqContext.getEntity(param.getValue());
					if (inputEntity == null) {
						throw new PrException("state inputEntity{" + param.getValue() + "} is null");
					}
					inputDom.setNode("data", inputEntity); 
					// Within this branch the test is true only for passing "in", so pure inputs
					// are removed from the request context after use, while "in_out" entities
					// stay.
					if(!param.getPassing().equalsIgnoreCase("out") && 
							!param.getPassing().equalsIgnoreCase("in_out"))
						reqContext.removeEntity(param.getValue());
				}
			}
		} catch (Exception ce) {
			throw new Exception("do prstate", ce);
		}
		return inputDom.getDocument();
	}
	
	/**
	 * Creates an empty root/data document and lets BizContextUtil map the "in" parameters from the
	 * request DOM into it.
	 */
	@SuppressWarnings("unchecked")
    private static Document getUseCaseInputData(List parameters, RequestContext reqContext) throws ProcessException{
		Document inputDom = XmlUtil.newDocument();
		Element inRoot = inputDom.createElement("root");
		inputDom.appendChild(inRoot);

		inRoot.appendChild(inputDom.createElement("data"));

		try {
			BizContextUtil.transferDOM(inputDom, reqContext.getDocument(), parameters, "in");
		} catch (ProcessException e) {
			throw e;
		}
		return inputDom;
	}


	/**
	 * 生成输入DOM
	 * @param state
	 * @param reqContext
	 * @param sessionContext
	 * @return 输入的DOM
	 * @throws Exception
	 */
	public Document prepareUseCaseInput(
			EosAutomationType.ProcessType.HciStateType state, 
			RequestContext reqContext, 
			SessionContext sessionContext
			) throws Exception
	{
		Document inputDom = null;
		List parameters = state.getParameter();

		// isOldVersion must be set before this call, since it decides which input builder runs.
		if(isOldVersion)
		{
			inputDom = getUseCaseInputData_old(parameters, reqContext);
		}
		else
		{
			inputDom = getUseCaseInputData(parameters, reqContext);
		}

		try {
			Node sessionEntity = null;
			// The session entity is read under the session context's lock. It is then imported
			// into the input document and appended under /root/data, after the parameter data.
			synchronized(sessionContext)
			{
				sessionEntity = sessionContext.getSessionEntity();
			}
			Node data = XmlUtil.findNode(inputDom, "/root/data");
			Element s = (Element) XmlUtil.importNode(inputDom, sessionEntity);
			data.appendChild(s);
		} 
		catch (Exception e) 
		{
			throw e;
		}
		return inputDom;
	}

	/**
	 * 执行事务的操作
	 * @param state
	 * @return
	 * @throws PrException
	 */
	public int doTransaction(
			String appID, 
			EosAutomationType.ProcessType.HciStateType state
	) throws PrException
	{
		// Actions are compared case-insensitively with "TX.begin", "TX.commit" and "TX.rollback",
		// each run on a new Transaction for appID. Any other value returns 0 without creating a
		// transaction, and a TransactionException becomes a PrException with code P0006_view.
		String action = state.getAction().getValue();
		try {
			if ( "TX.begin".equalsIgnoreCase(action)) {
				Transaction tr = new Transaction(appID);
				tr.begin();
				return 1;
			}
			if ( "TX.commit".equalsIgnoreCase(action)) {
				Transaction tr = new Transaction(appID);
				tr.commit();
				return -1;
			}
			if ( "TX.rollback".equalsIgnoreCase(action)) {
				Transaction tr = new Transaction(appID);
				tr.rollback();
				return -1;
			}
		} catch (TransactionException te) {
			PrException pe = new PrException("Transaction Excption", te);
			pe.setErrorCode("P0006_view");
			throw pe;
		}
		return 0;
	}
	
	/**
	 * 执行子流程调用
	 * @param state
	 * @throws Exception
	 */
	public void doSub(
			String appID, 
			EosAutomationType.ProcessType.HciStateType state,RequestContext rc, SessionContext sc
	) throws Exception
	{
		// The target is resolved like other actions, then split at its first dot into package and
		// action name. For example, "order.list" sets package "order" and action "list", while
		// "list" alone sets package "default" and action "list".
		StateType.ActionType act = state.getAction();
		String type = act.getType();
		String action = state.getAction().getValue();
		if( ACTION_TYPE_VAR.equalsIgnoreCase(type) ){
			action = rc.getEntityValue(action);
		}
		
		int index = action.indexOf(".");
		if(index < 0){
			rc.setPackageName("default");
		}else{
			rc.setPackageName(action.substring(0, index));
		}
		if (index >= 0){
			rc.setActionName(action.substring(index+1));
		}else{
			rc.setActionName(action);
		}
		// The nested Controller runs on the same request and session contexts, so whatever the
		// sub-flow writes stays visible to the calling flow.
		new Controller(isDebug, true).doAction(appID, rc, sc);
	}



	/**
	 * ACTION_TYPE_VAR and PARAMETER_TYPE_VARIABLE share the value "variable", and every type check
	 * here compares case-insensitively.
	 */
	public static final String ACTION_TYPE_VAR = "variable";
	public static final String PARAMETER_TYPE_CONSTANT="constant";
	public static final String PARAMETER_TYPE_VARIABLE="variable";
	public static final String PARAMETER_TYPE_FIELD="field";
	public static final String PARAMETER_TYPE_EOSENTITY="EOSEntity";
}
