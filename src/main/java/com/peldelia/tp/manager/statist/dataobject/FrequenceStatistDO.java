/*
 * Row for one request-frequency statistic, keyed by request_id. frequence_num holds the count as
 * text, for example "7", and operation holds the operation name.
 */
package com.peldelia.tp.manager.statist.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class FrequenceStatistDO extends DataObject {
	
	public static final String request_id                                   = "request_id"; //请求编号
	public static final String frequence_num                                = "frequence_num"; //请求的频度
	public static final String operation                                    = "operation"; //操作

	public FrequenceStatistDO() {
		setAttrNames(new String[] { request_id, frequence_num, operation });
	}

	/**
	 * Stores any name and value without checking the name; the getters cast to String, so a
	 * non-String value under a known key makes them throw.
	 */
	public void set(String attrName, Object attrValue) {
		put(attrName, attrValue);
	}
	
	@Override
	public String[] getPKs() {
		return new String[]{request_id};
	}

	@Override
	public String[] getPKValues() {
		return new String[]{this.getRequestId()};
	}

	public String getRequestId()
		{
			return (String)get(request_id);	
		}
		
	public void setRequestId(String _request_id)
		{
			put(request_id,_request_id);	
		}
	
	public String getFrequenceNum()
		{
			return (String)get(frequence_num);	
		}
		
	public void setFrequenceNum(String _frequence_num)
		{
			put(frequence_num,_frequence_num);	
		}
		
	public String getOperation()
		{
			return (String)get(operation);	
		}
		
	public void setOperation(String _operation)
		{
			put(operation,_operation);	
		}
	
}
