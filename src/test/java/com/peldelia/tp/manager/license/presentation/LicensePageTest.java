package com.peldelia.tp.manager.license.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.license.LicenseFactory;
import com.peldelia.tp.core.license.LicenseMacro;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's licence pages: without a licence file the temporary licence is shown, and an upload is checked. */
public class LicensePageTest {

	private static final String FIELD = "__FORM_licenseUploadForm.APP_FILE";

	private static File home;

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		home = StartUpFixture.startUpTo("com.peldelia.tp.core.management.ManagementStartUp");
		console = ConsoleFixture.login();
	}

	private static String upload(String name, String content) throws Exception {
		return console.upload("EventDispatcher?__PAGE=licenseUploadPage&__CURRENT_ACTION=upload&" + FIELD + "=" + name,
				FIELD, name, content.getBytes("UTF-8"));
	}

	@Test
	public void uploadedFileThatIsNoLicenceIsRefused() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=licensePage");
		assertTrue(page, page.contains("您当前使用的是临时许可证") && page.contains("__PAGE=licenseFilePage"));
		page = console.get("EventDispatcher?__PAGE=licenseUploadPage&__CURRENT_ACTION=tocurrent");
		assertTrue(page, page.contains("type=\"file\" name=\"" + FIELD));
		page = upload("notes.xml", "<notes/>");
		assertTrue(page, page.contains("请选择合法的许可证文件"));

		page = upload("notes-" + LicenseMacro.LICENSE_FILE_NAME, "<notes/>");
		Matcher stored = Pattern.compile("__LIST_licenseFileList.license_file\" value=\"([^\"]+)\"").matcher(page);
		assertTrue(page, stored.find());
		try {
			page = console.post("EventDispatcher", "__PAGE=licenseFilePage&__CURRENT_ACTION=update&__LIST_licenseFileList.license_file="
					+ stored.group(1));
			assertTrue(page, page.contains("更新许可证文件失败") && page.contains("您当前使用的是临时许可证"));
			assertFalse(new File(LicenseFactory.getLicenseFilePath()).exists());
		} finally {
			new File(home, "upload/" + stored.group(1)).delete();
		}
	}
}
