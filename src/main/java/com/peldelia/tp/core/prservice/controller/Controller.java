/*
 * Runs one page-flow request for an application. It looks up an automation by package and action
 * name, runs the configured pre-handles, then the automation, then the post-handles, and records
 * timing and statistics. In develop mode it first synchronizes the deployment and reloads that
 * automation. Handle failures and a missing automation are reported through flags on
 * RequestContext, not by return value. Handle exceptions are rethrown, with any non-EOSException
 * wrapped as a PrException. The static getMenu overloads run the cached "menuHandle" handle and
 * read the resulting menu from the SessionContext.
 */
package com.peldelia.tp.core.prservice.controller;

import com.peldelia.tp.common.exception.EOSException;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.util.LogStringUtil;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.deployment.EOSDeployer;
import com.peldelia.tp.core.management.StatisticsMBeanImpl;
import com.peldelia.tp.core.prservice.automation.CallStack;
import com.peldelia.tp.core.prservice.automation.HCIAutomation;
import com.peldelia.tp.core.prservice.automation.HCIAutomations;
import com.peldelia.tp.core.prservice.automation.PrAutomationRunner;
import com.peldelia.tp.core.prservice.common.PrServiceMacro;
import com.peldelia.tp.core.prservice.config.PrConfigCacher;
import com.peldelia.tp.core.prservice.context.MenuContext;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;
import com.peldelia.tp.core.prservice.handle.RequestHandle;
import com.peldelia.tp.core.prservice.handle.RequestHandleSupport;
import com.peldelia.tp.core.prservice.monitor.MonitorManager;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

public class Controller implements Serializable {
	/**
	 * When true, doAction synchronizes the deployment and reloads the automation before each
	 * request, and the flag is passed on to PrAutomationRunner.
	 */
	private boolean isDevelopMode = false;
	/**
	 * When true, the log context is marked as a sub-process and CallStack.removeCall is skipped
	 * after the automation runs.
	 */
	private boolean nested = false;
	/**
	 * Set only by the three-argument constructor; the other constructors pass 0.
	 */
	private long eosSessionTimeoutSeconds;
	//管控器持有的HCI自动化的缓存对象
	private HCIAutomations hciAutos;
	/**
	 * Overwritten by every doAction call and then read by the later steps of that same call.
	 */
	private HCIAutomation hciAuto;

	/**
	 * Built when the class loads, so the develop-mode start message is logged at that moment.
	 */
	private static Controller this4Debug=new Controller(true);

	/**
	 * Delegates with a timeout of 0 and a nested value of false.
	 */
	public Controller(boolean isDevelopMode) {
		this(0L, isDevelopMode, false);
	}

	/**
	 * Delegates with a timeout of 0.
	 */
	public Controller(boolean isDevelopMode, boolean nested) {
		this(0L, isDevelopMode, nested);
	}

	/**
	 * Logs the start message with the mode word "develop" or "product".
	 */
	public Controller(long eosSessionTimeoutSeconds, boolean isDevelopMode,
			boolean nested) {
		this.isDevelopMode = isDevelopMode;
		this.eosSessionTimeoutSeconds = eosSessionTimeoutSeconds;
		this.nested = nested;
		if (this.isDevelopMode) {
			String logStr1 = LogStringUtil
					.matchStr(I18NUtil
							.getString(PrServiceMacro.CONTROLLER_START), "develop");
			TPLogger.info(this, logStr1);
		} else {
			String logStr1 = LogStringUtil
					.matchStr(I18NUtil
							.getString(PrServiceMacro.CONTROLLER_START), "product");
			TPLogger.info(this, logStr1);
		}
	}

	/**
	 * Uses the default application ID from EOSAppConfiguration.
	 */
	public void doAction(RequestContext reqContext,
			SessionContext sessionContext) throws Exception {
		String appID = EOSAppConfiguration.getDefaultAppID();
		this.doAction(appID, reqContext,sessionContext);
	}

