/*
 * Turns one received multicast datagram into a queued request. It reads the request name and
 * application ID with a stream that admits only String. It then picks the request type and the
 * worker thread by comparing that name with the update notice name for the application, and
 * appends the request to that thread's queue. The request later parses the whole byte array again
 * itself. Failures of any kind are dumped and reported, so the caller's receive loop keeps
 * running.
 */
package com.peldelia.tp.core.dataservice.notify;

import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.memory.UpdateNotifyMulticast;
import com.peldelia.tp.core.dataservice.memory.UpdateNotifyRequest;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * 接收多播消息以后,将之转换为需要执行的命令并调用执行
 * 
 */
public class Dispatch {	
	
	/**
	 * 执行方法
	 * 
	 * @see #getExecuteRequestInstance(String, String, byte[])
	 * @param anArray
	 */
	public void execute(byte[] anArray) {
		ByteArrayInputStream byteInput = null;
		ObjectInputStream objInput = null;
		String appID = null;
		
		try {
						
			byteInput = new ByteArrayInputStream(anArray);
			objInput = new ObjectInputStream(byteInput) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Only the two leading String fields are needed here, so any other class and
					// any dynamic proxy is refused.
					if (!String.class.getName().equals(desc.getName()))
						throw new InvalidClassException(desc.getName(), "unexpected class in notify message");
					return super.resolveClass(desc);
				}
				protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException("proxy", "unexpected class in notify message");
				}
			};
			
			String requestName = (String)objInput.readObject();
			appID =  (String)objInput.readObject();
			
			ExecuteRequest req = getExecuteRequestInstance(appID, requestName, anArray);
			EOSRequestThread thread = getExecuteThread(appID, requestName);
			
			// An unknown request name gives null for both, and the datagram is dropped.
			if((req == null) || (thread == null))
				return;
			
			thread.notifyRequest(req);
			
		} catch (Throwable e) {
			Debug.dump(appID, "Dispatch.execute() : " + e);
			
			try {
				// Any exception from throwServerException is caught and passed to the exception
				// log.
				DBError.throwServerException(IDBMacro.LOG_DBMANAGER_MEMORY_SERVER_DISPATCH_FAILED,e.getMessage());
			} catch (Exception e1) {
				LogImpl.logException(appID, this, e1);
			}
			
		} //end try
	}
	
	/**
	 * 根据传入的值创建执行对象实例
	 * 
	 * @param aRequestName
	 * @param anArray
	 * @return
	 * @throws IOException
	 */
	private ExecuteRequest getExecuteRequestInstance(
					String appID, String aRequestName,
					byte[]anArray) throws IOException {
				
		// The whole array is passed, not the partly read stream, so the request reads from the
		// first field again.
		if(aRequestName.equals(UpdateNotifyMulticast.getMulticastName(appID)))
			return new UpdateNotifyRequest(anArray);
		else
		    return null;
		
	}
	
	/**
	 * 根据传入的值创建执行线程实例
	 * 
	 * @param aRequestName
	 * @return
	 */
	private EOSRequestThread getExecuteThread(String appID, String aRequestName){

		if(aRequestName.equals(UpdateNotifyMulticast.getMulticastName(appID)))
			return ThreadManager.theOne(appID).getMemoryThread();
		else
			return null;
	}
}
