/*
 * Shows the exception text of the request's "__PAGE" page object as a script call,
 * popUpMessage(text, 2). The text is passed through ConstantsCache.htmlEncoder first. Nothing is
 * printed when the page object is absent or its text is null or empty. The tag body is always
 * skipped.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.ConstantsCache;
import com.peldelia.tp.manager.pfw.presentation.PageObject;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class ExceptionTag extends BaseTag {

	private static final String _HEAD = "<script language=\"JavaScript\">popUpMessage('";
	private static final String _TAIL = "', 2);</script>";

	/**
	 * build the exception info.
	 * @return  Tag.SKIP_BODY .
	 * @throws JspException .
	 */
	public int doStartTag() throws JspException {
		try {
			PageObject po = (PageObject) pageContext.getRequest().getAttribute("__PAGE");
			if (po != null && po.getExceptionInfo() != null && !po.getExceptionInfo().equals("")) {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(_HEAD).append(ConstantsCache.htmlEncoder(po.getExceptionInfo())).append(_TAIL);
				pageContext.getOut().print(strBuff);
			}
			return Tag.SKIP_BODY;
		} catch (Throwable e) {
			e.printStackTrace();
			// Only the message is carried into the JspException; the stack trace is printed just
			// above.
			throw new JspException(e.getMessage());
		}
	}

}