	 public void doAction(String appID,RequestContext reqContext, SessionContext sessionContext) throws Exception {
		long t1 = 0;
		long t2 = 0;
		String packageName = reqContext.getPackageName();
		String actionName = reqContext.getActionName();
		String reqAction = new StringBuffer().append(packageName).append(".")
				.append(actionName).toString();
		// t1 is taken before the develop-mode synchronize and reload, so the recorded duration
		// includes them.
		t1 = System.currentTimeMillis();

		if (this.isDevelopMode) {

			// A non-null message means synchronization failed. It becomes a PrException with code
			// P0002_view, carrying the package and action names as parameters.
			String msg = EOSDeployer.synchronize(reqContext.getRequestID(),appID, packageName,
					"com.peldelia.studio.editor.preditor", actionName);

			if (msg != null) {
				PrException e = new PrException(msg);
				e.setErrorCode("P0002_view");
				e.setParameters(new String[] { packageName, actionName });
				throw e;
			}
			// Reloads after synchronizing, so the getAutomation lookup below sees the updated
			// definition.
			HCIAutomations.getInstants(appID).reloadOnePrAuto(packageName, actionName);
		}
		
		this.hciAutos=HCIAutomations.getInstants(appID);
		this.hciAuto = hciAutos.getAutomation(packageName, actionName);
		// Sets the automaton name for the monitor. The outer finally removes it on every exit,
		// including early returns and exceptions.
		MonitorManager.getMonitorManager(appID).getPrRuntimeMessage().setAutomataName(reqAction);
		try {
			// A missing automation throws nothing. The request is flagged with
			// ERROR_PRAUTOMATION_NOT_FOUND and the method returns, with no handles run.
			if (this.hciAuto == null) {
				reqContext.setError(true);
				reqContext.setRetCode(RequestContext.ERROR_PRAUTOMATION_NOT_FOUND);// 找不到所请求的自动化
				String logStr1 = LogStringUtil.matchStr(I18NUtil
						.getString(PrServiceMacro.CAN_NOT_FIND_HCI_AUTO),
						reqAction);
				TPLogger.log(this,
						TPLogger.LEVEL_ERROR,
						null,
						new StringBuffer().append("Controller :: ").append(
								logStr1).toString(), reqContext.getLogctxt());
				return;
			}
			
			PrConfigCacher pcc=PrConfigCacher.getInstance(appID);
			
			Iterator preHandles = pcc.getPreHandles(packageName, actionName).iterator();
			
			LogContext logcontext = reqContext.getLogctxt();
			
			while (preHandles.hasNext()) {
				// Each configured handle is cloned and the clone is run, so the return code read
				// below comes from this run rather than from the cached instance.
				RequestHandleSupport handle = (RequestHandleSupport) ((RequestHandleSupport) preHandles.next()).clone();
				String logStr2 = LogStringUtil.matchStr(I18NUtil
						.getString(PrServiceMacro.PR_HANDLER_BEGIN), handle
						.getClass().getName());

				TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, new StringBuffer()
						.append("Controller :: ").append(logStr2).toString(),
						reqContext.getLogctxt());
				try {
					handle.doProcess(appID, sessionContext, reqContext);
				} catch (Exception e) {
					String logStr3 = LogStringUtil.matchStr(I18NUtil
							.getString(PrServiceMacro.PR_HANDLER_UNKNOWN_EXCEPTION), handle
							.getClass().getName());
					TPLogger.log(this, TPLogger.LEVEL_ERROR, null,
						new StringBuffer().append("Controller :: ").append(
								logStr3).toString(), reqContext.getLogctxt());
					// An EOSException propagates unchanged. Any other exception is wrapped with
					// its cause and given code P0003_view, which stops the remaining handles and
					// the automation.
					if(e instanceof EOSException){
						throw e;
					}else {
						PrException pre=new PrException(e.getMessage(),e);
						pre.setErrorCode("P0003_view");
						throw pre;
					}
				}

				// A return code of 9 redirects: retInfo becomes the next page, and the automation
				// and post-handles are skipped. Any negative code, for example -2, sets the error
				// flag, copies -2 and retInfo into the request, and returns. Any other code, such
				// as 0, moves on to the next handle.
				int retCode = handle.getRetCode();
				if (retCode == 0x9) {
					String nextPage= handle.getRetInfo();
					reqContext.setNextPage(nextPage);
					return;
				}else if (retCode <= -1) {
					String logStr4 = LogStringUtil.matchStr(I18NUtil
							.getString(PrServiceMacro.PR_HANDLER_FAILUE),
							handle.getClass().getName());
					TPLogger.log(this, TPLogger.LEVEL_ERROR, null,new StringBuffer()
							.append("Controller :: ").append(logStr4).append(
									" retInfo:").append(handle.getRetInfo()).toString(),
							reqContext.getLogctxt());

					reqContext.setError(true);
					reqContext.setRetCode(retCode);
					reqContext.setRetInfo(handle.getRetInfo());
					return;
				}
			}
			
			Date startTime = new Date(System.currentTimeMillis());
			String logStr5 = LogStringUtil.matchStr(I18NUtil
					.getString(PrServiceMacro.CONTROLLER_DO_ACTION_START),
					reqAction);
			// The log position goes from "begin" to "processing"; a nested controller also sets
			// the sub-process flag.
			logcontext.setPosition("begin");
    		if (nested)
    		{
    			logcontext.setSubProcFlag();
    		}
    		
			TPLogger.log(this, TPLogger.LEVEL_INFO, null,new StringBuffer()
					.append("Controller :: ").append(logStr5).append(startTime)
					.toString(), reqContext.getLogctxt());
			logcontext.setPosition("processing");
			PrAutomationRunner par = new PrAutomationRunner(this.isDevelopMode);
			// Runs before process. modifySessionData runs only after process returns normally.
			par.prepareProcessData(this.hciAuto, sessionContext, reqContext);

			// At debug level, the request and session documents are attached as log attributes for
			// one entry each and then cleared, so later entries do not carry them. Each dump is
			// added only if its DOM logging switch is enabled.
			if (TPLogger.isDebugEnabled(this)) {
				String logStr8 = LogStringUtil.matchStr(I18NUtil
						.getString(PrServiceMacro.BEFORE_PR_AUTO), reqAction);
				if (this.hciAutos.isReqDOMLogEnabled()){
					reqContext
							.getLogctxt()
							.setAttribute(
									"@requestContext",
									XmlUtil.doc2String(reqContext.getDocument()));
				}
				TPLogger.log(this, TPLogger.LEVEL_DEBUG, null,new StringBuffer()
						.append("Controller :: ").append(logStr8).toString(),
						reqContext.getLogctxt());
				reqContext.getLogctxt().clear("@requestContext");
				if(this.hciAutos.isSesDOMLogEnabled()){
					reqContext.getLogctxt().setAttribute("@sessionContext", XmlUtil.doc2String(sessionContext.getDocument()));
				}
				TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, new StringBuffer()
						.append("Controller :: ").append(logStr8)
						.toString(), reqContext.getLogctxt());
				reqContext.getLogctxt().clear("@sessionContext");
			}
			try {
				// A PrException is logged, the request is flagged with code -1, and the exception
				// is rethrown. Other exceptions propagate without this logging. The finally pops
				// CallStack only for a non-nested controller.
				par.process(appID,this.hciAuto, sessionContext, reqContext);
			} catch (PrException pe) {
				TPLogger
						.log(
								this,
						TPLogger.LEVEL_ERROR,
						null,
						new StringBuffer()
								.append("Controller :: ")
								.append(
										"catch exception during do pr logic: '")
								.append(reqAction).append("' ").append(pe)
								.toString(), reqContext.getLogctxt());
				TPLogger.error(null,pe);
	            pe.printStackTrace();
				reqContext.setError(true);
				reqContext.setRetCode(-1);
				throw pe;
			} finally {
				if(!this.nested){
					CallStack.removeCall();
				}
			}
			// Reached only when process completed without throwing.
			par.modifySessionData(this.hciAuto, sessionContext, reqContext);

