package com.peldelia.tp.manager.pfw.presentation;

/**
 * A page action: its name, the page it forwards to and the label of its button.
 * The forward starts empty, which EventDispatcher reads as the login page.
 */
public class Action {

	private String actionName;
	private String forward = "";
	private String buttonName;

	public Action(String actionName) {
		this.actionName = actionName;
	}

	public String getActionName() {
		return actionName;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
}
