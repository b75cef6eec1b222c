/*
 * Runs the server side of the debug connection, but only when the EOS_DEBUG system property is
 * "true". execute starts GetSocketThread, which calls GetSocket once a second; GetSocket returns
 * the open socket or, if there is none, listens on the loopback port, accepts one client, starts a
 * MonitorDebugInfo reader thread and closes the listener. The reader deserializes objects from the
 * socket: a DebugCommandInfo resumes a suspended engine thread through DebugThreadInfoManager, and
 * a SynchronizeNotifyMessage is queued for SynchronizeThread, which drains the queue into the
 * deployer. The reader thread and writers such as SuspendAutomata all use the single debugSocket.
 */
package com.peldelia.studio.debug;

import com.peldelia.tp.core.deployment.EOSDeployer;
import com.peldelia.tp.core.init.StartUp;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * @功能说明:调试服务器类，用于监听配置的端口，为服务器端接受调试命令。
 */
public class DebugServer implements StartUp{
	private static DebugServer _this=null;
	
	/**
	 * Replaced each time a new client is accepted.
	 */
	public static MonitorDebugInfo monitorThread=null;
	/**
	 * Created once by the first monitor thread; monitor threads started for later connections
	 * reuse it.
	 */
	public static SynchronizeThread sythread= null;
	
	/**
	 * 单例模式，获取调试服务器的唯一实例。
	 * @return
	 */
	public static DebugServer GetInstance(){
		if (_this==null){
			_this=new DebugServer();
		}
		return _this;
	}
	/**
	 * Default port, overridden in execute by the DebugPort system property before the accept
	 * thread starts.
	 */
	public static int PORT = 8099;
	/**
	 * The one client connection, read by the monitor thread and written by SuspendAutomata and by
	 * timeout replies.
	 */
	public Socket debugSocket;
	
	private boolean isAvailable=false;
	
	
	static class SynchronizeThread extends Thread
	{
		/**
		 * Queue of pending SynchronizeNotifyMessage objects; both the reader and this thread lock
		 * the vector itself while using it.
		 */
		public Vector updateVect;
		SynchronizeThread()
		{
			updateVect = new Vector();
		}
		
