package com.peldelia.tp.core.util.automation.impl;

import com.peldelia.tp.core.util.automation.EosAutomation;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The eosAutomation root element; its content is read and written by EosAutomationTypeImpl.
 */
public class EosAutomationImpl extends EosAutomationTypeImpl implements EosAutomation, RIElement {

    static Class eosAutomationClass;

    public Class getPrimaryInterfaceClass() {
        return getPrimaryInterface();
    }

    public Class getPrimaryInterface() {
        return eosAutomationClass == null
                ? (eosAutomationClass = _cls("com.peldelia.tp.core.util.automation.EosAutomation"))
                : eosAutomationClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "eosAutomation";
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(null);
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public void serializeElements(XMLSerializer context) throws SAXException {
        context.startElement("", "eosAutomation");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
    }

    /**
     * States: 0 before the root, 1 root start tag seen, 2 content read by the type's unmarshaller,
     * 3 done.
     */
    public static class Unmarshaller extends ContentHandlerEx {

        private final EosAutomationImpl outer;

        public Unmarshaller(EosAutomationImpl outer, UnmarshallingContext context) {
            super(context, "----");
            this.outer = outer;
        }

        protected UnmarshallableObject owner() {
            return outer;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
            switch (state) {
                case 0:
                    if (("".equals(___uri)) && ("eosAutomation".equals(___local))) {
                        context.pushAttributes(__atts);
                        state = 1;
                        consumeNext(context, EosAutomationTypeImpl.Unmarshaller.ATTRIBUTES);
                        return;
                    }
                    break;
                case 1:
                    spawnSuperClassFromEnterElement(new EosAutomationTypeImpl.Unmarshaller(outer, context), 2, ___uri, ___local, __atts);
                    return;
                case 3:
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local) throws UnreportedException {
            switch (state) {
                case 1:
                case 2:
                    if (("".equals(___uri)) && ("eosAutomation".equals(___local))) {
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

        public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
            switch (state) {
                case 1:
                    spawnSuperClassFromEnterAttribute(new EosAutomationTypeImpl.Unmarshaller(outer, context), 2, ___uri, ___local);
                    return;
                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
            if (state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String $value) throws UnreportedException {
            try {
                if (state == 3) {
                    revertToParentFromText($value);
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

        public void leaveChild(int nextState) throws UnreportedException {
            if (nextState == 2) {
                state = 2;
                return;
            }
            super.leaveChild(nextState);
        }
    }
}
