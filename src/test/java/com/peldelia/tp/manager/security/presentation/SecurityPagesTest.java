package com.peldelia.tp.manager.security.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelia.tp.StartUpFixture;
import com.peldelia.tp.WebAppFixture;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.TacticConfigManager;
import com.peldelia.tp.manager.ConsoleFixture;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console's security views: the access tactics of tactic.xml (list, the steps that add one, its details and
 * their items) and the audit switch of the user access log, on the running program.
 */
public class SecurityPagesTest {

	private static File home;
	private static WebAppFixture console;

	@BeforeClass
	public static void startUp() throws Exception {
		home = StartUpFixture.startUpTo("com.peldelia.tp.core.bizservice.BizServiceStartUp");
		console = ConsoleFixture.login();
	}

	private static String post(String form) throws Exception {
		return console.post("EventDispatcher", form);
	}

	private static String tacticFile() throws Exception {
		return new String(Files.readAllBytes(new File(home, "config/tactic.xml").toPath()), "UTF-8");
	}

	/** The key of the first row of a list of the page (the hidden field that its selection posts). */
	private static String key(String page, String list) {
		Matcher m = Pattern.compile("name=\"__LIST_" + list + "\\.name\" value=\"(\\w+)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	/** What the selects of the page post as a browser shows them: each with its chosen option, or its first. */
	private static String selects(String page) {
		StringBuilder form = new StringBuilder();
		Matcher select = Pattern.compile("<select[^>]*name=\"([^\"]+)\">(.*?)</select>", Pattern.DOTALL).matcher(page);
		while (select.find()) {
			Matcher option = Pattern.compile("<option selected=\"selected\" value=\"([^\"]*)\"").matcher(select.group(2));
			Matcher first = Pattern.compile("<option value=\"([^\"]*)\"").matcher(select.group(2));
			form.append('&').append(select.group(1)).append('=').append(option.find() ? option.group(1) : first.find() ? first.group(1) : "");
		}
		return form.toString();
	}

	/** Names a new tactic and chooses how it limits access: the first steps of the add pages; returns the limit page. */
	private static String add(String tactic, String enabled, String type) throws Exception {
		assertTrue(post("__PAGE=tacticListPage&__CURRENT_ACTION=addTactic").contains("__FORM_addTacticNameForm.tacticName"));
		String page = post("__PAGE=addTacticPage&__CURRENT_ACTION=addTacticNameNext&__FORM_addTacticNameForm.tacticName=" + tactic
				+ "&__FORM_addTacticNameForm.tacticEnabled=" + enabled);
		assertTrue(page, page.contains("__FORM_choiceTypeForm.type"));
		return post("__PAGE=addChoiceType&__CURRENT_ACTION=addChoiceTypeNext&__FORM_choiceTypeForm.type=" + type);
	}

	private static void delete(String tactic) throws Exception {
		post("__PAGE=tacticListPage&__CURRENT_ACTION=deleteTactic&__LIST_tacticsList.tacticName=" + tactic);
	}

	@Test
	public void tacticAddedByIpIsListedAndRefusesTheClient() throws Exception {
		try {
			assertTrue(add("refuseLocal", "true", "ip").contains("__FORM_iPForm.start"));
			String page = post("__PAGE=addIPPage&__CURRENT_ACTION=addIP&__FORM_iPForm.start=127.0.0.1&__FORM_iPForm.type=exclude");
			assertTrue(page, page.contains("__FORM_choiceTypeForm.type"));
			page = console.get("EventDispatcher?__PAGE=tacticListPage");
			assertTrue(page, page.contains("refuseLocal") && page.contains("有效"));
			assertTrue(tacticFile().contains("refuseLocal"));
			page = new WebAppFixture().get("sample.pr_automata.net.do?total=50");
			assertTrue(page, page.contains("00100_view") && page.contains("127.0.0.1"));
		} finally {
			delete("refuseLocal");
		}
		assertFalse(console.get("EventDispatcher?__PAGE=tacticListPage").contains("refuseLocal"));
		assertFalse(tacticFile().contains("refuseLocal"));
		assertTrue(new WebAppFixture().get("sample.pr_automata.net.do?total=50").contains("net: 45.0"));
	}

	@Test
	public void nameOfATacticThatExistsIsRefused() throws Exception {
		String page = post("__PAGE=addTacticPage&__CURRENT_ACTION=addTacticNameNext&__FORM_addTacticNameForm.tacticName=sample"
				+ "&__FORM_addTacticNameForm.tacticEnabled=true");
		assertTrue(page, page.contains("策略名称不能重复") && page.contains("__FORM_addTacticNameForm.tacticName\" value=\"\""));
	}

	@Test
	public void detailsOfATacticAddModifyAndDeleteItsItems() throws Exception {
		String app = EOSAppConfiguration.getDefaultAppID();
		try {
			assertTrue(add("office", "false", "date").contains("__FORM_dateForm.start_year"));
			post("__PAGE=addDatePage&__CURRENT_ACTION=addDate&__FORM_dateForm.start_year=0000&__FORM_dateForm.start_month=00"
					+ "&__FORM_dateForm.start_day=00&__FORM_dateForm.start_hour=8&__FORM_dateForm.start_minute=00&__FORM_dateForm.start_second=00"
					+ "&__FORM_dateForm.end_year=0000&__FORM_dateForm.end_month=00&__FORM_dateForm.end_day=00&__FORM_dateForm.end_hour=18"
					+ "&__FORM_dateForm.end_minute=30&__FORM_dateForm.end_second=00&__FORM_dateForm.type=include");
			String page = post("__PAGE=tacticListPage&__CURRENT_ACTION=listDetialTactic&__LIST_tacticsList.tacticName=office");
			assertTrue(page, page.contains("0000-00-00 8:00:00") && page.contains("0000-00-00 18:30:00"));

			assertTrue(post("__PAGE=listDetialTactic&__CURRENT_ACTION=addWeek").contains("__FORM_weekForm.one"));
			page = post("__PAGE=addLWeekPage&__CURRENT_ACTION=addWeek&__FORM_weekForm.one=1&__FORM_weekForm.three=3"
					+ "&__FORM_weekForm.type=include");
			assertTrue(page, page.contains("周1,3"));
			assertTrue(post("__PAGE=listDetialTactic&__CURRENT_ACTION=addIP").contains("__FORM_iPForm.start"));
			page = post("__PAGE=addLIPPage&__CURRENT_ACTION=addIP&__FORM_iPForm.start=127.0.0.21&__FORM_iPForm.end=127.0.0.29"
					+ "&__FORM_iPForm.type=exclude");
			assertTrue(page, page.contains("127.0.0.29") && page.contains("拒绝"));

			String date = key(page, "dateList"), ip = key(page, "ipList"), week = key(page, "weekList");
			page = post("__PAGE=listDetialTactic&__CURRENT_ACTION=modifyDate&__LIST_dateList.name=" + date);
			assertTrue(page, page.contains("<option selected=\"selected\" value=\"18\">"));
			post("__PAGE=modifyDatePage&__CURRENT_ACTION=addDate"
					+ selects(page).replace("start_hour=8&", "start_hour=9&").replace("end_hour=18&", "end_hour=17&"));
			page = post("__PAGE=listDetialTactic&__CURRENT_ACTION=modifyIP&__LIST_ipList.name=" + ip);
			assertTrue(page, page.contains("value=\"127.0.0.21\""));
			post("__PAGE=modifyIPPage&__CURRENT_ACTION=addIP&__FORM_iPForm.start=127.0.0.22&__FORM_iPForm.end=127.0.0.29&__FORM_iPForm.type=exclude");
			page = post("__PAGE=listDetialTactic&__CURRENT_ACTION=modifyWeek&__LIST_weekList.name=" + week);
			assertTrue(page, page.contains("checked \" name=\"__FORM_weekForm.three\""));
			page = post("__PAGE=modifyWeekPage&__CURRENT_ACTION=addWeek&__FORM_weekForm.five=5&__FORM_weekForm.type=exclude");
			assertTrue(page, page.contains("0000-00-00 9:00:00") && page.contains("127.0.0.22") && page.contains("周5"));
			assertTrue(tacticFile().contains("<Start>0000-00-00 9:00:00</Start>"));
			assertTrue(post("__PAGE=listDetialTactic&__CURRENT_ACTION=modifyDate&__LIST_dateList.name=" + date)
					.contains("<option selected=\"selected\" value=\"17\">"));

			post("__PAGE=listDetialTactic&__CURRENT_ACTION=deleteDate&__LIST_dateList.name=" + date);
			post("__PAGE=listDetialTactic&__CURRENT_ACTION=deleteIP&__LIST_ipList.name=" + ip);
			page = post("__PAGE=listDetialTactic&__CURRENT_ACTION=deleteWeek&__LIST_weekList.name=" + week);
			assertFalse(page, page.contains(date) || page.contains(ip) || page.contains(week));
			assertFalse(tacticFile().contains(week));
			post("__PAGE=listDetialTactic&__CURRENT_ACTION=apply&__FORM_tacticForm.tacticEnabled=true");
			assertTrue(TacticConfigManager.getTacticByName(app, "office").isEnable());
			page = post("__PAGE=listDetialTactic&__CURRENT_ACTION=return");
			assertTrue(page, page.contains("office"));
		} finally {
			TacticConfigManager.enableTactic(app, "office", false);
			delete("office");
		}
	}

	@Test
	public void pagesWhoseActionsOnlyShowThemAgainKeepTheirForms() throws Exception {
		assertTrue(post("__PAGE=ipSecurityPage&__CURRENT_ACTION=add").contains("__FORM_ipForm.start"));
		assertTrue(post("__PAGE=timeSecurityPage&__CURRENT_ACTION=delete").contains("__FORM_timeForm.start_time"));
		assertTrue(post("__PAGE=auditPage&__CURRENT_ACTION=next").contains("__FORM_auditForm.open_access_log"));
		assertTrue(post("__PAGE=addChoiceType&__CURRENT_ACTION=addChoiceTypeNext&__FORM_choiceTypeForm.type=week").contains("__FORM_weekForm.one"));
		String page = post("__PAGE=tacticListPage&__CURRENT_ACTION=modifyTactic&__LIST_tacticsList.tacticName=sample");
		assertTrue(page, page.contains("name=\"__LIST_tacticsList.tacticName\" value=\"sample\""));
	}

	@Test
	public void auditSwitchesTheUserAccessLogOfTheApp() throws Exception {
		File config = new File(home, "config/eosconfig.xml");
		assertTrue(console.get("EventDispatcher?__PAGE=auditPage").contains("checked"));
		try {
			String page = post("__PAGE=auditPage&__CURRENT_ACTION=save");
			assertTrue(page, page.contains("关闭业务日志成功"));
			assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("\"userAccessLogEnabled\">false<"));
			assertFalse(console.get("EventDispatcher?__PAGE=auditPage").contains("checked"));
		} finally {
			String page = post("__PAGE=auditPage&__CURRENT_ACTION=save&__FORM_auditForm.open_access_log=true");
			assertTrue(page, page.contains("开启业务日志成功"));
		}
		assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("\"userAccessLogEnabled\">true<"));
	}
}
