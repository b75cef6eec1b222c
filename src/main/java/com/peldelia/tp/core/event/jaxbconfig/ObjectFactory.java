/*
 * Binds event-configuration XML to Java objects on the com.sun.xml.bind runtime by mapping each
 * content interface in this package to its implementation class in the impl package. At class
 * initialization the static block registers fourteen interface-to-implementation pairs with the
 * shared ImplementationRegistry. The create methods and newInstanceOf then build objects through
 * that registry, and GrammarInfoImpl answers which implementation class backs each of four
 * unqualified root elements. Class objects are cached in static fields, filled on first read
 * through loadClass, so the registrations, factories and grammar lookups all share the same
 * references.
 */
package com.peldelia.tp.core.event.jaxbconfig;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;
import com.sun.xml.bind.ImplementationRegistry;

import javax.xml.bind.JAXBException;

/**
 * The base context gets its grammar from GrammarInfoImpl in the constructor, and creation is
 * routed through the registry filled by the static block below.
 */
public class ObjectFactory extends com.sun.xml.bind.DefaultJAXBContextImpl  {

	// Lazily resolved interface and implementation classes
	static Class eventConfigTypeClass = null;
	/**
	 * Fields come in interface/implementation pairs, fourteen pairs in all. Each read site uses
	 * the same ternary: if the field is null it calls loadClass and stores the result, otherwise
	 * it reuses the stored Class.
	 */
	static Class eventConfigTypeImplClass = null;
	static Class eventConfigClass = null;
	static Class eventConfigImplClass = null;
	static Class interestEventTypeClass = null;
	static Class interestEventTypeImplClass = null;
	static Class eventListenerClass = null;
	static Class eventListenerImplClass = null;
	static Class notifyTypeClass = null;
	static Class notifyTypeImplClass = null;
	static Class eventsTypeClass = null;
	static Class eventsTypeImplClass = null;
	static Class notifiersTypeClass = null;
	static Class notifiersTypeImplClass = null;
	static Class eventListenerTypeClass = null;
	static Class eventListenerTypeImplClass = null;
	static Class bizAutomataTypeClass = null;
	static Class bizAutomataTypeImplClass = null;
	static Class eventTypeClass = null;
	static Class eventTypeImplClass = null;
	static Class listenersTypeClass = null;
	static Class listenersTypeImplClass = null;
	static Class eventClass = null;
	static Class eventImplClass = null;
	static Class paramTypeClass = null;
	static Class paramTypeImplClass = null;
	static Class notifyClass = null;
	static Class notifyImplClass = null;

