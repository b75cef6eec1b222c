package com.peldelia.tp.core.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.zipper.EOSZipper;
import com.peldelia.tp.core.deployment.api.DeployRemoteServiceObject;
import com.peldelia.tp.core.deployment.confirm.Confirm;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironment;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironmentImpl;
import com.peldelia.tp.manager.ManagerAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deploys the small studio project of src/test/resources (package shop: a business and a
 * presentation component, a page, a data file and a request handle; a web module; a library) into
 * the default app of the sample EOS_HOME.
 */
public class DeploymentTest {

	private static final String APP = "defaultAppID";

	private static File home;

	private static String container;

	@BeforeClass
	public static void startUp() throws Exception {
		home = StartUpFixture.startUpTo("com.peldelia.tp.core.deployment.DeploymentStartUp");
		// the host's folders of Surrounding.properties: web module, and shared libraries (classes in lib/ext)
		EOSServerEnvironment env = new EOSServerEnvironmentImpl();
		env.setWebPath(home + "/web");
		env.setSharedLibPath(home + "/lib");
		container = env.getContainerServer();
		env.setContainerServer(EOSServerEnvironment.JBOSS_VERSION);
	}

	@AfterClass
	public static void restoreContainer() {
		new EOSServerEnvironmentImpl().setContainerServer(container);
	}

	/** A copy of the project, with its library, at dir. */
	public static File project(File dir) throws Exception {
		FileSystemManager.copy(new File(DeploymentTest.class.getResource("demo").toURI()).getPath(), dir.getPath());
		ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(dir, "demo.jar")));
		jar.putNextEntry(new ZipEntry("demo/lib.properties"));
		jar.write("name=demo\n".getBytes("UTF-8"));
		jar.close();
		return dir;
	}

	private static Object remote(String method, Object[] args) throws Exception {
		String[] types = { "java.lang.String", "java.lang.String", "[L" + Confirm.class.getName() + ";",
				"java.lang.Integer", "java.lang.Boolean" };
		return ManagerAgent.invoke(DeployRemoteServiceObject.class.getName(), method, args,
				Arrays.copyOf(types, args.length));
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(home, path).toPath()), "UTF-8");
	}

	private static void assertDeployed() throws Exception {
		assertTrue(new File(home, "bizlogic/shop/biz/total.xml").isFile());
		assertTrue(read("bizlogic/shop/automatic.xml").contains("id=\"orders.total\" path=\"biz/total.xml\""));
		assertTrue(read("config/eosconfig.xml").contains("<group name=\"shop\">"));
		assertTrue(read("prlogic/shop/automatic.xml").contains("id=\"ui.list\" path=\"pr/list.xml\""));
		assertTrue(read("config/prconfig.xml").contains("<package name=\"shop\">"));
		assertTrue(read("config/prconfig.xml").contains("name=\"shopAccess\""));
		assertTrue(new File(home, "web/shop/pages/list.jsp").isFile());
		assertTrue(new File(home, "web/about.jsp").isFile());
		assertTrue(new File(home, "datadict/item.dict.xml").isFile());
		assertTrue(new File(home, "lib/ext/demo/lib.properties").isFile());
	}

	private static void undeploy() {
		FileSystemManager.remove(home + "/bizlogic/shop");
		FileSystemManager.remove(home + "/prlogic/shop");
		FileSystemManager.remove(home + "/web");
		FileSystemManager.remove(home + "/lib");
		FileSystemManager.remove(home + "/datadict/item.dict.xml");
	}

	@Test
	public void remoteServiceScansAndDeploysAFolderAndItsZip() throws Exception {
		File upload = new File(home, "upload");
		project(new File(upload, "demo"));
		EOSZipper.zip(upload + "/demo", upload + "/demo.epj");
		undeploy();

		Confirm[] confirms = (Confirm[]) remote("scan", new Object[] { APP, "demo.epj" });
		Confirm pages = null;
		for (int i = 0; i < confirms.length; i++) {
			if ("EOSPagesConfirm".equals(confirms[i].getID())) pages = confirms[i];
		}
		assertEquals(Arrays.asList("index.jsp"), Arrays.asList(pages.markedItems()));

		// not confirmed and no overwrite: the system page index.jsp of the web module is kept out
		String msg = (String) remote("deploy", new Object[] { APP, "demo", confirms, 60, Boolean.FALSE });
		assertTrue(msg, msg.startsWith("构件包：[demo] [发布成功]"));
		assertDeployed();
		assertFalse(new File(home, "web/index.jsp").exists());

		undeploy();
		msg = (String) remote("deploy", new Object[] { APP, "demo.epj", null, 60, Boolean.TRUE });
		assertTrue(msg, msg.startsWith("构件包：[demo.epj] [发布成功]"));
		assertDeployed();
		assertTrue(new File(home, "web/index.jsp").isFile());
	}

	@Test
	public void deploymentWithoutItsProjectFileIsRefused() throws Exception {
		String msg = (String) remote("deploy", new Object[] { APP, "lost.epj", null, 60, Boolean.TRUE });
		assertTrue(msg, msg.startsWith("构件包：[lost.epj] [发布失败]"));
		assertTrue(msg, msg.contains("需要发布的文件或者目录 '" + home + "/upload/lost.epj' 不存在!"));
	}

	@Test
	public void deploymentWithAMalformedPackageDescriptorFails() throws Exception {
		File dir = project(new File(home, "upload/broken"));
		Files.write(new File(dir, "shop/package.pkg").toPath(), "<package name=\"shop\"><elements>".getBytes("UTF-8"));
		String msg = (String) remote("deploy", new Object[] { APP, "broken", null, 60, Boolean.TRUE });
		assertTrue(msg, msg.startsWith("构件包：[broken] [发布失败]"));
		assertTrue(msg, msg.contains("解析文件 '" + home + "/upload/broken/shop/package.pkg' 失败!"));
	}

	@Test
	public void commandLineDeploysAProject() throws Exception {
		File dir = project(Files.createTempDirectory("demo").toFile());
		undeploy();
		EOSDeployer.main(new String[] { APP, dir.getPath() });
		assertDeployed();
	}

	/** On WebLogic (Surrounding.properties' SERVER=Weblogic8.1+, which the start reads upper-cased) the library goes to EOS_HOME/lib. */
	@Test
	public void weblogicHostTakesTheLibraryIntoTheHomesLib() throws Exception {
		EOSServerEnvironment env = new EOSServerEnvironmentImpl();
		env.setContainerServer(EOSServerEnvironment.WEBLOGIC_V8.toUpperCase());
		try {
			undeploy();
			EOSDeployer.main(new String[] { APP, project(Files.createTempDirectory("demo").toFile()).getPath() });
			assertTrue(new File(home, "lib/demo/lib.properties").isFile());
		} finally {
			env.setContainerServer(EOSServerEnvironment.JBOSS_VERSION);
		}
	}
}
