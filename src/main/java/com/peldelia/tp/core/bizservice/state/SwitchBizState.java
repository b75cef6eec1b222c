/*
 * Evaluates the action value as an XPath, normalised by XPathUtil.checkRoot, against the data
 * context, and returns the text of the matched node as the step's return code.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.bizservice.util.XPathUtil;
import com.peldelia.tp.core.util.automation.EosAutomationType;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 *  Handle Switch
 */
public class SwitchBizState extends BizState {

    public SwitchBizState(EosAutomationType.ProcessType.PiStateType autoState) {
        super(autoState);
    }

    public String invoke(Document dataContext, EOSParameter para,
            LogContext myLogContext, RunTimeMessage mesg) throws ProcessException {
        this.myLogContext = myLogContext;
        this.dataContext = dataContext;
        this.para = para;
        this.mesg = mesg;
        
        doStart();
        
        try {
            
            String path = XPathUtil.checkRoot(autoState.getAction().getValue());
            Node resultNode = XPathUtil.getNode(dataContext, path, para);
            // A path that matches nothing fails with 00045_biz instead of returning an empty code.
            if (resultNode == null){
                    ProcessException pe = new ProcessException("Cann't find switch value by path : " + path);
                    pe.setErrorCode("00045_biz");
                    pe.setParameters(new Object[] { autoState.getName(), path });
                    throw pe;
             }else{
                    // A matched node with no children, such as an empty element, yields an empty
                    // string instead of a value read from the node.
                    if (resultNode.hasChildNodes())
                        returnCode = XmlUtil.getNodeValue(resultNode);
                    else
                        returnCode = "";
           }
        }catch (Exception e) {
            // Its own ProcessException is rethrown as is, so error 00045_biz is not replaced by
            // the generic 00046_biz.
            if (e instanceof ProcessException) throw (ProcessException)e; 
            ProcessException pe = new ProcessException(e);
            pe.setErrorCode("00046_biz");
            pe.setParameters(new Object[] { autoState.getName() });
            throw pe;
        }

        doEnd();
        
        return returnCode;
        
    }

}
