/*
 * Applies one cluster change notice to the local in-memory tables. The constructor wraps the
 * received bytes in an object stream that only resolves classes from a few packages. execute then
 * calls readMessage, which reads the header fields in a fixed order, drops notices this host sent
 * with the commit flag or that come from outside this node's cluster, and resolves the target
 * EOSTable. execute then branches on the operation code to update, insert or delete records. Every
 * step works on the fields readMessage fills, and the stream is consumed as those fields are read.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.dataservice.notify.EOSRequestThread;
import com.peldelia.tp.core.dataservice.notify.ExecuteRequest;
import com.peldelia.tp.core.dataservice.util.BaseUtil;
import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class UpdateNotifyRequest implements ExecuteRequest
{		
	ByteArrayInputStream byteInput = null;
	ObjectInputStream objInput = null;
	
	private String requestName = null;
	
	/** 是否提交成功 */
	private int isCommit = 0;
	
	/** 集群的IP地址 */
	private String clusterIP = null;
	
	/** 广播消息的IP址*/
	private String multicastIP = null;
	
	/** 操作类型: 1 更新, 2 插入, 3 删除 */
	private int opeType = 0;
	
	/** 操作的环境名字名 */
	private String envName = null;	
	
	/** 操作的对象名称, 即实体名称 */
	private String entityName = null;
	
	/** 应用ID，用于区分应用 */
	private String appID = null;	
	
	/** 需要被更新的域和值 */
	private List values = null;
	
	/** 当前被更新的EOSTable */
	private EOSTable table = null;
	
	/**
	 * A null or empty array leaves objInput null, which execute reports and skips. Creating the
	 * ObjectInputStream reads the stream header at once, so a malformed array fails here with
	 * IOException.
	 */
	public UpdateNotifyRequest(byte[] anArray) throws IOException {
		
		if(anArray == null || anArray.length == 0){
			Debug.dump(appID, "UpdateNotifyRequest(byte[]bytes) : bytes is null!");
			return;
		}
		
		byteInput = new ByteArrayInputStream(anArray);
		objInput = new ObjectInputStream(byteInput) {
			// Every class named in the stream, including those of nested values, passes this
			// filter before it is loaded.
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isAllowedClass(desc.getName()))
					throw new InvalidClassException(desc.getName(), "class not allowed");
				return super.resolveClass(desc);
			}
		};
	}
	
	/**
	 * Strips array markers, so "[[Ljava.lang.String;" becomes "Ljava.lang.String;" and then
	 * "java.lang.String". A single remaining character is a primitive element code such as "I" and
	 * is allowed. Otherwise only names under java.lang, java.util, java.math, java.sql and
	 * com.peldelia pass.
	 */
	private static boolean isAllowedClass(String name) {
		while (name.startsWith("["))
			name = name.substring(1);
		if (name.length() == 1)
			return true;
		if (name.startsWith("L") && name.endsWith(";"))
			name = name.substring(1, name.length() - 1);
		return name.startsWith("java.lang.") || name.startsWith("java.util.")
				|| name.startsWith("java.math.") || name.startsWith("java.sql.")
				|| name.startsWith("com.peldelia.");
	}
		
	/**
	 * 执行方法，更新或删除相应的内存数据
	 * 
	 * @see com.peldelia.tp.core.dataservice.notify.ExecuteRequest#execute(com.peldelia.tp.core.dataservice.notify.EOSRequestThread)
	 */
	public void execute(EOSRequestThread aThread) {		
		// Set only when the constructor received no bytes.
		if(objInput == null){
			Debug.dump(appID, "UpdateNotifyRequest.execute(EOSRequestThread thread) : objInput is null!");
			return;
		}
		
		try {									
			// False means the notice is ignored or could not be resolved, and the fields after the
			// rejection point are not valid then.
			if (!readMessage()) {				
				return;
				
			} //end if			
			// The codes come from UpdateNotifyMulticast, and the counts the three methods return
			// are discarded.
			switch(opeType){
				case UpdateNotifyMulticast.DB_UPDATE:
					updateMemory();
					break;
				case UpdateNotifyMulticast.DB_INSERT:
					insertMemory();
					break;
				case UpdateNotifyMulticast.DB_DELETE:
					deleteMemory();
					break;
				
				default:
					Debug.dump(appID, "UpdateNotifyRequest.opeType : " + opeType + " 无效的操作符");
					
			} //end switch
		} catch (IOException e) {
			// Stream errors, including classes refused by the filter, are only dumped, while table
			// errors below also go to the exception log.
			Debug.dump(appID, "Exception in UpdateNotifyRequest.execute(EOSRequestThread thread) : " + e);			
		} catch (MemoryTableException e) {
			Debug.dump(appID, "Exception in UpdateNotifyRequest.execute(EOSRequestThread thread) : " + e);
			LogImpl.logException(appID, this, e);
		} //end try
	}
	
	/**
	 * 更新内存数据表中的数据
	 * 
	 * @return 返回更新成功的条数
	 * @throws MemoryTableException
	 */
	private int updateMemory() throws MemoryTableException {
		// Each list element is a Hashtable of column name to value. Rows whose key has no record
		// in the table are skipped, so the count covers only records found.
		int count = 0;
		Iterator iterator = values.iterator();
		
		while (iterator.hasNext()) {
			Hashtable colValues = (Hashtable) iterator.next();
			EOSPrimaryKey key = buildKey(colValues);
			EOSRecord record = table.getRecordByKey(key);
			
			if (record != null) {
				record.updateValues(colValues);				
				count++;
				
			} //end if
			
		} //end while
		
		return count;
		
	}
	
	/**
	 * 插入数据到数据表的内存中
	 * 
	 * @return 返回插入成功的记录数
	 * @throws MemoryTableException
	 */
	private int insertMemory() throws MemoryTableException {
		// An existing key is skipped, so a repeated insert notice does not add a second record.
		// Rows for which buildRecord yields null are not added.
		int count = 0;
		Iterator iterator = values.iterator();
		
		while (iterator.hasNext()) {
			Hashtable colValues = (Hashtable) iterator.next();
			EOSPrimaryKey key = buildKey(colValues);
			EOSRecord record = table.getRecordByKey(key);
			
			if (record != null) {
				continue;
				
			} //end if		
			
			record = buildRecord(colValues);
			
			if (record != null) {
				table.addRecord(record);
				count++;
			} //end if
			
		} //end while
		
		return count;
	}
	
	/**
	 * 从内存数据表中删除数据
	 * 
	 * @return 返回删除的条数
	 * @throws MemoryTableException
	 */
	private int deleteMemory() throws MemoryTableException {
		// Unlike update and insert, delete notices carry EOSPrimaryKey objects in the list, not
		// column maps.
		int count = 0;
		EOSRecord record = null;
		EOSPrimaryKey key = null;
		Iterator iterator = values.iterator();
		
		while (iterator.hasNext()) {
			key = (EOSPrimaryKey) iterator.next();
			record = table.getRecordByKey(key);
			
			if (record != null) {
				table.removeRecord(record);
				count++;
			}
		} //end while
		
		return count;
	}
	
	/**
	 * 根据表的字段值列表来生成主键对象
	 * 
	 * @param aColValues 表的字段名称和值
	 * @return 返回主键对象，如果主键无效，则返回null
	 */
	EOSPrimaryKey buildKey(Hashtable aColValues) {
		// Copies the value of each key column of the table. For a table keyed on two columns whose
		// map lacks the second, the loop returns null before putKeyValues is reached.
		EOSPrimaryKey key = new EOSPrimaryKey(appID, table.getName());
		String keyNames[] = table.getKeyNames();
		Hashtable hashKeys = new Hashtable();
		Object value = null;
		
		for (int i = 0; i < keyNames.length; i++) { 
			value = aColValues.get(keyNames[i]);
			
			//只要有一个主键是null的,则退出循环返回null
			if(value == null)
				return null;							

			hashKeys.put(keyNames[i],value);			
		} //end for
		
		key.putKeyValues(keyNames, hashKeys);

		return key;
	}
	
	/**
	 * 根据表的字段值列表来生成记录对象
	 * 
	 * @param aColValues 表的字段名称和值
	 * @return 返回记录对象， 如果没有生成字段，则返回null
	 */
	EOSRecord buildRecord(Hashtable aColValues) {
		// Copies the entity's field list first. A column missing from the map is passed on as a
		// null value. The record is created on the first non-null field, so a map that yields no
		// fields gives null.
		EOSRecord record = null;
		EOSField field = null;
		ArrayList fieldMaps = new ArrayList();
		fieldMaps.addAll(table.getEntityMap().fetchFieldList());
		
		for (int i = 0; i < fieldMaps.size(); i++) {
			FieldMap fieldMap = (FieldMap) fieldMaps.get(i);
			Object value = aColValues.get(fieldMap.getColumnName());
			field = EOSField.getEOSFieldInstance(appID, fieldMap, value);
			
			if(field != null) {
				if (record == null) {
					record = new EOSRecord(appID);
				}
				
				record.addField(field);
				
			} //end if
			
		} //end for
		
		return record;
	}
		

	/**
	 * 从<code>ObjectInputStream</code>对象中读取相关的属性值
	 * 
	 * @return 如果读取失败，则返回false
	 * @throws IOException
	 */
	private boolean readMessage() throws IOException {		
		// The read order must match the sender's write order: request name, appID, commit flag,
		// cluster address, sender address, then operation, environment, entity and values.
		// Dispatch read the first two from its own stream, so they are read again here from the
		// start.
		try {
			requestName = (String) objInput.readObject();
			appID = (String) objInput.readObject();
			isCommit = ((Integer)objInput.readObject()).intValue();
			clusterIP = (String) objInput.readObject();
			
			multicastIP = (String) objInput.readObject();
									

			//如果广播消息是自己发出的则不处理
			if(BaseUtil.isLocalHost(multicastIP) && isCommit == UpdateNotifyMulticast.DB_COMMIT)				
				return false;
								
			// Both the configured cluster membership and the sender's cluster address must match
			// this node, otherwise the rest of the stream stays unread.
			if(!BaseUtil.isInClusterWithConfig(appID) || !BaseUtil.isInClusterWithAddr(appID, clusterIP)){				
				return false;
			}
			
			opeType = ((Integer)objInput.readObject()).intValue();
			envName = (String) objInput.readObject();
			entityName = (String) objInput.readObject();			
			
			try{
				// A missing entity mapping or table, or any failure while resolving them, is
				// logged and makes the notice ignored rather than thrown.
				EntityMap entityMap = MapFactory.fetchEntity(appID, entityName);
				
				if(entityMap == null){
					Debug.dump(appID, "Exception in readMessage : Can't find " + envName 
					+ "." +entityName);
					
					return false;
				}
				
				table = EOSDatabase.theOne(appID).fetchTable(appID, envName, entityMap);
				
				if(table == null){
					Debug.dump(appID, "Exception in readMessage : Can't find EOSTable " 
					+ entityMap.getTableName());
					
					return false;
				}
				
			}catch(MapException me){
				Debug.dump(appID, "Exception in readMessage : Can't find " + envName 
						+ "." +entityName);
				
				return false;
			}catch(Exception e){
				Debug.dump(appID, "Exception in readMessage : " + envName 
						+ "." +entityName + "\n" +  e);
				
				return false;
			}
			
			// A null list becomes an empty one, so the update, insert and delete loops simply do
			// nothing.
			values = (List) objInput.readObject();
			
			if (values == null)
				values = new ArrayList(1);

			return true;
			
		} catch (ClassNotFoundException e) {
			Debug.dump(appID,
					"UpdateNotifyRequest.readMessage() exception : " + e);
			Debug.dump(appID, this.toString());
			return false;
			
		} //end try
		
	}
	
	/**
	 * 广播消息是否在本地处理，目前总是返回true
	 * 
	 * @param clusterIP
	 * @param multicastIP
	 * @param isCommit
	 * @return
	 */
	boolean isProcessOnLocal(String clusterIP, String multicastIP, boolean isCommit) {		
		return true;
	}
	
	/**
	 * Also used by EOSRequestThread to report the current and last request.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		sb.append("requestName : " + requestName + '\n');
		sb.append("appID : " + appID + '\n');
		sb.append("isCommit = " + isCommit + '\n');
		sb.append("clusterIP : " + clusterIP + '\n');
		sb.append("multicastIP : " + multicastIP + '\n');
		sb.append("opeType = " + opeType + '\n');
		sb.append("envName : " + envName + '\n');
		sb.append("entityName : " + entityName + '\n');
		
		sb.append("values : " + values + '\n');
		
		return sb.toString();
	}
}
