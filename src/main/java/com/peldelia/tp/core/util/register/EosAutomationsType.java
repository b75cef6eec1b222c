/*
 * Bound content of an automations document: name, type and version, plus a list of automation
 * maps, each with an id, dominated flag, path and a list of name/value parameters.
 */
package com.peldelia.tp.core.util.register;

import java.util.List;

public interface EosAutomationsType {
    interface AutomationMapType {
        interface ParameterType {
            String getName();

            void setName(String value);

            String getValue();

            void setValue(String value);
        }

        String getId();

        void setId(String value);

        boolean isDominated();

        void setDominated(boolean value);

        String getPath();

        void setPath(String value);

        List getParameter();
    }

    String getName();

    void setName(String value);

    String getType();

    void setType(String value);

    List getAutomationMap();

    String getVersion();

    void setVersion(String value);
}
