package com.peldelia.tp.core.event.jaxbconfig.impl;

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
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EventListenerImpl
    extends EventListenerTypeImpl
    implements com.peldelia.tp.core.event.jaxbconfig.EventListener, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public static class Unmarshaller
        extends ContentHandlerEx
    {

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            byte __cfsTarget = -1;
            switch (state) {
            case 1:
                if (("".equals(___uri))&&("name".equals(___local))) {
                    __cfsTarget = 2;
                    break;
                }
                break;
            case 0:
                if (("".equals(___uri))&&("EventListener".equals(___local))) {
                    context.pushAttributes(__atts);
                    __cfsTarget = 1;
                    break;
                }
                break;
            case 3:
                __cfsTarget = 3;
                break;
            }
            switch (__cfsTarget) {
            case 2:
                spawnSuperClassFromEnterElement(new com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl.Unmarshaller(eventListenerImpl, context), 2, ___uri, ___local, __atts);
                return;
            case 1:
                state = 1;
                return;
            case 3:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            default:
                super.enterElement(___uri, ___local, __atts);
                return;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            byte __cfsTarget = -1;
            switch (state) {
            case 2:
                if (("".equals(___uri))&&("EventListener".equals(___local))) {
                    context.popAttributes();
                    __cfsTarget = 3;
                    break;
                }
                break;
            case 3:
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            }
            switch (__cfsTarget) {
            case 3:
                state = 3;
                return;
            default:
                super.leaveElement(___uri, ___local);
                return;
            }
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                case 3:
                    revertToParentFromText(value);
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case 3:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            default:
                super.enterAttribute(___uri, ___local);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case 3:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            default:
                super.leaveAttribute(___uri, ___local);
                return;
            }
        }

        protected UnmarshallableObject owner() {
            return eventListenerImpl;
        }

        private final EventListenerImpl eventListenerImpl;

        public Unmarshaller(EventListenerImpl eventListenerImpl, UnmarshallingContext context) {
            super(context, "----");
            this.eventListenerImpl = eventListenerImpl;
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
            case 2:
                state = 2;
                return;
            default:
                super.leaveChild(nextState);
                return;
            }
        }

    }

    private final static Class PRIMARY_INTERFACE_CLASS;
    private final static Grammar schemaFragment;
    static Class eventListenerClassCache;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "EventListener";
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS;
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context
            .startElement("", "EventListener");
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
        return (EventListenerImpl.eventListenerClassCache == null?(EventListenerImpl.eventListenerClassCache = EventListenerImpl.loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListener")):EventListenerImpl.eventListenerClassCache);
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        PRIMARY_INTERFACE_CLASS = (eventListenerClassCache == null?(eventListenerClassCache = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListener")):eventListenerClassCache);
        schemaFragment = null;
    }

}
