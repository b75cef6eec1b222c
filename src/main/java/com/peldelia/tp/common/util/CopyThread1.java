/*
 * When run, copies a fixed directory tree recursively through FileSystemManager.copy and prints
 * how many milliseconds the copy took.
 */
package com.peldelia.tp.common.util;

class CopyThread1 extends Thread {
    public void run() {
        long begin = System.currentTimeMillis();
        FileSystemManager.copy("D:\\primeton\\eosserver/tmp/default/ROLE/pr_automata",
                "D:\\primeton\\eosserver/prlogic/ROLE/pr_automata");
        System.out.println("time elapse:" + (System.currentTimeMillis() - begin));
    }
}
