package com.peldelia.tp.core.bizservice.util;

import java.net.InetAddress;

public class IPAddressReader {
    public final static String LOCALHOST_IP = "127.0.0.1";

    private static String boundIP = null;
    
    public static String getLocalBoundIP() {
        if (boundIP == null) {
            boundIP = System.getProperty("BOUND_IP");
            if (boundIP == null) {
                try {
                    boundIP = InetAddress.getLocalHost().getHostAddress();
                } catch (Exception e) {
                    boundIP = LOCALHOST_IP;                    
                }
            }
        }
        return boundIP;
    }
}
