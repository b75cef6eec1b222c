package com.peldelia.tp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.config.ConfigCacher;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSAppsConfigToolKit;
import com.peldelia.tp.core.management.StatisticsMBeanImpl;
import com.peldelia.tp.core.management.StatisticsMessage;
import com.peldelia.tp.core.management.users.EOSUser;
import com.peldelia.tp.core.management.users.EOSUserManager;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

/** The console's calls through ManagerAgentRemote (RMI on loopback) to the managed objects. */
public class ManagerAgentTest {

	private static final String S = "java.lang.String";
	private static final String EOSCONFIG = "com.peldelia.tp.core.config.mbean.EOSConfigRemoteServiceObject";
	private static final String PR_STATISTICS = "com.peldelia.tp.core.management.StatisticsMBeanImpl.PR";
	private static File home;
	private static ManagerAgentRemote remote;

	@BeforeClass
	public static void start() throws Exception {
		home = StartUpFixture.startUpTo("com.peldelia.tp.core.management.users.UserManagerStartUp");
		// the console's own lookup: the registry of ManagerAgent, then the user of the calls
		remote = new BaseBusiness(new SysUserDO()).getRemote();
	}

	private static String[] configValues(String key) throws Exception {
		return (String[]) remote.invoke(EOSCONFIG, "getConfigValues",
				new Object[] { "defaultAppID", "management", "common", new String[] { key } },
				new String[] { S, S, S, "[Ljava.lang.String;" });
	}

	private static void modify(String key, String value) throws Exception {
		remote.invoke(EOSCONFIG, "modifyConfigValues",
				new Object[] { "defaultAppID", "management", "common", new String[][] { { key, value } } },
				new String[] { S, S, S, "[[Ljava.lang.String;" });
	}

	@Test
	public void configValueIsReadChangedAndReloaded() throws Exception {
		String old = configValues("FIFOMaxSize")[0];
		assertEquals(old, ConfigCacher.getConfigValue("management", "common", "FIFOMaxSize"));
		try {
			modify("FIFOMaxSize", "2999");
			String xml = new String(Files.readAllBytes(new File(home, "config/eosconfig.xml").toPath()), "UTF-8");
			assertTrue(xml.contains(">2999<"));
			assertEquals("2999", configValues("FIFOMaxSize")[0]);
			assertEquals(old, ConfigCacher.getConfigValue("management", "common", "FIFOMaxSize"));
			remote.invoke("com.peldelia.tp.core.config.ConfigCacher", "reloadEOSConfig", new Object[0], new String[0]);
			assertEquals("2999", ConfigCacher.getConfigValue("management", "common", "FIFOMaxSize"));
		} finally {
			modify("FIFOMaxSize", old);
			new ConfigCacher().reloadEOSConfig();
		}
	}

	@Test
	public void removedConfigValueIsGoneAfterReload() throws Exception {
		File file = new File(home, "config/eosconfig.xml");
		byte[] old = Files.readAllBytes(file.toPath());
		assertEquals("10", ConfigCacher.getConfigValue("unique", "common", "cacheLength"));
		try {
			Files.write(file.toPath(), new String(old, "UTF-8").replaceAll("(?s)<module name=\"unique\">.*?</module>", "").getBytes("UTF-8"));
			remote.invoke("com.peldelia.tp.core.config.ConfigCacher", "reloadEOSConfig", new Object[0], new String[0]);
			assertNull(ConfigCacher.getConfigValue("unique", "common", "cacheLength"));
		} finally {
			Files.write(file.toPath(), old);
			new ConfigCacher().reloadEOSConfig();
		}
	}

