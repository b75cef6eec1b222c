/*
 * Hands out one BizletClassLoader for each combination of application ID and current thread name.
 * Loaders are kept in a shared static Hashtable, so later calls from the same thread for the same
 * application reuse the first loader.
 */
package com.peldelia.tp.core.bizservice.classloader;

import java.util.Hashtable;

public class ClassLoaderFactory {

	// one class loader per application and thread, keyed by appID + thread name
	public static Hashtable ht = new Hashtable();
	public static BizletClassLoader getBizletClassLoader(String appID){
		String threadName=Thread.currentThread().getName();
		// The key is appID followed directly by the thread name; for example, "app1" on thread
		// "worker-1" gives "app1worker-1". The first call under a key creates and stores the
		// loader.
		if (ht.get(new StringBuffer().append(appID).append(threadName).toString())==null){
			BizletClassLoader classLoader =new BizletClassLoader(appID);
			ht.put(new StringBuffer().append(appID).append(threadName).toString(), classLoader);
			System.out.println(new StringBuffer().append("create a new bizlet classloader for ").append(appID)
					.append("thread =").append(threadName).toString());
			return classLoader;
		}else{
			// Later calls under the same key return the stored loader.
			BizletClassLoader classLoader=(BizletClassLoader)ht.get(new StringBuffer().append(appID).append(threadName).toString());
			if (classLoader==null){
				classLoader=new BizletClassLoader(appID);
				ht.put(new StringBuffer().append(appID).append(threadName).toString(), classLoader);
				System.out.println(new StringBuffer().append("create a new bizlet classloader for ").append(appID)
						.append("thread =").append(threadName).toString());
				return classLoader;
			}
			return classLoader;
		}
	}
}
