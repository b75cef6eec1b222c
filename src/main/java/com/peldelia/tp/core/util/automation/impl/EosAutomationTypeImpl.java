package com.peldelia.tp.core.util.automation.impl;

import com.peldelia.tp.core.util.automation.EosAutomationType;
import com.peldelia.tp.core.util.automation.TriggerEvent;
import com.sun.msv.datatype.xsd.BooleanType;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.DatatypeConverterImpl;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Content of eosAutomation: the id, type and productVersion attributes and the info, parameter,
 * triggerEvent and process children. The process holds pi-State (business) and hci-State
 * (presentation) states; wf-State belongs to the workflow, which this product leaves out, so its
 * types are plain beans that are not read from XML.
 */
public class EosAutomationTypeImpl implements EosAutomationType, UnmarshallableObject, XMLSerializable, ValidatableObject {

    protected ProcessType _Process;

    protected InfoType _Info;

    protected String _Id;

    protected String _Type;

    protected String _ProductVersion;

    protected ArrayList _Parameter = new ArrayList();

    protected TriggerEvent _TriggerEvent;

    public ProcessType getProcess() {
        return _Process;
    }

    public void setProcess(ProcessType value) {
        _Process = value;
    }

    public InfoType getInfo() {
        return _Info;
    }

    public void setInfo(InfoType value) {
        _Info = value;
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

    public String getProductVersion() {
        return _ProductVersion;
    }

    public void setProductVersion(String value) {
        _ProductVersion = value;
    }

    public List getParameter() {
        return _Parameter;
    }

    public TriggerEvent getTriggerEvent() {
        return _TriggerEvent;
    }

    public void setTriggerEvent(TriggerEvent value) {
        _TriggerEvent = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return getPrimaryInterface();
    }

    public Class getPrimaryInterface() {
        return _cls("com.peldelia.tp.core.util.automation.EosAutomationType");
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(null);
    }

    public void serializeElements(XMLSerializer context) throws SAXException {
        child(context, "info", _Info);
        for (int i = 0; i < _Parameter.size(); i++) {
            child(context, "parameter", _Parameter.get(i));
        }
        child(context, "triggerEvent", _TriggerEvent);
        child(context, "process", _Process);
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
        attribute(context, "id", _Id);
        attribute(context, "type", _Type);
        attribute(context, "productVersion", _ProductVersion);
    }

    public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
    }

    /** Writes one child element when it is set. */
    static void child(XMLSerializer context, String name, Object child) throws SAXException {
        if (child != null) {
            context.startElement("", name);
            context.childAsAttributes((XMLSerializable) child);
            context.endAttributes();
            context.childAsElements((XMLSerializable) child);
            context.endElement();
        }
    }

    /** Writes one attribute when it has a value. */
    static void attribute(XMLSerializer context, String name, String value) throws SAXException {
        if (value != null) {
            context.startAttribute("", name);
            context.text(value);
            context.endAttribute();
        }
    }

    /** Consumes the first of the named attributes still pending on the current element. */
    static void consumeNext(UnmarshallingContext context, String[] names) throws UnreportedException {
        for (int i = 0; i < names.length; i++) {
            int idx = context.getAttribute("", names[i]);
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }
    }

    static boolean is(String ___uri, String ___local, String name) {
        return "".equals(___uri) && name.equals(___local);
    }

