/*
 * Runs one loaded business-process automaton in a single-step debug mode. The constructor loads
 * the automaton and `initialize` builds the shared `para`, log context and monitor message. `run`
 * then walks the states from `startStateID`, invoking each one against `bizDataDOM`. Unless
 * `isCallByPIDebug` is set, each step is mirrored into `debugDOM`: state ids, return code,
 * business context, sub-process input/output and parameters. That document is written to
 * `studio_debug_data.xml` when the run pauses and when it ends. Pausing uses `suspend_me` on the
 * running thread, and another thread must call `resume_me` on the same object to continue.
 */
package com.peldelia.tp.core.bizservice.debug;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.BizConstants;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.PITX;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.automation.Automatic;
import com.peldelia.tp.core.bizservice.automation.AutomaticCacher;
import com.peldelia.tp.core.bizservice.monitor.MonitorManager;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.bizservice.state.BizState;
import com.peldelia.tp.core.bizservice.state.IterationBeginBizState;
import com.peldelia.tp.core.bizservice.state.SubProcessBizState;
import com.peldelia.tp.core.bizservice.util.BizContextUtil;
import com.peldelia.tp.core.util.Exception2String;
import com.peldelia.tp.core.bizservice.util.StateUtil;
import com.peldelia.tp.core.bizservice.util.XPathUtil;
import com.peldelia.tp.core.config.ConfigCacher;
import com.peldelia.tp.core.dataservice.Transaction;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProcessDebugThread implements Runnable {

	public LogContext myLogContext = null;
	public EOSParameter para = null;
	public Automatic theAutomata = null;
	public RunTimeMessage mesg;
	public String requestId;
	public String unitId;
	public String packageName;
	public boolean isSubProcess = false;
	public boolean isCallByCMT = false;
	public Document bizDataDOM = null;


	// for debug processor
	public boolean canGo = true;
	/**
	 * When true, the whole business DOM is printed after every step.
	 */
	public boolean ifLogBizContext = false;
	/**
	 * When true, `logParameter` resolves and prints the inputs of each state before it runs.
	 */
	public boolean ifLogParameter = false;
	/**
	 * Enables pausing between steps; see the breakpoint handling in `run`.
	 */
	public boolean ifRunStep = false;
	/**
	 * Selects console-only debugging: `debugDOM` is never built or written, and exceptions only
	 * print a stack trace.
	 */
	public boolean isCallByPIDebug = false;
	/**
	 * Return code of the last invoked state; `handleReturn` uses it when the business DOM has no
	 * `/root/return/code`.
	 */
	public String returnCode = "0";
	public Document debugDOM = null;
	public int nextId = 0;
	/**
	 * State ids to pause at; null means pause before every step when `ifRunStep` is set.
	 */
	public int [] breakStates = null;
	public long startTime = System.currentTimeMillis();
	
	public void run() {
		// Used only for the run-time warning after the loop.
		long beginTime = System.currentTimeMillis();
		
		if (isSubProcess) {
			TPLogger.log(this, TPLogger.LEVEL_INFO,
					null, "Sub use case " + theAutomata.id + " begin ",
					myLogContext);
		} else {
			TPLogger.log(this, TPLogger.LEVEL_INFO, null,
					"Use case " + theAutomata.id + " begin ", myLogContext);
		}
		if (TPLogger.isDebugEnabled(this)) {
			// The business context is set on the log context for this single debug line, then
			// cleared so later log lines do not carry the whole DOM.
			myLogContext.setBizContext(XmlUtil.node2String(bizDataDOM));
			TPLogger.log(this, TPLogger.LEVEL_DEBUG, null,
					"Input DOM now in bizContext", myLogContext);
			myLogContext.clear("@bizContext");
		}

		int step = 0;
		String rCode = "0";
		BizState[] states = theAutomata.bizStates;
		BizState theState = null;
		try {
			if (!isCallByPIDebug) {
				initDebugDOM();
				XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/nextStateId", String.valueOf(theAutomata.startStateID));
				// Current state is written as -3 before any step has run; it is replaced with a
				// real id after the first invoke.
				XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/currentStateId", "-3");
				XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/controlData/requestID", requestId);
				
				Element importNode = (Element) XmlUtil.importNode(debugDOM,
						bizDataDOM.getDocumentElement());
				Element runData = (Element) XmlUtil
						.appendNode(debugDOM,
								"/EOSTPDebugData/runData/bizContext");
				runData.appendChild(importNode);
			}

			// Main loop: it picks a state by id, optionally pauses, invokes it, records the
			// result, and then follows `getNextStateId` until the end id is reached.
			nextId = theAutomata.startStateID;
			do {
				step++;
				// The state that runs is the object returned by `cloneBizState`, not the entry
				// kept in the automaton's `states` array.
				theState = StateUtil.cloneBizState(states[nextId]);
				String action = theState.autoState.getAction().getValue();
				// Builds the step label, e.g. action "query" with type "X" gives "query [X] ", and
				// an empty or null action gives just "X".
				if ((action == null) || (action.equals("")))
					action = theState.autoState.getType();
				else {
					action = action + " [" + theState.autoState.getType()
							+ "] ";
				}
				log("   ***** next step is: " + action);

				if (ifLogParameter) {
					logParameter(theState);
				}

				// With no breakpoints, every step writes the debug file and pauses. With
				// breakpoints such as {3,7}, only state ids 3 and 7 pause, so a step at id 5 runs
				// straight through. In console mode it always pauses, and the prompt is printed
				// but input is not read here: only `resume_me` releases it.
				if (ifRunStep) {
					if (!isCallByPIDebug) {
						if (breakStates == null) {
							writeDebugInfo(XmlUtil.doc2String(debugDOM));
							suspend_me();
						}
						else { // 如果在断点处才停止
							boolean isNeedSuspend = false;
							for (int i = 0; i < breakStates.length; i++) {
								if (breakStates[i] == nextId) {
									isNeedSuspend = true;
									break;
								}
							}
							if (isNeedSuspend) {
								writeDebugInfo(XmlUtil.doc2String(debugDOM));
								suspend_me();
							}
						}
					} else {
						log("**** Press enter to continue ......");
						suspend_me();
					}
				}

				// After the pause, data from the previous step is removed so the next snapshot
				// holds only this step's nodes. The paused snapshot therefore still shows the
				// previous context along with the inputs that `logParameter` just gathered.
				if (!isCallByPIDebug) {
					Node rootNodeContext = XmlUtil.findNode(debugDOM, "/EOSTPDebugData/runData/bizContext");
					if(rootNodeContext != null){
						rootNodeContext.getParentNode().removeChild(rootNodeContext);
					}
				
					Node rootInput = XmlUtil.findNode(debugDOM, "/EOSTPDebugData/runData/subBizServiceInput");
					if(rootInput != null){
						rootInput.getParentNode().removeChild(rootInput);
					}
					
					Node  rootOutput = XmlUtil.findNode(debugDOM, "/EOSTPDebugData/runData/subBizServiceOutput");
					if(rootOutput != null){
						rootOutput.getParentNode().removeChild(rootOutput);
					}
				
					Node  paraRoot = XmlUtil.findNode(debugDOM, "/EOSTPDebugData/returnData/inputParameters");
					if(paraRoot != null){
						paraRoot.getParentNode().removeChild(paraRoot);
					}
				
				// runFlowrecord 节点 记录运行时调试信息节点
				Node runFlowNode = XmlUtil.findNode(debugDOM,
						"/EOSTPDebugData/returnData/runFlowRecord");

				// Appends this state's id to `runFlowRecord`, which `initDebugDOM` created, so the
				// file holds the full path taken.
				Element stateID = debugDOM.createElement("stateID");
				stateID.appendChild(debugDOM.createTextNode(String.valueOf(nextId)));
				runFlowNode.appendChild(stateID);
				}

				// `para` is shared with the invoked state; `logParameter` clears it again before
				// this call.
				rCode = theState.invoke(bizDataDOM, para, myLogContext, mesg);
				
				// 输出当前状态的bizDataContext
				dumpBizDataContext();
				
				log("(" + step + ")***** step " + action
						+ " finished, return code is : " + rCode);

				if (theState instanceof SubProcessBizState) {
					log("------------------------- sub process output DOM ------------------------ ");

					Document subResultDOM = null;
					// A sub-process that left no result DOM is shown as an empty
					// `<root><data/></root>`.
					if (((SubProcessBizState) theState).resultDOM == null) {
						subResultDOM = XmlUtil
								.parseString("<root><data/></root>");
					} else {
						subResultDOM = ((SubProcessBizState) theState).resultDOM;
					}

					log(XmlUtil.node2String(subResultDOM));

					if (!isCallByPIDebug) {
						Node subResult = XmlUtil
								.appendNode(
										debugDOM,
										"/EOSTPDebugData/runData/subBizServiceOutput");
						Element importNode = (Element) XmlUtil.importNode(
								debugDOM, subResultDOM.getDocumentElement());
						subResult.appendChild(importNode);
					}
				}

				if (ifLogBizContext) {
					log("------------------------ current DOM --------------------------------");
					log(XmlUtil.node2String(bizDataDOM));
				}

				// Written only after the invoke, so during a pause `currentStateId` still names
				// the state that ran last.
				if (!isCallByPIDebug) {
					XmlUtil.setNodeValue(debugDOM,
							"/EOSTPDebugData/returnData/currentStateId", nextId
									+ "");
				}


				nextId = theState.getNextStateId();

				// A final state is never invoked: reaching one maps `nextId` to the end id, which
				// ends the loop. `nextId` is also an index into `states`, so it must be in range.
				if (states[nextId].autoState.isIsFinal())
					nextId = BizConstants.STATE_END_NEXT_ID;

				if (!isCallByPIDebug) {
					XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/nextStateId", nextId + "");
					XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/returnCode", rCode);
					// Re-adds the post-step business context that was removed at the top of the
					// next iteration.
					Element importNode = (Element) XmlUtil.importNode(debugDOM, bizDataDOM.getDocumentElement());
					Element runData = (Element) XmlUtil.appendNode(debugDOM,
							"/EOSTPDebugData/runData/bizContext");
					runData.appendChild(importNode);
				}

				returnCode = rCode;

				
			} while (nextId != BizConstants.STATE_END_NEXT_ID);

			long endTime = System.currentTimeMillis();
			TPLogger.log(this, TPLogger.LEVEL_INFO, null,
					"Use case " + theAutomata.id + " end", myLogContext);
			long runTime = endTime - beginTime;
			TPLogger.log(this, TPLogger.LEVEL_DEBUG, null,
					"Use case use time :" + runTime, myLogContext);
			// A missing or non-numeric config value falls back to 300000 ms. For example, a run of
			// 301000 ms under the default logs a warning, but the run still completes.
			String configTimeOut = ConfigCacher.getConfigValue("process", "global", "timeOut");
			long timeOut;
			try{
				timeOut = Long.parseLong(configTimeOut);
			}catch(Exception e){
				timeOut = 300000;
			}

			if(runTime > timeOut){
				TPLogger.log(this, TPLogger.LEVEL_WARN, null,
					"Use case use time too long , is " + runTime + " milliseconds", myLogContext);
			}
			

			// Output is taken from the service's "out" parameters, then `handleReturn` stamps the
			// return code into it.
			Document outDOM = BizContextUtil.getDOMByPara(
					theAutomata.service, bizDataDOM, "out");
			handleReturn(outDOM);

			if (!isCallByPIDebug) {
				Node bizServiceResult = XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/result");
				bizServiceResult.appendChild((Element) XmlUtil.importNode(
						debugDOM, outDOM.getDocumentElement()));
				writeDebugInfo(XmlUtil.doc2String(debugDOM));
			}

			
			log("----------------------result DOM-------------------------");
			log(XmlUtil.node2String(outDOM));
			
		} catch (Exception e) {
			// `nextId` is replaced with the exception id, so the logged and recorded "state id" is
			// that constant, not the id of the failing state.
			nextId = BizConstants.EXCEPTION_INIT_NEXT_ID;
			
			// In console mode, only the stack trace is printed; the `finally` block still runs.
			if(isCallByPIDebug){
				e.printStackTrace();
				return;
			}
			
			TPLogger
					.log(this, TPLogger.LEVEL_ERROR, null,
							"process failue !", myLogContext);
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null,
					"Current state id is :" + nextId, myLogContext);

			try {
				XmlUtil.setNodeValue(debugDOM,
						"/EOSTPDebugData/returnData/nextStateId", nextId + "");
				XmlUtil
						.appendNode(debugDOM, "/EOSTPDebugData/returnData/exception/stackTrace");

				// A `ProcessException` is recorded by its error message; any other exception is
				// recorded by its full stack trace.
				if (e instanceof ProcessException) {
					XmlUtil.setNodeValue(debugDOM,
							"/EOSTPDebugData/returnData/exception/stackTrace",
							((ProcessException) e).getErrorMessage());
				} else {
					XmlUtil.setNodeValue(debugDOM,
							"/EOSTPDebugData/returnData/exception/stackTrace",
							Exception2String.getStackTrace(e));
				}

				XmlUtil.appendNode(debugDOM,
						"/EOSTPDebugData/returnData/exception/stateId");
				XmlUtil.setNodeValue(debugDOM,
						"/EOSTPDebugData/returnData/exception/stateId",
						String.valueOf(nextId));

			} catch (Exception e2) {
				e2.printStackTrace();
			}

			e.printStackTrace();

			return;
		} finally {
			// The nested `try` makes `closeDB` run even when the rollback throws. A failure in
			// either is only logged and never reaches the caller.
			try {
				try {
					if(para.txCount > 0){
						//当方法执行异常时如果有尚没提交的连接，则在最后关闭连接之前强行将其事务回滚
						PITX.rollback(para, new Transaction(XMLConfigLoader.getDefaultAppID()));
					}
				} finally {
					para.closeDB();
				}
			} catch (Exception e) {
				TPLogger.log(this, TPLogger.LEVEL_ERROR, null,
						"Close database connection error!", myLogContext);
				ProcessException pe = new ProcessException(e);
				pe.setUseCaseName(theAutomata.id);
				log(e.getMessage());
			}
			// Drops references to the DOM, parameters and automaton, including the one held by the
			// monitor message, so the object cannot usefully be run again.
			canGo = false;
			bizDataDOM = null;
			mesg.bizDataContext = null;
			para = null;
			myLogContext = null;
			theAutomata = null;
		}
	}

	/**
	 * Fails with error code `00023_biz` when the automaton is missing or has no states.
	 * `initialize` must come last because it reads `theAutomata.id`.
	 */
	public ProcessDebugThread(Document bizDataDOM, String processName,
			String packageName, String unitId, String requestId, int txType, String appID) throws ProcessException {
		this.bizDataDOM = bizDataDOM;
		this.requestId = requestId;
		this.unitId = unitId;
		this.packageName = packageName;

		theAutomata = AutomaticCacher.getAutomata(appID, packageName,
				processName);
		if (theAutomata == null) {
			ProcessException pe = new ProcessException(
					processName,
					new StringBuffer()
							.append("automata '").append(packageName).append(".")
							.append(processName).append("' not load correctly!")
							.toString());
			pe.setErrorCode("00023_biz");
			throw pe;
		}
		if (theAutomata.bizStates == null) {
			ProcessException pe = new ProcessException(
					processName,
					new StringBuffer()
							.append("automata '").append(packageName).append(".")
							.append(processName).append("' not load correctly!")
							.toString());
			pe.setErrorCode("00023_biz");
			throw pe;
		}

		initialize();
	}

	public void setCallByCMT() {
		// Valid only after construction, since `para` is created in `initialize`.
		para.isCTX = true;
	}

	private void initialize() {

		para = new EOSParameter();
		para.setRequestID(this.requestId);
		para.setUnitId(this.unitId);
		para.setUnitName(this.packageName);

		myLogContext = new LogContext();
		myLogContext.setRequestID(requestId);
		myLogContext.setUseCaseName(theAutomata.id);
		myLogContext.setModual("BIZ");

		mesg = new RunTimeMessage();

		mesg.automataBeginTime = System.currentTimeMillis();
		mesg.automataName = theAutomata.id;
		mesg.bizDataContext = bizDataDOM;
		MonitorManager.putMessage(mesg);
	}

	private void handleReturn(Document doc1) throws ProcessException {
		try {
			// If the business DOM already has `/root/return/code`, that value wins. Otherwise the
			// node is created in `doc1` and filled from `returnCode`, e.g. "1" when the last step
			// returned 1.
			Node n = XmlUtil.findNode(bizDataDOM, "/root/return/code");

			if (n == null) {
				XmlUtil.appendNode(doc1, "/root/return/code");
				XmlUtil.setNodeValue(doc1, "/root/return/code", returnCode);
			} else {
				XmlUtil.setNodeValue(doc1, "/root/return/code", XmlUtil.getNodeValue(n));
			}
		} catch (Exception e) {
			ProcessException pe = new ProcessException(e);
			pe.setErrorCode("00023_biz");
			pe.setUseCaseName(theAutomata.id);
			throw pe;
		}
	}

	public void log(String message) {

		// All debug tracing goes to standard output, not to the framework logger.
		System.out.println(message);
	}

	public void logParameter(BizState state) throws Exception {
		// `para` is cleared before and after, because it is the same object later handed to
		// `invoke`; parameters resolved here must not remain in it.
		para.clear();
		if (state instanceof SubProcessBizState) {
			log("------------------------- sub process input DOM ------------------------ ");

			Document inDOM = null;
			// Old-style sub-processes build their input with `getDOMByPara`, while new-style ones
			// copy the "in" parameters into a fresh business DOM.
			if (!((SubProcessBizState) state).getIsNewVersion()) {
				inDOM = BizContextUtil.getDOMByPara(
						state.autoState.getParameter(), bizDataDOM, "in");
			} else {
				inDOM = BizContextUtil.getNewBizDOM();
				BizContextUtil.transferDOM(inDOM, bizDataDOM,
						state.autoState.getParameter(), "in");
			}

			log(XmlUtil.node2String(inDOM));


			if (!isCallByPIDebug) {
				Node subResult = XmlUtil
						.appendNode(
								debugDOM,
								"/EOSTPDebugData/runData/subBizServiceInput");
				Element importNode = (Element) XmlUtil.importNode(debugDOM,
						inDOM.getDocumentElement());
				subResult.appendChild(importNode);
			}
		} else if (state instanceof IterationBeginBizState) {
			log("Now interation node is :");
			Node n = null;
			// The iteration path comes from the action value; a failed lookup is ignored, and
			// nothing is printed.
			try {
				n = XmlUtil
						.findNode(bizDataDOM, XPathUtil
								.checkRoot(state.autoState.getAction()
										.getValue()));
			} catch (Exception e) {
			}

			if (n != null)
				log(XmlUtil.node2String(n));
		} else {
			// Parameters are resolved against a deep copy, so the nodes held in `para` and
			// imported into `debugDOM` are not the live context's nodes.
			this.para.addParameter(state.autoState.getParameter(),
					cloneDOM(bizDataDOM));

			if (this.para.getLength() > 0)
				log("[============= parameters ==============");
			// `inputParameters` is removed at each step in `run`, so it is recreated here when
			// missing.
			if (!isCallByPIDebug) {
				// inputParameters 节点记录运行时状态调试信息
				if (XmlUtil.findNode(debugDOM,
						"/EOSTPDebugData/returnData/inputParameters") == null) {
					XmlUtil.appendNode(debugDOM,
							"/EOSTPDebugData/returnData/inputParameters");
				}
			}
			for (int i = 0; i < this.para.getLength(); ++i) {
				if (this.para.getParaObjectAt(i) instanceof Node) {
					Node n = (Node) this.para.getParaObjectAt(i);
					String type = this.para.getParaTypeAt(i);
					log("parameter" + i + " type is : " + type
							+ ", value is ");
					log("--------------------------------------------------------");
					log(XmlUtil.node2String(n));
					log("--------------------------------------------------------");

					if (!isCallByPIDebug) {
						// This local `para` element shadows the field, which is why the parameter
						// list is reached through `this.para` in this loop.
						Element para = debugDOM.createElement("para");
						para.setAttribute("id", String.valueOf(i));
						para.setAttribute("type", type);
						para.appendChild(XmlUtil.importNode(debugDOM, n));
						XmlUtil.findNode(debugDOM,
								"/EOSTPDebugData/returnData/inputParameters")
								.appendChild(para);
					}
					
				} else {
					// Non-node values are recorded by their `String.valueOf` text, so a null value
					// appears as "null".
					String type = String.valueOf(this.para.getParaTypeAt(i));
					String value = String
							.valueOf(this.para.getParaObjectAt(i));
					log("parameter" + i + " type is : " + type
							+ ", value is " + value);

					if (!isCallByPIDebug) {
						Element para = debugDOM.createElement("para");
						para.setAttribute("id", String.valueOf(i));
						para.setAttribute("type", type);
						para.appendChild(debugDOM.createTextNode(value));
						XmlUtil.findNode(debugDOM,
								"/EOSTPDebugData/returnData/inputParameters")
								.appendChild(para);
					}
					
				}
			}
			if (this.para.getLength() > 0)
				log("============ parameters ===============]");
		}

		this.para.clear();
	}

	/**
	 * 输出bizDataContext
	 */
	public void dumpBizDataContext(){
		try{
			// The file name is relative, so it lands in the working directory, and each call
			// overwrites it; write errors are only printed.
			String filePath = requestId+"_dataContext.xml";
			BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
			try {
				writer.write(XmlUtil.node2String(bizDataDOM));
			} finally {
				writer.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/*
	 * Reset the bizDataContext for use case contains SubProcess or interation Process
	 */
	public void resetBizDataContext(){
		try{
			// Replaces `bizDataDOM` with the last dump for this request id; if no file exists, the
			// current DOM is kept.
			String filePath = requestId+"_dataContext.xml";
			File f = new File(filePath);
			if(f.exists()){
				bizDataDOM = XmlUtil.parseFile(filePath);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void suspend_me() {
		// `canGo` is cleared before waiting. The loop handles spurious wakeups and swallows
		// interrupts, so only `resume_me` setting `canGo` to true ends the wait.
		canGo = false;
		synchronized (this) {
			while (!canGo) {
				try {
					this.wait();
				} catch (Exception e) {

				}
			}
		}
	}
	
	public void resume_me() {
		// The flag is set before `notify`, so the waiting thread's loop test sees true when it
		// wakes.
		canGo = true;
		synchronized (this) {
			try {
				this.notify();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Builds the skeleton that `run` fills. `appendNode` creates each path, and `runFlowRecord`
	 * must exist before the loop appends to it. `fromID` is -3 while `nextId` is still 0; `run`
	 * calls this before setting `nextId`.
	 */
	public void initDebugDOM() throws ProcessException{
		try{
			debugDOM = XmlUtil.newDocument();
			debugDOM.appendChild(debugDOM.createElement("EOSTPDebugData"));
			// 流程控制信息添加
			XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/nextStateId");
			XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/controlData/requestID");
		
			// tpdebug运行时信息,记录流程运行过程信息 
			XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/runFlowRecord");
	
			// tpdebug运行时信息,记录流程运行过程信息 
			XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/fromID");
			XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/returnCode");
			XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/currentStateId");
			XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/inputParameters");
			if (nextId == 0)
				XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/fromID",
						"-3");
			else
				XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/fromID",
						String.valueOf(nextId));
		}catch(Exception e){
			// Any failure while building the document is wrapped with error code `00023_biz`.
			ProcessException pe = new ProcessException(e);
			pe.setErrorCode("00023_biz");
			throw pe;
		}
	}
	
	/**
	 * 将数据输出到文件
	 * @param data
	 */
	public static void writeDebugInfo(String data) {
		try {
			// One fixed relative file name, so concurrent debug runs in the same working directory
			// overwrite each other's output.
			String filePath = "studio_debug_data.xml";
			BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
			try {
				writer.write(data);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private Document cloneDOM(Document sourceDOM) {
		Document targetDOM = XmlUtil.newDocument();
		// Deep import of the root element gives an independent copy that shares no nodes with
		// `sourceDOM`.
		targetDOM.appendChild(targetDOM.importNode(
				sourceDOM.getDocumentElement(), true));
		return targetDOM;
	}

}
