/*
 * Offers string addition and, on construction, switches the whole JVM into headless AWT mode.
 */
package com.peldelia.tp.manager;

public class ManagerMBean {
    public ManagerMBean() {
        System.setProperty("java.awt.headless", "true");
    }

    public String sum(String a, String b) {
        // Log
        System.out.println("do sum (" + a + ") + (" + b + ")");

        // Non-numeric input throws NumberFormatException; "2147483647" plus "1" wraps to
        // "-2147483648".
        return Integer.toString(Integer.parseInt(a) + Integer.parseInt(b));
    }
}
