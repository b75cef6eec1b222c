/*
 * Runs queued requests one at a time on its own thread. Callers use notifyRequest, which appends
 * to the pending list and wakes the thread. run blocks in waitForRequest until the list is
 * non-empty, takes the oldest entry and executes it, so requests run in arrival order.
 * notifyRequest and waitForRequest both lock the thread object, which guards pending.
 */
package com.peldelia.tp.core.dataservice.notify;

import java.util.LinkedList;

/**
 * 用来执行请求的专用线程
 * 
 */
public class EOSRequestThread extends EOSThread
{		
	private int executeCount = 0;		/** 执行次数 */
	private ExecuteRequest lastRequest = null;
											/** 最近执行的命令,调试用 */
	private ExecuteRequest req = null;	/** 需要执行的请求 */
	private LinkedList pending = new LinkedList();	/** 等待执行的请求 */
	private int requestCount = 1;


	public EOSRequestThread(long time)
	{
		super(time);
	}
	
	public EOSRequestThread(long time,ThreadManager aManager )
	{
		super( time,aManager );
	}
		
	/**
	 * 初始化
	 */
	public void init()
	{
		started = true;
	}
		
	/**
	 * 执行请求
	 */
	void execute(ExecuteRequest aRequest)
	{
		// Every Throwable from the request except ThreadDeath is swallowed, so a failing request
		// does not stop the loop. lastRequest is set only when the request returns normally.
		try
		{
			executeCount++;
			aRequest.execute( this );
			lastRequest = aRequest;

		} catch (ThreadDeath death)
		{
			throw death;

		} catch (Throwable t)
		{
			
		} //end try
	}
	
	/**
	 * 通知请求执行
	 * @param aRequest
	 */
	synchronized void notifyRequest(ExecuteRequest aRequest)
	{
		pending.add(aRequest);
		notify();
	}
	
	public void run()
	{
		while (true)
		{
			try
			{
				req = null;
	
				// init sets started. Otherwise the first pass sets it and wakes any thread waiting
				// on this object.
				if (!started)
				{
					synchronized (this)
					{
						started = true;
						notify();
	
					} //end synchronized
				}
				
				if (req == null)
				{
					waitForRequest();
				}
				
				execute( req ); //执行请求
	
			} catch (RuntimeException runtimeEx){}
	
		}
	}

	/**
	 * 为测试用,设置请求
	 * 
	 * @param aRequest
	 */
	void setRequest(ExecuteRequest aRequest)
	{
		req = aRequest;
	}
	
	/**
	 * 获得当前正在处理的请求
	 * @return
	 */
	public String getCurrentRequest()
	{
			if (req != null)
					return req.toString();
	
			return null;
	}
	
	/**
		* 获得执行次数
		* @return
		*/
	public int getExecuteCount()
	{
	  return executeCount;
	}
	
	/**
		* 获得最近执行的请求
		* @return
		*/
	public String getLastRequest()
	{
			if (lastRequest != null)
					return lastRequest.toString();
	
			return null;
	}
	
	/**
		*  获得执行请求
		*/
	private synchronized void waitForRequest()
	{
	
			// The condition is rechecked after each wake, and interrupts are ignored, so the
			// method returns only with a request in hand.
			while (pending.isEmpty())
			{
					try
					{
							wait();
	
					} catch (InterruptedException ie)
					{
					}
			}
			req = (ExecuteRequest) pending.removeFirst();
	} //end waitForRequest()
}
