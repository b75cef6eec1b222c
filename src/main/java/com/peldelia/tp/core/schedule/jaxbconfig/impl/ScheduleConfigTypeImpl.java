package com.peldelia.tp.core.schedule.jaxbconfig.impl;

import com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfigType;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScheduleConfigTypeImpl implements ScheduleConfigType, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final Class PRIMARY_INTERFACE_CLASS = ScheduleConfigType.class;

    protected java.util.ArrayList _ScheduleTaskConfig = new java.util.ArrayList();
    private static final Grammar schemaFragment = null;

    public java.util.List getScheduleTaskConfig() {
        return _ScheduleTaskConfig;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return ScheduleConfigTypeImpl.PRIMARY_INTERFACE_CLASS;
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = _ScheduleTaskConfig.size();
        while (idx1 != len1)
            context.childAsElements((XMLSerializable) _ScheduleTaskConfig.get(idx1++));
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = _ScheduleTaskConfig.size();
        while (idx1 != len1)
            context.childAsAttributes((XMLSerializable) _ScheduleTaskConfig.get(idx1++));
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = _ScheduleTaskConfig.size();
        while (idx1 != len1)
            context.childAsAttributeBodies((XMLSerializable) _ScheduleTaskConfig.get(idx1++));
    }

    public Class getPrimaryInterface() {
        return (ScheduleConfigType.class);
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    public static class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleConfigTypeImpl owner, UnmarshallingContext context) {
            super(context, "-");
            this.owner = owner;
        }

        protected UnmarshallableObject owner() {
            return owner;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if ("".equals(___uri) && "ScheduleTaskConfig".equals(___local)) {
                        owner._ScheduleTaskConfig.add((ScheduleTaskConfigImpl) spawnChildFromEnterElement(ScheduleTaskConfigImpl.class, 0, ___uri, ___local, __atts));
                        return;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  0 :
                    state = 0;
                    return;
            }
            super.leaveChild(nextState);
        }
        private final com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleConfigTypeImpl owner;
    }

}
