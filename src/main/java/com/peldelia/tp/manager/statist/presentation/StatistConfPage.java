/*
 * Lets the user view and change the top-count setting of the statistics and clear the duration
 * statistics. performToCurrent reads the current value from StatistBO into the form. performConfig
 * validates and stores the value typed in the form, and performClear calls StatistBO.clear.
 * performAction picks one of these by action name, and all three actions forward to statConf.jsp.
 */
package com.peldelia.tp.manager.statist.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.statist.business.StatistBO;
import com.peldelia.tp.manager.statist.dataobject.StatistConfDO;

public class StatistConfPage extends PageObject {
	
	/**
	 * This action is named "Refresh", and performAction has no branch for that name, so it and any
	 * unknown name reach performToCurrent through the final else.
	 */
	Action tocurrent = new Action("Refresh");
	Action ok;
	Action clear;

	FormCpt confForm;

	public StatistConfPage() {
		super("StatisConf");

		this.tocurrent.setForward("statConf.jsp");

		this.ok = new Action("OK");
		this.ok.setForward("statConf.jsp");
		this.clear = new Action("Clear");
		this.clear.setForward("statConf.jsp");

		this.confForm = new FormCpt("StatConfForm", new StatistConfDO());
		this.confForm.setActionNames(new String[] { "OK",
				"Clear" });
		this.ok.setButtonName("确认");
		this.clear.setButtonName("清除时长统计");
	}

	/* (non-Javadoc)
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(Action)
	 */
	public void performAction(Action action) throws Exception {
		// Names are compared ignoring case here, unlike the exact comparison in getAction; for
		// example "OK", "ok" and "Ok" all run performConfig.
		if (action == null) {
			this.performToCurrent();
		} else if (action.getActionName().equalsIgnoreCase("ok")) {
			this.performConfig();
		} else if (action.getActionName().equalsIgnoreCase("clear")) {
			this.performClear();
		} else {
			this.performToCurrent();
		}
	}

	public void performToCurrent() throws Exception {
		this.setCurrentAction(this.tocurrent);
		StatistBO conf = new StatistBO(this.getSysUser());
		String count = conf.getTopCount();
		StatistConfDO newDo = new StatistConfDO();
		newDo.setTopCount(count);
		this.confForm.setDataObject(newDo);
	}

	/* (non-Javadoc)
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}

		if (actionName.equals(this.ok.getActionName())) {
			return this.ok;
		}
		if (actionName.equals(this.clear.getActionName())) {
			return this.clear;
		}

		return this.tocurrent;
	}

	/* (non-Javadoc)
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}
		// Any non-empty name yields confForm, the only component.
		return this.confForm;
	}

	public void performConfig() throws Exception {
		this.setCurrentAction(this.tocurrent);
		StatistBO conf = new StatistBO(this.getSysUser());
		String count = ((StatistConfDO) this.confForm.getDataObject())
				.getTopCount();
		try {
			int cnt = Integer.parseInt(count);
			// The accepted range is 10 to 500 inclusive: "10" and "500" are stored, while "9" or
			// "501" only set an error message.
			if (cnt >= 10 && cnt <= 500) {
				conf.setTopCount(cnt);
			} else {
				this.setExceptionInfo("对不起，TopCount必须在10-500之间！");
			}
		} catch (NumberFormatException e) {
			// Non-numeric text such as "12a", and a null value, make parseInt throw, and this
			// becomes an error message instead of propagating.
			this.setExceptionInfo("对不起，必须输入一个整数！");
		}
	}

	public void performClear() throws Exception {
		this.setCurrentAction(this.clear);
		// setInfo reports the result only after StatistBO.clear returns; if clear throws, no
		// message is set.
		StatistBO conf = new StatistBO(this.getSysUser());
		conf.clear();
		this.setInfo("最长执行时间 统计已经被清除");
	}
}