			if (TPLogger.isDebugEnabled(this)) {
				String logStr10 = LogStringUtil.matchStr(I18NUtil
						.getString(PrServiceMacro.AFTER_PR_AUTO), reqAction);
				if (this.hciAutos.isReqDOMLogEnabled()){
					reqContext
							.getLogctxt()
							.setAttribute(
									"@requestContext",
									XmlUtil.doc2String(reqContext.getDocument()));
				}
				TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, new StringBuffer()
						.append("Controller :: ").append(logStr10).toString(),
						reqContext.getLogctxt());
				reqContext.getLogctxt().clear("@requestContext");
				if (this.hciAutos.isSesDOMLogEnabled()){
					reqContext
							.getLogctxt()
							.setAttribute(
									"@sessionContext",
									XmlUtil.doc2String(sessionContext.getDocument()));
				}
				TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, new StringBuffer()
						.append("Controller :: ").append(logStr10).toString(),
						reqContext.getLogctxt());
				reqContext.getLogctxt().clear("@sessionContext");
			
			}
			Iterator aftHandles = pcc.getAftHandles(packageName, actionName)
					.iterator();

			// Post-handles have no redirect check for code 9; only a negative code stops the loop
			// and flags the error.
			while (aftHandles.hasNext()) {
				RequestHandleSupport handle = (RequestHandleSupport) ((RequestHandleSupport) aftHandles
						.next()).clone();
				String logStr11 = LogStringUtil.matchStr(I18NUtil
						.getString(PrServiceMacro.AF_HANDLER_BEGIN), handle
						.getClass().getName());

				TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, new StringBuffer()
						.append("Controller :: ").append(logStr11).toString(),
						reqContext.getLogctxt());
				try {
					handle.doProcess(appID, sessionContext, reqContext);
				} catch (Exception e) {
					String logStr12 = LogStringUtil.matchStr(I18NUtil
							.getString(PrServiceMacro.AF_HANDLER_UNKNOWN_EXCEPTION), handle
							.getClass().getName());
					TPLogger.log(this, TPLogger.LEVEL_ERROR, null, new StringBuffer()
							.append("Controller ::").append(logStr12)
							.toString(), reqContext.getLogctxt());
					// Same handling as for pre-handles: an EOSException passes through, and
					// anything else becomes a PrException with code P0003_view.
					if(e instanceof EOSException){
						throw e;
					}else {
						PrException pre=new PrException(e.getMessage(),e);
						pre.setErrorCode("P0003_view");
						throw pre;
					}
				}
				int retCode = handle.getRetCode();
				if (retCode <= -1) {
					String logStr12 = LogStringUtil.matchStr(I18NUtil
							.getString(PrServiceMacro.AF_HANDLER_FAILUE),
							handle.getClass().getName());
					TPLogger.log(this, TPLogger.LEVEL_ERROR, null,new StringBuffer()
							.append("Controller :: ").append(logStr12).append(
									handle.getRetInfo()).toString(),
							reqContext.getLogctxt());

					reqContext.setError(true);
					reqContext.setRetCode(retCode);
					reqContext.setRetInfo(handle.getRetInfo());
					return;
				}
			}
			// Reached only on full success, so early returns record no statistics. For example,
			// t1=1000 and t2=1250 give a consume value of "250", and the statistics get a start of
			// 1000 and a duration of 250.
			t2 = System.currentTimeMillis();
			logcontext.setPosition("end");
			logcontext.setConsume( Long.toString(t2 - t1));
			StatisticsMBeanImpl.defaultStatisticsMBeanImpl.add(appID, reqContext.getRequestID(), reqAction, t1, t2 - t1, null);
			TPLogger.log(this, TPLogger.LEVEL_INFO, null, new StringBuffer()
					.append("Controller :: ").append("doAction process prautomata{").append(reqAction).append("} completed, ").toString(),
					logcontext);
			// Removes the "@position" attribute once the completion entry has been logged.
			logcontext.clear("@position");
		}finally{
			// Runs on every exit path, so the monitor's runtime message never outlives the
			// request.
			MonitorManager.getMonitorManager(appID).removePrRuntimeMessage();
		}
	}

	/**
	 * Runs the "menuHandle" handle for the default application. CallStack.removeCall runs even if
	 * doProcess throws. Only a return code of exactly -1 throws; for example, -2 still returns the
	 * menu. The result is read from the session, so the handle must have stored it there.
	 */
	public static MenuContext getMenu(SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		PrConfigCacher pcc = PrConfigCacher.getInstance(EOSAppConfiguration.getDefaultAppID());
		RequestHandle menuHandle = pcc.getHandle("menuHandle");

		try {
			menuHandle.doProcess(sessionContext, reqContext);
		} finally {
			CallStack.removeCall();
		}
		if (menuHandle.getRetCode() == -1) {
			throw new PrException(menuHandle.getRetInfo());
		}
		return sessionContext.getMenu();
	}

	/**
	 * Same as the overload above, but doProcess receives a null request context.
	 */
	public static MenuContext getMenu(SessionContext sessionContext)
			throws PrException {
		PrConfigCacher pcc = PrConfigCacher.getInstance(EOSAppConfiguration.getDefaultAppID());
		RequestHandle menuHandle = pcc.getHandle("menuHandle");

		try {
			menuHandle.doProcess(sessionContext, null);
		} finally {
			CallStack.removeCall();
		}
		if (menuHandle.getRetCode() == -1) {
			throw new PrException(menuHandle.getRetInfo());
		}
		return sessionContext.getMenu();
	}
	
	/**
	 * Same as the session-only overload, but for the given application's PrConfigCacher.
	 */
	public static MenuContext getMenu(String appID,SessionContext sessionContext)
			throws PrException {
		PrConfigCacher pcc = PrConfigCacher.getInstance(appID);
		RequestHandle menuHandle = pcc.getHandle("menuHandle");

		try {
			menuHandle.doProcess(sessionContext, null);
		} finally {
			CallStack.removeCall();
		}
		if (menuHandle.getRetCode() == -1) {
			throw new PrException(menuHandle.getRetInfo());
		}
		return sessionContext.getMenu();
	}

	
	/**
	 * Same as the first overload, but for the given application's PrConfigCacher.
	 */
	public static MenuContext getMenu(String appID,
			SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		PrConfigCacher pcc = PrConfigCacher.getInstance(appID);
		RequestHandle menuHandle = pcc.getHandle("menuHandle");

		try {
			menuHandle.doProcess(sessionContext, reqContext);
		} finally {
			
			CallStack.removeCall();
		}
		if (menuHandle.getRetCode() == -1) {
			throw new PrException(menuHandle.getRetInfo());
		}
		return sessionContext.getMenu();
	}

}
