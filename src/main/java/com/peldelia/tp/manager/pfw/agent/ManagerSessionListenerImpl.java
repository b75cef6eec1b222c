/*
 * Receives session creation and destruction events but does nothing with either.
 */
package com.peldelia.tp.manager.pfw.agent;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class ManagerSessionListenerImpl implements HttpSessionListener {

    public void sessionCreated(HttpSessionEvent sessionEvent) {
    }

    public void sessionDestroyed(HttpSessionEvent sessionEvent) {
    }

}
