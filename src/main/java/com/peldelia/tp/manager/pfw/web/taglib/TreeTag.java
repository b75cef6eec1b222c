/*
 * Renders a tree component as nested HTML for a JSP page. doStartTag finds the page object in the
 * request attribute "__PAGE", or else in PageCache under the enclosing tag's name. It then looks
 * up the TreeCpt named by this tag and prints what buildHtml produces. buildHtml writes an
 * optional title, a table wrapper and the root node, then a script that records the root label id.
 * buildNode recurses over the children. Each node gets a path such as tree$1.2, and that path
 * prefixes the ids of the node's toggle image, checkbox or icon, label span and child span.
 */
package com.peldelia.tp.manager.pfw.web.taglib;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.dataobject.TreeNode;
import com.peldelia.tp.manager.pfw.international.InternationalSupport;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;

import javax.servlet.jsp.JspException;

/**
 * 类TreeTag.java的实现描述：树控件标签。
 */
public class TreeTag extends BaseTag {

    /**
     * These fragments mostly end inside an attribute, so they only form markup when appended in
     * buildNode's order. For example, _IMG_START + "t$1" + _NODE_IMG_NODE_1 + icon +
     * _NODE_IMG_NODE_2 gives an IMG with id "t$1_node", that src and onclick collapse(this).
     */
    private static final String  _TABLE_START                     = "<TABLE class=\"treeTable\">";
    private static final String  _TABLE_START_NO_BORDER           = "<TABLE>";
    private static final String  _TD_START                        = "<TD><DIV nowrap class=\"t_root\" ID=\"";
    private static final String  _IMG_START                       = "<IMG id=\"";
    private static final String  _SPAN_START                      = "<SPAN id=\"";
    private static final String  _SPAN_START_HIDDEN               = "<SPAN style=\"display:none;\" id=\"";
    private static final String  _SPAN_END                        = "</SPAN>";
    private static final String  _INPUT_START                     = "<INPUT id=\"";
    private static final String  _END                             = "\">";
    /**
     * A parent's multi-select box is a read-only text input whose subItems attribute receives the
     * node's leaf count. A leaf instead gets a real checkbox carrying a __TREE_ name and its
     * value.
     */
    private static final String  _NODE_INPUT_HAS_CHILD            = "_checkbox\" class=\"t_checkbox\" readonly checkedItems=0 type=\"text\" onfocus=\"focusCheckbox(this)\" onclick=\"clickCheckbox(this);\" subItems=\"";
    private static final String  _NODE_INPUT_SUB_ITEMS            = "\">";
    private static final String  _NODE_INPUT_NO_CHILD             = "_checkbox\" class=\"t_checkbox\" type=\"checkbox\" onfocus=\"focusCheckbox(this)\" onclick=\"clickCheckbox(this);\" ";
    private static final String  _NODE_NAME                       = "\" name=\"__TREE_";
    private static final String  _NODE_VALUE                      = "\" value=\"";
    private static final String  _NODE_IMG_NODE_1                 = "_node\" align=\"absmiddle\" border=\"0\" width=16 src=\"";
    private static final String  _NODE_IMG_NODE_2                 = "\" onclick=\"collapse(this)\">";
    private static final String  _NODE_IMG_NODE_NO_CHILD_2        = "\">";
    private static final String  _NODE_IMG_ICON_1                 = "_icon\" border=\"0\" align=\"absmiddle\" src=\"";
    private static final String  _NODE_IMG_ICON_2                 = "\" onclick=\"clickIcon(this)\" ondblclick=\"collapse(this)\">";
    private static final String  _NODE_IMG_ICON_NO_CHILD_2        = "\" onclick=\"clickIcon(this)\">";
    private static final String  _NODE_SPAN_LABEL                 = "_label\" class=\"t_label\" tabIndex=1 onfocus=\"focusItem(this)\" onclick=\"processOnClick(this)\" ondblclick=\"collapse(this);\" onmouseout=\"outItem(this)\" onmouseover=\"overItem(this)\">";
    private static final String  _NODE_SPAN_LABEL_NO_CHILD        = "_label\" class=\"t_label\" tabIndex=1 onfocus=\"focusItem(this)\" onclick=\"processOnClick(this)\" onmouseout=\"outItem(this)\" onmouseover=\"overItem(this)\">";
    private static final String  _NODE_5                          = "</SPAN><SPAN id=\"";
    private static final String  _NODE_SUB_END                    = "_sub\"><DIV nowrap style=\"margin-left:16;\">";
    private static final String  _NODE_END                        = "</SPAN></DIV>";
    /**
     * Closes the DIV and TD opened by _TD_START and then the TABLE; no TR is ever written.
     */
    private static final String  _TABLE_END                       = "</DIV></TD></TABLE>";
    private static final String  _SCRITP_1                        = "<script language=\"JavaScript\">selected[\"";
    private static final String  _SCRITP_2                        = "\"]=\"";
    /**
     * The "$1_label" suffix points at the root label span, so for component "tree" the script sets
     * selected["tree"] to "tree$1_label".
     */
    private static final String  _SCRITP_3                        = "$1_label\" ;</script>";
    private static final String  _HREF_START                      = "<a class=\"tree_href\" href=";
    private static final String  _HREF_TARGET                     = " target= ";
    private static final String  _HREF_1                          = ">";
    private static final String  _HREF_END                        = "</a>";
    private static final String  _4_NBSP                          = "&nbsp&nbsp&nbsp&nbsp";

