/*
 * Drives the first step of creating a tactic: a form collects the tactic name and its enabled
 * flag, and the framework resolves submitted action names through getAction before passing them to
 * performAction. On "next", the name is checked against existing tactics of the user's selected
 * application. A duplicate keeps the user on this page with the name cleared. Otherwise the name
 * and flag are stored in static StaticTactic fields, which later steps of the wizard read, and
 * control passes to an AddChoiceType page with "date" preselected. "Return" goes back to a fresh
 * TacticListPage.
 */
package com.peldelia.tp.manager.security.presentation;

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
import com.peldelia.tp.manager.security.dataobject.ChoiceTypeDO;
import com.peldelia.tp.manager.security.dataobject.TacticDO;

/**
 * 增加策略界面
 */
public class AddTacticPage extends PageObject {
    /**转向自己*/
    Action tocurrent = new Action("tocurrent");
    /**增加策略*/
    Action addTacticNameNext;
    /**返回*/
    Action returnback;
    
    /**策略名称*/
    FormCpt addTacticNameForm;
    
    /**
     * The form's action names "return" and "addTacticNameNext" must equal the names given to
     * returnback and addTacticNameNext, because getAction and performAction match actions only by
     * name.
     */
    public AddTacticPage() {
        super("addTacticPage");
        tocurrent.setForward("addTactic.jsp");
        addTacticNameNext = new Action("addTacticNameNext");
        addTacticNameNext.setForward("addTacticNameNext.jsp");
        returnback = new Action("return");
        returnback.setForward("tacticListPage.jsp");
        addTacticNameForm = new FormCpt("addTacticNameForm", new TacticDO());
        addTacticNameForm.setActionNames(new String[] { "return", "addTacticNameNext" });
        setComponentNames(new String[] { "addTacticNameForm" });
        addTacticNameForm.setItemDisplayStyle("tacticEnabled", SysConstants.DST_SELECT);
        // Registers the select options for tacticEnabled in the shared ConstantsCache: the stored
        // values "true" and "false" are shown as the two labels.
        ConstantsCache.addFieldInfos("tacticEnabled",new String[]{"true","false"},new String[]{"有效","失效"});
    }

    /* (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
     */
    public Component getComponent(String componentName) {
        // A null or empty name resolves to null; only the single form can be looked up.
        if (componentName == null || "".equals(componentName))
            return null;
        if (componentName.equals(addTacticNameForm.getName()))
            return addTacticNameForm;
        else
            return null;
    }

    /* (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
     */
    public Action getAction(String actionName) {
        // Any non-empty name other than the two buttons falls back to tocurrent, so an unknown
        // name re-renders addTactic.jsp instead of returning null.
        if (actionName == null || "".equals(actionName))
            return null;
        if (actionName.equals(addTacticNameNext.getActionName()))
            return addTacticNameNext;
        if (actionName.equals(returnback.getActionName()))
            return returnback;
        return tocurrent;
    }

    /* (non-Javadoc)
     * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com.peldelia.tp.manager.pfw.presentation.Action)
     */
    public void performAction(Action action) throws Exception {
        // 缺省action tocurrent
        if (action == null) {
            performToCurrent();
            return;
        }
        // 设置
        if (action.getActionName().equals(addTacticNameNext.getActionName())) {
            performAddTacticNameNext();
            return;
        }
        // 返回到策略名称列表
        if (action.getActionName().equals(returnback.getActionName())) {
            performReturnback();
            return;
        }
    }
    
    /**
     * 返回策略列表界面
     * @throws Exception
     */
    public void performReturnback()throws Exception{
        // A new list page is built and given its own tocurrent as current action, so it renders
        // its default view when set as the next page.
        TacticListPage tacticListPage = new TacticListPage();
        tacticListPage.setCurrentAction(tacticListPage.tocurrent);
        setNextPage(tacticListPage);
    }

    /**
     * 转向自己的实现方法
     * @throws Exception
     */
    public void performToCurrent() throws Exception {
        setCurrentAction(tocurrent);
    }

    /**
     * 增加策略名称
     * @throws Exception
     */
    public void performAddTacticNameNext() throws Exception {
        //点击下一步 保存策略名称后进入选择策略类型页面
        AddChoiceType addChoiceType = new AddChoiceType();
        // The data object holds the values submitted in the name form.
        TacticDO doo = (TacticDO)addTacticNameForm.getDataObject();
        String tacName = doo.getTacticName();
        TacticBo tacticBo = new TacticBo(getSysUser());
        String appID = getSysUser().getSelectedApp();
        // The submitted name is converted with CodeUtil.ISO2GB before the lookup, so it is
        // compared in the same form that later steps use when they write the tactic.
        Tactic tactic = tacticBo.getTacticByName(appID,
                CodeUtil.ISO2GB(tacName));
        // A non-null result means a tactic with this name already exists in the selected
        // application.
        if (tactic != null) {
            // On a duplicate, the next action's forward is pointed back at addTactic.jsp, the name
            // field is cleared and this page stays current, so the user re-enters a name.
            addTacticNameNext.setForward("addTactic.jsp");
            setExceptionInfo("策略名称不能重复，请重新填写!!");
            doo.setTacticName("");
            setNextPage(this);
            return;
        }
        // The unconverted name and the enabled flag go into static fields. They are held once per
        // class, not per page, and AddWeekPage reads them when it saves.
        StaticTactic.tacticName = doo.getTacticName();
        StaticTactic.tacticEanbled = doo.getTacticEnabled();
        
        ChoiceTypeDO choiceTypeDO = new ChoiceTypeDO();
        //设置好默认选中项
        choiceTypeDO.setType("date");
        addChoiceType.choiceTypeForm.setDataObject(choiceTypeDO);
        addChoiceType.setCurrentAction(addChoiceType.tocurrent);
        setNextPage(addChoiceType);
    }
}
