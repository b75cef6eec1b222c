package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.BizServiceCaller;
import com.peldelia.tp.core.bizservice.ejb.EJBHomeFactory;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngine;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngineCMT;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngineCMTHome;
import com.peldelia.tp.core.bizservice.ejb.ProcessEngineHome;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.bizservice.util.IPAddressReader;
import com.peldelia.tp.core.bizservice.util.JMSTopicSender;

import javax.naming.NamingException;

import org.w3c.dom.Document;

/**
 * ProcessCaller Process call class This class provides capability of invoking
 * use case
 */
public class ProcessCaller implements BizServiceCaller {

	private boolean isViaEJB = true;

	private boolean isSynchronization = true;

	private boolean isCallCMT = false;

	private boolean isSubProcess = false;

	/**
	 * Stays "-1" unless a constructor supplies a request ID.
	 */
	private String requestId = "-1";

	private String packageName;

	private String unitId;

	/**
	 * Read once per instance. The constructors that take appID override it.
	 */
	private String appID = ConfigReader.getDefaultAppID();

	private int txCount = 0;

	/**
	 * <b>Constructor</b> Accept businesslogic package name and unit id as its
	 * parameter.
	 * 
	 * @param packageName
	 *            Businesslogic package name
	 * @param unitId
	 *            Unit id
	 */
	public ProcessCaller(String packageName, String unitId) {
		setPackageName(packageName);
		setUnitId(unitId);
	}

	/**
	 * <b>Constructor</b> Accpet businesslogic package name,unit id and request
	 * ID as its parameters.
	 * 
	 * @param packageName
	 *            Businesslogic package name
	 * @param unitId
	 *            Unit id
	 * @param requestId
	 *            Request ID
	 */
	public ProcessCaller(String packageName, String unitId, String requestId) {
		this(packageName, unitId);
		this.requestId = requestId;
	}

	/**
	 * <b>Constructor</b> Accept businesslogic package name,unit id,request ID
	 * and appID as its parameters.
	 * 
	 * @param packageName
	 *            String BizLogic Package Name
	 * @param unitId
	 *            String Unit Id
	 * @param requestId
	 *            String Request Id
	 * @param appID
	 *            String Application Id
	 */
	public ProcessCaller(String packageName, String unitId, String requestId,
			String appID) {
		this(packageName, unitId);
		this.requestId = requestId;
		this.appID = appID;
	}

	/**
	 * <b>Constructor</b> Accept businesslogic package name,unit id,request ID
	 * and isSynchronization as its parameters.
	 * 
	 * @param packageName
	 *            String BizLogic Package Name
	 * @param unitId
	 *            String Unit Id
	 * @param requestId
	 *            String Request Id
	 * @param isSynchronization
	 *            boolean Invoke usecase in synchronization pattern or not
	 */
	public ProcessCaller(String packageName, String unitId, String requestId,
			boolean isSynchronization) {
		this(packageName, unitId, requestId);
		this.isSynchronization = isSynchronization;
	}

	/**
	 * <b>Constructor</b> Accept businesslogic package name,unit id,request ID,
	 * appID and isSynchronization as its parameters.
	 * 
	 * @param packageName
	 *            String BizLogic Package Name
	 * @param unitId
	 *            String Unit Id
	 * @param requestId
	 *            String Request Id
	 * @param appID
	 *            String Application Id
	 * @param isSynchronization
	 *            boolean Invoke usecase in synchronization pattern or not
	 */
	public ProcessCaller(String packageName, String unitId, String requestId,
			String appID, boolean isSynchronization) {
		this(packageName, unitId, requestId);
		this.isSynchronization = isSynchronization;
		this.appID = appID;
	}

	/**
	 * Invoke usecase
	 * 
	 * @param processName
	 *            Usecase name
	 * @param bizDataDOM
	 *            Input Message
	 * @return The result message
	 */
	public Document implement(String processName, Document bizDataDOM)
			throws ProcessException {
		// The asynchronous path returns only the fixed acknowledgement document from
		// implement_asyn, never the use case's result.
		if (isSynchronization == false) {// asynchronous call
			String xmlData_asyn = implement_asyn(processName, bizDataDOM);
			try {
				return XmlUtil.parseString(xmlData_asyn);
			} catch (Exception e) {
				ProcessException pe = new ProcessException(e);
				pe.setErrorCode("00001_biz");
				pe.setUseCaseName(processName);
				pe.setParameters(new Object[] { processName });
				throw pe;
			}
		}
		if (isViaEJB) {
			String callIP = ConfigReader.getIP(appID, packageName, unitId);
			String localBoundIP = IPAddressReader.getLocalBoundIP();
			// If the configured host is this machine or loopback, the call runs in-process without
			// EJB or XML serialization. A subprocess always takes the EJB route while isViaEJB is
			// true.
			if ((callIP.equals(localBoundIP) || callIP.equals("127.0.0.1"))
					&& !isSubProcess) {
				return implement_noEJB(processName, bizDataDOM);
			} else {
				// The remote route serializes the DOM and parses the reply. A reply that cannot be
				// parsed is reported as 00001.
				String xmlData = implement_EJB(processName, XmlUtil
						.node2String(bizDataDOM));
				try {
					return XmlUtil.parseString(xmlData);
				} catch (Exception e) {
					ProcessException pe = new ProcessException(e);
					pe.setErrorCode("00001_biz");
					pe.setUseCaseName(processName);
					pe.setParameters(new Object[] { processName });
					throw pe;
				}
			}
		}
		return implement_noEJB(processName, bizDataDOM);
	}

