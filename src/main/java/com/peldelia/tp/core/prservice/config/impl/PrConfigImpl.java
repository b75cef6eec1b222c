package com.peldelia.tp.core.prservice.config.impl;

import com.peldelia.tp.core.prservice.config.PrConfig;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The PrConfig document element; its content is read and written by PrConfigTypeImpl.
 */
public class PrConfigImpl
    extends PrConfigTypeImpl
    implements PrConfig, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public static class Unmarshaller
        extends ContentHandlerEx
    {

        private final PrConfigImpl prConfig;

        public Unmarshaller(PrConfigImpl prConfig, UnmarshallingContext context) {
            super(context, "----");
            this.prConfig = prConfig;
        }

        protected UnmarshallableObject owner() {
            return prConfig;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
            case 0:
                if (("".equals(___uri))&&("PrConfig".equals(___local))) {
                    context.pushAttributes(__atts);
                    state = 1;
                    return;
                }
                break;
            case 1:
                spawnSuperClassFromEnterElement(new PrConfigTypeImpl.Unmarshaller(prConfig, context), 2, ___uri, ___local, __atts);
                return;
            case 3:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case 1:
                spawnSuperClassFromLeaveElement(new PrConfigTypeImpl.Unmarshaller(prConfig, context), 2, ___uri, ___local);
                return;
            case 2:
                if (("".equals(___uri))&&("PrConfig".equals(___local))) {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            case 3:
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            }
            super.leaveElement(___uri, ___local);
        }

        // the content has no text; white space between the elements is dropped
        public void text(String value)
            throws UnreportedException
        {
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
            case 2:
                state = 2;
                return;
            }
            super.leaveChild(nextState);
        }

    }

    private final static Grammar schemaFragment = null;
    static Class prConfigClassCache;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "PrConfig";
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return getPrimaryInterface();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "PrConfig");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (prConfigClassCache == null?(prConfigClassCache = PrConfigTypeImpl.loadClass("com.peldelia.tp.core.prservice.config.PrConfig")):prConfigClassCache);
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

}
