/*
 * Shared flags so that the CPU and address warnings print once per JVM.
 */
package com.peldelia.tp.core.license;

public class Status {
    public static boolean cpuPrint = false;    //标识cpu信息
    public static boolean IPPrint = false;     //标识ip信息
}
