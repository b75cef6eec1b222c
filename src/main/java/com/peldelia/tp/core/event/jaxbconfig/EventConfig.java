package com.peldelia.tp.core.event.jaxbconfig;

import javax.xml.bind.Element;

/**
 * An instance element for EventConfigType.<br>
 * 
 */
public interface EventConfig extends Element, EventConfigType {

}
