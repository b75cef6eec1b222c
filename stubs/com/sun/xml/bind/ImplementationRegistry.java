/*
 * Stand-in for the interface-to-implementation registry of the early JAXB 1.0 reference runtime,
 * which no Maven registry serves. The generated ObjectFactory classes record here which
 * implementation class stands behind each content interface, and build objects through it.
 */
package com.sun.xml.bind;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class ImplementationRegistry {

	private static final ImplementationRegistry instance = new ImplementationRegistry();

	private final Map impls = new HashMap();

	public static ImplementationRegistry getInstance() {
		return instance;
	}

	public synchronized void setDefaultImpl(Class contentInterface, Class implClass) {
		impls.put(contentInterface, implClass);
	}

	public synchronized Class getDefaultImpl(Class contentInterface) {
		return (Class) impls.get(contentInterface);
	}

	/** Builds the implementation registered for the interface, or the class itself if it is one. */
	public Object newInstance(Class contentInterface) throws JAXBException {
		Class impl = getDefaultImpl(contentInterface);
		if (impl == null) {
			if (contentInterface.isInterface()) {
				throw new JAXBException("no implementation registered for " + contentInterface.getName());
			}
			impl = contentInterface;
		}
		try {
			return impl.newInstance();
		} catch (Exception e) {
			throw new JAXBException(e.toString(), e);
		}
	}
}
