/*
 * Base thread holding a sleep interval, an optional manager and a started flag, which the request
 * and receive threads use.
 */
package com.peldelia.tp.core.dataservice.notify;

public class EOSThread extends Thread
{
		protected long sleepTime = 0;		/** 挂起时间,ms */
		public final static long MAX_SLEEP_TIME = 5;

			protected ThreadManager manager = null; /** 线程管理器 */
			protected boolean started = false;

	public EOSThread(long time)
	{
		// A zero or negative time becomes MAX_SLEEP_TIME, so -1 gives 5.
		if(time<=0)
			sleepTime =MAX_SLEEP_TIME;
		else
			sleepTime = time;
	}
	
	public EOSThread(long time, ThreadManager aManager )
	{
		this(time);
		manager = aManager;
	}
	
}
