package com.peldelia.tp.manager.dbdict.presentation;

import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.manager.ConsoleFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's data dictionary pages: the entities of a package of the app's dictionary and an entity's fields. */
public class EntitySearchPageTest {

	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		StartUpFixture.startUpTo("com.peldelia.tp.core.dataservice.DBStartUp");
		console = ConsoleFixture.login();
	}

	@Test
	public void packageShowsItsEntitiesAndAnEntityItsFields() throws Exception {
		String page = console.get("EventDispatcher?__PAGE=entitySearchPage");
		assertTrue(page, page.contains("<option value=\"sample\">") || page.contains("value=\"sample\">sample"));
		page = console.post("EventDispatcher", "__PAGE=entitySearchPage&__CURRENT_ACTION=search&__FORM_packageSearchForm.package_name=sample");
		assertTrue(page, page.contains("T_CUSTOMER") && page.contains("T_ORDER") && !page.contains("BNDICT_T_Dictionary"));
		page = console.post("EventDispatcher", "__PAGE=entitySearchPage&__CURRENT_ACTION=detail&__LIST_entityList.entity_name=Customer");
		assertTrue(page, page.contains("T_CUSTOMER") && page.contains("BIRTHDAY") && page.contains("CARD") && !page.contains("ORDER_ID"));
		page = console.post("EventDispatcher", "__PAGE=entityDetailPage&__CURRENT_ACTION=back&__FORM_entityForm.package_name=sample");
		assertTrue(page, page.contains("T_ORDER"));
	}

	@Test
	public void reloadingAnEntityListsItsPackageAgain() throws Exception {
		String page = console.post("EventDispatcher", "__PAGE=entitySearchPage&__CURRENT_ACTION=reload"
				+ "&__FORM_packageSearchForm.package_name=sample&__LIST_entityList.entity_name=Customer");
		assertTrue(page, page.contains("T_CUSTOMER") && page.contains("T_ORDER"));
	}
}
