/*
 * Serves a form for adding an IP-range rule to the tactic named by StaticTactic.tacticName, within
 * the session user's selected application. The constructor creates three actions and a form with
 * start, end and type fields, and registers the type options in ConstantsCache. getAction,
 * getComponent and performAction route requests in the same way as the date page. performAddIP
 * copies the form's IPDO into an IPBean, uses the start as the end when no end is given, adds the
 * bean through TacticBo and saves. If the save fails, it removes the bean and stays on this page.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.core.config.tactic.IPBean;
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
import com.peldelia.tp.manager.security.dataobject.IPDO;

/**
 * 响应请求增加泪IP策略
 */
public class AddLIPPage extends PageObject {

    /**
     * getAction also falls back to this action for any unknown non-empty name, and performAction
     * then ignores it.
     */
    Action tocurrent = new Action("tocurrent"); // 请求添加IP策略页面的Action
    Action addIP; // 添加IP策略的按钮Action
    Action returnback; // 返回请求添加策略首页面的Action
    FormCpt iPForm; //专门用来添加IP的form表单

    public AddLIPPage() {
        super("addLIPPage"); // 此页面name为"addLIPPage"
        tocurrent.setForward("addLIPPage.jsp"); // 请求添加IP策略的Action对应的页面

        addIP = new Action("addIP"); // 增加IP策略的Action
        // This is the forward on success; performAddIP sets it to addLIPPage.jsp when saving
        // fails, and this instance keeps that value afterwards.
        addIP.setForward("listDetialTactic.jsp");

        returnback = new Action("return"); // 返回请求添加策略首页面的Action
        returnback.setForward("listDetialTactic.jsp"); // 返回添加策略首页

        iPForm = new FormCpt("iPForm", new IPDO()); // 表单的创建
        iPForm.setActionNames(new String[] { "return", "addIP" }); // 设置action的名字
        setComponentNames(new String[] { "iPForm" }); // 设置组件的名字
        iPForm.setItemDisplayStyle("type", SysConstants.DST_SELECT); //类型 下拉列表

        //填充page缓存，以便在表单里面显示类型

        ConstantsCache.addFieldInfos("type", new String[] { "include", "exclude" }, new String[] { "允许", "拒绝" });

        // Only type is a select box; start and end keep the form's default display. The type
        // options come from the "type" key that the date and week pages also register.
        iPForm.setStructure(new String[] { "start", "end", "type" });

    }

    /**
     * 得到当前的组件
     * 
     */
    public Component getComponent(String componentName) {
        if ((componentName != null && !"".equals(componentName))) {
            if (componentName.equals(iPForm.getName())) return iPForm;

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
            if (actionName.equals(addIP.getActionName())) return addIP;
            if (actionName.equals(returnback.getActionName())) return returnback;
            // performAction has no branch for tocurrent; only a null action shows the form.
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
        // A null action comes from a null or empty action name and means the page itself was
        // requested.
        if (action == null) {
            performToCurrent();
            return;
        }

        if (action.getActionName().equals(addIP.getActionName())) {
            performAddIP();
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
     * 本方法用来进行对添加IP策略页面的请求事件处理
     * 
     */
    public void performToCurrent() throws Exception {
        setCurrentAction(tocurrent);
    }

    /**
     * 添加IP策略操作方法
     * 
     */
    public void performAddIP() throws Exception {
        IPDO ipDO = (IPDO) iPForm.getDataObject();
        //将IPDO转换成IPBean
        IPBean ipBean = new IPBean();

        ipBean.setStart(ipDO.getStart());
        String end;
        // A null or empty end becomes the start value, so entering only a start gives a range of
        // one address.
        if (ipDO.getEnd() == null || ipDO.getEnd().equals(""))
            end = ipDO.getStart();
        else
            end = ipDO.getEnd();

        ipBean.setEnd(end);
        ipBean.setType(ipDO.getType());

        //为ipBean随机分配一个name 
        RandomStrg randomStrg = new RandomStrg();
        // The name is "Ip" plus 10 random characters from a-z, A-Z and 0-9, and deleteTacticIP
        // below uses it to undo the add.
        randomStrg.setCharset("a-zA-Z0-9");
        randomStrg.setLength(10);
        randomStrg.generateRandomObject();
        ipBean.setName("Ip" + randomStrg.getRandom());

        TacticBo tacticBo = new TacticBo(this.getSysUser());
        String appID = this.getSysUser().getSelectedApp(); //得到当前的appID，使用session
        // The bean is added before the save, so a failed save has to take it out again.
        tacticBo.addOrModifyTacticIp(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), StaticTactic.tacticEanbled,
                ipBean);

        try {
            tacticBo.saveToConfigFile(appID); //往配置文件中保存
        } catch (Exception e) {
            //删除对应的
            tacticBo.deleteTacticIP(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), ipBean.getName());
            this.setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
            // The form shows again with the error message instead of going to the list page.
            addIP.setForward("addLIPPage.jsp");
            setNextPage(this);
            return;
        }

        ListDetialTactic nextPage = new ListDetialTactic();
        nextPage.setCurrentAction(nextPage.tocurrent);
        nextPage.setSysUser(this.getSysUser());
        setNextPage(nextPage);
        return;
    }

}
