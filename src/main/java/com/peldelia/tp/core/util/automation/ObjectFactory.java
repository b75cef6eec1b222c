/*
 * Builds and describes the object model for an automation document bound through the JAXB
 * reference implementation. A static initializer loads 24 content interfaces and their
 * implementation classes by name, caches each Class in a static field, and registers every pair as
 * a default in a shared implementation registry. The factory methods then ask that registry for
 * new objects by interface. The grammar object handed to the superclass maps the single root
 * element, eosAutomation with an empty namespace URI, to its implementation class. Every class
 * lookup goes through loadClass, which turns a missing class into a NoClassDefFoundError.
 */
package com.peldelia.tp.core.util.automation;

/**
 * An instance exists only to give the JAXB context superclass a grammar object. The static factory
 * methods below need no instance, though their first use still triggers the static registrations.
 */
public class ObjectFactory extends com.sun.xml.bind.DefaultJAXBContextImpl {

    /**
     * The Class objects are cached in pairs, one pair per bound type: the plain field holds the
     * content interface and the impl-prefixed field holds its implementation. All fields start
     * null, and the static block fills each of them before the constructor or any static method
     * can run.
     */
    static java.lang.Class eosAutomationTypeParameterType;
    static java.lang.Class implEosAutomationTypeParameterType;
    static java.lang.Class triggerEvent;
    static java.lang.Class implTriggerEvent;
    static java.lang.Class stateType;
    static java.lang.Class implStateType;
    /**
     * Nested interfaces are loaded by their binary name, so StateType.NextType.CaseType is looked
     * up as StateType$NextType$CaseType; Class.forName would not find the dotted form.
     */
    static java.lang.Class stateTypeNextTypeCaseType;
    static java.lang.Class implStateTypeNextTypeCaseType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateTypePreConditionType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateTypePreConditionType;
    static java.lang.Class stateTypeExceptionType;
    static java.lang.Class implStateTypeExceptionType;
    static java.lang.Class eosAutomationTypeInfoType;
    static java.lang.Class implEosAutomationTypeInfoType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType;
    static java.lang.Class parameterType;
    static java.lang.Class implParameterType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateTypeParticipantType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateTypeParticipantType;
    static java.lang.Class stateTypeParameterType;
    static java.lang.Class implStateTypeParameterType;
    /**
     * This is the cache for the root element's interface, which has its own factory method,
     * createEosAutomation, separate from EosAutomationType.
     */
    static java.lang.Class eosAutomation;
    /**
     * This field is shared by the static block, which fills it, and by
     * GrammarInfoImpl.getRootElement, which reads it and would load the class itself if it were
     * still null.
     */
    static java.lang.Class implEosAutomation;
    static java.lang.Class eosAutomationTypeProcessTypeHciStateType;
    static java.lang.Class implEosAutomationTypeProcessTypeHciStateType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateTypeWorkItemsType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateTypeWorkItemsType;
    static java.lang.Class stateTypeActionType;
    static java.lang.Class implStateTypeActionType;
    static java.lang.Class stateTypeExceptionTypeCaseType;
    static java.lang.Class implStateTypeExceptionTypeCaseType;
    static java.lang.Class stateTypeNextType;
    static java.lang.Class implStateTypeNextType;
    static java.lang.Class eosAutomationType;
    static java.lang.Class implEosAutomationType;
    static java.lang.Class eosAutomationTypeProcessTypePiStateType;
    static java.lang.Class implEosAutomationTypeProcessTypePiStateType;
    static java.lang.Class eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType;
    static java.lang.Class implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType;
    static java.lang.Class eosAutomationTypeProcessType;
    static java.lang.Class implEosAutomationTypeProcessType;

