package com.peldelia.tp.core.dataservice.map.xml.impl;

import com.peldelia.tp.core.dataservice.map.xml.EOSDataMapping;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;

import org.xml.sax.SAXException;

/**
 * The EOS-Data-Mapping root element.
 */
public class EOSDataMappingImpl extends EOSDataMappingTypeImpl implements EOSDataMapping, RIElement {

	public String ____jaxb_ri____getNamespaceURI() {
		return "";
	}

	public String ____jaxb_ri____getLocalName() {
		return "EOS-Data-Mapping";
	}

	public Class getPrimaryInterfaceClass() {
		return getPrimaryInterface();
	}

	public Class getPrimaryInterface() {
		return EOSDataMapping.class;
	}

	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(this, context);
	}

	public void serializeElements(XMLSerializer ___out) throws SAXException {
		___out.startElement("", "EOS-Data-Mapping");
		super.serializeAttributes(___out);
		___out.endAttributes();
		super.serializeElements(___out);
		___out.endElement();
	}

	public void serializeAttributes(XMLSerializer ___out) throws SAXException {
	}

	public static class Unmarshaller extends ElementUnmarshaller {

		public Unmarshaller(EOSDataMappingImpl outer, UnmarshallingContext context) {
			super(context, "EOS-Data-Mapping", NO_ATTRIBUTES);
			this.outer = outer;
		}

		protected UnmarshallableObject owner() {
			return outer;
		}

		protected ContentHandlerEx content() {
			return new EOSDataMappingTypeImpl.Unmarshaller(outer, context);
		}

		private final EOSDataMappingImpl outer;
	}
}
