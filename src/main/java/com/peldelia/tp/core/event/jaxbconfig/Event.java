package com.peldelia.tp.core.event.jaxbconfig;

import javax.xml.bind.Element;

/**
 * An instance element for EventType.<br>
 * 
 */
public interface Event extends Element, EventType {

}
