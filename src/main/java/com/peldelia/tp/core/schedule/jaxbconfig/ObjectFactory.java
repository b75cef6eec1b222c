/*
 * Supplies the JAXB context for the schedule config classes: its static initializer binds each of
 * the four config interfaces to its implementation class in the shared ImplementationRegistry, and
 * GrammarInfoImpl tells the context which implementation to build for each root element. The
 * create methods and newInstanceOf then build instances through that same registry. Each Class
 * field is loaded by name on first use and reused afterward, so a missing implementation class
 * surfaces as NoClassDefFoundError.
 */
package com.peldelia.tp.core.schedule.jaxbconfig;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;
import com.sun.xml.bind.ImplementationRegistry;

public class ObjectFactory extends DefaultJAXBContextImpl {

    /**
     * Answers the base context's grammar queries; both methods resolve to the same implementation
     * classes that the static block registers.
     */
    private static class GrammarInfoImpl extends GrammarInfo {
        public Class getDefaultImplementation(Class javaContentInterface) {
            // Relies on the registry entries made by the static block, which has run by the time
            // an ObjectFactory exists.
            return com.sun.xml.bind.ImplementationRegistry.getInstance().getDefaultImpl(javaContentInterface);
        }

        public Class getRootElement(String nsUri, String local) {
            // Only elements in no namespace match; a ScheduleConfig element with any namespace URI
            // falls through to null.
            if (("".equals(nsUri)) && ("ScheduleTaskConfig".equals(local))) {
                return (scheduleTaskConfigImplClass == null ? scheduleTaskConfigImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleTaskConfigImpl") : scheduleTaskConfigImplClass);
            }
            if (("".equals(nsUri)) && ("ScheduleConfig".equals(local))) {
                return (scheduleConfigImplClass == null ? scheduleConfigImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleConfigImpl") : scheduleConfigImplClass);
            }
            return null;
        }

        /**
         * Read as namespace and local-name pairs, giving the same two root elements that
         * getRootElement accepts.
         */
        public String[] getProbePoints() {
            return new String[] {
                "",
                "ScheduleTaskConfig",
                "",
                "ScheduleConfig"
            };
        }

    }


    /**
     * Each of these is null until first needed; the conditional expressions below load the class
     * once and store it here.
     */
    static Class scheduleTaskConfigClass;
    static Class scheduleTaskConfigImplClass;
    static Class scheduleConfigClass;
    static Class scheduleConfigImplClass;
    static Class scheduleConfigTypeClass;
    static Class scheduleConfigTypeImplClass;
    static Class scheduleTaskConfigTypeClass;
    static Class scheduleTaskConfigTypeImplClass;

    static {
        // Runs once when the class is initialized, so newInstanceOf and the create methods find
        // all four interface-to-implementation pairs.
        ImplementationRegistry ir = ImplementationRegistry.getInstance();
        ir.setDefaultImpl((scheduleTaskConfigClass == null? scheduleTaskConfigClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfig"): scheduleTaskConfigClass), (scheduleTaskConfigImplClass == null? scheduleTaskConfigImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleTaskConfigImpl"): scheduleTaskConfigImplClass));
        ir.setDefaultImpl((scheduleConfigClass == null? scheduleConfigClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfig"): scheduleConfigClass), (scheduleConfigImplClass == null? scheduleConfigImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleConfigImpl"): scheduleConfigImplClass));
        ir.setDefaultImpl((scheduleConfigTypeClass == null? scheduleConfigTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfigType"): scheduleConfigTypeClass), (scheduleConfigTypeImplClass == null? scheduleConfigTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleConfigTypeImpl"): scheduleConfigTypeImplClass));
        ir.setDefaultImpl((scheduleTaskConfigTypeClass == null? scheduleTaskConfigTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfigType"): scheduleTaskConfigTypeClass), (scheduleTaskConfigTypeImplClass == null? scheduleTaskConfigTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleTaskConfigTypeImpl"): scheduleTaskConfigTypeImplClass));
    }

    public ObjectFactory() {
        // The grammar passed here is how the base context resolves root elements when
        // unmarshalling.
        super(new GrammarInfoImpl());
    }

    public static Object newInstanceOf(Class clazz)
        throws javax.xml.bind.JAXBException {
        // The caller passes the interface, and the registry supplies an instance of the
        // implementation bound to it.
        return com.sun.xml.bind.ImplementationRegistry.getInstance().newInstance(clazz);
    }

    public static ScheduleTaskConfig createScheduleTaskConfig()
        throws javax.xml.bind.JAXBException {
        // Each create method is newInstanceOf on its interface with the result cast back; this one
        // yields a ScheduleTaskConfigImpl typed as ScheduleTaskConfig.
        return (ScheduleTaskConfig)newInstanceOf((scheduleTaskConfigClass == null? scheduleTaskConfigClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfig"): scheduleTaskConfigClass));
    }

    public static ScheduleConfig createScheduleConfig()
        throws javax.xml.bind.JAXBException {
        return (ScheduleConfig)newInstanceOf((scheduleConfigClass == null? scheduleConfigClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfig"): scheduleConfigClass));
    }

    public static ScheduleConfigType createScheduleConfigType()
        throws javax.xml.bind.JAXBException {
        return (ScheduleConfigType)newInstanceOf((scheduleConfigTypeClass == null? scheduleConfigTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleConfigType"): scheduleConfigTypeClass));
    }

    public static ScheduleTaskConfigType createScheduleTaskConfigType()
        throws javax.xml.bind.JAXBException {
        return (ScheduleTaskConfigType)newInstanceOf((scheduleTaskConfigTypeClass == null? scheduleTaskConfigTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfigType"): scheduleTaskConfigTypeClass));
    }

    static Class loadClass(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an Error lets the static block and the
            // conditional expressions call this without declaring it; the exception's message
            // carries over.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
