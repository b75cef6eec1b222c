/*
 * Turns a page name into a new PageObject for that screen. getPOInstance compares the name with a
 * fixed chain of case-sensitive keys and constructs the class that matches. Each call returns a
 * fresh object, and nothing is kept between calls. Keys are mostly the class name with a lowercase
 * first letter, with a few exceptions. Any name that matches no key, including null, gets the
 * example user page instead of an error.
 */
package com.peldelia.tp.manager.pfw.cache;

import com.peldelia.tp.manager.automation.presentation.BizAutoMatonSearchPage;
import com.peldelia.tp.manager.automation.presentation.BizPackageMatonSearchPage;
import com.peldelia.tp.manager.automation.presentation.PrAutoMatonSearchPage;
import com.peldelia.tp.manager.automation.presentation.PrPackageMatonSearchPage;
import com.peldelia.tp.manager.console.presentation.AppAddPage;
import com.peldelia.tp.manager.console.presentation.AppFilePage;
import com.peldelia.tp.manager.console.presentation.AppModifyPage;
import com.peldelia.tp.manager.console.presentation.LeftPage;
import com.peldelia.tp.manager.console.presentation.ServerAddPage;
import com.peldelia.tp.manager.console.presentation.ServerDetailPage;
import com.peldelia.tp.manager.console.presentation.ServerModifyPage;
import com.peldelia.tp.manager.console.presentation.ServerSearchPage;
import com.peldelia.tp.manager.dbdict.presentation.EntityDetailPage;
import com.peldelia.tp.manager.dbdict.presentation.EntitySearchPage;
import com.peldelia.tp.manager.dbinit.presentation.DbinitConfirmPage;
import com.peldelia.tp.manager.dbinit.presentation.DbinitConnectFailurePage;
import com.peldelia.tp.manager.dbinit.presentation.DbinitPage;
import com.peldelia.tp.manager.dbinit.presentation.DbinitResultPage;
import com.peldelia.tp.manager.eosconfig.presentation.DBConnPage;
import com.peldelia.tp.manager.eosconfig.presentation.DBDictPage;
import com.peldelia.tp.manager.eosconfig.presentation.FileMgrPage;
import com.peldelia.tp.manager.eosconfig.presentation.Log4jPage;
import com.peldelia.tp.manager.eosconfig.presentation.PerformancePage;
import com.peldelia.tp.manager.handle.presentation.BizHandleAddPage;
import com.peldelia.tp.manager.handle.presentation.HandlePage;
import com.peldelia.tp.manager.handle.presentation.PrHandleAddPage;
import com.peldelia.tp.manager.license.presentation.LicenseFilePage;
import com.peldelia.tp.manager.license.presentation.LicensePage;
import com.peldelia.tp.manager.license.presentation.LicenseUploadPage;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.sysuser.presentation.LoginPage;
import com.peldelia.tp.manager.pfw.sysuser.presentation.LoginsPage;
import com.peldelia.tp.manager.pfw.sysuser.presentation.SysUserInfoPage;
import com.peldelia.tp.manager.pfw.wide.presentation.ActionPage;
import com.peldelia.tp.manager.pfw.wide.presentation.ActionSearchPage;
import com.peldelia.tp.manager.pfw.wide.presentation.ActionsPage;
import com.peldelia.tp.manager.pfw.wide.presentation.ComponentPage;
import com.peldelia.tp.manager.pfw.wide.presentation.ComponentSearchPage;
import com.peldelia.tp.manager.pfw.wide.presentation.ContainerPage;
import com.peldelia.tp.manager.pfw.wide.presentation.ContainersPage;
import com.peldelia.tp.manager.pfw.wide.presentation.CreateLeftPage;
import com.peldelia.tp.manager.pfw.wide.presentation.DataObjectPage;
import com.peldelia.tp.manager.pfw.wide.presentation.DataObjectSearchPage;
import com.peldelia.tp.manager.pfw.wide.presentation.PagePage;
import com.peldelia.tp.manager.pfw.wide.presentation.PageSearchPage;
import com.peldelia.tp.manager.pfw.wide.presentation.WideLeftPage;
import com.peldelia.tp.manager.pfw.wide.presentation.WidePage;
import com.peldelia.tp.manager.register.presentation.RegAddPage;
import com.peldelia.tp.manager.register.presentation.RegModifyPage;
import com.peldelia.tp.manager.register.presentation.RegisterPage;
import com.peldelia.tp.manager.schduleconfig.presentation.SchduleAddPage;
import com.peldelia.tp.manager.schduleconfig.presentation.SchduleConfigPage;
import com.peldelia.tp.manager.schduleconfig.presentation.SchduleModifyPage;
import com.peldelia.tp.manager.security.presentation.AddChoiceType;
import com.peldelia.tp.manager.security.presentation.AddDatePage;
import com.peldelia.tp.manager.security.presentation.AddIPPage;
import com.peldelia.tp.manager.security.presentation.AddLDatePage;
import com.peldelia.tp.manager.security.presentation.AddLIPPage;
import com.peldelia.tp.manager.security.presentation.AddLWeekPage;
import com.peldelia.tp.manager.security.presentation.AddTacticPage;
import com.peldelia.tp.manager.security.presentation.AddWeekPage;
import com.peldelia.tp.manager.security.presentation.AuditPage;
import com.peldelia.tp.manager.security.presentation.IpSecurityPage;
import com.peldelia.tp.manager.security.presentation.ListDetialTactic;
import com.peldelia.tp.manager.security.presentation.ModifyDatePage;
import com.peldelia.tp.manager.security.presentation.ModifyIPPage;
import com.peldelia.tp.manager.security.presentation.ModifyWeekPage;
import com.peldelia.tp.manager.security.presentation.TacticListPage;
import com.peldelia.tp.manager.security.presentation.TimeSecurityPage;
import com.peldelia.tp.manager.statist.presentation.BIZStatistPage;
import com.peldelia.tp.manager.statist.presentation.DBStatistPage;
import com.peldelia.tp.manager.statist.presentation.DbRunTimePage;
import com.peldelia.tp.manager.statist.presentation.PRStatistPage;
import com.peldelia.tp.manager.statist.presentation.StatistConfPage;
import com.peldelia.tp.manager.user.presentation.UserPage;

