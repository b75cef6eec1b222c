/*
 * Holds debug state for each engine thread in two tables keyed by thread name: one for active
 * ThreadInfo objects and one for threads that timed out while suspended. Engine hooks insert, read
 * and remove entries as automata start and finish, and the debug server's reader thread looks up
 * entries and sets their run status. Every instance method except CreateNewSingleThreadInfo is
 * synchronized on the single instance, and that method touches the table only through the
 * synchronized InsertThreadInfo.
 */
package com.peldelia.studio.debug;

import java.util.Hashtable;

/**
 * @功能说明:管理调试的线程信息
 */


public class DebugThreadInfoManager {
	private static DebugThreadInfoManager _object=null;
	
	private Hashtable threadTable=new Hashtable();
	private Hashtable overtimeTable = new Hashtable();
	private DebugThreadInfoManager(){}
	
	/**
	 * 获取线程管理器的单例对象。
	 * @return
	 */
	public synchronized static DebugThreadInfoManager GetInstance(){
		if (_object == null){
			_object = new DebugThreadInfoManager();
		}
		return _object;
	}
	
	/**
	 * 设置某个线程的运行状态。
	 * @param threadID
	 * @param runStatus
	 */
	public synchronized void setSpecialThreadInfo(String threadID,int runStatus){
		// Creates the entry on first use, so the status is always recorded.
		Object obj = threadTable.get(threadID);
		ThreadInfo info = null;
		if(obj==null){
			ThreadInfo infotoInsert = new ThreadInfo();
			threadTable.put(threadID,infotoInsert);		
			info = infotoInsert;
		}
		else
		{
			info = (ThreadInfo)obj;
		}
		info.setRunStatus(runStatus);
	}
	
	
	/**
	 * 返回一个线程的运行信息。
	 * @param threadID
	 * @return
	 */
	public synchronized ThreadInfo getThreadInfo(String threadID){
		Object obj=threadTable.get(threadID);
		if(obj==null){
			return null;
		}
		else return (ThreadInfo)obj;
	}
	
	public synchronized void RemoveThread(String threadID)
	{
		threadTable.remove(threadID);
	}
	
	
	public synchronized void RemoveOverTimeThread(String threadID)
	{
		overtimeTable.remove(threadID);
	}
	
	
	public synchronized boolean isOverTimeThread(String threadID)
	{
		Object obj = overtimeTable.get(threadID);
		if(obj==null)
			return false;
		else
			return true;
	}
	
	
	public synchronized void InsertThreadInfo(String threadID, ThreadInfo info)
	{
		threadTable.put(threadID,info);
	}
	
	/**
	 * The ThreadInfo is kept, not discarded, so a later resume command for this thread is
	 * recognized as timed out and answered with id -3.
	 */
	public synchronized void MoveThreadInfoToOverTime(String threadID)
	{
		Object obj = threadTable.get(threadID);
		if(obj != null){
			overtimeTable.put(threadID,obj);
			//在插入之后将原来threadtable中的对象删除。
			threadTable.remove(threadID);
		}
	}
	
	/**
	 * 设置某个线程断点命令。
	 * @param threadID
	 * @param status
	 */
	public synchronized void SetDebugStatus(String threadID,int status){
		// Calling the synchronized getter here re-enters the monitor this thread already holds,
		// which Java allows.
		ThreadInfo info = GetInstance().getThreadInfo(threadID);
		if(info!=null){
			info.setRunStatus(status);
			// For step return, the target becomes the stack element at size minus two, for example
			// index 1 when three automata are on the stack.
			if (status == ThreadInfo.STEPRETURN){
				if(IGetDebugInfo.isDebug()){
					System.out.println("----" + info.getCallStackElement(info.getCallStackSize()-2));
				}
				info.setCurrentAutoName(info.getCallStackElement(info.getCallStackSize()-2));
			}
		}
	}
	
	
	
	/**
	 * 创建单线程调试时的线程信息。
	 */
	
	public void CreateNewSingleThreadInfo()
	{
		if(IGetDebugInfo.isDebug()){
			System.out.println("Enter the Sindle Debug!");
		}
		// Threads are identified by name, so two threads that share a name share one entry.
		String threadID=Thread.currentThread().getName();
		ThreadInfo info=new ThreadInfo();
		//单步调试状态
		info.setRunStatus(ThreadInfo.STEPSINGLE);
		GetInstance().InsertThreadInfo(threadID,info);
	}


}
