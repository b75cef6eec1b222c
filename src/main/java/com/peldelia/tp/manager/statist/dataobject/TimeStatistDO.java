/*
 * Row for one request-duration statistic, keyed by request_id. The time used is stored as text,
 * and the begin time is formatted from milliseconds when it is set.
 */
package com.peldelia.tp.manager.statist.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStatistDO extends DataObject {
	
	/**
	 * One formatter is shared by all instances; SimpleDateFormat is not thread-safe, so
	 * setBeginTime synchronizes on it.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	
	public static final String request_id                                   = "request_id"; //请求编号
	public static final String time_consume                                 = "time_consume"; //请求的耗时
	public static final String operation                                    = "operation"; //操作
	public static final String begin_time                                    = "begin_time"; //开始时间

	public TimeStatistDO() {
		// Attributes are registered in the order request_id, operation, begin_time, time_consume,
		// which differs from the order of the constants above.
		setAttrNames(new String[] { request_id, operation, begin_time, time_consume });
	}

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
	
	public String getTimeConsume()
		{
			return (String)get(time_consume);	
		}
		
	public void setTimeConsume(String _time_consume)
		{
			put(time_consume,_time_consume);	
		}
		
	public String getOperation()
		{
			return (String)get(operation);	
		}
		
	public void setOperation(String _operation)
		{
			put(operation,_operation);	
		}
	/**
	 * Formats a millisecond timestamp in the default time zone, keeping milliseconds: a value
	 * whose last three digits are 250 ends in ".250".
	 */
	public void setBeginTime(long time)
		{
			String text;
			synchronized (sdf) {
				text = sdf.format(new Date(time));
			}
			put(begin_time,text);	
		}
		
	public String getBeginTime()
	{
		return (String)get(begin_time);	
	}

}
