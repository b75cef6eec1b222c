/*
 * A JSP tag that renders a tab container. doStartTag finds the PageObject in the request attribute
 * "__PAGE", or else in PageCache under the parent tag's name. It then looks up the TabCtn by this
 * tag's name and prints what buildHtml builds. buildHtml writes a strip of tab buttons with edge
 * images, then one DIV panel per tab holding that tab's components, drawn by the Form, List, Tree
 * or nested tab builders. It ends with scripts that list the panel ids and highlight the active
 * tab's link. Button ids are "_TAB_ID" + index + "." + container name, links add "_A", and panels
 * use "_PANEL_TAB_ID" + index.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.international.InternationalSupport;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;

import javax.servlet.jsp.JspException;

public class TabTag extends BaseTag {

	/**
	 * The constant and the literal "_TAB_ID" used in the loops give the same prefix. This keeps
	 * the first button and the later buttons in one id pattern for the scripts.
	 */
	private static final String _TAB_ID = "_TAB_ID";

	private static final String _PANEL_TAB_ID = "_PANEL_TAB_ID";

	private static final String _TAB_SCRIPT_1 = "<script language=\"javascript\">Panes_tab1 = new Array(\"";

	/**
	 * The leading ")" closes the panel Array, and the active index and container name follow. For
	 * container "t" with active index 1 this reads getElementById("_TAB_ID1.t").
	 */
	private static final String _TAB_SCRIPT_2 = ");var preSelect=document.getElementById(\"_TAB_ID";

	private static final String _TAB_SCRIPT_3 = "\");</script>";

	/**
	 * The hidden input TAB_ACTIVE_INDEX.<name> carries the active index, so a submitted form
	 * reports which tab was shown.
	 */
	private static final String _TAB_TITLE_1 = "<TABLE cellspacing=\"0\" cellpadding=\"0\" width=\"100%\"><TR><INPUT type=\"hidden\" name=\"TAB_ACTIVE_INDEX.";

	private static final String _TAB_TITLE_1_1 = "\" value=\"";

	private static final String _TAB_TITLE_1_2 = "\">";

	private static final String _IMG_ACTIVE_START = "<TD><IMG src=\"img/tab/top_active_start_tab.gif\"></TD>";

	private static final String _IMG_START = "<TD><IMG src=\"img/tab/top_start_tab.gif\"></TD>";

	private static final String _IMG_ACTIVE_RIGHT = "<TD><IMG src=\"img/tab/top_active_right.gif\"></TD>";

	private static final String _IMG_ACTIVE_LEFT = "<TD><IMG src=\"img/tab/top_active_left.gif\"></TD>";

	private static final String _IMG_ACTIVE_END = "<TD><IMG src=\"img/tab/top_active_end_tab.gif\"></TD>";

	private static final String _IMG_END = "<TD><IMG src=\"img/tab/top_end_tab.gif\"></TD>";
	
	private static final String _IMG_MIDDLE = "<TD><IMG src=\"img/tab/top_tab.gif\"></TD>";

	private static final String _TAB_BUTTON_1 = "<TD id=\"";

	private static final String _TAB_BUTTON_1_1 = "\" background=\"img/tab/top_active_tab_button.gif\" firstTab=\"";

	private static final String _TAB_BUTTON_1_11 = "\" background=\"img/tab/top_tab_button.gif\" firstTab=\"";

	private static final String _TAB_BUTTON_1_2 = "\" lastTab=\"";

	private static final String _TAB_BUTTON_1_3 = "\"><DIV class=\"tabtitle\" noWrap><a class=\"tabtitlea\" href=\"javascript:showPane('";
		
    private static String tabName = "_TAB_ID0.appTab_A";
	
	private static String initScript1 = "<script language=\"javascript\">";

	private static String initScript2 = "var ele=document.getElementById(\"";

	private static String initScript3 = "\"); ele.style.color = \"black\"; </script>";

	private static final String _TAB_BUTTON_1_4 = "');settyle('";

	private static final String _TAB_BUTTON_ID = "');\" id=\"";

	private static final String _TAB_BUTTON_END = "\">";

	private static final String _TAB_BUTTON_1_5 = "</a></DIV></TD>";
	
	private static final String _TAB_TITLE_2 = "<TD width=\"100%\" background=\"img/tab/top_tab_blank.gif\"></TD></TR></TABLE>";

	private static final String _TAB_BODY_1 = "<DIV class=\"tab\">";

	private static final String _TAB_BODY_1_1 = "<DIV id=\"";

	private static final String _TAB_BODY_1_2 = "\" style=\" TOP: 0px;VISIBILITY: ";

	private static final String _TAB_BODY_1_21 = "; POSITION: ";

	private static final String _POSITION_ABSOLUTE = "absolute";

	private static final String _POSITION_STATIC = "static";

	private static final String _TAB_BODY_1_22 = "; \">";

	private static final String _TAB_2 = "</DIV>";

	@Override
    public int doStartTag() throws JspException {
		try {
			PageObject po = (PageObject) pageContext.getRequest().getAttribute(
				"__PAGE");
			// With no page object under "__PAGE", the page definition is taken from PageCache,
			// keyed by the enclosing tag's name. The parent must therefore be a BaseTag.
			if (po == null) {
				po = PageCache.getPOInstance(((BaseTag) getParent()).getName());
			}
			if (po != null) {
				TabCtn tabCtn = (TabCtn) po.getComponent(getName());
				if (tabCtn != null) {
					StringBuffer strBuff = new StringBuffer();
					buildHtml(strBuff, tabCtn, po);
					pageContext.getOut().print(strBuff);
				}
			}
			// The body is always skipped, and all output comes from buildHtml. Nothing is printed
			// when the page or the container is not found.
			return SKIP_BODY;
		} catch (Throwable e) {
			// Any failure, including a ClassCastException from the casts above, is rethrown as a
			// JspException with the original message.
			throw new JspException(e.getMessage());
		}
	}

	/**
	 * 构造组页面TABLE HTML
	 * 
	 * @param strBuff
	 *            表格拼接好的Html字符串
	 * @param tabCtn
	 *            tab容器
	 * @param po
	 *            页面对象
	 */
	public static void buildHtml(StringBuffer strBuff, TabCtn tabCtn,
		PageObject po) throws Exception {
		// A container without tab names returns before writing anything, so it leaves no partial
		// markup.
		if (tabCtn.getTabNames() == null)
			return;// 空tab组件，不输出
			
		// START TITLE1
		strBuff.append(_TAB_TITLE_1).append(tabCtn.getName())
			.append(_TAB_TITLE_1_1).append(tabCtn.getActiveIndex()).append(
				_TAB_TITLE_1_2);
		// 对于第一个TAB特殊处理
		if (tabCtn.getActiveIndex() == 0) {
			// The first button is built outside the loop because it gets the start edge image and
			// firstTab="true". The active start image and the active background are used when
			// index 0 is active.
			strBuff.append(_IMG_ACTIVE_START).append(_TAB_BUTTON_1).append(
				_TAB_ID + "0" + "." + tabCtn.getName())
				.append(_TAB_BUTTON_1_1);
		} else {
			strBuff.append(_IMG_START).append(_TAB_BUTTON_1).append(
				_TAB_ID + "0" + "." + tabCtn.getName())
			.append(_TAB_BUTTON_1_11);
		}
		// Only the first button is marked firstTab. It is also lastTab when it is the only tab.
		strBuff.append("true").append(_TAB_BUTTON_1_2);
		if (tabCtn.getTabNames().length == 1) {
			// 只有一个tab的情况
			strBuff.append("true");
		} else {
			strBuff.append("false");
		}
		// The link calls showPane with the button cell id and settyle with the link id
		// "_TAB_ID0.<name>_A". The same link id is the anchor's id, and the label is the display
		// name of the tab name.
		strBuff.append(_TAB_BUTTON_1_3).append(_TAB_ID + "0").append(".")
		.append(tabCtn.getName()).append(_TAB_BUTTON_1_4).append(_TAB_ID + "0").append(".")
		.append(tabCtn.getName()).append("_A").append(_TAB_BUTTON_ID).append(_TAB_ID + "0").append(".")
		.append(tabCtn.getName()).append("_A").append(_TAB_BUTTON_END) .append(
				InternationalSupport.getDisplayName(null, tabCtn.getTabNames()[0])).append(_TAB_BUTTON_1_5);
		
		// With a single tab the strip closes with the active end image, whatever activeIndex
		// holds.
		if (tabCtn.getTabNames().length == 1) {
			strBuff.append(_IMG_ACTIVE_END);
		}
		
		// The separator before each later button depends on its neighbors: active right edge when
		// the previous tab is active, active left edge when this tab is active, plain middle
		// otherwise. For 3 tabs with activeIndex 1, i=1 gets active left and i=2 gets active
		// right.
		for (int i = 1; i < tabCtn.getTabNames().length; i++) {
			if (tabCtn.getActiveIndex() == i - 1){
				strBuff.append(_IMG_ACTIVE_RIGHT);
	        }else if(tabCtn.getActiveIndex() == i){
	        	strBuff.append(_IMG_ACTIVE_LEFT);
	        }else{
	        	strBuff.append(_IMG_MIDDLE);
	        }
			strBuff.append(_TAB_BUTTON_1).append(
				"_TAB_ID" + i).append(".").append(tabCtn.getName());
			if (tabCtn.getActiveIndex() == i) {
				strBuff.append(_TAB_BUTTON_1_1);
			} else {
				strBuff.append(_TAB_BUTTON_1_11);
			}
			// The last button gets lastTab="true" and the end image, which is the active one only
			// when that tab is active. Other buttons get lastTab="false" and no end image.
			if (i == tabCtn.getTabNames().length-1) {
				strBuff.append("false").append(_TAB_BUTTON_1_2).append("true").append(_TAB_BUTTON_1_3)
				.append("_TAB_ID" + i).append(".")
				.append(tabCtn.getName()).append(_TAB_BUTTON_1_4).append("_TAB_ID" + i).append(".")
				.append(tabCtn.getName()).append("_A").append(_TAB_BUTTON_ID).append("_TAB_ID" + i).append(".")
				.append(tabCtn.getName()).append("_A").append(_TAB_BUTTON_END).append(InternationalSupport.getDisplayName(
                null, tabCtn.getTabNames()[i])).append(_TAB_BUTTON_1_5);
				
				if (tabCtn.getActiveIndex() == i) {
					strBuff.append(_IMG_ACTIVE_END);
				} else {
					strBuff.append(_IMG_END);
				}											
			}else{
				strBuff.append("false").append(_TAB_BUTTON_1_2).append("false").append(_TAB_BUTTON_1_3)
				.append("_TAB_ID" + i).append(".")
				.append(tabCtn.getName()).append(_TAB_BUTTON_1_4).append("_TAB_ID" + i).append(".")
				.append(tabCtn.getName()).append("_A").append(_TAB_BUTTON_ID).append("_TAB_ID" + i).append(".")
				.append(tabCtn.getName()).append("_A").append(_TAB_BUTTON_END).append(InternationalSupport.getDisplayName(
	                 null, tabCtn.getTabNames()[i])).append(_TAB_BUTTON_1_5);
				
			}
		}

		strBuff.append(_TAB_TITLE_2);

		strBuff.append(_TAB_BODY_1);
		// START BODY
		for (int i = 0; i < tabCtn.getTabNames().length; i++) {
			strBuff.append(_TAB_BODY_1_1).append(
				"_PANEL_TAB_ID" + i).append(".")
				.append(tabCtn.getName()).append(_TAB_BODY_1_2);
			// The active panel is visible and static, so it takes up layout space. The others are
			// hidden and absolute, so they do not push content down.
			if (i == tabCtn.getActiveIndex()) {
				strBuff.append("visible").append(_TAB_BODY_1_21).append(
					_POSITION_STATIC).append(_TAB_BODY_1_22);
			} else {
				strBuff.append("hidden").append(_TAB_BODY_1_21).append(
					_POSITION_ABSOLUTE).append(_TAB_BODY_1_22);
			}

			// componentNames is indexed by tab, so it needs at least as many rows as tabNames has
			// entries.
			for (int j = 0; j < tabCtn.getComponentNames()[i].length; j++) {
				Component component = po.getComponent(tabCtn
					.getComponentNames()[i][j]);

				// 组件找不到,对其容错
				if (component == null) {
					continue;
				}
				// Each component's title flag is switched off while it renders inside a panel and
				// restored afterward. The shared component object keeps its own setting for
				// rendering elsewhere.
				boolean existTitle = component.isExistTitle();
				component.setExistTitle(false);
				if (component instanceof FormCpt) {
					FormTag.buildHtml(strBuff, (FormCpt) component, po);
				} else if (component instanceof ListCpt) {
					ListTag.buildHtml(strBuff, (ListCpt) component, po);
				} else if (component instanceof TreeCpt) {
					TreeTag.buildHtml(strBuff, (TreeCpt) component);
				} else if (component instanceof TabCtn) {
					// A nested tab container recurses with the same page object, and its ids use
					// its own container name.
					buildHtml(strBuff, (TabCtn) component, po);
				}
				component.setExistTitle(existTitle);
			
			}
			strBuff.append(_TAB_2);
		}

		// Closes the outer tab DIV after every panel DIV has been closed.
		strBuff.append(_TAB_2);
		strBuff.append(_TAB_SCRIPT_1);
		// SCRIPT
		for (int i = 0; i < tabCtn.getTabNames().length; i++) {
			// The first opening quote comes from _TAB_SCRIPT_1, and each separator adds the next
			// one. Two tabs on container "t" give new
			// Array("_PANEL_TAB_ID0.t","_PANEL_TAB_ID1.t").
			strBuff.append("_PANEL_TAB_ID" + i).append(".").append(
				tabCtn.getName()).append("\"");

			if (i != tabCtn.getTabNames().length - 1) {
				strBuff.append(",").append("\"");
			}
		}
		strBuff.append(_TAB_SCRIPT_2).append(tabCtn.getActiveIndex()).append(".").append(
			tabCtn.getName()).append(_TAB_SCRIPT_3);
		// A second script colors the active tab's link black, finding it by "_TAB_ID" +
		// activeIndex + "." + name + "_A".
		strBuff.append(initScript1);
		strBuff.append(initScript2);
		strBuff.append(_TAB_ID + tabCtn.getActiveIndex()).append(".").append(tabCtn.getName()).append("_A");
		strBuff.append(initScript3);
	}

}
