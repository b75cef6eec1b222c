package com.peldelia.tp.core.event.jaxbconfig;

import javax.xml.bind.Element;

/**
 * An instance element for EventListenerType.<br>
 * 
 */
public interface EventListener extends Element, EventListenerType {

}
