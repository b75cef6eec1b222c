/*
 * Small test class with two arithmetic operations, which ManagerAgent.main calls remotely.
 */
package com.peldelia.tp.manager;

public class MBeanTest implements MBeanTestMBean {
    public MBeanTest() {
    } 
    public String minus( String a, String b) {
        return Integer.toString(Integer.parseInt(a) - Integer.parseInt(b));
    } 
    public int sum(int a, int b) {
        return (a + b);
    }
}
