/*
 * Copies one fixed .pra file between two absolute directories through FileSystemManager.copyFile
 * when run, then prints the elapsed milliseconds to standard output.
 */
package com.peldelia.tp.common.util;

class CopyThread extends Thread {
    public void run() {
        long begin = System.currentTimeMillis();
        FileSystemManager
                .copyFile(
                        "D:\\primeton\\eosserver/tmp/default/ROLE/pr_automata/ROLE_P_MulAddOperatorRole.pra",
                        "D:\\primeton\\eosserver/prlogic/ROLE/pr_automata/ROLE_P_MulAddOperatorRole.pra");
        System.out.println("time elasped:"
                + (System.currentTimeMillis() - begin));
    }
}
