/*
 * Turns the configured initial context factory class name into a short application server name.
 */
package com.peldelia.tp.core.util;

import com.peldelia.tp.core.config.ConfigCacher;

/**
 * <p/>
 * Title: ServerInfoTool<br>
 * Description: 应用服务器信息工具类<br>
 * Package: com.peldelia.tp.core.util<br>
 */
public class ServerInfoTool {

	public static final String CONTAINER_WEBLOGIC_NAME = "weblogic";

	public static final String CONTAINER_WEBSPHERE_NAME = "websphere";

	public static final String CONTAINER_TOMCAT_NAME = "tomcat";

    public static final String CONTAINER_UNKNOWN_NAME = "unknown";

	/**
	 * Substrings are checked in the order weblogic, apache, websphere, and the match is
	 * case-sensitive. A factory name containing "apache" returns "tomcat", while a null value or a
	 * name with none of these returns "unknown".
	 */
	public static String getContainerName() {
		String factoryName = ConfigCacher.getConfigValue("global", "DBConnect",
				"context-initial-factory");

		if (factoryName == null) {
			return CONTAINER_UNKNOWN_NAME;
		} else if (factoryName.indexOf("weblogic") != -1) {
			return CONTAINER_WEBLOGIC_NAME;
		} else if (factoryName.indexOf("apache") != -1) {
			return CONTAINER_TOMCAT_NAME;
		} else if (factoryName.indexOf("websphere") != -1) {
			return CONTAINER_WEBSPHERE_NAME;
		} else {
			return CONTAINER_UNKNOWN_NAME;
		}
	}
}
