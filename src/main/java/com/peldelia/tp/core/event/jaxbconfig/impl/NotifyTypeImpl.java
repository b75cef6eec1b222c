/*
 * Holds one notify entry (a name, a syn flag, an optional target and target type, and a group of
 * events) and converts it to and from XML through the JAXB runtime's serializer and unmarshalling
 * context. The getters and setters share their fields with serializeElements, which writes the
 * child elements in the order name, syn, target, targetType, Events. The nested Unmarshaller is a
 * state machine driven by element, attribute and text callbacks, and it fills the same fields as
 * the matching elements arrive. The nested EventsTypeImpl keeps the event list. The parent hands
 * Events content to EventsTypeImpl's own handler and resumes when that handler returns.
 */
package com.peldelia.tp.core.event.jaxbconfig.impl;

import com.peldelia.tp.core.event.jaxbconfig.NotifyType;
import com.sun.msv.datatype.xsd.BooleanType;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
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

import org.xml.sax.SAXException;

/**
 * Java content class for NotifyType complex type.
 */
public class NotifyTypeImpl implements NotifyType, UnmarshallableObject,
        XMLSerializable, ValidatableObject
{

    /**
     * Backs getPrimaryInterfaceClass. It names the NotifyType interface rather than this
     * implementation class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() 
    {
        return (com.peldelia.tp.core.event.jaxbconfig.NotifyType.class);
    }

    /**
     * name
     */
    protected String _Name;
    /**
     * Events
     */
    protected EventsType _Events;
    /**
     * targetType
     */
    protected String _TargetType;
    /**
     * target
     */
    protected String _Target;
    /**
     * syn
     */
    protected boolean _Syn;
    /**
     * Set to true by setSyn and by unmarshalling a syn element. serializeElements does not read it
     * and writes syn in every case, so an unset flag is written as false.
     */
    protected boolean has_Syn;
    /**
     * Passed to the MSV document declaration that createRawValidator builds for both this class
     * and EventsTypeImpl.
     */
    private static final Grammar schemaFragment = null;
    public String getName()
    {
        return _Name;
    }

    public void setName(String value)
    {
        _Name = value;
    }

    public EventsType getEvents()
    {
        return _Events;
    }

    public void setEvents(EventsType value)
    {
        _Events = value;
    }

    public String getTargetType()
    {
        return _TargetType;
    }

    public void setTargetType(String value)
    {
        _TargetType = value;
    }

    public String getTarget()
    {
        return _Target;
    }

    public void setTarget(String value)
    {
        _Target = value;
    }

    public boolean isSyn()
    {
        return _Syn;
    }

    /**
     * Besides storing the value, this records that syn was supplied explicitly by setting has_Syn.
     */
    public void setSyn(boolean value)
    {
        _Syn = value;
        has_Syn = true;
    }

    /**
     * Each call returns a new handler bound to this instance, so unmarshalling writes straight
     * into these fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new NotifyTypeImpl.Unmarshaller(this ,context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return (PRIMARY_INTERFACE_CLASS());
    }

    /**
     * name and Events are written unconditionally. target and targetType are skipped while null,
     * so an absent optional value produces no empty element.
     */
    public void serializeElements(XMLSerializer context)
            throws SAXException
    {
        context.startElement("", "name");

        context.endAttributes();

        context.text(_Name);

        context.endElement();

        {
            context.startElement("", "syn");

            context.endAttributes();

            // The boolean is written in XML Schema lexical form, so true becomes the text "true".
            context.text(BooleanType.save(new Boolean(_Syn)));

            context.endElement();

        }
        if (_Target != null)
        {
            context.startElement("", "target");

            context.endAttributes();

            context.text(_Target);

            context.endElement();

        }
        if (_TargetType != null)
        {
            context.startElement("", "targetType");

            context.endAttributes();

            context.text(_TargetType);

            context.endElement();

        }
        // The Events child's attributes are emitted before endAttributes, and only then are its
        // elements written. Any attributes contributed by the events therefore land on the Events
        // start tag.
        context.startElement("", "Events");

        context.childAsAttributes((XMLSerializable) _Events);

        context.endAttributes();

        context.childAsElements((XMLSerializable) _Events);

        context.endElement();

    }

    /**
     * NotifyType has no XML attributes of its own, so both attribute passes write nothing.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return NotifyType.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Walks the children in schema order. State 0 expects name; states 1 and 2 cover its text and
     * its end tag. State 3 expects syn; states 4 and 5 cover syn. State 6 accepts target,
     * targetType or Events. State 11 is inside Events, 12 means the events child has finished, and
     * 13 means this object is complete.
     */
    public static class Unmarshaller
            extends ContentHandlerEx
    {

        private final NotifyTypeImpl notifyType;
        public Unmarshaller(NotifyTypeImpl notifyType,UnmarshallingContext context)
        {
            super(context, "--------------");
            this.notifyType = notifyType;
        }

        protected UnmarshallableObject owner() 
        {
            return notifyType;
        }

        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
                throws UnreportedException
        {
            // Elements must have the empty namespace URI. Anything that fits no state falls
            // through to super.enterElement.
            switch (state) {
                case  0 :
                if ("".equals(___uri) && "name".equals(___local)) {
                    // Every pushAttributes here is paired with a popAttributes in leaveElement
                    // when the same element closes.
                    context.pushAttributes(__atts);
                    state = 1;
                    return ;
                }
                break ;
                case  3 :
                if ("".equals(___uri) && "syn".equals(___local)) {
                    context.pushAttributes(__atts);
                    state = 4;
                    return ;
                }
                break ;
                // Leaving target (state 10) or targetType (state 8) returns to state 6. Either
                // element may therefore appear in either order, or more than once, before Events,
                // and the last value wins.
                case  6 :
                if ("".equals(___uri) && "target".equals(___local)) {
                    context.pushAttributes(__atts);
                    state = 9;
                    return ;
                }
                if ("".equals(___uri) && "Events".equals(___local)) {
                    context.pushAttributes(__atts);
                    state = 11;
                    return ;
                }
                if ("".equals(___uri) && "targetType".equals(___local)) {
                    context.pushAttributes(__atts);
                    state = 7;
                    return ;
                }
                break ;
                case  11 :
                if ("".equals(___uri) && "Event".equals(___local)) {
                    // The first Event start tag is given to a new EventsTypeImpl handler. When
                    // that handler finishes, it calls leaveChild(12) and this handler resumes at
                    // state 12.
                    notifyType._Events = ((EventsTypeImpl) spawnChildFromEnterElement(EventsTypeImpl.class, 12, ___uri, ___local, __atts));
                    return ;
                }
                break ;
                // Once Events has closed, nothing more belongs to this object, so the event is
                // returned to the parent handler.
                case  13 :
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return ;
                default:
                break ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
                throws UnreportedException
        {
            switch (state) {
                case  2 :
                if ("".equals(___uri) && "name".equals(___local)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break ;
                case  5 :
                if ("".equals(___uri) && "syn".equals(___local)) {
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break ;
                case  8 :
                if ("".equals(___uri) && "targetType".equals(___local)) {
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break ;
                case  10 :
                if ("".equals(___uri) && "target".equals(___local)) {
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break ;
                case  11 :
                if ("".equals(___uri) && "Events".equals(___local)) {
                    // An Events element with no Event children reaches its end tag while still in
                    // state 11. An EventsTypeImpl is still spawned here, so _Events is set even
                    // when the group is empty.
                    notifyType._Events = ((EventsTypeImpl) spawnChildFromLeaveElement(EventsTypeImpl.class, 12, ___uri, ___local));
                    return ;
                }
                break ;
                // State 12 is entered only through leaveChild. The Events end tag then pops the
                // attributes pushed when Events opened.
                case  12 :
                if ("".equals(___uri) && "Events".equals(___local)) {
                    context.popAttributes();
                    state = 13;
                    return ;
                }
                break ;
                case  13 :
                revertToParentFromLeaveElement(___uri, ___local);
                return ;
                default:
                break ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException
        {
            // Attributes are passed back to the parent only once the object is complete. In every
            // other state, the base class decides what to do with them.
            switch (state) {
                case  13 :
                revertToParentFromEnterAttribute(___uri, ___local);
                return ;
                default:
                super.enterAttribute(___uri, ___local);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException
        {
            switch (state) {
                case  13 :
                revertToParentFromLeaveAttribute(___uri, ___local);
                return ;
                default:
                super.leaveAttribute(___uri, ___local);
                return ;
            }
        }

        /**
         * Text matters only in states 1, 4, 7 and 9, where an element's value is expected. In all
         * other states it is dropped silently, except in state 13, where it goes to the parent.
         */
        public void text(String value)
                throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                    notifyType._Name = ((String) value);
                    state = 2;
                    return ;
                    case  4 :
                    // syn text is whitespace-collapsed before parsing, so " true " becomes "true"
                    // and is loaded as true.
                    notifyType._Syn = BooleanType.load(WhiteSpaceProcessor.collapse(value));
                    notifyType.has_Syn = true;
                    state = 5;
                    return ;
                    case  7 :
                    notifyType._TargetType = ((String) value);
                    state = 8;
                    return ;
                    case  9 :
                    notifyType._Target = ((String) value);
                    state = 10;
                    return ;
                    case  13 :
                    revertToParentFromText(value);
                    return ;
                    default:
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
                throws UnreportedException
        {
            // 12 is the only return state this handler hands to a spawned child. Any other value
            // is left to the base class.
            switch (nextState) {
                case  12 :
                state = 12;
                return ;
                default:
                super.leaveChild(nextState);
                return ;
            }
        }

    }

    /**
     * Content class for the Events group. It only holds a list of event objects and delegates each
     * of its three serialization passes to them in list order.
     */
    public static class EventsTypeImpl
            implements EventsType, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        private final static Class PRIMARY_INTERFACE_CLASS() 
        {
            return (EventsType.class);
        }

        /**
         * Event[]
         */
        protected java.util.ArrayList _Event = new ArrayList();
        private static final Grammar schemaFragment = null;
        /**
         * Returns the field itself, so additions and removals made by the caller change what is
         * serialized.
         */
        public List getEvent()
        {
            return _Event;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
        {
            return new EventsTypeImpl.Unmarshaller(this ,context);
        }

        public Class getPrimaryInterfaceClass()
        {
            return (PRIMARY_INTERFACE_CLASS());
        }

        /**
         * Each serialization pass walks the list from index 0 to its size at the start of the
         * pass.
         */
        public void serializeElements(XMLSerializer context)
                throws SAXException
        {
            {
                int idx1 = 0;
                int len1 = _Event.size();
                while (idx1!= len1) {
                    context.childAsElements(((XMLSerializable) _Event.get(idx1++)));
                }
            }
        }

        /**
         * Delegating the attribute passes to the events is what lets NotifyTypeImpl place the
         * events' attributes on the Events element.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException
        {
            {
                int idx1 = 0;
                int len1 = _Event.size();
                while (idx1!= len1) {
                    context.childAsAttributes(((XMLSerializable) _Event.get(idx1++)));
                }
            }
        }

        public void serializeAttributeBodies(XMLSerializer context)
                throws SAXException
        {
            {
                int idx1 = 0;
                int len1 = _Event.size();
                while (idx1!= len1) {
                    context.childAsAttributeBodies(((XMLSerializable) _Event.get(idx1++)));
                }
            }
        }

        public Class getPrimaryInterface()
        {
            return EventsType.class;
        }

        public DocumentDeclaration createRawValidator()
        {
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * Has a single state, 0. Each Event start tag adds one child object and comes back to
         * state 0. Any other callback in state 0 ends the list and passes control back to the
         * NotifyType handler.
         */
        public static class Unmarshaller
                extends ContentHandlerEx
        {

            private final EventsTypeImpl eventsType;
            public Unmarshaller(EventsTypeImpl eventsType,UnmarshallingContext context)
            {
                super(context, "-");
                this.eventsType = eventsType;
            }

            protected UnmarshallableObject owner()
            {
                return eventsType;
            }

            public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
                    throws UnreportedException
            {
                switch (state) {
                    case  0 :
                    if ("".equals(___uri) && "Event".equals(___local)) {
                        // The spawned child handler builds an EventImpl. The child's result is
                        // appended immediately, and its handler returns with leaveChild(0).
                        eventsType._Event.add(((EventImpl) spawnChildFromEnterElement(EventImpl.class, 0, ___uri, ___local, __atts)));
                        return ;
                    }
                    // A start tag other than Event does not belong to the list, so it is passed
                    // back to the parent as though the list had ended.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                    default:
                    super.enterElement(___uri, ___local, __atts);
                    return ;
                }
            }

            public void leaveElement(String ___uri, String ___local)
                    throws UnreportedException
            {
                switch (state) {
                    case  0 :
                    // The Events end tag arrives here first and is passed back to the parent. The
                    // parent then sets itself to state 12 and handles the tag there.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                    default:
                    super.leaveElement(___uri, ___local);
                    return ;
                }
            }

            public void enterAttribute(String ___uri, String ___local)
                    throws UnreportedException
            {
                switch (state) {
                    case  0 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                    default:
                    super.enterAttribute(___uri, ___local);
                    return ;
                }
            }

            public void leaveAttribute(String ___uri, String ___local)
                    throws UnreportedException
            {
                switch (state) {
                    case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                    default:
                    super.leaveAttribute(___uri, ___local);
                    return ;
                }
            }

            public void text(String value)
                    throws UnreportedException
            {
                try {
                    switch (state) {
                        case  0 :
                        // Text between Event elements is not stored here. It is passed back to the
                        // parent, which, in state 12, ignores it.
                        revertToParentFromText(value);
                        return ;
                        default:
                        return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Returning to state 0 after each Event child allows any number of Event elements, one
             * after another.
             */
            public void leaveChild(int nextState)
                    throws UnreportedException
            {
                switch (nextState) {
                    case  0 :
                    state = 0;
                    return ;
                    default:
                    super.leaveChild(nextState);
                    return ;
                }
            }

        }

    }

}
