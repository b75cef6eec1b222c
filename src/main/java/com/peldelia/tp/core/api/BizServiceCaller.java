/*
 * Contract for running a named process on XML input, given either as a DOM Document or as a
 * string.
 */
package com.peldelia.tp.core.api;

import org.w3c.dom.Document;

public interface BizServiceCaller {
	public Document implement(String processName,Document src) throws BizServiceException;
	
	
	public String implement(String processName,String src) throws BizServiceException;

}
