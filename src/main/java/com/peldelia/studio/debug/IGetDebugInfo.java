/*
 * Base class for the hook that runs as each automaton starts in the engine. beginAutomata
 * registers the current thread in DebugThreadInfoManager and passes the automaton name to
 * insertAutomata, and doAutomata asks shouldSuspend whether to stop. On a stop, doAutomata sends a
 * PAUSE message through SuspendAutomata, then polls every 100 ms until the debug server clears the
 * thread's suspended flag or 30 minutes pass. shouldSuspend decides from the thread's run status,
 * the breakpoint table in BreakpointManager and the automaton name recorded as current.
 */
package com.peldelia.studio.debug;

/**
 * @功能说明:每个自动机执行构件的父类。该类用于在开始执行自动机时，获取调试控制命令，决定线程的运行状态。
 */

public abstract class IGetDebugInfo {
	
	public String underlyingName = "IGetDebugInfo";
	
	public abstract String getAutoName();
	public abstract String getNodeId();
	public abstract String getCallStack();
	
	/**
	 * 30 minutes in milliseconds: 30*60*1000 = 1,800,000.
	 */
	private static final long Thread_OverTime = 30*60*1000;//设置一个调试时线程的超时时间，30分钟     
	
	public static final String DEBUG = "EOS.STUDIO.DEBUG";
	
	/**
	 * 是否为调试状态。
	 * @return
	 */
	public static boolean isDebug(){
		// An unset property, or any value other than exactly "true", means false.
		return "true".equals(System.getProperty("EOS.STUDIO.DEBUG","false"));
	}
	
	
	/**
	 * 对每个自动机转构件，让其在开始执行前执行该方法。该方法用于决定是否需要将自己阻塞，如果需要阻塞则发送阻塞通知并阻塞自己。
	 */
	public void doAutomata(){
		Object obj = this;
		if(IGetDebugInfo.isDebug()) System.err.println("IGetDebugInfo doAutomata --------- "+this+" "+autoName+" "+nodeId);
		// shouldSuspend returns true only when this thread has an entry, so info below exists.
		if (shouldSuspend()) {
				SuspendAutomata sus = new SuspendAutomata(this);
				String threadID=Thread.currentThread().getName();
				
				ThreadInfo info=DebugThreadInfoManager.GetInstance().getThreadInfo(threadID);
				// The flag is set before the PAUSE message goes out, so a resume that arrives
				// right after sending is not lost.
				info.setHasSuspended(true);
				
				sus.doSuspend();
								
				try {
					long currTime =System.currentTimeMillis();
					
					while (info.isHasSuspended()){						
						long time = System.currentTimeMillis();
						// On timeout the status becomes NoBreak, so the thread no longer stops,
						// and finishAutomata later moves it to the timeout table.
						if(( time - currTime) > Thread_OverTime){	
							//线程超时
							info.setRunStatus(ThreadInfo.NoBreak);						
							break;
						}						
						Thread.sleep(100);
					}
					if(IGetDebugInfo.isDebug())
						System.out.println("Finish Suspend the thread!ID is "+Thread.currentThread().getName());
				} catch (Exception e) {
					e.printStackTrace();
				}								
			}
	}
	
	/**
	 *  对每个自动机转构件，让其在开始执行前执行该方法，该方法用于告知引擎执行了某个构件。
	 */
	public void beginAutomata(){
		Object obj = this;
		if(IGetDebugInfo.isDebug()) System.out.println("IGetDebugInfo beginAutomata --------- "+this+" "+autoName+" "+nodeId);		
		String key=autoName+"."+nodeId;		
		String threadID=Thread.currentThread().getName();
		
		ThreadInfo info = DebugThreadInfoManager.GetInstance().getThreadInfo(threadID);
		// For the first automaton on this thread, start in STEPINIT so that only breakpoints stop
		// it, and clear any leftover timeout entry under the same thread name.
		if(info==null) {
			info = new ThreadInfo();	
			
			
			//必须设置运行状态，否则该状态一直为未定义
			//设置当前线程只在断点处挂起
			info.setRunStatus(ThreadInfo.STEPINIT);			
			info.setCurrentAutoName(getAutoName());			
			//将这个线程从超时名单中清除
			
			DebugThreadInfoManager.GetInstance().RemoveOverTimeThread(threadID);
			DebugThreadInfoManager.GetInstance().InsertThreadInfo(threadID,info);			
		}else{
			// In single mode the current name follows each automaton as it starts.
			if(info.getRunStatus()==ThreadInfo.STEPSINGLE){
				info.setCurrentAutoName(getAutoName());
			}
		}		
		
		info.insertAutomata(autoName);
	}
	
