/*
 * Root element of a data type setting document, as loadDefineSetting returns it.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import javax.xml.bind.Element;

public interface EOSDataSetting extends Element, EOSDataSettingType {
}
