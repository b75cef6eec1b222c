/*
 * Base class for the hook that runs as each automaton finishes. finishAutomata pops the thread's
 * call stack. When the stack empties, the thread's entry is removed, or moved to the timeout table
 * if it timed out, and if the thread ever stopped, a final PAUSE with bEnd set is sent first.
 * Otherwise it updates the current automaton name so that step over and step return continue in
 * the caller.
 */
package com.peldelia.studio.debug;

/**
 * @功能说明:每个自动机执行构件的父类。该类用于在自动机执行结束后，获取调试控制命令，管理线程的运行状态。
 */

public abstract class IGetReturnInfo {
	public String underlyingName = "IGetReturnInfo";
	public abstract String getNodeId();
	public abstract String getReturnValue();
	public abstract String getException();
	public abstract String getAutoName();
	public abstract String getCallStack();
	public String getUnderlyingName(){
		return "IGetReturnInfo";
	}
	
	/**
	 * 当自动机执行结束后，执行该方法，如果需要则将该线程阻塞，并发送此通知。
	 * 同时，设置调试线程的运行命令场景
	 */
	public void finishAutomata(){		
		Object obj = this;
		if(IGetDebugInfo.isDebug()) System.err.println("IGetReturnInfo --------- "+this+" "+autoName+" "+nodeId);
		String key=autoName+"."+nodeId;			
		String threadID=Thread.currentThread().getName();
		if(IGetDebugInfo.isDebug()){
			System.out.println("Thread ID is "+threadID);
		}
		// This thread must have an entry here, as created by beginAutomata.
		ThreadInfo info=DebugThreadInfoManager.GetInstance().getThreadInfo(threadID);
		info.popCallStack();
		//判断是否是线程的最后一个自动机
		if (info.getCallStackSize()==0){
		//	若该线程是时间过长被从内存中移出
			if (info.getRunStatus()==ThreadInfo.NoBreak){
				DebugThreadInfoManager.GetInstance().MoveThreadInfoToOverTime(threadID);
				return;
			}			
			if(IGetDebugInfo.isDebug()){
				System.out.println("Remove Thread!" + threadID);
				System.out.println("value is "+info.isAutomataEverSuspended());
			}
			// A thread that never stopped finishes without sending any message.
			if (info.isAutomataEverSuspended()){
				SuspendAutomata sus = new SuspendAutomata(this);	
				sus.doSuspend();
				if(IGetDebugInfo.isDebug()){
					System.out.println("Finish the Automata! " + threadID );
				}
			}
			DebugThreadInfoManager.GetInstance().RemoveThread(threadID);
		}else{
			if(IGetDebugInfo.isDebug()){
				System.out.print(" ^_^ Out subProcess ");
			}
			
			//上一个自动机的状态变为当前状态时,需要将状态进行设定
			if (info.getRunStatus()!=ThreadInfo.STEPOVER || (info.getRunStatus()==ThreadInfo.STEPOVER && getAutoName().equals(info.getCurrentAutoName()))){
				if(IGetDebugInfo.isDebug()){
					System.out.println("and change currentAutoName");
				}
						
				if(info.getRunStatus()==ThreadInfo.STEPRETURN){
				 return; 
				}
				
				info.setCurrentAutoName(info.getCallStackElement(info.getCallStackSize()-1));
			}else{
				if(IGetDebugInfo.isDebug()){
					System.out.println("and do not need to change currentAutoName");
				}
			}
			
			if(IGetDebugInfo.isDebug()){
				System.out.println(info.toString());
			}
		}
	}

	//对应的子自动机名称
	public String autoName;	 
	
	public String nodeId;
	
	public String returnValue;
	
	public String exception;
	
	public String callStack;
}
