package com.peldelia.tp.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.api.event.EOSEventException;
import com.peldelia.tp.core.api.event.EventInfo;
import com.peldelia.tp.core.api.event.EventManager;
import com.peldelia.tp.core.api.event.EventObject;
import com.peldelia.tp.core.api.event.InvalidEventException;
import com.peldelia.tp.core.api.event.InvalidListenerException;
import com.peldelia.tp.core.api.event.InvalidNotifierException;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.command.ActiveMQMessage;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The event service of the sample EventConfig.xml: sampleNotifier (synchronous) and sampleAsynNotifier (over the
 * JMS queue) signal orderPlaced, which the listener "discount" hands to the sample process of that name.
 */
public class EventServiceTest {

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpWithDatabase("com.peldelia.tp.core.bizservice.BizServiceStartUp");
	}

	/** A listener that keeps the event that reaches it and the thread it runs on. */
	static class Probe extends EOSListener {
		final CountDownLatch reached = new CountDownLatch(1);
		volatile EventObject event;
		volatile Thread thread;

		Probe(String name) {
			super(name);
		}

		public String dispatch(EventObject e) {
			event = e;
			thread = Thread.currentThread();
			reached.countDown();
			return null;
		}
	}

	private static EOSEvent order(String total) throws Exception {
		EOSEvent e = new EOSEvent("orderPlaced");
		e.setParam("$EOSBizlogicEvent_Context", XmlUtil.parseString("<root><data><total>" + total + "</total></data></root>"));
		e.setParam("customer", "c1");
		return e;
	}

	private static int statusWhenDone(EOSNotifier n, String id) throws InterruptedException {
		for (int i = 0; i < 100 && (n.fetchEventInfo(id).getStatus() == 0 || n.fetchEventInfo(id).getStatus() == 3); i++) {
			Thread.sleep(100);
		}
		return n.fetchEventInfo(id).getStatus();
	}

	@Test
	public void synchronousNotifierReachesEachListenerAndItsProcess() throws Exception {
		EOSNotifier n = (EOSNotifier) EventManager.getNotifiers("sampleNotifier");
		Probe probe = new Probe("probe");
		Probe end = new Probe("end");
		n.addListener("orderPlaced", probe);
		n.addListener("orderPlaced", end, true, false);
		try {
			String id = n.signalEvent(order("200"));
			assertEquals("c1", probe.event.getParam("customer")); // before signalEvent returned
			assertEquals(EventInfo.EVENT_STATUS_SUCCESS, n.fetchEventInfo(id).getStatus());
			// the end event carries what the process of the configured EOSBizlogicListener gave back
			Document result = (Document) ((EndNotifyEvent) end.event).getListenerResult("discount", "$EOSBizlogicEvent_Result");
			assertEquals("180.0", XmlUtil.getNodeValue(result, "/root/data/net"));
		} finally {
			n.removeListener("orderPlaced", "probe");
			n.removeListener("orderPlaced", "end", true, false);
		}
	}

	@Test
	public void asynchronousNotifierGoesThroughTheQueue() throws Exception {
		EOSNotifier n = (EOSNotifier) EventManager.getNotifiers("sampleAsynNotifier");
		Probe probe = new Probe("probe");
		n.addListener("orderPlaced", probe);
		try {
			String id = n.signalEvent(order("50"));
			assertTrue(probe.reached.await(10, TimeUnit.SECONDS));
			assertNotSame(Thread.currentThread(), probe.thread); // the queue's receiver ran it
			assertEquals("c1", probe.event.getParam("customer"));
			assertEquals(EventInfo.EVENT_STATUS_SUCCESS, statusWhenDone(n, id)); // the process too
		} finally {
			n.removeListener("orderPlaced", "probe");
		}
	}

	@Test
	public void unregisteredNotifierEventOrListenerIsRefused() throws Exception {
		EOSNotifier n = (EOSNotifier) EventManager.getNotifiers("sampleNotifier");
		assertNull(EventManager.getNotifiers("noSuchNotifier"));
		try {
			EventManager.registerNotifier(new EOSNotifier("sampleNotifier"));
			fail("a second notifier of one name");
		} catch (InvalidNotifierException expected) {
		}
		try {
			n.signalEvent("noSuchEvent");
			fail("an event the notifier does not hold");
		} catch (InvalidEventException expected) {
		}
		try {
			n.addListener("noSuchEvent", new Probe("p"));
			fail("a listener of an event the notifier does not hold");
		} catch (InvalidEventException expected) {
		}
		try {
			n.addListener("orderPlaced", new Probe("discount"));
			fail("a second listener of one name");
		} catch (InvalidListenerException expected) {
		}
		n.addListener("orderPlaced", new Probe("end"), true, false);
		try {
			n.addListener("orderPlaced", new Probe("end"), true, false);
			fail("a second end listener of one name");
		} catch (InvalidListenerException expected) {
		} finally {
			n.removeListener("orderPlaced", "end", true, false);
		}
		assertFalse(n.removeListener("orderPlaced", "noSuchListener"));
		try {
			new MessageHandleImpl().handle(new ActiveMQMessage());
			fail("a queue message naming no notifier");
		} catch (EOSEventException expected) {
		}
	}

	/** Pruning the listeners that listen to nothing rewrites the config file and keeps the old one in a backup. */
	@Test
	public void idleListenersArePrunedFromTheFileAndKeptInItsBackup() throws Exception {
		File dir = Files.createTempDirectory("events").toFile();
		File file = new File(dir, "EventConfig.xml");
		String config = new String(Files.readAllBytes(new File(StartUpFixture.home(), "config/EventConfig.xml").toPath()), "UTF-8");
		Files.write(file.toPath(), config.replace("</Listeners>", "<EventListener><name>idle</name>"
				+ "<bizAutomata package=\"sample\" automataName=\"discount\" unitID=\"0\"/></EventListener></Listeners>").getBytes("UTF-8"));
		assertEquals(1, PersistenceManager.getInstance().removeAllIdleListeners(file.getPath()));
		String pruned = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(pruned, pruned.contains("discount") && !pruned.contains("idle"));
		File[] backup = dir.listFiles((d, name) -> !name.equals("EventConfig.xml"));
		assertTrue(backup.length == 1 && new String(Files.readAllBytes(backup[0].toPath()), "UTF-8").contains("idle"));
	}
}
