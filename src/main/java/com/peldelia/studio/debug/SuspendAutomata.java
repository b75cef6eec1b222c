/*
 * Builds and sends the PAUSE message that tells the debug client an engine thread has stopped.
 * Each constructor copies the names, node and call stack from a hook object, plus the return value
 * and exception for a finished automaton. It also reads the thread's stack size from
 * DebugThreadInfoManager, so the current thread must have an entry. doSuspend fills a
 * DebugCommandInfo and writes it on the shared debug socket with a fresh ObjectOutputStream, and
 * it does not wait for a reply.
 */
package com.peldelia.studio.debug;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * @功能说明:该类当自动机暂停执行时调用，用于与客户端通信，发送操作状态信息。以及暂停或继续信息
 */
public class SuspendAutomata{
	public String underlyingName="";
	public String nodeId="";
	public String returnValue="";
	public String exception="";
	public String autoName="";
	public String callStack="";
	public int status = 0;
	
	public String callStackSize = "";
	
	/**
	 * 自动机运行状态为暂停执行，与执行器通信，发送暂停命令信息。
	 */
	public void doSuspend(){
		Object obj = this;
		// Reads the field directly instead of calling GetSocket, so it never blocks waiting for a
		// new client.
		Socket socket=DebugServer.GetInstance().debugSocket;
		try {
			DebugCommandInfo commandInfo = new DebugCommandInfo();
			commandInfo.command = "PAUSE";
			commandInfo.autoName = this.autoName;
			commandInfo.metaID = this.nodeId;
			commandInfo.threadID = Thread.currentThread().getName();
			commandInfo.dom = this.callStack.toString();
			// The size is stored as a string and parsed back here, for example "3" becomes 3.
			commandInfo.stackSize=Integer.valueOf(this.callStackSize);
			// bEnd marks a message from a finished automaton, whose constructor sets
			// underlyingName to the same literal.
			if (this.underlyingName == "IGetReturnInfo"){
				commandInfo.bEnd = true;
			}else
				commandInfo.bEnd = false;
			System.out.println("Begin Send the Suspend Message");
			// Each message gets its own stream and header, to match the reader in DebugServer,
			// which opens one stream per object.
			ObjectOutputStream stream=new ObjectOutputStream(socket.getOutputStream());
			stream.writeObject(commandInfo);
			System.out.println("Command Info is "+commandInfo);
			
			stream.flush();
			System.out.println("Finish Send the Suspend Message");
		} catch (IOException e) {
			// Send failures are only printed, and a caller in doAutomata still polls for a resume.
			e.printStackTrace();
		}
	}
		
	/**
	 * 根据自动机开始执行时的调试信息构造。
	 * @param debugInfo
	 */
	public SuspendAutomata(IGetDebugInfo debugInfo){		

		this.underlyingName = "IGetDebugInfo";		
		this.nodeId = debugInfo.getNodeId();
		this.autoName = debugInfo.getAutoName();
		this.callStack = debugInfo.getCallStack();
		
		String threadID = Thread.currentThread().getName();
		ThreadInfo tinfo = DebugThreadInfoManager.GetInstance().getThreadInfo(threadID);
		
		callStackSize=String.valueOf(tinfo.getCallStackSize());
	}
	
	public SuspendAutomata(IGetReturnInfo returnInfo){

		this.underlyingName = "IGetReturnInfo";
		this.nodeId = returnInfo.getNodeId();
		this.returnValue = returnInfo.getReturnValue();
		this.exception = returnInfo.getException();
		this.autoName = returnInfo.getAutoName();
		this.callStack = returnInfo.getCallStack();
		
		String threadID=Thread.currentThread().getName();
		ThreadInfo info=DebugThreadInfoManager.GetInstance().getThreadInfo(threadID);				
		
		callStackSize=String.valueOf(info.getCallStackSize());
	}
	
	/**
	 * 设置当前执行线程的运行状态。
	 * @param nState
	 */
	public void SetDebugState(int nState)
	{
		// Changes the status of the current thread, which must have an entry.
		String threadID = Thread.currentThread().getName();		
		ThreadInfo info = DebugThreadInfoManager.GetInstance().getThreadInfo(threadID);

		info.setRunStatus(nState);
	}
}
