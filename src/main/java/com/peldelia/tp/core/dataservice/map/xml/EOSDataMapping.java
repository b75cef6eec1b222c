/*
 * Root element of a mapping document, as JAXBLoader.loadDictMapping returns it.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import javax.xml.bind.Element;

public interface EOSDataMapping extends Element, EOSDataMappingType {

}