/**
 * The class has no fields, so lookups never share page objects between calls.
 */
public class PageCache {

	/**
	 * Tests 74 distinct keys in order with String.equals, so the order changes only how many
	 * comparisons run, not which page is chosen. Calling equals on the literal means a null poName
	 * does not throw. Adding a page takes a new branch here and an import.
	 */
	public static PageObject getPOInstance(String poName) throws Exception {
		if ("createLeftPage".equals(poName)) {
			// Keys from here through wideLeftPage map to classes in the pfw.wide and pfw.sysuser
			// presentation packages.
			return new CreateLeftPage();

		} else if ("actionPage".equals(poName)) {
			return new ActionPage();

		} else if ("actionSearchPage".equals(poName)) {
			return new ActionSearchPage();

		} else if ("componentPage".equals(poName)) {
			return new ComponentPage();

		} else if ("componentSearchPage".equals(poName)) {
			return new ComponentSearchPage();

		} else if ("containerPage".equals(poName)) {
			return new ContainerPage();

		} else if ("containersPage".equals(poName)) {
			// containersPage and containerPage differ by one letter and build different classes,
			// as do actionsPage and actionPage.
			return new ContainersPage();

		} else if ("actionsPage".equals(poName)) {
			return new ActionsPage();

		} else if ("dataObjectPage".equals(poName)) {
			return new DataObjectPage();

		} else if ("dataObjectSearchPage".equals(poName)) {
			return new DataObjectSearchPage();

		} else if ("pagePage".equals(poName)) {
			return new PagePage();

		} else if ("pageSearchPage".equals(poName)) {
			return new PageSearchPage();

		} else if ("loginPage".equals(poName)) {
			return new LoginPage();

		} else if ("loginsPage".equals(poName)) {
			// loginsPage and loginPage are likewise one letter apart and map to different classes.
			return new LoginsPage();

		} else if ("widePage".equals(poName)) {
			return new WidePage();

		} else if ("wideLeftPage".equals(poName)) {
			return new WideLeftPage();

		} else if ("leftPage".equals(poName)) {
			// This builds the console LeftPage, which is not the same as createLeftPage or
			// wideLeftPage. The server and app keys that follow also map to console classes.
			return new LeftPage();

		} else if ("serverSearchPage".equals(poName)) {
			return new ServerSearchPage();

		} else if ("serverAddPage".equals(poName)) {
			return new ServerAddPage();

		} else if ("serverDetailPage".equals(poName)) {
			return new ServerDetailPage();

		} else if ("serverModifyPage".equals(poName)) {
			return new ServerModifyPage();

		} else if ("appAddPage".equals(poName)) {
			return new AppAddPage();

		} else if ("appModifyPage".equals(poName)) {
			return new AppModifyPage();

		} else if ("appFilePage".equals(poName)) {
			return new AppFilePage();

		} else if ("dBConnPage".equals(poName)) {
			// dBConnPage through log4jPage map to eosconfig classes. This key has a capital B and
			// its neighbour dbDictPage does not; matching is exact, so "dbConnPage" falls through
			// to the fallback.
			return new DBConnPage();

		} else if ("dbDictPage".equals(poName)) {
			return new DBDictPage();

		} else if ("performancePage".equals(poName)) {
			return new PerformancePage();

		} else if ("fileMgrPage".equals(poName)) {
			return new FileMgrPage();

		} else if ("log4jPage".equals(poName)) {
			return new Log4jPage();

		} else if ("schduleConfigPage".equals(poName)) {
			// The schdule keys must be sent with exactly this spelling. "scheduleConfigPage"
			// matches nothing and reaches the fallback.
			return new SchduleConfigPage();

		} else if ("schduleAddPage".equals(poName)) {
			return new SchduleAddPage();

		} else if ("schduleModifyPage".equals(poName)) {
			return new SchduleModifyPage();

		} else if ("prStatistPage".equals(poName)) {
			// The class names use upper-case PR and BIZ prefixes, but the keys are lower case.
			return new PRStatistPage();

		} else if ("bizStatistPage".equals(poName)) {
			return new BIZStatistPage();

		} else if ("dbStatistPage".equals(poName)) {
			return new DBStatistPage();

		} else if ("dbRunTimePage".equals(poName)) {
			return new DbRunTimePage();

		} else if ("userPage".equals(poName)) {
			// This is user.presentation.UserPage, imported by simple name. The fallback builds a
			// different class with the same simple name.
			return new UserPage();

		} else if ("handlePage".equals(poName)) {
			// The handle keys map to handle presentation classes, and the register keys after them
			// map to register classes.
			return new HandlePage();

		} else if ("prHandleAddPage".equals(poName)) {
			return new PrHandleAddPage();
		} else if ("bizHandleAddPage".equals(poName)) {
			return new BizHandleAddPage();
		} else if ("registerPage".equals(poName)) {
			return new RegisterPage();

		} else if ("regAddPage".equals(poName)) {
			return new RegAddPage();

		} else if ("regModifyPage".equals(poName)) {
			return new RegModifyPage();

		} else if ("entitySearchPage".equals(poName)) {
			// The entity keys map to dbdict classes, and the four Maton keys after them map to
			// automation classes.
			return new EntitySearchPage();

		} else if ("entityDetailPage".equals(poName)) {
			return new EntityDetailPage();

		} else if ("prPackageMatonSearchPage".equals(poName)) {
			return new PrPackageMatonSearchPage();

		} else if ("prAutoMatonSearchPage".equals(poName)) {
			return new PrAutoMatonSearchPage();

		} else if ("bizPackageMatonSearchPage".equals(poName)) {
			return new BizPackageMatonSearchPage();

		} else if ("bizAutoMatonSearchPage".equals(poName)) {
			return new BizAutoMatonSearchPage();
		}

		else if ("licensePage".equals(poName)) {
			// The license keys start a new else-if after a closing brace, which still continues
			// the same chain.
			return new LicensePage();
		} else if ("licenseFilePage".equals(poName)) {
			return new LicenseFilePage();
		} else if ("licenseUploadPage".equals(poName)) {
			return new LicenseUploadPage();

		} else if ("dbinitPage".equals(poName)) {
			// Each of the four dbinit keys is matched as a whole string, not by prefix.
			return new DbinitPage();
		} else if ("dbinitConnectFailurePage".equals(poName)) {
			return new DbinitConnectFailurePage();
		} else if ("dbinitConfirmPage".equals(poName)) {
			return new DbinitConfirmPage();
		} else if ("dbinitResultPage".equals(poName)) {
			return new DbinitResultPage();

		} else if ("sysUserInfoPage".equals(poName)) {
			return new SysUserInfoPage();

		} else if ("tacticListPage".equals(poName)) {
			// Every key from tacticListPage to timeSecurityPage maps to a security presentation
			// class.
			return new TacticListPage();

		} else if ("addTacticPage".equals(poName)) {
			return new AddTacticPage();

		} else if ("addChoiceType".equals(poName)) {
			return new AddChoiceType();

		} else if ("addDatePage".equals(poName)) {
			return new AddDatePage();

		} else if ("addIPPage".equals(poName)) {
			return new AddIPPage();

		} else if ("addWeekPage".equals(poName)) {
			return new AddWeekPage();

		} else if ("listDetialTactic".equals(poName)) {
			// The key and the class share the spelling "Detial", so "listDetailTactic" would reach
			// the fallback.
			return new ListDetialTactic();

		} else if ("modifyDatePage".equals(poName)) {
			return new ModifyDatePage();

		} else if ("modifyIPPage".equals(poName)) {
			return new ModifyIPPage();

		} else if ("modifyWeekPage".equals(poName)) {
			return new ModifyWeekPage();

		} else if ("addLDatePage".equals(poName)) {
			// The L keys are separate keys and classes from addDatePage, addIPPage and
			// addWeekPage.
			return new AddLDatePage();

		} else if ("addLIPPage".equals(poName)) {
			return new AddLIPPage();

		} else if ("addLWeekPage".equals(poName)) {
			return new AddLWeekPage();

		} else if ("auditPage".equals(poName)) {
			return new AuditPage();

		} else if ("ipSecurityPage".equals(poName)) {
			return new IpSecurityPage();

		} else if ("timeSecurityPage".equals(poName)) {
			return new TimeSecurityPage();

		} else if ("StatisConf".equals(poName)) {
			// This is the one key that starts with a capital letter, and it does not follow its
			// class name. "statistConfPage" falls through to the fallback.
			return new StatistConfPage();

		} else {
			// Reached for null, empty or unknown names. The package must be written out because
			// the imported user.presentation.UserPage already holds the simple name. Callers
			// cannot tell this fallback from a real match.
			return new com.peldelia.tp.manager.pfw.example.user.presentation.UserPage();

		}
	}
}
