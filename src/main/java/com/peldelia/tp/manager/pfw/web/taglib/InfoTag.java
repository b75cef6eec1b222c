/*
 * Shows the info text of the request's "__PAGE" page object as a script call, popUpMessage(text,
 * 1). The text is passed through ConstantsCache.htmlEncoder first. Nothing is printed when the
 * page object is absent or its info is null or empty. The body is always skipped, and any failure
 * is printed and rethrown as a JspException.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.presentation.PageObject;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class InfoTag extends BaseTag {

	private static final String _HEAD = "<script language=\"JavaScript\">popUpMessage('";
	private static final String _TAIL = "', 1);</script>";

	/**
	 * build the info.
	 * @return Tag.SKIP_BODY .
	 * @throws JspException .
	 */
	public int doStartTag() throws JspException {
		try {
			PageObject po = (PageObject) pageContext.getRequest().getAttribute("__PAGE");
			if (po != null && po.getInfo() != null && !po.getInfo().equals("")) {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(_HEAD).append(ConstantsCache.htmlEncoder(po.getInfo())).append(_TAIL);
				pageContext.getOut().print(strBuff);
			}
			return Tag.SKIP_BODY;
		} catch (Throwable e) {
			e.printStackTrace();
			throw new JspException(e.getMessage());
		}
	}
}
