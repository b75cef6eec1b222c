/*
 * Collects an IP-range rule (start address, optional end address, allow or deny) and attaches it
 * to the tactic named in StaticTactic. performAddIP builds an IPBean, adds it through TacticBo and
 * saves the application's config file, rolling the addition back if the save fails. Navigation
 * back to AddChoiceType runs through freshly built page objects whose choice form is preset.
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
import com.peldelia.tp.manager.security.business.RandomStrg;
import com.peldelia.tp.manager.security.business.StaticTactic;
import com.peldelia.tp.manager.security.business.TacticBo;
import com.peldelia.tp.manager.security.dataobject.ChoiceTypeDO;
import com.peldelia.tp.manager.security.dataobject.IPDO;

public class AddIPPage extends PageObject {
	/**
	 * Declared with its value so that the constructor only needs to set its forward; getAction
	 * also returns it for unrecognised names.
	 */
	Action tocurrent = new Action("tocurrent");
	Action addIP;
	Action returnback;
	FormCpt iPForm;

	public AddIPPage() {
		super("addIPPage");
		tocurrent.setForward("addIPPage.jsp");
		addIP = new Action("addIP");
		addIP.setForward("addIPPage.jsp");
		returnback = new Action("return");
		returnback.setForward("addTacticNameNext.jsp");
		iPForm = new FormCpt("iPForm", new IPDO());
		iPForm.setActionNames(new String[] { "return", "addIP" });
		this.setComponentNames(new String[] { "iPForm" });
		iPForm.setItemDisplayStyle("type", SysConstants.DST_SELECT);
		// Registers the allow and deny options under the same "type" key that the other pages use.
		ConstantsCache.addFieldInfos("type", new String[] { "include",
				"exclude" }, new String[] { "允许", "拒绝" });
		// The form shows start, end and type in that order.
		iPForm.setStructure(new String[] { "start", "end", "type" });
	}

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		if (componentName.equals(iPForm.getName()))
			return iPForm;
		return null;
	}

	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		if (actionName.equals(addIP.getActionName()))
			return addIP;
		if (actionName.equals(returnback.getActionName()))
			return returnback;
		return tocurrent;
	}

	public void performAction(Action action) throws Exception {
		if (action == null) {
			performToCurrent();
			return;
		}
		if (action.getActionName().equals(addIP.getActionName())) {
			this.performAddIP();
			return;
		}
		if (action.getActionName().equals(returnback.getActionName())) {
			this.performReturnback();
			return;
		}
	}

	/**
	 * Preselects "ip" on the choice form so the radio matches the kind just left.
	 */
	public void performReturnback() throws Exception {
		AddChoiceType addChoiceType = new AddChoiceType();
		ChoiceTypeDO choiceTypeDO=new ChoiceTypeDO();
		choiceTypeDO.setType("ip");
		addChoiceType.choiceTypeForm.setDataObject(choiceTypeDO);
		addChoiceType.setCurrentAction(addChoiceType.tocurrent);
		this.setNextPage(addChoiceType);
	}

	public void performToCurrent() throws Exception {
		this.setCurrentAction(tocurrent);
	}

	public void performAddIP() throws Exception {
		IPDO ipDO = (IPDO) iPForm.getDataObject();
		IPBean ipBean = new IPBean();
		ipBean.setStart(ipDO.getStart());
		String end;
		if (ipDO.getEnd() != null && !ipDO.getEnd().equals(""))
			end = ipDO.getEnd();
		else
			end = ipDO.getStart();
		ipBean.setEnd(end);
		ipBean.setType(ipDO.getType());
		RandomStrg r = new RandomStrg();
		r.setCharset("a-zA-Z0-9");
		r.setLength(10);
		r.generateRandomObject();
		// The name is "Ip" plus 10 random alphanumeric characters, and the catch block relies on
		// it to delete this entry.
		ipBean.setName("Ip" + r.getRandom());
		TacticBo tacticBo=new TacticBo(this.getSysUser());
		String appID=this.getSysUser().getSelectedApp();
		tacticBo.addOrModifyTacticIp(appID, CodeUtil.ISO2GB(StaticTactic.tacticName),
				StaticTactic.tacticEanbled, ipBean);
		try {
			// The write happens after the in-memory change, so a failure has to undo the entry,
			// and also the tactic if that leaves it with no IP and no date rules.
			tacticBo.saveToConfigFile(appID);
		} catch (Exception e) {
			tacticBo.deleteTacticIP(appID, CodeUtil.ISO2GB(StaticTactic.tacticName), ipBean
					.getName());
			Tactic t=tacticBo.getTacticByName(appID, CodeUtil.ISO2GB(StaticTactic.tacticName));
			if(t.getIPs().size()==0&&t.getDates().size()==0)
			tacticBo.deleteTactic(appID, CodeUtil.ISO2GB(StaticTactic.tacticName));
			this.setExceptionInfo("保存文件失败,请检查服务器配置是否正常!!!!");
			// With no next page set, the user stays here and sees the error.
			return;
		}
		
		// After a successful save the choice page is rebuilt with the "date" option preselected.
		AddChoiceType addChoiceType = new AddChoiceType();
		ChoiceTypeDO choiceTypeDO = new ChoiceTypeDO();
		choiceTypeDO.setType("date");
		addChoiceType.choiceTypeForm.setDataObject(choiceTypeDO);
		addChoiceType.setCurrentAction(addChoiceType.tocurrent);
		this.setNextPage(addChoiceType);
	}
}
