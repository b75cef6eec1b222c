package com.peldelia.tp.core.event;

import com.peldelia.tp.core.api.event.Listener;

/**
 * Listener的基类，保存Listener的名字；dispatch由子类实现。
 */
public abstract class EOSListener implements Listener {

	/**
	 * Listener的名字
	 */
	private String name = null;

	/**
	 * 名字默认为类名
	 */
	public EOSListener() {
		this.name = getClass().getName();
	}

	public EOSListener(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