	@Test
	public void log4jSettingIsChangedAndReloaded() throws Exception {
		String log4j = "com.peldelia.tp.core.config.mbean.Log4jConfigRemoteServiceObject";
		String key = "log4j.logger.defaultAppID.com.peldelia.tp.core.config";
		remote.invoke(log4j, "setPropertyValues", new Object[] { "defaultAppID", new String[][] { { key, "WARN" } } },
				new String[] { S, "[[Ljava.lang.String;" });
		remote.invoke(log4j, "reloadConfigFile", new Object[] { "defaultAppID" }, new String[] { S });
		String[] values = (String[]) remote.invoke(log4j, "getPropertyValues",
				new Object[] { "defaultAppID", new String[] { key } }, new String[] { S, "[Ljava.lang.String;" });
		assertEquals("WARN", values[0]);
		assertEquals("WARN", org.apache.log4j.Logger.getLogger("defaultAppID.com.peldelia.tp.core.config").getLevel().toString());
	}

	@Test
	public void appIsCreatedAndRemoved() throws Exception {
		File apps = new File(home, "eosappsconfig.xml");
		File path = new File(home, "trialApp");
		try {
			// what DeployRemoteServiceObject.createApp does for the console
			EOSAppsConfigToolKit.createNewApp("trialApp", path.getPath(), "", "trial", false);
			assertTrue(new String(Files.readAllBytes(apps.toPath()), "UTF-8").contains("trialApp"));
			assertTrue(path.isDirectory());
			assertEquals(path.getPath(), remote.invoke("com.peldelia.tp.core.config.mbean.EOSAppConfigRemoteServiceObject",
					"getPath", new Object[] { "trialApp" }, new String[] { S }));
			assertEquals(Boolean.TRUE, remote.invoke("com.peldelia.tp.core.config.mbean.EOSAppConfigRemoteServiceObject",
					"removeApp", new Object[] { "trialApp" }, new String[] { S }));
			assertFalse(new String(Files.readAllBytes(apps.toPath()), "UTF-8").contains("trialApp"));
			assertFalse(EOSAppConfiguration.containIt("trialApp"));
		} finally {
			// back to the sample's single-app form for the other tests of this JVM
			EOSAppsConfigToolKit.deleteApp("trialApp");
			apps.delete();
		}
	}

	@Test
	public void statisticsAndOnlineUsersAreRead() throws Exception {
		StatisticsMBeanImpl.defaultStatisticsMBeanImpl.add("statisticsTrial", "r1", "pkg.auto.act", 4321, null);
		StatisticsMessage max = null;
		// the dispatcher hands the queued message to the bean at its next period (refushTime)
		for (int i = 0; i < 100 && max == null; i++) {
			Thread.sleep(100);
			max = (StatisticsMessage) remote.invoke(PR_STATISTICS, "getMaxQuantity",
					new Object[] { "statisticsTrial" }, new String[] { S });
		}
		assertNotNull(max);
		assertEquals(4321, max.getQuantity());
		// the same bean through the cluster caller, on this node
		assertEquals(StatisticsMBeanImpl.defaultStatisticsMBeanImpl.getTopCount(),
				((Integer) remote.invokeRemote("127.0.0.1", PR_STATISTICS, "getTopCount", new Object[0], new String[0])).intValue());

		EOSUserManager.addUser("usersTrial", "u1", "s1", "127.0.0.1", System.currentTimeMillis());
		String L = "java.lang.Long";
		Long zero = Long.valueOf(0);
		EOSUser[] users = (EOSUser[]) remote.invoke("com.peldelia.tp.core.management.users.api.UserManagerServiceObject",
				"findUsers", new Object[] { "usersTrial", null, null, zero, zero, zero, zero }, new String[] { S, S, S, L, L, L, L });
		assertEquals(1, users.length);
		assertEquals("u1", users[0].getId());
	}

	@Test
	public void methodNotInRegisterIsRefused() throws Exception {
		assertNotNull(StatisticsMBeanImpl.defaultStatisticsMBeanImpl.allRequests());
		assertNull(remote.invoke(PR_STATISTICS, "allRequests", new Object[0], new String[0]));
	}
}
