package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.international.InternationalSupport;

/**
 * 工作表单按钮.
 * 
 */
public class ButtonTag {

	private static final String _NORMAL_BUTTON = "<input type=\"button\" name =\"";
	private static final String _BUTTON_BUTTON = "<input type=\"button\" class=\"button\" name =\"";
	private static final String _BAR_BUTTON = "<input type=\"button\" class=\"barbutton\" name =\"";
	private static final String _DISABLED_NORMAL_BUTTON = "<input type=\"button\" disabled name =\"";
	private static final String _DISABLED_BUTTON_BUTTON = "<input type=\"button\" disabled class=\"button\" name =\"";
	private static final String _DISABLED_BAR_BUTTON = "<input type=\"button\" disabled class=\"barbutton\" name =\"";
	private static final String _BUTTON_2 = "\" value = \"";
	private static final String _BUTTON_3 = "\" onclick=\"commit('";
	private static final String _BUTTON_4 = "')\">";

	/**
	 * The three button styles. Any other value goes to the default branch and renders a plain
	 * button with no class.
	 */
	protected final static int NORMAL_BUTTON = 0;
	protected final static int BAR_BUTTON = 1;
	protected final static int BUTTON_BUTTON = 2;
	
	
	/**
	 * Build the button html code.
	 *
	 * @param strBuff the buttons' code will be appended into $strBuff
	 * @param componentName component name
	 * @param actionNames buttons' names array
	 * @param enabled this array is used to specify if the button should be enabled.
	 * @param buttonType this is the button type, $buttonType can be NORMAL_BUTTON, BAR_BUTTON and BUTTON_BUTTON
	 * @throws Exception this method will throw exception if there's any problem while
	 * generating button code.
	 */
	public static void buildHtml(StringBuffer strBuff, String componentName, String[] actionNames, boolean[] enabled, int buttonType) throws Exception {
		// A null or empty name array appends nothing.
		if (actionNames != null) {
			for (int i = 0; i < actionNames.length; i++) {
				switch (buttonType) {
					case BUTTON_BUTTON: {
						// A null enabled array means every button is enabled. A non-null one is
						// indexed by i, so it must be at least as long as actionNames.
						if (enabled != null && !enabled[i]) {
							strBuff.append(_DISABLED_BUTTON_BUTTON);
						} else {
							strBuff.append(_BUTTON_BUTTON);
						}
						break;
					}
					case BAR_BUTTON: {
						if (enabled != null && !enabled[i]) {
							strBuff.append(_DISABLED_BAR_BUTTON);
						} else {
							strBuff.append(_BAR_BUTTON);
						}
						break;
					}
					default : {
						if (enabled != null && !enabled[i]) {
							strBuff.append(_DISABLED_NORMAL_BUTTON);
						} else {
							strBuff.append(_NORMAL_BUTTON);
						}
						break;
					}
				}
				// The action name is both the input name and the argument to commit(). The visible
				// label is looked up through InternationalSupport.
				strBuff.append(actionNames[i]).
						append(_BUTTON_2).append(InternationalSupport.getDisplayName(componentName, actionNames[i])).
						append(_BUTTON_3).append(actionNames[i]).
						append(_BUTTON_4);
				// A non-breaking space goes between buttons, with none after the last.
				if (i < actionNames.length - 1) {
					strBuff.append("&nbsp;");
				}
			}
		}
	}
}
