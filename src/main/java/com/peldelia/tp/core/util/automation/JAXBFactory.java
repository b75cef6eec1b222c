/*
 * Builds a JAXB unmarshaller for this package on first request and returns that same cached
 * instance on later calls.
 */
package com.peldelia.tp.core.util.automation;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * JAXB wrap
 */
public class JAXBFactory {
	private static Unmarshaller unmarshaller = null;
	
	public static Unmarshaller getUnmarshaller()throws JAXBException{
		
		if (unmarshaller != null) {
			return unmarshaller;
		}
		
		String contextPath = "com.peldelia.tp.core.util.automation";
		// If the context cannot be built, the JAXBException propagates and the field stays null,
		// so the next call tries again.
		JAXBContext jc = JAXBContext.newInstance(contextPath);
		unmarshaller = jc.createUnmarshaller();
		return unmarshaller;
	}
}
