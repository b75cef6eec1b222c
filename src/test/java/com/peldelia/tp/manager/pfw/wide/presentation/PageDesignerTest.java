package com.peldelia.tp.manager.pfw.wide.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;
import com.peldelia.tp.manager.pfw.constants.SysConstants;

import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's page designer in the web application: a page is designed through its views, posted to
 * EventDispatcher as their buttons post them, and the generator writes its classes and its view.
 */
public class PageDesignerTest {

	private static File out;

	private WebAppFixture browser;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.manager.ManagerAgent");
		out = Files.createTempDirectory("autoGen").toFile();
		SysConstants.OUT_JAVA_PATH = out + "/java/";
		SysConstants.OUT_JSP_PATH = out + "/jsp/";
	}

	@Before
	public void logIn() throws Exception {
		browser = ConsoleFixture.login();
	}

	private String act(String page, String action, String form) throws Exception {
		return ConsoleFixture.act(browser, page, action, form);
	}

	/** Designs in the package a data object user_info (key user_id, user_name), a form of it with a save action, and a page of the form. */
	private String design(String pkg) throws Exception {
		String packageList = act("widePage", "add", "__FORM_packageForm.package_name=" + pkg);
		String w = "__FORM_wideForm.package_name=" + pkg;
		String d = w + "&__FORM_dataObjectForm.dataObjectName=user_info&__FORM_dataObjectForm.fieldType=String";
		act("dataObjectPage", "save", d + "&__FORM_dataObjectForm.fieldName=user_id&__FORM_dataObjectForm.isPK=true");
		act("dataObjectPage", "save", d + "&__FORM_dataObjectForm.fieldName=user_name&__FORM_dataObjectForm.isPK=false");
		act("actionPage", "save", w + "&__FORM_actionForm.action_name=save&__FORM_actionForm.forward=userPage.jsp"
				+ "&__FORM_actionForm.display_name=Save");
		act("componentPage", "save", w + "&__FORM_componentForm.component_name=userForm&__FORM_componentForm.component_type=FORM"
				+ "&__FORM_componentForm.dataobject_name=user_info&__FORM_componentForm.action_name=save"
				+ "&__FORM_componentForm.form_style=normal&__FORM_componentForm.column_per_row=1"
				+ "&__LIST_fieldList.fieldName=user_id&__LIST_fieldList.display=true"
				+ "&__LIST_fieldList.fieldName=user_name&__LIST_fieldList.display=true");
		act("pagePage", "save", w + "&__FORM_pageForm.page_name=user_page&__FORM_pageForm.action_names=save"
				+ "&__FORM_pageForm.component_names=userForm&__FORM_pageForm.current_page_jsp=userPage.jsp");
		return packageList;
	}

	@Test
	public void generateWritesTheClassesAndTheViewOfADesignedPage() throws Exception {
		// a package with nothing designed, ahead of the designed one, is skipped
		act("widePage", "add", "__FORM_packageForm.package_name=demo.empty");
		assertTrue(design("demo.crm").contains("value=\"demo.crm\""));
		// a field saved again on its data object keeps what the form's design gave it
		act("dataObjectPage", "save", "__FORM_wideForm.package_name=demo.crm&__FORM_dataObjectForm.dataObjectName=user_info"
				+ "&__FORM_dataObjectForm.fieldType=String&__FORM_dataObjectForm.fieldName=user_name&__FORM_dataObjectForm.isPK=false");
		String tree = act("createLeftPage", "generate", "");
		assertTrue(tree, tree.contains("__PAGE=pagePage&amp;__FORM_pageForm.page_name=user_page&amp;__FORM_wideForm.package_name=demo.crm"));

		File dataObject = new File(out, "java/demo/crm/dataobject/UserInfo.java");
		File page = new File(out, "java/demo/crm/presentation/UserPage.java");
		String code = Files.readString(dataObject.toPath());
		assertTrue(code, code.contains("package demo.crm.dataobject;") && code.contains("public class UserInfo extends DataObject")
				&& code.contains("setAttrNames(new String[]{user_id, user_name});") && code.contains("return new String[]{user_id};"));
		code = Files.readString(page.toPath());
		assertTrue(code, code.contains("super(\"user_page\");") && code.contains("save.setForward(\"userPage.jsp\");")
				&& code.contains("userForm = new FormCpt(\"userForm\", new UserInfo());")
				&& code.contains("userForm.setStructure(new String[]{UserInfo.user_id,UserInfo.user_name});")
				&& code.contains("userForm.setColumnPreRow(1);") && code.contains("userForm.setActionNames(new String[]{\"save\"});"));
		String view = Files.readString(new File(out, "jsp/userPage.jsp").toPath());
		assertTrue(view, view.contains("<pfw:page name=\"user_page\">\n<pfw:form name=\"userForm\"/>\n</pfw:page>"));
		File classes = Files.createTempDirectory("autoGenClasses").toFile();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "-cp",
				System.getProperty("java.class.path"), dataObject.getPath(), page.getPath()));
	}

	@Test
	public void generateLeavesOutAComponentWhoseDataObjectWasDeleted() throws Exception {
		design("demo.gone");
		act("dataObjectSearchPage", "delete", "__FORM_wideForm.package_name=demo.gone&__LIST_dataObjectList.dataObjectName=user_info");
		act("createLeftPage", "generate", "");
		String code = Files.readString(new File(out, "java/demo/gone/presentation/UserPage.java").toPath());
		assertTrue(code, code.contains("super(\"user_page\");") && !code.contains("userForm"));
	}

	@Test
	public void searchesListTheDesignAndModifyOpensTheChosenEntryInItsPackage() throws Exception {
		design("demo.hr");
		String w = "__FORM_wideForm.package_name=demo.hr";
		assertTrue(act("pageSearchPage", "search", w).contains("__LIST_pageList.page_name\" value=\"user_page\""));
		// a package with no pages lists none, though the row chosen before is posted with it
		assertFalse(act("pageSearchPage", "search", "__FORM_wideForm.package_name=demo.none&__LIST_pageList.page_name=user_page")
				.contains("user_page"));
		String page = act("pageSearchPage", "modify", w + "&__LIST_pageList.page_name=user_page");
		assertTrue(page, page.contains("value=\"demo.hr\"") && page.contains("__FORM_pageForm.current_page_jsp\" value=\"userPage.jsp\""));
		page = act("actionSearchPage", "modify", w + "&__LIST_actionList.action_name=save");
		assertTrue(page, page.contains("value=\"demo.hr\"") && page.contains("__FORM_actionForm.forward\" value=\"userPage.jsp\""));
		page = act("componentSearchPage", "modify", w + "&__LIST_componentList.component_name=userForm");
		assertTrue(page, page.contains("value=\"demo.hr\"") && page.contains("__LIST_fieldList.fieldName\" value=\"user_name\""));
		page = act("dataObjectSearchPage", "modify", w + "&__LIST_dataObjectList.dataObjectName=user_info");
		assertTrue(page, page.contains("value=\"demo.hr\"") && page.contains(">user_name<"));
		// with no row chosen, modify opens an empty data object and delete lists the rows again
		page = act("dataObjectSearchPage", "modify", w);
		assertTrue(page, page.contains("__FORM_dataObjectForm.dataObjectName") && !page.contains("popUpMessage("));
		page = act("dataObjectSearchPage", "delete", w);
		assertTrue(page, page.contains(">user_info<") && !page.contains("popUpMessage("));

		// the pop-ups of the page and component views list the rows to pick
		page = act("componentSearchPage", "popup", w + "&field=__FORM_pageForm.component_names");
		assertTrue(page, page.contains("type=\"checkbox\" name=\"componentList_switch\"") && page.contains(">userForm<")
				&& page.contains("getElementsByName('__FORM_pageForm.component_names')"));
		page = act("actionSearchPage", "popup", w);
		assertTrue(page, page.contains("type=\"checkbox\" name=\"actionList_switch\"") && page.contains(">save<"));
		page = act("dataObjectSearchPage", "popup", w);
		assertTrue(page, page.contains("type=\"radio\" name=\"dataObjectList_switch\"") && page.contains(">user_info<"));
	}

	@Test
	public void loadBringsBackWhatSaveWrote() throws Exception {
		design("demo.store");
		act("createLeftPage", "save", "");
		assertTrue(new File(WebAppFixture.root(), "objects_persistent/demo/store/OFN_DATAOJBECT").isFile());
		String w = "__FORM_wideForm.package_name=demo.store";
		assertFalse(act("dataObjectSearchPage", "delete", w + "&__LIST_dataObjectList.dataObjectName=user_info").contains("user_info"));
		act("createLeftPage", "load", "");
		assertTrue(act("dataObjectSearchPage", "search", w).contains(">user_info<"));
	}

	@Test
	public void pagesNamedOnlyByTheirViewsRender() throws Exception {
		assertTrue(act("containersPage", "save", "").contains("__FORM_containersForm.SERVER_NAME"));
		assertTrue(act("containersPage", "", "").contains("__FORM_containersForm.SERVER_NAME"));
		assertTrue(act("actionsPage", "save", "").contains("__FORM_actionsForm.forward"));
		assertTrue(act("containerPage", "save", "").contains("__FORM_containerForm.APP_PATH"));
		String tree = act("wideLeftPage", "search", "");
		assertTrue(tree, tree.contains("href=\"/EventDispatcher?__PAGE=dataObjectSearchPage&amp;__CURRENT_ACTION=search\""));
	}
}
