/*
 * Adds a weekday restriction to the tactic being built. Seven checkbox fields each carry one day
 * number, and a select chooses include or exclude. performAddWeek joins the checked days into a
 * DateBean of type "week" with a random name and attaches it to the tactic named in StaticTactic.
 * It then writes the configuration file. If that write fails, the date is removed again, and the
 * tactic is deleted when it is left with no IPs and no dates. Success and "return" both lead to an
 * AddChoiceType page, with "date" and "week" preselected respectively.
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
import com.peldelia.tp.manager.security.dataobject.WeekDO;

public class AddWeekPage extends PageObject {
    /** 转向自己 */
    Action tocurrent = new Action("tocurrent");

    /** 增加星期限制 */
    Action addWeek;

    /** 返回 */
    Action returnback;

    /** 表单 */
    FormCpt weekForm;

    public AddWeekPage() {
        /** 构造器 */
        super("addWeekPage");
        tocurrent.setForward("addWeekPage.jsp");

        addWeek = new Action("addWeek");
        addWeek.setForward("addWeekPage.jsp");

        returnback = new Action("return");
        // "Return" forwards to the choice-type step that comes after the tactic name page.
        returnback.setForward("addTacticNameNext.jsp");

        weekForm = new FormCpt("weekForm",new WeekDO());
        weekForm.setActionNames(new String[]{"return","addWeek"});

        setComponentNames(new String[] { "weekForm" });
        weekForm.setItemDisplayStyle("type", SysConstants.DST_SELECT);
        // Each day is a checkbox, and setNeedHelp(false) below is applied to all seven.
        weekForm.setItemDisplayStyle("one", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("two", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("three", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("four", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("five", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("six", SysConstants.DST_CHECK_BOX);
        weekForm.setItemDisplayStyle("seven", SysConstants.DST_CHECK_BOX);
        weekForm.setFieldSize("type", 60);

        weekForm.setNeedHelp("one",false);
        weekForm.setNeedHelp("two",false);
        weekForm.setNeedHelp("three",false);
        weekForm.setNeedHelp("four",false);
        weekForm.setNeedHelp("five",false);
        weekForm.setNeedHelp("six",false);
        weekForm.setNeedHelp("seven",false);

        // Each day field has a single option whose value is its day number (1 to 7) with an empty
        // label; performAddWeek treats an empty field value as unchecked.
        ConstantsCache.addFieldInfos("type", new String[] { "include",
                "exclude" }, new String[] { "允许", "拒绝" });
        ConstantsCache.addFieldInfos("one", new String[] { "1" },
                new String[] { "" });
        ConstantsCache.addFieldInfos("two", new String[] { "2" },
                new String[] { "" });
        ConstantsCache.addFieldInfos("three", new String[] { "3" },
                new String[] { "" });
        ConstantsCache.addFieldInfos("four", new String[] { "4" },
                new String[] { "" });
        ConstantsCache.addFieldInfos("five", new String[] { "5" },
                new String[] { "" });
        ConstantsCache.addFieldInfos("six", new String[] { "6" },
                new String[] { "" });
        ConstantsCache.addFieldInfos("seven", new String[] { "7" },
                new String[] { "" });
        // The structure lists the seven days first and the include/exclude select last.
        weekForm.setStructure(new String[] { "one", "two", "three", "four",
                "five", "six", "seven", "type" });
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public Component getComponent(String componentName) {
        if (componentName == null || "".equals(componentName))
            return null;
        if (componentName.equals(weekForm.getName()))
            return weekForm;
        else
            return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
     */
    public Action getAction(String actionName) {
        if (actionName == null || "".equals(actionName))
            return null;
        if (actionName.equals(addWeek.getActionName())) {
            return addWeek;
        }
        if (actionName.equals(returnback.getActionName())) {
            return returnback;
        }
        return tocurrent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception {
        // 缺省action tocurrent
        if (action == null) {
            performToCurrent();
            return;
        }
        // 设置
        if (action.getActionName().equals(addWeek.getActionName())) {
            performAddWeek();
            return;
        }
        // 返回到选择策略页面
        if (action.getActionName().equals(returnback.getActionName())) {
            performReturnback();
            return;
        }
    }

    /**
     * 进入选择策略类型列表界面
     * 
     * @throws Exception
     */
    public void performReturnback() throws Exception {
        // Going back preselects "week" on the choice page, so the user returns with the week
        // option selected.
        AddChoiceType addChoiceType = new AddChoiceType();
        ChoiceTypeDO choiceTypeDO = new ChoiceTypeDO();
        choiceTypeDO.setType("week");
        addChoiceType.choiceTypeForm.setDataObject(choiceTypeDO);
        addChoiceType.setCurrentAction(addChoiceType.tocurrent);
        setNextPage(addChoiceType);
    }

    /**
     * 转向自己的实现方法
     * 
     * @throws Exception
     */
    public void performToCurrent() throws Exception {
        setCurrentAction(tocurrent);
    }

    /**
     * 增加星期策略
     * @throws Exception
     */
    public void performAddWeek() throws Exception {
        // The form's data object holds the submitted checkbox values and the include/exclude
        // choice.
        WeekDO weekDO = (WeekDO)weekForm.getDataObject();
        DateBean dateBean = new DateBean();
        
        // Each non-empty day is appended with a trailing comma. For example, with one="1",
        // three="3" and seven="7" the result is "1,3,7,", which is trimmed below to "1,3,7". With
        // no day checked, start stays "".
        String start = weekDO.getOne().equals("") ? "" : weekDO.getOne() + ",";
        start += weekDO.getTwo().equals("") ? "" : weekDO.getTwo() + ",";
        start += weekDO.getThree().equals("") ? "" : weekDO.getThree() + ",";
        start += weekDO.getFour().equals("") ? "" : weekDO.getFour() + ",";
        start += weekDO.getFive().equals("") ? "" : weekDO.getFive() + ",";
        start += weekDO.getSix().equals("") ? "" : weekDO.getSix() + ",";
        start += weekDO.getSeven().equals("") ? "" : weekDO.getSeven() + ",";
        // Removes only the single trailing comma left by the last appended day.
        if(start.endsWith(",")){
            start = start.substring(0,start.length()-1);
        }
        // For a week entry all selected days are carried in start, and end is left empty.
        String end = "";
        dateBean.setStart(start);
        dateBean.setEnd(end);
        dateBean.setDateType("week");
        dateBean.setType(weekDO.getType());
        // A 10-character alphanumeric suffix gives each weekly entry its own name, such as "Week"
        // followed by 10 letters or digits. The rollback below deletes the entry by this name.
        RandomStrg randomStrg = new RandomStrg();
        randomStrg.setCharset("a-zA-Z0-9");
        randomStrg.setLength(10);
        randomStrg.generateRandomObject();
        dateBean.setName("Week" + randomStrg.getRandom());
        
        
        TacticBo tacticBo = new TacticBo(getSysUser());
        String appID = getSysUser().getSelectedApp();
        // The date entry is attached to the tactic found by the converted static name. This
        // in-memory change is made before the file is written, so a failed write has to be undone
        // explicitly.
        tacticBo.addOrModifyTacticDate(appID,
                CodeUtil.ISO2GB(StaticTactic.tacticName),
                StaticTactic.tacticEanbled, dateBean);
        try {
            tacticBo.saveToConfigFile(appID);
        } catch (Exception e) {
            // Undo step: removes the entry just added, using the generated name.
            tacticBo.deleteTacticDate(appID,
                    CodeUtil.ISO2GB(StaticTactic.tacticName), dateBean
                            .getName());
            Tactic tactic = tacticBo.getTacticByName(appID,CodeUtil.ISO2GB(StaticTactic.tacticName));
            // If the tactic now holds no IPs and no dates, it is deleted as well, so the failed
            // save leaves no empty tactic in the configuration.
            if (tactic.getIPs().size() == 0 && tactic.getDates().size() == 0) {
                tacticBo.deleteTactic(appID,CodeUtil.ISO2GB(StaticTactic.tacticName));
            }
            setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
            // After reporting the failure, the method returns without setting a next page.
            return;
        }
        // On success the user returns to the choice page with "date" preselected, ready to add
        // another condition to the same tactic.
        AddChoiceType addChoiceType = new AddChoiceType();
        ChoiceTypeDO choiceTypeDO = new ChoiceTypeDO();
        //设置好默认选中项
        choiceTypeDO.setType("date");
        addChoiceType.choiceTypeForm.setDataObject(choiceTypeDO);
        addChoiceType.setCurrentAction(addChoiceType.tocurrent);
        setNextPage(addChoiceType);
        
    }
}
