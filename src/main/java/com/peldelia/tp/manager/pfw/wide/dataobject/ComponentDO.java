/*
 * Describes one UI component: its name, type, bound data object, actions, form or list style and
 * columns per row, kept as attributes keyed by the constants, with the component name as primary
 * key. The type is tested by exact, case-sensitive string against FORM, LIST, TREE and TAB, and
 * the LIST type selects which style attribute the style helpers read. Three plain members sit
 * outside the attribute set: a prepared action name string, a DataObjectDO reference and a struct
 * string.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class ComponentDO extends DataObject {
    public static final String component_name = "component_name";
    public static final String component_type = "component_type";
    public static final String dataobject_name = "dataobject_name";
    public static final String action_name = "action_name";
    public static final String form_style = "form_style";
    public static final String list_style = "list_style";
    public static final String column_per_row = "column_per_row";
    /**
     * Filled only by hasAction; stays null until hasAction has been called with a non-empty action
     * name.
     */
    private String actionNames;
    private DataObjectDO dataObject;
    private String struct;

    public ComponentDO() {
        setAttrNames(new String[]{component_name, component_type, dataobject_name,
                action_name, form_style, list_style, column_per_row});
    }

    public void set(String key, Object value) {
        put(key, value);
    }

    public String[] getPKs() {
        String[] pks = {component_name};
        return pks;
    }

    public String[] getPKValues() {
        String[] pkValues = {(String) get(component_name)};
        return pkValues;
    }

    public String getComponentName() {
        return (String) get(component_name);
    }

    public void setComponentName(String component_name) {
        put(ComponentDO.component_name, component_name);
    }

    public String getComponentType() {
        return (String) get(component_type);
    }

    public void setComponentType(String component_type) {
        put(ComponentDO.component_type, component_type);
    }

    public String getDataObjectName() {
        return (String) get(dataobject_name);
    }

    public void setDataObjectName(String dataobject_name) {
        put(ComponentDO.dataobject_name, dataobject_name);
    }

    public String getActionName() {
        return (String) get(action_name);
    }

    public void setActionName(String action_name) {
        put(ComponentDO.action_name, action_name);
    }

    /**
     * Returns false for a null or empty action_name; otherwise, as a side effect, rebuilds
     * actionNames by quoting each comma-separated part, e.g. save,del becomes "save","del". Call
     * it before getActionNames.
     */
    public boolean hasAction() {
        if (getActionName() == null || "".equals(getActionName()))
            return false;

        String[] actionNames = getActionName().split(",");
        this.actionNames = "";
        for (int i = 0; i < actionNames.length; i++) {
            this.actionNames += ('\"' + actionNames[i] + '\"');
            if (i < actionNames.length - 1)
                this.actionNames += ",";
        }

        return true;

    }

    /**
     * True when column_per_row is anything but 2, e.g. "3"; a missing or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public boolean notNormalColumnPreRow() {
        return 2 != Integer.parseInt(getColumnPerRow());
    }

    public boolean isForm() {
        return "FORM".equals(getComponentType());
    }

    public boolean isList() {
        return "LIST".equals(getComponentType());
    }

    public boolean isTree() {
        return "TREE".equals(getComponentType());
    }

    public boolean isTab() {
        return "TAB".equals(getComponentType());
    }

    public String getActionNames() {
        return actionNames;
    }

    public String getFormStyle() {
        return (String) get(form_style);
    }

    /**
     * A LIST component reads list_style, any other type form_style; only "normal" and
     * "singleSelected" count as normal, so a missing style returns true.
     */
    public boolean notNormalStyle() {
        String style;
        if ("LIST".equals(getComponentType())) {
            style = (String) get(list_style);
        } else {
            style = (String) get(form_style);
        }
        if ("normal".equals(style) || "singleSelected".equals(style))
            return false;
        else
            return true;
    }

    /**
     * Turns the same style choice into setter call text, e.g. "viewOnly" gives "setViewOnly(true)"
     * and "girdStyle" gives "setGridStyle(true)"; any other style, including normal or missing,
     * gives an empty string.
     */
    public String getDisPlayStyleString() {
        String style;
        if ("LIST".equals(getComponentType())) {
            style = (String) get(list_style);
        } else {
            style = (String) get(form_style);
        }
        if ("readOnly".equals(style))
            return "setReadOnly(true)";
        if ("viewOnly".equals(style))
            return "setViewOnly(true)";
        if ("multiSelected".equals(style))
            return "setMultiSelected(true)";
        if ("girdStyle".equals(style))
            return "setGridStyle(true)";
        return "";
    }

    public void setFormStyle(String form_style) {
        put(ComponentDO.form_style, form_style);
    }

    public String getListStyle() {
        return (String) get(list_style);
    }

    public void setListStyle(String list_style) {
        put(ComponentDO.list_style, list_style);
    }

    public String getColumnPerRow() {
        return (String) get(column_per_row);
    }

    public void setColumnPerRow(String column_per_row) {
        put(ComponentDO.column_per_row, column_per_row);
    }

    public String getStruct() {
        return struct;
    }

    public void setStruct(String struct) {
        this.struct = struct;
    }

    public DataObjectDO getDataObject() {
        return dataObject;
    }

    public void setDataObject(DataObjectDO dataObject) {
        this.dataObject = dataObject;
    }
}
