/*
 * Opens a page's main form and layout table around the tag body, and doEndTag closes both.
 * doStartTag gets the page object from the request attribute "__PAGE", otherwise from PageCache
 * under this tag's name, and buildHtml prints a script block, the form with hidden __PAGE and
 * __CURRENT_ACTION fields, the opening page table and an optional page-level button bar. For
 * multipart pages the script also defines commit(action), which builds the submit URL from the
 * page name and the current values of every form component's fields.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

import java.io.IOException;

import javax.servlet.jsp.JspException;

public class PageTag extends BaseTag {

    private static final String _JS_START = "<SCRIPT language=\"JavaScript\">  function processOnClick(p){ }";

    private static final String _JS_END = "</SCRIPT>";

    /**
     * Defines commit(action): it stores the action in the hidden __CURRENT_ACTION field and starts
     * a quoted URL string for the form action that ends right after __PAGE=.
     */
    private static final String _JS_COMMIT_START = " function commit(action){  var frm=document.forms['mainForm'];  frm.elements['__CURRENT_ACTION'].value=action; frm.action=\"EventDispatcher?__CURRENT_ACTION=\"+action+\"&__PAGE=";

    private static final String _JS_COMMIT_END = " frm.submit(); }";

    /**
     * _GET_ELEMENT and _END_VALUE wrap a field name into a JavaScript expression that reads the
     * value of the first element with that name.
     */
    private static final String _GET_ELEMENT = "\"+document.getElementsByName('";

    private static final String _END_VALUE = "')[0].value";

    /**
     * The two form openings differ only in the multipart enctype; both end inside the __PAGE value
     * attribute, which the caller fills.
     */
    private static final String _PAGE_START = "<form name=\"mainForm\" method=\"post\" action=\"EventDispatcher\"><input type=\"hidden\" name=\"__PAGE\" value=\"";

    private static final String _PAGE_START_HAS_FORM_DATA = "<form name=\"mainForm\" method=\"post\" action=\"EventDispatcher\" enctype=\"MULTIPART/FORM-DATA\"><input type=\"hidden\" name=\"__PAGE\" value=\"";

    /**
     * Closes the __PAGE value and adds __CURRENT_ACTION with the default "search", which
     * commit(action) replaces before submitting.
     */
    private static final String _PAGE_CURRENT_ACTION = "\"><input type=\"hidden\" name=\"__CURRENT_ACTION\" value=\"search\">";

    private static final String _PAGE_END = "</form>";

    private static final String _BR = "<BR>";

    private static final String _BUTTON_CONTAINER_START = "<table class=\"buttonContainerTable\"><td height=\"25\" align=\"right\" class=\"buttonContainerTD\">";

    private static final String _BUTTON_CONTAINER_END = "</td></table>";

    private static final String _PAGE_TABLE_START = "<table class=\"pageTable\"><tr><td valign=\"top\">";

    private static final String _PAGE_TABLE_END = "</td></tr></table>";

    static {
        System.out.println("PageTag is new!");
    }

    public int doStartTag() throws JspException {
        try {
            PageObject po = (PageObject) pageContext.getRequest()
                    .getAttribute("__PAGE");
            if (po == null) {
                // The fallback uses this tag's own name as the cache key.
                po = PageCache.getPOInstance(getName());
            }
            if (po != null) {
                buildHtml(po);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
            throw new JspException(e.getMessage());
        }

        // The body is included, so it renders inside the page table cell left open by buildHtml
        // until doEndTag closes it.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * The script always defines an empty processOnClick; commit is emitted only for multipart
     * pages.
     */
    public void buildHtml(PageObject po) throws Exception {
        StringBuffer strBuff = new StringBuffer(_JS_START);
        if (po.isMultiPartRequset()) {
            // multipart forms pass the form fields in the query string
            strBuff.append(_JS_COMMIT_START);
            // Closes the URL string literal opened in _JS_COMMIT_START, so each field expression
            // appended next starts with + and a new literal.
            strBuff.append(po.getPageName() + "\"");
            for (int i = 0; i < po.getComponentNames().length; i++) {
                buildParameters(strBuff, po.getComponent(po.getComponentNames()[i]));
            }
            // Ends the assignment to frm.action, which for a form "f" with field "a" reads
            // "EventDispatcher?__CURRENT_ACTION="+action+"&__PAGE=P"+"&__FORM_f.a="+document.getElementsByName('__FORM_f.a')[0].value.
            strBuff.append(";");
            strBuff.append(_JS_COMMIT_END);
            strBuff.append(_JS_END);
            strBuff.append(_PAGE_START_HAS_FORM_DATA);
        } else {
            strBuff.append(_JS_END);
            strBuff.append(_PAGE_START);
        }
        // The hidden __PAGE value is this tag's name, while the commit URL uses po.getPageName().
        strBuff.append(getName()).append(_PAGE_CURRENT_ACTION);
        strBuff.append(_PAGE_TABLE_START);
        // The button container is written only when the page has at least one action, checked
        // against both null and empty.
        if (po.getActionNames() != null && po.getActionNames().length > 0) {
            strBuff.append(_BUTTON_CONTAINER_START);
            ButtonTag.buildHtml(strBuff, po.getPageName(), po.getActionNames(),
                    null, ButtonTag.BAR_BUTTON);
            strBuff.append(_BUTTON_CONTAINER_END);
        }
        pageContext.getOut().print(strBuff);
    }

    /**
     * Only FormCpt components add parameters; for each attribute of the form's data object it
     * appends one query-string piece named __FORM_<component>.<attribute>, read from the element
     * of the same name.
     */
    private void buildParameters(StringBuffer strBuff, Component component) {
        if (component instanceof FormCpt) {
            DataObject obj = ((FormCpt) component).getDataObject();
            for (int i = 0; i < obj.getAttrNames().length; i++) {
                strBuff.append("+\"&").append("__FORM_").append(component.getName())
                        .append(".").append(obj.getAttrNames()[i]).append("=")
                        .append(_GET_ELEMENT).append("__FORM_")
                        .append(component.getName()).append(".")
                        .append(obj.getAttrNames()[i]);
                // Every attribute ends the JavaScript expression without reopening a string
                // literal; the next piece opens its own.
                strBuff.append(_END_VALUE);
            }
        }
    }

    /**
     * Closes the page table and the form opened in doStartTag; if writing fails, the error is
     * ignored and the rest of the page is still evaluated.
     */
    public int doEndTag() throws JspException {
        try {
            pageContext.getOut().print(_PAGE_TABLE_END + _PAGE_END);
        } catch (IOException ex) {
        }
        return EVAL_PAGE;
    }
}
