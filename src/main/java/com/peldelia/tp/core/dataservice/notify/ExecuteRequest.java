/*
 * Unit of work run by an EOSRequestThread, which passes itself in.
 */
package com.peldelia.tp.core.dataservice.notify;

public interface ExecuteRequest
{
	public void execute(EOSRequestThread thread);
}
