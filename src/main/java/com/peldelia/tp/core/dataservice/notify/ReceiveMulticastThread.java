/*
 * Loops receiving multicast datagrams and passing each to Dispatch. Each pass sleeps for
 * sleepTime, allocates a buffer of MulticastManager.MAX_PACKAGE_LENGTH bytes, blocks in receive,
 * and hands the buffer to dispatch. A plain IOException ends the loop, while interrupts just start
 * the next pass.
 */
package com.peldelia.tp.core.dataservice.notify;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * 接收广播消息线程
 * 
 */
public class ReceiveMulticastThread extends EOSThread {

    private Dispatch dispatch = null;

    private FragmentSocket sock = null;

    public ReceiveMulticastThread(long time) {
        super(time);
    }

    /**
     * Leaves dispatch and sock null and does not keep the manager.
     */
    public ReceiveMulticastThread(long time, ThreadManager aManager) {
        super(time);
    }

    public ReceiveMulticastThread(long aSleepTime, ThreadManager aManager, Dispatch aDispatch,
            FragmentSocket aSocket) {
        super(aSleepTime, aManager);
        dispatch = aDispatch;
        sock = aSocket;
    }

    /**
     * 初始化
     * 
     * @throws IOException
     */
    public void init() throws IOException {
        // Starting the socket joins the group and flushes any queued sends before started is set.
        sock.start();
        started = true;
    }

    public void run() {

        while (true) {

            try {
                if (!started)
                    synchronized (this) {
                        started = true;
                        init();
                        notify();
                    }
                sleep(sleepTime);

                // 接收数据
                byte[] bytes = new byte[MulticastManager.MAX_PACKAGE_LENGTH];
                // The returned length is discarded, so dispatch gets the full buffer, zero-padded
                // past the datagram.
                sock.receive(bytes);

                // 执行数据
                dispatch.execute(bytes);

            } catch (InterruptedException e) {
            } catch (InterruptedIOException e) {
            } catch (IOException e) {
                e.printStackTrace();
                break;
            } catch (ThreadDeath death) {
            } // end try
        } //end while
    }
    
    /**
     * Standalone receiver for manual use. It calls run on the current thread, so it does not
     * return while the loop keeps receiving.
     */
    public static void main(String[] args) {
        try {
            FragmentSocket fs = new FragmentSocket(
                    "228.5.6.7", 6666, (byte)1);
            
            ReceiveMulticastThread t = new ReceiveMulticastThread(
                    2, null, new Dispatch(), fs);
            
            t.init();
            t.run();
        } catch(Exception e) {
            
        }
    }
}
