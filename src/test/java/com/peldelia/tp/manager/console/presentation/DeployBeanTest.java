package com.peldelia.tp.manager.console.presentation;

import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.common.zipper.EOSZipper;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Deploy.jsp with DeployBean: a project package uploaded, scanned and deployed into the default app. */
public class DeployBeanTest {

	private static File home;

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		home = StartUpFixture.startUpTo("com.peldelia.tp.core.deployment.DeploymentStartUp");
		console = ConsoleFixture.login();
	}

	/** A project whose one package, stock, holds the business component orders with DeploymentTest's process total. */
	private static byte[] project() throws Exception {
		File dir = Files.createTempDirectory("stock").toFile();
		new File(dir, "stock/biz").mkdirs();
		Files.write(new File(dir, "project.sln").toPath(),
				"<Project name=\"stock\"><packages><package name=\"stock\" path=\"stock\"/></packages></Project>".getBytes("UTF-8"));
		Files.write(new File(dir, "stock/package.pkg").toPath(), ("<package name=\"stock\"><elements>"
				+ "<element name=\"orders\" path=\"biz\" type=\"com.peldelia.studio.editor.bizeditor\"/></elements></package>").getBytes("UTF-8"));
		Files.copy(new File(DeployBeanTest.class.getResource("/com/peldelia/tp/core/deployment/demo/shop/biz/total.xml").toURI()).toPath(),
				new File(dir, "stock/biz/total.xml").toPath());
		File zip = new File(dir.getPath() + ".epj");
		EOSZipper.zip(dir.getPath(), zip.getPath());
		return Files.readAllBytes(zip.toPath());
	}

	@Test
	public void uploadedPackageIsDeployedAndItsAutomatonListed() throws Exception {
		String page = console.upload("Deploy.jsp?step=upload", "pkgFile", "stock.epj", project());
		assertTrue(page, page.contains("已上传：stock.epj") && page.contains("value=\"stock.epj\""));
		try {
			page = console.post("Deploy.jsp?step=scan", "pkg=stock.epj");
			assertTrue(page, page.contains("action=\"Deploy.jsp?step=deploy\""));
			page = console.post("Deploy.jsp?step=deploy", "");
			assertTrue(page, page.contains("构件包：[stock.epj] [发布成功]"));
			assertTrue(new File(home, "bizlogic/stock/biz/total.xml").isFile());
			page = console.post("EventDispatcher", "__PAGE=bizPackageMatonSearchPage&__CURRENT_ACTION=detail"
					+ "&__LIST_bizPackageMatonList.package_name=stock");
			assertTrue(page, page.contains("orders.total"));
		} finally {
			new File(home, "upload/stock.epj").delete();
		}
	}
}
