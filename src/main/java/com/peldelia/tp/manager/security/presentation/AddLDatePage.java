/*
 * Serves a form for adding a date-range rule to the tactic named by StaticTactic.tacticName,
 * within the application the session user has selected. The constructor creates three actions and
 * one form, shows the twelve start/end date-time fields and the type field as select boxes, and
 * fills ConstantsCache with the option lists those selects draw on. getAction and getComponent
 * turn request names into these objects, and performAction sends each request to performToCurrent,
 * performAddDate or performReturnback. performAddDate turns the form's DateDO into a DateBean,
 * adds it through TacticBo and saves the configuration file. If the save fails, it removes the
 * bean again and stays on this page.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.core.config.tactic.DateBean;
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
import com.peldelia.tp.manager.security.dataobject.DateDO;

/**
 * 响应请求增加泪定时间策略
 */
public class AddLDatePage extends PageObject {

    /**
     * getAction also returns this action for any non-empty name that matches neither addDate nor
     * returnback.
     */
    Action tocurrent = new Action("tocurrent"); // 请求添加时间策略页面的Action


    Action addDate; // 添加时间策略的按钮Action


    Action returnback; // 返回请求添加策略首页面的Action


    FormCpt dateForm; //专门用来添加时间的form表单

    /**
     * 构造函数
     */
    public AddLDatePage() {
        super("addLDatePage"); // 此页面name为"addLDatePage"
        tocurrent.setForward("addLDatePage.jsp"); // 请求添加时间策略的Action对应的页面
        addDate = new Action("addDate"); // 增加时间策略的Action
        // This is the forward on success; performAddDate sets it to addLDatePage.jsp when saving
        // fails, and this instance keeps that value afterwards.
        addDate.setForward("listDetialTactic.jsp");
        returnback = new Action("return"); // 返回请求添加策略首页面的Action
        returnback.setForward("listDetialTactic.jsp"); // 返回添加策略首页

        dateForm = new FormCpt("dateForm", new DateDO()); // 表单的创建
        // These strings must equal the names given to the addDate and returnback Actions, because
        // getAction and performAction match actions by name only.
        dateForm.setActionNames(new String[] { "return", "addDate" }); // 设置action的名字
        setComponentNames(new String[] { "dateForm" }); // 设置组件的名字
        dateForm.setItemDisplayStyle("start_year", SysConstants.DST_SELECT); // 设置年月日时分秒按下拉box显示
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
        dateForm.setItemDisplayStyle("type", SysConstants.DST_SELECT); //类型 下拉列表
        //去除帮助说明图标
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

        //填充page缓存，以便在表单里面显示
        String[] year = new String[100];
        // Each value array has one extra slot at index 0 for the 不限制 entry. Months therefore need
        // 13 slots for 12 values, days 32, hours 25 for 0 to 23, and minutes and seconds 61 for 0
        // to 59.
        String[] month = new String[13];
        String[] day = new String[32];
        String[] hour = new String[25];
        String[] second = new String[61];
        String[] minute = new String[61];

        // Each Disp array runs parallel to its value array: the label at an index belongs to the
        // value at the same index. Every label equals its value except at index 0.
        String[] yearDisp = new String[100];
        String[] monthDisp = new String[13];
        String[] dayDisp = new String[32];
        String[] hourDisp = new String[25];
        String[] secondDisp = new String[61];
        String[] minuteDisp = new String[61];

        // These zero strings are the values behind 不限制. performAddDate copies whatever the DateDO
        // getters return straight into the start/end text, so an unlimited part appears there as
        // "0000" or "00".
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
        secondDisp[0] = "不限制";

        // Year i is 2000+i, so index 1 is "2001" and index 99 is "2099"; 2000 itself is not
        // offered. Months, days, hours, minutes and seconds are not zero-padded: 3 is "3",
        // not "03".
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

        // Hours run 0 to 23, minutes and seconds 0 to 59. A real zero is "0"; "00" is only the
        // 不限制 entry.
        for (int i = 1; i <= 24; i++) {
            // The value is shifted down by one, so index 1 holds "0" and index 24 holds "23".
            hour[i] = String.valueOf(i - 1);
            hourDisp[i] = String.valueOf(i - 1);
        }

        for (int i = 1; i <= 60; i++) {
            // The same shift applies here: index 1 is "0" and index 60 is "59".
            minute[i] = String.valueOf(i - 1);
            second[i] = String.valueOf(i - 1);
            minuteDisp[i] = String.valueOf(i - 1);
            secondDisp[i] = String.valueOf(i - 1);
        }

        // Options are registered by field name through a static call each time this page is
        // constructed. The start and end fields share the very same array objects.
        ConstantsCache.addFieldInfos("start_year", year, yearDisp);
        ConstantsCache.addFieldInfos("start_month", month, monthDisp);
        ConstantsCache.addFieldInfos("start_day", day, dayDisp);
        ConstantsCache.addFieldInfos("start_hour", hour, hourDisp);
        ConstantsCache.addFieldInfos("start_minute", minute, minuteDisp);
        ConstantsCache.addFieldInfos("start_second", second, secondDisp);
        ConstantsCache.addFieldInfos("end_year", year, yearDisp);
        ConstantsCache.addFieldInfos("end_month", month, monthDisp);
        ConstantsCache.addFieldInfos("end_day", day, dayDisp);
        ConstantsCache.addFieldInfos("end_hour", hour, hourDisp);
        ConstantsCache.addFieldInfos("end_minute", minute, minuteDisp);
        ConstantsCache.addFieldInfos("end_second", second, secondDisp);

        // The values include/exclude reach DateBean.setType unchanged through DateDO.getType. The
        // IP and week pages register the same "type" key with the same values.
        ConstantsCache.addFieldInfos("type", new String[] { "include", "exclude" }, new String[] { "允许", "拒绝" });
        // With the 13 fields listed below in this order, six per row puts the start fields on one
        // row, the end fields on the next and type alone on a third.
        dateForm.setColumnPreRow(6); // 设置form的格式为6列
        dateForm.setStructure(new String[] { "start_year", "start_month", "start_day", "start_hour", "start_minute",
                "start_second", "end_year", "end_month", "end_day", "end_hour", "end_minute", "end_second", "type" });
    }

