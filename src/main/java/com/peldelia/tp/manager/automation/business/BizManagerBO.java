/*
 * Client-side front end for automation packages. Each public method puts its arguments into a
 * value array plus a matching array of parameter type names, sends both through the
 * ManagerAgentRemote from getRemote() to the monitor class named by CLASS_NAME, and adapts the
 * reply. The query methods turn the returned list of maps into PackageMatonDO or AutoMatonDO
 * objects, skipping maps that lack the key they test; the action methods return null or a string.
 * RemoteException and ManagerException are printed and turned into an empty list or the exception
 * message, so these two never reach callers.
 */
package com.peldelia.tp.manager.automation.business;

import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.ManagerAgentRemote;
import com.peldelia.tp.manager.ManagerException;
import com.peldelia.tp.manager.automation.dataobject.AutoMatonDO;
import com.peldelia.tp.manager.automation.dataobject.PackageMatonDO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

public class BizManagerBO extends BaseBusiness {
	public static final String CLASS_NAME = "com.peldelia.tp.core.bizservice.automation.AutomaticMonitor";
	
	public  BizManagerBO(SysUserDO user) throws Exception {
        super(user);
    }
	    
	    /**
	     * Returns one PackageMatonDO for each reply map that has allMatons, or an empty list on a
	     * remote or manager failure.
	     */
	    public ArrayList listPackages(String appID){
			// the remote signature is given as class names
			String params[] = new String[1];
			// Resolving through classForName gives "java.lang.String". params holds one type name
			// per value in params2, in the same position.
			params[0] = classForName("java.lang.String").getName();
			String params2[] = new String[1];
			params2[0] = appID;
			ManagerAgentRemote mar = getRemote();
			try{
				// The class string here is the same as CLASS_NAME. The values go in the Object[]
				// slot of invoke and the type names in the String[] slot.
				Object o = mar.invoke("com.peldelia.tp.core.bizservice.automation.AutomaticMonitor" ,"queryAllPackage",params2,params);
				ArrayList dos = new ArrayList();
				// The reply must be an ArrayList of HashMap; any other shape throws
				// ClassCastException, which is not caught here.
				ArrayList al = (ArrayList)o;
				int size = al.size();
				for(int i = 0 ; i < size ; i++){
					HashMap m = (HashMap)al.get(i);
					m.keySet().iterator();
					PackageMatonDO pmd = new PackageMatonDO();
					// The Integer casts require the remote side to send Integer values; a
					// different numeric type throws ClassCastException.
					if(m.get("allMatons") != null ){
							pmd.setAllMatons((Integer)m.get("allMatons"));
							pmd.setFailedMatons((Integer)m.get("failedMatons"));
							pmd.setSucceedMatons((Integer)m.get("scceedMatons"));
							pmd.setPackageName((String)m.get("packageName"));
							dos.add(pmd);
					}
				}
				return dos;
			}
			catch(RemoteException re){
				re.printStackTrace();
				return new ArrayList();
			}
			catch(ManagerException re){
				re.printStackTrace();
				return new ArrayList();
			}
				
		}
		
		/**
		 * Returns one AutoMatonDO for each reply map that has a status. Maps without one are only
		 * reported on standard output.
		 */
		public ArrayList queryOnePackage(String appID, String pkgName){
			System.out.println("Start queryOnePackage , appID=" + appID +"pkgName="+pkgName);
			String params[] = new String[2];
			String strClassName = classForName("java.lang.String").getName();
			// Both parameters are strings, so both signature slots share one type name.
			params[0] = params[1] = strClassName;
			String[] params2 = new String[2];
			params2[0] = appID;
			params2[1] = pkgName;
			ManagerAgentRemote mar = getRemote();
			try{
				Object o = mar.invoke(CLASS_NAME ,"queryOnePackage",params2,params);
				ArrayList dos = new ArrayList();
				ArrayList al = (ArrayList)o;
				int size = al.size();
				for(int i = 0 ; i < size ; i++){
					HashMap m = (HashMap)al.get(i);
					AutoMatonDO amd = new AutoMatonDO();
					if( m.get("status") == null){
						System.out.println(i+"not contains status");
							
					}else{
							amd.setStatus((String)m.get("status"));
							amd.setPackageName((String)m.get("PackageName"));
							amd.setAutomatonName((String)m.get("bizName"));
							amd.setFilePath((String)m.get("filePath"));
							dos.add(amd);
					}
				}
				return dos;
			}
			catch(RemoteException re){
				re.printStackTrace();
				return new ArrayList();
			}
			catch(ManagerException re){
				re.printStackTrace();
				return new ArrayList();
			}
				
		}
		
