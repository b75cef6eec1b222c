/*
 * Lets a user view and edit the start and end time window, and the allow or deny type, of one date
 * item inside a named access tactic. The constructor builds a 13-field select form and registers
 * its dropdown lists. getAction and performAction route each request to one of three handlers.
 * performToCurrent splits the stored "year-month-day hour:minute:second" strings into form fields,
 * and performAddDate joins them back. The tactic and item are picked by StaticTactic's static
 * names and the user's selected app, and a failed save to the config file is undone in TacticBo
 * before moving to ListDetialTactic.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.core.config.tactic.DateBean;
import com.peldelia.tp.core.config.tactic.Tactic;
import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.security.business.CodeUtil;
import com.peldelia.tp.manager.security.business.StaticTactic;
import com.peldelia.tp.manager.security.business.TacticBo;
import com.peldelia.tp.manager.security.dataobject.DateDO;

import java.util.StringTokenizer;

public class ModifyDatePage extends PageObject {
	/**
	 * Default action: it reloads the stored window into the form and renders modifyDatePage.jsp,
	 * and getAction falls back to it for unknown action names.
	 */
	Action tocurrent = new Action("tocurrent");

	Action addDate;

	Action returnback;

	FormCpt dateForm;

	public ModifyDatePage() {
		super("modifyDatePage");
		tocurrent.setForward("modifyDatePage.jsp");

		addDate = new Action("addDate");
		addDate.setForward("listDetialTactic.jsp");
		returnback = new Action("return");
		returnback.setForward("listDetialTactic.jsp");

		dateForm = new FormCpt("dateForm", new DateDO());
		// The form offers only the return and addDate buttons, and both forward to
		// listDetialTactic.jsp.
		dateForm.setActionNames(new String[] { "return", "addDate" });
		setComponentNames(new String[] { "dateForm" });
		
		//没有帮助
		dateForm.setNeedHelp("start_year", false);
		dateForm.setNeedHelp("start_month", false);
		dateForm.setNeedHelp("start_day", false);
		dateForm.setNeedHelp("start_hour", false);
		dateForm.setNeedHelp("start_minute", false);
		dateForm.setNeedHelp("start_second", false);
		dateForm.setNeedHelp("end_year", false);
		dateForm.setNeedHelp("end_month", false);
		dateForm.setNeedHelp("end_day", false);
		dateForm.setNeedHelp("end_hour", false);
		dateForm.setNeedHelp("end_minute", false);
		dateForm.setNeedHelp("end_second", false);
		dateForm.setNeedHelp("type", false);
		
		//设置显示风格
		dateForm.setItemDisplayStyle("start_year", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("start_month", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("start_day", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("start_hour", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("start_minute", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("start_second", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("end_year", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("end_month", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("end_day", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("end_hour", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("end_minute", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("end_second", SysConstants.DST_SELECT);
		dateForm.setItemDisplayStyle("type", SysConstants.DST_SELECT);
				
		//设置下拉框内容
		String[] year = new String[100];
		String[] month = new String[13];
		String[] day = new String[32];
		String[] hour = new String[25];
		String[] second = new String[61];
		String[] minute = new String[61];
		String[] yearDisp = new String[100];
		String[] monthDisp = new String[13];
		String[] dayDisp = new String[32];
		String[] hourDisp = new String[25];
		String[] secondDisp = new String[61];
		String[] minuteDisp = new String[61];
		
		year[0] = "0000";
		month[0] = "00";
		day[0] = "00";
		hour[0] = "00";
		minute[0] = "00";
		second[0] = "00";
		
		yearDisp[0] = "不限制";
		monthDisp[0] = "不限制";
		dayDisp[0] = "不限制";
		hourDisp[0] = "不限制";
		minuteDisp[0] = "不限制";
		secondDisp[0]="不限制";
		
		// Years cover 2001 to 2099: i=1 gives "2001" and i=99 gives "2099", so 2000 itself is not
		// offered.
		for(int i=1; i<100; i++)
		{
			year[i] = String.valueOf(i+2000);
			yearDisp[i] =  String.valueOf(i+2000);
		}
		// Month and day values are unpadded, so March is "3", not "03".
		for(int i=1; i<=12; i++)
		{
			month[i] = String.valueOf(i);
			monthDisp[i] = String.valueOf(i);
		}
		for(int i=1; i<=31; i++)
		{
			day[i] = String.valueOf(i);
			dayDisp[i] = String.valueOf(i);
		}
		// Hours run 0 to 23, minutes and seconds 0 to 59. A real zero is "0"; "00" is only 不限制.
		for(int i=1; i<=24; i++)
		{
			hour[i]=String.valueOf(i - 1);
			hourDisp[i] = String.valueOf(i - 1);
		}
		for(int i=1; i<=60; i++)
		{
			minute[i] = String.valueOf(i - 1);
			second[i] = String.valueOf(i - 1);
			minuteDisp[i] = String.valueOf(i - 1);
			secondDisp[i] = String.valueOf(i - 1);
		}

		// 加入下拉列表的外部数据
		ConstantsCache.addFieldInfos("start_year", year, yearDisp);
		ConstantsCache.addFieldInfos("start_month", month,monthDisp);
		ConstantsCache.addFieldInfos("start_day", day,dayDisp);
		ConstantsCache.addFieldInfos("start_hour", hour,hourDisp);
		ConstantsCache.addFieldInfos("start_minute", minute,minuteDisp);
		ConstantsCache.addFieldInfos("start_second", second,secondDisp);
		ConstantsCache.addFieldInfos("end_year", year,yearDisp);
		ConstantsCache.addFieldInfos("end_month", month,monthDisp);
		ConstantsCache.addFieldInfos("end_day", day,dayDisp);
		ConstantsCache.addFieldInfos("end_hour", hour,hourDisp);
		ConstantsCache.addFieldInfos("end_minute", minute,minuteDisp);
		ConstantsCache.addFieldInfos("end_second", second,secondDisp);

		ConstantsCache.addFieldInfos("type", new String[] { "include",
				"exclude" }, new String[] { "允许", "拒绝" });
		
		//设置每一行显示的内容
		dateForm.setColumnPreRow(6);

		// 设置显示的详细内容
		dateForm
				.setStructure(new String[] { "start_year", "start_month",
						"start_day", "start_hour", "start_minute", "start_second", "end_year",
						"end_month", "end_day", "end_hour", "end_minute", "end_second",
						"type" });
	}

	/**
	 * Only dateForm is known here; null, empty or any other name gives null.
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		if (componentName.equals(dateForm.getName())) {
			return dateForm;
		}

		return null;

	}

	/**
	 * Null or empty names give null, while any other unmatched name falls back to tocurrent, so an
	 * unknown action reloads the page instead of failing.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		if (actionName.equals(addDate.getActionName())) {
			return addDate;
		}
		if (actionName.equals(returnback.getActionName())) {
			return returnback;
		}
		return tocurrent;
	}

	/**
	 * A null action counts as tocurrent; a name matching none of the three actions does nothing
	 * and sets no next page.
	 */
	public void performAction(Action action) throws Exception {
		if (action == null
				|| action.getActionName().equals(tocurrent.getActionName())) {
			performToCurrent();
			return;
		}
		if (action.getActionName().equals(addDate.getActionName())) {
			performAddDate();
			return;
		}
		if (action.getActionName().equals(returnback.getActionName())) {
			performReturnback();
			return;
		}
	}

	public void performReturnback() throws Exception {
		//返回时跳转到listDetialTactic页面
		ListDetialTactic nextPage = new ListDetialTactic();
		// The list page is built fresh with its own tocurrent action and the current user, so it
		// loads its data when shown.
		nextPage.setCurrentAction(nextPage.tocurrent);
		nextPage.setSysUser(getSysUser());
		setNextPage(nextPage);

		return;
	}

	//显示/修改策略时间
	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);

		TacticBo tacticBo = new TacticBo(getSysUser());
		String appId = getSysUser().getSelectedApp();
		String name = new String(StaticTactic.tacticName
				.getBytes("ISO8859-1"));
		Tactic tactic = tacticBo.getTacticByName(appId,
				name);
		
		DateBean dateBean = tactic.getDate(CodeUtil
				.ISO2GB(StaticTactic.itemName));
		String start = dateBean.getStart();
		String end = dateBean.getEnd();
		String type = dateBean.getType();
		// Stored start and end must be "date time" with one space, dashes in the date and colons
		// in the time. For example, "2005-3-7 14:0:30" splits into 2005, 3, 7, 14, 0 and 30; a
		// missing part makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(start, " ");
		String day = st.nextToken();
		String time = st.nextToken();
		st = new StringTokenizer(day, "-");
		String startYear = st.nextToken();
		String startMonth = st.nextToken();
		String startDay = st.nextToken();
		st = new StringTokenizer(time, ":");
		String startHour = st.nextToken();
		String startMinute = st.nextToken();
		String startSecond = st.nextToken();
		
		// End is parsed the same way, reusing the day and time variables.
		st = new StringTokenizer(end, " ");
		day = st.nextToken();
		time = st.nextToken();
		st = new StringTokenizer(day, "-");
		String endYear = st.nextToken();
		String endMonth = st.nextToken();
		String endDay = st.nextToken();
		st = new StringTokenizer(time, ":");
		String endHour = st.nextToken();
		String endMinute = st.nextToken();
		String endSecond = st.nextToken();

		dateForm.setField("start_year", startYear);
		dateForm.setField("start_day", startDay);
		dateForm.setField("start_month", startMonth);
		dateForm.setField("start_hour", startHour);
		dateForm.setField("start_minute", startMinute);
		dateForm.setField("start_second", startSecond);
		dateForm.setField("end_year", endYear);
		dateForm.setField("end_month", endMonth);
		dateForm.setField("end_day", endDay);
		dateForm.setField("end_hour", endHour);
		dateForm.setField("end_minute", endMinute);
		dateForm.setField("end_second", endSecond);
		dateForm.setField("type", type);
		dateForm.setField("name", StaticTactic.itemName);
	}
	
	//添加/修改策略时间
	public void performAddDate() throws Exception {
		//获取表单信息
		DateDO dateDO = (DateDO) dateForm.getDataObject();
		//设置策略时间信息
		DateBean dateBean = new DateBean();
		// This reverses the parsing in performToCurrent by joining the fields as "Y-M-D H:M:S".
		// For example, 2005, 3, 7, 14, 0, 30 gives "2005-3-7 14:0:30", and all-unlimited gives
		// "0000-00-00 00:00:00".
		String start = new StringBuffer().append(dateDO.getStartYear())
				.append("-").append(dateDO.getStartMonth()).append("-")
				.append(dateDO.getStartDay()).toString();
		start = new StringBuffer().append(start).append(" ").append(
				dateDO.getStartHour())
				.append(":").append(dateDO.getStartMinute()).append(":")
				.append(dateDO.getStartSecond()).toString();
		String end = new StringBuffer().append(dateDO.getEndYear()).append("-")
				.append(dateDO.getEndMonth()).append("-")
				.append(dateDO.getEndDay()).toString();
		end = new StringBuffer().append(end).append(" ").append(
				dateDO.getEndHour())
				.append(":").append(dateDO.getEndMinute()).append(":")
				.append(dateDO.getEndSecond()).toString();
		dateBean.setStart(start);
		dateBean.setEnd(end);
		// Date type is fixed to "date", while type carries the include or exclude choice from the
		// form.
		dateBean.setDateType("date");
		dateBean.setType(dateDO.getType());
		dateBean.setName(CodeUtil.ISO2GB(StaticTactic.itemName));

		TacticBo tacticBo = new TacticBo(getSysUser());
		String appID = getSysUser().getSelectedApp();
		// The old bean is read before addOrModifyTacticDate runs, so it still holds the previous
		// window if the save fails and has to be put back.
		Tactic tactic = tacticBo.getTacticByName(appID, CodeUtil
				.ISO2GB(StaticTactic.tacticName));
		//获取原有的时间信息
		DateBean oldDateBean = tactic.getDate(CodeUtil
				.ISO2GB(StaticTactic.itemName));
		//将新的时间策略信息，添加到策略
		tacticBo.addOrModifyTacticDate(appID, CodeUtil
				.ISO2GB(StaticTactic.tacticName),
				StaticTactic.tacticEanbled, dateBean);
		
		// Only the file save is guarded; an exception from getTacticByName or
		// addOrModifyTacticDate goes straight to the caller with nothing restored.
		try {
			//将新的策略信息保存到文件
			tacticBo.saveToConfigFile(appID);
		} catch (Exception e) {
			//如果保存异常，那么将策略信息在cache中恢复
			tacticBo.addOrModifyTacticDate(appID, CodeUtil
					.ISO2GB(StaticTactic.tacticName),
					StaticTactic.tacticEanbled, oldDateBean);//将策略时间恢复成原有时间策略
			
			//在为修改策略时间的页面显示错误信息
			setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");

			// The error text is set on both this page and the list page, and the user lands on the
			// list page with the old date reapplied.
			ListDetialTactic nextPage = new ListDetialTactic();
			nextPage.setCurrentAction(nextPage.tocurrent);
			nextPage.setSysUser(getSysUser());
			nextPage.setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");

			setNextPage(nextPage);

			return;
		}
		//如果没有异常，就转入到详细策略结果页面
		ListDetialTactic nextPage = new ListDetialTactic();
		nextPage.setCurrentAction(nextPage.tocurrent);
		nextPage.setSysUser(getSysUser());

		setNextPage(nextPage);
	}
}
