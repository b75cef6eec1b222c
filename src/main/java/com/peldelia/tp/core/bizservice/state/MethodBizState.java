/*
 * Step that calls a static method named as package.Class.method in the action value, resolved by
 * reflection once in the constructor. invoke passes the data context and para, turns the result
 * into returnCode with String.valueOf, writes output parameters from it and clears para. Failures
 * without an exception link become a ProcessException. With a link, getExceptionNextID picks a
 * target, which is forced through otherNext with return code "-1".
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.exception.Problem;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.core.bizservice.BizServiceMacro;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.bizservice.util.BizContextUtil;
import com.peldelia.tp.core.util.Exception2String;
import com.peldelia.tp.core.bizservice.util.LogStringUtil;
import com.peldelia.tp.core.util.automation.EosAutomationType;
import com.peldelia.tp.core.util.automation.StateType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.w3c.dom.Document;

public class MethodBizState extends BizState {

	private Method method;

	public MethodBizState(String appID, EosAutomationType.ProcessType.PiStateType autoState) throws ProcessException {
		super(autoState);
		// A null action fails here with 00031_biz; an empty one yields a null method, which invoke
		// rejects with 00067_biz.
		String mehtodName = autoState.getAction().getValue();
		if (mehtodName == null) {
			ProcessException pe;
			pe = new ProcessException("State \'" + autoState.getName()
					+ "\' method state's action have no value!");
			pe.setErrorCode("00031_biz");

			pe.setParameters(new Object[] { autoState.getName() });
			throw pe;
		}
		method = getMethod(appID, mehtodName);
	}

	public String invoke(Document dataContext, EOSParameter para, LogContext myLogContext, RunTimeMessage mesg)
			throws ProcessException {
		this.myLogContext = myLogContext;
		this.dataContext = dataContext;
		this.para = para;
		// mesg is dereferenced directly, so it must be non-null; this.mesg is not assigned here,
		// so doStart acts only on whatever that field already holds.
		mesg.currentStateName = this.autoState.getName();
		mesg.stateBeginTime = System.currentTimeMillis();
		doStart();
		para.addParameter(autoState.getParameter(), dataContext);
		Object[] inputObject = new Object[2];
		inputObject[0] = dataContext;
		inputObject[1] = para;
		if (method == null) {
			ProcessException pe;
			pe = new ProcessException("State \'" + autoState.getName()
					+ "\' method state's action value is empty!");
			pe.setErrorCode("00067_biz");
			pe.setParameters(new Object[] { autoState.getName() });
			throw pe;
		}
		try {
			// The null target requires a static method whose parameters accept (Document,
			// EOSParameter); a null result becomes the text "null".
			returnCode = String.valueOf(method.invoke(null, inputObject));
		} catch (Throwable e) {
			// Without an exception link: a thrown Problem passes on its exception code and
			// parameters, reflection errors other than InvocationTargetException get 00032_biz,
			// and other thrown exceptions are wrapped with no code set here.
			if (autoState.getException() == null) {
				ProcessException pe = new ProcessException(e);
				if (e instanceof InvocationTargetException) {
					if (((InvocationTargetException) e).getTargetException() instanceof Problem) {
						Problem pb = (Problem) ((InvocationTargetException) e).getTargetException();

						try {
							pe.setExceptionCode(pb.getExceptionCode());

							pe.setParameters(pb.getParameters());
						} catch (Exception ee) {}
					}
				} else {
					pe.setExceptionCode("00032_biz");
					pe.setUseCaseName(para.getUseCaseName());
					pe.setParameters(new Object[] { autoState.getName(),
							autoState.getAction().getValue() });
				}
				throw pe;
			} else {
				// With a link, the exception is stored on para before routing.
				this.para.setException(e);// 只记录最后一个异常
				int nextID = getExceptionNextID(e);

				// No matching route: a ProcessException is rethrown as it is, and anything else is
				// wrapped as 00033_biz.
				if (nextID == -1) {
					ProcessException pe = null;
					if (e instanceof ProcessException) {
						TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, Exception2String.getStackTrace(e),
								myLogContext);
						throw (ProcessException) e;
					}
					pe = new ProcessException(e);
					pe.setUseCaseName(para.getUseCaseName());
					pe.setErrorCode("00033_biz");
					pe.setParameters(new Object[] { autoState.getName() });
					throw pe;
				} else {
					TPLogger.log(this, TPLogger.LEVEL_ERROR, null,
							new StringBuffer().append("bizlogic engine catch exception:").append(
									Exception2String.getStackTrace(e)).toString(),
							myLogContext);
					// Returning here skips the output parameters and doEnd, so para is not
					// cleared.
					otherNext = nextID;
					return "-1";
				}
			}
		}

		// 处理出参

		BizContextUtil.handleOutParamter(dataContext, autoState.getParameter(), returnCode);

		doEnd();
		return returnCode;
	}

	/**
	 * A default target wins over cases. Cases are matched only against the cause of an
	 * InvocationTargetException, and the first match in order is used. With cases IOException to 5
	 * and Exception to 7, a FileNotFoundException routes to 5. A case class that cannot be loaded
	 * throws 00034_biz.
	 */
	private int getExceptionNextID(Throwable e) throws ProcessException {
		if (autoState.getException() == null)// 没有异常连接
			return -1;
		if (autoState.getException().getTarget() != null) {
			// 缺省情况下
			return Integer.parseInt(autoState.getException().getTarget());
		} else {
			if (e instanceof InvocationTargetException) {
				Throwable be = ((InvocationTargetException) e).getTargetException();
				List l = autoState.getException().getCase();
				Class ec = null;
				for (int i = 0; i < l.size(); ++i) {
					StateType.ExceptionType.CaseType eCase = (StateType.ExceptionType.CaseType) l.get(i);
					try {
						ec = Class.forName(eCase.getValue());
					} catch (Exception ee) {
						LogContext myLogContext = new LogContext();

						myLogContext.setRequestID(para.getRequestID());
						myLogContext.setUseCaseName(para.getUseCaseName());

						TPLogger.log(null, TPLogger.LEVEL_ERROR, null,
								new StringBuffer().append("Can't initialize exception: ").append(
										eCase.getValue()).toString(),
								myLogContext);

						ProcessException pe = new ProcessException(ee);
						pe.setErrorCode("00034_biz");

						pe.setParameters(new Object[] { autoState.getName(), eCase.getValue() });
						throw pe;
					}
					if (ec.isInstance(be)) {
						return eCase.getTarget();
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Splits at the last dot: "com.x.Util.doIt" gives class com.x.Util and method doIt. A name
	 * with no dot fails with 00035_biz, a missing method with 00036_biz and a class that cannot be
	 * loaded with 00037_biz.
	 */
	private static Method getMethod(String appID, String actionName) throws ProcessException {
		String className = null;
		String methodName = null;
		Method myMethod = null;
		if (actionName != null && actionName.length() != 0) {
			try {
				methodName = actionName.substring(actionName.lastIndexOf(".") + 1);
				className = actionName.substring(0, actionName.lastIndexOf("."));
			} catch (Exception e) {
				ProcessException pe = new ProcessException(new StringBuffer().append("Please check actionName : ")
						.append(actionName).toString());
				pe.setErrorCode("00035_biz");

				pe.setParameters(new Object[] { actionName });
				throw pe;
			}
			try {
				Class myClass = null;
				myClass = Class.forName(className);
				Method[] methods = myClass.getMethods();
				// Only public methods, inherited ones included, are searched; with overloads, the
				// last one returned by getMethods wins because the loop does not stop early.
				for (int i = 0; i < methods.length; ++i) {
					if (methods[i].getName().equals(methodName)) {
						myMethod = methods[i];
					}
				}
				if (myMethod == null) {
					LogContext myLogContext = new LogContext();
					myLogContext.setRequestID("-1");

					String logStr1 = LogStringUtil.matchStr(I18NUtil
							.getString(BizServiceMacro.CAN_NOT_FIND_METHOD), actionName);
					TPLogger.log(null, TPLogger.LEVEL_ERROR, null, logStr1, myLogContext);
					// 　此处的类名为 接口文档中无法找到此方法名的类名
					ProcessException pe;
					pe = new ProcessException(logStr1);
					pe.setErrorCode("00036_biz");
					pe.setParameters(new Object[] { className, actionName });
					throw pe;
				}
				return myMethod;
			} catch (Throwable t) {
				// Lets the missing-method error through instead of relabelling it as a missing
				// class.
				if (t instanceof ProcessException) {
					throw (ProcessException) t;
				}
				LogContext myLogContext = new LogContext();
				myLogContext.setRequestID("-1");

				String logStr1 = LogStringUtil.matchStr(I18NUtil
						.getString(BizServiceMacro.CAN_NOT_FIND_CLASS), className);
				TPLogger.log(null, TPLogger.LEVEL_ERROR, null, logStr1, myLogContext);
				ProcessException pe;
				pe = new ProcessException(new StringBuffer().append("Cann't find class ").append(logStr1).toString());
				pe.setErrorCode("00037_biz");
				pe.setParameters(new Object[] { className });
				throw pe;
			}
		} else {
			return null;
		}
	}
}
