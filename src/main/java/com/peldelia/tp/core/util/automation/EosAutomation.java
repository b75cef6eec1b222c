/*
 * Root type an automation document is unmarshalled into, joining JAXB's Element marker with the
 * automation properties.
 */
package com.peldelia.tp.core.util.automation;

import javax.xml.bind.Element;

public interface EosAutomation extends Element, EosAutomationType {
}