	/**
	 * 判断自动机是否应该暂停。
	 * @return
	 */
	public boolean shouldSuspend(){
		
		
		String threadId = Thread.currentThread().getName();
		ThreadInfo info = DebugThreadInfoManager.GetInstance().getThreadInfo(threadId);			
			
		if (info != null) {
			if(IGetDebugInfo.isDebug()){
				System.out.println("begin print by alice"); 
				System.out.println(info.toString());
				System.out.println("end print by alice");
			}
			int nState=info.getRunStatus();
			
			switch(nState)
			{
				case ThreadInfo.NoBreak:
					return false;
				case ThreadInfo.STEPINIT:
				case ThreadInfo.STEPNULL:
				{	
					// Keys take the form project.autoName.nodeId, for example "p.order.n3".
					String strBreakPointID=BreakpointManager.getProjectName()+"."+this.getAutoName()+"."+this.getNodeId();

					System.out.println(strBreakPointID);
					
					if(BreakpointManager.breakpointIsExisted(strBreakPointID))
					{
						if(IGetDebugInfo.isDebug()){
							System.out.println("Suspend the Thread "+strBreakPointID);
						}
						info.setCurrentAutoName(getAutoName());
						info.setAutomataEverSuspended(true);
						return true;
					}
					
					return false;
				}
				// Step over stops at a breakpoint or at the next node of the automaton recorded as
				// current, so nodes inside called sub-automata run through.
				case ThreadInfo.STEPOVER:
				{
					
					String  strBreakPointID=BreakpointManager.getProjectName()+"."+this.getAutoName()+"."+this.getNodeId();					
					
					System.out.println(strBreakPointID);
					
					if(BreakpointManager.breakpointIsExisted(strBreakPointID))
					{
						if(IGetDebugInfo.isDebug()){
							System.out.println("Suspend the Thread "+strBreakPointID);
						}
						info.setCurrentAutoName(getAutoName());
						info.setAutomataEverSuspended(true);
						return true;
					}
					
					if(IGetDebugInfo.isDebug()){
						System.out.println("***************");
						System.out.println(info.getCurrentAutoName());
						System.out.println("***************");
					}
					
					if (info.getCurrentAutoName().equals(getAutoName())){
						info.setAutomataEverSuspended(true);
						return true;
					}
					return false;
				}
				// Step into stops at the very next node and makes its automaton the current one.
				case ThreadInfo.STEPINTO:
				{
					info.setCurrentAutoName(getAutoName());
					info.setAutomataEverSuspended(true);
					return true;
				}
				// Step return stops only once execution is back in the automaton named as current,
				// which SetDebugStatus set to the caller.
				case ThreadInfo.STEPRETURN:
				{
					if (info.getCurrentAutoName().equals(getAutoName())){
						info.setAutomataEverSuspended(true);
						return true;
					}
					return false;
				}
				// Stops once, then switches to step over; the current name was already set by
				// beginAutomata while the thread was in single mode.
				case ThreadInfo.STEPSINGLE:
				{ 
					if(IGetDebugInfo.isDebug()){
						System.out.println("Single Denbug!");
					}				
					info.setRunStatus(ThreadInfo.STEPOVER);
					info.setAutomataEverSuspended(true);
					return true;
				}					

				// Any other status value never stops the thread.
				default :
					break;
			}			
			return false;
			}			
			return false;
	}
	
	
	/**
	 * 当前运行该构件的那个线程，设置其运行命令，如：走出，走入，全速运行，单步调试等。
	 * 不推荐在构件内调用该方法，因为它的不确定性很可能会导致构件的不正常运行。
	 * @param nCommand
	 */
	public void setRunCommand(int nCommand){
		String threadId = Thread.currentThread().getName();
		ThreadInfo info = DebugThreadInfoManager.GetInstance().getThreadInfo(threadId);
		// Does nothing when this thread has no entry.
		if (info!=null){
			info.setRunStatus(nCommand);
			// Step over targets this automaton; step return targets the stack element at size
			// minus two, as in SetDebugStatus.
			if (nCommand == ThreadInfo.STEPOVER)
				info.setCurrentAutoName(getAutoName());
			else if (nCommand == ThreadInfo.STEPRETURN)
				info.setCurrentAutoName(info.getCallStackElement(info.getCallStackSize()-2));
		}
	}	
	
	public String getUnderlyingName(){
		return "IGetDebugInfo";	
	}
	//对应的子自动机名称
	public String autoName;
	public String nodeId;
	public String callStack; 
}
