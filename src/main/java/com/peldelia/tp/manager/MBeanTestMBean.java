/*
 * Standard MBean interface listing the two operations that MBeanTest exposes.
 */
package com.peldelia.tp.manager;

public interface MBeanTestMBean{
    public String minus(String a, String b);
    public int sum(int a, int b);
}
