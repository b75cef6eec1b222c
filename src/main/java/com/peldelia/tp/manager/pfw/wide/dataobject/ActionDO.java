/*
 * Holds one action's name, display name and forward target as attributes reached through the
 * inherited put and get, with the constants as keys. The action name is the sole primary key, and
 * getPKValues returns its value in the same position getPKs names it.
 */
package com.peldelia.tp.manager.pfw.wide.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class ActionDO extends DataObject {

    public static final String action_name = "action_name";
    public static final String display_name = "display_name";
    public static final String forward = "forward";

    public ActionDO() {
        setAttrNames(new String[]{action_name, forward, display_name});
    }

    /**
     * Stores any key given, not only the three names passed to setAttrNames.
     */
    public void set(String key, Object value) {
        put(key, value);
    }

    public String[] getPKs() {
        String[] pks = {action_name};
        return pks;
    }

    public String[] getPKValues() {
        String[] pkValues = {(String) get(action_name)};
        return pkValues;
    }

    public String getActionName() {
        return (String) get(action_name);
    }

    public void setActionName(String action_name) {
        put(ActionDO.action_name, action_name);
    }

    public String getDisplayName() {
        return (String) get(display_name);
    }

    public void setDisplayName(String display_name) {
        put(ActionDO.display_name, display_name);
    }

    public String getForward() {
        return (String) get(forward);
    }

    public void setForward(String forward) {
        put(ActionDO.forward, forward);
    }
}
