/*
 * Runs a state-machine automation against one request. Starting from the first state id, it
 * executes each non-final state through ActionState and picks the next state from that state's
 * case list, then executes the final state once. Debug tracing depends on the static debug flag
 * read from EOS_DEBUG: it pushes StepInfo frames on CallStack and fills PrDebug records, while the
 * instance isDebug flag is only handed to ActionState. Around a run, prepareProcessData copies
 * entities from the session into the request, resotreProcessData removes them again, and
 * modifySessionData writes outputs back to the session.
 */
package com.peldelia.tp.core.prservice.automation;

import com.peldelia.studio.debug.IGetDebugInfo;
import com.peldelia.tp.common.expr.EOSXPathExpression;
import com.peldelia.tp.common.expr.EOSXPathExpressionException;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.dataservice.Transaction;
import com.peldelia.tp.core.prservice.common.PrServiceMacro;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;
import com.peldelia.tp.core.util.automation.EosAutomationType;
import com.peldelia.tp.core.util.automation.StateType;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import org.w3c.dom.Node;

public class PrAutomationRunner extends IGetDebugInfo {

	/**
	 * Passed to ActionState before each state; set by the one-argument constructor or forced true
	 * by either debug method, and never set back to false afterwards.
	 */
	protected boolean isDebug = false;

	/**
	 * Application id of the most recent processAuto call; the overloads without an id store the
	 * empty string.
	 */
	protected String appID;

	static {
		// Tracing defaults off and is switched on only when the EOS_DEBUG system property equals
		// true, ignoring case; it is shared by every instance, unlike isDebug.
		debug = false;

		String eosDebug = System.getProperty("EOS_DEBUG");
		if (eosDebug != null && eosDebug.equalsIgnoreCase("true")) {
			debug = true;
		}
	}

	public PrAutomationRunner() {
	}

