package com.peldelia.tp.core.event.jaxbconfig;

import javax.xml.bind.Element;

/**
 * An instance element for NotifyType.<br>
 * 
 */
public interface Notify extends Element, NotifyType  {

}