    @Override
    public int doStartTag() throws JspException {
        try {
            // 读Page对象
            PageObject po = (PageObject)pageContext.getRequest().getAttribute("__PAGE");
            if (po == null) {
                // The parent must be a BaseTag; otherwise the cast fails, and the catch below
                // rethrows that as a JspException.
                po = PageCache.getPOInstance(((BaseTag)getParent()).getName());
            }

            if (po == null) {
                // With no page object, or no component of this name below, the tag prints nothing
                // and still skips its body.
                return SKIP_BODY;
            }

            TreeCpt treeCpt = (TreeCpt)po.getComponent(getName());
            if (treeCpt == null) {
                return SKIP_BODY;
            }

            StringBuffer strBuff = new StringBuffer();
            buildHtml(strBuff, treeCpt);
            // The markup is built fully in memory and then written in one print.
            pageContext.getOut().print(strBuff);

            return SKIP_BODY;
        } catch (Throwable e) {
            // Every failure, including runtime errors, becomes a JspException that keeps only the
            // message, not the cause.
            throw new JspException(e.getMessage());
        }
    }

    /**
     * 构建HTML代码。
     * 
     * @param strBuff
     *            HTML
     */
    @SuppressWarnings("unchecked")
    public static void buildHtml(StringBuffer strBuff, TreeCpt treeCpt) throws Exception {
        if (treeCpt.isExistTitle()) {
            TitleTag.buildHtml(strBuff, treeCpt.getName());
        }

        if (treeCpt.isExistTableBorder()) {
            strBuff.append(_TABLE_START);
        } else {
            strBuff.append(_TABLE_START_NO_BORDER);
        }

        // The root path is the component name plus "$1"; buildNode appends ".n" for each child
        // level.
        String name = treeCpt.getName() + "$" + 1;
        // The outer DIV takes the bare component name as its id, which stays distinct from the
        // node ids that all contain "$".
        strBuff.append(_TD_START).append(treeCpt.getName()).append(_END);

        // A null root still yields the empty table and the selection script.
        if (treeCpt.getTreeNode() != null) {
            buildNode(strBuff, treeCpt.getName(), treeCpt.getTreeNode(), name,
                treeCpt.isMultiSelected(), treeCpt.getUnwrapLevel(),
                treeCpt.getFirstClosedIcon(), treeCpt.getFirstOpendIcon(),
                treeCpt.isListStyle());
        }

        strBuff.append(_TABLE_END);

        strBuff.append(_SCRITP_1).append(treeCpt.getName()).append(_SCRITP_2)
            .append(treeCpt.getName()).append(_SCRITP_3);
    }

