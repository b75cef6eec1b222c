/*
 * Runs the management agent. execute creates an MBean server, loads class descriptions from
 * ManagerRegister.xml into a registry keyed by class name, reads the cluster node list and binds
 * two RMI services on a local registry. Objects are then registered as DynBeans under the name
 * prefix plus the name their ClassInfo assigns. invoke and invokeRemote call their operations
 * locally, on one host or on every listed node. All state is static and shared, so execute must
 * run before any register or invoke call; otherwise these calls find a null server.
 */
package com.peldelia.tp.manager;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.config.ConfigCacher;
import com.peldelia.tp.core.config.Util;
import com.peldelia.tp.core.init.StartUp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Hashtable;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ManagerAgent implements StartUp{
    public static final String Register_File_Name = "ManagerRegister.xml";
    public static final String Object_Name_Prefix = "EOSManagerMBean:name=";
    
    private static MBeanServer server = null;
    /**
     * Maps class names to ClassInfo entries. An entry's name attribute must equal the fully
     * qualified Java class name, since lookups use obj.getClass().getName().
     */
    private static Hashtable register = new Hashtable();
    /**
     * Host names of the cluster nodes that invokeRemoteMBean goes through in order.
     */
    private static Vector serverlist = new Vector();
    private static Registry rmiReg;
    private static ManagerRemoteCallerImpl caller;
    private static ManagerAgentRemoteImpl agenter;
    
    /**
     * Registers an already built MBean, such as a standard MBean. A name already in use is left
     * alone and still counts as success.
     */
    public static boolean registerMBean( Object obj, ObjectName name) {
        try {
            if (!server.isRegistered(name)) 
                server.registerMBean(obj, name);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static boolean unregisterMBean(ObjectName name) {
        try {
            if (server.isRegistered(name)) 
                server.unregisterMBean(name);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Wraps the object in a fresh DynBean described by ci and registers it under the name ci
     * recorded for it, so addObj must run first. If the name is already registered, the existing
     * bean is kept and true is returned.
     */
    private static boolean doRegisterObject(Object obj, ClassInfo ci) {
        try {
            ObjectName tpMBeanName = new ObjectName(Object_Name_Prefix + ci.getName(obj));
            DynBean bean = new DynBean();
            bean.setMBeanInfo(obj, ci);
            if (!server.isRegistered(tpMBeanName)) 
                server.registerMBean(bean, tpMBeanName);
            return true;
        } catch (Exception e) {
            System.out.println("Cannot register MBean:"+ci.getName(obj));
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Uses the caller's name instead of a generated one; the object's class must be listed in the
     * register file, or nothing is registered.
     */
    public static boolean registerObject(Object obj, String registerName) {
        ClassInfo ci = (ClassInfo)register.get(obj.getClass().getName());
        if (ci == null) {
            System.out.println("class \"" + obj.getClass().getName() + "\" with register name \"" + registerName +
                    "\" not defined in register");
            return false;
        }
        ci.addObj(obj, registerName);
        return doRegisterObject(obj, ci);
    }

    public static boolean registerObject(Object obj) throws Exception{
        ClassInfo ci = (ClassInfo)register.get(obj.getClass().getName());
        if (ci == null) {
            System.out.println ("class \"" + obj.getClass().getName() + "\" not defined in register");
            return false;
        }
        ci.addObj(obj);
        return doRegisterObject(obj, ci);
    }
    
    /**
     * Objects of unlisted classes are ignored. The name mapping is dropped only after the server
     * unregisters the bean, so a failure leaves the mapping in place.
     */
    public static void unregisterObject(Object obj) {
        ClassInfo ci = (ClassInfo)register.get(obj.getClass().getName());
        if (ci == null)  return;
        try {
            server.unregisterMBean(new ObjectName(Object_Name_Prefix + ci.getName(obj)));
            ci.removeObj(obj);
        } catch (Exception e) {
            System.out.println("Cannot Unregister MBean:"+ci.getName(obj));
            e.printStackTrace();
        }
    } 
    
    /**
     * Splits the semicolon-separated nodeList setting; for example, "a;b;" gives a and b, and the
     * empty tail is skipped. Any failure, such as a missing setting, resets the list to localhost
     * alone.
     */
    private void initServerList() {
        try{
            String nodes = ConfigCacher.getConfigValue("cluster", "config", "nodeList");
            int i;
            while ( (i = nodes.indexOf(';')) >= 0 ) {
                serverlist.add(nodes.substring(0,i));
                nodes = nodes.substring(i+1);
            }
            if (nodes.length() > 0)
                serverlist.add(nodes);
        }catch( Exception e ) {
            serverlist.clear();
            serverlist.add("localhost");
        }
    }	
    
    /**
     * Reads the register file from the class path relative to this class's package and joins lines
     * without separators before parsing, so the XML must not depend on line breaks.
     */
    private boolean initManagerInfo() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(Register_File_Name)));
        String buf="", s;
        try {
            while( (s=in.readLine()) != null)
                buf = buf +s;
        } finally {
            in.close();
        }
        Document doc = XmlUtil.parseString(buf);
        NodeList nl = doc.getElementsByTagName("ManagedClass");
        for(int i = 0; i < nl.getLength(); i ++) {
            ClassInfo ci = new ClassInfo(nl.item(i)); 
            register.put(ci.name, ci);
        }
        initServerList();
        
        // The registry and both remote services are static and created at most once per JVM. If
        // the port is already taken, a message is printed and logged, and true is returned without
        // binding either service.
        if( rmiReg == null )
        {
        	try
        	{
        		rmiReg = LocateRegistry.createRegistry(Util.ManagerRemoteCallerPort);
        	}
        	catch(Exception e)
        	{
        		System.out.println("RMI端口:"+Util.ManagerRemoteCallerPort+"已被占用！");
        		Logger.error("RMI端口:"+Util.ManagerRemoteCallerPort+"已被占用！");
        		return true;
        	}
        }
        if( caller == null ) {
            caller = new ManagerRemoteCallerImpl ();
            Naming.rebind(ManagerRemoteCallerImpl.ManagerRemoteCallerURL,caller);
        }
        if( agenter == null ) {
        	agenter = new ManagerAgentRemoteImpl ();
        	Naming.rebind(ManagerAgentRemoteImpl.ManagerAgentRemoteURL,agenter);
        }
        return true;
    }
    public boolean execute () {
        // A new server replaces the static one on each call. It must exist before initManagerInfo
        // runs, and any exception during initialisation makes execute return false.
        server = MBeanServerFactory.createMBeanServer();

        try {
            initManagerInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        System.out.println("EOS Manager started");
        return true;
    }
    
    public static Object invokeMBean(ObjectName objectName, String methodName, Object[] objects, String[] strings) throws ManagerException {
    		try{
    			return server.invoke(objectName, methodName, objects, strings);
    		}catch( Exception e) {
    			throw new ManagerException(e);
    		}
    }
    /**
     * Calls the operation on each node in turn and returns the result of the last node that
     * answered. Failing nodes are logged and skipped, so null comes back when every node fails.
     */
    public static Object invokeRemoteMBean(ObjectName objectName, String methodName, Object[] objects, String[] strings) throws ManagerException {
        Object ret = null;
        for( int i = 0; i < serverlist.size(); i ++ )
            try {
                ret = invokeRemoteMBean((String) serverlist.get(i), objectName, methodName, objects, strings);
            } catch (Exception e ) {
                Logger.error("Manager", "Error do cluster remote call for"+objectName.getCanonicalName()+"."+methodName+" at "+(String) serverlist.get(i),e);
            }
        return ret;
    }
    /**
     * Delegates to the RMI caller, which stays null until initManagerInfo has created it.
     */
    public static Object invokeRemoteMBean(String hostAddress, ObjectName objectName, String method, Object[] objs, String[] strings)throws ManagerException{
        try {
			return caller.RemoteCall(hostAddress,objectName,method, objs, strings);
		} catch (Exception e) {
			Logger.error("Manager", "Failed do remote call for "+objectName.getCanonicalName()+"."+method+" at "+hostAddress);
			throw new ManagerException(e);
		}
    }
    /**
     * objectName is the registered name without the prefix; a malformed name also surfaces as a
     * ManagerException.
     */
    public static Object invoke(String objectName, String methodName, Object[] objects, String[] strings) throws ManagerException {
        try {
            ObjectName on = new ObjectName(Object_Name_Prefix+objectName);
            return invokeMBean(on, methodName, objects, strings);
            
        } catch (Exception e) {
            throw new ManagerException(e);
        }
    }
    
    public static Object invokeRemote(String objectName, String methodName, Object[] objects, String[] strings) throws ManagerException {
    	try {
    		ObjectName on = new ObjectName(Object_Name_Prefix+objectName);
    		return invokeRemoteMBean(on, methodName, objects, strings);
    	}catch(Exception e ) {
    		throw new ManagerException(e);
    	}
    }
    
    
    public static Object invokeRemote(String hostAddress, String objectName, String method, Object[] objs, String[] types) throws ManagerException
    {
    	try
    	{
    		ObjectName on = new ObjectName(Object_Name_Prefix+objectName);
    		return invokeRemoteMBean(hostAddress, on, method, objs, types);
        }
        catch (Exception e ) 
        {
        	throw new ManagerException(e);
        }
    }

	/**
	 * Test driver: the arguments are a host followed by two integers. It registers MBeanTest
	 * locally, then calls sum and minus on that host, which succeed only if the host has the same
	 * bean registered.
	 */
	public static void main(String[] args){
        ManagerAgent agent = new ManagerAgent();
        agent.execute();
        try{
        	System.setProperty("LOG_DEBUG","false");
            MBeanTest bean = new MBeanTest();
            ObjectName on = new ObjectName(Object_Name_Prefix+"com.peldelia.tp.manager.MBeanTest");
            registerMBean(bean, on); 
            String types[] = new String[2];
            Object params[] = new Object[2];
            types[0] = "int"; types[1] = "int";
            params[0] = new Integer(args[1]); params[1] = new Integer(args[2]);
            Integer i = (Integer)invokeRemoteMBean(args[0],on,"sum",params,types);
            System.out.println("testmbean sum return value is "+i);
            types[0] = "java.lang.String"; types[1] = "java.lang.String";
            params[0] = args[1]; params[1] = args[2];
            String ss = (String)invokeRemoteMBean(args[0],on,"minus",params,types);
            System.out.println("testmbean minus return value is "+ss);
            
        } catch(Exception e ) {
            e.printStackTrace();
        }
    }

}