	/**
	 * Invoke usecase
	 * 
	 * @param processName
	 *            Usecase name
	 * @param bizDataXML
	 *            Input message
	 * @return The result message
	 */
	public String implement(String processName, String bizDataXML)
			throws ProcessException {

		// This overload ignores isViaEJB. A synchronous call always goes through EJB.
		if (isSynchronization)
			return implement_EJB(processName, bizDataXML);
		else
			return implement_asyn(processName, bizDataXML);
	}

	/**
	 * Invoke usecase
	 * 
	 * @param processName
	 *            Usecase name
	 * @param bizDataXML
	 *            Input Message
	 * @return Result message
	 */
	public String implement_EJB(String processName, String bizDataXML)
			throws ProcessException {
		String ejbName = null;
		try {
			// isCallCMT chooses which bean is looked up. It can only be switched on, through
			// setCallCMT.
			if (isCallCMT) {
				ejbName = "ProcessEngineCMT";
				EJBHomeFactory factory = EJBHomeFactory.getFactory();
				ProcessEngineCMTHome home = (ProcessEngineCMTHome) factory
						.lookUpHome(appID, ejbName, packageName, unitId);
				ProcessEngineCMT myEJB = home.create();
				return myEJB.runAutomatic(processName, packageName, unitId,
						requestId, bizDataXML, appID);
			} else {
				ejbName = "ProcessEngine";
				EJBHomeFactory factory = EJBHomeFactory.getFactory();
				ProcessEngineHome home = (ProcessEngineHome) factory.lookUpHome(
						appID, ejbName, packageName, unitId);
				ProcessEngine myEJB = home.create();
				return myEJB.runAutomatic(processName, packageName, unitId,
						requestId, bizDataXML, appID);
			}
		} catch (NamingException ne) {
			ne.printStackTrace();
			ProcessException pe = new ProcessException(
					"locate EJB error, pls check EJB depolyment!");
			pe.setErrorCode("00002_biz");
			pe.setParameters(new Object[] { ejbName });
			throw pe;
		} catch (Exception e) {
			// An existing ProcessException is rethrown as-is so its error code survives. Other
			// exceptions are wrapped, and that wrapping logs them.
			if (e instanceof ProcessException) {
				throw (ProcessException) e;
			} else {
				throw new ProcessException(e);
			}
		}
	}

	/**
	 * Invode usecase but with Document object
	 * 
	 * @param processName
	 *            Use Case Name
	 * @param bizDOM
	 *            Input Message
	 * @return Result message
	 */
	public Document implement_noEJB(String processName, Document bizDOM)
			throws ProcessException {
		ProcessRunner runner = new ProcessRunner(processName, packageName,
				unitId, requestId, BizConstants.TX_CMT_REQUIRES_NEW, appID);
		// The transaction count and the subprocess flag are passed to the in-process runner, which
		// they would not otherwise reach.
		runner.para.txCount = this.txCount;
		runner.isSubProcess = this.isSubProcess;
		return runner.implement(bizDOM);
	}

	/**
	 * To invode usecase in asynchronization pattern, which accept Document
	 * object as input parameter.
	 * 
	 * @param processName
	 *            usecase name
	 * @param bizDOM
	 *            Input message
	 * @return Result message
	 */
	public String implement_asyn(String processName, Document bizDOM)
			throws ProcessException {
		return implement_asyn(processName, XmlUtil.node2String(bizDOM));
	}

	/**
	 * invode usecase in asynchronization pattern
	 * 
	 * @param processName
	 *            Use Case Name
	 * @param bizDataXML
	 *            Input Message
	 * @return Result message
	 */
	public String implement_asyn(String processName, String bizDataXML)
			throws ProcessException {
		JMSTopicSender sender = new JMSTopicSender(
				"ConnectionFactory",
				"topic/EOSBizServiceJMSTopic");
		// Fire-and-forget publish to a JMS topic. The code 1 in the reply only means the message
		// was sent.
		sender.sendBizMessage(bizDataXML, packageName, processName, unitId,
				requestId, appID);
		return "<root><data></data><return><code>1</code></return></root>";
	}

	/**
	 * To set the package name.
	 * 
	 * @param packageName
	 *            BizLogic Package Name
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * To set unit id
	 * 
	 * @param unitId
	 *            Unit id
	 */
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	/**
	 * To set isViaEJB property
	 * 
	 * @param isViaEJB
	 *            boolean is used via EJB invoke usecase
	 * 
	 */
	public void setIsViaEJB(boolean isViaEJB) {
		this.isViaEJB = isViaEJB;
	}

	/**
	 * To set the isSubProcess property
	 * 
	 * @param isSubProcess
	 *            boolean is invoke subprocess.
	 */
	public void setIsSubProcess(boolean isSubProcess) {
		this.isSubProcess = isSubProcess;
	}

	/**
	 * To configure process caller as call CMT
	 */
	public void setCallCMT() {
		this.isCallCMT = true;
	}

	/**
	 * To set the transaction count.
	 * 
	 * @param txCount
	 *            int transaction count
	 */
	public void setTxCount(int txCount) {
		this.txCount = txCount;
	}

	/**
	 * To set the isSynchronization property
	 * 
	 * @param isSynchronization
	 *            boolean is invoke usecase in synchronization pattern
	 */
	public void setIsSynchronization(boolean isSynchronization) {
		this.isSynchronization = isSynchronization;
	}
}