		public void run()
		{
			for(;;)
			{
				// The lock is held through the pass, the clear and the 100 ms sleep, so a message
				// the reader adds meanwhile waits and is handled on the next pass.
				synchronized(updateVect)
				{
					int x= updateVect.size();
					
					int i=0;
					for(;i<x;i++)
					{
						SynchronizeNotifyMessage msg=(SynchronizeNotifyMessage)updateVect.get(i);
						System.out.println("SynchronizeNotifyMessage PackageName=" + msg.packageName + " ComType=" + msg.comType + " AutoName=" + msg.autoID );
						// The first two arguments are fixed; only the package, component type and
						// auto ID come from the client.
						EOSDeployer.synchronize("-1", "defaultAppID", msg.packageName, msg.comType, msg.autoID);
					}
					
					// Clearing after the loop cannot drop new messages, because the reader's add
					// also needs the vector lock.
					updateVect.clear();
					
					try
					{
						Thread.sleep(100);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 监视从调试客户端（如Studio）是否有调试命令发送到此，如有则解析该消息，并通知执行线程。
	 */
	static class MonitorDebugInfo extends Thread{
		/**
		 * Wraps the socket stream so that only DebugCommandInfo and SynchronizeNotifyMessage
		 * classes can be deserialized; any other class raises InvalidClassException, which ends
		 * the read loop below and closes the socket.
		 */
		private static ObjectInputStream openCommandStream(Socket socket) throws IOException {
			return new ObjectInputStream(socket.getInputStream()) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!DebugCommandInfo.class.getName().equals(name)
							&& !SynchronizeNotifyMessage.class.getName().equals(name)) {
						throw new InvalidClassException(name, "unexpected class in debug stream");
					}
					return super.resolveClass(desc);
				}
			};
		}

		public void run(){
			try {
				System.out.println("------ Start the Debug Server: -----");
				
				if ( sythread == null )
				{
					sythread=new SynchronizeThread();
					sythread.setName("EOS - Synchronize Automata Thread");
					sythread.start();
				}
				
				// Returns the socket that was already accepted, because GetSocket starts this
				// thread only after accept.
				Socket socket = DebugServer.GetInstance().GetSocket();
				
				try {
					
					for (;;) {						
						ObjectInputStream si = null;
						// A new ObjectInputStream is opened for each object, so each message must
						// arrive with its own serialization stream header.
						si = openCommandStream(socket);
						Object ai = si.readObject();
						if (ai instanceof DebugCommandInfo) {
							{
								final DebugCommandInfo commandInfo = (DebugCommandInfo) ai;
								System.out.println("------ Get the Resume Action :" + commandInfo.threadID + "(" + commandInfo.id + ")"); 
								
								//判断客户端发来的线程是否为已超时的线程
								if (DebugThreadInfoManager.GetInstance().isOverTimeThread(commandInfo.threadID)){
									commandInfo.id =-3;
									DebugThreadInfoManager.GetInstance().RemoveOverTimeThread(commandInfo.threadID);
				            		//将超时信息回送给客户端
				            		
				            		Thread retThread =new Thread() {
										public void run(){
											try {
												Socket socket = DebugServer.GetInstance().GetSocket();
												DebugCommandInfo thisInfo=commandInfo;
												ObjectOutputStream outstream=null;
												outstream = new ObjectOutputStream(socket.getOutputStream());
												outstream.writeObject(thisInfo);
												outstream.flush();
											} catch (IOException e) {
												e.printStackTrace();
											}catch(SecurityException se){
												se.printStackTrace();
											}										
										}
									};
									retThread.start();	
									continue;
								} 
								
								ThreadInfo info = DebugThreadInfoManager.GetInstance().getThreadInfo(commandInfo.threadID);
								// Commands for unknown thread IDs are ignored.
								if (info == null)
									continue;
								// id carries the new run status, such as a step command, and it is
								// set before the suspended flag is cleared so the engine thread
								// sees it as soon as it wakes in doAutomata.
								DebugThreadInfoManager.GetInstance().SetDebugStatus(commandInfo.threadID,commandInfo.id);
								info.setHasSuspended(false);
								System.out.println("------ Finish Resume Action : -----");
							}
						}
						else
				        if (ai instanceof SynchronizeNotifyMessage)
				        {
				        	SynchronizeNotifyMessage msg= (SynchronizeNotifyMessage)ai;
				        	
				        	synchronized (sythread.updateVect)
				        	{
				        		sythread.updateVect.add(msg);
				        	}						
				        }
				        
					}
					
				} catch (Exception e) {
					// Any read failure, including a closed connection or a rejected class, closes
					// the socket; GetSocket then sees it closed and the accept thread listens
					// again.
					e.printStackTrace();
					socket.close();
					System.out.println("Bob ------- Return from the thread!");
					return;
				}		
				
			}catch(IOException e){
				e.printStackTrace();
			}catch(SecurityException e){
				e.printStackTrace();
			}
			System.out.println("!!!!!!Return the Thread!!!!!");
		}
	}
	
	/**
	 * Calls GetSocket forever, about once a second: while a client is connected the call returns
	 * at once, and otherwise it blocks in accept until the next client arrives.
	 */
	static class GetSocketThread extends Thread{
		public void run(){
			DebugServer server=DebugServer.GetInstance();
			while (true)
				try {
					server.GetSocket();
					Thread.sleep(1000);
				} catch (IOException e) {
					e.printStackTrace();
					try {
						Thread.sleep(1000);
						e.printStackTrace();	
					} catch (Exception e1) {
						e1.printStackTrace();
					}					
				} catch (Exception e){
					e.printStackTrace();
					try {
						Thread.sleep(1000);
						e.printStackTrace();	
					} catch (Exception e1) {
						e1.printStackTrace();
					}	
				}	
				
		}		
	}

	/**
	 * 获取同客户端（如Studio）连接的Socket对象。
	 * @return
	 * @throws IOException
	 */
	public Socket GetSocket() throws IOException  {

		// Keeps using the current connection until it closes, so only one client is served at a
		// time.
		if (debugSocket!=null && !debugSocket.isClosed() )
			return debugSocket;

		ServerSocket s = null;
				
		try{		
			
			// Backlog 50, bound to the loopback address, so only local processes can connect.
			s = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());	
			
			System.out.println("Init the socket ok");	
			System.out.println("------ Begin accept ------");		
			
			debugSocket = s.accept();			
			isAvailable = true;
			
			// The monitor thread starts only after accept, and the listener is then closed, so a
			// second client can connect only after this socket closes.
			monitorThread=new MonitorDebugInfo();
			monitorThread.setName("EOS - Monitor Socket Thread");
			monitorThread.start();
			
			//释放监听端口，以便连接断开后可以重新监听
			s.close();
			return debugSocket;

		} catch (IOException e) {
			e.printStackTrace();
			// On failure the listener is closed and the error is rethrown after a 100 ms pause,
			// and GetSocketThread retries.
			if (s!=null)
			  s.close();
			try {
				Thread.sleep(100);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (SecurityException se){
			// A SecurityException is only printed, and the method then returns null.
			se.printStackTrace();			
		}
		return null;
	}
	
	/**
	 * @功能说明:服务加载执行的方法，调试模式下启动获取调试连接的线程。
	 *
	 * @return
	 *
	 */
	public boolean execute() {
		// Outside debug mode no thread or socket is created, and startup still reports success.
		if(!"true".equals(System.getProperty("EOS_DEBUG")))return true;
		if(System.getProperty("DebugPort")!=null)
	       PORT = Integer.valueOf(System.getProperty("DebugPort"));
		GetSocketThread thr = new GetSocketThread();
		thr.start();
		System.out.println("Create Debug Server OK!");
		return true;
	}

}
