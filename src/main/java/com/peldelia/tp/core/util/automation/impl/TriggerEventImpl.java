/*
 * Binds a trigger event with four string attributes (url, id, type, triggerTime) to XML through
 * the JAXB runtime, with no child elements. Callers read and write the fields through the getters
 * and setters. serializeAttributes writes the fields out as attributes. The nested Unmarshaller
 * fills the same protected fields from parse callbacks. It is a small state machine: entering a
 * known attribute picks an odd state, its text stores the value and moves to the next even state,
 * and leaving the attribute returns to state 0.
 */
package com.peldelia.tp.core.util.automation.impl;

import com.peldelia.tp.core.util.automation.TriggerEvent;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

public class TriggerEventImpl implements TriggerEvent, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * Reuses the cached triggerEventClass if set, otherwise loads the interface by name and caches
     * it; the same lazy pattern appears in getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS = TriggerEventImpl.triggerEventClass == null
            ? (TriggerEventImpl.triggerEventClass = loadClass("com.peldelia.tp.core.util.automation.TriggerEvent"))
            : TriggerEventImpl.triggerEventClass;
    protected String _Url;
    protected String _Id;
    protected String _Type;
    protected String _TriggerTime;
    private static final Grammar schemaFragment = null;

    public String getUrl() {
        return _Url;
    }

    public void setUrl(String value) {
        _Url = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public String getType() {
        return _Type;
    }

    public void setType(String value) {
        _Type = value;
    }

    public String getTriggerTime() {
        return _TriggerTime;
    }

    public void setTriggerTime(String value) {
        _TriggerTime = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS;
    }

    /**
     * Empty because every value is carried as an attribute.
     */
    public void serializeElements(XMLSerializer context) throws SAXException {
    }

    /**
     * Emits the attributes in the fixed order url, type, id, triggerTime, each as a start, text
     * and end triple.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        context.startAttribute("", "url");
        context.text(_Url);
        context.endAttribute();
        context.startAttribute("", "type");
        context.text(_Type);
        context.endAttribute();
        context.startAttribute("", "id");
        context.text(_Id);
        context.endAttribute();
        context.startAttribute("", "triggerTime");
        context.text(_TriggerTime);
        context.endAttribute();
    }

    public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return triggerEventClass == null ? TriggerEventImpl.triggerEventClass =
                loadClass("com.peldelia.tp.core.util.automation.TriggerEvent") : triggerEventClass;
    }

    /**
     * Builds a validator from the static schemaFragment grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class triggerEventClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so static
     * initialisation and getPrimaryInterface need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 is idle between attributes. 1/2 handle id, 3/4 type, 5/6 triggerTime and 7/8 url,
     * where the odd state waits for text and the even state waits for the attribute end.
     */
    public static class Unmarshaller extends ContentHandlerEx {
        private final TriggerEventImpl triggerEvent;

        public Unmarshaller(TriggerEventImpl triggerEvent, UnmarshallingContext context) {
            super(context, "---------");
            this.triggerEvent = triggerEvent;
        }

        protected UnmarshallableObject owner() {
            return triggerEvent;
        }

        /**
         * No child elements are expected, so in state 0 any element start hands control back to
         * the parent handler; other states defer to the base class.
         */
        public void enterElement(String uri, String localName, Attributes atts) throws UnreportedException {
            switch (super.state) {
            case 0:
                revertToParentFromEnterElement(uri, localName, atts);
                return;
            }
            super.enterElement(uri, localName, atts);
        }

        public void leaveElement(String uri, String localName) throws UnreportedException {
            switch (super.state) {
            case 0:
                revertToParentFromLeaveElement(uri, localName);
                return;
            }
            super.leaveElement(uri, localName);
        }

        /**
         * Only unqualified attributes (empty namespace) match; an unknown attribute in state 0 is
         * returned to the parent handler.
         */
        public void enterAttribute(String uri, String localName) throws UnreportedException {
            switch (super.state) {
            case 0:
                if (("".equals(uri)) && ("url".equals(localName))) {
                    super.state = 7;
                    return;
                }
                if (("".equals(uri)) && ("triggerTime".equals(localName))) {
                    super.state = 5;
                    return;
                }
                if (("".equals(uri)) && ("type".equals(localName))) {
                    super.state = 3;
                    return;
                }
                if (("".equals(uri)) && ("id".equals(localName))) {
                    super.state = 1;
                    return;
                }
                revertToParentFromEnterAttribute(uri, localName);
                return;
            }
            super.enterAttribute(uri, localName);
        }

        /**
         * An even state means the value has been read, so the end is accepted only if its name
         * matches the attribute that was opened; a mismatch falls through to the base class.
         */
        public void leaveAttribute(String uri, String localName) throws UnreportedException {
            switch (super.state) {
            case 0:
                revertToParentFromLeaveAttribute(uri, localName);
                return;
            case 4:
              if (("".equals(uri)) && ("type".equals(localName))) {
                  goto0();
                  return;
              }
              break;
            case 2:
              if (("".equals(uri)) && ("id".equals(localName))) {
                  goto0();
                  return;
              }
              break;
            case 8:
              if (("".equals(uri)) && ("url".equals(localName))) {
                  goto0();
                  return;
              }
              break;
            case 6:
              if (("".equals(uri)) && ("triggerTime".equals(localName))) {
                  goto0();
                  return;
              }
            }
            super.leaveAttribute(uri, localName);
        }

        /**
         * Stores the text in the field chosen by the odd state and advances by one. For example,
         * after enterAttribute("", "type") sets state 3, text("X") sets _Type to "X" and state 4,
         * and leaveAttribute then returns to 0. Text in any even state matches no case and is
         * dropped.
         */
        public void text(String value) throws UnreportedException {
            try {
                switch (super.state) {
                case 0:
                    revertToParentFromText(value);
                    return;
                case 3:
                    triggerEvent._Type = value;
                    super.state = 4;
                    return;
                case 1:
                    triggerEvent._Id = value;
                    super.state = 2;
                    return;
                case 7:
                    triggerEvent._Url = value;
                    super.state = 8;
                    return;
                case 5:
                    triggerEvent._TriggerTime = value;
                    super.state = 6;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        // Back to the initial state, then consume the next pending attribute, if any.
        private void goto0() throws UnreportedException {
            super.state = 0;
            // Looks up pending attributes in the order url, type, id, triggerTime and consumes
            // only the first one found, so at most one attribute is taken per call.
            int idx = context.getAttribute("", "url");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "type");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "id");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "triggerTime");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }
    }
}
