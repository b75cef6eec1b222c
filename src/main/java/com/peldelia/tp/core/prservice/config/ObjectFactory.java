/*
 * Fills the shared ImplementationRegistry, once when the class is initialised, with the
 * configuration interfaces and their implementation classes, and offers static factory methods
 * that create instances through that registry. The nested GrammarInfoImpl, handed to the
 * superclass by the constructor, tells the binding runtime that the root element PrConfig in the
 * empty namespace is backed by PrConfigImpl. Class objects are looked up by name the first time
 * they are needed and kept in static fields, which the static block, the factory methods and
 * GrammarInfoImpl share. Because the static block runs before any static method or constructor,
 * the registry is filled before newInstanceOf reads it.
 */
package com.peldelia.tp.core.prservice.config;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;
import com.sun.xml.bind.ImplementationRegistry;

public class ObjectFactory extends com.sun.xml.bind.DefaultJAXBContextImpl {


    /**
     * Answers the binding runtime's grammar questions: which implementation serves an interface,
     * and which class backs a given root element.
     */
    static private class GrammarInfoImpl extends GrammarInfo {
        public Class getDefaultImplementation(Class javaContentInterface) {
            return com.sun.xml.bind.ImplementationRegistry.getInstance().getDefaultImpl(javaContentInterface);
        }

        public java.lang.Class getRootElement( String uri, String local) {
            // Only the empty namespace URI with local name "PrConfig" is a root here, and any
            // other pair gets null. The Class is cached in the same field the static block fills.
            if( "".equals(uri) && "PrConfig".equals(local) ) {
                                    return (prConfigImplClass==null)?(prConfigImplClass = classForName("com.peldelia.tp.core.prservice.config.impl.PrConfigImpl")):prConfigImplClass;
            }

            return null;
        }

        /**
         * Lists the namespace URI followed by the local name, the same single pair that
         * getRootElement accepts.
         */
        public String[] getProbePoints() {
            return new String[] {
                "",
                "PrConfig"
            };
        }

    }

    // lazily resolved interface and implementation classes
    static Class prConfigTypeClass;
    static Class prConfigTypeImplClass;
    static Class autoRegiestFileTypeClass;
    static Class autoRegiestFileTypeImplClass;
    static Class packageTypeClass;
    static Class packageTypeImplClass;
    static Class prConfigClass;
    /**
     * Filled either by the static block or by getRootElement, whichever runs first; the null check
     * keeps it to one lookup.
     */
    static Class prConfigImplClass;
    static Class handleTypeClass;
    static Class handleTypeImplClass;

    static {
        // These five registrations are what newInstanceOf and getDefaultImplementation later read
        // back from the singleton registry.
        ImplementationRegistry ir = ImplementationRegistry.getInstance();

        // register the statically known default impl classes to the factory.
        ir.setDefaultImpl( prConfigTypeClass==null?(prConfigTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType")):prConfigTypeClass, prConfigTypeImplClass==null?(prConfigTypeImplClass = classForName("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl")):prConfigTypeImplClass );
        // Nested types use '$' because Class.forName needs the binary name; the dotted source name
        // would not load.
        ir.setDefaultImpl( autoRegiestFileTypeClass==null?(autoRegiestFileTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType$PackageType$AutomationRegiestFileType")):autoRegiestFileTypeClass, autoRegiestFileTypeImplClass==null?(autoRegiestFileTypeImplClass = classForName("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$PackageTypeImpl$AutomationRegiestFileTypeImpl")):autoRegiestFileTypeImplClass );
        ir.setDefaultImpl( packageTypeClass==null?(packageTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType$PackageType")):packageTypeClass, packageTypeImplClass==null?(packageTypeImplClass = classForName("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$PackageTypeImpl")):packageTypeImplClass );
        ir.setDefaultImpl( prConfigClass==null?(prConfigClass = classForName("com.peldelia.tp.core.prservice.config.PrConfig")):prConfigClass, prConfigImplClass==null?(prConfigImplClass = classForName("com.peldelia.tp.core.prservice.config.impl.PrConfigImpl")):prConfigImplClass );
        ir.setDefaultImpl( handleTypeClass==null?(handleTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType$HandleType")):handleTypeClass, handleTypeImplClass==null?(handleTypeImplClass = classForName("com.peldelia.tp.core.prservice.config.impl.PrConfigTypeImpl$HandleTypeImpl")):handleTypeImplClass );
    }

    /**
     * Each instance gets its own GrammarInfoImpl, but all of them read the one registry filled
     * above.
     */
    public ObjectFactory() { super(new com.peldelia.tp.core.prservice.config.ObjectFactory.GrammarInfoImpl()); }

    /**
     * Works for the five interfaces registered in the static block, and it is the single path
     * every create method goes through.
     */
    public static java.lang.Object newInstanceOf( Class javaContentInterface ) throws javax.xml.bind.JAXBException {
        return com.sun.xml.bind.ImplementationRegistry.getInstance().newInstance(javaContentInterface);
    }

    public static com.peldelia.tp.core.prservice.config.PrConfigType createPrConfigType()
        throws javax.xml.bind.JAXBException {

        // The Class is normally already cached by the static block, so the null check rarely
        // triggers a lookup.
        return (com.peldelia.tp.core.prservice.config.PrConfigType) newInstanceOf(prConfigTypeClass==null?(prConfigTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType")):prConfigTypeClass);
    }

    public static com.peldelia.tp.core.prservice.config.PrConfigType.PackageType.AutomationRegiestFileType createPrConfigTypePackageTypeAutomationRegiestFileType()
        throws javax.xml.bind.JAXBException {

        return (com.peldelia.tp.core.prservice.config.PrConfigType.PackageType.AutomationRegiestFileType) newInstanceOf(autoRegiestFileTypeClass==null?(autoRegiestFileTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType$PackageType$AutomationRegiestFileType")):autoRegiestFileTypeClass);
    }

    public static com.peldelia.tp.core.prservice.config.PrConfigType.PackageType createPrConfigTypePackageType()
        throws javax.xml.bind.JAXBException {

        return (com.peldelia.tp.core.prservice.config.PrConfigType.PackageType) newInstanceOf(packageTypeClass==null?(packageTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType$PackageType")):packageTypeClass);
    }

    public static com.peldelia.tp.core.prservice.config.PrConfig createPrConfig()
        throws javax.xml.bind.JAXBException {

        // Creates the root element type, the one getRootElement maps when a document is
        // unmarshalled.
        return (com.peldelia.tp.core.prservice.config.PrConfig) newInstanceOf(prConfigClass==null?(prConfigClass = classForName("com.peldelia.tp.core.prservice.config.PrConfig")):prConfigClass);
    }

    public static com.peldelia.tp.core.prservice.config.PrConfigType.HandleType createPrConfigTypeHandleType()
        throws javax.xml.bind.JAXBException {

        return (com.peldelia.tp.core.prservice.config.PrConfigType.HandleType) newInstanceOf(handleTypeClass==null?(handleTypeClass = classForName("com.peldelia.tp.core.prservice.config.PrConfigType$HandleType")):handleTypeClass);
    }

    static Class classForName( String className ) {
        try {
            return Class.forName(className);
        } catch( ClassNotFoundException e ) {
            // Turns the checked exception into an Error that keeps the message, so the call can
            // sit in field expressions and the static block without a throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
