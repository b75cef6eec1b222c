/*
 * Routes each JMS message to a MessageHandle chosen by the message's EOSMessageHandle string
 * property. The first dispatch runs init, which loads the MDBProperties resource (handler name to
 * class name), ensures a "default" key, and caches one instance per loadable handler class in a
 * static map shared by all dispatchers. dispatch uses the named handler or falls back to
 * "default", and logs rather than throws when none exists or the handler fails.
 */
package com.peldelia.tp.core.util.messageservice;

import com.peldelia.tp.common.logger.Logger;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.jms.Message;

public class MDBDispatch {

    /**
     * Null until init runs; dispatch tests it under the class lock so concurrent first calls
     * initialize once.
     */
    static Properties dispatcherProp = null;
	
    /**
     * Handler name to instance, filled only by init; names whose class failed or is not a
     * MessageHandle are absent.
     */
    private static HashMap implInstances = new HashMap();

    static Class mdbDispatchClass;
	
    /**
     * 消息分派
     */
    public void dispatch(Message msg) {

        synchronized (MDBDispatch.class) {
            if (dispatcherProp == null) {
                this.init();
            }
        }
		
        // Tested after initialization, so even a null message triggers init.
        if (msg == null) return;
				
        MessageHandle handler = null;
        String handleName = null;
        try {
            // A failure reading the property is ignored, leaving handleName null so the default
            // handler is chosen.
            handleName = msg.getStringProperty(Constants.EOSMessageHandle);
        } catch (Exception e) {
        }
		
        try {
            if (handleName != null && implInstances.containsKey(handleName)) {
                handler = (MessageHandle) implInstances.get(handleName);
            } else {
                handler = (MessageHandle) implInstances.get("default");
            }
				
            // Happens when the default class could not be created or does not implement
            // MessageHandle.
            if (handler == null) {
                Logger.error(this, "MDBDispatch can't find the MessageHandle " + implInstances);
                return;
            } else {
                handler.handle(msg);
            }
        } catch (Throwable e) {
            Logger.error(this, "MDBDispatch failed to handle message with " + handleName + ": " + e.toString());
        }
		
    }

    /**
     * 装载处理MessageBean信息
     */
    public void init() {
        InputStream input = null;
        try {
            if (mdbDispatchClass == null) {
                mdbDispatchClass = loadClass("com.peldelia.tp.core.util.messageservice.MDBDispatch");
            }

            // The relative name resolves inside this class's package.
            input = mdbDispatchClass.getResourceAsStream("MDBProperties");
            dispatcherProp = new Properties();
            // A missing resource yields a null stream, so load throws and the catch leaves a
            // mapping holding only "default".
            dispatcherProp.load(input);
            if (!dispatcherProp.containsKey("default")) {
                dispatcherProp.setProperty("default", Constants.DEFAULT_CLASS);
            }
        } catch (Exception e) {
            Logger.error(new MDBDispatch(), e.toString());
            dispatcherProp = new Properties();
            dispatcherProp.setProperty("default", Constants.DEFAULT_CLASS);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }

        Enumeration enu = dispatcherProp.keys();
        String name = null;
        String className = null;
        while (enu.hasMoreElements()) {
            name = (String) enu.nextElement();
            className = dispatcherProp.getProperty(name);
            try {
                // Each class is built with its no-argument constructor; failures are printed and
                // that name stays unmapped.
                Object handler = Class.forName(className).newInstance();
                if (handler instanceof MessageHandle)
                    implInstances.put(name, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
