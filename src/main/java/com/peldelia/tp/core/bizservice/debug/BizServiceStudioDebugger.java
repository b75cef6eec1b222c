/*
 * Drives a step-by-step debug session from an XML request and returns the runner's debug DOM as
 * XML. A call without controlData/requestID builds a ProcessDebugThread, starts it on a new thread
 * and registers it with DebugThreadManager under a fresh ID. A call with that ID fetches the same
 * runner, resets its breakpoints and rebuilds its debug DOM. Either way the runner is resumed and
 * polled until it pauses, and finished or failing sessions are removed from the manager.
 */
package com.peldelia.tp.core.bizservice.debug;

import com.peldelia.tp.common.logger.LogUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.BizConstants;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.automation.AutomaticCacher;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.util.Exception2String;
import com.peldelia.tp.core.config.ConfigCacher;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * BizService调试类
 * 
 * 
 */
public class BizServiceStudioDebugger {

	/**
	 * 调试一组业务服务
	 * 
	 * @param xmlData
	 *            待读取的XML字符串
	 * @return String
	 */
	public static String debug(String xmlData) {
		System.out.println("debug protocol input xml: ******************");
		System.out.println(xmlData);
		// 每次执行之前先清理一下调试线程队列
		DebugThreadManager.clearTimeoutThread();

		Document doc = null;
		Document inDOM = null;
		int txType = BizConstants.TX_CMT_SUPPORTS;
		String requestID = null;
		Thread debugThread = null;
		ProcessDebugThread runner = null;
		// Defaults to single-step; only a runSingleStep value of exactly "false" switches to
		// running until a breakpoint.
		boolean isRunSingleStep = true;

		try {
			// 将输入的XML构造成DOM
			doc = XmlUtil.parseString(xmlData);

			// 读取线程句柄(如果为空表明要重新创建线程)
			requestID = XmlUtil.getNodeValue(doc, "/EOSTPDebugData/controlData/requestID");

			// 检查中断调试字段
			Node finishDebug = XmlUtil.findNode(doc, "/EOSTPDebugData/controlData/ifFinishDebug");
			// A finish request drops the session, which rolls back its open transactions, and
			// echoes the input XML unchanged without resuming anything.
			if (finishDebug != null && XmlUtil.getNodeValue(finishDebug).equals("true")) {
				DebugThreadManager.removeDebugThread(requestID);
				System.out.println("***** remove runner from  DebugThreadManager....");
				return xmlData;
			}

			// 解析runSingleStep字段（如果为false则说明要自动执行到无断点）
			String runSingleStep = XmlUtil.getNodeValue(doc, "/EOSTPDebugData/controlData/runSingleStep");
			if (runSingleStep.equals("false")) {
				isRunSingleStep = false;
			}

			if (requestID == null) {// 首次执行，需要传入 Process或 Business
				// 资源的分布式名称，以及输入XML
				// 初始化预编译的自动机和配置
				ConfigCacher.loadConfig();
				AutomaticCacher.initialize();

				String bizName = XmlUtil.getNodeValue(doc, "/EOSTPDebugData/controlData/autoName");
				// Splits the dotted name at its last dot, e.g. "a.b.Proc" gives process "Proc" and
				// package "a.b"; a name without a dot makes substring(0, -1) throw, which ends in
				// the error reply.
				String processName = bizName.substring(bizName.lastIndexOf(".") + 1).trim();
				String packageName = bizName.substring(0, bizName.lastIndexOf(".")).trim();
				String unitID = XmlUtil.getNodeValue(doc, "/EOSTPDebugData/controlData/unitID");
				// A missing unitID falls back to "0"; a present one is trimmed.
				if (unitID == null)
					unitID = "0";
				else
					unitID = unitID.trim();

				// A later call must send this ID back as requestID to reach the same runner.
				requestID = LogUtil.createID();

				// Serializing and reparsing the bizContext root gives the runner its own Document,
				// detached from the request DOM.
				inDOM = XmlUtil.parseString(XmlUtil.node2String(XmlUtil.findNode(doc,
						"/EOSTPDebugData/runData/bizContext/root")));

				runner = new ProcessDebugThread(inDOM, processName, packageName, unitID, requestID, txType, ConfigReader
						.getDefaultAppID());
				runner.ifLogBizContext = false;
				runner.ifRunStep = true;
				runner.ifLogParameter = true;
				runner.isCallByPIDebug = false;

				// 如果不是单步执行，那么还要读出存储断点的数组
				if (!isRunSingleStep) {
					Node endStates = XmlUtil.findNode(doc, "/EOSTPDebugData/controlData/endStates");
					if (endStates != null) {
						// Breakpoints are read only when not single-stepping; a missing endStates
						// leaves breakStates untouched.
						runner.breakStates = createArray(endStates);
					}
				}

				debugThread = new Thread(runner);
				debugThread.start();
				// 将线程置入调试Map中
				DebugThreadManager.setDebugThread(requestID, runner);
				System.out.println("****** create new runner ....");

			} else { // 非首次执行，读出runner，并根据新的断点集重置预读状态机
				requestID = requestID.trim();
				// An ID that is unknown, or was already removed by timeout or a finish request,
				// makes the call fail with an error reply.
				runner = (ProcessDebugThread) DebugThreadManager.getDebugThread(requestID);
				if (runner == null) {
					throw new ProcessException("调试线程不存在或已超时, requestID: " + requestID);
				}

				// When not single-stepping, a new endStates replaces the breakpoints while an
				// absent one keeps the previous set; single-step mode clears them to null.
				if (!isRunSingleStep) {
					Node endStates = XmlUtil.findNode(doc, "/EOSTPDebugData/controlData/endStates");
					if (endStates != null) {
						runner.breakStates = createArray(endStates);
					}
				} else {
					runner.breakStates = null;
				}
				// 初始化DebugDOM
				runner.initDebugDOM();
				System.out.println("***** get runner from  DebugThreadManager....");
			}

			// 唤醒线程，如果是首次执行，runner中初始化的本身是就绪的。
			runner.resume_me();
			// Busy-waits in 5 ms steps until the runner clears canGo; this loop has no time limit
			// of its own.
			while (runner.canGo) {
				Thread.sleep(5);
			}

			// 下一状态ID小于0表明执行已经【结束】，结束线程
			if (runner.nextId < 0) {
				// A negative next state means the run is over, so one more resume lets the thread
				// finish before the session is removed along with any open transactions.
				runner.resume_me(); // 结束run接口
				DebugThreadManager.removeDebugThread(requestID);
				System.out.println("***** remove runner from  DebugThreadManager....");
			}

			System.out.println("debug protocol return xml: ******************");
			System.out.println(XmlUtil.node2String(runner.debugDOM));

			return XmlUtil.doc2String(runner.debugDOM);
		} catch (Exception e) {
			// Any failure, including a missing session or malformed input, is reported as an
			// EOSTPDebugData document with fixed nextStateId -2 and stateId -3; a ProcessException
			// contributes its error message, other exceptions their full stack trace.
			Document debugDOM = null;
			try {
				debugDOM = XmlUtil.newDocument();
				// 构造返回的DOM
				debugDOM.appendChild(debugDOM.createElement("EOSTPDebugData"));
				// 记录返回的下一状态ID
				XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/nextStateId", "-2");

				XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/exception/stackTrace");
				if (e instanceof ProcessException) {
					XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/exception/stackTrace",
							((ProcessException) e).getErrorMessage());
				} else {
					XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/exception/stackTrace",
							Exception2String.getStackTrace(e));
				}

				XmlUtil.appendNode(debugDOM, "/EOSTPDebugData/returnData/exception/stateId");
				XmlUtil.setNodeValue(debugDOM, "/EOSTPDebugData/returnData/exception/stateId", "-3");

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// The session is dropped on every error; if the failure came before requestID was
			// read, the null key finds nothing and removal does nothing.
			DebugThreadManager.removeDebugThread(requestID);
			System.out.println("***** remove runner from  DebugThreadManager....");
			return XmlUtil.doc2String(debugDOM);
		}
	}

	// 抽出所有结束状态ID
	private static int[] createArray(Node endStates) {
		// Collects the text of each element child of endStates, skipping whitespace text nodes,
		// then parses each as an int, e.g. <endStates><s>3</s><s>7</s></endStates> gives {3, 7}; a
		// non-numeric value throws NumberFormatException into the error reply of debug.
		Vector v = new Vector();
		NodeList nl = endStates.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
				v.add(XmlUtil.getNodeValue(nl.item(i)));
			}
		}
		int[] array = new int[v.size()];
		for (int j = 0; j < v.size(); j++) {
			array[j] = Integer.parseInt((String) v.get(j));
		}
		return array;
	}
}
