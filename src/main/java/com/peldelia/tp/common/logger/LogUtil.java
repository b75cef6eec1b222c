/*
 * Issues numeric string ids that are unique within one process: a prefix fixed at class load, plus
 * a counter incremented under the class lock on every call.
 */
package com.peldelia.tp.common.logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class LogUtil {

    /**
     * Set only in the static block: the sum of the local address bytes plus the startup time in
     * milliseconds.
     */
    private static long prefix = 0;

    private static long off = 0;

    // 以本机地址各字节之和加上启动时间作为ID前缀
    static {
    	try {
    		InetAddress local = InetAddress.getLocalHost();
    		byte[] bs = local.getAddress();
    		for (int i = 0; i < bs.length; i++) {
    			// Any byte not greater than zero has 256 added; a byte of -64 therefore adds 192.
    			prefix += bs[i] > 0 ? (long) bs[i] : (long) bs[i] + 256;
    		}
    		prefix += System.currentTimeMillis();
    	}catch(UnknownHostException ue){
    	}

    }

    /**
     * Synchronized, so concurrent callers each get a distinct counter value; with a prefix of
     * 1000, successive calls return "1000" and then "1001".
     */
    public final static synchronized String createID() {
        return String.valueOf(prefix + (off++));
    }

    
    /**
     * Starts six LogUtilTest threads that print ids without end.
     */
    public static void main(String[] args) {
        LogUtilTest t1 = new LogUtilTest();
        LogUtilTest t2 = new LogUtilTest();
        LogUtilTest t3 = new LogUtilTest();
        LogUtilTest t4 = new LogUtilTest();
        LogUtilTest t5 = new LogUtilTest();
        LogUtilTest t6 = new LogUtilTest();
        t1.start();
        t2.start();
        t3.start();
        t4.start();
        t5.start();
        t6.start();
    }
}
