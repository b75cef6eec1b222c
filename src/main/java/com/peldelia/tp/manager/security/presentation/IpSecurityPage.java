/*
 * Shows an IP form and an IP list for the IP security settings, both built on IPDO. The framework
 * resolves components and actions by name, and performAction routes "add" and "delete" to their
 * handlers. Each handler, like performToCurrent, only sets tocurrent as the current action, so
 * every dispatched action re-renders securityIP.jsp.
 */
package com.peldelia.tp.manager.security.presentation;

import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.security.dataobject.IPDO;

/**
 * IP 安全设置页面
 */

public class IpSecurityPage extends PageObject {
	/**
	 * 转向自己
	 */
	Action tocurrent = new Action("tocurrent");

	/**
	 * 增加 IP
	 */
	Action add;

	/**
	 * 删除IP
	 */
	Action delete;

	/**
	 * ip 操作表
	 */
	FormCpt ipForm;

	/**
	 * ip列表
	 */
	ListCpt ipList;


	public IpSecurityPage() {
		super("ipSecurityPage");

		tocurrent.setForward("securityIP.jsp");

		add = new Action("add");
		add.setForward("securityIP.jsp");

		delete = new Action("delete");
		delete.setForward("securityIP.jsp");

		// The form carries the add and delete buttons; these names must match the Action names
		// above for getAction to resolve them.
		ipForm = new FormCpt("ipForm",new IPDO());
		ipForm.setActionNames(new String[]{"add","delete"});

		// The list component uses the same data object type as the form.
		ipList = new ListCpt("ipList", new IPDO());

		setComponentNames(new String[] { "ipForm","ipList" });
	}

	/* (non-Javadoc)
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java.lang.String)
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName))
			return null;
		// Either component can be resolved by name; any other name, or a null or empty one, yields
		// null.
		if (componentName.equals(ipForm.getName())) {
			return ipForm;
		} else if (componentName.equals(ipList.getName())) {
			return ipList;
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.lang.String)
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName))
			return null;
		if (actionName.equals(add.getActionName())) {
			return add;
		}
		if (actionName.equals(delete.getActionName())) {
			return delete;
		}
        // Unknown non-empty action names fall back to tocurrent.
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
		// 增加IP
		if (action.getActionName().equals(add.getActionName())) {
			performAdd();
			return;
		}
		// 删除IP
		if (action.getActionName().equals(delete.getActionName())) {
			performDelete();
			return;
		}

	}

	/**
	 * 转向自己的实现方法
	 * @throws Exception
	 */
	public void performToCurrent() throws Exception {
		setCurrentAction(tocurrent);
	}


	/**
	 * 增加ip
	 * @throws Exception
	 */
	public void performAdd() throws Exception {
		// Adding only sets tocurrent and returns to securityIP.jsp; no IPDO value is read here.
		setCurrentAction(tocurrent);
	}


	/**
	 * 删除ip
	 * @throws Exception
	 */
	public void performDelete() throws Exception {
		// Deleting likewise only sets tocurrent as the current action.
		setCurrentAction(tocurrent);
	}



}