	static {
		// This block runs once, when the class is initialized, so the registry is filled before
		// any constructor or create method can run. If loadClass cannot find a class, its
		// NoClassDefFoundError aborts initialization.
		ImplementationRegistry reg = ImplementationRegistry.getInstance();
		// For example, this pairs EventConfigType with EventConfigTypeImpl, so a later request for
		// an EventConfigType instance yields an EventConfigTypeImpl.
		reg.setDefaultImpl((eventConfigTypeClass==null)?(eventConfigTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfigType")):eventConfigTypeClass,(eventConfigTypeImplClass==null)?(eventConfigTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigTypeImpl")):eventConfigTypeImplClass);
		reg.setDefaultImpl((eventConfigClass==null)?(eventConfigClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfig")):eventConfigClass,(eventConfigImplClass==null)?(eventConfigImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigImpl")):eventConfigImplClass);
		// Nested types are named in binary form with '$', as Class.forName needs. A dotted name
		// such as EventListenerType.InterestEventType would not be found.
		reg.setDefaultImpl((interestEventTypeClass==null)?(interestEventTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$InterestEventType")):interestEventTypeClass,(interestEventTypeImplClass==null)?(interestEventTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl$InterestEventTypeImpl")):interestEventTypeImplClass);
		reg.setDefaultImpl((eventListenerClass==null)?(eventListenerClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListener")):eventListenerClass,(eventListenerImplClass==null)?(eventListenerImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerImpl")):eventListenerImplClass);
		reg.setDefaultImpl((notifyTypeClass==null)?(notifyTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.NotifyType")):notifyTypeClass,(notifyTypeImplClass==null)?(notifyTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.NotifyTypeImpl")):notifyTypeImplClass);
		reg.setDefaultImpl((eventsTypeClass==null)?(eventsTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.NotifyType$EventsType")):eventsTypeClass,(eventsTypeImplClass==null)?(eventsTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.NotifyTypeImpl$EventsTypeImpl")):eventsTypeImplClass);
		reg.setDefaultImpl((notifiersTypeClass==null)?(notifiersTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$NotifiersType")):notifiersTypeClass,(notifiersTypeImplClass==null)?(notifiersTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigTypeImpl$NotifiersTypeImpl")):notifiersTypeImplClass);
		reg.setDefaultImpl((eventListenerTypeClass==null)?(eventListenerTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListenerType")):eventListenerTypeClass,(eventListenerTypeImplClass==null)?(eventListenerTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl")):eventListenerTypeImplClass);
		reg.setDefaultImpl((bizAutomataTypeClass==null)?(bizAutomataTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$BizAutomataType")):bizAutomataTypeClass,(bizAutomataTypeImplClass==null)?(bizAutomataTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerTypeImpl$BizAutomataTypeImpl")):bizAutomataTypeImplClass);
		reg.setDefaultImpl((eventTypeClass==null)?(eventTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventType")):eventTypeClass,(eventTypeImplClass==null)?(eventTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventTypeImpl")):eventTypeImplClass);
		reg.setDefaultImpl((listenersTypeClass==null)?(listenersTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$ListenersType")):listenersTypeClass,(listenersTypeImplClass==null)?(listenersTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigTypeImpl$ListenersTypeImpl")):listenersTypeImplClass);
		reg.setDefaultImpl((eventClass==null)?(eventClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.Event")):eventClass,(eventImplClass==null)?(eventImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventImpl")):eventImplClass);
		reg.setDefaultImpl((paramTypeClass==null)?(paramTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventType$ParamType")):paramTypeClass,(paramTypeImplClass==null)?(paramTypeImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventTypeImpl$ParamTypeImpl")):paramTypeImplClass);
		// Each pair registered here is what newInstanceOf and getDefaultImplementation look up. A
		// new content interface needs its own fields, a line here and a matching create method.
		reg.setDefaultImpl((notifyClass==null)?(notifyClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.Notify")):notifyClass,(notifyImplClass==null)?(notifyImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.NotifyImpl")):notifyImplClass);
    }
    

	
	/**
	 * GrammarInfoImpl gives the base context its root-element lookup and its default
	 * implementations, both drawn from the same registry.
	 */
	public ObjectFactory() {
		super(new GrammarInfoImpl());
	}
	
	/**
	 * Delegates to the registry filled by the static block, so the result is an instance of
	 * whatever implementation was registered for the given interface.
	 */
	public static Object newInstanceOf(Class javaContentInterface)
		throws JAXBException {
		return com.sun.xml.bind.ImplementationRegistry.getInstance().newInstance(javaContentInterface);
	}
	
	
	
	
	/**
	 * Every create method follows this shape: resolve the cached interface Class, ask
	 * newInstanceOf for an instance, and cast it back to the interface. This one yields the
	 * EventConfigTypeImpl registered in the static block.
	 */
	public static EventConfigType createEventConfigType() throws JAXBException{
		return (EventConfigType)newInstanceOf((eventConfigTypeClass==null)?(eventConfigTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfigType")):eventConfigTypeClass);
	}
	
	public static EventConfig createEventConfig() throws JAXBException{
		return (EventConfig)newInstanceOf((eventConfigClass==null)?(eventConfigClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfig")):eventConfigClass);
	}
	
	/**
	 * Factories for nested interfaces join the outer and inner names. Here the registry maps
	 * EventListenerType$InterestEventType to EventListenerTypeImpl$InterestEventTypeImpl.
	 */
	public static EventListenerType.InterestEventType createEventListenerTypeInterestEventType() throws JAXBException{
		return (EventListenerType.InterestEventType)newInstanceOf((interestEventTypeClass==null)?(interestEventTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$InterestEventType")):interestEventTypeClass);
	}
	
	public static EventListener createEventListener() throws JAXBException{
		return (EventListener)newInstanceOf((eventListenerClass==null)?(eventListenerClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListener")):eventListenerClass);
	}
	
	public static NotifyType createNotifyType() throws JAXBException{
		return (NotifyType)newInstanceOf((notifyTypeClass==null)?(notifyTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.NotifyType")):notifyTypeClass);
	}
	
	/**
	 * Uses the eventsType pair, so the result is a NotifyTypeImpl$EventsTypeImpl.
	 */
	public static NotifyType.EventsType createNotifyTypeEventsType() throws JAXBException{
		return (NotifyType.EventsType)newInstanceOf((eventsTypeClass==null)?(eventsTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.NotifyType$EventsType")):eventsTypeClass);
	}
	
	public static EventConfigType.NotifiersType createEventConfigTypeNotifiersType() throws JAXBException{
		return (EventConfigType.NotifiersType)newInstanceOf((notifiersTypeClass==null)?(notifiersTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$NotifiersType")):notifiersTypeClass);
	}
	
	public static EventListenerType createEventListenerType() throws JAXBException{
		return (EventListenerType)newInstanceOf((eventListenerTypeClass==null)?(eventListenerTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListenerType")):eventListenerTypeClass);
	}
	
	public static EventListenerType.BizAutomataType createEventListenerTypeBizAutomataType() throws JAXBException{
		return (EventListenerType.BizAutomataType)newInstanceOf((bizAutomataTypeClass==null)?(bizAutomataTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventListenerType$BizAutomataType")):bizAutomataTypeClass);
	}
	
	/**
	 * EventType and Event are separate registrations. This one yields EventTypeImpl, while
	 * createEvent yields EventImpl.
	 */
	public static EventType createEventType() throws JAXBException{
		return (EventType)newInstanceOf((eventTypeClass==null)?(eventTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventType")):eventTypeClass);
	}
	
	public static EventConfigType.ListenersType createEventConfigTypeListenersType() throws JAXBException{
		return (EventConfigType.ListenersType)newInstanceOf((listenersTypeClass==null)?(listenersTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventConfigType$ListenersType")):listenersTypeClass);
	}
	
	/**
	 * Event is one of the four names getRootElement recognizes, so instances made here match the
	 * class used for an unmarshalled root Event element.
	 */
	public static Event createEvent() throws JAXBException{
		return (Event)newInstanceOf((eventClass==null)?(eventClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.Event")):eventClass);
	}
	
	public static EventType.ParamType createEventTypeParamType() throws JAXBException{
		return (EventType.ParamType)newInstanceOf((paramTypeClass==null)?(paramTypeClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.EventType$ParamType")):paramTypeClass);
	}
	
	/**
	 * Notify likewise has both a factory and a root-element entry, and both resolve through the
	 * notifyImplClass cache.
	 */
	public static Notify createNotify() throws JAXBException{
		return (Notify)newInstanceOf((notifyClass==null)?(notifyClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.Notify")):notifyClass);
	}
	


	/**
	 * Supplies the base context with grammar data: default implementations come from the registry,
	 * and root elements come from a fixed four-name table.
	 */
	private static class GrammarInfoImpl extends GrammarInfo {
        /**
         * Returns the implementation stored by setDefaultImpl in the static block, e.g.
         * EventConfigImpl for EventConfig.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {
            return com.sun.xml.bind.ImplementationRegistry.getInstance().getDefaultImpl(javaContentInterface);
        }
        /**
         * A match needs an empty namespace URI and an exact local name. For example, ("",
         * "Notify") returns NotifyImpl, while ("", "NotifyType") or a namespaced "Event" finds no
         * branch.
         */
        public Class getRootElement(java.lang.String uri, java.lang.String local) {
             if (("".equals(uri) && "Event".equals(local))) {
				return (eventImplClass==null)?(eventImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventImpl")):eventImplClass;
			} else if (("".equals(uri) && "EventListener".equals(local))) {
				return (eventListenerImplClass==null)?(eventListenerImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventListenerImpl")):eventListenerImplClass;
			} else if (("".equals(uri) && "EventConfig".equals(local))) {
				return (eventConfigImplClass==null)?(eventConfigImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.EventConfigImpl")):eventConfigImplClass;
			} else if (("".equals(uri) && "Notify".equals(local))) {
				return (notifyImplClass==null)?(notifyImplClass = loadClass("com.peldelia.tp.core.event.jaxbconfig.impl.NotifyImpl")):notifyImplClass;
			} 
            // Null is the answer for any name outside the four recognized roots.
            return null;
        }

        /**
         * The array holds namespace/local-name pairs in order: four pairs with empty URIs, the
         * same names getRootElement accepts. Adding a root element means extending both.
         */
        public java.lang.String[] getProbePoints() {
			return new java.lang.String[] {
						"",
						"Event",
						"",
						"EventListener",
						"",
						"EventConfig",
						"",
						"Notify",
			};
        }
    }

	
	/**
	 * Turns the checked ClassNotFoundException into an Error, so it can be called inside the
	 * static block and the field ternaries without throws clauses. The one-argument Class.forName
	 * resolves through the class loader that defined ObjectFactory.
	 */
	static Class loadClass(String className ){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e ){
			// The new error carries only the original message text, and it reaches whichever
			// caller first needed the class.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
