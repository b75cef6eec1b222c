/*
 * Runs another configured process as one step of a business process. It builds the subprocess
 * input from the caller's data context and works out a package-qualified process name and a unit
 * id, each from a constant or an XPath lookup. It then calls the subprocess remotely through
 * ProcessCaller or in-process through ProcessRunner, and merges the output back into the data
 * context. The step's return code is the text at /root/return/code of the result, except in
 * asynchronous calls, which return "1" without waiting. invoke fills the inherited fields before
 * doStart; markOldVersion must run before invoke to switch the input and output mapping helpers.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.common.util.I18NUtil;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.BizConstants;
import com.peldelia.tp.core.bizservice.BizServiceMacro;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessCaller;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.ProcessRunner;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.bizservice.util.BizContextUtil;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.bizservice.util.IPAddressReader;
import com.peldelia.tp.core.bizservice.util.LogStringUtil;
import com.peldelia.tp.core.bizservice.util.XPathUtil;
import com.peldelia.tp.core.util.automation.EosAutomationType;
import com.peldelia.tp.core.util.automation.ParameterType;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Handle subprocess call
 */
public class SubProcessBizState extends BizState {
    /**
     * Public and overwritten by every invoke that reaches a call, including asynchronous ones, so
     * it holds the output of the latest subprocess call.
     */
    public Document resultDOM = null;
    /**
     * Defaults to true; once false, input is built with getDOMByPara and output is merged with
     * handerSubOut instead of transferDOM.
     */
    private boolean isNewVersion = true;
    
    public SubProcessBizState(EosAutomationType.ProcessType.PiStateType autoState) {
        super(autoState);
    }
    