    /**
     * The grammar tells the JAXB context superclass how to resolve an interface to a class and
     * which element names may start a document. The constructor passes a new instance of it to the
     * superclass.
     */
    private static class GrammarInfoImpl extends com.sun.xml.bind.GrammarInfo {
        /**
         * The interface is resolved by asking the registry returned by getInstance(), the same
         * accessor the static block uses for its setDefaultImpl calls, so the answers follow those
         * 24 registrations.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {
            return com.sun.xml.bind.ImplementationRegistry.getInstance().getDefaultImpl(javaContentInterface);
        }


        /**
         * Exactly one root is accepted: the local name eosAutomation with an empty namespace URI.
         * Both strings must match. For example, eosAutomation under any non-empty URI, or any
         * other local name with an empty URI, yields null.
         */
        public java.lang.Class getRootElement(java.lang.String uri, java.lang.String local) {
            // The string literals are the receivers of equals, so a null uri or local name fails
            // the test instead of throwing a NullPointerException.
            if (("" .equals(uri))&&("eosAutomation" .equals(local))) {
                // This returns the cached EosAutomationImpl class. The null branch would load it
                // on demand, but class initialization has already run the static block, which
                // filled this field.
                return (implEosAutomation == null)?implEosAutomation = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationImpl"):implEosAutomation;
            } else {
                return null;
            }
        }

        /**
         * The probe points form a flat array of namespace URI and local name pairs, here one pair
         * matching the root that getRootElement accepts. Adding a root means updating both
         * methods.
         */
        public java.lang.String[] getProbePoints() {
            return new String[] {
                "",
                "eosAutomation",
            };
        }

    }

