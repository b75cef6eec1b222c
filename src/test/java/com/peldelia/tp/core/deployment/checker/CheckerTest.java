package com.peldelia.tp.core.deployment.checker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.context.DeploymentContextImpl;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The checks a deployment context goes through before anything is deployed.
 */
public class CheckerTest {

	private static File home;

	@BeforeClass
	public static void setUp() throws Exception {
		home = StartUpFixture.home();
	}

	private static String traces(DeploymentContext ctx) {
		return ctx.getTracesStack().toString(false);
	}

	@Test
	public void generalCheckNeedsEosHomeThenASource() {
		DeploymentContext ctx = new DeploymentContextImpl();
		assertFalse(new CheckerToolkit().check(ctx));
		assertTrue(traces(ctx).contains("缺少 'EOS_HOME' JAVA虚拟机参数配置!"));

		ctx = new DeploymentContextImpl();
		ctx.setEOSHome(home.getPath());
		assertFalse(new CheckerToolkit().check(ctx));
		assertTrue(traces(ctx).contains("缺少需要发布的包文件或者发布目录!"));

		ctx.addDeploySource(home.getPath());
		assertTrue(new CheckerToolkit().check(ctx));
	}

	@Test
	public void businesslogicCheckNeedsTheEosconfigOfEachApp() throws Exception {
		DeploymentContext ctx = new DeploymentContextImpl();
		ctx.setAppHome("sample", home.getPath());
		assertTrue(new BusinesslogicChecker().check(ctx));

		String bare = Files.createTempDirectory("app").toString();
		ctx.setAppHome("bare", bare);
		assertFalse(new BusinesslogicChecker().check(ctx));
		assertTrue(traces(ctx).contains("配置文件 '" + bare + "/config/eosconfig.xml' 不存在!"));
	}
}
