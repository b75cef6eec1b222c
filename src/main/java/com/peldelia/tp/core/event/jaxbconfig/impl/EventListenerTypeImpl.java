/*
 * Binds an event-listener configuration element to Java objects and back, through the XML binding
 * runtime's unmarshalling, serialization and validation hooks. The outer class keeps a listener's
 * name, description, Java class, rule type, a list of interest-event children and one optional
 * bizAutomata child; the two nested classes keep those children's attribute values. Reading is
 * driven by one Unmarshaller state machine per class: the outer one walks the child elements and
 * hands attribute-bearing children to the nested classes through spawnChild calls, naming the
 * state to resume at once the child returns through leaveChild. Writing goes the other way, each
 * object emitting its elements and attributes into an XMLSerializer and delegating to its
 * children's serialize methods. Class objects used for spawning and for getPrimaryInterface are
 * looked up by binary name and cached in shared static fields.
 */
package com.peldelia.tp.core.event.jaxbconfig.impl;

import com.peldelia.tp.core.event.jaxbconfig.EventListenerType;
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

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EventListenerTypeImpl implements EventListenerType, UnmarshallableObject, XMLSerializable, ValidatableObject {
	
    // Lazily resolved class references
    static Class eventListenerTypeClass;
    /**
     * These static fields, shared by the outer and nested classes, cache Class objects resolved by
     * classForName; each stays null until its first lookup, and later uses read the cached
     * reference.
     */
    static Class bizAutomataTypeClass;
    static Class interestEventTypeClass;
    static Class interestEventTypeImplClass;
    static Class bizAutomataTypeImplClass;

    /**
     * Resolved when the class is initialised, so a missing interface class surfaces as
     * NoClassDefFoundError during class loading rather than on first call; it also fills the cache
     * field that getPrimaryInterface reads.
     */
    private static final Class PRIMARY_INTERFACE_CLASS = ( eventListenerTypeClass==null)?(eventListenerTypeClass=classForName("com.peldelia.tp.core.event.jaxbconfig.EventListenerType")):eventListenerTypeClass;
    protected String _Name;
    /**
     * Holds InterestEventTypeImpl children in document order; the unmarshaller appends to it
     * directly, and it starts empty rather than null so serializeElements can always take its
     * size.
     */
    protected ArrayList _InterestEvent = new ArrayList();
    protected BizAutomataType _BizAutomata;
    protected String _Desc;
    protected String _JavaClass;
    protected String _RuleType;

    /**
     * 获取Name属性内容。
     *
     *
     */
    public String getName() {
        return _Name;
    }

    /**
     * 设置Name属性值。
     *
     *         
     *
     */
    public void setName(String value) {
        _Name = value;
    }

    /**
     * Returns the live list itself, so a caller's adds and removes change what serializeElements
     * writes; entries must be XMLSerializable or the casts in serializeElements throw
     * ClassCastException.
     */
    public List getInterestEvent() {
        return _InterestEvent;
    }

    /**
     * 获取BizAutomata属性内容。
     *
     *
     */
    public BizAutomataType getBizAutomata() {
        return _BizAutomata;
    }

    /**
     * 设置BizAutomata属性值。
     *
     *         
     *
     */
    public void setBizAutomata(BizAutomataType value) {
        _BizAutomata = value;
    }

    /**
     * 获取Desc属性内容。
     *
     *
     */
    public String getDesc() {
        return _Desc;
    }

    /**
     * 设置Desc属性值。
     *
     *         
     *
     */
    public void setDesc(String value) {
        _Desc = value;
    }

    /**
     * 获取JavaClass属性内容。
     *
     *
     */
    public String getJavaClass() {
        return _JavaClass;
    }

    /**
     * 设置JavaClass属性值。
     *
     *         
     *
     */
    public void setJavaClass(String value) {
        _JavaClass = value;
    }

    /**
     * 获取RuleType属性内容。
     *
     *
     */
    public String getRuleType() {
        return _RuleType;
    }

    /**
     * 设置RuleType属性值。
     *
     *         
     *
     */
    public void setRuleType(String value) {
        _RuleType = value;
    }

    /**
     * Each call builds a fresh state machine bound to this object, so the fields it fills belong
     * to this instance.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS;
    }

    /**
     * Writes child elements in a fixed order: name, each interestEvent, then ruleType, javaClass,
     * bizAutomata and desc. Name is written unconditionally while the last four are skipped when
     * null, so an object with only a name and an empty list yields a single name element.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _InterestEvent.size();
        context.startElement("", "name");
        context.endAttributes();
        context.text(_Name);
        context.endElement();
        // The loop runs len times, with len fixed before it starts; for each entry the child first
        // adds attributes to the open interestEvent start tag, endAttributes closes that tag, then
        // the child writes its content.
        while (idx!= len) {
            context.startElement("", "interestEvent");
            // idx2 copies idx so the attribute pass and the element pass address the same entry;
            // only the second get advances idx. With two entries, both calls use index 0, then
            // both use index 1.
            int idx2 = idx;
            context.childAsAttributes(((XMLSerializable) _InterestEvent.get(idx2++)));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _InterestEvent.get(idx++)));
            context.endElement();
        }
        if (_RuleType!= null) {
            context.startElement("", "ruleType");
            context.endAttributes();
            context.text(_RuleType);
            context.endElement();
        }
        if (_JavaClass!= null) {
            context.startElement("", "javaClass");
            context.endAttributes();
            context.text(_JavaClass);
            context.endElement();
        }
        // bizAutomata follows the same attribute-then-content pattern as interestEvent, which lets
        // BizAutomataTypeImpl put its four attributes on this tag and its value as text inside it.
        if (_BizAutomata!= null) {
            context.startElement("", "bizAutomata");
            context.childAsAttributes(((XMLSerializable) _BizAutomata));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _BizAutomata));
            context.endElement();
        }
        if (_Desc!= null) {
            context.startElement("", "desc");
            context.endAttributes();
            context.text(_Desc);
            context.endElement();
        }
    }

    /**
     * Emits no attributes, since every property of this type is kept as a child element.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _InterestEvent.size();
    }

    /**
     * Likewise writes nothing, as this type has no attribute bodies to output.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _InterestEvent.size();
    }

    /**
     * Returns the same Class as getPrimaryInterfaceClass, resolving it through the shared cache if
     * the field is still null.
     */
    public Class getPrimaryInterface() {
        return ( eventListenerTypeClass==null)?(eventListenerTypeClass=classForName("com.peldelia.tp.core.event.jaxbconfig.EventListenerType")):eventListenerTypeClass;
    }

    private static final Grammar schemaFragment = null;

    /**
     * Each call creates a new REDocumentDeclaration from the class-level schemaFragment field.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so it can be
     * called from static initialisers and from methods that declare only UnreportedException or
     * SAXException. If a nested class is renamed, the binary names passed here, such as
     * EventListenerTypeImpl$InterestEventTypeImpl, must change with it or the lookup throws.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Event-driven reader for one listener element. Its state walks 0 → 1 → 2 for the name
     * element, then sits at 3, a hub from which interestEvent, ruleType, javaClass, bizAutomata
     * and desc may each be entered any number of times and in any order; each returns to 3 when
     * its end tag is seen. Any other event arriving in state 3 hands control back to the parent
     * handler.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {

        private final EventListenerTypeImpl impl;

        /**
         * Binds the reader to impl, whose fields the handlers below assign directly instead of
         * going through the setters.
         */
        public Unmarshaller(EventListenerTypeImpl impl, UnmarshallingContext context) {
            super(context, "--------------");
            this.impl = impl;
        }

        protected UnmarshallableObject owner() {
            return impl;
        }

        /**
         * Only states 0 and 3 accept a start tag; each match pushes the tag's attributes so the
         * matching leaveElement can pop them. In any other state, or for a non-matching tag in
         * state 0, the event goes to the superclass.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0:
                    // The name element must come first, since state 0 has no other branch.
                    if ("".equals(___uri)&&"name".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 1;
                        return ;
                    }
                    break;
                // From the hub, interestEvent goes through goto8 rather than a plain state change
                // because its content lives in attributes that the child object has to read.
                case  3:
                    if ("".equals(___uri)&&"interestEvent".equals(___local)) {
                        context.pushAttributes(__atts);
                        goto8();
                        return ;
                    }
                    if ("".equals(___uri)&&"desc".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 12;
                        return ;
                    }
                    if ("".equals(___uri)&&"ruleType".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 10;
                        return ;
                    }
                    if ("".equals(___uri)&&"javaClass".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 6;
                        return ;
                    }
                    // bizAutomata only moves to state 4; the child object is created later, when
                    // text arrives in that state.
                    if ("".equals(___uri)&&"bizAutomata".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 4;
                        return ;
                    }
                    // Any other tag seen in the hub ends this element's content, and the event is
                    // passed on to the parent.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Each closing-state case checks the tag name, pops the attributes pushed on entry and
         * returns to hub state 3; a mismatched end tag falls through to the superclass.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2:
                    if ("".equals(___uri)&&"name".equals(___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                // An end tag seen in the hub is this listener element's own end, so it is passed
                // to the parent.
                case  3:
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  5:
                    if ("".equals(___uri)&&"bizAutomata".equals(___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  7:
                    if ("".equals(___uri)&&"javaClass".equals(___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                // Reached when interestEvent closes before any of its three attributes spawned a
                // child, so an interestEvent with no attributes still appends an
                // InterestEventTypeImpl; 9 is the state to resume at once that child returns.
                case  8:
                    if ("".equals(___uri)&&"interestEvent".equals(___local)) {
                        impl._InterestEvent.add(((InterestEventTypeImpl) spawnChildFromLeaveElement(( interestEventTypeImplClass==null)?(interestEventTypeImplClass=classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl$InterestEventTypeImpl")):interestEventTypeImplClass, 9, ___uri, ___local)));
                        return ;
                    }
                    break;
                // State 9 means the child has returned; the end tag pops the attributes and goes
                // back to the hub.
                case  9:
                    if ("".equals(___uri)&&"interestEvent".equals(___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  11:
                    if ("".equals(___uri)&&"ruleType".equals(___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  13:
                    if ("".equals(___uri)&&"desc".equals(___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In the hub an attribute event belongs to the parent; in state 8 any of the three
         * interestEvent attributes creates the child, appends it to the list and asks to resume in
         * state 9.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  8:
                    // All three branches do the same thing: whichever attribute arrives first
                    // creates one child, whose own reader then picks up the remaining ones.
                    if ("".equals(___uri)&&"notifier".equals(___local)) {
                        impl._InterestEvent.add(((InterestEventTypeImpl) spawnChildFromEnterAttribute(( interestEventTypeImplClass==null)?(interestEventTypeImplClass=classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl$InterestEventTypeImpl")):interestEventTypeImplClass, 9, ___uri, ___local)));
                        return ;
                    }
                    if ("".equals(___uri)&&"event".equals(___local)) {
                        impl._InterestEvent.add(((InterestEventTypeImpl) spawnChildFromEnterAttribute(( interestEventTypeImplClass==null)?(interestEventTypeImplClass=classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl$InterestEventTypeImpl")):interestEventTypeImplClass, 9, ___uri, ___local)));
                        return ;
                    }
                    if ("".equals(___uri)&&"eventType".equals(___local)) {
                        impl._InterestEvent.add(((InterestEventTypeImpl) spawnChildFromEnterAttribute(( interestEventTypeImplClass==null)?(interestEventTypeImplClass=classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl$InterestEventTypeImpl")):interestEventTypeImplClass, 9, ___uri, ___local)));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Only the hub needs a case here, since attribute ends for interestEvent children are
         * matched inside InterestEventTypeImpl's own reader.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text fills whichever string property the current state is waiting for and advances to
         * that element's closing state; for example, state 10 stores ruleType and moves to 11 so
         * its end tag is accepted. Text in a state with no case is ignored, and a RuntimeException
         * from any case goes to handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1:
                        impl._Name = value;
                        state = 2;
                        return ;
                    case  3:
                        revertToParentFromText(value);
                        return ;
                    // For bizAutomata the element's text is what creates the child, passing the
                    // value on and resuming at state 5 once the child returns.
                    case  4:
                        impl._BizAutomata = ((BizAutomataTypeImpl) spawnChildFromText((( bizAutomataTypeImplClass == null)?(bizAutomataTypeImplClass =classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl$BizAutomataTypeImpl")): bizAutomataTypeImplClass), 5, value));
                        return ;
                    // break has the same effect as return here, leaving the switch and then the
                    // method after the state change.
                    case  6: {
                        impl._JavaClass = value;
                        state = 7;
                        break;
                    }
                    case  10:
                        impl._RuleType = value;
                        state = 11;
                        return ;
                    case  12:
                        impl._Desc = value;
                        state = 13;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * These are the resume states passed to the spawn calls: 9 after an interestEvent child, 5
         * after a bizAutomata child; any other value is left to the superclass.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  9:
                    state = 9;
                    return ;
                case  5:
                    state = 5;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Enters state 8 and consumes the first attribute present in the order eventType,
         * notifier, event, at most one per call; the rest are left for the child reader, whose
         * goto0 looks up the same names in the same order.
         */
        private void goto8()
            throws UnreportedException
        {
            state = 8;
            int idx;
            if ((idx = context.getAttribute("", "eventType"))>= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            if ((idx = context.getAttribute("", "notifier"))>= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            if ((idx = context.getAttribute("", "event"))>= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

    /**
     * Holds one interestEvent element's three attributes; it has no child elements, so
     * serializeElements and serializeAttributeBodies write nothing. InterestEventType is named
     * unqualified here and is the member type whose binary name
     * EventListenerType$InterestEventType is looked up below.
     */
    public static class InterestEventTypeImpl implements InterestEventType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        private static final Class PRIMARY_INTERFACE_CLASS = ( interestEventTypeClass==null)?(interestEventTypeClass=classForName("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$InterestEventType")): interestEventTypeClass;
        protected String _Event;
        protected String _EventType;
        protected String _Notifier;

        /**
         * 获取Event属性内容。
         *
         *
         */
        public String getEvent() {
            return _Event;
        }

        /**
         * 设置Event属性值。
         *
         *         
         *
         */
        public void setEvent(String value) {
            _Event = value;
        }

        /**
         * 获取EventType属性内容。
         *
         *
         */
        public String getEventType() {
            // A null field reads as "common", so callers never get null from this getter; the
            // field itself stays null, and serializeAttributes tests the field rather than the
            // getter, so the default is never written out.
            if (_EventType == null) {
                return "common";
            } else {
                return _EventType;
            }
        }

        /**
         * 设置EventType属性值。
         *
         *         
         *
         */
        public void setEventType(String value) {
            _EventType = value;
        }

        /**
         * 获取Notifier属性内容。
         *
         *
         */
        public String getNotifier() {
            return _Notifier;
        }

        /**
         * 设置Notifier属性值。
         *
         *         
         *
         */
        public void setNotifier(String value) {
            _Notifier = value;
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
        }

        /**
         * Writes eventType, notifier and event in that order, each only when its field is
         * non-null; the order matches the lookup order in goto0 and in the parent's goto8.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            if (_EventType!= null) {
                context.startAttribute("", "eventType");
                context.text(_EventType);
                context.endAttribute();
            }
            if (_Notifier!= null) {
                context.startAttribute("", "notifier");
                context.text(_Notifier);
                context.endAttribute();
            }
            if (_Event!= null) {
                context.startAttribute("", "event");
                context.text(_Event);
                context.endAttribute();
            }
        }

        public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return ( interestEventTypeClass==null)?(interestEventTypeClass=classForName("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$InterestEventType")): interestEventTypeClass;
        }

        private static final Grammar schemaFragment = null;

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Reader for one interestEvent element's attributes. State 0 is the hub; each attribute
         * has an entry state, a state after its text, and an exit back to 0 through goto0. For
         * notifier the path is 0 → 3 on enterAttribute, 3 → 4 when its text sets _Notifier, and 4
         * → 0 on leaveAttribute.
         */
        public static class Unmarshaller
            extends ContentHandlerEx
        {

            private final InterestEventTypeImpl impl;

            public Unmarshaller(InterestEventTypeImpl impl, UnmarshallingContext context) {
                super(context, "-------");
                this.impl = impl;
            }

            protected UnmarshallableObject owner() {
                return impl;
            }

            /**
             * This type has no child elements, so any start tag seen in the hub is passed back to
             * the parent; in other states it goes to the superclass.
             */
            public void enterElement(String ___uri, String ___local, Attributes __atts)
                throws UnreportedException
            {
                switch (state) {
                    case  0:
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            /**
             * An end tag seen in the hub is the interestEvent's own end tag, and it returns
             * control to the parent.
             */
            public void leaveElement(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                    case  0:
                        revertToParentFromLeaveElement(___uri, ___local);
                        return ;
                }
                super.leaveElement(___uri, ___local);
            }

            /**
             * An attribute name other than the three known ones, seen in the hub, is passed to the
             * parent.
             */
            public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                    case  0:
                        if ("".equals(___uri)&&"notifier".equals(___local)) {
                            state = 3;
                            return ;
                        }
                        if ("".equals(___uri)&&"event".equals(___local)) {
                            state = 1;
                            return ;
                        }
                        if ("".equals(___uri)&&"eventType".equals(___local)) {
                            state = 5;
                            return ;
                        }
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return ;
                }
                super.enterAttribute(___uri, ___local);
            }

            /**
             * Each after-text state checks the attribute name and then calls goto0, which both
             * returns to the hub and consumes the next attribute still pending, so the element's
             * attributes are handled one after another.
             */
            public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                    case  0:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return ;
                    case  4:
                        if ("".equals(___uri)&&"notifier".equals(___local)) {
                            goto0();
                            return ;
                        }
                        break;
                    case  2:
                        if ("".equals(___uri)&&"event".equals(___local)) {
                            goto0();
                            return ;
                        }
                        break;
                    case  6:
                        if ("".equals(___uri)&&"eventType".equals(___local)) {
                            goto0();
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * Stores the attribute value for the current entry state and moves to its after-text
             * state; text seen in the hub belongs to the parent.
             */
            public void text(String value)
                throws UnreportedException
            {
                try {
                    switch (state) {
                        case  0:
                            revertToParentFromText(value);
                            return ;
                        case  3:
                            impl._Notifier = value;
                            state = 4;
                            return ;
                        case  1: {
                            impl._Event = value;
                            state = 2;
                            break;
                        }
                        case  5: {
                            impl._EventType = value;
                            state = 6;
                            break;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Resets to the hub and consumes at most one remaining attribute, checking eventType,
             * notifier, then event; when none remains the reader stays at 0, where the next end
             * tag hands control to the parent.
             */
            private void goto0()
                throws UnreportedException
            {
                state = 0;
                int idx;
                if ((idx = context.getAttribute("", "eventType"))>= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
                if ((idx = context.getAttribute("", "notifier"))>= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
                if ((idx = context.getAttribute("", "event"))>= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
            }

        }

    }

    /**
     * Holds a bizAutomata element's text value and its four optional attributes.
     */
    public static class BizAutomataTypeImpl implements BizAutomataType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        private static final Class PRIMARY_INTERFACE_CLASS = ( bizAutomataTypeClass==null)?(bizAutomataTypeClass=classForName("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$BizAutomataType")): bizAutomataTypeClass;
        protected String _Value;
        protected String _AutomataName;
        protected String _UnitIDType;
        protected String _UnitID;
        protected String _Package;

        /**
         * 获取Value属性内容。
         *
         *
         */
        public String getValue() {
            return _Value;
        }

        /**
         * 设置Value属性值。
         *
         *         
         *
         */
        public void setValue(String value) {
            _Value = value;
        }

        /**
         * 获取AutomataName属性内容。
         *
         *
         */
        public String getAutomataName() {
            return _AutomataName;
        }

        /**
         * 设置AutomataName属性值。
         *
         *         
         *
         */
        public void setAutomataName(String value) {
            _AutomataName = value;
        }

        /**
         * 获取UnitIDType属性内容。
         *
         *
         */
        public String getUnitIDType() {
            // A null field reads as "constant"; serializeAttributes tests the field rather than
            // this getter, so the default is not written back.
            if (_UnitIDType == null) {
                return "constant";
            } else {
                return _UnitIDType;
            }
        }

        /**
         * 设置UnitIDType属性值。
         *
         *         
         *
         */
        public void setUnitIDType(String value) {
            _UnitIDType = value;
        }

        /**
         * 获取UnitID属性内容。
         *
         *
         */
        public String getUnitID() {
            return _UnitID;
        }

        /**
         * 设置UnitID属性值。
         *
         *         
         *
         */
        public void setUnitID(String value) {
            _UnitID = value;
        }

        /**
         * 获取Package属性内容。
         *
         *
         */
        public String getPackage() {
            return _Package;
        }

        /**
         * 设置Package属性值。
         *
         *         
         *
         */
        public void setPackage(String value) {
            _Package = value;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS;
        }

        /**
         * Writes _Value as the element's text content; the parent calls this after endAttributes
         * has closed the bizAutomata start tag.
         */
        public void serializeElements(XMLSerializer context)
            throws SAXException
        {
            context.text(_Value);
        }

        /**
         * Writes package, unitIDType, automataName and unitID, each only when non-null, in the
         * same order that goto1 looks them up.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            if (_Package!= null) {
                context.startAttribute("", "package");
                context.text(_Package);
                context.endAttribute();
            }
            if (_UnitIDType!= null) {
                context.startAttribute("", "unitIDType");
                context.text(_UnitIDType);
                context.endAttribute();
            }
            if (_AutomataName!= null) {
                context.startAttribute("", "automataName");
                context.text(_AutomataName);
                context.endAttribute();
            }
            if (_UnitID!= null) {
                context.startAttribute("", "unitID");
                context.text(_UnitID);
                context.endAttribute();
            }
        }

        public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
        {
            context.text(_Value);
        }

        public Class getPrimaryInterface() {
            return ( bizAutomataTypeClass==null)?(bizAutomataTypeClass=classForName("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$BizAutomataType")): bizAutomataTypeClass;
        }

        private static final Grammar schemaFragment = null;

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Reader for the bizAutomata element, started by the parent when that element's text
         * arrives. State 0 expects only that text, and storing it calls goto1, so attributes are
         * read after the value. State 1 is then the hub for the four attributes, each with an
         * entry state, an after-text state and a return through goto1: package goes 1 → 4 → 5 → 1,
         * unitIDType 1 → 2 → 3 → 1, automataName 1 → 8 → 9 → 1, and unitID 1 → 6 → 7 → 1.
         */
        public static class Unmarshaller
            extends ContentHandlerEx
        {

            private final BizAutomataTypeImpl impl;

            public Unmarshaller(BizAutomataTypeImpl impl, UnmarshallingContext context) {
                super(context, "----------");
                this.impl = impl;
            }

            protected UnmarshallableObject owner() {
                return impl;
            }

            /**
             * Start tags seen in the hub belong to the parent, since this type has no child
             * elements.
             */
            public void enterElement(String ___uri, String ___local, Attributes __atts)
                throws UnreportedException
            {
                switch (state) {
                    case  1:
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            /**
             * An end tag seen in the hub is the bizAutomata element's own end, so it goes back to
             * the parent.
             */
            public void leaveElement(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                    case  1:
                        revertToParentFromLeaveElement(___uri, ___local);
                        return ;
                }
                super.leaveElement(___uri, ___local);
            }

            /**
             * An attribute name other than the four known ones, seen in the hub, is handed back to
             * the parent.
             */
            public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                    case  1:
                        if ("".equals(___uri)&&"package".equals(___local)) {
                            state = 4;
                            return ;
                        }
                        if ("".equals(___uri)&&"unitIDType".equals(___local)) {
                            state = 2;
                            return ;
                        }
                        if ("".equals(___uri)&&"automataName".equals(___local)) {
                            state = 8;
                            return ;
                        }
                        if ("".equals(___uri)&&"unitID".equals(___local)) {
                            state = 6;
                            return ;
                        }
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return ;
                }
                super.enterAttribute(___uri, ___local);
            }

            /**
             * Each after-text state matches its own attribute's end tag and calls goto1, which
             * consumes the next pending attribute.
             */
            public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException
            {
                switch (state) {
                    case  1:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return ;
                    case  5:
                        if ("".equals(___uri)&&"package".equals(___local)) {
                            goto1();
                            return ;
                        }
                        break;
                    case  7:
                        if ("".equals(___uri)&&"unitID".equals(___local)) {
                            goto1();
                            return ;
                        }
                        break;
                    case  9:
                        if ("".equals(___uri)&&"automataName".equals(___local)) {
                            goto1();
                            return ;
                        }
                        break;
                    case  3:
                        if ("".equals(___uri)&&"unitIDType".equals(___local)) {
                            goto1();
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * Stores the value the current state waits for and advances; state 0 takes the element
             * text and moves on to the attribute hub through goto1, while text seen in the hub
             * goes to the parent.
             */
            public void text(String value)
                throws UnreportedException
            {
                try {
                    switch (state) {
                        case  1:
                            revertToParentFromText(value);
                            return ;
                        case  0:
                            impl._Value = value;
                            goto1();
                            return ;
                        case  8:
                            impl._AutomataName = value;
                            state = 9;
                            return ;
                        case  6:
                            impl._UnitID = value;
                            state = 7;
                            return ;
                        case  4:
                            impl._Package = value;
                            state = 5;
                            return ;
                        case  2: {
                            impl._UnitIDType = value;
                            state = 3;
                            break;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Resets to the hub and consumes at most one attribute still pending, in the order
             * package, unitIDType, automataName, unitID; because it is called after the text and
             * again after each attribute ends, the attributes are drained one per call.
             */
            private void goto1()
                throws UnreportedException
            {
                state = 1;
                int idx;
                if ((idx = context.getAttribute("", "package"))>= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
                if ((idx = context.getAttribute("", "unitIDType"))>= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
                if ((idx = context.getAttribute("", "automataName"))>= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
                if ((idx = context.getAttribute("", "unitID"))>= 0) {
                    context.consumeAttribute(idx);
                    return ;
                }
            }

        }

    }

}
