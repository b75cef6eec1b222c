package com.peldelia.tp.core.dataservice.notify;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The memory thread of a cluster node runs each update notified to it, also those that come while it is busy. */
public class EOSRequestThreadTest {

	@Test
	public void updatesNotifiedWhileOneRunsAreAllRun() throws Exception {
		final CountDownLatch running = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(3);
		ExecuteRequest slow = thread -> {
			running.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
			}
			done.countDown();
		};
		ExecuteRequest quick = thread -> done.countDown();
		EOSRequestThread thread = new EOSRequestThread(0);
		thread.setDaemon(true);
		thread.start();
		thread.notifyRequest(slow);
		assertTrue(running.await(5, TimeUnit.SECONDS));
		thread.notifyRequest(quick);
		thread.notifyRequest(quick);
		release.countDown();
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
