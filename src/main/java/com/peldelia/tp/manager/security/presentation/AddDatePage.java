/*
 * Collects a date-range rule (start and end timestamps plus allow or deny) and attaches it to the
 * tactic whose name and enabled flag are held in the static fields of StaticTactic. The
 * constructor fills twelve drop-downs from option arrays it generates. On submit, performAddDate
 * turns the fields into a DateBean, adds it through TacticBo and saves the application's config
 * file; a failed save undoes the addition. Both the success path and the return action rebuild
 * AddChoiceType with the date option preselected.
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
import com.peldelia.tp.manager.security.business.RandomStrg;
import com.peldelia.tp.manager.security.business.StaticTactic;
import com.peldelia.tp.manager.security.business.TacticBo;
import com.peldelia.tp.manager.security.dataobject.ChoiceTypeDO;
import com.peldelia.tp.manager.security.dataobject.DateDO;

public class AddDatePage extends PageObject {
	/**
	 * Initialised at its declaration rather than in the constructor, so the constructor only needs
	 * to set its forward.
	 */
	Action tocurrent = new Action("tocurrent");
	Action addDate;
	Action returnback;
	FormCpt dateForm;

	public AddDatePage() {
		super("addDatePage");
		tocurrent.setForward("addDatePage.jsp");
		addDate = new Action("addDate");
		addDate.setForward("addDatePage.jsp");
		returnback = new Action("return");
		returnback.setForward("addTacticNameNext.jsp");
		dateForm = new FormCpt("dateForm", new DateDO());
		dateForm.setActionNames(new String[] { "return", "addDate" });
		this.setComponentNames(new String[] { "dateForm" });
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
		// The allow or deny choice is shown as a select here, with its options registered further
		// down.
		dateForm.setItemDisplayStyle("type", SysConstants.DST_SELECT);
		dateForm.setNeedHelp("start_year", false);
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

		// Each array is one slot longer than its real range, because index 0 holds the
		// unrestricted entry and the real values begin at index 1.
		String year[] = new String[100];
		String month[] = new String[13];
		String day[] = new String[32];
		String hour[] = new String[25];
		String second[] = new String[61];
		String minute[] = new String[61];
		String yearDisp[] = new String[100];
		String monthDisp[] = new String[13];
		String dayDisp[] = new String[32];
		String hourDisp[] = new String[25];
		String secondDisp[] = new String[61];
		String minuteDisp[] = new String[61];
		// The sentinel values are zero-filled strings, while every generated value below is
		// unpadded, such as "5" rather than "05".
		year[0] = "0000";
		month[0]="00";
		day[0]="00";
		hour[0]="00";
		second[0]="00";
		minute[0]="00";
		yearDisp[0]="不限制";
		monthDisp[0]="不限制";
		dayDisp[0]="不限制";
		hourDisp[0]="不限制";
		secondDisp[0]="不限制";
		minuteDisp[0]="不限制";
		// Index i maps to year 2000+i, so the list runs from 2001 to 2099; i=1 gives "2001".
		for (int i = 1; i < 100; i++) {
			year[i] = String.valueOf(i + 2000);
			yearDisp[i] = String.valueOf(i + 2000);
		}
		
		for (int i = 1; i <= 12; i++) {
			month[i] = String.valueOf(i);
			monthDisp[i] = String.valueOf(i);
		}
		for (int i = 1; i <= 31; i++) {
			day[i] = String.valueOf(i);
			dayDisp[i] = String.valueOf(i);
		}
		// The values are shifted down by one, so indexes 1 to 24 give hours 0 to 23, and the
		// sentinel "00" and a real "0" both end up in the list.
		for (int i = 1; i <=24; i++) {
			hour[i] = String.valueOf(i - 1);
			hourDisp[i] = String.valueOf(i - 1);
		}
		// Minutes and seconds share one loop and the same shift, covering 0 to 59.
		for (int i = 1; i <=60; i++) {
			second[i] = String.valueOf(i - 1);
			minute[i] = String.valueOf(i - 1);
			secondDisp[i] = String.valueOf(i - 1);
			minuteDisp[i] = String.valueOf(i - 1);
		}
		ConstantsCache.addFieldInfos("start_year", year, yearDisp);
		ConstantsCache.addFieldInfos("start_month", month, monthDisp);
		ConstantsCache.addFieldInfos("start_day", day, dayDisp);
		ConstantsCache.addFieldInfos("start_hour", hour, hourDisp);
		ConstantsCache.addFieldInfos("start_minute", minute, minuteDisp);
		ConstantsCache.addFieldInfos("start_second", second, secondDisp);

		// The end fields reuse the very same arrays as the start fields, so both sides offer
		// identical choices.
		ConstantsCache.addFieldInfos("end_year", year, yearDisp);
		ConstantsCache.addFieldInfos("end_month", month, monthDisp);
		ConstantsCache.addFieldInfos("end_day", day, dayDisp);
		ConstantsCache.addFieldInfos("end_hour", hour, hourDisp);
		ConstantsCache.addFieldInfos("end_minute", minute, minuteDisp);
		ConstantsCache.addFieldInfos("end_second", second, secondDisp);

		ConstantsCache.addFieldInfos("type", new String[] { "include",
				"exclude" }, new String[] { "允许", "拒绝" });
		// With six columns per row, the six start fields fill the first row, the six end fields
		// the second, and type sits alone on a third.
		dateForm.setColumnPreRow(6);
		dateForm.setStructure(new String[] { "start_year", "start_month",
				"start_day", "start_hour", "start_minute", "start_second",
				"end_year", "end_month", "end_day", "end_hour", "end_minute",
				"end_second", "type" });
	}

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		if (componentName.equals(dateForm.getName()))
			return dateForm;
		return null;
	}

	/**
	 * Any unrecognised non-empty name falls back to tocurrent, which redisplays this page.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		if (actionName.equals(addDate.getActionName()))
			return addDate;
		if (actionName.equals(returnback.getActionName()))
			return returnback;
		return tocurrent;
	}

	public void performAction(Action action) throws Exception {
		if (action == null) {
			performToCurrent();
			return;
		}
		if (action.getActionName().equals(addDate.getActionName())) {
			this.performAddDate();
			return;
		}
		if (action.getActionName().equals(returnback.getActionName())) {
			this.performReturnback();
			return;
		}
	}

	/**
	 * Presets the choice form to "date" so that the radio shows the kind the user came from.
	 */
	public void performReturnback() throws Exception {
		AddChoiceType addChoiceType = new AddChoiceType();
		ChoiceTypeDO choiceTypeDO = new ChoiceTypeDO();
		choiceTypeDO.setType("date");
		addChoiceType.choiceTypeForm.setDataObject(choiceTypeDO);
		addChoiceType.setCurrentAction(addChoiceType.tocurrent);
		this.setNextPage(addChoiceType);
	}

	public void performToCurrent() throws Exception {
		this.setCurrentAction(tocurrent);
	}

	public void performAddDate() throws Exception {
		DateDO dateDO = (DateDO) dateForm.getDataObject();
		DateBean dateBean = new DateBean();
		// The date parts are joined as year-month-day hour:minute:second; for example, 2010, 3, 5,
		// 0, 7, 9 gives "2010-3-5 0:7:9".
		String start = "" + dateDO.getStartYear() + "-" + dateDO.getStartMonth()
				+ "-" + dateDO.getStartDay();
		start = start + " " + dateDO.getStartHour() + ":"
				+ dateDO.getStartMinute() + ":" + dateDO.getStartSecond();
		String end = "" + dateDO.getEndYear() + "-" + dateDO.getEndMonth()
				+ "-" + dateDO.getEndDay();
		end = end + " " + dateDO.getEndHour() + ":" + dateDO.getEndMinute()
				+ ":" + dateDO.getEndSecond();
		dateBean.setStart(start);
		dateBean.setEnd(end);
		// The date type is fixed to "date", while type carries the form's include or exclude
		// value.
		dateBean.setDateType("date");
		dateBean.setType(dateDO.getType());
		// The rule gets a name of "Date" followed by 10 random alphanumeric characters, which is
		// later used to find and delete this exact entry.
		RandomStrg r = new RandomStrg();
		r.setCharset("a-zA-Z0-9");
		r.setLength(10);
		r.generateRandomObject();
		dateBean.setName("Date" + r.getRandom());
		TacticBo tacticBo=new TacticBo(this.getSysUser());
		String appID=this.getSysUser().getSelectedApp();
		// The rule is changed in memory first and written to disk only afterwards, so a failed
		// write leaves an in-memory change that the catch block has to reverse.
		tacticBo.addOrModifyTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName),
				StaticTactic.tacticEanbled, dateBean);
		try {
			tacticBo.saveToConfigFile(appID);
		} catch (Exception e) {
			// Undoes the addition by removing the entry under the random name it was just given.
			tacticBo.deleteTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), dateBean
					.getName());
			Tactic t=tacticBo.getTacticByName(appID, CodeUtil.ISO2GB(StaticTactic.tacticName));
			// If the tactic now holds no IP rules and no date rules, it is deleted as well, so a
			// tactic created only for this entry does not remain empty.
			if(t.getIPs().size()==0&&t.getDates().size()==0)
				tacticBo.deleteTactic(appID, CodeUtil.ISO2GB(StaticTactic.tacticName));
			this.setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
			// Returning here leaves no next page set, so the user stays on this page with the
			// error message.
			return;
		}
		// On success the user goes back to the choice page with the date option preselected, ready
		// to add another rule.
		AddChoiceType addChoiceType = new AddChoiceType();
		ChoiceTypeDO choiceTypeDO = new ChoiceTypeDO();
		choiceTypeDO.setType("date");
		addChoiceType.choiceTypeForm.setDataObject(choiceTypeDO);
		addChoiceType.setCurrentAction(addChoiceType.tocurrent);
		this.setNextPage(addChoiceType);
	}
}
