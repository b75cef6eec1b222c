/*
 * Base class for the automaton's states. A subclass's invoke runs one step against a DOM data
 * context and an EOSParameter, keeps them in fields and sets returnCode. getNextStateId then picks
 * the next state id from those fields, so invoke must run first on the same instance. A subclass
 * forces the next state by setting otherNext. doStart appends the step to a held monitor message,
 * and doEnd clears the parameters.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.expr.EOSXPathExpression;
import com.peldelia.tp.common.expr.EOSXPathExpressionException;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.BizConstants;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.bizservice.util.XPathUtil;
import com.peldelia.tp.core.util.automation.EosAutomationType;
import com.peldelia.tp.core.util.automation.StateType;

import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;

public abstract class BizState implements Cloneable {
	public EosAutomationType.ProcessType.PiStateType autoState;

	EOSParameter para;

	LogContext myLogContext;

	Document dataContext;

	String returnCode;

	RunTimeMessage mesg;

	/**
	 * Forced next state id set by subclasses; -1 means route normally. Nothing here resets it, so
	 * once set it stays in force for this instance.
	 */
	int otherNext = -1;

	public BizState(EosAutomationType.ProcessType.PiStateType autoState) {
		this.autoState = autoState;
	}

	/**
	 * Object.clone copies the fields as they are, so the copy shares autoState and any held
	 * context; if cloning fails, the error is logged and null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, " Clone BizState object error !", myLogContext);
		}
		return o;
	}

	abstract public String invoke(Document dataContext, EOSParameter para, LogContext myLogContext, RunTimeMessage mesg) throws ProcessException;

	protected void doStart() {
		if (mesg != null) {
			putMonitorMessage();
		}
	}

	protected void doEnd() throws ProcessException {
		para.clear();
	}

	protected void doLog() {
	}

	/**
	 * Trace example: a null trace becomes "a", then visiting b gives "a,b"; the name recorded is
	 * the action value, not the state name.
	 */
	protected void putMonitorMessage() {
		mesg.currentStateName = autoState.getAction().getValue();
		mesg.stateBeginTime = System.currentTimeMillis();
		if (mesg.runTrace == null) {
			mesg.runTrace = autoState.getAction().getValue();
		} else {
			mesg.runTrace = mesg.runTrace + "," + autoState.getAction().getValue();
		}

	}

	/**
	 * Checked in this order: the forced otherNext, a final state, a missing next element, no cases
	 * (default target), then the first matching case, otherwise the default target.
	 */
	public int getNextStateId() throws ProcessException {
		if (otherNext != -1) {
			return otherNext;
		}
		if (autoState.isIsFinal())// 如果是结束状态
			return BizConstants.STATE_END_NEXT_ID;
		if (autoState.getNext() == null)// 下步骤为空代表结束
			return BizConstants.STATE_END_NEXT_ID;

		List cases = autoState.getNext().getCase();
		int defalutNext = autoState.getNext().getDefaultTarget();
		if (cases == null || cases.size() == 0) {
			return defalutNext;
		} else {
			for (int i = 0; i < cases.size(); ++i) {
				StateType.NextType.CaseType c = (StateType.NextType.CaseType) cases.get(i);
				int nextId = c.getTarget();
				// Expression cases evaluate an XPath expression on the data with retCode bound to
				// returnCode; an evaluation error is logged at debug level and that case is
				// skipped.
				if (c.getType().equals("expression")) {
					String expression = c.getValue();
					HashMap map = new HashMap();
					map.put("retCode", this.returnCode);
					try {
						if (EOSXPathExpression.run(dataContext, expression, map))
							return nextId;
					} catch (EOSXPathExpressionException exprExp) {
						if (TPLogger.isDebugEnabled(this)) {
							String dataXml = "";
							if (ConfigReader.ifLogBizContextDOM(this.para.appID))
								dataXml = XmlUtil.node2String(dataContext
										.getDocumentElement());
							myLogContext.setBizContext(dataXml);
							myLogContext.setStepName(autoState.getAction()
									.getValue());
							TPLogger.log(this, TPLogger.LEVEL_DEBUG, null,
									exprExp.getMessage(), myLogContext);
						}

						continue;
					}
				} else {
					// Comparison cases take the left side from the node at refPath for entityField
					// and from returnCode otherwise; a missing or unreadable node skips the case,
					// but a null returnCode throws 00027_biz.
					String expr = c.getLogicalCode();
					String leftValue = null;
					String value = null;
					String type = c.getType();
					String valueType;

					String path = XPathUtil.checkRoot(c.getRefPath());
					if (type.equals("entityField")) {
						try {
							leftValue = XPathUtil.getNodeValue(dataContext, path, para);
						} catch (Exception e) {
							continue;
						}
						if (leftValue == null) {
							continue;
						}
					} else {
						leftValue = returnCode;
						if (leftValue == null) {
							String err;
							err = "state "
									+ (autoState == null ? "" : "'" + autoState.getName() + "'")
									+ " have no return code";
							ProcessException pe = new ProcessException(err);
							pe.setErrorCode("00027_biz");

							if (autoState != null)
								pe.setParameters(new Object[] { autoState.getName() });
							throw pe;
						}
					}

					String rightValue = null;
					value = c.getValue();
					valueType = c.getValueType();
					// valueType defaults to constant; variable means value is an XPath whose node
					// value becomes the right side, and the case is skipped if that node is
					// missing.
					if (valueType == null)
						valueType = "constant";
					if (valueType.equals("variable")) {
						try {
							rightValue = XPathUtil.getNodeValue(dataContext, value, para);
						} catch (Exception e) {
							continue;
						}
						if (rightValue == null)
							continue;
					} else {
						rightValue = value;
					}
					// GT, GE, LT and LE compare as doubles, so non-numeric text makes parseDouble
					// throw NumberFormatException out of this method.
					if (expr.equals("GT")) {
						if (Double.parseDouble(leftValue) > Double.parseDouble(rightValue)) {
							return nextId;
						}
					} else if (expr.equals("GTE") || expr.equals("GE")) {
						if (Double.parseDouble(leftValue) >= Double.parseDouble(rightValue)) {
							return nextId;
						}
					} else if (expr.equals("LT")) {
						if (Double.parseDouble(leftValue) < Double.parseDouble(rightValue)) {
							return nextId;
						}
					} else if (expr.equals("LTE") || expr.equals("LE")) {
						if (Double.parseDouble(leftValue) <= Double.parseDouble(rightValue)) {
							return nextId;
						}
					} else if (expr.equals("EQ")) {
						// EQ and NEQ compare the text exactly, so "1" and "1.0" are not equal.
						if (leftValue.equals(rightValue)) {
							return nextId;
						}
					} else if (expr.equals("BT")) {

						// BT expects "low,high" split at the last comma: with "10,20" and a left
						// side of 15, 15 >= 10 and 15 <= 20, so it matches; without a comma,
						// substring(0, -1) throws.
						String value1 = rightValue.substring(rightValue.lastIndexOf(",") + 1);
						String value2 = rightValue.substring(0, rightValue.lastIndexOf(","));
						if (Double.parseDouble(leftValue) >= Double.parseDouble(value2)
								&& Double.parseDouble(leftValue) <= Double.parseDouble(value1)) {
							return nextId;
						}
					} else if (expr.equals("IN")) {
						// IN and NIN test substring containment, not list membership: "1" is found
						// in "10,20".
						if (rightValue.indexOf(leftValue) != -1) {
							return nextId;
						}
					} else if (expr.equals("NIN") || expr.equals("NI")) {
						if (rightValue.indexOf(leftValue) == -1) {
							return nextId;
						}
					} else if (expr.equals("NEQ") || expr.equals("NE")) {
						if (!leftValue.equals(rightValue)) {
							return nextId;
						}
					}
				}
			}
			return defalutNext;
		}
	}
}
