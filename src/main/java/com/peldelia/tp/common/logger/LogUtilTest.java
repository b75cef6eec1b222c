/*
 * A thread that prints its name and a new id roughly every 100 ms, forever.
 */
package com.peldelia.tp.common.logger;

class LogUtilTest extends Thread {
    public void run() {
        while (true) {
            System.out.println(super.getName() + ":" + LogUtil.createID());
            try{
                sleep(100);
            }catch(Exception e) {}
        }
    }
}
