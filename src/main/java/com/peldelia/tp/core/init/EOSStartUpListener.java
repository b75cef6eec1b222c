package com.peldelia.tp.core.init;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Web应用启动时运行一次 EOSStartUp (许可校验在先)。
 */
public class EOSStartUpListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		EOSStartUp.main(new String[0]);
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