    public String invoke(Document dataContext, EOSParameter para, LogContext myLogContext, RunTimeMessage mesg)
       throws ProcessException {
        this.myLogContext = myLogContext;
        this.dataContext = dataContext;
        this.para = para;
        this.mesg = mesg;
        
        // The shared fields are assigned before doStart so the start hook sees this call's
        // context.
        doStart();
        
        Document inDOM = null;
        
        // The new version builds a fresh document and copies the "in" parameters into it; the old
        // version derives the input document from the parameters in one helper call.
        if (isNewVersion) {
            inDOM = BizContextUtil.getNewBizDOM();
            BizContextUtil.transferDOM(inDOM, dataContext, autoState.getParameter(), "in");
        } else {
            inDOM = BizContextUtil.getDOMByPara(autoState.getParameter(), dataContext, "in");
        }

        try {
            // If the caller holds /root/data/SessionEntity, a copy imported into inDOM is appended
            // under its /root/data, so the subprocess sees the same session data; any failure here
            // becomes error 00038_biz.
            Node outNode = XmlUtil.findNode(dataContext, "/root/data/SessionEntity");

            if(outNode != null){
                Element rootImport = (Element)XmlUtil.importNode(inDOM, outNode);
                Node dataNode = XmlUtil.findNode(inDOM, "/root/data");
                if(rootImport != null && dataNode != null){
                    dataNode.appendChild(rootImport);
                }
            }
        } catch (Exception e) {
            ProcessException pe = new ProcessException(e);
            pe.setErrorCode("00038_biz");
            if (autoState != null) {
                pe.setParameters(new Object[] { autoState.getName() });
            }
            throw pe;
        }

        int subProcessTxType = BizConstants.TX_CMT_REQUIRES_NEW;
        String actionValue = autoState.getAction().getValue();
        // The action's transaction type replaces the default and later decides between the remote
        // and the in-process path.
        subProcessTxType = autoState.getAction().getTxType();
        
        String subProcessName = null;

        // A "constant" action names the process directly, and a "variable" action is an XPath into
        // the data context; any other type fails with 00040_biz.
        if (autoState.getAction().getType().equals("constant")) {
            subProcessName = actionValue;
        } else if (autoState.getAction().getType().equals("variable")) {
            try {
                subProcessName = XmlUtil.getNodeValue(dataContext, XPathUtil
                    .checkRoot(actionValue));
            } catch (Exception e) {
                ProcessException pe = new ProcessException(e);
                pe.setErrorCode("00039_biz");
                pe.setParameters(new Object[] { actionValue });
                throw pe;
            }
        } else {
            ProcessException pe = new ProcessException("No this subprocess type"
                + autoState.getAction().getType());
            pe.setErrorCode("00040_biz");
            pe.setParameters(new Object[] { autoState.getName(), autoState.getAction().getType() });
            throw pe;
        }

        String subProcess_unitId;

        // Unlike the action type, an unknown unit id type does not fail but falls back to the raw
        // unit id.
        if (autoState.getUnitIdType().equals("constant")) {
            subProcess_unitId = autoState.getUnitId();
        } else if (autoState.getUnitIdType().equals("variable")) {
            try {
                subProcess_unitId = XmlUtil.getNodeValue(dataContext, XPathUtil
                    .checkRoot(autoState.getUnitId()));
            } catch (Exception e) {
                ProcessException pe = new ProcessException(e);
                pe.setErrorCode("00041_biz");
                pe.setParameters(new Object[] { autoState.getName(), autoState.getUnitId() });
                throw pe;
            }
        } else {
            subProcess_unitId = autoState.getUnitId();
        }

        // The name must have the form package.process and is split at the first dot, so
        // "sales.createOrder" gives package "sales" and process "createOrder", while "a.b.c" gives
        // package "a" and process "b.c".
        if (subProcessName.indexOf(".") == -1) {
            ProcessException pe = new ProcessException("subProcessName not contains package name!");
            pe.setErrorCode("00042_biz");
            pe.setParameters(new Object[] { subProcessName });
            throw pe;
        }
        String processName = subProcessName.substring(subProcessName.indexOf(".") + 1);
        String packageName = subProcessName.substring(0, subProcessName.indexOf("."));

        // asynchronous subprocess call, no output is waited for
        if (getIsNewVersion() && !autoState.isSynchronization()) {
            ProcessCaller caller = new ProcessCaller(packageName, subProcess_unitId, para.requestId, false);
            resultDOM = caller.implement(processName, inDOM);
            returnCode = "1";
            doEnd();
            return returnCode;
        }

        // The target address is looked up per application, package and unit id, and is compared
        // with this host's bound address below.
        String subProcessIP = ConfigReader.getIP(para.appID, packageName, subProcess_unitId);
        String localBoundIP = IPAddressReader.getLocalBoundIP();

        if (TPLogger.isDebugEnabled(this)) {
            myLogContext.setBizContext(XmlUtil.node2String(inDOM));
            TPLogger.log(null, TPLogger.LEVEL_DEBUG, null, "sub process's input DOM in bizContext",
                myLogContext);
        }

        if (((subProcessIP.equals(localBoundIP)) || (subProcessIP.equals("127.0.0.1"))) == false || subProcessTxType == BizConstants.TX_CMT_REQUIRES_NEW || para.isCTX ) {
            ProcessCaller caller = new ProcessCaller(packageName, subProcess_unitId, para.requestId);
            if (subProcessTxType == BizConstants.TX_CMT_SUPPORTS) {
                caller.setCallCMT();
            }
            // Passing the nesting depth lets the subprocess continue the caller's transaction
            // count.
            caller.setTxCount(para.txCount);
            caller.setIsSubProcess(true);

            resultDOM = caller.implement(processName, inDOM);

            if (TPLogger.isDebugEnabled(this)) {
                TPLogger.log(null, TPLogger.LEVEL_DEBUG, null, "external subProcess, call subProcess via EJB",
                    myLogContext);
            }

        } else { // internal sub processs
            ProcessRunner runner = new ProcessRunner(processName, packageName, subProcess_unitId, para.requestId,
                subProcessTxType, para.getAppID());
            // The runner starts from the caller's depth; the finally block copies back a higher
            // count even if implement throws, so if the depth is 1 and the subprocess begins a
            // transaction it leaves open, the caller ends at 2.
            runner.para.txCount = para.txCount;
            runner.isSubProcess = true;

            try {
                resultDOM = runner.implement(inDOM);
            } finally {
                if (runner.para.txCount > para.txCount) {
                    para.txCount = runner.para.txCount;
                }
            }

            if (TPLogger.isDebugEnabled(this)) {
                TPLogger.log(null, TPLogger.LEVEL_DEBUG, null, "internal subProcess, call subProcess not via EJB",
                    myLogContext);
            }
        }
        if (TPLogger.isDebugEnabled(this)) {
            myLogContext.setBizContext(XmlUtil.node2String(resultDOM));
            TPLogger.log(null, TPLogger.LEVEL_DEBUG, null, "sub process's output DOM in bizContext", myLogContext);
           
        }

        // There are three ways to merge output: mapping the "out" parameters, a new-version
        // fallback when none are declared, or the old-version helper; a ProcessException from
        // these passes through unchanged after the error log, and other failures become 00043_biz.
        try {
            if (isNewVersion && isHaveOutParmter()){
                BizContextUtil.transferDOM(dataContext, resultDOM, autoState.getParameter(), "out");
            } else if (isNewVersion && !isHaveOutParmter()) { // new version without out parameters
                BizContextUtil.handleSubProcessNoOut(dataContext, resultDOM);
            } else{
                BizContextUtil.handerSubOut(this.dataContext, resultDOM, autoState.getParameter());
            }
        } catch (Exception e) {
            String logStr1 = LogStringUtil.matchStr(I18NUtil
                .getString(BizServiceMacro.SUB_PROCESS_OUTPUT_ERROR), subProcessName);
            TPLogger.log(null, TPLogger.LEVEL_ERROR, null, logStr1, myLogContext);
            if (e instanceof ProcessException) 
               throw (ProcessException)e; 
            ProcessException pe = new ProcessException(e);
            pe.setErrorCode("00043_biz");
            pe.setParameters(new Object[] { subProcessName });
            throw pe;
        }

        myLogContext.clear("@bizContext");

        try {
            // A failure to read the return code is logged and wrapped as 00044_biz, and doEnd is
            // then skipped.
            Node resultNode = XmlUtil.findNode(resultDOM, "/root/return/code");
            returnCode =  XmlUtil.getNodeValue(resultNode);

           
           
        } catch (Exception e) {
            
            TPLogger.log(null, TPLogger.LEVEL_ERROR, null, "handler subprocess" + subProcessName + " error", myLogContext);
            
            ProcessException pe = new ProcessException(e);
           
            pe.setErrorCode("00044_biz");
            pe.setParameters(new Object[] { subProcessName });
            throw pe;
        }

        doEnd();

        return returnCode;
    }
    
    /**
     * 标记为老版本
     */
    public void markOldVersion(){
        // This also disables the asynchronous shortcut, since that path needs getIsNewVersion to
        // be true.
        this.isNewVersion = false;
    }
    
    /**
     * 是否新版本
     */
    public boolean getIsNewVersion(){
        return isNewVersion;
    }
    
    /**
     * 是否存在out参数
     */
    public boolean isHaveOutParmter(){
        // Scans every parameter without stopping early and is true if any has passing "out"; an
        // empty list gives false.
        boolean isHave = false;
        List paras = autoState.getParameter();
        for(int i=0; i<paras.size(); i++){
            ParameterType para = (ParameterType)paras.get(i);
            if(para.getPassing().equals("out")){
                isHave = true;
            }
        }
        
        return isHave;
    }
}
