/*
 * JAXB context and factory for the register package binding. Its static initializer records in
 * ImplementationRegistry the implementation class for each of the four content interfaces, so
 * newInstanceOf and the create methods return those implementations. GrammarInfoImpl tells the
 * context that an eosAutomations element with no namespace is the document root, mapped to
 * EosAutomationsImpl, and asks the same registry for default implementations. The static Class
 * fields cache classes loaded by name and are shared by the grammar, the initializer and the
 * create methods.
 */
package com.peldelia.tp.core.util.register;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;
import com.sun.xml.bind.ImplementationRegistry;

import javax.xml.bind.JAXBException;

public class ObjectFactory extends DefaultJAXBContextImpl {
    /**
     * Each field caches a Class loaded by binary name on first use; nested interfaces use the $
     * form.
     */
    static Class eosAutomationsTypeClass;
    static Class eosAutomationsTypeImplClass;
    static Class automationMapTypeClass;
    static Class automationMapTypeImplClass;
    static Class parameterTypeClass;
    static Class parameterTypeImplClass;
    static Class eosAutomationsClass;
    static Class eosAutomationsImplClass;

    private static class GrammarInfoImpl extends GrammarInfo {
        /**
         * Answers from the registry the static initializer fills, so the
         * interface-to-implementation pairs live in one place.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {
            return com.sun.xml.bind.ImplementationRegistry.getInstance().getDefaultImpl(javaContentInterface);
        }
        public Class getRootElement(String namespaceUri, String localName) {
            // Only a local name of eosAutomations with an empty namespace is a root; any other
            // element returns null.
            if (("".equals(namespaceUri)) && ("eosAutomations".equals(localName)))
                return eosAutomationsImplClass == null ? (eosAutomationsImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.util.register.impl.EosAutomationsImpl")) : eosAutomationsImplClass;
            return null;
        }
        public String[] getProbePoints() {
            return new String[] {
                    "", // eosAutomationsType
                    "eosAutomations", // eosAutomations
            };
        }
    }
    
    static {
        // Runs once at class load, before any constructor or create method, so every Class field
        // is set by the time those are called.
        ImplementationRegistry ir = ImplementationRegistry.getInstance();
        // Pairs each interface with its implementation; a missing class makes loadClass throw, so
        // class initialization fails and the factory is unusable.
        ir.setDefaultImpl(eosAutomationsTypeClass == null ? (eosAutomationsTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType")) : eosAutomationsTypeClass, eosAutomationsTypeImplClass == null ? (eosAutomationsTypeImplClass = loadClass("com.peldelia.tp.core.util.register.impl.EosAutomationsTypeImpl")) : eosAutomationsTypeImplClass);
        ir.setDefaultImpl(automationMapTypeClass == null ? (automationMapTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType$AutomationMapType")) : automationMapTypeClass, automationMapTypeImplClass == null ? (automationMapTypeImplClass = loadClass("com.peldelia.tp.core.util.register.impl.EosAutomationsTypeImpl$AutomationMapTypeImpl")) : automationMapTypeImplClass);
        ir.setDefaultImpl(parameterTypeClass == null ? (parameterTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType$AutomationMapType$ParameterType")) : parameterTypeClass, parameterTypeImplClass == null ? (parameterTypeImplClass = loadClass("com.peldelia.tp.core.util.register.impl.EosAutomationsTypeImpl$AutomationMapTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass);
        ir.setDefaultImpl(eosAutomationsClass == null ? (eosAutomationsClass = loadClass("com.peldelia.tp.core.util.register.EosAutomations")) : eosAutomationsClass, eosAutomationsImplClass == null ? (eosAutomationsImplClass = loadClass("com.peldelia.tp.core.util.register.impl.EosAutomationsImpl")) : eosAutomationsImplClass);
    }
    
    public ObjectFactory() {
        // The grammar is handed to the JAXB context base so unmarshalling can resolve the root
        // element and implementations.
        super(new GrammarInfoImpl());
    }
    
    public static Object newInstanceOf(Class javaContentInterface) throws JAXBException {
        // Creates an instance of the implementation registered for the given interface.
        return com.sun.xml.bind.ImplementationRegistry.getInstance().newInstance(javaContentInterface);
    }
    
    public static EosAutomationsType createEosAutomationsType() throws JAXBException {
        // The static initializer has already set the Class field, so the null test here only loads
        // it when still unset.
        return (EosAutomationsType) newInstanceOf(eosAutomationsTypeClass == null ? (eosAutomationsTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType")) : eosAutomationsTypeClass);
    }
    
    public static EosAutomationsType.AutomationMapType createEosAutomationsTypeAutomationMapType() throws JAXBException {
        return (EosAutomationsType.AutomationMapType) newInstanceOf(automationMapTypeClass == null ? (automationMapTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType$AutomationMapType")) : automationMapTypeClass);
    }
    
    public static EosAutomationsType.AutomationMapType.ParameterType createEosAutomationsTypeAutomationMapTypeParameterType() throws JAXBException {
        return (EosAutomationsType.AutomationMapType.ParameterType) newInstanceOf(parameterTypeClass == null ? (parameterTypeClass = loadClass("com.peldelia.tp.core.util.register.EosAutomationsType$AutomationMapType$ParameterType")) : parameterTypeClass);
    }
    
    public static EosAutomations createEosAutomations() throws JAXBException {
        return (EosAutomations) newInstanceOf(eosAutomationsClass == null ? (eosAutomationsClass = loadClass("com.peldelia.tp.core.util.register.EosAutomations")) : eosAutomationsClass);
    }
    
    /**
     * Wraps a ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the ?:
     * initializers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
