/*
 * Memory table exception for server-side notify failures, with an optional message.
 */
package com.peldelia.tp.core.dataservice.notify;

import com.peldelia.tp.core.dataservice.memory.MemoryTableException;

public class ServerException extends MemoryTableException
{
	public ServerException ()
	{
		
	}
	
	public ServerException(String aMessage)
	{
		super( aMessage );
		
	}
}
