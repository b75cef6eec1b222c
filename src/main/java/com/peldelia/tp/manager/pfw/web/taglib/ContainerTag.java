package com.peldelia.tp.manager.pfw.web.taglib;

/**
 * 基本的Frame容器.
 * 
 * 
 */
public class ContainerTag {

	private static final String _BASE_FRAME_1 = "<TABLE cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#6699CC>"
			+ "<TD><TABLE cellpadding=2 cellspacing=1 border=0 width=100%>"
			+ "<TR class=listRow2>";
	private static final String _BASE_FRAME_2 = "</TR></TABLE></TABLE>";

	/**
	 * Build the base frame html code.
	 * 
	 * @param strBuff
	 *            the content to be wrapped by the frame
	 * @return 包含该内容的frame的html代码
	 */
	public static StringBuffer buildBaseFrameHtml(StringBuffer strBuff) {
		// Returns a new buffer and leaves the argument unchanged. The opening markup leaves a row
		// open, so the content should be cells.
		return new StringBuffer(_BASE_FRAME_1).append(strBuff)
				.append(_BASE_FRAME_2);
	}
}