    /**
     * 创建树的一个节点。
     * 
     * @param strBuff
     *            HTML
     * @param treeNode
     *            树节点
     * @param name
     *            节点名称
     * @param isMultiSelect
     *            是否可以多选
     */
    @SuppressWarnings("unchecked")
    private static void buildNode(StringBuffer strBuff, String componentName,
        TreeNode treeNode, String name, boolean isMultiSelect,
        int unwrapLevel, String firstClosedIcon, String firstOpenedIcon,
        boolean isListStyle) {
        // 显示横线和方框
        if ( (treeNode.hasChild()) && treeNode.getLevel() >= unwrapLevel) {
            // A parent whose level is at or past unwrapLevel starts collapsed and shows the closed
            // toggle icon; shallower parents start open. With unwrapLevel 2, a parent at level 1
            // is drawn open and one at level 2 is drawn closed. A leaf gets four non-breaking
            // spaces instead of a toggle.
            strBuff.append(_IMG_START).append(name).append(_NODE_IMG_NODE_1)
                .append(firstClosedIcon).append(_NODE_IMG_NODE_2);
        } else if (treeNode.hasChild()) { 
            strBuff.append(_IMG_START).append(name).append(_NODE_IMG_NODE_1)
                .append(firstOpenedIcon).append(_NODE_IMG_NODE_2);
        } else {
            strBuff.append(_4_NBSP);
        }

        // A multi-select tree shows a checkbox and no icon. A single-select tree shows the node's
        // own second icon and no checkbox.
        if (isMultiSelect) { // 多选树
            if (treeNode.hasChild()) { // 有子节点
                strBuff.append(_INPUT_START).append(name).append(
                    _NODE_INPUT_HAS_CHILD).append(treeNode.getLeafCount())
                    .append(_NODE_INPUT_SUB_ITEMS);
            } else { // 无子节点
                // Every leaf checkbox gets the same name, __TREE_ followed by the component name
                // and a dot, so the leaves are told apart only by their escaped value.
                strBuff.append(_INPUT_START).append(name).append(
                    _NODE_INPUT_NO_CHILD).append(_NODE_NAME).append(
                    componentName).append(".").append(_NODE_VALUE).append(
                    escapeHtml(treeNode.getValue())).append(_END);
            }
        } else { // 单选树
            if (treeNode.hasChild() && treeNode.getLevel() >= unwrapLevel) {
                // A collapsed parent's icon also expands on double-click. A leaf uses the closed
                // icon without that handler, and an open parent uses the opened icon.
                strBuff.append(_IMG_START).append(name).append(_NODE_IMG_ICON_1)
                    .append(treeNode.getSecondClosedIcon()).append(
                        _NODE_IMG_ICON_2);
            } else if (!treeNode.hasChild()) {
                strBuff.append(_IMG_START).append(name).append(_NODE_IMG_ICON_1)
                    .append(treeNode.getSecondClosedIcon()).append(
                        _NODE_IMG_ICON_NO_CHILD_2);
            } else {
                strBuff.append(_IMG_START).append(name).append(_NODE_IMG_ICON_1)
                    .append(treeNode.getSecondOpenedIcon()).append(
                        _NODE_IMG_ICON_2);
            }
        }

        // 显示节点字符串
        if (treeNode.getUrl() != null && !treeNode.getUrl().equals("")) {
            if (treeNode.getUrlTarget() != null && !treeNode.getUrlTarget().equals("")) {
                strBuff.append(_HREF_START).append("\"").append(escapeHtml(treeNode.getUrl())).append("\"")
                    .append(_HREF_TARGET).append("\"").append(escapeHtml(treeNode.getUrlTarget())).append("\"").append(_HREF_1);
            } else {
                strBuff.append(_HREF_START).append("\"").append(escapeHtml(treeNode.getUrl())).append("\"").append(_HREF_1);
            }
            
            strBuff.append(_SPAN_START).append(name);
            if (treeNode.hasChild()) {
                strBuff.append(_NODE_SPAN_LABEL);
            } else {
                strBuff.append(_NODE_SPAN_LABEL_NO_CHILD);
            }

            strBuff.append(escapeHtml(InternationalSupport.getDisplayName(componentName,
                treeNode.getValue()))).append(_SPAN_END);

            strBuff.append(_HREF_END);
        } else {
            strBuff.append(_SPAN_START).append(name);
            if (treeNode.hasChild()) {
                strBuff.append(_NODE_SPAN_LABEL);
            } else {
                strBuff.append(_NODE_SPAN_LABEL_NO_CHILD);
            }
            
            if (isListStyle) { // 列表风格
                // In list style, RowTag writes the label content from the node's data object; this
                // method does not escape that output.
                RowTag.buildHtml(strBuff, treeNode.getDataObject());
            } else {
                strBuff.append(escapeHtml(treeNode.getValue()));
            }

            strBuff.append(_SPAN_END);
        }
        
        // 创建子节点区域
        if (treeNode.getLevel() >= unwrapLevel) {
            strBuff.append(_SPAN_START_HIDDEN);
        } else {
            strBuff.append(_SPAN_START);
        }
        strBuff.append(name).append(_NODE_SUB_END);

        // Children are numbered from 1, so the second child of tree$1 is tree$1.2. getNodeCount
        // bounds the index into getChilds.
        for (int i = 0; i < treeNode.getNodeCount(); i++) { // 构建子树
            TreeNode tmpNode = (TreeNode)treeNode.getChilds().get(i);
            buildNode(strBuff, componentName, tmpNode, name + "." + (i + 1),
                isMultiSelect, unwrapLevel, firstClosedIcon, firstOpenedIcon,
                isListStyle);
        }

        // Closes the DIV and the SPAN opened by _NODE_SUB_END.
        strBuff.append(_NODE_END);
    }

    /**
     * Escapes the five markup characters so a value can sit in quoted attributes or element text.
     * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null value becomes the text
     * "null".
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds a sample tree in which root has node1 and node2 and node2 has node3. It renders that
     * tree as a multi-select tree and prints the HTML to standard output.
     */
    public static void main(String[] args) {
        try {
            TreeNode root = new TreeNode("root");
            TreeNode node1 = new TreeNode("node1");
            TreeNode node2 = new TreeNode("node2");
            TreeNode node3 = new TreeNode("node3");
            TreeNode node4 = new TreeNode("node4");
            node4 = new TreeNode("node4");
            node4 = new TreeNode("node4");
            node4 = new TreeNode("node4");
            node4 = new TreeNode("node4");
            node4 = new TreeNode("node4");

            root.addChild(node1);
            root.addChild(node2);
            node2.addChild(node3);

            TreeCpt treeCpt = new TreeCpt("text");
            // countLeafCount runs on the root before rendering, because multi-select output writes
            // getLeafCount for each parent.
            root.countLeafCount();
            treeCpt.setTreeNode(root);
            StringBuffer strBuff = new StringBuffer();
            treeCpt.setMultiSelected(true);
            TreeTag.buildHtml(strBuff, treeCpt);
            System.out.println(strBuff);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
