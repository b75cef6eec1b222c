/*
 * Handles the TX.begin, TX.commit and TX.rollback steps by keeping a nesting depth in
 * para.txCount. Only the outermost begin and the commit or rollback that brings the depth back to
 * zero reach PITX; nested ones only adjust the count and log. When para.isCTX is set, nothing is
 * done and "1" is returned.
 */
package com.peldelia.tp.core.bizservice.state;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.bizservice.PITX;
import com.peldelia.tp.core.bizservice.ProcessException;
import com.peldelia.tp.core.bizservice.monitor.RunTimeMessage;
import com.peldelia.tp.core.dataservice.Transaction;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;
import com.peldelia.tp.core.util.automation.EosAutomationType;

import org.w3c.dom.Document;

/**
 *  Transaction Service
 */
public class TXBizState extends BizState {

    public TXBizState(EosAutomationType.ProcessType.PiStateType autoState) {
        super(autoState);
    }

    public String invoke(Document dataContext, EOSParameter para,
            LogContext myLogContext, RunTimeMessage mesg) throws ProcessException {
        this.myLogContext = myLogContext;
        this.dataContext = dataContext;
        this.para = para;
        this.mesg = mesg;
        
        doStart();

        // Stays 1 for rollback, nested steps and unrecognised actions; only a real begin or commit
        // replaces it.
        int txReturn = 1;
        Transaction tx = new Transaction(XMLConfigLoader.getDefaultAppID());
        String action = autoState.getAction().getValue();
        
        
        if (!para.isCTX) {
	        try {
	            // Depth 0 starts a real transaction; for example, begin, begin, commit, commit
	            // gives depths 1, 2, 1, 0, and only the last commit calls PITX.commit.
	            if (action.equals("TX.begin")) {
	                if (para.txCount == 0) {
	                    txReturn = PITX.begin(para, tx);
	                    para.txCount++;
	                    TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "Transation now begin", myLogContext);
	                } else {
	                    para.txCount++;
	                    TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "nested transation: " + action + " is ignored",
	                        myLogContext);
	                }
	            } else if (action.equals("TX.commit")) {
	                    para.txCount--;
	                    if (para.txCount == 0) {
	                        try{
	                           txReturn = PITX.commit(para, tx);
	                        }catch(Exception txe){
	                        	// When a commit fails, the depth is reset to 1 so the transaction
	                        	// still counts as open and a following rollback can bring it to 0
	                        	// and call PITX.rollback.
	                        	para.txCount = 1;
	                        	throw txe;
	                        }
	                    } else {
	                        TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "nested transation: " + action
	                            + " is ignored", myLogContext);
	                    }
	            } else if (action.equals("TX.rollback")) {
	                    // Like commit, rollback reaches PITX only when the depth drops to 0; from
	                    // depth 2 it only logs.
	                    para.txCount--;
	                    if (para.txCount == 0){
	                        PITX.rollback(para, tx);
	                    }else
	                        TPLogger.log(this, TPLogger.LEVEL_DEBUG, null, "nested transation: " + action
	                            + " is ignored", myLogContext);
	            }
	
	        } catch (Exception e) {
	        	// Any failure is logged and wrapped as 00047_biz with the state name and action,
	        	// and doEnd is skipped.
	        	TPLogger.log(this, TPLogger.LEVEL_ERROR, null, action + " error!", myLogContext);
	          	ProcessException pe = new ProcessException(e);
	            pe.setErrorCode("00047_biz");
	            pe.setParameters(new Object[] { autoState.getName(), action });
	            throw pe;
	        } 
        }
        
        doEnd();
        
        return String.valueOf(txReturn);

    }

}
