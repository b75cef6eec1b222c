/*
 * Prints any object to standard output while TRACE is true.
 */
package com.peldelia.tp.common.crypto.util;

public class Debug {
    public static final boolean TRACE = true;

    public static void dump(Object o) {
        if (TRACE) {
            System.out.println(o);
        }
    }
}
