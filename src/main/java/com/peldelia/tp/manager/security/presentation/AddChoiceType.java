/*
 * Drives the first step of adding a rule to a tactic: a one-field form where the user picks a rule
 * kind (date, week or IP), then hands off to the matching entry page. The constructor builds the
 * actions and the form and registers the radio options. The framework resolves requests through
 * getComponent and getAction, then dispatches through performAction, which either re-shows this
 * page or installs a freshly built next page with its current action preset.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.security.dataobject.ChoiceTypeDO;

public class AddChoiceType extends PageObject {
	/**
	 * Default action: getAction returns it for any non-empty name it does not recognise, and its
	 * forward redisplays the tactic-name step.
	 */
	Action tocurrent;
	Action addChoiceTypeNext;
	Action returnback = new Action("return");
	FormCpt choiceTypeForm;

	public AddChoiceType() {
		super("addChoiceType");
		returnback.setForward("addTactic.jsp");
		tocurrent = new Action("tocurrent");
		tocurrent.setForward("addTacticNameNext.jsp");
		addChoiceTypeNext = new Action("addChoiceTypeNext");
		addChoiceTypeNext.setForward("addChoiceTypeNext.jsp");
		choiceTypeForm = new FormCpt("choiceTypeForm", new ChoiceTypeDO());
		// These strings must equal the names given to the Action objects so that the buttons the
		// form renders resolve back through getAction.
		choiceTypeForm.setActionNames(new String[] { "return",
				"addChoiceTypeNext" });
		this.setComponentNames(new String[] { "choiceTypeForm" });
		choiceTypeForm.setItemDisplayStyle("type", SysConstants.DST_RADIO);
		// Registered under the plain field name "type", which AddDatePage and AddIPPage also
		// register with their own option sets; the stored values date, week and ip are exactly
		// what performAddChoiceTypeNext compares against.
		ConstantsCache.addFieldInfos(
				"type",
				new String[] { "date", "week", "ip" },
				new String[] { "按日期",
						"按星期", "按IP" });
	}

	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		if (componentName.equals(choiceTypeForm.getName()))
			return choiceTypeForm;
		return null;
	}

	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		if (actionName.equals(addChoiceTypeNext.getActionName()))
			return addChoiceTypeNext;
		if (actionName.equals(returnback.getActionName()))
			return returnback;
		return tocurrent;
	}

	/**
	 * A null action re-shows this page; an action whose name matches neither known action falls
	 * through and does nothing.
	 */
	public void performAction(Action action) throws Exception {
		if (action == null) {
			performToCurrent();
			return;
		}
		if (action.getActionName().equals(addChoiceTypeNext.getActionName())) {
			this.performAddChoiceTypeNext();
			return;
		}
		if (action.getActionName().equals(returnback.getActionName())) {
			this.performReturnback();
			return;
		}
	}

	public void performToCurrent() throws Exception {
		this.setCurrentAction(tocurrent);
	}

	/**
	 * Builds a new tactic page and presets its current action so it opens on its own default view.
	 */
	public void performReturnback() throws Exception {
		AddTacticPage addTacticPage = new AddTacticPage();
		addTacticPage.setCurrentAction(addTacticPage.tocurrent);
		this.setNextPage(addTacticPage);
	}

	/**
	 * Branches on the submitted type value; any value other than date or week, including ip, takes
	 * the final IP branch. Each branch rewrites this action's forward before building the target
	 * page.
	 */
	public void performAddChoiceTypeNext() throws Exception {
		ChoiceTypeDO choiceTypeDO = (ChoiceTypeDO) choiceTypeForm
				.getDataObject();
		if (choiceTypeDO.getType().equals("date")) {
			addChoiceTypeNext.setForward("addDatePage.jsp");
			AddDatePage addDatePage = new AddDatePage();
			addDatePage.setCurrentAction(addDatePage.tocurrent);
			this.setNextPage(addDatePage);
		} else if (choiceTypeDO.getType().equals("week")) {
			addChoiceTypeNext.setForward("addWeekPage.jsp");
			AddWeekPage addWeekPage = new AddWeekPage();
			addWeekPage.setCurrentAction(addWeekPage.tocurrent);
			this.setNextPage(addWeekPage);
		} else {
			addChoiceTypeNext.setForward("addIPPage.jsp");
			AddIPPage addIPPage = new AddIPPage();
			addIPPage.setCurrentAction(addIPPage.tocurrent);
			this.setNextPage(addIPPage);
		}
	}
}
