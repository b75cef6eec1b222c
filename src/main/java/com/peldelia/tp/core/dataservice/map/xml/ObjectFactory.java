/*
 * Builds the object model for two XML documents, one rooted at EOS-Data-Setting and one at
 * EOS-Data-Mapping. It pairs each of the 21 content interfaces with an implementation class and
 * hands out instances through static create methods. A static initializer registers every
 * interface-to-implementation pair with the shared ImplementationRegistry singleton when the class
 * is initialized, so registration always happens before any create method of this class runs. Each
 * create method reads its interface Class from a static field filled by loadClass, then delegates
 * to newInstanceOf, which asks the registry for an instance. Constructing an ObjectFactory passes
 * a GrammarInfoImpl to the superclass context; that grammar answers implementation lookups from
 * the same registry and maps the two root element names to their implementation classes.
 */
package com.peldelia.tp.core.dataservice.map.xml;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;
import com.sun.xml.bind.ImplementationRegistry;

import javax.xml.bind.JAXBException;

/**
 * Extends DefaultJAXBContextImpl, so an ObjectFactory instance is itself a context built over
 * GrammarInfoImpl. The static create methods serve callers that need no instance, and both paths
 * rely on the same registry contents.
 */
public class ObjectFactory extends com.sun.xml.bind.DefaultJAXBContextImpl {

    // Lazily resolved content interfaces and their implementation classes
    static Class matchingCoupleTypeClass;
    /**
     * Each interface field is paired with the ImplClass field declared after it, and the static
     * block below fills both. The interface fields are read again by the create methods, and the
     * EOSDataSettingImpl and EOSDataMappingImpl fields are read by getRootElement.
     */
    static Class matchingCoupleTypeImplClass;
    static Class eosDataSettingClass;
    static Class eosDataSettingImplClass;
    static Class relationTypeClass;
    static Class relationTypeImplClass;
    static Class eosDataTypeTypeClass;
    static Class eosDataTypeTypeImplClass;
    static Class packageTypeClass;
    static Class packageTypeImplClass;
    static Class eosEntityTypeClass;
    static Class eosEntityTypeImplClass;
    static Class matchingClass;
    static Class matchingImplClass;
    static Class dataMatchingClass;
    static Class dataMatchingImplClass;
    static Class eosDataMappingClass;
    static Class eosDataMappingImplClass;
    static Class dataTypeTypeClass;
    static Class dataTypeTypeImplClass;
    static Class dataTypeClass;
    static Class dataTypeImplClass;
    static Class packageClass;
    static Class packageImplClass;
    static Class eosDataMappingTypeClass;
    static Class eosDataMappingTypeImplClass;
    static Class eosEntityClass;
    static Class eosEntityImplClass;
    static Class dataMatchingTypeClass;
    static Class dataMatchingTypeImplClass;
    static Class fieldTypeClass;
    static Class fieldTypeImplClass;
    static Class joinEntityTypeClass;
    static Class joinEntityTypeImplClass;
    static Class eosDataMatchingTypeClass;
    static Class eosDataMatchingTypeImplClass;
    static Class matchingCoupleClass;
    static Class matchingCoupleImplClass;
    static Class matchingTypeClass;
    static Class matchingTypeImplClass;
    static Class eosDataSettingTypeClass;
    static Class eosDataSettingTypeImplClass;

