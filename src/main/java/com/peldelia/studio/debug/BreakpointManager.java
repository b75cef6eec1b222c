/*
 * Keeps a process-wide table of enabled breakpoints, keyed by strings, plus a project name that
 * callers use as the key prefix. load reads a properties file and merges it into the table: a key
 * whose value is "enable" in any case is added, any other value removes the key, and keys absent
 * from the file are left as they were. addBreakpoint and removeBreakpoint both just reload a file,
 * so the file's values decide the result. Every method except main is synchronized on the class,
 * so loads and lookups never interleave.
 */
package com.peldelia.studio.debug;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class BreakpointManager {

	//断点是否有效的状态,TRUE：有效， FALSE:无效
	private static final String TRUE="enable";   
	private static final String FALSE="disable";
	
	/**
	 * Prefix of every breakpoint key built in IGetDebugInfo.shouldSuspend, in the form
	 * project.autoName.nodeId.
	 */
	private static String projectName="";
	
	/**
	 * Holds only entries whose value is enable; load removes all others.
	 */
	private static Properties bkContainer=new Properties();
	
	public synchronized static boolean breakpointIsExisted(String breakpointKey)
	{
		if(bkContainer==null)
			return false;
		
		String val=bkContainer.getProperty(breakpointKey);
		
		//若该属性不存在，或查询不到，则断点为无效
		if(val==null)
			return false;
		
		//若属性值为TRUE，则断点有效
		if(TRUE.equalsIgnoreCase(val))
			return true;
		else 
			return false;
	}
	
	
	public synchronized static void removeBreakpoint(String fileName)
	{
		if(bkContainer==null)
			return;
		
		// Reloading merges the file, so a breakpoint goes away only if the file now gives its key
		// a value other than enable.
		load(fileName);
	}
	
	
	
	public synchronized static String getProjectName() {
		return projectName;
	}

	public synchronized static  void setProjectName(String _projectName) {
		projectName = _projectName;
	}

	public synchronized static void addBreakpoint(String fileName)
	{
		if(bkContainer==null)
			return;
		
		load(fileName);
	}
	
	
	public synchronized static void load(String fileName)
	{
		try {
			// Parsing into a fresh Properties first means a read failure throws before the merge
			// and leaves bkContainer unchanged.
			Properties p=new Properties();
			//先加载断点配置文件
			FileInputStream in=new FileInputStream(fileName);
			try {
				p.load(in);
			} finally {
				in.close();
			}
			
			
			//遍历所有属性
			for(Enumeration e=p.propertyNames();e.hasMoreElements();)
			{
				String curName=(String)e.nextElement();
				String curVal=p.getProperty(curName);
				
				if(IGetDebugInfo.isDebug())
				{
					System.out.println("current name:"+curName+";current value:"+curVal);
				}
				//若该属性的值为TRUE，则断点可以使用,露出在Breakpointmanager里的bkContainer，不然remove掉
				if(TRUE.equalsIgnoreCase(curVal))
				{
					bkContainer.setProperty(curName, curVal);
					
					if(IGetDebugInfo.isDebug())
					{
						System.out.println("setProperty size:"+bkContainer.size());
					}
					
				}else
				{
					// Any other value, for example disable, drops the key.
					bkContainer.remove(curName);
				}
				
			}
			
		} catch (IOException ie) {
			// Read failures are only printed, and the caller gets no signal.
			ie.printStackTrace();
		}
	}


	public static void main(String[] args) {
		
	}
}
