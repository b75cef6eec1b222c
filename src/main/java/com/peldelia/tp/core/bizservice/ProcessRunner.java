/*
 * Runs one business process as a state machine over a shared XML business-data document. The
 * constructor loads the cached automaton for the app, package and process (in debug mode it first
 * synchronizes deployment and reloads config and automaton). It then builds the parameter object,
 * log context and runtime monitor message, and registers that message with the monitor. implement
 * walks the states from the start id until a state reports the end id, then converts the document
 * to its return form and runs the after-handle. Its finally block rolls back open transactions,
 * closes the database and removes the monitor entry. It also nulls the automaton and log context,
 * so each instance serves one implement call.
 */
package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.automation.Automatic;
import com.peldelia.tp.core.bizservice.automation.AutomaticCacher;
import com.peldelia.tp.core.bizservice.automation.AutomaticManager;
import com.peldelia.tp.core.bizservice.debug.DebugUtil;
import com.peldelia.tp.core.bizservice.debug.IGetDebugInfoBizImpl;
import com.peldelia.tp.core.bizservice.debug.IGetReturnInfoImpl;
import com.peldelia.tp.core.bizservice.handle.BizHandleManager;
import com.peldelia.tp.core.bizservice.monitor.MonitorManager;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.bizservice.state.BizState;
import com.peldelia.tp.core.bizservice.util.BizContextUtil;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.util.Exception2String;
import com.peldelia.tp.core.bizservice.util.LogStringUtil;
import com.peldelia.tp.core.bizservice.util.StateUtil;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.dataservice.Transaction;
import com.peldelia.tp.core.deployment.EOSDeployer;
import com.peldelia.tp.core.management.StatisticsMBeanImpl;
import com.peldelia.tp.core.prservice.automation.CallStack;
import com.peldelia.tp.core.prservice.automation.StepInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ProcessRunner {
	/** 当前流程执行的日志输出类 */
	public LogContext myLogContext = null;

	/** 传递的参数 */
	public EOSParameter para = null;

	/** 流程定义的状态转换描述 */
	public Automatic theAutomata = null;

	/** 运行时监控信息 */
	public RunTimeMessage mesg;

	/** 每次调用相关的标识 */
	public String requestId;

	/** 流程包的唯一标识 */
	public String unitId;

	/** 流程所在流程包名 */
	public String packageName;

	/** 应用标识 */
	public String appID = ConfigReader.getDefaultAppID();

	/** 是否为子流程 */
	public boolean isSubProcess = false;

	/** 该流程调用者是否为容器，即是否是由容器调用到入口 */
	public boolean isCallByCMT = false;

	/** 业务数据 */
	public Document bizDataDOM = null;

	/**
	 * Takes the code of each state that is followed by another state; the final state's code is
	 * never copied. Example: A returns "1" and leads to B, so returnCode becomes "1"; B returns
	 * "2" and leads to the end, so it stays "1". A one-state process leaves "0".
	 */
	public String returnCode = "0";

	/**
	 * Advanced only in debug mode, once per state entered; it becomes the StepInfo id pushed to
	 * the call stack.
	 */
	public int step = 0;

	/**
	 * Set in initialize; with packageName it forms the "package.process" key recorded in the
	 * statistics.
	 */
	public String processName = null;

	/**
	 * Shared by all instances and created lazily under the class lock in implement.
	 */
	public static StatisticsMBeanImpl bizManageState = null;

	/**
	 * 执行流程
	 * 
	 * @param bizDataDOM
	 * @return Document
	 * @throws ProcessException
	 */
	public Document implement(Document bizDataDOM)
			throws ProcessException {

		// The times stay 0 unless debug logging is on. In that case consumeTime also stays "0", so
		// statistics then record zero timing.
		long beginTime = 0, endTime = 0;
		long stateBeginTime = 0, stateEndTime = 0;

		// Read once, so the begin, per-state and end logs of one run agree even if the log level
		// changes mid-run.
		boolean isLogDebug = false;
		if (TPLogger.isDebugEnabled(this)) {
			isLogDebug = true;
		}
		this.bizDataDOM = bizDataDOM;
		// The monitor message sees the live document; initialize stored null here because
		// bizDataDOM was not set yet.
		this.mesg.bizDataContext = bizDataDOM;

		// 调试模式下通知调试器流程开始
		if (DebugUtil.isDebugMode()) {
			IGetDebugInfoBizImpl studioDebug = new IGetDebugInfoBizImpl();
			studioDebug.autoName = new StringBuffer().append(packageName).append(".").append(
					para.getBizLogicName()).append(".bzg").toString();
			studioDebug.beginAutomata();
		}
		// The before-handle runs before the main try. A failure here skips that try's finally, so
		// the monitor entry must be removed in this catch.
		try {
			BizHandleManager.invokeBeforeHandle(appID, packageName, unitId,
					para.getUseCaseName(), bizDataDOM);
		} catch (ProcessException e) {
			// A failed before-handle ends the run, so its monitor entry goes as in the finally below.
			mesg.bizDataContext = null;
			MonitorManager.remove();
			throw e;
		}

		// 当前流程开始执行进行的日志输出
		if (isLogDebug) {
			// The begin entry logs the whole document only when the app enables context logging;
			// otherwise it logs an empty string.
			myLogContext.clear("@blName");
			beginTime = System.currentTimeMillis();
			String dataXml = "";
			if (ConfigReader.ifLogBizContextDOM(appID)) {
				dataXml = XmlUtil.node2String(bizDataDOM);
			}
			myLogContext.setBizContext(dataXml);
			myLogContext.setPosition("begin");
			if (isSubProcess) {
				myLogContext.setSubProcFlag();
				TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "sub biz logic begin",
						myLogContext);
			} else {
				TPLogger
						.log(this, TPLogger.LEVEL_DEBUG, null, "biz logic begin", myLogContext);
			}
			myLogContext.clear("@bizContext");
		}
		// State ids index this array directly: each loop pass reads states[nextId], so every next
		// id except the end marker must be a valid index.
		BizState[] states = theAutomata.bizStates;
		int nextId = theAutomata.startStateID;
		String rCode = "0";
		BizState theState = null;
		try {
			do {
				theState = StateUtil.cloneBizState(states[nextId]);
				// 当前状态执行前进行的日志输出
				if (isLogDebug) {
					stateBeginTime = System.currentTimeMillis();
				}
				// In debug mode the step is pushed onto the call stack before the state runs. The
				// finally after invoke pops it whether the state returns or throws.
				if (DebugUtil.isDebugMode()) {
					StepInfo si = new StepInfo();
					si.setAutoName(new StringBuffer().append(packageName).append(".").append(
							para.getBizLogicName()).append(".bzg").toString());
					si
							.setNodeID(String.valueOf(theState.autoState
									.getId()));
					si.setBizContext(XmlUtil.node2String(bizDataDOM));
					si.setType("bizlogic");
					si.setReturnCode(rCode);
					si.setID(String.valueOf(step));
					// 监控当前流程
					CallStack.pushCall(si);

					IGetDebugInfoBizImpl studioDebug = new IGetDebugInfoBizImpl();
					studioDebug
						.setAutoName(
							new StringBuffer()
								.append(para.getUnitName())
								.append(".")
								.append(para.getBizLogicName())
								.append(".bzg")
								.toString());
					studioDebug
						.setNodeId(String.valueOf(theState.autoState.getId()));
					studioDebug.doAutomata();
					step++;
				}
				try {
					// The state acts on the shared document and yields its code. nextId still
					// holds this state's id while it runs.
					rCode = theState.invoke(bizDataDOM, para, myLogContext, mesg);
				} finally {
					// 弹出调用栈
					CallStack.popCall();
				}
				// 当前状态执行完进行的日志输出
				if (isLogDebug) {
					stateEndTime = System.currentTimeMillis();
					// The time is measured per state, from just before the debug push to just
					// after invoke returns.
					String consumeTime = String.valueOf(stateEndTime
							- stateBeginTime);
					String dataXml = "";
					if (ConfigReader.ifLogBizContextDOM(appID)) {
						dataXml = XmlUtil.node2String(bizDataDOM);
					}
					myLogContext.setBizContext(dataXml);
					myLogContext.setStepName(theState.autoState.getAction()
							.getValue());
					myLogContext.setPosition("processing");
					myLogContext.setConsume(consumeTime);
					TPLogger.log(this, TPLogger.LEVEL_DEBUG, null,
							"bizlet return code is : " + rCode, myLogContext);
					myLogContext.clear("@bizContext");
					myLogContext.clear("@blName");
				}

				// The end test doubles as the rule for returnCode: a code is kept only when
				// another state follows.
				if ((nextId = theState.getNextStateId()) != BizConstants.STATE_END_NEXT_ID)
					returnCode = rCode;
			} while (nextId != BizConstants.STATE_END_NEXT_ID);

			// It must stay a parseable integer, because it is passed to Integer.parseInt for the
			// statistics.
			String consumeTime = "0";
			// 当前流程执行完以后的日志输出
			if (isLogDebug) {
				endTime = System.currentTimeMillis();
				consumeTime = String.valueOf(endTime - beginTime);
				String dataXml = "";
				if (ConfigReader.ifLogBizContextDOM(appID)) {
					dataXml = XmlUtil.node2String(bizDataDOM);
				}
				myLogContext.setBizContext(dataXml);
				myLogContext.setPosition("end");
				myLogContext.setConsume(consumeTime);
				if (isSubProcess) {
					TPLogger.log(this, TPLogger.LEVEL_DEBUG, null,
							"sub biz logic end", myLogContext);
				} else {
					TPLogger.log(this, TPLogger.LEVEL_DEBUG, null,
							"biz logic end", myLogContext);
				}
				myLogContext.clear("@bizContext");
			}
			// 将业务数据转换为返回数据
			BizContextUtil.converToRetrunDOM(theAutomata.service, bizDataDOM);
			try {
				Node n = XmlUtil.findNode(bizDataDOM, "/root/return/code");
				if (n == null) {
					XmlUtil.appendNode(bizDataDOM, "/root/return/code");
					XmlUtil.setNodeValue(bizDataDOM, "/root/return/code",
							returnCode);
				}
			} catch (Exception e) {
				ProcessException pe = new ProcessException(e);
				pe.setErrorCode("00003_biz");
				pe.setParameters(new Object[] { "/root/return/code" });
				throw pe;
			}
			
			// The class lock makes concurrent first runs create only one statistics bean.
			synchronized (ProcessRunner.class) {
				if (bizManageState == null) {
					bizManageState = new StatisticsMBeanImpl();
				}
			}
			// A statistics failure is only printed and does not fail the process.
			try {
				bizManageState
						.add(
								appID,
								requestId,
								(new StringBuffer().append(packageName).append(".").append(processName)).toString(),
								beginTime, Integer.parseInt(consumeTime), null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The after-handle runs only on success, after the statistics, so a failing state
			// never reaches it.
			BizHandleManager.invokeAfterHandle(appID, packageName, unitId,
					para.getUseCaseName(), bizDataDOM);
			if (DebugUtil.isDebugMode()) {
				IGetReturnInfoImpl returnInfo = new IGetReturnInfoImpl();
				returnInfo.setAutoName((new StringBuffer()).append(packageName).append(".").append(
						para.getBizLogicName()).append(".bzg").toString());
				returnInfo.setReturnValue(returnCode);
				returnInfo.setNodeId(String.valueOf(theState.autoState.getId()));
				returnInfo.finishAutomata();
			}
			return bizDataDOM;
		} catch (ProcessException e) {
			String logStr1 = I18NUtil
					.getString(BizServiceMacro.AUTO_FAILUE);
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, logStr1, myLogContext);
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, Exception2String
					.getStackTrace(e), myLogContext);
			String logStr2 = I18NUtil
					.getString(BizServiceMacro.AUTO_STATEID);
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, new StringBuffer().append(logStr2).append(" : ").append(nextId).toString(),
					myLogContext);
			// The automaton id is put on the exception so callers see which process failed.
			e.setUseCaseName(theAutomata.id);
			if (DebugUtil.isDebugMode()) {
				IGetReturnInfoImpl returnInfo = new IGetReturnInfoImpl();

				StepInfo si = new StepInfo();
				si.setAutoName(new StringBuffer().append(packageName).append(".").append(
						para.getBizLogicName()).append(".bzg").toString());
				si.setNodeID(String.valueOf(theState.autoState.getId()));
				si.setBizContext(XmlUtil.node2String(bizDataDOM));
				si.setType("bizlogic");
				si.setID(String.valueOf(step));
				CallStack.pushCall(si);// 监控当前流程
				returnInfo.setAutoName(new StringBuffer().append(packageName).append(".").append(
						para.getBizLogicName()).append(".bzg").toString());
				returnInfo.setException(e.getErrorMessage());
				returnInfo
						.setNodeId(String.valueOf(theState.autoState.getId()));
				returnInfo.finishAutomata();
			}
			throw e;
		} finally {
			// This runs on success and on failure alike. Rollback applies only when transactions
			// are open and this is not a subprocess, whose caller owns them.
			try {
				// Open transactions are rolled back only for a top-level process; a subprocess
				// leaves them to its caller. closeDB runs even if rollback throws.
				try {
					if (para.txCount > 0 && !isSubProcess) {
						PITX.rollback(para, new Transaction(EOSAppConfiguration.getDefaultAppID()));
					}
				} finally {
					para.closeDB();
				}
			} catch (Exception e) {
				TPLogger.log(this, TPLogger.LEVEL_ERROR, null,
						"Close database connection error!", myLogContext);
				ProcessException pe = new ProcessException(e);
				pe.setUseCaseName(theAutomata.id);
				pe.setParameters(new Object[] { theAutomata.id });
			} finally {
				// Clearing the automaton, log context and monitor data here is what limits an
				// instance to a single run.
				myLogContext = null;
				theAutomata = null;
				mesg.bizDataContext = null;
				MonitorManager.remove();
			}
		}
	}

	/**
	 * This must be called after construction, because para only exists once initialize has run.
	 */
	public void setCallByCMT() {
		this.para.isCTX = true;
	}

	/**
	 * 参数初始化及执行前获取参数、数据、环境信息等操作
	 * 
	 * @param processName
	 */
	private void initialize(String processName) {
		// Builds the per-run parameter, log context and monitor message from the identity fields
		// the constructor has already set.
		para = new EOSParameter();
		// 本次调用的请求标识
		para.setRequestID(requestId);
		// 流程包的唯一标识
		para.setUnitId(unitId);
		// 流程所在流程包的名字
		para.setUnitName(packageName);
		// 当前流程名
		para.setUseCaseName(processName);
		// 应用标识
		para.setAppID(appID);

		myLogContext = new LogContext();
		myLogContext.setRequestID(requestId);
		myLogContext.setUseCaseName(processName);
		myLogContext.setModual("BIZ");
		myLogContext.setAppId(appID);

		mesg = new RunTimeMessage();
		mesg.threadId = Thread.currentThread().getName();
		mesg.automataBeginTime = System.currentTimeMillis();
		mesg.automataName = new StringBuffer().append(packageName).append(".").append(processName).toString();
		// bizDataDOM is still null at this point; implement fills in the message's document later.
		mesg.bizDataContext = bizDataDOM;
		this.processName = processName;
		// The entry registered here is removed by implement, in its finally or when the
		// before-handle fails.
		MonitorManager.putMessage(mesg);
	}

	/**
	 * Copies the return code from bizDataDOM into doc. If bizDataDOM has no code node, the node is
	 * added to doc with returnCode. Any XML error is wrapped with the automaton id.
	 */
	private void handleReturn(Document doc) throws ProcessException {
		try {
			Node n = XmlUtil.findNode(bizDataDOM, "/root/return/code");
			if (n == null) {
				XmlUtil.appendNode(doc, "/root/return/code");
				XmlUtil.setNodeValue(doc, "/root/return/code", returnCode);
			} else {
				XmlUtil.setNodeValue(doc, "/root/return/code", XmlUtil.getNodeValue(n));
			}
		} catch (Exception e) {
			ProcessException pe = new ProcessException(e);
			pe.setUseCaseName(theAutomata.id);
			throw pe;
		}
	}
	
	/**
	 * <p>
	 * 内部创建一个流程调用类
	 * </p>
	 * 
	 * @param processName
	 * @param packageName
	 * @param unitId
	 * @param requestId
	 * @param txType
	 * @param appID
	 * @throws ProcessException
	 */
	public ProcessRunner(String processName,
			String packageName, String unitId, String requestId, int txType,
			String appID) throws ProcessException {
		// The identity fields are set first, because the debug synchronization, the cache lookup
		// and initialize all read them.
		this.requestId = requestId;
		this.unitId = unitId;
		this.packageName = packageName;
		this.appID = appID;
		
		// The class lock lets only one debug constructor synchronize and reload at a time. It also
		// orders these steps against the statistics creation in implement.
		if (DebugUtil.isDebugMode()) {
			// bizManageState 可能尚未创建，使用类锁同步
			synchronized(ProcessRunner.class) {
				String errorInfo = EOSDeployer.synchronize(requestId, appID, 
										packageName, "com.peldelia.studio.editor.bizeditor", 
										processName);
				// A non-null result from the synchronization is an error text, reported as
				// 00004_biz with "package.process".
				if (errorInfo != null) {
					ProcessException pe = new ProcessException(errorInfo);
					pe.setErrorCode("00004_biz");
					pe.setUseCaseName(new StringBuilder().append(packageName).append(".").append(processName).toString());
					pe.setParameters(new Object[] { new StringBuilder().append(packageName).append(".").append(processName).toString() });
					throw pe;
				}
				EOSConfigManager.reloadEOSConfig(appID);
                AutomaticManager.reloadOneAutomatic(appID, packageName, processName);
			}
		}
		
		// The lookup runs after any debug reload, so it returns the freshly loaded automaton.
		theAutomata = AutomaticCacher.getAutomata(appID, packageName, processName);
		initialize(processName);

		// One message serves both checks below. A missing automaton and an automaton without
		// states both give 00005_biz.
		String logStr = LogStringUtil.matchStr(I18NUtil
				.getString(BizServiceMacro.AUTO_NOT_LOAD),
				new StringBuffer().append(packageName).append(".").append(processName).toString());
		if (theAutomata == null) {
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, logStr, myLogContext);
			ProcessException pe = new ProcessException(processName, logStr);
			pe.setErrorCode("00005_biz");
			throw pe;
		}
		if (theAutomata.bizStates == null) {
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, logStr, myLogContext);
			ProcessException pe = new ProcessException(processName, logStr);
			pe.setErrorCode("00005_biz");
			throw pe;
		}
	}

	/**
	 * 测试
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		// Test driver: it reads an input document from a fixed local path, runs the demo process
		// once and prints the resulting document.
		String inPath = "D:\\sample\\eclipse\\eclipse\\workspace\\eos3.0\\input.xml";
		Document inDOM = XmlUtil.parseFile(inPath);

		String processName = "testPrimaryKey";
		String packageName = "demo";
		String unitId = "0";
		String requestId = "10001";
		String appID = ConfigReader.getDefaultAppID();
		int txType = 0;

		ProcessRunner runner = new ProcessRunner(processName, packageName, unitId, requestId, txType, appID);
		Document outDOM = runner.implement(inDOM);
		System.out.print(XmlUtil.doc2String(outDOM));
	}
}