    /**
     * 得到当前的组件
     * 
     */
    public Component getComponent(String componentName) {
        if ((componentName != null && !"".equals(componentName))) {
            // Only the form's own name matches; any other non-empty name gets null, the same as a
            // blank one.
            if (componentName.equals(dateForm.getName())) return dateForm;

            return null;
        } else {
            return null;
        }
    }

    /**
     * 得到当前的动作
     * 
     */
    public Action getAction(String actionName) {
        if ((actionName != null && !"".equals(actionName))) {
            if (actionName.equals(addDate.getActionName())) return addDate;
            if (actionName.equals(returnback.getActionName())) return returnback;
            // performAction has no branch for tocurrent, so an unknown name resolved here does
            // nothing there; only a null action reaches performToCurrent.
            return tocurrent;
        } else {
            return null;
        }
    }

    /**
     * 具体操作切面
     * @param action
     * @throws Exception
     */
    public void performAction(Action action) throws Exception {
        // A null action, which getAction returns for a null or empty name, means the page itself
        // was requested, so the form is shown.
        if (action == null) {
            performToCurrent();
            return;
        }

        // If the name matches neither branch, this method returns without setting a next page or a
        // current action.
        if (action.getActionName().equals(addDate.getActionName())) {
            performAddDate();
            return;
        }
        if (action.getActionName().equals(returnback.getActionName())) {
            performReturnback();
            return;
        }
    }

    /**
     * 返回策略详细列表页面
     * 
     */
    public void performReturnback() throws Exception {
        // A new list page is built and given its tocurrent action and this page's user, so it
        // opens in the same user's context.
        ListDetialTactic nextPage = new ListDetialTactic();
        nextPage.setCurrentAction(nextPage.tocurrent);
        nextPage.setSysUser(this.getSysUser());
        setNextPage(nextPage);
        return;

    }

    /**
     * 本方法用来进行对添加事件策略页面的请求事件处理
     * 
     */
    public void performToCurrent() throws Exception {
        // Only the current action is set; its forward, addLDatePage.jsp, redisplays this form.
        setCurrentAction(tocurrent);
    }

    /**
     * 添加时间策略操作方法
     * 
     */
    public void performAddDate() throws Exception {
        DateDO dateDO = (DateDO) dateForm.getDataObject();
        //将DateDO转换成DateBean
        DateBean dateBean = new DateBean();
        // The text has the form year-month-day hour:minute:second. Parts are not zero-padded, so a
        // single-digit month, day, hour, minute or second stays one character.
        String start = dateDO.getStartYear() + "-" + dateDO.getStartMonth() + "-" + dateDO.getStartDay();
        start = start + " " + dateDO.getStartHour() + ":" + dateDO.getStartMinute() + ":" + dateDO.getStartSecond();
        String end = dateDO.getEndYear() + "-" + dateDO.getEndMonth() + "-" + dateDO.getEndDay();
        end = end + " " + dateDO.getEndHour() + ":" + dateDO.getEndMinute() + ":" + dateDO.getEndSecond();

        dateBean.setStart(start);
        dateBean.setEnd(end);
        // "date" sets these beans apart from the week page's "week" beans; both kinds are stored
        // through addOrModifyTacticDate.
        dateBean.setDateType("date");
        dateBean.setType(dateDO.getType());
        //为dateBean随机分配一个name 
        RandomStrg randomStrg = new RandomStrg();
        // Charset and length must be set before generateRandomObject, and getRandom is read
        // afterwards. The name is "Date" plus 10 characters from a-z, A-Z and 0-9, and the
        // rollback below finds the bean by it.
        randomStrg.setCharset("a-zA-Z0-9");
        randomStrg.setLength(10);
        randomStrg.generateRandomObject();
        dateBean.setName("Date" + randomStrg.getRandom());

        TacticBo tacticBo = new TacticBo(this.getSysUser());
        // The same appID is used for the add, the save and the rollback, so all three act on one
        // application's configuration.
        String appID = this.getSysUser().getSelectedApp(); //得到当前的appID，使用session
        // The add changes TacticBo's data before anything is written. The tactic name goes through
        // the same ISO2GB conversion in deleteTacticDate, so the rollback targets the same tactic.
        tacticBo.addOrModifyTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), StaticTactic.tacticEanbled,
                dateBean);

        try {
            // The save runs only after the add. If it throws, the catch below removes the bean
            // just added, using its generated name.
            tacticBo.saveToConfigFile(appID); //往配置文件中保存
        } catch (Exception e) {
            //删除对应的
            tacticBo.deleteTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), dateBean.getName());
            this.setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
            addDate.setForward("addLDatePage.jsp");
            // Setting this page as the next page, with the forward changed above, shows the form
            // again with the error message.
            setNextPage(this);
            return;
        }

        // On success the next page is the same list page that performReturnback opens.
        ListDetialTactic nextPage = new ListDetialTactic();
        nextPage.setCurrentAction(nextPage.tocurrent);
        nextPage.setSysUser(this.getSysUser());
        setNextPage(nextPage);
        return;
    }

}
