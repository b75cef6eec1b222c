/*
 * Serves a form for adding a weekday rule to the tactic named by StaticTactic.tacticName, within
 * the session user's selected application. The constructor sets up a form with seven unlabelled
 * day checkboxes and a type select, and registers their options in ConstantsCache. Requests are
 * routed by getAction, getComponent and performAction in the same way as the date and IP pages.
 * performAddWeek joins the checked day numbers into a DateBean of date type "week", adds it
 * through TacticBo and saves. If the save fails, it removes the bean and stays on this page.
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
import com.peldelia.tp.manager.security.dataobject.WeekDO;

/**
 * 响应请求增加泪周策略
 */
public class AddLWeekPage extends PageObject {

    /**
     * This is also what getAction returns for an unknown non-empty name, which performAction then
     * ignores.
     */
    Action tocurrent = new Action("tocurrent"); // 请求添加周策略页面的Action
    Action addWeek; // 添加周策略的按钮Action
    Action returnback; // 返回请求添加策略首页面的Action
    FormCpt weekForm; //专门用来添加Week的form表单

    /**
     * 构造函数
     */
    public AddLWeekPage() {
        super("addLWeekPage"); // 此页面name为"addLWeekPage"
        tocurrent.setForward("addLWeekPage.jsp"); // 请求添加周策略的Action对应的页面

        addWeek = new Action("addWeek"); // 增加周策略的Action
        // This is the forward on success; performAddWeek sets it to addLWeekPage.jsp when saving
        // fails.
        addWeek.setForward("listDetialTactic.jsp");

        returnback = new Action("return"); // 返回请求添加策略首页面的Action
        returnback.setForward("listDetialTactic.jsp"); // 返回添加策略首页

        weekForm = new FormCpt("weekForm", new WeekDO()); // 表单的创建
        weekForm.setActionNames(new String[] { "return", "addWeek" }); // 设置action的名字
        setComponentNames(new String[] { "weekForm" }); // 设置组件的名字
        weekForm.setItemDisplayStyle("type", SysConstants.DST_SELECT); //类型 下拉列表
        // Seven checkboxes stand for the days; each is given its day number as its only option
        // value below.
        weekForm.setItemDisplayStyle("one", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("two", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("three", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("four", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("five", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("six", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("seven", SysConstants.DST_CHECK_BOX);
        // The type select is given width 60, the only field on this page with an explicit size.
        weekForm.setFieldSize("type", 60);
        //去除帮助说明图标
        weekForm.setNeedHelp("one", false);
        weekForm.setNeedHelp("two", false);
        weekForm.setNeedHelp("three", false);
        weekForm.setNeedHelp("four", false);
        weekForm.setNeedHelp("five", false);
        weekForm.setNeedHelp("six", false);
        weekForm.setNeedHelp("seven", false);

        //填充缓存，以便在表单里面显示

        ConstantsCache.addFieldInfos("type", new String[] { "include", "exclude" }, new String[] { "允许", "拒绝" });
        // Each box has a single option whose value is "1" to "7" and whose label is empty, so the
        // box shows no text. performAddWeek calls equals on each day getter, so an unchecked day
        // must read as "" and not null.
        ConstantsCache.addFieldInfos("one", new String[] { "1" }, new String[] { "" });
        ConstantsCache.addFieldInfos("two", new String[] { "2" }, new String[] { "" });
        ConstantsCache.addFieldInfos("three", new String[] { "3" }, new String[] { "" });
        ConstantsCache.addFieldInfos("four", new String[] { "4" }, new String[] { "" });
        ConstantsCache.addFieldInfos("five", new String[] { "5" }, new String[] { "" });
        ConstantsCache.addFieldInfos("six", new String[] { "6" }, new String[] { "" });
        ConstantsCache.addFieldInfos("seven", new String[] { "7" }, new String[] { "" });

        // The order listed here puts the day boxes one to seven before the type select.
        weekForm.setStructure(new String[] { "one", "two", "three", "four", "five", "six", "seven", "type" });

    }

    /**
     * 得到当前的组件
     * 
     */
    public Component getComponent(String componentName) {
        if ((componentName != null && !"".equals(componentName))) {
            if (componentName.equals(weekForm.getName())) return weekForm;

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
            if (actionName.equals(addWeek.getActionName())) return addWeek;
            if (actionName.equals(returnback.getActionName())) return returnback;
            // performAction has no branch for tocurrent; only a null action reaches
            // performToCurrent.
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
        // A null action comes from a null or empty action name and shows the form.
        if (action == null) {
            performToCurrent();
            return;
        }

        if (action.getActionName().equals(addWeek.getActionName())) {
            performAddWeek();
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
        ListDetialTactic nextPage = new ListDetialTactic();
        nextPage.setCurrentAction(nextPage.tocurrent);
        nextPage.setSysUser(this.getSysUser());
        setNextPage(nextPage);
        return;

    }

    /**
     * 本方法用来进行对添加周策略页面的请求事件处理
     * 
     */
    public void performToCurrent() throws Exception {
        setCurrentAction(tocurrent);
    }

    /**
     * 添加周策略操作方法
     * 
     */
    public void performAddWeek() throws Exception {
        WeekDO weekDO = (WeekDO) weekForm.getDataObject();
        //将weekDO转换成DateBean
        DateBean dateBean = new DateBean();
        // Each checked day adds its value followed by a comma, in the order one to seven. For
        // example, checking one, three and five gives "1,3,5,", which the next step trims to
        // "1,3,5".
        String start = (weekDO.getOne().equals("") ? "" : weekDO.getOne() + ",") + (weekDO.getTwo().equals("") ? "" : weekDO.getTwo() + ",") + (weekDO.getThree().equals("") ? "" : weekDO.getThree() + ",") + (weekDO.getFour().equals("") ? "" : weekDO.getFour() + ",") + (weekDO.getFive().equals("") ? "" : weekDO.getFive() + ",") + (weekDO.getSix().equals("") ? "" : weekDO.getSix() + ",") + (weekDO.getSeven().equals("") ? "" : weekDO.getSeven() + ",");
        // The trailing comma is removed. When no day is checked, start stays "" and nothing is
        // trimmed.
        if (start.endsWith(","))
            start = start.substring(0, start.length() - 1);

        // Week rules carry the day list in start only, so end is always empty.
        String end = "";

        dateBean.setStart(start);
        dateBean.setEnd(end);
        // "week" tells these beans apart from the date page's "date" beans, which go through the
        // same addOrModifyTacticDate call.
        dateBean.setDateType("week");
        dateBean.setType(weekDO.getType());

        //为dateBean随机分配一个name 
        RandomStrg randomStrg = new RandomStrg();
        // The name is "Week" plus 10 random characters from a-z, A-Z and 0-9, and the rollback
        // below finds the bean by it.
        randomStrg.setCharset("a-zA-Z0-9");
        randomStrg.setLength(10);
        randomStrg.generateRandomObject();
        dateBean.setName("Week" + randomStrg.getRandom());

        TacticBo tacticBo = new TacticBo(this.getSysUser());
        String appID = this.getSysUser().getSelectedApp(); //得到当前的appID，使用session
        // The bean is added before the save, so a failed save has to remove it again.
        tacticBo.addOrModifyTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), StaticTactic.tacticEanbled,
                dateBean);

        try {
            tacticBo.saveToConfigFile(appID); //往配置文件中保存
        } catch (Exception e) {
            //删除对应的
            tacticBo.deleteTacticDate(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), dateBean.getName());
            this.setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
            // The form shows again with the error message instead of going to the list page.
            addWeek.setForward("addLWeekPage.jsp");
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
