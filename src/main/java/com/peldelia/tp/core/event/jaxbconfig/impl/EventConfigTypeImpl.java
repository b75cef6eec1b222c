/*
 * Binds an event configuration XML fragment to a Java object and back. The outer class holds three
 * optional strings plus a Notifiers and a Listeners wrapper. Its nested Unmarshaller takes
 * SAX-style enter, leave and text events and runs them through a numbered state machine. It stores
 * text straight into the fields and hands the two wrapper elements to child handlers of
 * NotifiersTypeImpl and ListenersTypeImpl, which collect NotifyImpl and EventListenerImpl items
 * into lists. The serialize methods walk the same structure the other way, writing elements in the
 * order the unmarshaller accepts them, and Class objects used for spawning children and for
 * getPrimaryInterface are looked up by name once and cached in shared static fields.
 */
package com.peldelia.tp.core.event.jaxbconfig.impl;

import com.peldelia.tp.core.event.jaxbconfig.EventConfigType;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

/**
 * Root binding object; its fields are filled either by the setters or by its Unmarshaller writing
 * them directly, and serializeElements reads them back.
 */
public class EventConfigTypeImpl implements EventConfigType, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * Set during unmarshalling at the first Notify start tag, or at the Notifiers end tag when the
     * element is empty; serializeElements writes the Notifiers element whether or not this is set.
     */
    protected EventConfigType.NotifiersType _Notifiers;
    /**
     * Null means no defaultAsynTargetType element was read or set, and serializeElements then
     * leaves the element out.
     */
    protected java.lang.String _DefaultAsynTargetType;
    /**
     * Filled the same way as _Notifiers, but from the EventListener start tag or the Listeners end
     * tag.
     */
    protected EventConfigType.ListenersType _Listeners;
    /**
     * Null means no desc element, which serializeElements then omits.
     */
    protected java.lang.String _Desc;
    protected java.lang.String _DefaultAsynTarget;
    
    public EventConfigType.NotifiersType getNotifiers() {
        return _Notifiers;
    }
    
    public void setNotifiers(EventConfigType.NotifiersType value) {
        _Notifiers = value;
    }
    
    public java.lang.String getDefaultAsynTargetType() {
        return _DefaultAsynTargetType;
    }
    
    public void setDefaultAsynTargetType(java.lang.String value) {
        _DefaultAsynTargetType = value;
    }
    
    public EventConfigType.ListenersType getListeners() {
        return _Listeners;
    }
    
    public void setListeners(EventConfigType.ListenersType value) {
        _Listeners = value;
    }
    
    public java.lang.String getDesc() {
        return _Desc;
    }
    
    public void setDesc(java.lang.String value) {
        _Desc = value;
    }
    
    public java.lang.String getDefaultAsynTarget() {
        return _DefaultAsynTarget;
    }
    
    public void setDefaultAsynTarget(java.lang.String value) {
        _DefaultAsynTarget = value;
    }
    
    /**
     * Each call builds a fresh handler bound to this instance, so parsed values land directly in
     * this object's fields rather than in a copy.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(this,context);
    }
    
    public static class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {
        
        
        /**
         * The object being filled; the handler writes the protected fields directly instead of
         * going through setters.
         */
        private final EventConfigTypeImpl target;
        
        public Unmarshaller(EventConfigTypeImpl target, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context,"-------------");
            this.target = target;
        }
        
        /**
         * Tells the base handler which object this handler is populating.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() { return target; }
        
        public void enterElement(
            String ___uri, String ___local, org.xml.sax.Attributes __atts)
          throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // States: 0 accepts any of the three text elements, in any order and any number of
            // times, or the Notifiers start tag; 1, 3 and 5 wait for text; 2, 4 and 6 wait for the
            // matching end tag and return to 0; 7 and 8 cover Notifiers; 9 requires Listeners; 10
            // and 11 cover Listeners; 12 means this element is complete.
            switch( state ) {
            case 0:
                // Example trace for desc with text x, then Notifiers with one Notify, then an
                // empty Listeners: 0 goes to 5, the text sets _Desc and moves to 6, the desc end
                // tag returns to 0, Notifiers moves to 7, Notify spawns a child that later resumes
                // at 8, the Notifiers end tag moves to 9, Listeners moves to 10, and its end tag
                // spawns a child that resumes at 11 and then moves to 12.
                if( ("defaultAsynTarget".equals(___local))&&("".equals(___uri)) ) {
                    context.pushAttributes(__atts);
                    state = 1;
                    return;
                }
                if( ("Notifiers".equals(___local))&&("".equals(___uri)) ) {
                    context.pushAttributes(__atts);
                    state = 7;
                    return;
                }
                if( ("defaultAsynTargetType".equals(___local))&&("".equals(___uri)) ) {
                    context.pushAttributes(__atts);
                    state = 3;
                    return;
                }
                if( ("desc".equals(___local))&&("".equals(___uri)) ) {
                    context.pushAttributes(__atts);
                    state = 5;
                    return;
                }
                // A start tag that this state does not expect falls through to the base class
                // handling below.
                break;
            case 7:
                if( ("Notify".equals(___local))&&("".equals(___uri)) ) {
                    // The first Notify start tag creates the NotifiersTypeImpl child handler and
                    // passes it the tag's name and attributes; 8 is the state this handler resumes
                    // in when the child gives control back through leaveChild.
                    target._Notifiers = ((NotifiersTypeImpl)spawnChildFromEnterElement((((notifiersTypeImplClass == null)?(notifiersTypeImplClass = classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigTypeImpl$NotifiersTypeImpl")):notifiersTypeImplClass)),8,___uri,___local,__atts));
                    return;
                }
                break;
            case 9:
                // Listeners is accepted only after Notifiers has closed, so the three text
                // elements are matched only before Notifiers.
                if( ("Listeners".equals(___local))&&("".equals(___uri)) ) {
                    context.pushAttributes(__atts);
                    state = 10;
                    return;
                }
                break;
            case 10:
                if( ("EventListener".equals(___local))&&("".equals(___uri)) ) {
                    // Same pattern as Notifiers: the first EventListener tag spawns the
                    // ListenersTypeImpl handler, which resumes this one at state 11.
                    target._Listeners = ((ListenersTypeImpl)spawnChildFromEnterElement((((listenersTypeImplClass == null)?(listenersTypeImplClass = classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigTypeImpl$ListenersTypeImpl")):listenersTypeImplClass)),11,___uri,___local,__atts));
                    return;
                }
                break;
            case 12:
                // Once Listeners has closed, every further event belongs to the enclosing element,
                // so control goes back to the parent handler.
                revertToParentFromEnterElement(___uri,___local,__atts);
                return;
            }
            super.enterElement(___uri,___local,__atts);
        }
        
        public void leaveElement(
            String ___uri, String ___local)
          throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch( state ) {
            // Reached only after the text for defaultAsynTarget has been stored in state 1.
            case 2:
                if( ("defaultAsynTarget".equals(___local))&&("".equals(___uri)) ) {
                    // Pairs with the pushAttributes in enterElement, which keeps the context's
                    // attribute stack in step with element nesting.
                    context.popAttributes();
                    state = 0;
                    return;
                }
                break;
            case 4:
                if( ("defaultAsynTargetType".equals(___local))&&("".equals(___uri)) ) {
                    context.popAttributes();
                    state = 0;
                    return;
                }
                break;
            case 6:
                if( ("desc".equals(___local))&&("".equals(___uri)) ) {
                    context.popAttributes();
                    state = 0;
                    return;
                }
                break;
            case 7:
                if( ("Notifiers".equals(___local))&&("".equals(___uri)) ) {
                    // An empty Notifiers element, with no Notify children, still gets a
                    // NotifiersTypeImpl, spawned from the end tag, so _Notifiers is still
                    // assigned.
                    target._Notifiers = ((NotifiersTypeImpl)spawnChildFromLeaveElement((((notifiersTypeImplClass == null)?(notifiersTypeImplClass = classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigTypeImpl$NotifiersTypeImpl")):notifiersTypeImplClass)),8,___uri,___local));
                    return;
                }
                break;
            case 8:
                if( ("Notifiers".equals(___local))&&("".equals(___uri)) ) {
                    // Reached after the child handed control back via leaveChild(8); this end tag
                    // closes Notifiers, and only Listeners is expected next.
                    context.popAttributes();
                    state = 9;
                    return;
                }
                break;
            case 10:
                if( ("Listeners".equals(___local))&&("".equals(___uri)) ) {
                    // Empty Listeners case, handled like the empty Notifiers case above, with
                    // resume state 11.
                    target._Listeners = ((ListenersTypeImpl)spawnChildFromLeaveElement((((listenersTypeImplClass == null)?(listenersTypeImplClass = classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigTypeImpl$ListenersTypeImpl")):listenersTypeImplClass)),11,___uri,___local));
                    return;
                }
                break;
            case 11:
                if( ("Listeners".equals(___local))&&("".equals(___uri)) ) {
                    // Closing Listeners completes the whole element, so state 12 hands all later
                    // events to the parent.
                    context.popAttributes();
                    state = 12;
                    return;
                }
                break;
            case 12:
                revertToParentFromLeaveElement(___uri,___local);
                return;
            }
            super.leaveElement(___uri,___local);
        }
        
        public void enterAttribute(
            String ___uri, String ___local)
          throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // Attribute events arriving after this element is complete are passed up as well; in
            // every other state the base class handles them.
            switch( state ) {
            case 12:
                revertToParentFromEnterAttribute(___uri,___local);
                return;
            default:
                super.enterAttribute(___uri, ___local);
            }
        }
        
        public void leaveAttribute(
            String ___uri, String ___local)
          throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch( state ) {
            case 12:
                revertToParentFromLeaveAttribute(___uri,___local);
                return;
            default:
                super.leaveAttribute(___uri, ___local);
            }
        }
        
        public void text(String value)
          throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // A RuntimeException raised while storing text is routed to
            // handleUnexpectedTextException along with the offending value.
            try {
                switch( state ) {
                case 12:
                    revertToParentFromText(value);
                    return;
                case 1:
                    // A second defaultAsynTarget element would overwrite this value, because state
                    // goes back to 0 after its end tag.
                    target._DefaultAsynTarget = value;
                    state = 2;
                    return;
                case 3:
                    target._DefaultAsynTargetType = value;
                    state = 4;
                    return;
                case 5:
                    target._Desc = value;
                    state = 6;
                    return;
                }
            } catch( RuntimeException e ) {
                handleUnexpectedTextException(value,e);
            }
        }
        
        public void leaveChild(int nextState)
          throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // Called when a spawned child handler finishes. nextState is the value given at spawn
            // time (8 for Notifiers, 11 for Listeners) and becomes the current state, so the
            // closing wrapper tag is matched next.
            switch( nextState) {
            case 8:
                state = 8;
                return;
            case 11:
                state = 11;
                return;
            default:
                super.leaveChild(nextState);
            }
        }
    }
    /**
     * Wrapper around a list of Notify items, with its own single-state unmarshaller and
     * serializers that delegate to each item in turn.
     */
    public static class NotifiersTypeImpl implements EventConfigType.NotifiersType, UnmarshallableObject, XMLSerializable, ValidatableObject {
        /**
         * Holds the NotifyImpl objects in document order. getNotify returns this same list, so
         * changes a caller makes to it are what serializeElements later writes.
         */
        protected java.util.ArrayList _Notify = new java.util.ArrayList();
        
        public java.util.List getNotify() {
            return _Notify;
        }
        
        /**
         * Spawned by the outer handler on the first Notify start tag, or on the Notifiers end tag
         * when the element is empty.
         */
        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            return new Unmarshaller(this,context);
        }
        
        public static class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
        {
            
            
            private final EventConfigTypeImpl.NotifiersTypeImpl target;
            
            public Unmarshaller(EventConfigTypeImpl.NotifiersTypeImpl target, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                super(context,"-");
                this.target = target;
            }
            
            protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() { return target; }
            
            public void enterElement(
                String ___uri, String ___local, org.xml.sax.Attributes __atts)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                // Only state 0 is used. Each Notify start tag spawns a NotifyImpl handler that
                // resumes at 0, so any number of Notify elements are appended in order.
                switch( state ) {
                case 0:
                    if( ("Notify".equals(___local))&&("".equals(___uri)) ) {
                        target._Notify.add((NotifyImpl)spawnChildFromEnterElement((((notifyImplClass == null)?(notifyImplClass = classForName("com.peldelia.tp.core.event.jaxbconfig.impl.NotifyImpl")):notifyImplClass)),0,___uri,___local,__atts));
                        return;
                    }
                    // Any other start tag ends this list and goes back to the parent unmarshaller.
                    revertToParentFromEnterElement(___uri,___local,__atts);
                    return;
                }
                super.enterElement(___uri,___local,__atts);
            }
            
            public void leaveElement(
                String ___uri, String ___local)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( state ) {
                case 0:
                    // An end tag that reaches this handler in state 0 goes back to the parent,
                    // whose state 7 or 8 expects the Notifiers end tag.
                    revertToParentFromLeaveElement(___uri,___local);
                    return;
                }
                super.leaveElement(___uri,___local);
            }
            
            public void enterAttribute(
                String ___uri, String ___local)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( state ) {
                case 0:
                    // Attributes are not part of this list, so they go back to the parent.
                    revertToParentFromEnterAttribute(___uri,___local);
                    return;
                default:
                    super.enterAttribute(___uri, ___local);
                }
            }
            
            public void leaveAttribute(
                String ___uri, String ___local)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( state ) {
                case 0:
                    revertToParentFromLeaveAttribute(___uri,___local);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local);
                }
            }
            
            public void text(String value)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                try {
                    switch( state ) {
                    case 0:
                        // Text in state 0 is not part of any Notify and goes to the parent
                        // instead.
                        revertToParentFromText(value);
                        return;
                    }
                } catch( RuntimeException e ) {
                    handleUnexpectedTextException(value,e);
                }
            }
            
            public void leaveChild(int nextState)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( nextState) {
                // A finished NotifyImpl child resumes at 0, ready for another Notify or for the
                // end of the list.
                case 0:
                    state = 0;
                    return;
                default:
                    super.leaveChild(nextState);
                }
            }
        }
        
        /**
         * Delegates to each item in list order, reading len1 once. An item that does not implement
         * XMLSerializable fails the cast with a ClassCastException.
         */
        public void serializeElements(XMLSerializer context)
          throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1= _Notify.size();
            while( idx1 != len1 )
                context.childAsElements((XMLSerializable)_Notify.get(idx1++));
        }
        
        /**
         * The outer serializeElements requests these through childAsAttributes before
         * endAttributes closes the Notifiers start tag, so any attributes the items supply end up
         * on the wrapper.
         */
        public void serializeAttributes(XMLSerializer context)
          throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1= _Notify.size();
            while( idx1 != len1 )
                context.childAsAttributes((XMLSerializable)_Notify.get(idx1++));
        }
        
        /**
         * Same per-item delegation for attribute bodies, kept in the same order as the other two
         * passes.
         */
        public void serializeAttributeBodies(XMLSerializer context)
          throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1= _Notify.size();
            while( idx1 != len1 )
                context.childAsAttributeBodies((XMLSerializable)_Notify.get(idx1++));
        }
        
        /**
         * Resolved once at class initialization through the shared notifiersTypeClass cache;
         * getPrimaryInterfaceClass returns this constant.
         */
        private static final Class PRIMARY_INTERFACE_CLASS = ((notifiersTypeClass == null)?(notifiersTypeClass = classForName("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$NotifiersType")):notifiersTypeClass);
        
        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS;
        }
        
        /**
         * Goes through the shared cache on each call rather than the constant, but names the same
         * EventConfigType.NotifiersType interface.
         */
        public Class getPrimaryInterface() {
            return ((notifiersTypeClass == null)?(notifiersTypeClass = classForName("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$NotifiersType")):notifiersTypeClass);
        }
        
        private static final Grammar schemaFragment = null;
        
        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }
    }
    
    /**
     * Wrapper around a list of EventListener items; it mirrors NotifiersTypeImpl, with
     * EventListenerImpl in place of NotifyImpl.
     */
    public static class ListenersTypeImpl implements EventConfigType.ListenersType, UnmarshallableObject, XMLSerializable, ValidatableObject {
        /**
         * Holds the EventListenerImpl objects in document order; getEventListener returns this
         * same list, not a copy.
         */
        protected java.util.ArrayList _EventListener = new java.util.ArrayList();
        
        public java.util.List getEventListener() {
            return _EventListener;
        }
        
        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            return new Unmarshaller(this,context);
        }
        
        public static class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
        {
            
            
            private final EventConfigTypeImpl.ListenersTypeImpl target;
            
            public Unmarshaller(EventConfigTypeImpl.ListenersTypeImpl target, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                super(context,"-");
                this.target = target;
            }
            
            protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() { return target; }
            
            public void enterElement(
                String ___uri, String ___local, org.xml.sax.Attributes __atts)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                // Each EventListener start tag spawns an EventListenerImpl handler that resumes at
                // 0, so repeated elements are appended in order.
                switch( state ) {
                case 0:
                    if( ("EventListener".equals(___local))&&("".equals(___uri)) ) {
                        target._EventListener.add((EventListenerImpl)spawnChildFromEnterElement((((eventListenerImplClass == null)?(eventListenerImplClass = classForName("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerImpl")):eventListenerImplClass)),0,___uri,___local,__atts));
                        return;
                    }
                    // Any other start tag ends the list and is handed back to the parent
                    // unmarshaller.
                    revertToParentFromEnterElement(___uri,___local,__atts);
                    return;
                }
                super.enterElement(___uri,___local,__atts);
            }
            
            public void leaveElement(
                String ___uri, String ___local)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( state ) {
                case 0:
                    // An end tag reaching state 0 goes back to the parent, whose state 10 or 11
                    // expects the Listeners end tag.
                    revertToParentFromLeaveElement(___uri,___local);
                    return;
                }
                super.leaveElement(___uri,___local);
            }
            
            public void enterAttribute(
                String ___uri, String ___local)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( state ) {
                case 0:
                    revertToParentFromEnterAttribute(___uri,___local);
                    return;
                default:
                    super.enterAttribute(___uri, ___local);
                }
            }
            
            public void leaveAttribute(
                String ___uri, String ___local)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( state ) {
                case 0:
                    revertToParentFromLeaveAttribute(___uri,___local);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local);
                }
            }
            
            public void text(String value)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                try {
                    switch( state ) {
                    case 0:
                        // Text in state 0 is not part of any EventListener and goes to the parent.
                        revertToParentFromText(value);
                        return;
                    }
                } catch( RuntimeException e ) {
                    handleUnexpectedTextException(value,e);
                }
            }
            
            public void leaveChild(int nextState)
              throws com.sun.xml.bind.unmarshaller.UnreportedException
            {
                switch( nextState) {
                // A finished EventListenerImpl child resumes at 0, ready for another
                // EventListener.
                case 0:
                    state = 0;
                    return;
                default:
                    super.leaveChild(nextState);
                }
            }
        }
        
        /**
         * Writes each listener's elements in list order, reading the size once before the loop.
         */
        public void serializeElements(XMLSerializer context)
          throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1= _EventListener.size();
            while( idx1 != len1 )
                context.childAsElements((XMLSerializable)_EventListener.get(idx1++));
        }
        
        /**
         * Collected by the outer serializer before it closes the Listeners start tag.
         */
        public void serializeAttributes(XMLSerializer context)
          throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1= _EventListener.size();
            while( idx1 != len1 )
                context.childAsAttributes((XMLSerializable)_EventListener.get(idx1++));
        }
        
        public void serializeAttributeBodies(XMLSerializer context)
          throws org.xml.sax.SAXException
        {
            int idx1 = 0;
            int len1= _EventListener.size();
            while( idx1 != len1 )
                context.childAsAttributeBodies((XMLSerializable)_EventListener.get(idx1++));
        }
        
        /**
         * Resolved once during static initialization and shared with getPrimaryInterface through
         * the listenersTypeClass cache.
         */
        private static final Class PRIMARY_INTERFACE_CLASS = ((listenersTypeClass == null)?(listenersTypeClass = classForName("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$ListenersType")):listenersTypeClass);
        
        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS;
        }
        
        public Class getPrimaryInterface() {
            return ((listenersTypeClass == null)?(listenersTypeClass = classForName("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$ListenersType")):listenersTypeClass);
        }
        
        private static final Grammar schemaFragment = null;
        
        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }
    }
    
    /**
     * Writes the element order the unmarshaller accepts: the optional text elements first, then
     * Notifiers, then Listeners. Output from this method therefore parses back through
     * Unmarshaller states 0 to 12.
     */
    public void serializeElements(XMLSerializer context)
      throws org.xml.sax.SAXException
    {
        
        // Each optional string is written only when non-null, so an element absent on input stays
        // absent after a parse and serialize round trip.
        if( _DefaultAsynTarget != null) {
            context.startElement("", "defaultAsynTarget");
            context.endAttributes();
            context.text(_DefaultAsynTarget);
            context.endElement();
        }
        if( _DefaultAsynTargetType != null) {
            context.startElement("", "defaultAsynTargetType");
            context.endAttributes();
            context.text(_DefaultAsynTargetType);
            context.endElement();
        }
        if( _Desc != null) {
            context.startElement("", "desc");
            context.endAttributes();
            context.text(_Desc);
            context.endElement();
        }
        // Notifiers and Listeners are always written. The child's attributes are gathered before
        // endAttributes closes the start tag, and its elements then form the body.
        context.startElement("", "Notifiers");
        context.childAsAttributes(((XMLSerializable) _Notifiers ));
        context.endAttributes();
        context.childAsElements(((XMLSerializable) _Notifiers ));
        context.endElement();
        context.startElement("", "Listeners");
        context.childAsAttributes(((XMLSerializable) _Listeners ));
        context.endAttributes();
        context.childAsElements(((XMLSerializable) _Listeners ));
        context.endElement();
    }
    
    /**
     * Nothing to write, because every property of this type is an element rather than an
     * attribute.
     */
    public void serializeAttributes(XMLSerializer context)
      throws org.xml.sax.SAXException
    {
        
    }
    
    public void serializeAttributeBodies(XMLSerializer context)
      throws org.xml.sax.SAXException
    {
        
    }
    
    /**
     * Runs during static initialization, before the eventConfigTypeClass declaration further down;
     * that declaration has no initializer, so the value cached here is kept.
     */
    private static final Class PRIMARY_INTERFACE_CLASS = ((EventConfigTypeImpl.eventConfigTypeClass == null)?(EventConfigTypeImpl.eventConfigTypeClass = classForName("com.peldelia.tp.core.event.jaxbconfig.EventConfigType")):EventConfigTypeImpl.eventConfigTypeClass);
    
    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS;
    }
    
    public Class getPrimaryInterface() {
        return ((eventConfigTypeClass == null)?(eventConfigTypeClass = classForName("com.peldelia.tp.core.event.jaxbconfig.EventConfigType")):eventConfigTypeClass);
    }
    
    private static final Grammar schemaFragment = null;
    
    /**
     * Wraps this type's schemaFragment grammar in a regular-expression-based document declaration
     * for validation.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error. That
     * lets it be called inside static field initializers and conditional expressions without a try
     * block, and a missing class fails at the first lookup.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    // Class objects resolved lazily through classForName.
    static Class eventConfigTypeClass;
    
    static Class listenersTypeClass;
    
    /**
     * Read and filled only by ListenersTypeImpl's unmarshaller when it spawns an EventListenerImpl
     * for each EventListener tag.
     */
    static Class eventListenerImplClass;
    
    static Class notifiersTypeClass;
    
    /**
     * Read and filled only by NotifiersTypeImpl's unmarshaller when it spawns a NotifyImpl for
     * each Notify tag.
     */
    static Class notifyImplClass;
    
    /**
     * Shared by the enter and leave paths of the outer Unmarshaller, so both spawn the same child
     * class for Notifiers.
     */
    static Class notifiersTypeImplClass;
    
    /**
     * Shared the same way by the two Listeners spawn paths.
     */
    static Class listenersTypeImplClass;
    
}
