/*
 * Routes debug messages to the common logger; TRACE gates optional dumps.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.common.logger.Logger;

public class Debug
{
	public static boolean TRACE = true;

	public static void dump(String p_msg)
	{
		Logger.debug(p_msg);
	}
}
