package com.peldelia.tp.core.config.tactic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.config.TacticConfigCacher;
import com.peldelia.tp.core.config.TacticConfigManager;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;
import com.peldelia.tp.core.prservice.handle.CheckIpTimeHandle;

/** Access tactics of tactic.xml, as the presentation's IP/time check applies them to requests. */
public class TacticTest {

	/** null when the request passes, else the error code of its refusal */
	private static String check(String ip) {
		SessionContext session = new SessionContext();
		session.setUserRemoteAddr(ip);
		RequestContext request = new RequestContext();
		request.setAppID("defaultAppID");
		try {
			new CheckIpTimeHandle().doProcess(session, request);
			return null;
		} catch (PrException e) {
			return e.getErrorCode();
		}
	}

	private static DateBean date(String name, String type, String dateType, String start, String end) {
		DateBean d = new DateBean();
		d.setName(name);
		d.setType(type);
		d.setDateType(dateType);
		d.setStart(start);
		d.setEnd(end);
		return d;
	}

	@Test
	public void tacticsLetThroughAndRefuseRequests() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.config.mbean.ConfigServerStartUp");
		Tactic sample = TacticConfigManager.getTacticByName("defaultAppID", "sample");
		assertNotNull(sample);
		assertFalse(sample.isEnable());
		assertEquals(null, check("192.0.2.1"));

		IPBean ip = new IPBean();
		ip.setName("loopback");
		ip.setType("include");
		ip.setStart("127.0.0.1");
		ip.setEnd("127.0.0.9");
		int today = Util.getDayOfWeek();
		try {
			TacticConfigManager.addOrModifyTacticIp("defaultAppID", "trial", "true", ip);
			assertEquals(null, check("127.0.0.5"));
			assertEquals("00100_view", check("192.0.2.1"));

			TacticConfigManager.addOrModifyTacticDate("defaultAppID", "trial", "true",
					date("thisYear", "include", "date", "0000-01-01 00:00:00", "0000-12-31 23:59:59"));
			assertEquals(null, check("127.0.0.5"));
			TacticConfigManager.addOrModifyTacticDate("defaultAppID", "trial", "true",
					date("week", "include", "week", "" + (today % 7 + 1), ""));
			assertEquals("00099_view", check("127.0.0.5"));
			TacticConfigManager.addOrModifyTacticDate("defaultAppID", "trial", "true",
					date("week", "exclude", "week", "" + today, ""));
			assertEquals("00099_view", check("127.0.0.5"));
			TacticConfigManager.deleteTacticDate("defaultAppID", "trial", "week");
			assertEquals(null, check("127.0.0.5"));
		} finally {
			TacticConfigManager.deleteTactic("defaultAppID", "trial");
		}
	}

	@Test
	public void savedTacticsKeepTheirNames() throws Exception {
		File home = StartUpFixture.startUpTo("com.peldelia.tp.core.config.mbean.ConfigServerStartUp");
		String name = "A&B <\"策略\">";
		Tactic tactic = new Tactic();
		tactic.setName(name);
		try {
			TacticConfigManager.addTactic("defaultAppID", tactic);
			TacticConfigManager.saveToConfigFile("defaultAppID");
			assertEquals(name, new TacticConfigCacher(new File(home, "config/tactic.xml").getPath())
					.getTacticByName(name).getName());
		} finally {
			TacticConfigManager.deleteTactic("defaultAppID", name);
			TacticConfigManager.saveToConfigFile("defaultAppID");
		}
	}

	@Test
	public void ipRules() {
		assertTrue(Util.checkIP("127.0.0.5", "127.0.0.1", "127.0.0.9"));
		assertFalse(Util.checkIP("127.0.1.5", "127.0.0.1", "127.0.0.9"));
		// a start address above its end address refuses every address
		assertFalse(Util.checkIP("127.0.0.5", "127.0.0.9", "127.0.0.1"));
		// one bound alone is one address
		assertTrue(Util.checkIP("127.0.0.1", "127.0.0.1", ""));
		assertFalse(Util.checkIP("127.0.0.2", null, "127.0.0.1"));
		// a range is ordered by the whole address
		assertTrue(Util.checkIP("10.0.0.250", "10.0.0.200", "10.0.1.10"));
		assertTrue(Util.checkIP("10.0.1.5", "10.0.0.200", "10.0.1.10"));
	}

	@Test
	public void dateAndWeekRules() {
		int today = Util.getDayOfWeek();
		assertTrue(Util.checkWeek("" + today));
		assertFalse(Util.checkWeek("" + (today % 7 + 1)));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertTrue(Util.checkDate((year - 1) + "-01-01 00:00:00", (year + 1) + "-12-31 23:59:59"));
		assertFalse(Util.checkDate((year - 2) + "-01-01 00:00:00", (year - 1) + "-12-31 23:59:59"));
		// a zero year takes month and day in the current year
		assertTrue(Util.checkDate("0000-01-01 00:00:00", "0000-12-31 23:59:59"));
		// a time window from midnight holds now only in its first hour
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0,
				Util.checkDate("0000-00-00 00:00:00", "0000-00-00 01:00:00"));
	}
}
