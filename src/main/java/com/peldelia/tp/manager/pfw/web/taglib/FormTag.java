/*
 * Renders the FormCpt whose name matches this tag. The page object comes from the request's
 * "__PAGE" attribute, or else from PageCache keyed by the parent tag's name. buildHtml writes an
 * optional title and then one form per DataObject in the data list. If the list is null or empty,
 * it writes a single form from the current data object. buildOneForm lays out label and field
 * pairs in rows, pads the last row, adds a button row and closes the tables.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Form标记.
 * <br>
 */
public class FormTag extends BaseTag {

    private final static String _FORM_1 = "<TABLE class=\"formTable\" cellpadding=0 cellspacing=0 border=0 align=center>";
    private final static String _FORM_11 = "<TD ><TABLE cellpadding=0 cellspacing=0 border=0 width=100% align=\"center\" class=\"formTableBody\">" 
    	+ "<TD><TABLE cellpadding=3 cellspacing=3 border=0  bgcolor=\"#EEEEEE\" width=100%>";
	private final static String _FORM_21 = "</TR></TABLE>";
	private final static String _FORM_2 = "</TABLE></TABLE>";
	private final static String _ROW_1 = "<TR>";
	private final static String _ROW_2 = "</TR>";
	private final static String _BUTTON_TR_1 = "<TR class=\"field\" align=\"right\"><TD height=\"25\">";
	private final static String _BUTTON_TR_1_BTN = "<TR class=\"trbar\" align=\"right\"><TD height=\"25\">";
	private final static String _BUTTON_TR_2 = "</TD></TR>";

	/**
	 * show the form.
	 * 
	 * @return Tag.SKIP_BODY
	 * @exception 抛出异常
	 */
	public int doStartTag() throws JspException {
		try {
			PageObject po = (PageObject) pageContext.getRequest().getAttribute("__PAGE");
			if (po == null) {
				// The parent tag must be a BaseTag. Any other parent gives a ClassCastException,
				// which is rethrown as a JspException.
				po = PageCache.getPOInstance(((BaseTag) getParent()).getName());
			}
			if (po != null) {
				FormCpt formCpt = (FormCpt) po.getComponent(getName());
				if (formCpt != null) {
					StringBuffer strBuff = new StringBuffer();
					buildHtml(strBuff, formCpt, po);
					pageContext.getOut().print(strBuff);
				}
			}
			return Tag.SKIP_BODY;
		} catch (Throwable e) {
			e.printStackTrace();
			throw new JspException(e.getMessage());
		}
	}

	/**
	 * create the formCpt html string.
	 * @param strBuff strBuff
	 * @param formCpt formCpt
	 * @param po po
	 * @throws Exception Exception
	 */
	public static void buildHtml(StringBuffer strBuff, FormCpt formCpt, PageObject po) throws Exception {
		if (formCpt.isExistTitle()) {
			TitleTag.buildHtml(strBuff, formCpt.getName());
		}
		if(formCpt.getDataList() == null || formCpt.getDataList().size() == 0) {
			buildOneForm(strBuff, formCpt, po);
		} else {
			// The structure captured before the loop is restored on every pass, so each form is
			// laid out from that same attribute list. After the loop, formCpt keeps the last
			// DataObject.
			String[] struct = formCpt.getStructure();
			for(int i = 0; i < formCpt.getDataList().size(); i ++) {
				formCpt.setDataObject((DataObject) formCpt.getDataList().get(i));
				formCpt.setStructure(struct);
				buildOneForm(strBuff, formCpt, po);
			}
		}
	}
	
	/**
	 * 根据DataObject生成形表结构.
	 * @param strBuff strBuff
	 * @param formCpt formCpt
	 * @param po po
	 * @throws Exception Exception
	 */
	public static void buildOneForm(StringBuffer strBuff, FormCpt formCpt, PageObject po) throws Exception {
		strBuff.append(_FORM_1);
		
		String[] attrNames = formCpt.getStructure();
		strBuff.append(_FORM_11);

		for (int i = 0; i < attrNames.length; i++) {
			// A new row starts every getColumnPreRow() attributes; that value must be nonzero or
			// the modulo throws. With 5 attributes and 2 per row, rows open at i=0, 2 and 4. Each
			// attribute adds a label cell and a field cell.
			if (i % formCpt.getColumnPreRow() == 0) {
				if (i != 0) {
					strBuff.append(_ROW_2).append(_ROW_1);
				} else {
					strBuff.append(_ROW_1);
				}
			}
			LabelTag.buildHtml(strBuff, formCpt.getName(), attrNames[i], formCpt.getItemOptional(attrNames[i]));
			int fieldSize = formCpt.getFieldSize(attrNames[i]);
			// Field names become "__FORM_" + form name + "." + attribute. A form-wide read-only or
			// view-only flag overrides the item flag. A size of 0 is replaced by
			// DEFAULT_FIELD_SIZE. Because FieldTag treats size 0 as a grid field, form fields
			// never take the grid rendering.
			FieldTag.buildHtml(strBuff, formCpt.getName(), "__FORM_", attrNames[i],
					(String) formCpt.getDataObject().get(attrNames[i]),
					formCpt.getItemDisplayStyle(attrNames[i]),
					formCpt.isReadOnly() ? formCpt.isReadOnly()
							: formCpt.getItemReadOnly(attrNames[i]), // 当formCpt 全体指定只读时, 不管构成项是否指定只读, 其属性都是只读的.
					formCpt.isViewOnly() ? formCpt.isViewOnly()
							: formCpt.getItemViewOnly(attrNames[i]),
					formCpt.getCommonFlag(attrNames[i]),
					formCpt.getDateType(attrNames[i]),
					//当fieldSize==0时，默认展现大小是150px。
					fieldSize == 0 ? FormCpt.DEFAULT_FIELD_SIZE : fieldSize,
					formCpt.isNeedHelp(attrNames[i]));
		}
		//空格补上
		if (attrNames.length % formCpt.getColumnPreRow() != 0) {
			// With 5 attributes and 2 per row, 5 % 2 = 1, so 2 - 1 = 1 filler is added. Each
			// filler is an empty label cell plus an empty field cell.
			for (int i = 0; i < formCpt.getColumnPreRow() - attrNames.length % formCpt.getColumnPreRow(); i++) {
				LabelTag.buildFillinHtml(strBuff);
			}
		}
		// Closes the last row and the innermost table, so the button row sits in the enclosing
		// table.
		strBuff.append(_FORM_21);
		
        //generate the buttons
		if (formCpt.getActionNames() != null && formCpt.getActionNames().length > 0) {
			strBuff.append(_BUTTON_TR_1_BTN);
			// A null enabled array leaves every button enabled.
			ButtonTag.buildHtml(strBuff, formCpt.getName(), formCpt.getActionNames(), null, ButtonTag.BUTTON_BUTTON);
			strBuff.append(_BUTTON_TR_2);
		}
		
		strBuff.append(_FORM_2);
		
		//增加空行
		strBuff.append("<br><br><br>");
	}

}