	public PrAutomationRunner(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public void process(HCIAutomation hciAuto, SessionContext sessionContext,
			RequestContext reqContext) throws Exception {
		processAuto("", hciAuto, sessionContext, reqContext);
	}

	public void process(String appID, HCIAutomation hciAuto,
			SessionContext sessionContext, RequestContext reqContext)
			throws Exception {
		processAuto(appID, hciAuto, sessionContext, reqContext);
	}

	public void debug(HCIAutomation hciAuto, SessionContext sessionContext,
			RequestContext reqContext) throws Exception {
		// Sets the instance flag permanently for this runner; CallStack tracing still depends only
		// on EOS_DEBUG.
		isDebug = true;
		processAuto("", hciAuto, sessionContext, reqContext);
	}

	public void debug(String appID, HCIAutomation hciAuto,
			SessionContext sessionContext, RequestContext reqContext)
			throws Exception {
		isDebug = true;
		processAuto(appID, hciAuto, sessionContext, reqContext);

	}

	private void processAuto(String appID, HCIAutomation hciAuto,
			SessionContext sessionContext, RequestContext reqContext)
			throws Exception {
		// Numbers traced steps 0, 1, 2 in execution order, including the final state.
		int i = 0 ;
		this.appID = appID;
		PrDebug prDebug = null;

		// Running total of the counts returned by doState; each later state receives the current
		// total, and a positive total at the end triggers a rollback.
		int txCount = 0;
		String pkgName = reqContext.getPackageName();
		String action = reqContext.getActionName();
		// For package orders and action create the name is orders.create.prg; it labels trace
		// frames and PrDebug records.
		autoName = new String(new StringBuffer(pkgName).append(".").append(action).append(".prg"));

		LogContext logContext = reqContext.getLogctxt();
		String productVersion = hciAuto.getProductVersion();
		boolean isOldVersion = isOldVersion(productVersion);
		ActionState actionState = new ActionState();
		actionState.setOldVersion(isOldVersion);
		actionState.setDebug(isDebug);
		HashMap states = hciAuto.getHCIStates();
		int firstId = hciAuto.getFirstStateId();
		int nextStateId = firstId;

		EosAutomationType.ProcessType.HciStateType curState = (EosAutomationType.ProcessType.HciStateType) states
				.get(new Integer(nextStateId));

		// Request DOM logging stays on unless log/config/requestDOMLogEnabled equals false,
		// ignoring case; a missing setting keeps it on.
		boolean logReqDOM = true;
		
		String reqDOMLogEnabled = EOSConfigManager.getConfigValue("log",
				"config", "requestDOMLogEnabled");
		if (reqDOMLogEnabled != null
				&& reqDOMLogEnabled.compareToIgnoreCase("false") == 0) {
			logReqDOM = false;
		}
		if (debug)
			super.beginAutomata();

		try {
			// Each pass runs one non-final state, then resolves the next one; the final state runs
			// after the loop.
			while (!curState.isIsFinal()) {
				if (debug) {
					nodeId = Integer.toString(nextStateId);
					StepInfo stepInfo = new StepInfo();
					stepInfo.setAutoName(autoName);
					stepInfo.setNodeID(nodeId);
					stepInfo.setRequest(reqContext);
					stepInfo.setSession(sessionContext);
					stepInfo.setType("prg");
					stepInfo.setID(Integer.toString(i++));
					CallStack.pushCall(stepInfo);

					prDebug = new PrDebug();
					prDebug.setNodeId(nodeId);
					prDebug.setAutoName(autoName);
				}

				try {
					if (TPLogger.isInfoEnabled(this)) {
						TPLogger
								.log(
										this,
										TPLogger.LEVEL_INFO,
										null,
										new StringBuffer()
												.append(
														"PrAutomationRunner :: begin do prState{")
												.append(
														curState.getAction()
																.getValue())
												.append("} Version ").append(
														productVersion).append(
														" ...").toString(),
										logContext);
					}
					if (debug)
						super.doAutomata();

					actionState.setDebug(isDebug);
					// doState receives the count so far and returns how many it added, so the sum
					// accumulates across states.
					txCount += actionState.doState(appID, curState,
							sessionContext, reqContext, txCount);

					// The serialized request DOM is attached to the log context only for the
					// following debug line and cleared right after it.
					if (logReqDOM) {
						logContext
								.setAttribute(
										"@requestContext",
										XmlUtil
												.node2String(reqContext
														.getDocument()
														.getDocumentElement()));
					}
					TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, new StringBuffer()
							.append("PrLogicRunner :: after prState {").append(
									curState.getAction().getValue()).append(
									"}").toString(), logContext);
					logContext.clear("@requestContext");
				} catch (Exception pe) {
					// Logs which state failed and, when tracing, stores the stack trace in PrDebug
					// before rethrowing the original exception.
					TPLogger.log(this, TPLogger.LEVEL_ERROR, null, new StringBuffer()
							.append("PrLogicRunner :: do prState{").append(
									curState.getAction().getValue()).append(
									"} error").toString(), logContext);
					if (debug) {
						prDebug.finishAutomata();
						prDebug.setException(pe);
					}
					throw pe;
				} finally {
					// Pops the frame pushed at the top of this pass whether the state succeeded or
					// threw, keeping CallStack balanced.
					if (debug)
						CallStack.popCall();
				}

				nextStateId = getNextStateId(curState, reqContext);
				curState = (EosAutomationType.ProcessType.HciStateType) states
						.get(new Integer(nextStateId));

				// A target id missing from the state map aborts the run with PrException; the
				// outer finally still runs.
				if (curState == null) {
					throw new PrException(new StringBuffer().append(
							"PrAutomationRunner :: can not find next state{")
							.append(nextStateId).append("}").toString());
				}
			}

		} finally {
			// Runs whether the loop ended at a final state or by exception; with any counted
			// transactions it rolls back through a new Transaction for the same appID.
			if (txCount > 0) {
				Transaction transaction = new Transaction(appID);
				transaction.rollback();
			}
		}

		// Traces the final state like a loop step; the shared counter gives its StepInfo the next
		// id.
		if (debug) {
			nodeId = Integer.toString(nextStateId);
			StepInfo stepInfo = new StepInfo();
			stepInfo.setAutoName(autoName);
			stepInfo.setNodeID(nodeId);
			stepInfo.setRequest(reqContext);
			stepInfo.setSession(sessionContext);
			stepInfo.setType("prg");
			stepInfo.setID(Integer.toString(i++));
			CallStack.pushCall(stepInfo);

			prDebug = new PrDebug();
			prDebug.setNodeId(nodeId);
			prDebug.setAutoName(autoName);
		}
		try {

			actionState.setDebug(isDebug);
			if (debug)
				super.doAutomata();
			// The final state runs with a transaction count of 0, and its result is not added to
			// txCount, which was settled in the finally above.
			actionState.doState(appID, curState, sessionContext, reqContext, 0);
		} catch (Exception pe) {
			TPLogger
					.log(
							this,
							TPLogger.LEVEL_ERROR,
							null,
							new StringBuffer().append(
									"PrAutomationRunner :: do view{").append(
									curState.getAction().getValue()).append(
									"} error").toString(), logContext);

			if (debug)
				prDebug.setException(pe);
			throw pe;
		}

		finally {
			if (debug) {
				CallStack.popCall();
				// Records the request's return code after the final state, whether it succeeded or
				// threw.
				prDebug.setReturnValue(Integer.toString(reqContext.getRetCode()));
				prDebug.finishAutomata();
			}
		}
	}