    /**
     * Every create method uses the same lazy pattern. If the field is still null, the interface is
     * loaded by its binary name, with dollar signs between nested types as Class.forName requires,
     * and the result is cached. Because the static block has already filled the field during class
     * initialization, this branch normally finds it set. The registry's result is cast to the
     * interface, so a registered implementation that does not implement it fails here with
     * ClassCastException.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCoupleType createEOSDataSettingTypeEOSDataMatchingTypeDataMatchingTypeMatchingCoupleType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCoupleType) newInstanceOf((matchingCoupleTypeClass == null?(matchingCoupleTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatchingType$MatchingCoupleType")):matchingCoupleTypeClass)));
    }

    /**
     * Creates the content object for the EOS-Data-Setting root. Its registered implementation,
     * EOSDataSettingImpl, is the same class that getRootElement returns for that element name.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSetting createEOSDataSetting()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSetting)newInstanceOf((eosDataSettingClass == null?(eosDataSettingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSetting")):eosDataSettingClass)));
    }

    /**
     * The cast type and the loaded name must describe the same nesting path. Here that path is
     * EOSDataMappingType to PackageType to EOSEntityType to RelationType. A misspelled segment
     * surfaces as NoClassDefFoundError from loadClass, not as a JAXBException.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType createEOSDataMappingTypePackageTypeEOSEntityTypeRelationType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType) newInstanceOf((relationTypeClass == null?(relationTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$RelationType")):relationTypeClass)));
    }

    /**
     * Returns the EOSDataTypeType nested directly in EOSDataSettingType. Its own nested
     * DataTypeType and DataType are built by separate create methods further down.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataTypeType createEOSDataSettingTypeEOSDataTypeType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataTypeType) newInstanceOf((eosDataTypeTypeClass == null?(eosDataTypeTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataTypeType")):eosDataTypeTypeClass)));
    }

    /**
     * PackageType and Package, further below, are distinct nested interfaces with separate cached
     * fields, packageTypeClass and packageClass. Mixing them up would return the wrong kind of
     * object.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType createEOSDataMappingTypePackageType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType) newInstanceOf((packageTypeClass == null?(packageTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType")):packageTypeClass)));
    }

    /**
     * Builds the EOSEntityType nested in PackageType. RelationType, FieldType and JoinEntityType
     * sit one level deeper and each have their own factory method.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType createEOSDataMappingTypePackageTypeEOSEntityType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType) newInstanceOf((eosEntityTypeClass == null?(eosEntityTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType")):eosEntityTypeClass)));
    }

    /**
     * Matching is nested inside RelationType, four levels below EOSDataMappingType, and is
     * registered against RelationTypeImpl$MatchingImpl in the static block.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType.Matching createEOSDataMappingTypePackageTypeEOSEntityTypeRelationTypeMatching()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType.Matching) newInstanceOf((matchingClass == null?(matchingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$RelationType$Matching")):matchingClass)));
    }

    /**
     * DataMatching and DataMatchingType are separate interfaces nested in EOSDataMatchingType,
     * each with its own cache field and registration.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatching createEOSDataSettingTypeEOSDataMatchingTypeDataMatching()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatching) newInstanceOf((dataMatchingClass == null?(dataMatchingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatching")):dataMatchingClass)));
    }

    /**
     * Creates the content object for the EOS-Data-Mapping root. Its registered implementation,
     * EOSDataMappingImpl, is what getRootElement returns for that element name.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMapping createEOSDataMapping()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMapping)newInstanceOf((eosDataMappingClass == null?(eosDataMappingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMapping")):eosDataMappingClass)));
    }

    /**
     * DataTypeType and DataType, both nested in EOSDataTypeType, use the separate fields
     * dataTypeTypeClass and dataTypeClass.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataTypeType.DataTypeType createEOSDataSettingTypeEOSDataTypeTypeDataTypeType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataTypeType.DataTypeType) newInstanceOf((dataTypeTypeClass == null?(dataTypeTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataTypeType$DataTypeType")):dataTypeTypeClass)));
    }

    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataTypeType.DataType createEOSDataSettingTypeEOSDataTypeTypeDataType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataTypeType.DataType) newInstanceOf((dataTypeClass == null?(dataTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataTypeType$DataType")):dataTypeClass)));
    }

    /**
     * The return type is fully qualified partly because a bare Package in this file would resolve
     * to java.lang.Package, not to the nested interface.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.Package createEOSDataMappingTypePackage()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.Package) newInstanceOf((packageClass == null?(packageClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$Package")):packageClass)));
    }

    /**
     * Returns the top-level EOSDataMappingType. This differs from EOSDataMapping, the root-element
     * interface created by createEOSDataMapping.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType createEOSDataMappingType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType)newInstanceOf((eosDataMappingTypeClass == null?(eosDataMappingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType")):eosDataMappingTypeClass)));
    }

    /**
     * EOSEntity and EOSEntityType are sibling interfaces under PackageType with separate fields,
     * eosEntityClass and eosEntityTypeClass.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntity createEOSDataMappingTypePackageTypeEOSEntity()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntity) newInstanceOf((eosEntityClass == null?(eosEntityClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntity")):eosEntityClass)));
    }

    /**
     * Builds the DataMatchingType under EOSDataMatchingType. MatchingCoupleType and
     * MatchingCouple, one level deeper, come from the two MatchingCouple factory methods.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatchingType createEOSDataSettingTypeEOSDataMatchingTypeDataMatchingType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatchingType) newInstanceOf((dataMatchingTypeClass == null?(dataMatchingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatchingType")):dataMatchingTypeClass)));
    }

    /**
     * The FieldType nested in EOSEntityType is registered against EOSEntityTypeImpl$FieldTypeImpl.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.FieldType createEOSDataMappingTypePackageTypeEOSEntityTypeFieldType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.FieldType) newInstanceOf((fieldTypeClass == null?(fieldTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$FieldType")):fieldTypeClass)));
    }

    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.JoinEntityType createEOSDataMappingTypePackageTypeEOSEntityTypeJoinEntityType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.JoinEntityType) newInstanceOf((joinEntityTypeClass == null?(joinEntityTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$JoinEntityType")):joinEntityTypeClass)));
    }

    /**
     * Builds the EOSDataMatchingType nested directly in EOSDataSettingType, the parent of both
     * DataMatching and DataMatchingType.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType createEOSDataSettingTypeEOSDataMatchingType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType) newInstanceOf((eosDataMatchingTypeClass == null?(eosDataMatchingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType")):eosDataMatchingTypeClass)));
    }

    /**
     * MatchingCouple is the sibling of MatchingCoupleType from the first create method. Both hang
     * under DataMatchingType but use separate fields and implementation classes.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCouple createEOSDataSettingTypeEOSDataMatchingTypeDataMatchingTypeMatchingCouple()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType.EOSDataMatchingType.DataMatchingType.MatchingCouple) newInstanceOf((matchingCoupleClass == null?(matchingCoupleClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatchingType$MatchingCouple")):matchingCoupleClass)));
    }

    /**
     * MatchingType and Matching are siblings under RelationType, cached in matchingTypeClass and
     * matchingClass respectively.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType.MatchingType createEOSDataMappingTypePackageTypeEOSEntityTypeRelationTypeMatchingType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType.PackageType.EOSEntityType.RelationType.MatchingType) newInstanceOf((matchingTypeClass == null?(matchingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$RelationType$MatchingType")):matchingTypeClass)));
    }

    /**
     * Returns the top-level EOSDataSettingType. This differs from EOSDataSetting, the root-element
     * interface created by createEOSDataSetting.
     */
    public static com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType createEOSDataSettingType()
        throws JAXBException
    {
        return ((com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType)newInstanceOf((eosDataSettingTypeClass == null?(eosDataSettingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType")):eosDataSettingTypeClass)));
    }

    /**
     * Shared by every create method and public, so callers can also request any interface Class
     * directly. The object returned and any JAXBException come from the registry singleton, whose
     * contents were set by the static block below.
     */
    static public Object newInstanceOf(Class javaContentInterface)
        throws JAXBException
    {
        return com.sun.xml.bind.ImplementationRegistry.getInstance().newInstance(javaContentInterface);
    }

    /**
     * Hands a fresh GrammarInfoImpl to the superclass. The grammar keeps no per-instance state and
     * reads everything from the registry and the static fields, so separate ObjectFactory
     * instances see the same mappings.
     */
    public ObjectFactory() {
        super(new GrammarInfoImpl());
    }

    static {
        // Runs once, at class initialization, before any static method or constructor of
        // ObjectFactory can run. Each line fills both lazy Class fields of a pair and registers
        // them. If any of the 42 names fails to load, the NoClassDefFoundError from loadClass
        // propagates out of initialization, and later uses of ObjectFactory also fail with
        // NoClassDefFoundError.
        ImplementationRegistry ir = ImplementationRegistry.getInstance();
        // Each implementation's nested path mirrors its interface's path, with Impl appended to
        // every segment, in the impl subpackage. For example,
        // EOSDataSettingType$EOSDataMatchingType$DataMatchingType$MatchingCoupleType maps to
        // EOSDataSettingTypeImpl$EOSDataMatchingTypeImpl$DataMatchingTypeImpl$MatchingCoupleTypeImpl.
        ir.setDefaultImpl((matchingCoupleTypeClass == null?(matchingCoupleTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatchingType$MatchingCoupleType")):matchingCoupleTypeClass), (matchingCoupleTypeImplClass == null?(matchingCoupleTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataMatchingTypeImpl$DataMatchingTypeImpl$MatchingCoupleTypeImpl")):matchingCoupleTypeImplClass));
        ir.setDefaultImpl((eosDataSettingClass == null?(eosDataSettingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSetting")):eosDataSettingClass), (eosDataSettingImplClass == null?(eosDataSettingImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingImpl")):eosDataSettingImplClass));
        ir.setDefaultImpl((relationTypeClass == null?(relationTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$RelationType")):relationTypeClass), (relationTypeImplClass == null?(relationTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl$EOSEntityTypeImpl$RelationTypeImpl")):relationTypeImplClass));
        ir.setDefaultImpl((eosDataTypeTypeClass == null?(eosDataTypeTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataTypeType")):eosDataTypeTypeClass), (eosDataTypeTypeImplClass == null?(eosDataTypeTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataTypeTypeImpl")):eosDataTypeTypeImplClass));
        ir.setDefaultImpl((packageTypeClass == null?(packageTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType")):packageTypeClass), (packageTypeImplClass == null?(packageTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl")):packageTypeImplClass));
        ir.setDefaultImpl((eosEntityTypeClass == null?(eosEntityTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType")):eosEntityTypeClass), (eosEntityTypeImplClass == null?(eosEntityTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl$EOSEntityTypeImpl")):eosEntityTypeImplClass));
        ir.setDefaultImpl((matchingClass == null?(matchingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$RelationType$Matching")):matchingClass), (matchingImplClass == null?(matchingImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl$EOSEntityTypeImpl$RelationTypeImpl$MatchingImpl")):matchingImplClass));
        ir.setDefaultImpl((dataMatchingClass == null?(dataMatchingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatching")):dataMatchingClass), (dataMatchingImplClass == null?(dataMatchingImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataMatchingTypeImpl$DataMatchingImpl")):dataMatchingImplClass));
        // This pair and the EOSDataSetting pair above also fill the ImplClass fields that
        // GrammarInfoImpl.getRootElement returns, so those fields are already set before any
        // grammar lookup.
        ir.setDefaultImpl((eosDataMappingClass == null?(eosDataMappingClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMapping")):eosDataMappingClass), (eosDataMappingImplClass == null?(eosDataMappingImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingImpl")):eosDataMappingImplClass));
        ir.setDefaultImpl((dataTypeTypeClass == null?(dataTypeTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataTypeType$DataTypeType")):dataTypeTypeClass), (dataTypeTypeImplClass == null?(dataTypeTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataTypeTypeImpl$DataTypeTypeImpl")):dataTypeTypeImplClass));
        ir.setDefaultImpl((dataTypeClass == null?(dataTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataTypeType$DataType")):dataTypeClass), (dataTypeImplClass == null?(dataTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataTypeTypeImpl$DataTypeImpl")):dataTypeImplClass));
        // Package maps to EOSDataMappingTypeImpl$PackageImpl, while PackageType maps to
        // EOSDataMappingTypeImpl$PackageTypeImpl. The two must stay distinct when either is
        // edited.
        ir.setDefaultImpl((packageClass == null?(packageClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$Package")):packageClass), (packageImplClass == null?(packageImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageImpl")):packageImplClass));
        ir.setDefaultImpl((eosDataMappingTypeClass == null?(eosDataMappingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType")):eosDataMappingTypeClass), (eosDataMappingTypeImplClass == null?(eosDataMappingTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl")):eosDataMappingTypeImplClass));
        ir.setDefaultImpl((eosEntityClass == null?(eosEntityClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntity")):eosEntityClass), (eosEntityImplClass == null?(eosEntityImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl$EOSEntityImpl")):eosEntityImplClass));
        ir.setDefaultImpl((dataMatchingTypeClass == null?(dataMatchingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatchingType")):dataMatchingTypeClass), (dataMatchingTypeImplClass == null?(dataMatchingTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataMatchingTypeImpl$DataMatchingTypeImpl")):dataMatchingTypeImplClass));
        ir.setDefaultImpl((fieldTypeClass == null?(fieldTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$FieldType")):fieldTypeClass), (fieldTypeImplClass == null?(fieldTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl$EOSEntityTypeImpl$FieldTypeImpl")):fieldTypeImplClass));
        ir.setDefaultImpl((joinEntityTypeClass == null?(joinEntityTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$JoinEntityType")):joinEntityTypeClass), (joinEntityTypeImplClass == null?(joinEntityTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl$EOSEntityTypeImpl$JoinEntityTypeImpl")):joinEntityTypeImplClass));
        ir.setDefaultImpl((eosDataMatchingTypeClass == null?(eosDataMatchingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType")):eosDataMatchingTypeClass), (eosDataMatchingTypeImplClass == null?(eosDataMatchingTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataMatchingTypeImpl")):eosDataMatchingTypeImplClass));
        ir.setDefaultImpl((matchingCoupleClass == null?(matchingCoupleClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType$EOSDataMatchingType$DataMatchingType$MatchingCouple")):matchingCoupleClass), (matchingCoupleImplClass == null?(matchingCoupleImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl$EOSDataMatchingTypeImpl$DataMatchingTypeImpl$MatchingCoupleImpl")):matchingCoupleImplClass));
        ir.setDefaultImpl((matchingTypeClass == null?(matchingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataMappingType$PackageType$EOSEntityType$RelationType$MatchingType")):matchingTypeClass), (matchingTypeImplClass == null?(matchingTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingTypeImpl$PackageTypeImpl$EOSEntityTypeImpl$RelationTypeImpl$MatchingTypeImpl")):matchingTypeImplClass));
        // The last of the 21 registrations; there is one here for each create method above. Adding
        // a content interface means adding a field pair, a create method and a line here.
        ir.setDefaultImpl((eosDataSettingTypeClass == null?(eosDataSettingTypeClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.EOSDataSettingType")):eosDataSettingTypeClass), (eosDataSettingTypeImplClass == null?(eosDataSettingTypeImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingTypeImpl")):eosDataSettingTypeImplClass));
    }

    /**
     * Loads through Class.forName with this class's defining loader and initializes the loaded
     * class. The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError carrying
     * only the message, which lets the ternaries and the static block call it without try blocks.
     * The original exception is not attached as a cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Supplies the grammar for the superclass context. Both of its lookups read shared static
     * state, the registry and the ImplClass fields, rather than anything held by the instance.
     */
    private static class GrammarInfoImpl
        extends GrammarInfo
    {
        /**
         * Answers from the same registry that the static block populated, so it agrees with the
         * implementation classes that newInstanceOf builds for each interface.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {
            return com.sun.xml.bind.ImplementationRegistry.getInstance().getDefaultImpl(javaContentInterface);
        }


        /**
         * Matches the namespace URI and local name as a pair. With an empty namespace,
         * "EOS-Data-Setting" gives EOSDataSettingImpl and "EOS-Data-Mapping" gives
         * EOSDataMappingImpl. Any other pair returns null, including either local name under a
         * non-empty namespace. Calling equals on the literals means null arguments yield null
         * rather than a NullPointerException.
         */
        public Class getRootElement(String namespaceUri, String localName) {
            return (("".equals(namespaceUri)&&"EOS-Data-Setting".equals(localName))?(eosDataSettingImplClass == null?(eosDataSettingImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataSettingImpl")):eosDataSettingImplClass):(("".equals(namespaceUri)&&"EOS-Data-Mapping".equals(localName))?(eosDataMappingImplClass == null?(eosDataMappingImplClass = ObjectFactory.loadClass("com.peldelia.tp.core.dataservice.map.xml.impl.EOSDataMappingImpl")):eosDataMappingImplClass):null));
        }

        /**
         * Lists namespace and local name as a flat sequence of pairs. Four entries means two
         * pairs, exactly the two roots getRootElement accepts, and the two must change together. A
         * new array is built on each call, so a caller altering it cannot affect later calls.
         */
        public String[] getProbePoints() {
            return new String[] {
                "",
                "EOS-Data-Setting",
                "",
                "EOS-Data-Mapping"
            };
        }

    }

}
