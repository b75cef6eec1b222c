/*
 * Root element form of EosAutomationsType, combining JAXB Element with its accessors.
 */
package com.peldelia.tp.core.util.register;

import javax.xml.bind.Element;

public interface EosAutomations extends Element, EosAutomationsType {
}