    // Registers the default implementation class for each content interface.
    static {
        // This runs once, during class initialization. Every field is still null at that point, so
        // each ternary below takes its loading branch and stores the class it loads. Later factory
        // calls then find the cached value.
        final com.sun.xml.bind.ImplementationRegistry ir = com.sun.xml.bind.ImplementationRegistry.getInstance();
        // Each call pairs a content interface with the implementation class the registry should
        // supply for it. Arguments are evaluated left to right, so a missing interface class stops
        // initialization before its implementation is looked up.
        ir.setDefaultImpl(
            (eosAutomationTypeParameterType!= null)?eosAutomationTypeParameterType: (eosAutomationTypeParameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ParameterType")),
            (implEosAutomationTypeParameterType!= null)?implEosAutomationTypeParameterType: (implEosAutomationTypeParameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ParameterTypeImpl")));
        // Top-level interfaces such as TriggerEvent map to a class of the same name with an Impl
        // suffix in the impl subpackage.
        ir.setDefaultImpl(
            (triggerEvent!= null)?triggerEvent: (triggerEvent = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.TriggerEvent")),
            (implTriggerEvent!= null)?implTriggerEvent: (implTriggerEvent = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.TriggerEventImpl")));
        ir.setDefaultImpl(
            (stateType!= null)?stateType: (stateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType")),
            (implStateType!= null)?implStateType: (implStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.StateTypeImpl")));
        // For nested types, every level of the name gains the Impl suffix:
        // StateType$NextType$CaseType pairs with StateTypeImpl$NextTypeImpl$CaseTypeImpl. A
        // mismatch at any level makes loadClass throw.
        ir.setDefaultImpl(
            (stateTypeNextTypeCaseType!= null)?stateTypeNextTypeCaseType: (stateTypeNextTypeCaseType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$NextType$CaseType")),
            (implStateTypeNextTypeCaseType!= null)?implStateTypeNextTypeCaseType: (implStateTypeNextTypeCaseType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateTypePreConditionType!= null)?eosAutomationTypeProcessTypeWfStateTypePreConditionType: (eosAutomationTypeProcessTypeWfStateTypePreConditionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$PreConditionType")),
            (implEosAutomationTypeProcessTypeWfStateTypePreConditionType!= null)?implEosAutomationTypeProcessTypeWfStateTypePreConditionType: (implEosAutomationTypeProcessTypeWfStateTypePreConditionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl$PreConditionTypeImpl")));
        ir.setDefaultImpl(
            (stateTypeExceptionType!= null)?stateTypeExceptionType: (stateTypeExceptionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ExceptionType")),
            (implStateTypeExceptionType!= null)?implStateTypeExceptionType: (implStateTypeExceptionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeInfoType!= null)?eosAutomationTypeInfoType: (eosAutomationTypeInfoType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$InfoType")),
            (implEosAutomationTypeInfoType!= null)?implEosAutomationTypeInfoType: (implEosAutomationTypeInfoType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$InfoTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType!= null)?eosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType: (eosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$PreConditionType$PreActivityType")),
            (implEosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType!= null)?implEosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType: (implEosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl$PreConditionTypeImpl$PreActivityTypeImpl")));
        // This is one of the two deepest pairs, five levels below EosAutomationType. Its sibling
        // TaskType is registered separately, further down.
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType!= null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType: (eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType$WorkItemType$UndoTaskType")),
            (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType!= null)?implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType: (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl$WorkItemsTypeImpl$WorkItemTypeImpl$UndoTaskTypeImpl")));
        ir.setDefaultImpl(
            (parameterType!= null)?parameterType: (parameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.ParameterType")),
            (implParameterType!= null)?implParameterType: (implParameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateType!= null)?eosAutomationTypeProcessTypeWfStateType: (eosAutomationTypeProcessTypeWfStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType")),
            (implEosAutomationTypeProcessTypeWfStateType!= null)?implEosAutomationTypeProcessTypeWfStateType: (implEosAutomationTypeProcessTypeWfStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateTypeParticipantType!= null)?eosAutomationTypeProcessTypeWfStateTypeParticipantType: (eosAutomationTypeProcessTypeWfStateTypeParticipantType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$ParticipantType")),
            (implEosAutomationTypeProcessTypeWfStateTypeParticipantType!= null)?implEosAutomationTypeProcessTypeWfStateTypeParticipantType: (implEosAutomationTypeProcessTypeWfStateTypeParticipantType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl$ParticipantTypeImpl")));
        ir.setDefaultImpl(
            (stateTypeParameterType!= null)?stateTypeParameterType: (stateTypeParameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ParameterType")),
            (implStateTypeParameterType!= null)?implStateTypeParameterType: (implStateTypeParameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")));
        // This pair also fills implEosAutomation, the class getRootElement returns for the
        // document root.
        ir.setDefaultImpl(
            (eosAutomation!= null)?eosAutomation: (eosAutomation = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomation")),
            (implEosAutomation!= null)?implEosAutomation: (implEosAutomation = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeHciStateType!= null)?eosAutomationTypeProcessTypeHciStateType: (eosAutomationTypeProcessTypeHciStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$HciStateType")),
            (implEosAutomationTypeProcessTypeHciStateType!= null)?implEosAutomationTypeProcessTypeHciStateType: (implEosAutomationTypeProcessTypeHciStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$HciStateTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType!= null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType: (eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType$WorkItemType$TaskType")),
            (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType!= null)?implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType: (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl$WorkItemsTypeImpl$WorkItemTypeImpl$TaskTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateTypeWorkItemsType!= null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsType: (eosAutomationTypeProcessTypeWfStateTypeWorkItemsType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType")),
            (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsType!= null)?implEosAutomationTypeProcessTypeWfStateTypeWorkItemsType: (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl$WorkItemsTypeImpl")));
        ir.setDefaultImpl(
            (stateTypeActionType!= null)?stateTypeActionType: (stateTypeActionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ActionType")),
            (implStateTypeActionType!= null)?implStateTypeActionType: (implStateTypeActionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ActionTypeImpl")));
        ir.setDefaultImpl(
            (stateTypeExceptionTypeCaseType!= null)?stateTypeExceptionTypeCaseType: (stateTypeExceptionTypeCaseType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ExceptionType$CaseType")),
            (implStateTypeExceptionTypeCaseType!= null)?implStateTypeExceptionTypeCaseType: (implStateTypeExceptionTypeCaseType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl$CaseTypeImpl")));
        ir.setDefaultImpl(
            (stateTypeNextType!= null)?stateTypeNextType: (stateTypeNextType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$NextType")),
            (implStateTypeNextType!= null)?implStateTypeNextType: (implStateTypeNextType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl")));
        // EosAutomationType is the outer interface of most nested types registered here. It is
        // distinct from EosAutomation, which has its own pair above.
        ir.setDefaultImpl(
            (eosAutomationType!= null)?eosAutomationType: (eosAutomationType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType")),
            (implEosAutomationType!= null)?implEosAutomationType: (implEosAutomationType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypePiStateType!= null)?eosAutomationTypeProcessTypePiStateType: (eosAutomationTypeProcessTypePiStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$PiStateType")),
            (implEosAutomationTypeProcessTypePiStateType!= null)?implEosAutomationTypeProcessTypePiStateType: (implEosAutomationTypeProcessTypePiStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$PiStateTypeImpl")));
        ir.setDefaultImpl(
            (eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType!= null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType: (eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType$WorkItemType")),
            (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType!= null)?implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType: (implEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl$WfStateTypeImpl$WorkItemsTypeImpl$WorkItemTypeImpl")));
        // This is the last registration. If any loadClass in this block throws, the
        // NoClassDefFoundError escapes class initialization and the class is marked as failed. Any
        // later use of ObjectFactory in the same class loader then raises NoClassDefFoundError as
        // well.
        ir.setDefaultImpl(
            (eosAutomationTypeProcessType!= null)?eosAutomationTypeProcessType: (eosAutomationTypeProcessType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType")),
            (implEosAutomationTypeProcessType!= null)?implEosAutomationTypeProcessType: (implEosAutomationTypeProcessType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.impl.EosAutomationTypeImpl$ProcessTypeImpl")));
    }

    /**
     * Each new context gets its own grammar object. The registry entries it depends on are already
     * present, because constructing an instance first triggers the static block.
     */
    public ObjectFactory() {
        super(new GrammarInfoImpl());
    }

    /**
     * Creates an object for a content interface by delegating to the registry. Every typed factory
     * method below funnels through here, adding only the class lookup and a cast. A JAXBException
     * from the registry is not caught and reaches the caller unchanged.
     */
    public static java.lang.Object newInstanceOf(java.lang.Class javaContentInterface)
        throws javax.xml.bind.JAXBException
    {
        return com.sun.xml.bind.ImplementationRegistry.getInstance().newInstance(javaContentInterface);
    }

    /**
     * Creates the ParameterType nested in EosAutomationType. It is a different interface from the
     * top-level ParameterType and from StateType.ParameterType, and each of the three has its own
     * field, registration and factory method.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ParameterType createEosAutomationTypeParameterType()
        throws javax.xml.bind.JAXBException
    {
        // The ternary reuses the cached interface and loads it only if the field is null. It then
        // passes the interface to newInstanceOf and casts the result back. The same three steps
        // repeat in every factory method below.
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ParameterType) newInstanceOf((eosAutomationTypeParameterType == null)?eosAutomationTypeParameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ParameterType"):eosAutomationTypeParameterType));
    }

    /**
     * The class registered for TriggerEvent in the static block is TriggerEventImpl. The result is
     * cast to the interface, so callers see only TriggerEvent.
     */
    public static com.peldelia.tp.core.util.automation.TriggerEvent createTriggerEvent()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.TriggerEvent) newInstanceOf((triggerEvent == null)?triggerEvent = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.TriggerEvent"):triggerEvent));
    }

    /**
     * Worked case: after class initialization, stateType already holds the StateType interface.
     * The call reduces to newInstanceOf(StateType) followed by a cast to StateType, and the
     * implementation registered for it is StateTypeImpl.
     */
    public static com.peldelia.tp.core.util.automation.StateType createStateType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.StateType) newInstanceOf((stateType == null)?stateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType"):stateType));
    }

    /**
     * The lookup string uses $ separators, StateType$NextType$CaseType, while the cast uses the
     * dotted source name of the same nested interface.
     */
    public static com.peldelia.tp.core.util.automation.StateType.NextType.CaseType createStateTypeNextTypeCaseType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.StateType.NextType.CaseType) newInstanceOf((stateTypeNextTypeCaseType == null)?stateTypeNextTypeCaseType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$NextType$CaseType"):stateTypeNextTypeCaseType));
    }

    /**
     * Creates the PreConditionType nested in EosAutomationType.ProcessType.WfStateType. Its own
     * nested PreActivityType comes from a separate factory method, not from this one.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.PreConditionType createEosAutomationTypeProcessTypeWfStateTypePreConditionType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.PreConditionType) newInstanceOf((eosAutomationTypeProcessTypeWfStateTypePreConditionType == null)?eosAutomationTypeProcessTypeWfStateTypePreConditionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$PreConditionType"):eosAutomationTypeProcessTypeWfStateTypePreConditionType));
    }

    /**
     * Creates StateType.ExceptionType only. Its nested CaseType has its own field and registration
     * and comes from createStateTypeExceptionTypeCaseType.
     */
    public static com.peldelia.tp.core.util.automation.StateType.ExceptionType createStateTypeExceptionType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.StateType.ExceptionType) newInstanceOf((stateTypeExceptionType == null)?stateTypeExceptionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ExceptionType"):stateTypeExceptionType));
    }

    /**
     * Same lazy load, delegate and cast steps for EosAutomationType.InfoType, which the static
     * block registers against EosAutomationTypeImpl$InfoTypeImpl.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.InfoType createEosAutomationTypeInfoType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.InfoType) newInstanceOf((eosAutomationTypeInfoType == null)?eosAutomationTypeInfoType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$InfoType"):eosAutomationTypeInfoType));
    }

    /**
     * PreActivityType sits four levels below EosAutomationType. Its lookup string therefore
     * carries four $ separators, and a wrong separator count fails in loadClass.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.PreConditionType.PreActivityType createEosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.PreConditionType.PreActivityType) newInstanceOf((eosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType == null)?eosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$PreConditionType$PreActivityType"):eosAutomationTypeProcessTypeWfStateTypePreConditionTypePreActivityType));
    }

    /**
     * Creates one of the two deepest interfaces, UndoTaskType inside WorkItemType. The sibling
     * TaskType in the same WorkItemType has a separate factory method and cache field.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType.WorkItemType.UndoTaskType createEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType.WorkItemType.UndoTaskType) newInstanceOf((eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType == null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType$WorkItemType$UndoTaskType"):eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeUndoTaskType));
    }

    /**
     * Creates the top-level ParameterType, registered with ParameterTypeImpl. Despite the shared
     * simple name, it is unrelated in this file to the nested ParameterType interfaces.
     */
    public static com.peldelia.tp.core.util.automation.ParameterType createParameterType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.ParameterType) newInstanceOf((parameterType == null)?parameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.ParameterType"):parameterType));
    }

    /**
     * Creates WfStateType, the interface that encloses PreConditionType, ParticipantType and
     * WorkItemsType. Each of those is created by its own method.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType createEosAutomationTypeProcessTypeWfStateType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType) newInstanceOf((eosAutomationTypeProcessTypeWfStateType == null)?eosAutomationTypeProcessTypeWfStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType"):eosAutomationTypeProcessTypeWfStateType));
    }

    /**
     * The cast targets the nested ParticipantType interface. The registry supplies the class
     * paired with it in the static block, WfStateTypeImpl$ParticipantTypeImpl.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.ParticipantType createEosAutomationTypeProcessTypeWfStateTypeParticipantType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.ParticipantType) newInstanceOf((eosAutomationTypeProcessTypeWfStateTypeParticipantType == null)?eosAutomationTypeProcessTypeWfStateTypeParticipantType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$ParticipantType"):eosAutomationTypeProcessTypeWfStateTypeParticipantType));
    }

    /**
     * Creates the ParameterType nested in StateType, paired in the static block with
     * StateTypeImpl$ParameterTypeImpl.
     */
    public static com.peldelia.tp.core.util.automation.StateType.ParameterType createStateTypeParameterType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.StateType.ParameterType) newInstanceOf((stateTypeParameterType == null)?stateTypeParameterType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ParameterType"):stateTypeParameterType));
    }

    /**
     * Creates the document root object. The implementation paired with EosAutomation,
     * EosAutomationImpl, is also the class getRootElement reports for an eosAutomation element.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomation createEosAutomation()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomation) newInstanceOf((eosAutomation == null)?eosAutomation = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomation"):eosAutomation));
    }

    /**
     * Creates HciStateType, one of the ProcessType nested interfaces alongside WfStateType and
     * PiStateType. Each of the three is registered and created separately.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.HciStateType createEosAutomationTypeProcessTypeHciStateType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.HciStateType) newInstanceOf((eosAutomationTypeProcessTypeHciStateType == null)?eosAutomationTypeProcessTypeHciStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$HciStateType"):eosAutomationTypeProcessTypeHciStateType));
    }

    /**
     * Creates TaskType, the sibling of UndoTaskType within WorkItemType, paired with the matching
     * nested implementation five Impl levels deep.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType.WorkItemType.TaskType createEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType.WorkItemType.TaskType) newInstanceOf((eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType == null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType$WorkItemType$TaskType"):eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemTypeTaskType));
    }

    /**
     * Creates the WorkItemsType container interface. The WorkItemType objects it encloses come
     * from createEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType createEosAutomationTypeProcessTypeWfStateTypeWorkItemsType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType) newInstanceOf((eosAutomationTypeProcessTypeWfStateTypeWorkItemsType == null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType"):eosAutomationTypeProcessTypeWfStateTypeWorkItemsType));
    }

    /**
     * Creates StateType.ActionType through the same cached-class path. The registry is asked with
     * the interface, never with the implementation class.
     */
    public static com.peldelia.tp.core.util.automation.StateType.ActionType createStateTypeActionType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.StateType.ActionType) newInstanceOf((stateTypeActionType == null)?stateTypeActionType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ActionType"):stateTypeActionType));
    }

    /**
     * Creates the CaseType nested in StateType.ExceptionType. It is a different interface from
     * StateType.NextType.CaseType, and each has its own cache field.
     */
    public static com.peldelia.tp.core.util.automation.StateType.ExceptionType.CaseType createStateTypeExceptionTypeCaseType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.StateType.ExceptionType.CaseType) newInstanceOf((stateTypeExceptionTypeCaseType == null)?stateTypeExceptionTypeCaseType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$ExceptionType$CaseType"):stateTypeExceptionTypeCaseType));
    }

    /**
     * Creates StateType.NextType. Its nested CaseType is created separately by
     * createStateTypeNextTypeCaseType.
     */
    public static com.peldelia.tp.core.util.automation.StateType.NextType createStateTypeNextType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.StateType.NextType) newInstanceOf((stateTypeNextType == null)?stateTypeNextType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.StateType$NextType"):stateTypeNextType));
    }

    /**
     * Unlike createEosAutomation, this returns the outer EosAutomationType interface, which the
     * static block pairs with EosAutomationTypeImpl.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType createEosAutomationType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType) newInstanceOf((eosAutomationType == null)?eosAutomationType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType"):eosAutomationType));
    }

    /**
     * Creates PiStateType nested in ProcessType, paired with
     * EosAutomationTypeImpl$ProcessTypeImpl$PiStateTypeImpl.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.PiStateType createEosAutomationTypeProcessTypePiStateType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.PiStateType) newInstanceOf((eosAutomationTypeProcessTypePiStateType == null)?eosAutomationTypeProcessTypePiStateType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$PiStateType"):eosAutomationTypeProcessTypePiStateType));
    }

    /**
     * Creates the WorkItemType interface nested in WorkItemsType. Its two nested task interfaces
     * each have their own factory method.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType.WorkItemType createEosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType.WfStateType.WorkItemsType.WorkItemType) newInstanceOf((eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType == null)?eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType$WfStateType$WorkItemsType$WorkItemType"):eosAutomationTypeProcessTypeWfStateTypeWorkItemsTypeWorkItemType));
    }

    /**
     * Creates ProcessType, the interface enclosing the three state interfaces. It is the last
     * factory method and follows the same lazy load, delegate and cast steps.
     */
    public static com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType createEosAutomationTypeProcessType()
        throws javax.xml.bind.JAXBException
    {
        return ((com.peldelia.tp.core.util.automation.EosAutomationType.ProcessType) newInstanceOf((eosAutomationTypeProcessType == null)?eosAutomationTypeProcessType = com.peldelia.tp.core.util.automation.ObjectFactory.loadClass("com.peldelia.tp.core.util.automation.EosAutomationType$ProcessType"):eosAutomationTypeProcessType));
    }

    /**
     * This package-private helper is used by the static block, getRootElement and every factory
     * method. Turning the checked ClassNotFoundException into the unchecked NoClassDefFoundError
     * lets lookups sit inside static initializer expressions and inside methods whose only
     * declared exception is JAXBException.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            // Class.forName resolves the name through the loader that defined ObjectFactory. Each
            // bound class must therefore be visible to that loader, and its full binary name must
            // match exactly.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is carried over. The original
            // exception is not attached as a cause, so its stack trace is lost.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