		/**
		 * The reply is discarded and failures are only printed, so callers cannot tell success
		 * from failure.
		 */
		public void reloadPackage(String appID, String pkgName){
			String params[] = new String[2];
			String strClassName = classForName("java.lang.String").getName();
			params[0] = params[1] = strClassName;
			String[] params2 = new String[2];
			params2[0] = appID;
			params2[1] = pkgName;
			ManagerAgentRemote mar = getRemote();
			try{
				mar.invoke(CLASS_NAME ,"reloadOnePackage",params2,params);
			}
			catch(RemoteException re){
				re.printStackTrace();
			}
			catch(ManagerException re){
				re.printStackTrace();
			}
				
		}
		
		
		/**
		 * Returns the monitor's String reply, or on failure the exception's message, so a failure
		 * also comes back as a String.
		 */
		public String reloadOneAutomatic(String appID, String pkgName,String autoName){
			String params[] = new String[3];
			String strClassName = classForName("java.lang.String").getName();
			params[0] = params[1] =params[2]= strClassName;
			String[] params2 = new String[3];
			params2[0] = appID;
			params2[1] = pkgName;
			params2[2] = autoName;
			ManagerAgentRemote mar = getRemote();
			try{
				return (String)mar.invoke(CLASS_NAME ,"reloadOneAutomatic",params2,params);
			}
			catch(RemoteException re){
				re.printStackTrace();
				return re.getMessage();
			}
			catch(ManagerException re){
				re.printStackTrace();
				return re.getMessage();
			}
				
		}
			
	   /**
	    * Returns null on success and the exception message on failure.
	    */
	   public String removePackage(String pkg){
			String params[] = new String[1];
			params[0] = classForName("java.lang.String").getName();
			String params2[] = new String[1];
			params2[0] = pkg;
			ManagerAgentRemote mar = getRemote();
			try{
				mar.invoke(CLASS_NAME ,"removePackage",params2,params);
				return null;
			}
			catch(RemoteException re){
				re.printStackTrace();
				return re.getMessage();
			}
			catch(ManagerException re){
				re.printStackTrace();
				return re.getMessage();
			}	
		}
		
		public String removePkgAuto(String pkg,String[] names){
			String params[] = new String[2];
			params[0] = classForName("java.lang.String").getName();
			// "[Ljava.lang.String;" is the JVM name of String[], telling the remote side that the
			// second argument is a string array. params2 is Object[] because it holds both a
			// String and a String[].
			params[1] = classForName("[Ljava.lang.String;").getName();
			Object params2[] = new Object[2];
			params2[0] = pkg;
			params2[1] = names;
			ManagerAgentRemote mar = getRemote();
			try{
				mar.invoke(CLASS_NAME ,"removePkgAuto",params2,params);
				return null;
			}
			catch(RemoteException re){
				re.printStackTrace();
				return re.getMessage();
			}
			catch(ManagerException re){
				re.printStackTrace();
				return re.getMessage();
			}	
		}
		
		 /**
		  * Loads a class by name and turns a missing class into NoClassDefFoundError, an unchecked
		  * Error, so callers need no try block. For java.lang.String and its array form the class
		  * always exists.
		  */
		 static Class classForName(String className) { 
	 	try { 
	     	return Class.forName(className); 
		} catch (java.lang.ClassNotFoundException e) { 
	    	 throw new NoClassDefFoundError(e.getMessage()); 
		} 
	}

}
