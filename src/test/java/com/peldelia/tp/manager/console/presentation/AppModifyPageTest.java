package com.peldelia.tp.manager.console.presentation;

import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** An app's packages through appModify.jsp: one is uploaded into the app's upload folder, listed, and deployed by the running program. */
public class AppModifyPageTest {

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.deployment.DeploymentStartUp");
	}

	@Test
	public void uploadedPackageIsListedAndDeployed() throws Exception {
		WebAppFixture browser = ConsoleFixture.login();
		File pkg = new File(StartUpFixture.home(), "upload/trial.epp");
		try {
			// as the page's commit posts a file: the form's fields in the query, the file in the body
			String page = browser.upload("EventDispatcher?__CURRENT_ACTION=upload&__PAGE=appModifyPage&__FORM_appFileForm.APP_FILE=trial.epp",
					"__FORM_appFileForm.APP_FILE", "trial.epp", "not a package".getBytes("UTF-8"));
			assertTrue(page, page.contains("name=\"__LIST_appFileList.APP_FILE\" value=\"trial.epp\"") && pkg.isFile());
			page = browser.post("EventDispatcher", "__PAGE=appModifyPage&__CURRENT_ACTION=deploy&__LIST_appFileList.APP_FILE=trial.epp");
			assertTrue(page, page.contains("构件包：[trial.epp] [发布失败]") && page.contains("解压缩发布包"));
			// a package that can't be written, here over a folder of its name, is reported
			assertTrue(new File(pkg.getParentFile(), "folder.epp").mkdir());
			page = browser.upload("EventDispatcher?__CURRENT_ACTION=upload&__PAGE=appModifyPage&__FORM_appFileForm.APP_FILE=folder.epp",
					"__FORM_appFileForm.APP_FILE", "folder.epp", "not a package".getBytes("UTF-8"));
			assertTrue(page, page.contains("popUpMessage("));
		} finally {
			pkg.delete();
			new File(pkg.getParentFile(), "folder.epp").delete();
		}
	}
}
