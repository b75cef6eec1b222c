/*
 * Writes a list's pagination controls into a shared buffer: a records-per-page input named __R_PP_
 * plus the component name, "previous" and "next" buttons, and a hidden __C_PS_ field carrying the
 * current page symbol.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

public class Pagination {
	
	private final static String _PAGINATION_0 = "&nbsp;&nbsp;<span style=\"margin-right:20\">每页记录个数： <INPUT STYLE=\"TEXT\" SIZE=\"6\" NAME=\"";
	private final static String _PAGINATION_1 = "\"></span><span >";
	private final static String _PAGINATION_2 = "<INPUT type = \"hidden\" name=\"";
	private final static String _PAGINATION_3 = "\" value=\"";
	private final static String _PAGINATION_4 = "\">";
	/**
	 * Index 0 is the previous action and index 1 the next action; the arrays passed to ButtonTag
	 * are built in this order.
	 */
	private final static String[] _PAGINATION_ACTION = {"previous","next"};

	/**
	 * 生成分页必须的信息Html.
	 * @param strBuff StringBuffer for HTML
	 * @param componentName String
	 * @param recordPerPage int
	 * @param currentPageSymbol String
	 * @throws Exception 
	 */
	public static void buildPagination(StringBuffer strBuff, String componentName, int recordPerPage, String currentPageSymbol, boolean isExistPre, boolean isExistNext, boolean isEnablePre, boolean isEnableNext) throws Exception
	{
		// The text input takes the records-per-page value, for example 20, as its initial value.
		strBuff.append(_PAGINATION_0).append("__R_PP_").append(componentName).append(_PAGINATION_3).append(recordPerPage).append(_PAGINATION_1);
		String[] actionName = null;
		boolean[] enabled = null;
		// Builds parallel name and enabled arrays: both flags give ["previous","next"]; previous
		// only gives ["previous"]; next only gives ["next"]; neither leaves both arrays null.
		if(isExistPre) {
			actionName = new String[]{_PAGINATION_ACTION[0]};
			enabled = new boolean[]{isEnablePre};
			if(isExistNext) {
				actionName = new String[]{_PAGINATION_ACTION[0], _PAGINATION_ACTION[1]};
				enabled = new boolean[]{isEnablePre, isEnableNext};
			}
		}else {
			if(isExistNext) {
				actionName = new String[]{_PAGINATION_ACTION[1]};
				enabled = new boolean[]{isEnableNext};
			}
		}
		// Buttons are named under the component, and each enabled entry matches the action at the
		// same index.
		ButtonTag.buildHtml(strBuff, componentName, actionName, enabled, ButtonTag.BAR_BUTTON);
		// The hidden current-page field lets the submitted form carry the current page symbol back
		// with the next request.
		strBuff.append(_PAGINATION_2).append("__C_PS_").append(componentName).append(_PAGINATION_3).
		append(currentPageSymbol).append(_PAGINATION_4);
		
	}
}
