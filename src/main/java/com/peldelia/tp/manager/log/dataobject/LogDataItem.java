/*
 * Byte offset and length of one line in a log file.
 */
package com.peldelia.tp.manager.log.dataobject;

public final class LogDataItem
{
	public long offset = 0;
	public long length = 0;
}