    static Class _cls(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 content, 1/3/5 reading id/type/productVersion, 7/9/11/13 start tag of
     * process/info/parameter/triggerEvent seen, 8/10/12/14 that child read.
     */
    public static class Unmarshaller extends ContentHandlerEx {

        static final String[] ATTRIBUTES = { "id", "type", "productVersion" };

        private static final String[] CHILDREN = { "process", "info", "parameter", "triggerEvent" };

        private static final String[][] CHILD_ATTRIBUTES = {
                {},
                { "date", "description", "author", "modelName", "department", "automationVersion" },
                ParameterTypeImpl.ATTRIBUTES,
                { "url", "type", "id", "triggerTime" } };

        private static final String[] CHILD_CLASSES = {
                "com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl",
                "com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$InfoTypeImpl",
                "com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ParameterTypeImpl",
                "com.peldelia.tp.core.util.automation.impl.TriggerEventImpl" };

        private final EosAutomationTypeImpl outer;

        public Unmarshaller(EosAutomationTypeImpl outer, UnmarshallingContext context) {
            super(context, "---------------");
            this.outer = outer;
        }

        protected UnmarshallableObject owner() {
            return outer;
        }

        /** Index of the child whose start tag was seen (states 7, 9, 11, 13), or -1. */
        private int pending() {
            return state >= 7 && state % 2 == 1 ? (state - 7) / 2 : -1;
        }

        /** Keeps child i, which the unmarshaller of the child element has built. */
        private void take(int i, Object child) {
            switch (i) {
                case 0:
                    outer._Process = (ProcessType) child;
                    break;
                case 1:
                    outer._Info = (InfoType) child;
                    break;
                case 2:
                    outer._Parameter.add(child);
                    break;
                case 3:
                    outer._TriggerEvent = (TriggerEvent) child;
                    break;
            }
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
            if (state == 0) {
                for (int i = 0; i < CHILDREN.length; i++) {
                    if (is(___uri, ___local, CHILDREN[i])) {
                        context.pushAttributes(__atts);
                        state = 7 + 2 * i;
                        consumeNext(context, CHILD_ATTRIBUTES[i]);
                        return;
                    }
                }
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            }
            int i = pending();
            if (i >= 0) {
                take(i, spawnChildFromEnterElement(_cls(CHILD_CLASSES[i]), state + 1, ___uri, ___local, __atts));
                return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local) throws UnreportedException {
            if (state == 0) {
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            }
            int i = pending();
            if (i >= 0) {
                take(i, spawnChildFromLeaveElement(_cls(CHILD_CLASSES[i]), state + 1, ___uri, ___local));
                return;
            }
            if (state >= 8 && is(___uri, ___local, CHILDREN[(state - 8) / 2])) {
                context.popAttributes();
                goto0();
                return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
            if (state == 0) {
                for (int i = 0; i < ATTRIBUTES.length; i++) {
                    if (is(___uri, ___local, ATTRIBUTES[i])) {
                        state = 1 + 2 * i;
                        return;
                    }
                }
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            }
            int i = pending();
            if (i >= 0) {
                take(i, spawnChildFromEnterAttribute(_cls(CHILD_CLASSES[i]), state + 1, ___uri, ___local));
                return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
            if (state == 0) {
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            if (state == 2 || state == 4 || state == 6) {
                goto0();
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String $value) throws UnreportedException {
            try {
                switch (state) {
                    case 0:
                        revertToParentFromText($value);
                        return;
                    case 1:
                        outer._Id = $value;
                        state = 2;
                        return;
                    case 3:
                        outer._Type = $value;
                        state = 4;
                        return;
                    case 5:
                        outer._ProductVersion = $value;
                        state = 6;
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

        public void leaveChild(int nextState) throws UnreportedException {
            if (nextState >= 8 && nextState % 2 == 0) {
                state = nextState;
                return;
            }
            super.leaveChild(nextState);
        }

        private void goto0() throws UnreportedException {
            state = 0;
            consumeNext(context, ATTRIBUTES);
        }
    }

    /**
     * Reads the attributes of an element with only string-valued attributes: attribute i is read
     * in state 1 + 2 * i and handed to set; state 0 is the element's content, where anything else
     * goes back to the parent.
     */
    abstract static class AttributesUnmarshaller extends ContentHandlerEx {

        private final UnmarshallableObject outer;

        private final String[] names;

        AttributesUnmarshaller(UnmarshallableObject outer, UnmarshallingContext context, String[] names) {
            super(context, "-----------------");
            this.outer = outer;
            this.names = names;
        }

        protected UnmarshallableObject owner() {
            return outer;
        }

        abstract void set(int attribute, String value);

        public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
            if (state == 0) {
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local) throws UnreportedException {
            if (state == 0) {
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
            if (state == 0) {
                for (int i = 0; i < names.length; i++) {
                    if (is(___uri, ___local, names[i])) {
                        state = 1 + 2 * i;
                        return;
                    }
                }
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
            if (state == 0) {
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            if (state % 2 == 0) {
                state = 0;
                consumeNext(context, names);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String $value) throws UnreportedException {
            try {
                if (state == 0) {
                    revertToParentFromText($value);
                    return;
                }
                if (state % 2 == 1) {
                    set((state - 1) / 2, $value);
                    state++;
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }
    }

    /**
     * Header of the automaton, held in the attributes of the info element.
     */
    public static class InfoTypeImpl implements InfoType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        private static final String[] ATTRIBUTES = { "date", "description", "author", "modelName", "department", "automationVersion" };

        protected Calendar _Date;

        protected String _Description;

        protected String _Author;

        protected String _ModelName;

        protected String _Department;

        protected String _AutomationVersion;

        public Calendar getDate() {
            return _Date;
        }

        public void setDate(Calendar value) {
            _Date = value;
        }

        public String getDescription() {
            return _Description;
        }

        public void setDescription(String value) {
            _Description = value;
        }

        public String getAuthor() {
            return _Author;
        }

        public void setAuthor(String value) {
            _Author = value;
        }

        public String getModelName() {
            return _ModelName;
        }

        public void setModelName(String value) {
            _ModelName = value;
        }

        public String getDepartment() {
            return _Department;
        }

        public void setDepartment(String value) {
            _Department = value;
        }

        public String getAutomationVersion() {
            return _AutomationVersion;
        }

        public void setAutomationVersion(String value) {
            _AutomationVersion = value;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new AttributesUnmarshaller(this, context, ATTRIBUTES) {
                void set(int attribute, String value) {
                    switch (attribute) {
                        case 0:
                            _Date = DatatypeConverterImpl.theInstance.parseDateTime(WhiteSpaceProcessor.collapse(value));
                            break;
                        case 1:
                            _Description = value;
                            break;
                        case 2:
                            _Author = value;
                            break;
                        case 3:
                            _ModelName = value;
                            break;
                        case 4:
                            _Department = value;
                            break;
                        case 5:
                            _AutomationVersion = value;
                            break;
                    }
                }
            };
        }

        public Class getPrimaryInterfaceClass() {
            return getPrimaryInterface();
        }

        public Class getPrimaryInterface() {
            return _cls("com.peldelia.tp.core.util.automation.EosAutomationType$InfoType");
        }

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(null);
        }

        public void serializeElements(XMLSerializer context) throws SAXException {
        }

        public void serializeAttributes(XMLSerializer context) throws SAXException {
            attribute(context, "date", _Date == null ? null : DatatypeConverterImpl.theInstance.printDateTime(_Date));
            attribute(context, "description", _Description);
            attribute(context, "author", _Author);
            attribute(context, "modelName", _ModelName);
            attribute(context, "department", _Department);
            attribute(context, "automationVersion", _AutomationVersion);
        }

        public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
        }
    }

    /**
     * A parameter of the automaton: the common parameter attributes plus a description.
     */
    public static class ParameterTypeImpl extends com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl
            implements EosAutomationType.ParameterType {

        static final String[] ATTRIBUTES = { "description", "id", "name", "type", "paraType", "inPath", "passing", "value" };

        protected String _Description;

        public String getDescription() {
            return _Description;
        }

        public void setDescription(String value) {
            _Description = value;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return getPrimaryInterface();
        }

        public Class getPrimaryInterface() {
            return _cls("com.peldelia.tp.core.util.automation.EosAutomationType$ParameterType");
        }

        public void serializeAttributes(XMLSerializer context) throws SAXException {
            attribute(context, "description", _Description);
            super.serializeAttributes(context);
        }

        /**
         * States: 0 content, 1 reading description, 2 description read, 3 the other attributes
         * read by the common parameter unmarshaller.
         */
        public static class Unmarshaller extends ContentHandlerEx {

            private final ParameterTypeImpl outer;

            public Unmarshaller(ParameterTypeImpl outer, UnmarshallingContext context) {
                super(context, "----");
                this.outer = outer;
            }

            protected UnmarshallableObject owner() {
                return outer;
            }

            public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
                if (state == 0 || state == 3) {
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(String ___uri, String ___local) throws UnreportedException {
                if (state == 0 || state == 3) {
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
                switch (state) {
                    case 0:
                        if (is(___uri, ___local, "description")) {
                            state = 1;
                            return;
                        }
                        spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 3, ___uri, ___local);
                        return;
                    case 3:
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
                switch (state) {
                    case 0:
                    case 3:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return;
                    case 2:
                        state = 0;
                        consumeNext(context, ATTRIBUTES);
                        return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            public void text(String $value) throws UnreportedException {
                try {
                    switch (state) {
                        case 0:
                        case 3:
                            revertToParentFromText($value);
                            return;
                        case 1:
                            outer._Description = $value;
                            state = 2;
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException($value, e);
                }
            }

            public void leaveChild(int nextState) throws UnreportedException {
                if (nextState == 3) {
                    state = 3;
                    return;
                }
                super.leaveChild(nextState);
            }
        }
    }

    /**
     * The states of the automaton, in document order per kind.
     */
    public static class ProcessTypeImpl implements ProcessType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        static final String[] STATE_ATTRIBUTES = { "id", "name", "description", "isStart", "isFinal", "unitId", "unitIdType" };

        protected ArrayList _PiState = new ArrayList();

        protected ArrayList _HciState = new ArrayList();

        protected ArrayList _WfState = new ArrayList();

        public List getPiState() {
            return _PiState;
        }

        public List getHciState() {
            return _HciState;
        }

        public List getWfState() {
            return _WfState;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return getPrimaryInterface();
        }

        public Class getPrimaryInterface() {
            return _cls("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType");
        }

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(null);
        }

        public void serializeElements(XMLSerializer context) throws SAXException {
            for (int i = 0; i < _PiState.size(); i++) {
                child(context, "pi-State", _PiState.get(i));
            }
            for (int i = 0; i < _HciState.size(); i++) {
                child(context, "hci-State", _HciState.get(i));
            }
        }

        public void serializeAttributes(XMLSerializer context) throws SAXException {
        }

        public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
        }

        /**
         * States: 0 content, 1/3 start tag of pi-State/hci-State seen, 2/4 that state read.
         */
        public static class Unmarshaller extends ContentHandlerEx {

            private final ProcessTypeImpl outer;

            public Unmarshaller(ProcessTypeImpl outer, UnmarshallingContext context) {
                super(context, "-----");
                this.outer = outer;
            }

            protected UnmarshallableObject owner() {
                return outer;
            }

            private Class stateClass() {
                return _cls(state == 1
                        ? "com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$PiStateTypeImpl"
                        : "com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$HciStateTypeImpl");
            }

            private List states() {
                return state == 1 ? outer._PiState : outer._HciState;
            }

            public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
                switch (state) {
                    case 0:
                        if (is(___uri, ___local, "pi-State")) {
                            context.pushAttributes(__atts);
                            state = 1;
                            consumeNext(context, PiStateTypeImpl.ATTRIBUTES);
                            return;
                        }
                        if (is(___uri, ___local, "hci-State")) {
                            context.pushAttributes(__atts);
                            state = 3;
                            consumeNext(context, HciStateTypeImpl.ATTRIBUTES);
                            return;
                        }
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                    case 1:
                    case 3:
                        states().add(spawnChildFromEnterElement(stateClass(), state + 1, ___uri, ___local, __atts));
                        return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(String ___uri, String ___local) throws UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromLeaveElement(___uri, ___local);
                        return;
                    case 1:
                    case 3:
                        states().add(spawnChildFromLeaveElement(stateClass(), state + 1, ___uri, ___local));
                        return;
                    case 2:
                    case 4:
                        if (is(___uri, ___local, state == 2 ? "pi-State" : "hci-State")) {
                            context.popAttributes();
                            state = 0;
                            return;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return;
                    case 1:
                    case 3:
                        states().add(spawnChildFromEnterAttribute(stateClass(), state + 1, ___uri, ___local));
                        return;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
                if (state == 0) {
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            public void text(String $value) throws UnreportedException {
                try {
                    if (state == 0) {
                        revertToParentFromText($value);
                        return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException($value, e);
                }
            }

            public void leaveChild(int nextState) throws UnreportedException {
                if (nextState == 2 || nextState == 4) {
                    state = nextState;
                    return;
                }
                super.leaveChild(nextState);
            }
        }

        /**
         * Reads the two attributes a kind of state adds to StateType; everything else of the
         * element goes to the StateType unmarshaller. States: 0 content, 1/3 reading the first/second
         * own attribute, 5 the rest read by the StateType unmarshaller.
         */
        abstract static class StateUnmarshaller extends ContentHandlerEx {

            private final StateTypeImpl outer;

            private final String[] names;

            StateUnmarshaller(StateTypeImpl outer, UnmarshallingContext context, String[] names) {
                super(context, "------");
                this.outer = outer;
                this.names = names;
            }

            protected UnmarshallableObject owner() {
                return outer;
            }

            abstract void set(int attribute, String value);

            public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
                switch (state) {
                    case 0:
                        spawnSuperClassFromEnterElement(new StateTypeImpl.Unmarshaller(outer, context), 5, ___uri, ___local, __atts);
                        return;
                    case 5:
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(String ___uri, String ___local) throws UnreportedException {
                if (state == 0 || state == 5) {
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
                switch (state) {
                    case 0:
                        if (is(___uri, ___local, names[0])) {
                            state = 1;
                            return;
                        }
                        if (is(___uri, ___local, names[1])) {
                            state = 3;
                            return;
                        }
                        spawnSuperClassFromEnterAttribute(new StateTypeImpl.Unmarshaller(outer, context), 5, ___uri, ___local);
                        return;
                    case 5:
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
                switch (state) {
                    case 0:
                    case 5:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return;
                    case 2:
                    case 4:
                        state = 0;
                        consumeNext(context, names);
                        return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            public void text(String $value) throws UnreportedException {
                try {
                    switch (state) {
                        case 0:
                        case 5:
                            revertToParentFromText($value);
                            return;
                        case 1:
                        case 3:
                            set(state / 2, $value);
                            state++;
                            return;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException($value, e);
                }
            }

            public void leaveChild(int nextState) throws UnreportedException {
                if (nextState == 5) {
                    state = 5;
                    return;
                }
                super.leaveChild(nextState);
            }
        }

        /** All attributes of a state kind: its own two first, then those of StateType. */
        static String[] attributes(String first, String second) {
            String[] names = new String[2 + STATE_ATTRIBUTES.length];
            names[0] = first;
            names[1] = second;
            System.arraycopy(STATE_ATTRIBUTES, 0, names, 2, STATE_ATTRIBUTES.length);
            return names;
        }

        /**
         * A business state: StateType plus its kind (type) and whether a subprocess is called
         * synchronously.
         */
        public static class PiStateTypeImpl extends StateTypeImpl implements ProcessType.PiStateType {

            static final String[] ATTRIBUTES = attributes("type", "synchronization");

            protected String _Type;

            protected boolean has_Synchronization;

            protected boolean _Synchronization;

            public String getType() {
                return _Type;
            }

            public void setType(String value) {
                _Type = value;
            }

            public boolean isSynchronization() {
                return _Synchronization;
            }

            public void setSynchronization(boolean value) {
                _Synchronization = value;
                has_Synchronization = true;
            }

            public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
                return new StateUnmarshaller(this, context, ATTRIBUTES) {
                    void set(int attribute, String value) {
                        if (attribute == 0) {
                            _Type = value;
                        } else {
                            _Synchronization = BooleanType.load(WhiteSpaceProcessor.collapse(value));
                            has_Synchronization = true;
                        }
                    }
                };
            }

            public Class getPrimaryInterfaceClass() {
                return getPrimaryInterface();
            }

            public Class getPrimaryInterface() {
                return _cls("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$PiStateType");
            }

            public void serializeAttributes(XMLSerializer context) throws SAXException {
                attribute(context, "type", _Type);
                if (has_Synchronization) {
                    attribute(context, "synchronization", BooleanType.save(Boolean.valueOf(_Synchronization)));
                }
                super.serializeAttributes(context);
            }
        }

        /**
         * A presentation state: StateType plus its kind (type) and the unit attribute.
         */
        public static class HciStateTypeImpl extends StateTypeImpl implements ProcessType.HciStateType {

            static final String[] ATTRIBUTES = attributes("type", "unit");

            protected String _Type;

            protected String _UnitName;

            public String getType() {
                return _Type;
            }

            public void setType(String value) {
                _Type = value;
            }

            public String getUnitName() {
                return _UnitName;
            }

            public void setUnitName(String value) {
                _UnitName = value;
            }

            public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
                return new StateUnmarshaller(this, context, ATTRIBUTES) {
                    void set(int attribute, String value) {
                        if (attribute == 0) {
                            _Type = value;
                        } else {
                            _UnitName = value;
                        }
                    }
                };
            }

            public Class getPrimaryInterfaceClass() {
                return getPrimaryInterface();
            }

            public Class getPrimaryInterface() {
                return _cls("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$HciStateType");
            }

            public void serializeAttributes(XMLSerializer context) throws SAXException {
                attribute(context, "type", _Type);
                attribute(context, "unit", _UnitName);
                super.serializeAttributes(context);
            }
        }

        /**
         * A workflow state. The workflow is not part of this product: the ObjectFactory registers
         * these types, so they exist as plain beans, and wf-State elements are not read.
         */
        public static class WfStateTypeImpl extends StateTypeImpl implements ProcessType.WfStateType {

            protected WorkItemsType _WorkItems;

            protected String _Type;

            protected int _LifeCycle;

            protected PreConditionType _PreCondition;

            protected String _StartModel;

            protected String _FinishModel;

            protected int _Priority;

            protected ParticipantType _Participant;

            public WorkItemsType getWorkItems() {
                return _WorkItems;
            }

            public void setWorkItems(WorkItemsType value) {
                _WorkItems = value;
            }

            public String getType() {
                return _Type;
            }

            public void setType(String value) {
                _Type = value;
            }

            public int getLifeCycle() {
                return _LifeCycle;
            }

            public void setLifeCycle(int value) {
                _LifeCycle = value;
            }

            public PreConditionType getPreCondition() {
                return _PreCondition;
            }

            public void setPreCondition(PreConditionType value) {
                _PreCondition = value;
            }

            public String getStartModel() {
                return _StartModel;
            }

            public void setStartModel(String value) {
                _StartModel = value;
            }

            public String getFinishModel() {
                return _FinishModel;
            }

            public void setFinishModel(String value) {
                _FinishModel = value;
            }

            public int getPriority() {
                return _Priority;
            }

            public void setPriority(int value) {
                _Priority = value;
            }

            public ParticipantType getParticipant() {
                return _Participant;
            }

            public void setParticipant(ParticipantType value) {
                _Participant = value;
            }

            public static class ParticipantTypeImpl implements ParticipantType {

                protected String _Type;

                protected String _Value;

                public String getType() {
                    return _Type;
                }

                public void setType(String value) {
                    _Type = value;
                }

                public String getValue() {
                    return _Value;
                }

                public void setValue(String value) {
                    _Value = value;
                }
            }

            public static class PreConditionTypeImpl implements PreConditionType {

                protected String _Join;

                protected ArrayList _PreActivity = new ArrayList();

                public String getJoin() {
                    return _Join;
                }

                public void setJoin(String value) {
                    _Join = value;
                }

                public List getPreActivity() {
                    return _PreActivity;
                }

                public static class PreActivityTypeImpl implements PreConditionType.PreActivityType {

                    protected int _Id;

                    protected String _Value;

                    public int getId() {
                        return _Id;
                    }

                    public void setId(int value) {
                        _Id = value;
                    }

                    public String getValue() {
                        return _Value;
                    }

                    public void setValue(String value) {
                        _Value = value;
                    }
                }
            }

            public static class WorkItemsTypeImpl implements WorkItemsType {

                protected ArrayList _WorkItem = new ArrayList();

                public List getWorkItem() {
                    return _WorkItem;
                }

                public static class WorkItemTypeImpl implements WorkItemsType.WorkItemType {

                    protected String _Description;

                    protected int _Id;

                    protected UndoTaskType _UndoTask;

                    protected TaskType _Task;

                    public String getDescription() {
                        return _Description;
                    }

                    public void setDescription(String value) {
                        _Description = value;
                    }

                    public int getId() {
                        return _Id;
                    }

                    public void setId(int value) {
                        _Id = value;
                    }

                    public UndoTaskType getUndoTask() {
                        return _UndoTask;
                    }

                    public void setUndoTask(UndoTaskType value) {
                        _UndoTask = value;
                    }

                    public TaskType getTask() {
                        return _Task;
                    }

                    public void setTask(TaskType value) {
                        _Task = value;
                    }

                    /** A task of a work item: its url, description, name and type. */
                    public static class TaskTypeImpl implements TaskType {

                        protected String _Url;

                        protected String _Description;

                        protected String _Name;

                        protected String _Type;

                        public String getUrl() {
                            return _Url;
                        }

                        public void setUrl(String value) {
                            _Url = value;
                        }

                        public String getDescription() {
                            return _Description;
                        }

                        public void setDescription(String value) {
                            _Description = value;
                        }

                        public String getName() {
                            return _Name;
                        }

                        public void setName(String value) {
                            _Name = value;
                        }

                        public String getType() {
                            return _Type;
                        }

                        public void setType(String value) {
                            _Type = value;
                        }
                    }

                    /** The task that undoes a work item, with the same attributes as a task. */
                    public static class UndoTaskTypeImpl implements UndoTaskType {

                        protected String _Url;

                        protected String _Description;

                        protected String _Name;

                        protected String _Type;

                        public String getUrl() {
                            return _Url;
                        }

                        public void setUrl(String value) {
                            _Url = value;
                        }

                        public String getDescription() {
                            return _Description;
                        }

                        public void setDescription(String value) {
                            _Description = value;
                        }

                        public String getName() {
                            return _Name;
                        }

                        public void setName(String value) {
                            _Name = value;
                        }

                        public String getType() {
                            return _Type;
                        }

                        public void setType(String value) {
                            _Type = value;
                        }
                    }
                }
            }
        }
    }
}
