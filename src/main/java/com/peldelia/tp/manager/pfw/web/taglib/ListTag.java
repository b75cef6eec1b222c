/*
 * Renders a list component as nested HTML tables, with optional title, button bars, pagination, a
 * header row and one row per data object. doStartTag finds the page object, first from the request
 * attribute "__PAGE" and otherwise from PageCache under the enclosing tag's name, and looks up the
 * list component named by this tag. The static buildHtml then picks one of two layouts: a
 * selectable list with number, radio or checkbox, and hidden key cells, or a plain list without
 * selection. The ids idtop and idbottom are static, so every instance and every static build call
 * shares them.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.dataobject.DataObject;
import com.peldelia.tp.manager.pfw.international.InternationalSupport;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;

public class ListTag extends BaseTag {

  /**
   * Static although set through instance setters, so a value set on any tag stays in effect for
   * every later list until set again.
   */
  private static String idtop = "idtop";

  private static String idbottom = "idbottom";

  /**
   * A full-width table holding one 2-pixel row styled "listbar", used as a separator under the top
   * bar.
   */
  private final static String _LIST_BAR = "<TABLE cellpadding=0 cellspacing=0 border=0  "
      + "width=100% align=\"center\">"
      + "<tr><td height=2 class=\"listbar\"></td></tr></table>";

  private final static String _LIST_0 = "<TABLE cellpadding=0 cellspacing=0 border=0 "
      + "class=\"listTable\" width=100% align=\"center\">";

  /**
   * Ends inside an unfinished "<tr " tag, so the caller must append any row attributes and then
   * close, which finishes the tag and opens the top bar's cell.
   */
  private final static String _LIST_1 = "<table  cellpadding=10 cellspacing=10 width=100%>"
      + "<td>"
      + "<TABLE cellpadding=0 cellspacing=0 border=0 "
      + "class=\"listTable\" width=100% align=\"center\">"
      + "<tr "
      + "";

  private final static String close = "><td>";

  /**
   * Closes the top bar's cell, adds an 8-pixel spacer row and the list bar, then opens a grey
   * outer table and the inner grid table that buildListHead and the rows fill.
   */
  private final static String _LIST_11 = "</td>"
      + "</tr><tr><td height=8></td></tr>" + "<tr><td>" + _LIST_BAR
      + "</td></tr>" + "<TD >"
      + "<TABLE cellpadding=0 cellspacing=0 border=0 width=100% bgcolor=#808080>"
      + "<TD><TABLE cellpadding=2 cellspacing=1 border=0 width=100%>";

  private final static String _LIST_21 = "</TABLE>";

  /**
   * Closes the inner grid table and then the enclosing tables opened by _LIST_1 and _LIST_11.
   */
  private final static String _LIST_2 = _LIST_21 + "</TABLE></td></table>";

  /**
   * Two empty leading header cells, 30 and 25 wide, sit above the row-number cell and the radio or
   * checkbox cell of the selectable layout.
   */
  private final static String _COLUMN_HEAD = "<TR class=\"listHead\"><TD width=\"30\" align=\"center\"></TD><TD width=\"25\" align=\"center\"></TD>";

  private final static String _TR_2 = "</TR>";

  private static final String _TD_1 = "<TD nowrap align=\"center\">";

  private static final String _TD_2 = "</TD>";

  /**
   * Each row prefix ends inside the open ownerCase attribute; the caller appends the list name and
   * _ROW_TR_2 closes the value and the tag.
   */
  private static final String _SINGLE_ROW_TR_1 = "<TR class=listRow1 onclick=\"single_list_clickRow(this);\" onmouseover=overRow(this) onmouseout=outRow(this) ownerCase=\"";

  private static final String _SINGLE_ROW_TR_SELECTED = "<TR class=listRowSelected onclick=\"single_list_clickRow(this);\" onmouseover=overRow(this) onmouseout=outRow(this) ownerCase=\"";

  private static final String _SINGLE_ROW_TR_11 = "<TR class=listRow2 onclick=\"single_list_clickRow(this);\" onmouseover=overRow(this) onmouseout=outRow(this) ownerCase=\"";

  private static final String _MULTI_ROW_TR_1 = "<TR class=listRow1 onclick=\"multi_list_clickRow(this);\" onmouseover=overRow(this) onmouseout=outRow(this) ownerCase=\"";

  private static final String _MULTI_ROW_TR_11 = "<TR class=listRow2 onclick=\"multi_list_clickRow(this);\" onmouseover=overRow(this) onmouseout=outRow(this) ownerCase=\"";

  /**
   * Grid rows get hover handlers only, with no onclick, so clicking a grid row does not call the
   * row-click scripts.
   */
  private static final String _MULTI_ROW_TR_GRID_1 = "<TR class=listRow1  onmouseover=goverRow(this) onmouseout=goutRow(this) ownerCase=\"";

  private static final String _MULTI_ROW_TR_GRID_11 = "<TR class=listRow2  onmouseover=goverRow(this) onmouseout=goutRow(this) ownerCase=\"";

  private static final String _ROW_TR_2 = "\">";

  private static final String _ROW_TD_1 = "<TD nowrap align=\"";

  private static final String _ROW_TD_11 = "\">";

  /**
   * Together with _SCRIPT_2, writes a script that sets selected[listName] to 0 for this list.
   */
  private static final String _SCRIPT_1 = "<script language=\"JavaScript\">selected[\"";

  private static final String _SCRIPT_2 = "\"]=0;</script>";

  private final static String _LIST_TAIL_1 = "<TR class=\"listHead\" align=\"right\">"
      + "<TD>";

  /**
   * Opens the bottom bar row without closing the tag, so an id attribute can still be added before
   * close2.
   */
  private final static String _LIST_TAIL_BTN = "<TR class=\"listBtn\" align=\"left\" ";

  private static String close2 = "><TD>";

  private final static String _LIST_TAIL_2 = "</TD></TR>";

  private final static String spaceRow = "<tr class=\"spaceRow\"><TD ></td></tr>";

  private final static String _SAMPLE_COLUMN_HEAD_NO_1 = "<TR class=listHead><TD width=\"30\" align=\"center\"></TD>";

  private final static String _SAMPLE_COLUMN_HEAD_NO_2 = "<TR class=listHead>";

  /**
   * Plain-layout rows carry ownerCase but no click or hover handlers.
   */
  private final static String _SAMPLE_ROW_TR_1 = "<TR class=listRow1 ownerCase=\"";

  private final static String _SAMPLE_ROW_TR_2 = "<TR class=listRow2 ownerCase=\"";

  /**
   * Writes nothing when no page object or no list component with this tag's name is found. The
   * parent tag must be a BaseTag, or the cast in the fallback fails.
   */
  public int doStartTag() throws javax.servlet.jsp.JspException {
    try {
      PageObject po = (PageObject) pageContext.getRequest().getAttribute(
          "__PAGE");

      if (po == null) {
        // Falls back to the cached page object keyed by the enclosing tag's name when the request
        // holds no "__PAGE" attribute.
        po = PageCache.getPOInstance(((BaseTag) this.getParent()).getName());
      }

      if (po != null) {
        ListCpt listCpt = (ListCpt) po.getComponent(getName());
        if (listCpt != null) {
          StringBuffer strBuff = new StringBuffer();
          buildHtml(strBuff, listCpt, po);
          pageContext.getOut().print(strBuff);
        }
      }

    } catch (Throwable e) {
      e.printStackTrace();
      // Any failure, including runtime errors, is printed and rethrown as a JspException carrying
      // only the message text.
      throw new JspException(e.getMessage());
    }
    // The body is skipped because all markup comes from the list component.
    return SKIP_BODY;
  }

  /**
   * The select-column flag alone decides the layout: present gives buildNormalList, absent gives
   * buildSampleList.
   */
  public static void buildHtml(StringBuffer strBuff, ListCpt listCpt,
      PageObject po) throws Exception {
    if (listCpt.isExistSelectColumn()) {
      buildNormalList(strBuff, listCpt, po);
    } else {
      buildSampleList(strBuff, listCpt, po);
    }
  }

  /**
   * Output order: title, top bar with buttons and optional pagination, header, data rows, bottom
   * bar, init script, closing tags. Its header and rows always have two leading cells, row number
   * and selector, which match _COLUMN_HEAD chosen by buildListHead.
   */
  public static void buildNormalList(StringBuffer strBuff, ListCpt listCpt,
      PageObject po) throws Exception {
    if (listCpt.isExistTitle()) {
      if (listCpt.isButtonOnTop()) {
        TitleTag.buildTitleWithButton(strBuff, listCpt.getName(), listCpt
            .getActionNames(), ButtonTag.BAR_BUTTON);
      } else {
        TitleTag.buildHtml(strBuff, listCpt.getName());
      }
    }
    strBuff.append(_LIST_1);
    // Gives the top bar row the shared idtop id and closes the tag left open by _LIST_1.
    strBuff.append("id=\"" + ListTag.getIdtop() + "\"" + ListTag.close);

    // The top bar always receives the buttons, while the bottom bar gets them only when
    // isButtonOnTop is false.
    ButtonTag.buildHtml(strBuff, listCpt.getName(), listCpt.getActionNames(),
        null, ButtonTag.BAR_BUTTON);

    if (listCpt.isPagination())
      Pagination.buildPagination(strBuff, listCpt.getName(), listCpt
          .getRecordPerPage(), listCpt.getCurrentPageSymbol(), listCpt
          .isExistPre(), listCpt.isExistNext(), listCpt.isEnablePre(), listCpt
          .isEnableNext());

    strBuff.append(_LIST_11);

    buildListHead(strBuff, listCpt);

    ArrayList dataList = listCpt.getDataList();
    // A null data list renders the header with no rows, and the closing markup still follows.
    if (dataList != null) {
      for (int i = 0; i < dataList.size(); i++) {
        DataObject dataObject = (DataObject) dataList.get(i);
        // Row class choice, for example with three rows: single select gives listRowSelected,
        // listRow2, listRow1; multi select gives listRow1, listRow2, listRow1; grid style
        // alternates the two grid classes.
        if (listCpt.isGridStyle()) {
          if (i % 2 == 0)
            strBuff.append(_MULTI_ROW_TR_GRID_1);
          else
            strBuff.append(_MULTI_ROW_TR_GRID_11);
        } else {
          // In single-select mode the first row is drawn as already selected, which matches the
          // checked radio and the enabled key fields of row 0.
          if (i == 0 && !listCpt.isMultiSelected()) {
            strBuff.append(_SINGLE_ROW_TR_SELECTED);
          } else if (i % 2 == 0) {
            strBuff.append(listCpt.isMultiSelected() ? _MULTI_ROW_TR_1
                : _SINGLE_ROW_TR_1);
          } else {
            strBuff.append(listCpt.isMultiSelected() ? _MULTI_ROW_TR_11
                : _SINGLE_ROW_TR_11);
          }
        }
        // The list name becomes the row's ownerCase value, so every row carries the name of the
        // list it belongs to.
        strBuff.append(listCpt.getName()).append(_ROW_TR_2);
        // The first cell shows the 1-based row number, so index 0 displays 1, and also holds the
        // hidden key fields.
        strBuff.append(_TD_1 + (i + 1));
        if (!listCpt.isGridStyle()) {
          if (dataObject.getPKs() != null) {
            for (int j = 0; j < dataObject.getPKs().length; j++) {
              // Only row 0 of a single-select list gets enabled hidden key fields; all other rows
              // get disabled ones, and HTML does not submit disabled inputs, so only the
              // preselected row's keys are posted. Key values are cast to String, so each must be
              // a String or null.
              if (i == 0 && !listCpt.isMultiSelected()) {
                FieldTag.buildHiddenField(strBuff, listCpt.getName(),
                    "__LIST_", dataObject.getPKs()[j],
                    (String) dataObject.get(dataObject.getPKs()[j]));
              } else {
                FieldTag.buildHiddenDisabledField(strBuff, listCpt.getName(),
                    "__LIST_", dataObject.getPKs()[j],
                    (String) dataObject.get(dataObject.getPKs()[j]));
              }
            }
          }
        }
        strBuff.append(_TD_2);

        // Multi select gives every row a checkbox; single select gives a radio that is checked
        // only on row 0, so the first record starts as the selection.
        if (listCpt.isMultiSelected()) {
          CheckBoxTag.buildHtml(strBuff, listCpt.getName(),
              "__LIST_", dataObject.getPKs());
        } else {
          if (i == 0) {
            RadioTag.buildHtml(strBuff, listCpt.getName(),
                "__LIST_", dataObject.getPKs(), true);
          } else {
            RadioTag.buildHtml(strBuff, listCpt.getName(),
                "__LIST_", dataObject.getPKs(), false);
          }
        }

        String[] attrNames = listCpt.getStructure();
        for (int j = 0; j < attrNames.length; j++) {
          // Grid style renders each attribute through FieldTag with that column's display style,
          // common flag and date type; otherwise the value is written as escaped text in a cell
          // aligned per column.
          if (listCpt.isGridStyle()) {
            FieldTag.buildHtml(strBuff, listCpt.getName(),
                "__LIST_", attrNames[j], (String) dataObject
                    .get(attrNames[j]), listCpt
                    .getItemDisplayStyle(attrNames[j]), false, false, listCpt
                    .getCommonFlag(attrNames[j]), listCpt
                    .getDateType(attrNames[j]), 0, false);
          } else {
            strBuff.append(_ROW_TD_1).append(listCpt.getAlign(attrNames[j]))
                .append(_ROW_TD_11).append(
                    escapeHtml((String) dataObject.get(attrNames[j]))).append(_TD_2);
          }
        }
        strBuff.append(_TR_2);
      }
    }
    // Closes only the inner grid table; the spacer row and the bottom bar rows that follow go into
    // the table that encloses it.
    strBuff.append(_LIST_21);

    strBuff.append(spaceRow);

    strBuff.append(_LIST_TAIL_BTN);
    // The bottom bar gets the idbottom id and the buttons only when buttons are not placed on top,
    // so the id is missing when the buttons sit on top.
    if (!listCpt.isButtonOnTop()) {
      strBuff.append("id=\"" + getIdbottom() + "\" ");
      strBuff.append(close2);
      ButtonTag.buildHtml(strBuff, listCpt.getName(), listCpt.getActionNames(),
          null, ButtonTag.BAR_BUTTON);
    } else {
      strBuff.append(close2);
    }
    if (listCpt.isPagination())
      Pagination.buildPagination(strBuff, listCpt.getName(), listCpt
          .getRecordPerPage(), listCpt.getCurrentPageSymbol(), listCpt
          .isExistPre(), listCpt.isExistNext(), listCpt.isEnablePre(), listCpt
          .isEnableNext());
    strBuff.append(_LIST_TAIL_2);
    // The script runs after the rows, so selected[listName] starts at 0 for each render.
    strBuff.append(_SCRIPT_1).append(listCpt.getName()).append(_SCRIPT_2);
    strBuff.append(_LIST_2);
  }

  /**
   * Writes the header row: leading empty cells chosen by the column flags, then one centred cell
   * per structure attribute holding the display name from InternationalSupport, looked up by list
   * name and attribute name.
   */
  private static void buildListHead(StringBuffer strBuff, ListCpt listCpt) {
    // A select column gives two leading cells; a number column alone gives one 30-wide cell; with
    // neither, the attribute headers start the row.
    if (listCpt.isExistSelectColumn()) {
      strBuff.append(_COLUMN_HEAD);
    } else if (listCpt.isExistNumColumn() || listCpt.isExistSelectColumn()) {
      strBuff.append(_SAMPLE_COLUMN_HEAD_NO_1);
    } else {
      strBuff.append(_SAMPLE_COLUMN_HEAD_NO_2);
    }
    for (int i = 0; i < listCpt.getStructure().length; i++) {
      strBuff.append(_TD_1).
      	append(
                  InternationalSupport.getDisplayName(listCpt.getName(),
                      listCpt.getStructure()[i]))
          .append(_TD_2);
    }
    strBuff.append(_TR_2);
  }

  /**
   * Plain layout: a title with no buttons, buttons and optional pagination in both the top and
   * bottom bars, no selector or key cells, and a row-number cell only when the number column flag
   * is set, matching the one-cell header from buildListHead.
   */
  private static void buildSampleList(StringBuffer strBuff, ListCpt listCpt,
      PageObject po) throws Exception {
    if (listCpt.isExistTitle()) {
      TitleTag.buildHtml(strBuff, listCpt.getName());
    }
    // Closes the unfinished row tag from _LIST_1 directly, so this layout's top bar has no id.
    strBuff.append(_LIST_1 + close);
    ButtonTag.buildHtml(strBuff, listCpt.getName(), listCpt.getActionNames(),
        null, ButtonTag.BAR_BUTTON);
    if (listCpt.isPagination())
      Pagination.buildPagination(strBuff, listCpt.getName(), listCpt
          .getRecordPerPage(), listCpt.getCurrentPageSymbol(), listCpt
          .isExistPre(), listCpt.isExistNext(), listCpt.isEnablePre(), listCpt
          .isEnableNext());
    strBuff.append(_LIST_11);

    buildListHead(strBuff, listCpt);

    ArrayList dataList = listCpt.getDataList();
    if (dataList != null) {
      for (int i = 0; i < dataList.size(); i++) {
        DataObject dataObject = (DataObject) dataList.get(i);
        // Even indexes get listRow2 and odd ones listRow1, the reverse of the selectable layout's
        // alternation.
        if (i % 2 == 0) {
          strBuff.append(_SAMPLE_ROW_TR_2);
        } else {
          strBuff.append(_SAMPLE_ROW_TR_1);
        }
        strBuff.append(listCpt.getName()).append(_ROW_TR_2);
        if (listCpt.isExistNumColumn()) {
          strBuff.append(_TD_1 + (i + 1)).append(_TD_2);
        }
        String[] attrNames = listCpt.getStructure();
        for (int j = 0; j < attrNames.length; j++) {
          strBuff.append(_ROW_TD_1).append(listCpt.getAlign(attrNames[j]))
              .append(_ROW_TD_11).append(
                  escapeHtml((String) dataObject.get(attrNames[j]))).append(_TD_2);
        }
        strBuff.append(_TR_2);
      }
    }
    strBuff.append(_LIST_21);
    // No spacer row and no id here; the bottom bar always repeats the buttons.
    strBuff.append(_LIST_TAIL_BTN + close2);
    ButtonTag.buildHtml(strBuff, listCpt.getName(), listCpt.getActionNames(),
        null, ButtonTag.BAR_BUTTON);
    if (listCpt.isPagination())
      Pagination.buildPagination(strBuff, listCpt.getName(), listCpt
          .getRecordPerPage(), listCpt.getCurrentPageSymbol(), listCpt
          .isExistPre(), listCpt.isExistNext(), listCpt.isEnablePre(), listCpt
          .isEnableNext());
    strBuff.append(_LIST_TAIL_2);
    strBuff.append(_SCRIPT_1).append(listCpt.getName()).append(_SCRIPT_2);
    strBuff.append(_LIST_2);
  }

  /**
   * Replaces the five HTML-special characters with entities and copies all others unchanged; for
   * example a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null input returns null.
   */
  private static String escapeHtml(String value) {
    if (value == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
      case '&':
        sb.append("&amp;");
        break;
      case '<':
        sb.append("&lt;");
        break;
      case '>':
        sb.append("&gt;");
        break;
      case '"':
        sb.append("&quot;");
        break;
      case '\'':
        sb.append("&#39;");
        break;
      default:
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Shared by every instance and by the static build methods.
   */
  public static String getIdbottom() {
    return idbottom;
  }

  public static String getIdtop() {
    return idtop;
  }

  /**
   * Writes the static field, so the new id also applies to other ListTag instances.
   */
  public void setIdbottom(String idbottom) {
    ListTag.idbottom = idbottom;
  }

  public void setIdtop(String idtop) {
    ListTag.idtop = idtop;
  }

}
