package com.peldelia.tp.manager.pfw.web.taglib;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the pfw tags. The name attribute names the page (page tag) or the component
 * (form, list, tab, tree tags) that the tag renders.
 */
public class BaseTag extends TagSupport {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
