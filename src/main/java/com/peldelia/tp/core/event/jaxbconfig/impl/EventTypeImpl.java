/*
 * Holds one event definition read from XML (a name, an optional description, a list of params and
 * four optional attributes) and moves it between XML and objects through the com.sun.xml.bind
 * runtime. Getters fill in defaults for attributes that were never set, and serialization writes
 * back only the attributes that were set. For unmarshalling, the nested Unmarshaller state machine
 * receives element, attribute and text callbacks and writes directly into the owner's protected
 * fields. For each param element it spawns a ParamTypeImpl with its own state machine and appends
 * it to the shared _Param list. Serialization runs the other way: serializeAttributes emits the
 * event attributes, and serializeElements emits name, desc and each param.
 */
package com.peldelia.tp.core.event.jaxbconfig.impl;

import com.peldelia.tp.core.event.jaxbconfig.EventType;
import com.sun.msv.datatype.xsd.BooleanType;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Exposes the EventType view plus the runtime's unmarshal, serialize and validate hooks; the
 * nested Unmarshaller reads and writes the fields below directly rather than through the setters.
 */
public class EventTypeImpl implements EventType, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Filled from the text of the name element; serializeElements writes a name element whatever
     * this holds, unlike desc.
     */
    protected String _Name;

    /**
     * Null means the timeOut attribute was absent; getTimeOut then reports "0" while
     * serializeAttributes omits the attribute, so a default is never written back out.
     */
    protected String _TimeOut;

    /**
     * Null when absent; read back as "3600" by the getter but not serialized.
     */
    protected String _InfoTimeOut;

    /**
     * Null when absent; read back as "3600" by the getter but not serialized.
     */
    protected String _ReturnContextTimeOut;

    /**
     * Holds ParamTypeImpl entries in document order; getParam hands out this same list, and
     * serializeElements casts every entry to XMLSerializable, so anything added through it must be
     * of that kind.
     */
    protected ArrayList _Param = new ArrayList();

    /**
     * A primitive boolean cannot be null, so this flag separates "attribute absent" from an
     * explicit false; both setIsEndNotify and the unmarshaller's isEndNotify text handling raise
     * it.
     */
    protected boolean has_IsEndNotify;

    protected boolean _IsEndNotify;

    /**
     * Optional; when null, serializeElements emits no desc element.
     */
    protected String _Desc;

    /**
     * Resolves the EventType interface class on first use and caches it in the static
     * eventTypeClass for later calls.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (eventTypeClass == null) ? (eventTypeClass = class$("com.peldelia.tp.core.event.jaxbconfig.EventType")) : eventTypeClass;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = ((String) value);
    }

    public String getTimeOut() {
        // Values are kept as raw strings and never parsed here, so whatever text the XML held
        // comes back unchanged; only the absent case is replaced by "0".
        if (_TimeOut == null) {
            return "0";
        } else {
            return _TimeOut;
        }
    }

    public void setTimeOut(String value) {
        _TimeOut = ((String) value);
    }

    public String getInfoTimeOut() {
        if (_InfoTimeOut == null) {
            return "3600";
        } else {
            return _InfoTimeOut;
        }
    }

    public void setInfoTimeOut(String value) {
        _InfoTimeOut = ((String) value);
    }

    public String getReturnContextTimeOut() {
        if (_ReturnContextTimeOut == null) {
            return "3600";
        } else {
            return _ReturnContextTimeOut;
        }
    }

    public void setReturnContextTimeOut(String value) {
        _ReturnContextTimeOut = ((String) value);
    }

    public List getParam() {
        return _Param;
    }

    /**
     * When unset, the literal "false" goes through the same whitespace collapse and XML Schema
     * boolean parsing as real attribute text, which yields false.
     */
    public boolean isIsEndNotify() {
        if (!has_IsEndNotify) {
            return BooleanType.load(WhiteSpaceProcessor.collapse(("false")));
        } else {
            return _IsEndNotify;
        }
    }

    public void setIsEndNotify(boolean value) {
        _IsEndNotify = value;
        // Without raising the flag, an explicit false would be indistinguishable from unset and
        // would be left out of serialized output.
        has_IsEndNotify = true;
    }

    public String getDesc() {
        return _Desc;
    }

    public void setDesc(String value) {
        _Desc = ((String) value);
    }

    /**
     * Each call returns a new state machine bound to this object; the runtime drives it with
     * SAX-style callbacks.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    /**
     * Emits name first, then desc if present, then one param element per list entry, matching the
     * order the Unmarshaller accepts: name in state 0, then desc and params in state 3.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws SAXException {
        int idx = 0;
        final int len = _Param.size();
        context.startElement((("")), "name");
        context.endAttributes();
        context.text((((String) _Name)));
        context.endElement();
        if (_Desc != null) {
            context.startElement((("")), "desc");
            context.endAttributes();
            context.text((((String) _Desc)));
            context.endElement();
        }
        // idx is advanced inside the first get, so idx-1 names the same entry for the element
        // content; with two params idx goes 0 to 1, then 1 to 2, and the loop stops when it equals
        // len.
        while (idx != len) {
            context.startElement((("")), "param");
            // A child's attributes must be written before endAttributes and its element content
            // after it, so each param is serialized in two passes.
            context.childAsAttributes(((XMLSerializable) _Param.get(idx++)));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Param.get(idx-1)));
            context.endElement();
        }
    }

    /**
     * Writes only attributes that were explicitly set, in the order infoTimeOut, timeOut,
     * returnContextTimeOut, isEndNotify; getter defaults never appear in the output.
     */
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws SAXException {
        int idx = 0;
        final int len = _Param.size();
        if (_InfoTimeOut != null) {
            context.startAttribute((("")), "infoTimeOut");
            context.text((((String) _InfoTimeOut)));
            context.endAttribute();
        }
        if (_TimeOut != null) {
            context.startAttribute((("")), "timeOut");
            context.text((((String) _TimeOut)));
            context.endAttribute();
        }
        if (_ReturnContextTimeOut != null) {
            context.startAttribute((("")), "returnContextTimeOut");
            context.text((((String) _ReturnContextTimeOut)));
            context.endAttribute();
        }
        if (has_IsEndNotify) {
            context.startAttribute((("")), "isEndNotify");
            // BooleanType.save turns the flag into its XML Schema lexical form.
            context.text((BooleanType.save((new Boolean(_IsEndNotify)))));
            context.endAttribute();
        }
    }

    /**
     * Event attributes carry their text inside serializeAttributes, so this emits nothing.
     */
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws SAXException {
        int idx = 0;
        final int len = _Param.size();
    }

    /**
     * Shares the eventTypeClass cache with PRIMARY_INTERFACE_CLASS, so both return the same Class
     * object.
     */
    public Class getPrimaryInterface() {
        return (eventTypeClass == null) ? (eventTypeClass = class$("com.peldelia.tp.core.event.jaxbconfig.EventType")) : eventTypeClass;
    }

    /**
     * Wraps the class's schemaFragment grammar in an MSV regular-expression document declaration
     * for the runtime validator.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    private final static com.sun.msv.grammar.Grammar schemaFragment = null;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline caching
     * expressions that call this need no try blocks.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static Class caches, filled lazily and shared by this class and its nested classes.
     */
    static Class eventTypeClass;

    static Class paramTypeClass;

    static Class paramTypeImplClass;

    // State machine that fills the owning EventTypeImpl from SAX events
    public static class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {

        /**
         * Binds the machine to the object it fills; every state change writes into impl.
         */
        public Unmarshaller(EventTypeImpl impl, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "----------------");
            this.impl = impl;
        }

        /**
         * Tells the runtime which object this machine is populating.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return (impl);
        }

        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            // State 0 waits for the name element; state 3 is the hub after name, where desc and
            // param elements may occur in any order and any number of times.
            switch(state) {
            case (3):
                if (("").equals(___uri) && ("param").equals(___local)) {
                    // Pushing param's attributes lets enterState6 and the spawned child read them;
                    // the state 7 branch of leaveElement pops them again.
                    context.pushAttributes(__atts);
                    enterState6();
                    return ;
                }
                if (("").equals(___uri) && ("desc").equals(___local)) {
                    context.pushAttributes(__atts);
                    state = 14;
                    return ;
                }
                // Any other element in the hub means the event's content has ended, so control and
                // the event go back to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return ;
            case (0):
                if (("").equals(___uri) && ("name").equals(___local)) {
                    context.pushAttributes(__atts);
                    state = 1;
                    return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Example for the name element: enterElement in state 0 moves to 1, text stores the name
         * and moves to 2, and the close here calls enterState3.
         */
        public void leaveElement(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch(state) {
            case (3):
                revertToParentFromLeaveElement(___uri, ___local);
                return ;
            case (6):
                // State 6 means enterState6 found neither value nor name, so the close of an empty
                // param still spawns a ParamTypeImpl, leaving its fields null, and passes the
                // closing tag to it with return state 7.
                if (("").equals(___uri) && ("param").equals(___local)) {
                    impl._Param.add(((ParamTypeImpl)((com.sun.xml.bind.unmarshaller.UnmarshallableObject)(ParamTypeImpl) spawnChildFromLeaveElement(((paramTypeImplClass == null) ? (paramTypeImplClass = class$("com.peldelia.tp.core.event.jaxbconfig.impl.EventTypeImpl$ParamTypeImpl")) : paramTypeImplClass), 7, ___uri, ___local))));
                    return ;
                }
                break;
            case (7):
                // State 7 is reached through leaveChild once the spawned param hands control back;
                // popping balances the push made when param opened.
                if (("").equals(___uri) && ("param").equals(___local)) {
                    context.popAttributes();
                    enterState3();
                    return ;
                }
                break;
            case (2):
                if (("").equals(___uri) && ("name").equals(___local)) {
                    context.popAttributes();
                    enterState3();
                    return ;
                }
                break;
            case (15):
                if (("").equals(___uri) && ("desc").equals(___local)) {
                    context.popAttributes();
                    enterState3();
                    return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * The attribute events handled here follow from the consumeAttribute calls in enterState3
         * and enterState6, one attribute at a time.
         */
        public void enterAttribute(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch(state) {
            case (3):
                // Each attribute opens a pair of states, the first waiting for its text and the
                // second for its end: infoTimeOut 12/13, returnContextTimeOut 10/11, isEndNotify
                // 4/5, timeOut 8/9.
                if (("").equals(___uri) && ("infoTimeOut").equals(___local)) {
                    state = 12;
                    return ;
                }
                if (("").equals(___uri) && ("returnContextTimeOut").equals(___local)) {
                    state = 10;
                    return ;
                }
                if (("").equals(___uri) && ("isEndNotify").equals(___local)) {
                    state = 4;
                    return ;
                }
                if (("").equals(___uri) && ("timeOut").equals(___local)) {
                    state = 8;
                    return ;
                }
                // An unrecognised attribute in the hub is handed back to the parent handler
                // instead of being read here.
                revertToParentFromEnterAttribute(___uri, ___local);
                return ;
            case (6):
                // The first param attribute seen spawns the child with return state 7; the child's
                // own machine then reads this attribute and any remaining one.
                if (("").equals(___uri) && ("name").equals(___local)) {
                    impl._Param.add(((ParamTypeImpl)((com.sun.xml.bind.unmarshaller.UnmarshallableObject)(ParamTypeImpl) spawnChildFromEnterAttribute(((paramTypeImplClass == null) ? (paramTypeImplClass = class$("com.peldelia.tp.core.event.jaxbconfig.impl.EventTypeImpl$ParamTypeImpl")) : paramTypeImplClass), 7, ___uri, ___local))));
                    return ;
                }
                if (("").equals(___uri) && ("value").equals(___local)) {
                    impl._Param.add(((ParamTypeImpl)((com.sun.xml.bind.unmarshaller.UnmarshallableObject)(ParamTypeImpl) spawnChildFromEnterAttribute(((paramTypeImplClass == null) ? (paramTypeImplClass = class$("com.peldelia.tp.core.event.jaxbconfig.impl.EventTypeImpl$ParamTypeImpl")) : paramTypeImplClass), 7, ___uri, ___local))));
                    return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Example with timeOut and isEndNotify set: enterState3 consumes timeOut (8, text, 9), its
         * end calls enterState3, which consumes isEndNotify (4, text, 5), and the next call finds
         * none and stays in 3.
         */
        public void leaveAttribute(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch(state) {
            // Event attributes are read only once the name element has closed, since state 3 is
            // first entered from state 2.
            case (3):
                revertToParentFromLeaveAttribute(___uri, ___local);
                return ;
            case (13):
                if (("").equals(___uri) && ("infoTimeOut").equals(___local)) {
                    enterState3();
                    return ;
                }
                break;
            case (5):
                if (("").equals(___uri) && ("isEndNotify").equals(___local)) {
                    enterState3();
                    return ;
                }
                break;
            case (11):
                if (("").equals(___uri) && ("returnContextTimeOut").equals(___local)) {
                    enterState3();
                    return ;
                }
                break;
            case (9):
                if (("").equals(___uri) && ("timeOut").equals(___local)) {
                    enterState3();
                    return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Only the waiting states store text; each moves to its paired end state so that the
         * matching leave callback can return to the hub.
         */
        public void text(String value) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            try {
                switch(state) {
                case (3):
                    revertToParentFromText(value);
                    return ;
                case (4):
                    // Collapses whitespace before parsing, so padded values such as " true " are
                    // accepted, and raises the has flag so that the value is serialized later.
                    impl._IsEndNotify = BooleanType.load(WhiteSpaceProcessor.collapse((value)));
                    impl.has_IsEndNotify = true;
                    state = 5;
                    return ;
                case (1):
                    impl._Name = ((String)(java.lang.Object) value);
                    state = 2;
                    return ;
                case (8):
                    impl._TimeOut = ((String)(java.lang.Object) value);
                    state = 9;
                    return ;
                case (10):
                    impl._ReturnContextTimeOut = ((String)(java.lang.Object) value);
                    state = 11;
                    return ;
                case (12):
                    impl._InfoTimeOut = ((String)(java.lang.Object) value);
                    state = 13;
                    return ;
                case (14):
                    impl._Desc = ((String)(java.lang.Object) value);
                    state = 15;
                    return ;
                }
                // Text arriving in any other state is ignored.
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            // 7 is the only return state this machine passes when spawning params; any other value
            // is left to the superclass.
            switch(nextState) {
            case (7):
                state = 7;
                return ;
            default:
                super.leaveChild(nextState);
                return ;
            }
        }

        // Enters state 3 and consumes the first pending attribute of the event element
        private void enterState3() throws com.sun.xml.bind.unmarshaller.UnreportedException {
            state = 3;
            // Each call consumes at most one attribute; the leave of that attribute calls back
            // here, so the chain walks the attributes one by one and depends on getAttribute no
            // longer reporting an attribute once it has been consumed.
            int idx;
            idx = context.getAttribute("", "infoTimeOut");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "timeOut");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "returnContextTimeOut");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "isEndNotify");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        // Enters state 6 and consumes the first pending attribute of a param element
        private void enterState6() throws com.sun.xml.bind.unmarshaller.UnreportedException {
            // value is tried before name; consuming either triggers enterAttribute in state 6,
            // which spawns the child that reads both.
            state = 6;
            int idx;
            idx = context.getAttribute("", "value");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * The event being filled; set once in the constructor.
         */
        private final EventTypeImpl impl;
    }

    /**
     * A param element carries only name and value attributes and no child content; EventTypeImpl
     * creates one for each param element it reads.
     */
    public static class ParamTypeImpl implements ParamType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected String _Name;

        protected String _Value;

        /**
         * Caches the ParamType interface class in the static paramTypeClass shared with the outer
         * class.
         */
        private static final Class PRIMARY_INTERFACE_CLASS() {
            return (paramTypeClass == null) ? (paramTypeClass = class$("com.peldelia.tp.core.event.jaxbconfig.EventType$ParamType")) : paramTypeClass;
        }

        public String getName() {
            return _Name;
        }

        public void setName(String value) {
            _Name = ((String) value);
        }

        public String getValue() {
            return _Value;
        }

        public void setValue(String value) {
            _Value = ((String) value);
        }

        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            return new Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return (PRIMARY_INTERFACE_CLASS());
        }

        /**
         * A param has no element content, so nothing is written here and the element carries
         * attributes only.
         */
        public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws SAXException {
        }

        /**
         * Writes value before name and leaves out whichever is null, so an unmarshalled empty
         * param serializes as a bare element.
         */
        public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws SAXException {
            if (_Value != null) {
                context.startAttribute((("")), "value");
                context.text((((String) _Value)));
                context.endAttribute();
            }
            if (_Name != null) {
                context.startAttribute((("")), "name");
                context.text((((String) _Name)));
                context.endAttribute();
            }
        }

        public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws SAXException {
        }

        public Class getPrimaryInterface() {
            return (paramTypeClass == null) ? (paramTypeClass = class$("com.peldelia.tp.core.event.jaxbconfig.EventType$ParamType")) : paramTypeClass;
        }

        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }
        private final static com.sun.msv.grammar.Grammar schemaFragment = null;

        // State machine that fills the owning ParamTypeImpl from SAX events
        public static class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {

            /**
             * Binds the machine to the param it fills.
             */
            public Unmarshaller(ParamTypeImpl paramType, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                super(context, "-----");
                this.paramType = paramType;
            }

            protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                return (paramType);
            }

            public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts) throws com.sun.xml.bind.unmarshaller.UnreportedException {
                // A param has no child elements, so any element that opens in state 0 is handed
                // back to the parent.
                switch(state) {
                case (0):
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
                // Closing the param tag in state 0 returns control to the event machine, which
                // then resumes in its return state 7.
                switch(state) {
                case (0):
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
                // State 0 is the idle state: name moves to 3 (then 4 after text) and value moves
                // to 1 (then 2 after text).
                switch(state) {
                case (0):
                    if (("").equals(___uri) && ("name").equals(___local)) {
                        state = 3;
                        return ;
                    }
                    if (("").equals(___uri) && ("value").equals(___local)) {
                        state = 1;
                        return ;
                    }
                    // Any other attribute is handed back to the parent.
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch(state) {
                case (0):
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                // After either attribute's text has been read, enterState0 consumes the next
                // remaining attribute, if there is one.
                case (4):
                    if (("").equals(___uri) && ("name").equals(___local)) {
                        enterState0();
                        return ;
                    }
                    break;
                case (2):
                    if (("").equals(___uri) && ("value").equals(___local)) {
                        enterState0();
                        return ;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * Stores raw strings without conversion; each waiting state moves to its paired end
             * state.
             */
            public void text(String value) throws com.sun.xml.bind.unmarshaller.UnreportedException {
                try {
                    switch(state) {
                    case (0):
                        revertToParentFromText(value);
                        return ;
                    case (3):
                        paramType._Name = ((String)(java.lang.Object) value);
                        state = 4;
                        return ;
                    case (1):
                        paramType._Value = ((String)(java.lang.Object) value);
                        state = 2;
                        return ;
                    }
                    // Text arriving in any other state is ignored.
                    return ;
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            // Enters state 0 and consumes the first pending attribute of the param element
            private void enterState0() throws com.sun.xml.bind.unmarshaller.UnreportedException {
                state = 0;
                // Consumes value, then name, one per call; once both are used it stays in 0, so
                // the closing param tag reverts to the parent.
                int idx;
                idx = context.getAttribute("", "value");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
                idx = context.getAttribute("", "name");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
            }

            /**
             * The param being filled; set once in the constructor.
             */
            private final ParamTypeImpl paramType;
        }
    }
}
