package com.peldelia.tp.core.prservice.config.impl;

import com.peldelia.tp.core.prservice.config.PrConfigType;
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

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for the PrConfig content: package and handle elements in any order, each
 * list in document order. Every value sits in an attribute:
 * package(name) holding automationRegiestFile(path), and
 * handle(name, handleclass, type, affectAction). Unknown attributes are left unread.
 */
public class PrConfigTypeImpl implements PrConfigType, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * package[]
     */
    protected ArrayList _Package = new ArrayList();
    /**
     * handle[]
     */
    protected ArrayList _Handle = new ArrayList();
    private final static Grammar schemaFragment = null;
    static Class prConfigTypeClass;
    static Class packageTypeImplClass;
    static Class handleTypeImplClass;
    static Class autoRegiestFileTypeImplClass;

    public List getPackage() {
        return _Package;
    }

    public List getHandle() {
        return _Handle;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new PrConfigTypeImpl.Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return (prConfigTypeClass == null?(prConfigTypeClass = loadClass("com.peldelia.tp.core.prservice.config.PrConfigType")):prConfigTypeClass);
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        for (int i = 0; i < _Package.size(); i++) {
            context.startElement("", "package");
            context.childAsAttributes((XMLSerializable) _Package.get(i));
            context.endAttributes();
            context.childAsElements((XMLSerializable) _Package.get(i));
            context.endElement();
        }
        for (int i = 0; i < _Handle.size(); i++) {
            context.startElement("", "handle");
            context.childAsAttributes((XMLSerializable) _Handle.get(i));
            context.endAttributes();
            context.childAsElements((XMLSerializable) _Handle.get(i));
            context.endElement();
        }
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
        return getPrimaryInterfaceClass();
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

    /**
     * Writes one attribute when its value is set.
     */
    static void attribute(XMLSerializer context, String name, String value)
        throws SAXException
    {
        if (value != null) {
            context.startAttribute("", name);
            context.text(value);
            context.endAttribute();
        }
    }

    /**
     * Hands each pending attribute of the current element that is named in names to the current
     * handler (enterAttribute, text, leaveAttribute).
     */
    static void consumeAttributes(UnmarshallingContext context, String[] names)
        throws UnreportedException
    {
        for (int i = 0; i < names.length; i++) {
            int idx = context.getAttribute("", names[i]);
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }
    }

    /**
     * States: 0 between elements, 1/2 inside a package before/after its content, 3/4 the same for
     * a handle.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {

        private final PrConfigTypeImpl prConfigType;

        public Unmarshaller(PrConfigTypeImpl prConfigType, UnmarshallingContext context) {
            super(context, "-----");
            this.prConfigType = prConfigType;
        }

        protected UnmarshallableObject owner() {
            return prConfigType;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
            case 0:
                if (("".equals(___uri))&&("package".equals(___local))) {
                    context.pushAttributes(__atts);
                    state = 1;
                    return;
                }
                if (("".equals(___uri))&&("handle".equals(___local))) {
                    context.pushAttributes(__atts);
                    state = 3;
                    return;
                }
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            case 1:
                prConfigType._Package.add(spawnChildFromEnterElement((packageTypeImplClass == null?(packageTypeImplClass = loadClass("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$PackageTypeImpl")):packageTypeImplClass), 2, ___uri, ___local, __atts));
                return;
            case 3:
                prConfigType._Handle.add(spawnChildFromEnterElement((handleTypeImplClass == null?(handleTypeImplClass = loadClass("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$HandleTypeImpl")):handleTypeImplClass), 4, ___uri, ___local, __atts));
                return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case 0:
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            case 1:
                prConfigType._Package.add(spawnChildFromLeaveElement((packageTypeImplClass == null?(packageTypeImplClass = loadClass("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$PackageTypeImpl")):packageTypeImplClass), 2, ___uri, ___local));
                return;
            case 2:
                if (("".equals(___uri))&&("package".equals(___local))) {
                    context.popAttributes();
                    state = 0;
                    return;
                }
                break;
            case 3:
                prConfigType._Handle.add(spawnChildFromLeaveElement((handleTypeImplClass == null?(handleTypeImplClass = loadClass("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$HandleTypeImpl")):handleTypeImplClass), 4, ___uri, ___local));
                return;
            case 4:
                if (("".equals(___uri))&&("handle".equals(___local))) {
                    context.popAttributes();
                    state = 0;
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        // no text content; white space is dropped
        public void text(String value)
            throws UnreportedException
        {
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case 0:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case 0:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
            case 2:
            case 4:
                state = nextState;
                return;
            }
            super.leaveChild(nextState);
        }

    }

    public static class HandleTypeImpl
        implements PrConfigType.HandleType, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * name
         */
        protected String _Name;
        /**
         * handleclass
         */
        protected String _Handleclass;
        /**
         * type
         */
        protected String _Type;
        /**
         * affectAction
         */
        protected String _AffectAction;
        private final static Grammar schemaFragment = null;
        static Class handleTypeClass;
        private final static String[] ATTRIBUTES = { "name", "handleclass", "type", "affectAction" };

        public String getName() {
            return _Name;
        }

        public void setName(String value) {
            _Name = value;
        }

        public String getHandleclass() {
            return _Handleclass;
        }

        public void setHandleclass(String value) {
            _Handleclass = value;
        }

        public String getType() {
            return _Type;
        }

        public void setType(String value) {
            _Type = value;
        }

        public String getAffectAction() {
            return _AffectAction;
        }

        public void setAffectAction(String value) {
            _AffectAction = value;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new PrConfigTypeImpl.HandleTypeImpl.Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return (handleTypeClass == null?(handleTypeClass = loadClass("com.peldelia.tp.core.prservice.config.PrConfigType$HandleType")):handleTypeClass);
        }

        public void serializeElements(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            attribute(context, "name", _Name);
            attribute(context, "handleclass", _Handleclass);
            attribute(context, "type", _Type);
            attribute(context, "affectAction", _AffectAction);
        }

        public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return getPrimaryInterfaceClass();
        }

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 reads the attributes on the first event and hands that event back to the
         * parent; 2n+1 takes the text of attribute ATTRIBUTES[n], 2n+2 waits for its end.
         */
        public static class Unmarshaller
            extends ContentHandlerEx
        {

            private final HandleTypeImpl handleType;

            public Unmarshaller(HandleTypeImpl handleType, UnmarshallingContext context) {
                super(context, "---------");
                this.handleType = handleType;
            }

            protected UnmarshallableObject owner() {
                return handleType;
            }

            public void enterElement(String ___uri, String ___local, Attributes __atts)
                throws UnreportedException
            {
                switch (state) {
                case 0:
                    consumeAttributes(context, ATTRIBUTES);
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                case 0:
                    consumeAttributes(context, ATTRIBUTES);
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                if (state == 0 && "".equals(___uri)) {
                    for (int i = 0; i < ATTRIBUTES.length; i++) {
                        if (ATTRIBUTES[i].equals(___local)) {
                            state = 2 * i + 1;
                            return;
                        }
                    }
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                if (state > 0 && state % 2 == 0 && "".equals(___uri) && ATTRIBUTES[state / 2 - 1].equals(___local)) {
                    state = 0;
                    return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            public void text(String value)
                throws UnreportedException
            {
                switch (state) {
                case 1:
                    handleType._Name = value;
                    break;
                case 3:
                    handleType._Handleclass = value;
                    break;
                case 5:
                    handleType._Type = value;
                    break;
                case 7:
                    handleType._AffectAction = value;
                    break;
                default:
                    return;
                }
                state++;
            }

        }

    }

    public static class PackageTypeImpl
        implements PrConfigType.PackageType, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * name
         */
        protected String _Name;
        /**
         * automationRegiestFile
         */
        protected AutomationRegiestFileType _AutomationRegiestFile;
        private final static Grammar schemaFragment = null;
        static Class packageTypeClass;
        private final static String[] ATTRIBUTES = { "name" };

        public String getName() {
            return _Name;
        }

        public void setName(String value) {
            _Name = value;
        }

        public AutomationRegiestFileType getAutomationRegiestFile() {
            return _AutomationRegiestFile;
        }

        public void setAutomationRegiestFile(AutomationRegiestFileType value) {
            _AutomationRegiestFile = value;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new PrConfigTypeImpl.PackageTypeImpl.Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return (packageTypeClass == null?(packageTypeClass = loadClass("com.peldelia.tp.core.prservice.config.PrConfigType$PackageType")):packageTypeClass);
        }

        public void serializeElements(XMLSerializer context)
            throws SAXException
        {
            if (_AutomationRegiestFile != null) {
                context.startElement("", "automationRegiestFile");
                context.childAsAttributes((XMLSerializable) _AutomationRegiestFile);
                context.endAttributes();
                context.childAsElements((XMLSerializable) _AutomationRegiestFile);
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            attribute(context, "name", _Name);
        }

        public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return getPrimaryInterfaceClass();
        }

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 reads the attributes and takes the automationRegiestFile element, 1/2 the name
         * attribute, 3/4 inside automationRegiestFile before/after its content, 5 done.
         */
        public static class Unmarshaller
            extends ContentHandlerEx
        {

            private final PackageTypeImpl packageType;

            public Unmarshaller(PackageTypeImpl packageType, UnmarshallingContext context) {
                super(context, "------");
                this.packageType = packageType;
            }

            protected UnmarshallableObject owner() {
                return packageType;
            }

            public void enterElement(String ___uri, String ___local, Attributes __atts)
                throws UnreportedException
            {
                switch (state) {
                case 0:
                    consumeAttributes(context, ATTRIBUTES);
                    if (("".equals(___uri))&&("automationRegiestFile".equals(___local))) {
                        context.pushAttributes(__atts);
                        state = 3;
                        return;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                case 3:
                    packageType._AutomationRegiestFile = ((AutomationRegiestFileTypeImpl) spawnChildFromEnterElement((autoRegiestFileTypeImplClass == null?(autoRegiestFileTypeImplClass = loadClass("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$PackageTypeImpl$AutomationRegiestFileTypeImpl")):autoRegiestFileTypeImplClass), 4, ___uri, ___local, __atts));
                    return;
                case 5:
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                case 0:
                    consumeAttributes(context, ATTRIBUTES);
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                case 3:
                    packageType._AutomationRegiestFile = ((AutomationRegiestFileTypeImpl) spawnChildFromLeaveElement((autoRegiestFileTypeImplClass == null?(autoRegiestFileTypeImplClass = loadClass("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$PackageTypeImpl$AutomationRegiestFileTypeImpl")):autoRegiestFileTypeImplClass), 4, ___uri, ___local));
                    return;
                case 4:
                    if (("".equals(___uri))&&("automationRegiestFile".equals(___local))) {
                        context.popAttributes();
                        state = 5;
                        return;
                    }
                    break;
                case 5:
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                if (state == 0 && "".equals(___uri) && "name".equals(___local)) {
                    state = 1;
                    return;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                if (state == 2 && "".equals(___uri) && "name".equals(___local)) {
                    state = 0;
                    return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            public void text(String value)
                throws UnreportedException
            {
                if (state == 1) {
                    packageType._Name = value;
                    state = 2;
                }
            }

            public void leaveChild(int nextState)
                throws UnreportedException
            {
                switch (nextState) {
                case 4:
                    state = 4;
                    return;
                }
                super.leaveChild(nextState);
            }

        }

        public static class AutomationRegiestFileTypeImpl
            implements PrConfigType.PackageType.AutomationRegiestFileType, UnmarshallableObject, XMLSerializable, ValidatableObject
        {

            /**
             * path
             */
            protected String _Path;
            private final static Grammar schemaFragment = null;
            static Class autoRegiestFileTypeClass;
            private final static String[] ATTRIBUTES = { "path" };

            public String getPath() {
                return _Path;
            }

            public void setPath(String value) {
                _Path = value;
            }

            public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
                return new PrConfigTypeImpl.PackageTypeImpl.AutomationRegiestFileTypeImpl.Unmarshaller(this, context);
            }

            public Class getPrimaryInterfaceClass() {
                return (autoRegiestFileTypeClass == null?(autoRegiestFileTypeClass = loadClass("com.peldelia.tp.core.prservice.config.PrConfigType$PackageType$AutomationRegiestFileType")):autoRegiestFileTypeClass);
            }

            public void serializeElements(XMLSerializer context)
                throws SAXException
            {
            }

            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                attribute(context, "path", _Path);
            }

            public void serializeAttributeBodies(XMLSerializer context)
                throws SAXException
            {
            }

            public Class getPrimaryInterface() {
                return getPrimaryInterfaceClass();
            }

            public DocumentDeclaration createRawValidator() {
                return new REDocumentDeclaration(schemaFragment);
            }

            /**
             * States: 0 reads the path attribute on the first event and hands that event back to
             * the parent, 1/2 the path attribute.
             */
            public static class Unmarshaller
                extends ContentHandlerEx
            {

                private final AutomationRegiestFileTypeImpl autoRegiestFileType;

                public Unmarshaller(AutomationRegiestFileTypeImpl autoRegiestFileType, UnmarshallingContext context) {
                    super(context, "---");
                    this.autoRegiestFileType = autoRegiestFileType;
                }

                protected UnmarshallableObject owner() {
                    return autoRegiestFileType;
                }

                public void enterElement(String ___uri, String ___local, Attributes __atts)
                    throws UnreportedException
                {
                    switch (state) {
                    case 0:
                        consumeAttributes(context, ATTRIBUTES);
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                    }
                    super.enterElement(___uri, ___local, __atts);
                }

                public void leaveElement(String ___uri, String ___local)
                    throws UnreportedException
                {
                    switch (state) {
                    case 0:
                        consumeAttributes(context, ATTRIBUTES);
                        revertToParentFromLeaveElement(___uri, ___local);
                        return;
                    }
                    super.leaveElement(___uri, ___local);
                }

                public void enterAttribute(String ___uri, String ___local)
                    throws UnreportedException
                {
                    if (state == 0 && "".equals(___uri) && "path".equals(___local)) {
                        state = 1;
                        return;
                    }
                    super.enterAttribute(___uri, ___local);
                }

                public void leaveAttribute(String ___uri, String ___local)
                    throws UnreportedException
                {
                    if (state == 2 && "".equals(___uri) && "path".equals(___local)) {
                        state = 0;
                        return;
                    }
                    super.leaveAttribute(___uri, ___local);
                }

                public void text(String value)
                    throws UnreportedException
                {
                    if (state == 1) {
                        autoRegiestFileType._Path = value;
                        state = 2;
                    }
                }

            }

        }

    }

}
