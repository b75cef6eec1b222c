/*
 * Appends one table row holding the given title over a left background image, followed by a
 * right-aligned filler cell; titleName is inserted without escaping.
 */
package com.peldelia.tp.common.analyse.po;

public class TitleTag {
	
	private static final String _TITLE_1 = "<TR height=24><TD background=\"img/outline_left.gif\" " + 
			"style=\"padding-left:30;padding-right:10;\"><DIV nowrap>";
	private static final String _TITLE_2 = "</DIV></TD><TD align=right width=90% background=" + 
			"\"img/outline_right.gif\" style=\"padding-right:5;\" nowrap>&nbsp;</TD></TR>";	

	public TitleTag(){
		
	}
	
	public static void buildHtml(StringBuffer strBuff, String titleName)throws Exception{
		strBuff.append(_TITLE_1).append(titleName).append(_TITLE_2);
	}
}
