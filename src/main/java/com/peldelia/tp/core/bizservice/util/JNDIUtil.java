package com.peldelia.tp.core.bizservice.util;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The util class to get InitialContext based on
 * java environment or user configuration
 */
public class JNDIUtil {
    private static String user=null;
    private static String password=null;
    
    /**
     * Get InitialContext instance by initial context factory.
     * @param url
     * @return Context instance
     * @exception NamingException if an exception occurs in creating context
     */
    public static Context getInitialContext(String url) throws NamingException {
        Properties p=new Properties();
        String factoryClass = ConfigReader.getJNDIFactoryClass();
        if (factoryClass==null)
            return new InitialContext();
        else {
            p.put("java.naming.factory.initial",factoryClass);
            p.put("java.naming.provider.url", url);
            if (user!=null) {
                p.put("java.naming.security.principal", user);
                if (password==null)
                    password="";
                p.put("java.naming.security.credentials", password);
            }
            return new InitialContext(p);
        }
    }

}
