/*
 * Background thread that periodically drains StatQueue and registers each queued StatisticsEvent.
 * run sleeps for the configured refresh time, takes a batch under the queue's lock, then registers
 * the events outside that lock. close sets the stop flag under the same lock. The loop ends once
 * the flag is set and the queue is empty, or when the sleep is interrupted.
 */
package com.peldelia.tp.core.management;

import java.util.Vector;

public class Dispatcher extends Thread {


    private static final boolean trace = false;
    StatQueue queue;
    boolean interrupted = false;


    Dispatcher(StatQueue queue) {
        this.queue = queue;
        this.setPriority(MIN_PRIORITY);
        this.setName(new StringBuffer()
                .append("Dispatcher-")
                .append(this.getName())
                .toString());

    }


    void close() {
        synchronized (queue) {
            interrupted = true;
            if (queue.length() == 0) {
                queue.notify();
            }
        }
    }


    public void run() {
        while (true) {
            try {
                // The interval is re-read every cycle, so a changed configuration takes effect on
                // the next sleep.
                this.sleep(ConfigLoader.fetchThreadRefushTime());
            } catch (java.lang.InterruptedException e) {
                System.out.println(" The thread has finished!");
                break;
            }


            Vector events = null;
            synchronized (queue) {
                if ((queue.length() == 0) && interrupted) {
                    System.out.println("Exiting.");
                    break;
                }
                events = queue.get();
            }

            StatisticsEvent event = null;

            if (null != events) {
                for (int i = 0; i < events.size(); i++) {
                    event = (StatisticsEvent) events.get(i);

                    if (null != event) {
                        event.register();
                    }
                }
            }

        }
    }
}