	/**
	 * Walks the state's cases in order and returns the target of the first match, else the default
	 * target. A retCode case reads the entity at return/code, an expression case evaluates XPath
	 * over the request document with retCode bound, and any other case reads its refPath. For
	 * example, a retCode case with code EQ and value 0 selects its target when return/code is 0.
	 */
	protected int getNextStateId(
			EosAutomationType.ProcessType.HciStateType state,
			RequestContext reqContext) {
		StateType.NextType next = state.getNext();
		int defaultNextId = next.getDefaultTarget();
		Iterator cases = next.getCase().iterator();
		LogContext logcontext = reqContext.getLogctxt();

		while (cases.hasNext()) {
			StateType.NextType.CaseType nextCase = (StateType.NextType.CaseType) cases
					.next();
			String conditionPath;
			if (nextCase.getType().equalsIgnoreCase(TYP_CASE_RETCODE)) {
				conditionPath = "return/code";
			}
			else if (nextCase.getType().equalsIgnoreCase(TYP_CASE_EXPRESSION)) {
				String expression = nextCase.getValue();

				HashMap map = new HashMap();
				map.put(TYP_CASE_RETCODE, String.valueOf(reqContext.getRetCode()));
				try {
					// An expression that fails to evaluate counts as a non-match; its message is
					// logged at debug level with the request XML and step name.
					if (EOSXPathExpression.run(reqContext.getDocument(),
							expression, map)) {
						return nextCase.getTarget();
					}
				} catch (EOSXPathExpressionException exprExp) {
					if (TPLogger.isDebugEnabled(this)) {
						String dataXml = XmlUtil.node2String(reqContext
								.getDocument().getDocumentElement());
						logcontext.setPrContext(dataXml);
						logcontext.setStepName(state.getAction().getValue());
						TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, exprExp
								.getMessage(), logcontext);
					}
				}
				continue;
			} else {
				String refPath = nextCase.getRefPath();
				// A case of another type without a refPath ends the search at once with the
				// default target, so later cases are never checked.
				if (refPath == null) {
					return defaultNextId;
				}
				conditionPath = refPath;
			}
			String conditionValue = reqContext.getEntityValue(conditionPath);
			if (isSuffice(nextCase, reqContext, conditionValue))
				return nextCase.getTarget();
		}
		return defaultNextId;
	}

	/**
	 * Copies inputs into the request: a deep clone of the session entity, then a clone of the
	 * session node at each in or in_out parameter path, then each additional parameter as an
	 * entity value. Cloning keeps request edits out of the session until modifySessionData copies
	 * them back.
	 */
	public RequestContext prepareProcessData(HCIAutomation hciAuto,
			SessionContext sessionContext, RequestContext reqContext) {
		Node sessionEntityNode = sessionContext.getSessionEntity();
		if (sessionEntityNode != null)
			reqContext.setEntity(sessionEntityNode.cloneNode(true));


		Collection parameters = hciAuto.getParameters();
		Iterator params = parameters.iterator();
		while (params.hasNext()) {
			EosAutomationType.ParameterType param = (EosAutomationType.ParameterType) params.next();

			if (!param.getPassing().equals("in")
					&& !param.getPassing().equals("in_out"))
				continue;
			String refPath = param.getValue();
				Node paraEntity = sessionContext.getNode(refPath);
				// A missing session node is logged as an error and skipped; the request is still
				// returned.
				if (paraEntity != null)
					reqContext.setEntity(paraEntity.cloneNode(true));
				else {
					String logStr = I18NUtil
							.getString(PrServiceMacro.CAN_NOT_GET_DATA);
					TPLogger.log(this, TPLogger.LEVEL_ERROR, null, new StringBuffer()
							.append("PrAutomationRunner ::").append(logStr)
							.append("{").append(refPath).append("}").toString(),
							reqContext.getLogctxt());
				}
		}

		Properties additionalParams = hciAuto.getAdditionalParams();
		Enumeration names = additionalParams.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			reqContext.setEntityValue(name, additionalParams.getProperty(name));
		}
		return reqContext;
	}

	/**
	 * Reverses prepareProcessData on the request by removing SessionEntity, each in or in_out
	 * parameter path and each additional parameter name.
	 */
	public RequestContext resotreProcessData(HCIAutomation hciAuto,
			SessionContext sessionContext, RequestContext reqContext) {

		reqContext.removeEntity("SessionEntity");
		Collection parameters = hciAuto.getParameters();
		Iterator params = parameters.iterator();
		while (params.hasNext()) {
			EosAutomationType.ParameterType param = (EosAutomationType.ParameterType) params.next();
			if (!param.getPassing().equals("in")
					&& !param.getPassing().equals("in_out"))
				continue;
			reqContext.removeEntity(param.getValue());
		}

		Properties additionalParams = hciAuto.getAdditionalParams();
		Enumeration names = additionalParams.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			reqContext.removeEntity(name);
		}
		return reqContext;
	}

	private boolean isSuffice(StateType.NextType.CaseType theCase, RequestContext reqContext,
			String conditionValue) {
		String logicalCode = theCase.getLogicalCode();
		String valueType = theCase.getValueType();
		String value = theCase.getValue();
		if (value == null)
			return false;
		if (conditionValue == null && logicalCode.equals("EQ")
				&& value.equals("@NULL"))
			return true;
		if (conditionValue != null && logicalCode.equals("EQ")
				&& value.equals("@NULL"))
			return false;
		if (conditionValue == null && logicalCode.equals("NE")
				&& value.equals("@NULL"))
			return false;
		if (conditionValue != null && logicalCode.equals("NE")
				&& value.equals("@NULL"))
			return true;

		if (conditionValue == null && logicalCode.equals("NE"))
			return true;
		if (conditionValue == null)
			return false;

		if (valueType != null && (valueType.equals("variable"))) {
			value = reqContext.getEntityValue(value);
			if (value == null)
				return false;
		}

		if (logicalCode.equalsIgnoreCase("IN")) {
			StringTokenizer st = new StringTokenizer(value, ",");
			while (st.hasMoreTokens()) {
				if (st.nextToken().equals(conditionValue))
					return true;
			}
			return false;
		}

		double conditionDouble = 0.0;
		double valueDouble1 = 0.0;
		double valueDouble2 = 0.0;
		try {
			conditionDouble = new Double(conditionValue).doubleValue();

			if (logicalCode.equalsIgnoreCase("BT")) {
				// BT expects "lower,upper"
				StringTokenizer st = new StringTokenizer(value, ",");
				// Fewer than two tokens fails the case; tokens after the second are ignored.
				for (int i = 0; i < 2; i++) {
					if (!st.hasMoreTokens())
						return false;
					switch (i) {
					case 0:
						valueDouble1 = new Double(st.nextToken()).doubleValue();
						break;
					case 1:
						valueDouble2 = new Double(st.nextToken()).doubleValue();
						break;
					}
				}
			} else {
				valueDouble1 = new Double(value).doubleValue();
			}
		} catch (NumberFormatException nfe) {
			// So a condition abc padded with spaces still equals value abc under EQ.
			if (logicalCode.equalsIgnoreCase("EQ")
					|| logicalCode.equalsIgnoreCase("NE")) {
				boolean retValue = conditionValue.trim().equals(value.trim());
				if (logicalCode.equalsIgnoreCase("NE")) {
					return !retValue;
				} else {
					return retValue;
				}
			}
			String logStr = I18NUtil
					.getString(PrServiceMacro.CONDITION_VALUE_NOT_NUM);
			TPLogger.log(this, TPLogger.LEVEL_INFO, null, new StringBuffer().append(
					"PrAutomationRunner ::").append(logStr).toString(),
					reqContext.getLogctxt());
			return false;
		}

		// Both bounds are inclusive: with value 10,20, conditions 10, 15 and 20 match and 21 does
		// not.
		if (logicalCode.equalsIgnoreCase("BT")) {
			return conditionDouble <= valueDouble2
					&& conditionDouble >= valueDouble1;
		} else if (logicalCode.equalsIgnoreCase("EQ"))
			return conditionDouble == valueDouble1;
		else if (logicalCode.equalsIgnoreCase("GT"))
			return conditionDouble > valueDouble1;
		else if (logicalCode.equalsIgnoreCase("LT"))
			return conditionDouble < valueDouble1;
		else if (logicalCode.equalsIgnoreCase("GE"))
			return conditionDouble >= valueDouble1;
		else if (logicalCode.equalsIgnoreCase("LE"))
			return conditionDouble <= valueDouble1;
		else if (logicalCode.equalsIgnoreCase("NE"))
			return conditionDouble != valueDouble1;
		else
			return false;

	}


	/**
	 * Writes results back to the session: the request's session entity replaces the session's one,
	 * then each out or in_out parameter's request entity is cloned into the session. A
	 * SessionEntity parameter is skipped because the first step already copied it; missing
	 * entities only log warnings.
	 */
	public void modifySessionData(HCIAutomation hciAuto,
			SessionContext sessionContext, RequestContext reqContext) {


		Node sessionEntityNode = reqContext.getSessionEntity();
		if (sessionEntityNode != null) {
			// Removal and re-adding happen under one lock, so threads synchronizing on this
			// session never see it without a session entity.
			synchronized (sessionContext) {
				sessionContext.removeSessionEntity();
				sessionContext.setEntity(sessionEntityNode.cloneNode(true));
			}
		} else {
			String logStr = I18NUtil
					.getString(PrServiceMacro.SESSION_ENTITY_LOSE);
			TPLogger.log(this, TPLogger.LEVEL_WARN, null, new StringBuffer().append(
					"PrAutomationRunner :: ").append(logStr).toString(), null);
		}

		Collection parameters = hciAuto.getParameters();
		Iterator params = parameters.iterator();
		while (params.hasNext()) {
			EosAutomationType.ParameterType param = (EosAutomationType.ParameterType) params.next();

			if (!param.getPassing().equals("out")
					&& !param.getPassing().equals("in_out"))
				continue;
			if (param.getValue().equals("SessionEntity")) {
				continue;
			}

			String refPath = param.getValue();
			Node paraEntity = reqContext.getEntity(refPath);

			if (paraEntity == null) {
				String logStr = I18NUtil
						.getString(PrServiceMacro.CAN_FIND_SESSION_ENTITY);
				TPLogger.log(this, TPLogger.LEVEL_WARN, null, new StringBuffer()
						.append("PrAutomationRunner :: ").append(logStr)
						.append("{").append(refPath).append("}").toString(),
						null);
			} else
				sessionContext.setEntity(paraEntity.cloneNode(true));
		}
	}

	/**
	 * A null version counts as current; 2.5 gives true, 3.0 gives false, and a non-numeric version
	 * throws NumberFormatException out of processAuto.
	 */
	protected boolean isOldVersion(String productVersion) {
		if (productVersion == null) {
			return false;
		}
		return Float.parseFloat(productVersion) < 3.0f;
	}


	/**
	 * Case types are matched ignoring case; retCode is also the variable name bound for expression
	 * cases.
	 */
	private static final String TYP_CASE_RETCODE = "retCode";

	private static final String TYP_CASE_EXPRESSION = "expression";
	
	private static boolean debug;
	
	public String getAutoName() {
		return autoName;
	}
	

	public String getNodeId() {
		return nodeId;
	}

	/**
	 * This runner pushes frames only while the static debug flag is on.
	 */
	public String getCallStack() {
		return CallStack.getCallStack();
	}

}
