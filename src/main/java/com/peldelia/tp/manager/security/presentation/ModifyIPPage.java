/*
 * Lets a user view and edit the start address, end address and allow or deny type of one IP item
 * inside a named access tactic. The constructor sets up a three-field form with a select for type.
 * performToCurrent copies the stored IPBean into the form, and performAddIP builds a new IPBean
 * from it, applies it through TacticBo and saves the config file. The tactic and item are chosen
 * by StaticTactic's static names and the user's selected app; if saving fails, the old IP bean is
 * reapplied and this page is shown again with the error.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.core.config.tactic.IPBean;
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
import com.peldelia.tp.manager.security.dataobject.IPDO;

public class ModifyIPPage extends PageObject {
	/**
	 * Default action that renders modifyIPPage.jsp; getAction resolves unknown non-empty action
	 * names to it.
	 */
	Action tocurrent = new Action("tocurrent");

	Action addIP;

	Action returnback;

	FormCpt iPForm;

	public ModifyIPPage() {
		super("modifyIPPage");
		tocurrent.setForward("modifyIPPage.jsp");

		addIP = new Action("addIP");
		addIP.setForward("listDetialTactic.jsp");

		returnback = new Action("return");
		returnback.setForward("listDetialTactic.jsp");

		iPForm = new FormCpt("iPForm", new IPDO());
		iPForm.setActionNames(new String[] { "return", "addIP" });
		setComponentNames(new String[] { "iPForm" });
		
		//设置显示的内容
		iPForm
				.setItemDisplayStyle("type", SysConstants.DST_SELECT);

		//设置下拉位置显示内容
		ConstantsCache.addFieldInfos("type", new String[] { "include",
				"exclude" }, new String[] { "允许", "拒绝" });
		//显示ip地址的结构
		iPForm
				.setStructure(new String[] { "start", "end", "type" });
	}

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		if (componentName.equals(iPForm.getName())) {
			return iPForm;
		}

		return null;

	}

	/**
	 * Null or empty names give null, and any other unmatched name falls back to tocurrent.
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}
		if (actionName.equals(addIP.getActionName())) {
			return addIP;
		}
		if (actionName.equals(returnback.getActionName())) {
			return returnback;
		}
		return tocurrent;
	}

	/**
	 * A null action counts as tocurrent, while unmatched names do nothing.
	 */
	public void performAction(Action action) throws Exception {
		if (action == null
				|| action.getActionName().equals(tocurrent.getActionName())) {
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

	//返回到详细信息页面
	public void performReturnback() throws Exception {
		ListDetialTactic nextPage = new ListDetialTactic();
		nextPage.setCurrentAction(nextPage.tocurrent);
		nextPage.setSysUser(getSysUser());
		setNextPage(nextPage);
		return;
	}

	//用于修改策略是获取策略属性
	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
		TacticBo tacticBo = new TacticBo(getSysUser());
		String appId = getSysUser().getSelectedApp();
		String name = new String(StaticTactic.tacticName
				.getBytes("ISO8859-1"));
		Tactic tactic = tacticBo.getTacticByName(appId,
				name);
		IPBean ipBean = tactic.getIP(CodeUtil
				.ISO2GB(StaticTactic.itemName));
		String type = ipBean.getType();
		iPForm.setField("type", type);
		// Start and end are copied as stored, with no parsing.
		iPForm.setField("start", ipBean.getStart());
		iPForm.setField("end", ipBean.getEnd());
	}

	//添加/修改ip地址
	public void performAddIP() throws Exception {
		IPDO ipDO = (IPDO) iPForm.getDataObject();
		//设置ip地址对象
		IPBean ipBean = new IPBean();
		// Addresses go from the form to the bean unchanged; nothing here checks their format or
		// that start comes before end.
		ipBean.setStart(ipDO.getStart());
		ipBean.setEnd(ipDO.getEnd());
		ipBean.setType(ipDO.getType());
		ipBean.setName(CodeUtil.ISO2GB(StaticTactic.itemName));

		TacticBo tacticBo = new TacticBo(getSysUser());
		String appID = getSysUser().getSelectedApp();
		// The old bean is read before the new one is applied, so it can be put back if the file
		// save fails.
		Tactic tactic = tacticBo.getTacticByName(appID, CodeUtil
				.ISO2GB(StaticTactic.tacticName));
		//保存旧的ip地址
		IPBean oldIPBean = tactic.getIP(CodeUtil
				.ISO2GB(StaticTactic.itemName));
		//将新的地址加入到策略对象
		tacticBo.addOrModifyTacticIp(appID, CodeUtil
				.ISO2GB(StaticTactic.tacticName),
				StaticTactic.tacticEanbled, ipBean);

		try {
			//将新的ip地址保存到文件
			tacticBo.saveToConfigFile(appID);
		} catch (Exception e) {
			//如果保存发现异常，那么将旧的ip地址恢复
			tacticBo.addOrModifyTacticIp(appID, CodeUtil
					.ISO2GB(StaticTactic.tacticName),
					StaticTactic.tacticEanbled, oldIPBean);
			//保存错误信息并转入到错误页面modifyIPPage
			setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
			// On failure the user stays on this page: addIP is redirected to modifyIPPage.jsp and
			// this instance becomes the next page. The changed forward stays on addIP after this
			// call returns.
			addIP.setForward("modifyIPPage.jsp");
			setNextPage(this);
			return;
		}
		//转到添加/修改后的详细信息页面
		ListDetialTactic nextPage = new ListDetialTactic();
		nextPage.setCurrentAction(nextPage.tocurrent);
		nextPage.setSysUser(getSysUser());

		setNextPage(nextPage);

		return;
	}
}
