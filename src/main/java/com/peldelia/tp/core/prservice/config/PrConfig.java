/*
 * Combines PrConfigType content with the JAXB Element marker for the root.
 */
package com.peldelia.tp.core.prservice.config;

import javax.xml.bind.Element;

public interface PrConfig
    extends Element, PrConfigType
{


}
