/*
 * Binds one state element of an automation XML document to Java objects and back. The outer class
 * holds the state's own attributes, its optional triggerEvent, action, next and exception
 * children, and a list of parameter children; nested classes hold those children and their case
 * entries. Reading goes through one Unmarshaller per class, each an integer state machine that
 * stores attribute text into the owner's fields and spawns a child class's handler when a child
 * starts, resuming through leaveChild. Writing goes through serializeAttributes and then
 * serializeElements. The has_ flags record which primitive attributes were really supplied, and
 * the static Class fields are filled lazily by _cls.
 */
package com.peldelia.tp.core.util.automation.impl;

import com.sun.msv.datatype.xsd.BooleanType;
import com.sun.msv.datatype.xsd.IntType;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;

public class StateTypeImpl implements com.peldelia.tp.core.util.automation.StateType
        , UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Raw text of the unitId attribute, stored verbatim by the unmarshaller in state 5; null when
     * the attribute is absent, in which case serializeAttributes leaves it out.
     */
    protected java.lang.String _UnitId;
    /**
     * Optional exception child. The unmarshaller sets it while in state 1: from a target
     * attribute, from a case child, or from an exception element that closes with neither.
     * serializeElements writes it last, and only when it is non-null.
     */
    protected com.peldelia.tp.core.util.automation.StateType.ExceptionType _Exception;
    protected java.lang.String _Description;
    /**
     * True once isFinal has come from setIsFinal or from parsed attribute text. While it is false,
     * isIsFinal reports the default false and serializeAttributes omits isFinal, so an explicit
     * false and an absent attribute differ only in this flag.
     */
    protected boolean has_IsFinal;
    protected boolean _IsFinal;
    /**
     * Set by setId and when id text is parsed, but serializeAttributes writes id without
     * consulting it, so a state whose id was never supplied still serializes id as 0.
     */
    protected boolean has_Id;
    protected int _Id;
    protected java.lang.String _Name;
    protected java.lang.String _UnitIdType;
    /**
     * Parameter children in document order. The unmarshaller appends one item per parameter
     * element, and getParameter hands out this same list. serializeElements casts every item to
     * XMLSerializable, so anything added from outside must implement it.
     */
    protected java.util.ArrayList _Parameter = new ArrayList();
    /**
     * Presence flag for isStart, with the same rules as has_IsFinal: set by setIsStart or parsed
     * text, and it gates both the getter's default and the attribute's output.
     */
    protected boolean has_IsStart;
    protected boolean _IsStart;
    /**
     * Optional action child. It is created when an action element carries type, txType or value,
     * and it is written second among the child elements, after triggerEvent.
     */
    protected com.peldelia.tp.core.util.automation.StateType.ActionType _Action;
    /**
     * Optional next child. It is created from a defaultTarget, split or multipleTarget attribute,
     * or from a case child element. It is written after all parameters.
     */
    protected com.peldelia.tp.core.util.automation.StateType.NextType _Next;
    /**
     * Optional trigger event, of a top-level class rather than a nested one. It is created from a
     * url, triggerTime, type or id attribute and is written first among the children.
     */
    protected com.peldelia.tp.core.util.automation.TriggerEvent _TriggerEvent;

    /**
     * Returns null when unitId was never set or read; no default is substituted.
     */
    public java.lang.String getUnitId() {
        return _UnitId;
    }

    public void setUnitId(java.lang.String value) {
        _UnitId = value;
    }


    public com.peldelia.tp.core.util.automation.StateType.ExceptionType getException() {
        return _Exception;
    }

    public void setException(com.peldelia.tp.core.util.automation.StateType.ExceptionType value) {
        _Exception = value;
    }


    /**
     * Returns the description text verbatim, including any surrounding whitespace, because the
     * unmarshaller stores it without collapsing.
     */
    public java.lang.String getDescription() {
        return _Description;
    }

    public void setDescription(java.lang.String value) {
        _Description = value;
    }


    /**
     * Falls back to the schema default by collapsing and parsing the literal false through the
     * same path used for document text. An unset flag and an explicit false therefore both read as
     * false.
     */
    public boolean isIsFinal() {
        if (!has_IsFinal) {
            return BooleanType.load(WhiteSpaceProcessor.collapse("false"));
        }
        return _IsFinal;
    }

    /**
     * Setting the value also marks it present, so after setIsFinal(false) the attribute is written
     * out as false instead of being omitted.
     */
    public void setIsFinal(boolean value) {
        _IsFinal = value;
        has_IsFinal = true;
    }


    /**
     * Returns 0 when no id was set or parsed, because the int field keeps its default; only has_Id
     * distinguishes that from a real 0.
     */
    public int getId() {
        return _Id;
    }

    /**
     * Marks id as supplied. serializeAttributes writes id either way, so the flag matters only to
     * code that reads has_Id.
     */
    public void setId(int value) {
        _Id = value;
        has_Id = true;
    }


    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }


    public java.lang.String getUnitIdType() {
        return _UnitIdType;
    }

    public void setUnitIdType(java.lang.String value) {
        _UnitIdType = value;
    }


    /**
     * Returns the backing list itself, so callers add, remove or reorder parameters through it.
     * Changes show up in the next serialization in list order.
     */
    public java.util.List getParameter() {
        return _Parameter;
    }


    /**
     * Same default rule as isIsFinal: it reports false until setIsStart or parsed isStart text
     * sets has_IsStart.
     */
    public boolean isIsStart() {
        if (!has_IsStart) {
            return BooleanType.load(WhiteSpaceProcessor.collapse("false"));
        }
        return _IsStart;
    }

    /**
     * Marks isStart present, so even false is written by serializeAttributes afterwards.
     */
    public void setIsStart(boolean value) {
        _IsStart = value;
        has_IsStart = true;
    }


    public com.peldelia.tp.core.util.automation.StateType.ActionType getAction() {
        return _Action;
    }

    public void setAction(com.peldelia.tp.core.util.automation.StateType.ActionType value) {
        _Action = value;
    }


    public com.peldelia.tp.core.util.automation.StateType.NextType getNext() {
        return _Next;
    }

    public void setNext(com.peldelia.tp.core.util.automation.StateType.NextType value) {
        _Next = value;
    }


    public com.peldelia.tp.core.util.automation.TriggerEvent getTriggerEvent() {
        return _TriggerEvent;
    }

    public void setTriggerEvent(com.peldelia.tp.core.util.automation.TriggerEvent value) {
        _TriggerEvent = value;
    }


    /**
     * Creates a new handler bound to this object for each call. The handler writes straight into
     * the protected fields rather than through the setters, setting the has_ flags itself.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new com.peldelia.tp.core.util.automation.impl.StateTypeImpl.Unmarshaller(this, context);
    }

    /**
     * Returns the StateType interface resolved while this class was initialised, whereas
     * getPrimaryInterface reads the same class through the lazy cache.
     */
    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS;
    }

    /**
     * Emits child elements in a fixed order: triggerEvent, action, every parameter, next, then
     * exception, skipping any single child that is null. For each child, startElement is followed
     * by the child's attributes, endAttributes, the child's own elements and endElement, so each
     * child decides its own content.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        // index walks _Parameter, and length is read once before the loop, so the list must not
        // change size while this method runs.
        int index = 0;
        final int length = _Parameter.size();

        // A state with no children writes no child elements at all; each block below stands alone.
        if (_TriggerEvent != null) {
            context.startElement("", "triggerEvent");
            // The child writes its own attributes first; endAttributes must follow before any
            // child element content can be written.
            context.childAsAttributes(((XMLSerializable) _TriggerEvent));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _TriggerEvent));
            context.endElement();
        }
        if (_Action != null) {
            context.startElement("", "action");
            context.childAsAttributes(((XMLSerializable) _Action));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Action));
            context.endElement();
        }
        // With two parameters, the first pass writes item 0's attributes and elements and moves
        // index to 1. The second pass does the same for item 1 and moves index to 2, where the
        // loop stops. An empty list skips the loop entirely.
        while (index != length) {
            context.startElement("", "parameter");
            {
                // The copy i keeps the attribute pass from moving index, so the attribute and
                // element passes below read the same list item; only the element pass advances
                // index.
                int i = index;
                context.childAsAttributes(((XMLSerializable) _Parameter.get(i++)));
            }
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Parameter.get(index++)));
            context.endElement();
        }
        if (_Next != null) {
            context.startElement("", "next");
            context.childAsAttributes(((XMLSerializable) _Next));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Next));
            context.endElement();
        }
        if (_Exception != null) {
            context.startElement("", "exception");
            context.childAsAttributes(((XMLSerializable) _Exception));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Exception));
            context.endElement();
        }
    }

    /**
     * Writes the state's own attributes in the order name, isFinal, unitId, id, unitIdType,
     * description, isStart. String attributes are skipped when null and the two booleans are
     * skipped when their flags are clear; id has no such check.
     */
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        int index = 0;
        final int length = _Parameter.size();
        if (_Name != null) {
            context.startAttribute("", "name");
            context.text(_Name);
            context.endAttribute();
        }
        // BooleanType.save gives the XML Schema lexical form, so a stored true is written as the
        // text true.
        if (has_IsFinal) {
            context.startAttribute("", "isFinal");
            context.text(BooleanType.save(new Boolean(_IsFinal)));
            context.endAttribute();
        }
        if (_UnitId != null) {
            context.startAttribute("", "unitId");
            context.text(_UnitId);
            context.endAttribute();
        }
        // id is written unconditionally in decimal form through IntType.save. A state whose id was
        // never set appears as 0.
        context.startAttribute("", "id");
        context.text(IntType.save(new Integer(_Id)));
        context.endAttribute();
        if (_UnitIdType != null) {
            context.startAttribute("", "unitIdType");
            context.text(_UnitIdType);
            context.endAttribute();
        }
        if (_Description != null) {
            context.startAttribute("", "description");
            context.text(_Description);
            context.endAttribute();
        }
        if (has_IsStart) {
            context.startAttribute("", "isStart");
            context.text(BooleanType.save(new Boolean(_IsStart)));
            context.endAttribute();
        }
    }

    /**
     * Writes nothing: all of this type's attribute text is produced inside serializeAttributes.
     */
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        int index = 0;
        final int length = _Parameter.size();
    }

    /**
     * Resolves StateType through the shared cache field. The first caller stores the Class there,
     * so later calls from this class or its nested classes skip the name lookup.
     */
    public Class getPrimaryInterface() {
        return (stateTypeClass == null) ? (stateTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType")) : stateTypeClass;
    }

    /**
     * Wraps this class's schemaFragment grammar in a regular-expression document declaration for
     * validation.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }


    // State-machine driven SAX handler that fills a StateTypeImpl from its element, attributes and children.
    public static class Unmarshaller
            extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {


        /**
         * Object being filled; every parsed value and every spawned child is stored into its
         * fields.
         */
        private final StateTypeImpl outer;

        /**
         * Keeps the target object; all other parse progress lives in the inherited state field and
         * in the shared context.
         */
        public Unmarshaller(StateTypeImpl outer, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "-------------------------");
            this.outer = outer;
        }

        /**
         * Exposes the object being filled to the inherited handler logic.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return outer;
        }

        /**
         * Routes a start tag by the current state. State 0 is the hub: each of the five known
         * children pushes its attributes and moves to that child's entry state through a helper.
         * Any other element in state 0 is given back to the parent handler.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (state) {
                case 0:
                    if (("".equals(___uri)) && ("parameter".equals(___local))) {
                        // The attributes must be pushed before parameterState runs, because that
                        // method looks them up in the context to find one that can start the
                        // ParameterTypeImpl at once.
                        context.pushAttributes(__atts);

                        parameterState();
                        return;
                    }
                    if (("".equals(___uri)) && ("action".equals(___local))) {
                        context.pushAttributes(__atts);

                        actionState();
                        return;
                    }
                    if (("".equals(___uri)) && ("exception".equals(___local))) {
                        context.pushAttributes(__atts);

                        exceptionState();
                        return;
                    }
                    if (("".equals(___uri)) && ("triggerEvent".equals(___local))) {
                        context.pushAttributes(__atts);

                        triggerEventState();
                        return;
                    }
                    if (("".equals(___uri)) && ("next".equals(___local))) {
                        context.pushAttributes(__atts);

                        nextState();
                        return;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                // State 1 means an exception element began without a target attribute. Its first
                // case child is enough to create the ExceptionTypeImpl, which receives this start
                // tag and returns control with state 2.
                case 1:
                    if (("".equals(___uri)) && ("case".equals(___local))) {
                        outer._Exception = ((ExceptionTypeImpl) spawnChildFromEnterElement((exceptionTypeImplClass == null) ? (exceptionTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl")) : exceptionTypeImplClass, 2, ___uri, ___local, __atts));
                        return;
                    }
                    break;
                // State 17 is the same situation for a next element that had no defaultTarget,
                // split or multipleTarget. Its first case child creates the NextTypeImpl, which
                // returns with state 18.
                case 17:
                    if (("".equals(___uri)) && ("case".equals(___local))) {
                        outer._Next = ((NextTypeImpl) spawnChildFromEnterElement((nextTypeImplClass == null) ? (nextTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl")) : nextTypeImplClass, 18, ___uri, ___local, __atts));
                        return;
                    }
                    break;
            }
            // Elements not matched for the current state, for example anything while waiting in
            // state 3 or 19, go to the base handler.
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Routes an end tag by state. States 2, 4, 16, 18 and 20 are the points after the
         * exception, parameter, triggerEvent, next and action children have returned. Each checks
         * that the closing name matches, pops the attributes pushed on entry, and resumes with
         * resetState.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (state) {
                case 0:
                    // In state 0 an end tag closes the state element itself, so control reverts to
                    // the parent handler.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                case 2:
                    if (("".equals(___uri)) && ("exception".equals(___local))) {
                        // Popping restores the state element's own attribute set, so the lookups
                        // in resetState search that element and not the finished child.
                        context.popAttributes();

                        resetState();
                        return;
                    }
                    break;
                case 4:
                    if (("".equals(___uri)) && ("parameter".equals(___local))) {
                        context.popAttributes();

                        resetState();
                        return;
                    }
                    break;
                case 18:
                    if (("".equals(___uri)) && ("next".equals(___local))) {
                        context.popAttributes();

                        resetState();
                        return;
                    }
                    break;
                case 16:
                    if (("".equals(___uri)) && ("triggerEvent".equals(___local))) {
                        context.popAttributes();

                        resetState();
                        return;
                    }
                    break;
                case 20:
                    if (("".equals(___uri)) && ("action".equals(___local))) {
                        context.popAttributes();

                        resetState();
                        return;
                    }
                    break;
                // An exception element that closes while still in state 1 had neither a target nor
                // a case child. The ExceptionTypeImpl is created here from the end tag all the
                // same, so an empty exception element still yields a child object with no target
                // and no cases.
                case 1:
                    if (("".equals(___uri)) && ("exception".equals(___local))) {
                        outer._Exception = ((ExceptionTypeImpl) spawnChildFromLeaveElement((exceptionTypeImplClass == null) ? (exceptionTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl")) : exceptionTypeImplClass, 2, ___uri, ___local));
                        return;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In state 0 each of the state element's seven attributes moves to a state that waits for
         * its text: unitId 5, isFinal 7, isStart 9, name 11, unitIdType 13, id 21, description 23.
         * In the child entry states 1, 3, 15, 17 and 19, an attribute owned by that child instead
         * creates the child, which reads the attribute itself. For example, id="4" goes from 0 to
         * 21 here, then to 22 when text stores 4, then back to 0 through leaveAttribute and
         * resetState.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (state) {
                case 0:
                    if (("".equals(___uri)) && ("id".equals(___local))) {

                        state = 21;
                        return;
                    }
                    if (("".equals(___uri)) && ("isFinal".equals(___local))) {

                        state = 7;
                        return;
                    }
                    if (("".equals(___uri)) && ("description".equals(___local))) {

                        state = 23;
                        return;
                    }
                    if (("".equals(___uri)) && ("unitIdType".equals(___local))) {

                        state = 13;
                        return;
                    }
                    if (("".equals(___uri)) && ("name".equals(___local))) {

                        state = 11;
                        return;
                    }
                    if (("".equals(___uri)) && ("isStart".equals(___local))) {

                        state = 9;
                        return;
                    }
                    if (("".equals(___uri)) && ("unitId".equals(___local))) {

                        state = 5;
                        return;
                    }
                    // An attribute this element does not own is handed to the parent handler.
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                case 1:
                    // target is the only attribute of an exception element, so seeing it creates
                    // the ExceptionTypeImpl. When that child's handler finishes, leaveChild(2)
                    // moves this handler to state 2.
                    if (("".equals(___uri)) && ("target".equals(___local))) {
                        outer._Exception = ((ExceptionTypeImpl) spawnChildFromEnterAttribute((exceptionTypeImplClass == null) ? (exceptionTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl")) : exceptionTypeImplClass, 2, ___uri, ___local));
                        return;
                    }
                    break;
                // The first of the seven parameter attributes to arrive creates one
                // ParameterTypeImpl and appends it to _Parameter. Return state 4 has no
                // enterAttribute branch, so a single parameter element adds one list item.
                case 3:
                    if (("".equals(___uri)) && ("passing".equals(___local))) {
                        outer._Parameter.add(((ParameterTypeImpl) spawnChildFromEnterAttribute((parameterTypeImplClass == null) ? (parameterTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass, 4, ___uri, ___local)));
                        return;
                    }
                    if (("".equals(___uri)) && ("value".equals(___local))) {
                        outer._Parameter.add(((ParameterTypeImpl) spawnChildFromEnterAttribute((parameterTypeImplClass == null) ? (parameterTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass, 4, ___uri, ___local)));
                        return;
                    }
                    if (("".equals(___uri)) && ("id".equals(___local))) {
                        outer._Parameter.add(((ParameterTypeImpl) spawnChildFromEnterAttribute((parameterTypeImplClass == null) ? (parameterTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass, 4, ___uri, ___local)));
                        return;
                    }
                    if (("".equals(___uri)) && ("inPath".equals(___local))) {
                        outer._Parameter.add(((ParameterTypeImpl) spawnChildFromEnterAttribute((parameterTypeImplClass == null) ? (parameterTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass, 4, ___uri, ___local)));
                        return;
                    }
                    if (("".equals(___uri)) && ("type".equals(___local))) {
                        outer._Parameter.add(((ParameterTypeImpl) spawnChildFromEnterAttribute((parameterTypeImplClass == null) ? (parameterTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass, 4, ___uri, ___local)));
                        return;
                    }
                    if (("".equals(___uri)) && ("paraType".equals(___local))) {
                        outer._Parameter.add(((ParameterTypeImpl) spawnChildFromEnterAttribute((parameterTypeImplClass == null) ? (parameterTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass, 4, ___uri, ___local)));
                        return;
                    }
                    if (("".equals(___uri)) && ("name".equals(___local))) {
                        outer._Parameter.add(((ParameterTypeImpl) spawnChildFromEnterAttribute((parameterTypeImplClass == null) ? (parameterTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ParameterTypeImpl")) : parameterTypeImplClass, 4, ___uri, ___local)));
                        return;
                    }
                    break;
                // Any of type, txType or value creates the single ActionTypeImpl. A later action
                // element would replace the stored one, since the field is simply reassigned.
                case 19:
                    if (("".equals(___uri)) && ("txType".equals(___local))) {
                        outer._Action = ((ActionTypeImpl) spawnChildFromEnterAttribute((actionTypeImplClass == null) ? (actionTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ActionTypeImpl")) : actionTypeImplClass, 20, ___uri, ___local));
                        return;
                    }
                    if (("".equals(___uri)) && ("value".equals(___local))) {
                        outer._Action = ((ActionTypeImpl) spawnChildFromEnterAttribute((actionTypeImplClass == null) ? (actionTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ActionTypeImpl")) : actionTypeImplClass, 20, ___uri, ___local));
                        return;
                    }
                    if (("".equals(___uri)) && ("type".equals(___local))) {
                        outer._Action = ((ActionTypeImpl) spawnChildFromEnterAttribute((actionTypeImplClass == null) ? (actionTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ActionTypeImpl")) : actionTypeImplClass, 20, ___uri, ___local));
                        return;
                    }
                    break;
                // url, triggerTime, type or id create the TriggerEventImpl. Its return state 16 is
                // what leaveElement later checks against the triggerEvent end tag.
                case 15:
                    if (("".equals(___uri)) && ("url".equals(___local))) {
                        outer._TriggerEvent = ((TriggerEventImpl) spawnChildFromEnterAttribute((triggerEventImplClass == null) ? (triggerEventImplClass = _cls("com.peldelia.tp.core.util.automation.impl.TriggerEventImpl")) : triggerEventImplClass, 16, ___uri, ___local));
                        return;
                    }
                    if (("".equals(___uri)) && ("triggerTime".equals(___local))) {
                        outer._TriggerEvent = ((TriggerEventImpl) spawnChildFromEnterAttribute((triggerEventImplClass == null) ? (triggerEventImplClass = _cls("com.peldelia.tp.core.util.automation.impl.TriggerEventImpl")) : triggerEventImplClass, 16, ___uri, ___local));
                        return;
                    }
                    if (("".equals(___uri)) && ("type".equals(___local))) {
                        outer._TriggerEvent = ((TriggerEventImpl) spawnChildFromEnterAttribute((triggerEventImplClass == null) ? (triggerEventImplClass = _cls("com.peldelia.tp.core.util.automation.impl.TriggerEventImpl")) : triggerEventImplClass, 16, ___uri, ___local));
                        return;
                    }
                    if (("".equals(___uri)) && ("id".equals(___local))) {
                        outer._TriggerEvent = ((TriggerEventImpl) spawnChildFromEnterAttribute((triggerEventImplClass == null) ? (triggerEventImplClass = _cls("com.peldelia.tp.core.util.automation.impl.TriggerEventImpl")) : triggerEventImplClass, 16, ___uri, ___local));
                        return;
                    }
                    break;
                // defaultTarget, split or multipleTarget create the NextTypeImpl, returning to
                // state 18.
                case 17:
                    if (("".equals(___uri)) && ("defaultTarget".equals(___local))) {
                        outer._Next = ((NextTypeImpl) spawnChildFromEnterAttribute((nextTypeImplClass == null) ? (nextTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl")) : nextTypeImplClass, 18, ___uri, ___local));
                        return;
                    }
                    if (("".equals(___uri)) && ("split".equals(___local))) {
                        outer._Next = ((NextTypeImpl) spawnChildFromEnterAttribute((nextTypeImplClass == null) ? (nextTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl")) : nextTypeImplClass, 18, ___uri, ___local));
                        return;
                    }
                    if (("".equals(___uri)) && ("multipleTarget".equals(___local))) {
                        outer._Next = ((NextTypeImpl) spawnChildFromEnterAttribute((nextTypeImplClass == null) ? (nextTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl")) : nextTypeImplClass, 18, ___uri, ___local));
                        return;
                    }
                    break;
            }
            // Attributes not matched for the current state fall to the base handler.
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Closes a state-element attribute after its text was stored. Each of states 6, 8, 10, 12,
         * 14, 22 and 24 pairs with exactly one attribute name, and resetState then returns to
         * state 0 and looks for the next attribute not yet read.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (state) {
                case 0:
                    // An attribute end seen in state 0 belongs to the parent handler.
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case 24:
                    if (("".equals(___uri)) && ("description".equals(___local))) {

                        resetState();
                        return;
                    }
                    break;
                case 12:
                    if (("".equals(___uri)) && ("name".equals(___local))) {

                        resetState();
                        return;
                    }
                    break;
                case 8:
                    if (("".equals(___uri)) && ("isFinal".equals(___local))) {

                        resetState();
                        return;
                    }
                    break;
                case 22:
                    if (("".equals(___uri)) && ("id".equals(___local))) {

                        resetState();
                        return;
                    }
                    break;
                case 10:
                    if (("".equals(___uri)) && ("isStart".equals(___local))) {

                        resetState();
                        return;
                    }
                    break;
                case 14:
                    if (("".equals(___uri)) && ("unitIdType".equals(___local))) {

                        resetState();
                        return;
                    }
                    break;
                case 6:
                    if (("".equals(___uri)) && ("unitId".equals(___local))) {

                        resetState();
                        return;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Stores attribute text for whichever state is waiting and moves to its after-text state.
         * name, description, unitId and unitIdType are kept verbatim, while id, isFinal and
         * isStart are whitespace-collapsed, parsed and flagged. Text in states not listed, such as
         * 3 or 19, is ignored, and a RuntimeException from storing or parsing is passed to
         * handleUnexpectedTextException.
         */
        public void text(java.lang.String $value)
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            try {
                switch (state) {
                    case 0:
                        // Text in state 0 lies outside any attribute of this element and goes to
                        // the parent handler.
                        revertToParentFromText($value);
                        return;
                    case 23:
                        outer._Description = $value;

                        state = 24;
                        return;
                    case 11:
                        outer._Name = $value;

                        state = 12;
                        return;
                    case 7:
                        // Collapsing first lets padded values such as " true " parse as true; the
                        // flag is set only after parsing returns, so a failed parse leaves
                        // has_IsFinal as it was.
                        outer._IsFinal = BooleanType.load(WhiteSpaceProcessor.collapse($value));
                        outer.has_IsFinal = true;

                        state = 8;
                        return;
                    case 21:
                        // For id="  12 " the collapse gives "12" and IntType.load gives 12, after
                        // which has_Id becomes true and the handler waits in state 22 for the
                        // attribute end.
                        outer._Id = IntType.load(WhiteSpaceProcessor.collapse($value));
                        outer.has_Id = true;

                        state = 22;
                        return;
                    case 9:
                        outer._IsStart = BooleanType.load(WhiteSpaceProcessor.collapse($value));
                        outer.has_IsStart = true;

                        state = 10;
                        return;
                    case 13:
                        outer._UnitIdType = $value;

                        state = 14;
                        return;
                    case 5:
                        outer._UnitId = $value;

                        state = 6;
                        return;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * Called when a spawned child's handler finishes, with the return state chosen at spawn
         * time. The five known return states 2, 4, 16, 18 and 20 are adopted directly; any other
         * value is left to the base class.
         */
        public void leaveChild(int nextState)
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (nextState) {
                case 18:
                    state = 18;
                    return;
                case 2:
                    state = 2;
                    return;
                case 16:
                    state = 16;
                    return;
                case 20:
                    state = 20;
                    return;
                case 4:
                    state = 4;
                    return;
                default:
                    super.leaveChild(nextState);
            }
        }

        /**
         * Entry for a next element. It moves to state 17, then consumes the first of
         * multipleTarget, split and defaultTarget that is present; consuming replays the attribute
         * into enterAttribute, which creates the NextTypeImpl at once. With none of them the
         * handler stays in 17 waiting for a case child.
         */
        private void nextState()
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            state = 17;

            int idx;
            idx = context.getAttribute("", "multipleTarget");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                // Only one attribute is consumed; the spawned child reads the others, so returning
                // here is enough.
                return;
            }
            idx = context.getAttribute("", "split");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "defaultTarget");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Entry for an action element. It moves to state 19 and consumes the first present
         * attribute of type, txType and value, so the ActionTypeImpl is created immediately.
         * Without any of them the handler remains in 19.
         */
        private void actionState()
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            state = 19;

            int idx;
            idx = context.getAttribute("", "type");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "txType");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "value");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Entry for a triggerEvent element. It moves to state 15 and consumes the first present
         * attribute in the order url, type, id, triggerTime; the search order only decides which
         * attribute starts the child, not which ones get read.
         */
        private void triggerEventState()
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            state = 15;

            int idx;
            idx = context.getAttribute("", "url");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "type");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "id");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "triggerTime");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Entry for a parameter element. It moves to state 3, then consumes the first present
         * attribute in the order inPath, value, paraType, name, type, passing, id; any one of them
         * is enough to start the ParameterTypeImpl.
         */
        private void parameterState()
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            state = 3;

            int idx;
            idx = context.getAttribute("", "inPath");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "value");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "paraType");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "type");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "passing");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "id");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Returns to state 0 and consumes the next unread attribute of the state element, searched
         * in the order name, isFinal, unitId, id, unitIdType, description, isStart. Because
         * leaveAttribute calls this again after every attribute, attributes are read one per round
         * until none remain. With name and id present, name is read first, then id, and the
         * handler then rests in state 0 ready for child elements.
         */
        private void resetState()
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            // The state must be 0 before consuming, since enterAttribute recognises these seven
            // names only in state 0.
            state = 0;

            int idx;
            idx = context.getAttribute("", "name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "isFinal");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "unitId");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "id");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "unitIdType");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "description");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "isStart");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Entry for an exception element. It moves to state 1 and, when target is present,
         * consumes it so the ExceptionTypeImpl is created. Otherwise creation waits for a case
         * child or for the closing tag, both handled in state 1.
         */
        private void exceptionState()
                throws com.sun.xml.bind.unmarshaller.UnreportedException {
            state = 1;

            int idx;
            idx = context.getAttribute("", "target");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

    }


    /**
     * Holds a next element: split and multipleTarget as strings, an int defaultTarget with a
     * presence flag, and a list of case entries that the unmarshaller fills with
     * NextTypeImpl.CaseTypeImpl objects. Like the outer class, it reads through its own
     * Unmarshaller and writes its attributes first, then one case element per list entry.
     */
    public static class NextTypeImpl
            implements NextType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Evaluated when this nested class is initialised; it reuses or fills the outer class's
         * nextTypeClass cache, so it and getPrimaryInterface share one Class object.
         */
        private static final java.lang.Class PRIMARY_INTERFACE_CLASS = (nextTypeClass == null) ? (nextTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$NextType")) : nextTypeClass;

        protected java.lang.String _Split;
        /**
         * Set by setDefaultTarget and by parsed defaultTarget text. serializeAttributes writes
         * defaultTarget whether or not it is set, so an unset value goes out as 0.
         */
        protected boolean has_DefaultTarget;
        protected int _DefaultTarget;
        protected java.lang.String _MultipleTarget;
        /**
         * Case entries in document order. The unmarshaller appends one per case element, and
         * serializeElements casts each entry to XMLSerializable.
         */
        protected java.util.ArrayList _Case = new ArrayList();
        private static final com.sun.msv.grammar.Grammar schemaFragment = null;

        public java.lang.String getSplit() {
            return _Split;
        }

        public void setSplit(java.lang.String value) {
            _Split = value;
        }


        /**
         * Returns 0 when defaultTarget was never supplied; has_DefaultTarget is the only way to
         * tell the two apart.
         */
        public int getDefaultTarget() {
            return _DefaultTarget;
        }

        public void setDefaultTarget(int value) {
            _DefaultTarget = value;
            has_DefaultTarget = true;
        }


        public java.lang.String getMultipleTarget() {
            return _MultipleTarget;
        }

        public void setMultipleTarget(java.lang.String value) {
            _MultipleTarget = value;
        }


        /**
         * Returns the backing list, so callers add or remove cases through it directly.
         */
        public java.util.List getCase() {
            return _Case;
        }


        /**
         * Creates a new handler that fills this object.
         */
        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            return new com.peldelia.tp.core.util.automation.impl.StateTypeImpl.NextTypeImpl.Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS;
        }

        /**
         * Writes one case element per entry in list order, using the same copy-then-advance index
         * pattern as the parameter loop. With three entries, index moves 0, 1, 2, 3, and an empty
         * list writes nothing.
         */
        public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            int index = 0;
            final int length = _Case.size();

            while (index != length) {
                context.startElement("", "case");
                {
                    int i = index;
                    context.childAsAttributes(((XMLSerializable) _Case.get(i++)));
                }
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Case.get(index++)));
                context.endElement();
            }
        }

        /**
         * multipleTarget and split appear only when non-null, while defaultTarget is always
         * written. For example, a defaultTarget of 3 with no split gives multipleTarget if set,
         * followed by defaultTarget="3".
         */
        public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            int index = 0;
            final int length = _Case.size();
            if (_MultipleTarget != null) {
                context.startAttribute("", "multipleTarget");
                context.text(_MultipleTarget);
                context.endAttribute();
            }
            if (_Split != null) {
                context.startAttribute("", "split");
                context.text(_Split);
                context.endAttribute();
            }
            context.startAttribute("", "defaultTarget");
            context.text(IntType.save(new Integer(_DefaultTarget)));
            context.endAttribute();
        }

        public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            int index = 0;
            final int length = _Case.size();
        }

        /**
         * Lazy lookup through the shared nextTypeClass cache.
         */
        public Class getPrimaryInterface() {
            return (nextTypeClass == null) ? (nextTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$NextType")) : nextTypeClass;
        }

        /**
         * Wraps this class's schemaFragment grammar in a regular-expression document declaration.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }


        /**
         * Handler for a next element. State 0 reads multipleTarget (1 then 2), split (3 then 4)
         * and defaultTarget (7 then 8) and recognises case children. State 5 is a case element
         * awaiting its first attribute, and state 6 follows a finished case entry.
         */
        public static class Unmarshaller
                extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {


            /**
             * Next object being filled by this handler.
             */
            private final NextTypeImpl outer;

            public Unmarshaller(NextTypeImpl outer, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                super(context, "---------");
                this.outer = outer;
            }

            protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                return outer;
            }

            /**
             * A case child pushes its attributes and enters state 5 through caseState. Any other
             * start tag in state 0 ends this element's content and goes to the parent handler.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        if (("".equals(___uri)) && ("case".equals(___local))) {
                            context.pushAttributes(__atts);

                            caseState();
                            return;
                        }
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            /**
             * In state 6 the case end tag pops the case's attributes and resetState looks for
             * remaining next attributes. In state 0 the end tag belongs to the next element
             * itself, so control reverts to the parent handler.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromLeaveElement(___uri, ___local);
                        return;
                    case 6:
                        if (("".equals(___uri)) && ("case".equals(___local))) {
                            context.popAttributes();

                            resetState();
                            return;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local);
            }

            /**
             * In state 0, the next element's own attributes each pick a state that waits for text.
             * In state 5, any of the seven case attributes creates and appends a new CaseTypeImpl,
             * which returns this handler to state 6 when it finishes.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        if (("".equals(___uri)) && ("defaultTarget".equals(___local))) {

                            state = 7;
                            return;
                        }
                        if (("".equals(___uri)) && ("split".equals(___local))) {

                            state = 3;
                            return;
                        }
                        if (("".equals(___uri)) && ("multipleTarget".equals(___local))) {

                            state = 1;
                            return;
                        }
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return;
                    // Each branch appends the object returned by the spawn, so the list holds the
                    // new entry before the child has read any attribute.
                    case 5:
                        if (("".equals(___uri)) && ("refPath".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((nextCaseTypeImplClass == null) ? (nextCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")) : nextCaseTypeImplClass, 6, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("logicalCode".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((nextCaseTypeImplClass == null) ? (nextCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")) : nextCaseTypeImplClass, 6, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("target".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((nextCaseTypeImplClass == null) ? (nextCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")) : nextCaseTypeImplClass, 6, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("type".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((nextCaseTypeImplClass == null) ? (nextCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")) : nextCaseTypeImplClass, 6, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("valueType".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((nextCaseTypeImplClass == null) ? (nextCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")) : nextCaseTypeImplClass, 6, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("id".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((nextCaseTypeImplClass == null) ? (nextCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")) : nextCaseTypeImplClass, 6, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("value".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((nextCaseTypeImplClass == null) ? (nextCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$NextTypeImpl$CaseTypeImpl")) : nextCaseTypeImplClass, 6, ___uri, ___local)));
                            return;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local);
            }

            /**
             * States 8, 4 and 2 are the after-text states of defaultTarget, split and
             * multipleTarget. Each ends with resetState so the next unread attribute of the next
             * element is picked up.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return;
                    case 8:
                        if (("".equals(___uri)) && ("defaultTarget".equals(___local))) {

                            resetState();
                            return;
                        }
                        break;
                    case 4:
                        if (("".equals(___uri)) && ("split".equals(___local))) {

                            resetState();
                            return;
                        }
                        break;
                    case 2:
                        if (("".equals(___uri)) && ("multipleTarget".equals(___local))) {

                            resetState();
                            return;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * multipleTarget and split are stored verbatim. defaultTarget is collapsed and parsed
             * to an int, so " 7 " gives 7 and sets has_DefaultTarget. Text in states 5 or 6 is
             * ignored.
             */
            public void text(java.lang.String $value)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                try {
                    switch (state) {
                        case 0:
                            revertToParentFromText($value);
                            return;
                        case 1:
                            outer._MultipleTarget = $value;

                            state = 2;
                            return;
                        case 7:
                            outer._DefaultTarget = IntType.load(WhiteSpaceProcessor.collapse($value));
                            outer.has_DefaultTarget = true;

                            state = 8;
                            return;
                        case 3:
                            outer._Split = $value;

                            state = 4;
                            return;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException($value, e);
                }
            }

            /**
             * Only 6, the return state of a case child, is handled here; other values go to the
             * base class.
             */
            public void leaveChild(int nextState)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (nextState) {
                    case 6:
                        state = 6;
                        return;
                }
                super.leaveChild(nextState);
            }

            /**
             * Moves to state 5 and consumes the first present case attribute in the order type,
             * valueType, logicalCode, value, id, refPath, target, which makes enterAttribute
             * create the CaseTypeImpl. A case element carrying none of these stays in state 5.
             */
            private void caseState()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                state = 5;

                int idx;
                idx = context.getAttribute("", "type");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "valueType");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "logicalCode");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "value");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "id");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "refPath");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "target");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
            }

            /**
             * Back to state 0, consuming multipleTarget, split and defaultTarget in that order,
             * one per round as leaveAttribute calls back in.
             */
            private void resetState()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                state = 0;

                int idx;
                idx = context.getAttribute("", "multipleTarget");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "split");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "defaultTarget");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
            }

        }


        /**
         * One case entry of a next element, made only of attributes: int id and target with
         * presence flags, and the strings valueType, type, refPath, logicalCode and value. It has
         * no child elements, so its unmarshaller maps attribute text into fields and hands every
         * element event to its parent.
         */
        public static class CaseTypeImpl
                implements CaseType, UnmarshallableObject, XMLSerializable, ValidatableObject {

            /**
             * Evaluated at this class's initialisation and shared with getPrimaryInterface through
             * the nextCaseTypeClass cache.
             */
            private static final java.lang.Class PRIMARY_INTERFACE_CLASS = (nextCaseTypeClass == null) ? (nextCaseTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$NextType$CaseType")) : nextCaseTypeClass;

            /**
             * Set by setId and by parsed id text; serialization writes id regardless, so this flag
             * only records whether a value was supplied.
             */
            protected boolean has_Id;
            protected int _Id;
            protected java.lang.String _ValueType;
            protected java.lang.String _Type;
            protected java.lang.String _RefPath;
            protected java.lang.String _LogicalCode;
            /**
             * Same as has_Id for target: set on supply, but target is written even when the flag
             * is clear.
             */
            protected boolean has_Target;
            protected int _Target;
            protected java.lang.String _Value;
            private static final com.sun.msv.grammar.Grammar schemaFragment = null;

            public int getId() {
                return _Id;
            }

            public void setId(int value) {
                _Id = value;
                has_Id = true;
            }


            public java.lang.String getValueType() {
                return _ValueType;
            }

            public void setValueType(java.lang.String value) {
                _ValueType = value;
            }


            /**
             * Reports an empty string when type was never set, whereas serializeAttributes omits
             * the type attribute entirely in that case.
             */
            public java.lang.String getType() {
                if (_Type == null) {
                    return "";
                }
                return _Type;
            }

            public void setType(java.lang.String value) {
                _Type = value;
            }


            public java.lang.String getRefPath() {
                return _RefPath;
            }

            public void setRefPath(java.lang.String value) {
                _RefPath = value;
            }


            public java.lang.String getLogicalCode() {
                return _LogicalCode;
            }

            public void setLogicalCode(java.lang.String value) {
                _LogicalCode = value;
            }


            /**
             * Returns 0 when target was never supplied.
             */
            public int getTarget() {
                return _Target;
            }

            public void setTarget(int value) {
                _Target = value;
                has_Target = true;
            }


            public java.lang.String getValue() {
                return _Value;
            }

            public void setValue(java.lang.String value) {
                _Value = value;
            }


            public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                return new com.peldelia.tp.core.util.automation.impl.StateTypeImpl.NextTypeImpl.CaseTypeImpl.Unmarshaller(this, context);
            }

            public Class getPrimaryInterfaceClass() {
                return PRIMARY_INTERFACE_CLASS;
            }

            /**
             * Empty because a case entry has no child elements.
             */
            public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            }

            /**
             * Writes attributes in the order type, valueType, logicalCode, value, id, refPath,
             * target. type and refPath are skipped when null, and valueType, logicalCode and value
             * are written without a null check. id and target always appear as decimal text, for
             * example target 5 as "5".
             */
            public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
                if (_Type != null) {
                    context.startAttribute("", "type");
                    context.text(_Type);
                    context.endAttribute();
                }
                context.startAttribute("", "valueType");
                context.text(_ValueType);
                context.endAttribute();
                context.startAttribute("", "logicalCode");
                context.text(_LogicalCode);
                context.endAttribute();
                context.startAttribute("", "value");
                context.text(_Value);
                context.endAttribute();
                context.startAttribute("", "id");
                context.text(IntType.save(new Integer(_Id)));
                context.endAttribute();
                if (_RefPath != null) {
                    context.startAttribute("", "refPath");
                    context.text(_RefPath);
                    context.endAttribute();
                }
                context.startAttribute("", "target");
                context.text(IntType.save(new Integer(_Target)));
                context.endAttribute();
            }

            /**
             * Empty; all attribute text is written by serializeAttributes.
             */
            public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            }

            public Class getPrimaryInterface() {
                return (nextCaseTypeClass == null) ? (nextCaseTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$NextType$CaseType")) : nextCaseTypeClass;
            }

            public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }


            /**
             * Attribute-only handler. From state 0: logicalCode goes 1 then 2, refPath 3 then 4,
             * value 5 then 6, target 7 then 8, type 9 then 10, id 11 then 12, and valueType 13
             * then 14. Odd states wait for text and even states wait for the attribute end.
             */
            public static class Unmarshaller
                    extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {


                private final CaseTypeImpl outer;

                public Unmarshaller(CaseTypeImpl outer, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                    super(context, "---------------");
                    this.outer = outer;
                }

                protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                    return outer;
                }

                /**
                 * The entry has no child elements, so in state 0 any start tag belongs to the
                 * enclosing element and goes back to the parent; leaveElement does the same for
                 * end tags.
                 */
                public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            revertToParentFromEnterElement(___uri, ___local, __atts);
                            return;
                    }
                    super.enterElement(___uri, ___local, __atts);
                }

                public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            revertToParentFromLeaveElement(___uri, ___local);
                            return;
                    }
                    super.leaveElement(___uri, ___local);
                }

                /**
                 * An attribute outside the seven names is handed back to the parent handler, which
                 * ends this entry's attribute reading.
                 */
                public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            if (("".equals(___uri)) && ("refPath".equals(___local))) {

                                state = 3;
                                return;
                            }
                            if (("".equals(___uri)) && ("logicalCode".equals(___local))) {

                                state = 1;
                                return;
                            }
                            if (("".equals(___uri)) && ("target".equals(___local))) {

                                state = 7;
                                return;
                            }
                            if (("".equals(___uri)) && ("type".equals(___local))) {

                                state = 9;
                                return;
                            }
                            if (("".equals(___uri)) && ("valueType".equals(___local))) {

                                state = 13;
                                return;
                            }
                            if (("".equals(___uri)) && ("id".equals(___local))) {

                                state = 11;
                                return;
                            }
                            if (("".equals(___uri)) && ("value".equals(___local))) {

                                state = 5;
                                return;
                            }
                            revertToParentFromEnterAttribute(___uri, ___local);
                            return;
                    }
                    super.enterAttribute(___uri, ___local);
                }

                /**
                 * Each even state accepts only the end of the attribute that led into it, then
                 * resetState looks for the next one.
                 */
                public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            revertToParentFromLeaveAttribute(___uri, ___local);
                            return;
                        case 10:
                            if (("".equals(___uri)) && ("type".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 12:
                            if (("".equals(___uri)) && ("id".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 4:
                            if (("".equals(___uri)) && ("refPath".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 2:
                            if (("".equals(___uri)) && ("logicalCode".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 8:
                            if (("".equals(___uri)) && ("target".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 6:
                            if (("".equals(___uri)) && ("value".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 14:
                            if (("".equals(___uri)) && ("valueType".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                    }
                    super.leaveAttribute(___uri, ___local);
                }

                /**
                 * target and id are collapsed, parsed to int and flagged in their has_ fields; the
                 * other five are stored verbatim. For example, target="12" moves 7 to 8 with
                 * _Target 12 and has_Target true.
                 */
                public void text(java.lang.String $value)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    try {
                        switch (state) {
                            case 0:
                                revertToParentFromText($value);
                                return;
                            case 3:
                                outer._RefPath = $value;

                                state = 4;
                                return;
                            case 11:
                                outer._Id = IntType.load(WhiteSpaceProcessor.collapse($value));
                                outer.has_Id = true;

                                state = 12;
                                return;
                            case 9:
                                outer._Type = $value;

                                state = 10;
                                return;
                            case 13:
                                outer._ValueType = $value;

                                state = 14;
                                return;
                            case 1:
                                outer._LogicalCode = $value;

                                state = 2;
                                return;
                            case 5:
                                outer._Value = $value;

                                state = 6;
                                return;
                            case 7:
                                outer._Target = IntType.load(WhiteSpaceProcessor.collapse($value));
                                outer.has_Target = true;

                                state = 8;
                                return;
                        }
                    } catch (java.lang.RuntimeException e) {
                        handleUnexpectedTextException($value, e);
                    }
                }

                /**
                 * Reads the remaining attributes one per round, in the order type, valueType,
                 * logicalCode, value, id, refPath, target.
                 */
                private void resetState()
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    state = 0;

                    int idx;
                    idx = context.getAttribute("", "type");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "valueType");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "logicalCode");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "value");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "id");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "refPath");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "target");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                }

            }

        }


    }


    /**
     * Parameter entry of a state. It declares no data fields and delegates all serialization to
     * the top-level ParameterTypeImpl it extends. It supplies the StateType.ParameterType
     * interface, its own validator grammar, and an unmarshaller that forwards to the superclass's
     * handler.
     */
    public static class ParameterTypeImpl extends com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl
            implements com.peldelia.tp.core.util.automation.StateType.ParameterType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Resolved through the parameterTypeClass cache when this class is initialised.
         */
        private static final java.lang.Class PRIMARY_INTERFACE_CLASS = (parameterTypeClass == null) ? (parameterTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ParameterType")) : parameterTypeClass;
        private static final com.sun.msv.grammar.Grammar schemaFragment = null;

        /**
         * Returns this subclass's handler, which starts the superclass handler on the same object.
         */
        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            return new com.peldelia.tp.core.util.automation.impl.StateTypeImpl.ParameterTypeImpl.Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS;
        }

        /**
         * Pure delegation, as in the two methods below; the superclass decides what a parameter
         * writes.
         */
        public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            super.serializeElements(context);
        }

        public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            super.serializeAttributes(context);
        }

        public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            super.serializeAttributeBodies(context);
        }

        /**
         * Lazy lookup through the shared parameterTypeClass cache.
         */
        public Class getPrimaryInterface() {
            return (parameterTypeClass == null) ? (parameterTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ParameterType")) : parameterTypeClass;
        }

        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }


        /**
         * Two-state forwarder. In state 0, the first of the seven parameter attributes starts the
         * superclass's unmarshaller on the same outer object, with return state 1. In state 1
         * every event goes back to the parent handler, which treats the parameter as finished.
         */
        public static class Unmarshaller
                extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {


            private final ParameterTypeImpl outer;

            public Unmarshaller(ParameterTypeImpl outer, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                super(context, "--");
                this.outer = outer;
            }

            protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                return outer;
            }

            public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    // After the superclass handler has returned, any start tag belongs to the
                    // enclosing state element.
                    case 1:
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 1:
                        revertToParentFromLeaveElement(___uri, ___local);
                        return;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 1:
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return;
                    // Each branch builds the superclass's Unmarshaller for the same outer object
                    // and passes it this attribute event, so fields inherited from the superclass
                    // are filled by the superclass's own handler.
                    case 0:
                        if (("".equals(___uri)) && ("passing".equals(___local))) {
                            spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 1, ___uri, ___local);
                            return;
                        }
                        if (("".equals(___uri)) && ("value".equals(___local))) {
                            spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 1, ___uri, ___local);
                            return;
                        }
                        if (("".equals(___uri)) && ("id".equals(___local))) {
                            spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 1, ___uri, ___local);
                            return;
                        }
                        if (("".equals(___uri)) && ("inPath".equals(___local))) {
                            spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 1, ___uri, ___local);
                            return;
                        }
                        if (("".equals(___uri)) && ("type".equals(___local))) {
                            spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 1, ___uri, ___local);
                            return;
                        }
                        if (("".equals(___uri)) && ("paraType".equals(___local))) {
                            spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 1, ___uri, ___local);
                            return;
                        }
                        if (("".equals(___uri)) && ("name".equals(___local))) {
                            spawnSuperClassFromEnterAttribute(new com.peldelia.tp.core.util.automation.impl.ParameterTypeImpl.Unmarshaller(outer, context), 1, ___uri, ___local);
                            return;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 1:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * Text before the superclass handler takes over is ignored; in state 1 it goes to the
             * parent.
             */
            public void text(java.lang.String $value)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                try {
                    switch (state) {
                        case 1:
                            revertToParentFromText($value);
                            return;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException($value, e);
                }
            }

            /**
             * Return state 1 marks the superclass handler as done.
             */
            public void leaveChild(int nextState)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (nextState) {
                    case 1:
                        state = 1;
                        return;
                }
                super.leaveChild(nextState);
            }

            /**
             * Sets state 0 and consumes the first present parameter attribute, in the same order
             * as the outer parameterState.
             */
            private void resetState()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                state = 0;

                int idx;
                idx = context.getAttribute("", "inPath");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "value");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "paraType");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "name");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "type");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "passing");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "id");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
            }

        }


    }


    /**
     * Holds an exception element: a target string and a list of case entries that the unmarshaller
     * fills with ExceptionTypeImpl.CaseTypeImpl objects. It reads and writes like NextTypeImpl,
     * with target as its only attribute.
     */
    public static class ExceptionTypeImpl
            implements ExceptionType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Resolved through the exceptionTypeClass cache when this class is initialised.
         */
        private static final java.lang.Class PRIMARY_INTERFACE_CLASS = (exceptionTypeClass == null) ? (exceptionTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ExceptionType")) : exceptionTypeClass;

        /**
         * Kept as raw text, unlike the int targets on its case entries. It is omitted from output
         * when null.
         */
        protected java.lang.String _Target;
        /**
         * Case entries in document order; serializeElements casts each entry to XMLSerializable.
         */
        protected java.util.ArrayList _Case = new ArrayList();
        private static final com.sun.msv.grammar.Grammar schemaFragment = null;

        public java.lang.String getTarget() {
            return _Target;
        }

        public void setTarget(java.lang.String value) {
            _Target = value;
        }


        public java.util.List getCase() {
            return _Case;
        }


        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            return new com.peldelia.tp.core.util.automation.impl.StateTypeImpl.ExceptionTypeImpl.Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS;
        }

        /**
         * Writes one case element per entry with the copy-then-advance index pattern; an empty
         * list writes nothing.
         */
        public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            int index = 0;
            final int length = _Case.size();

            while (index != length) {
                context.startElement("", "case");
                {
                    int i = index;
                    context.childAsAttributes(((XMLSerializable) _Case.get(i++)));
                }
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Case.get(index++)));
                context.endElement();
            }
        }

        /**
         * target is the only attribute and is skipped when null.
         */
        public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            int index = 0;
            final int length = _Case.size();
            if (_Target != null) {
                context.startAttribute("", "target");
                context.text(_Target);
                context.endAttribute();
            }
        }

        public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            int index = 0;
            final int length = _Case.size();
        }

        public Class getPrimaryInterface() {
            return (exceptionTypeClass == null) ? (exceptionTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ExceptionType")) : exceptionTypeClass;
        }

        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }


        /**
         * Handler for an exception element. State 0 is the hub, 1 then 2 reads target text, 3 is a
         * case element awaiting its first attribute or its end tag, and 4 follows a finished case.
         */
        public static class Unmarshaller
                extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {


            private final ExceptionTypeImpl outer;

            public Unmarshaller(ExceptionTypeImpl outer, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                super(context, "-----");
                this.outer = outer;
            }

            protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                return outer;
            }

            /**
             * A case child pushes its attributes and goes through caseState; any other start tag
             * in state 0 returns to the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        if (("".equals(___uri)) && ("case".equals(___local))) {
                            context.pushAttributes(__atts);

                            caseState();
                            return;
                        }
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            /**
             * State 3 covers a case element with no attributes: its end tag still creates a
             * CaseTypeImpl, so such an element yields an entry with no flags set. State 4 pops the
             * case's attributes and resumes with resetState.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromLeaveElement(___uri, ___local);
                        return;
                    case 4:
                        if (("".equals(___uri)) && ("case".equals(___local))) {
                            context.popAttributes();

                            resetState();
                            return;
                        }
                        break;
                    case 3:
                        if (("".equals(___uri)) && ("case".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromLeaveElement((exceptionCaseTypeImplClass == null) ? (exceptionCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl$CaseTypeImpl")) : exceptionCaseTypeImplClass, 4, ___uri, ___local)));
                            return;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local);
            }

            /**
             * The name target means the exception's own attribute in state 0 and a case attribute
             * in state 3; the state alone decides which field receives it.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        if (("".equals(___uri)) && ("target".equals(___local))) {

                            state = 1;
                            return;
                        }
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return;
                    case 3:
                        if (("".equals(___uri)) && ("value".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((exceptionCaseTypeImplClass == null) ? (exceptionCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl$CaseTypeImpl")) : exceptionCaseTypeImplClass, 4, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("id".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((exceptionCaseTypeImplClass == null) ? (exceptionCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl$CaseTypeImpl")) : exceptionCaseTypeImplClass, 4, ___uri, ___local)));
                            return;
                        }
                        if (("".equals(___uri)) && ("target".equals(___local))) {
                            outer._Case.add(((CaseTypeImpl) spawnChildFromEnterAttribute((exceptionCaseTypeImplClass == null) ? (exceptionCaseTypeImplClass = _cls("com.peldelia.tp.core.util.automation.impl.StateTypeImpl$ExceptionTypeImpl$CaseTypeImpl")) : exceptionCaseTypeImplClass, 4, ___uri, ___local)));
                            return;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return;
                    case 2:
                        if (("".equals(___uri)) && ("target".equals(___local))) {

                            resetState();
                            return;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * target is stored verbatim here as a string, whereas a case's target is parsed to an
             * int by the case's own handler.
             */
            public void text(java.lang.String $value)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                try {
                    switch (state) {
                        case 0:
                            revertToParentFromText($value);
                            return;
                        case 1:
                            outer._Target = $value;

                            state = 2;
                            return;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException($value, e);
                }
            }

            /**
             * Only return state 4, after a case entry, is handled here.
             */
            public void leaveChild(int nextState)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (nextState) {
                    case 4:
                        state = 4;
                        return;
                }
                super.leaveChild(nextState);
            }

            /**
             * Back to state 0, consuming target if it is still unread.
             */
            private void resetState()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                state = 0;

                int idx;
                idx = context.getAttribute("", "target");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
            }

            /**
             * Moves to state 3 and consumes the first of target, id and value, which makes
             * enterAttribute create the case entry. Without any of them, leaveElement in state 3
             * creates it instead.
             */
            private void caseState()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                state = 3;

                int idx;
                idx = context.getAttribute("", "target");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "id");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "value");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
            }

        }


        /**
         * One case entry of an exception element: an int target and id with presence flags, and a
         * string value, all held as attributes.
         */
        public static class CaseTypeImpl
                implements CaseType, UnmarshallableObject, XMLSerializable, ValidatableObject {

            private static final java.lang.Class PRIMARY_INTERFACE_CLASS = (exceptionCaseTypeClass == null) ? (exceptionCaseTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ExceptionType$CaseType")) : exceptionCaseTypeClass;

            /**
             * Unlike the next element's case entry, serializeAttributes here uses this flag and
             * omits id when it is unset.
             */
            protected boolean has_Id;
            protected int _Id;
            protected java.lang.String _Value;
            protected boolean has_Target;
            protected int _Target;
            private static final com.sun.msv.grammar.Grammar schemaFragment = null;

            public int getId() {
                return _Id;
            }

            public void setId(int value) {
                _Id = value;
                has_Id = true;
            }


            public java.lang.String getValue() {
                return _Value;
            }

            public void setValue(java.lang.String value) {
                _Value = value;
            }


            public int getTarget() {
                return _Target;
            }

            public void setTarget(int value) {
                _Target = value;
                has_Target = true;
            }


            public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                return new com.peldelia.tp.core.util.automation.impl.StateTypeImpl.ExceptionTypeImpl.CaseTypeImpl.Unmarshaller(this, context);
            }

            public Class getPrimaryInterfaceClass() {
                return PRIMARY_INTERFACE_CLASS;
            }

            public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            }

            /**
             * Every attribute is optional here: target and id are written only when their flags
             * are set and value only when non-null, so a fresh entry serializes as an empty case
             * element.
             */
            public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
                if (has_Target) {
                    context.startAttribute("", "target");
                    context.text(IntType.save(new Integer(_Target)));
                    context.endAttribute();
                }
                if (has_Id) {
                    context.startAttribute("", "id");
                    context.text(IntType.save(new Integer(_Id)));
                    context.endAttribute();
                }
                if (_Value != null) {
                    context.startAttribute("", "value");
                    context.text(_Value);
                    context.endAttribute();
                }
            }

            public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            }

            public Class getPrimaryInterface() {
                return (exceptionCaseTypeClass == null) ? (exceptionCaseTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ExceptionType$CaseType")) : exceptionCaseTypeClass;
            }

            public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }


            /**
             * Attribute-only handler: id goes 1 then 2, target 3 then 4, and value 5 then 6. Any
             * other event in state 0 goes to the parent.
             */
            public static class Unmarshaller
                    extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {


                private final CaseTypeImpl outer;

                public Unmarshaller(CaseTypeImpl outer, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                    super(context, "-------");
                    this.outer = outer;
                }

                protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                    return outer;
                }

                /**
                 * The entry has no child elements, so any start tag in state 0 belongs to the
                 * enclosing exception element.
                 */
                public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            revertToParentFromEnterElement(___uri, ___local, __atts);
                            return;
                    }
                    super.enterElement(___uri, ___local, __atts);
                }

                public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            revertToParentFromLeaveElement(___uri, ___local);
                            return;
                    }
                    super.leaveElement(___uri, ___local);
                }

                public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            if (("".equals(___uri)) && ("value".equals(___local))) {

                                state = 5;
                                return;
                            }
                            if (("".equals(___uri)) && ("id".equals(___local))) {

                                state = 1;
                                return;
                            }
                            if (("".equals(___uri)) && ("target".equals(___local))) {

                                state = 3;
                                return;
                            }
                            revertToParentFromEnterAttribute(___uri, ___local);
                            return;
                    }
                    super.enterAttribute(___uri, ___local);
                }

                /**
                 * States 4, 6 and 2 close target, value and id respectively, then resetState reads
                 * the next attribute.
                 */
                public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    switch (state) {
                        case 0:
                            revertToParentFromLeaveAttribute(___uri, ___local);
                            return;
                        case 4:
                            if (("".equals(___uri)) && ("target".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 6:
                            if (("".equals(___uri)) && ("value".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                        case 2:
                            if (("".equals(___uri)) && ("id".equals(___local))) {

                                resetState();
                                return;
                            }
                            break;
                    }
                    super.leaveAttribute(___uri, ___local);
                }

                /**
                 * target and id are collapsed and parsed, so id=" 9 " stores 9 and sets has_Id;
                 * value is kept verbatim.
                 */
                public void text(java.lang.String $value)
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    try {
                        switch (state) {
                            case 0:
                                revertToParentFromText($value);
                                return;
                            case 3:
                                outer._Target = IntType.load(WhiteSpaceProcessor.collapse($value));
                                outer.has_Target = true;

                                state = 4;
                                return;
                            case 1:
                                outer._Id = IntType.load(WhiteSpaceProcessor.collapse($value));
                                outer.has_Id = true;

                                state = 2;
                                return;
                            case 5:
                                outer._Value = $value;

                                state = 6;
                                return;
                        }
                    } catch (java.lang.RuntimeException e) {
                        handleUnexpectedTextException($value, e);
                    }
                }

                /**
                 * Reads any remaining attributes one per round, in the order target, id, value.
                 */
                private void resetState()
                        throws com.sun.xml.bind.unmarshaller.UnreportedException {
                    state = 0;

                    int idx;
                    idx = context.getAttribute("", "target");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "id");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                    idx = context.getAttribute("", "value");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        return;
                    }
                }

            }

        }


    }


    /**
     * Holds an action element's three attributes: a string type, an int txType with a presence
     * flag, and a string value. It has no child elements.
     */
    public static class ActionTypeImpl
            implements ActionType, UnmarshallableObject, XMLSerializable, ValidatableObject {

        private static final java.lang.Class PRIMARY_INTERFACE_CLASS = (actionTypeClass == null) ? (actionTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ActionType")) : actionTypeClass;

        /**
         * Set by setTxType and by parsed txType text; it decides whether serializeAttributes
         * writes txType.
         */
        protected boolean has_TxType;
        protected int _TxType;
        protected java.lang.String _Type;
        protected java.lang.String _Value;
        private static final com.sun.msv.grammar.Grammar schemaFragment = null;

        /**
         * Returns 0 when txType was never supplied.
         */
        public int getTxType() {
            return _TxType;
        }

        public void setTxType(int value) {
            _TxType = value;
            has_TxType = true;
        }


        public java.lang.String getType() {
            return _Type;
        }

        public void setType(java.lang.String value) {
            _Type = value;
        }


        public java.lang.String getValue() {
            return _Value;
        }

        public void setValue(java.lang.String value) {
            _Value = value;
        }


        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            return new com.peldelia.tp.core.util.automation.impl.StateTypeImpl.ActionTypeImpl.Unmarshaller(this, context);
        }

        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS;
        }

        /**
         * Empty because an action has no child elements.
         */
        public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        }

        /**
         * Writes type, then txType only when has_TxType is set, then value. type and value are
         * written without a null check.
         */
        public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
            context.startAttribute("", "type");
            context.text(_Type);
            context.endAttribute();
            if (has_TxType) {
                context.startAttribute("", "txType");
                context.text(IntType.save(new Integer(_TxType)));
                context.endAttribute();
            }
            context.startAttribute("", "value");
            context.text(_Value);
            context.endAttribute();
        }

        public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        }

        public Class getPrimaryInterface() {
            return (actionTypeClass == null) ? (actionTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType$ActionType")) : actionTypeClass;
        }

        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }


        /**
         * Attribute-only handler: txType goes 1 then 2, type 3 then 4, and value 5 then 6. Element
         * events in state 0 go to the parent.
         */
        public static class Unmarshaller
                extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {


            private final ActionTypeImpl outer;

            public Unmarshaller(ActionTypeImpl outer, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                super(context, "-------");
                this.outer = outer;
            }

            protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                return outer;
            }

            public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromLeaveElement(___uri, ___local);
                        return;
                }
                super.leaveElement(___uri, ___local);
            }

            /**
             * Unknown attributes in state 0 go to the parent handler, ending this action's
             * attribute reading.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        if (("".equals(___uri)) && ("txType".equals(___local))) {

                            state = 1;
                            return;
                        }
                        if (("".equals(___uri)) && ("value".equals(___local))) {

                            state = 5;
                            return;
                        }
                        if (("".equals(___uri)) && ("type".equals(___local))) {

                            state = 3;
                            return;
                        }
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                switch (state) {
                    case 0:
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return;
                    case 2:
                        if (("".equals(___uri)) && ("txType".equals(___local))) {

                            resetState();
                            return;
                        }
                        break;
                    case 6:
                        if (("".equals(___uri)) && ("value".equals(___local))) {

                            resetState();
                            return;
                        }
                        break;
                    case 4:
                        if (("".equals(___uri)) && ("type".equals(___local))) {

                            resetState();
                            return;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * type and value are stored verbatim; txType is collapsed and parsed, so " 2 " stores
             * 2 and sets has_TxType.
             */
            public void text(java.lang.String $value)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                try {
                    switch (state) {
                        case 0:
                            revertToParentFromText($value);
                            return;
                        case 3:
                            outer._Type = $value;

                            state = 4;
                            return;
                        case 5:
                            outer._Value = $value;

                            state = 6;
                            return;
                        case 1:
                            outer._TxType = IntType.load(WhiteSpaceProcessor.collapse($value));
                            outer.has_TxType = true;

                            state = 2;
                            return;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException($value, e);
                }
            }

            /**
             * Reads the remaining attributes one per round, in the order type, txType, value.
             */
            private void resetState()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException {
                state = 0;

                int idx;
                idx = context.getAttribute("", "type");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "txType");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
                idx = context.getAttribute("", "value");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                    return;
                }
            }

        }


    }


    /**
     * Grammar handed to the outer class's createRawValidator.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = null;
    /**
     * Class caches shared by the outer and nested classes. Each use tests for null, calls _cls
     * once and stores the result, so later lookups skip the name search.
     */
    static java.lang.Class stateTypeClass;
    static java.lang.Class actionTypeClass;
    static java.lang.Class exceptionTypeClass;
    static java.lang.Class exceptionCaseTypeClass;
    static java.lang.Class exceptionCaseTypeImplClass;
    static java.lang.Class nextTypeClass;
    static java.lang.Class nextCaseTypeClass;
    static java.lang.Class nextCaseTypeImplClass;
    static java.lang.Class parameterTypeClass;
    static java.lang.Class nextTypeImplClass;
    static java.lang.Class exceptionTypeImplClass;
    static java.lang.Class actionTypeImplClass;
    static java.lang.Class triggerEventImplClass;
    static java.lang.Class parameterTypeImplClass;

    /**
     * Initialised after the cache fields above in declaration order, so stateTypeClass is still
     * null here and this expression fills it.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS = (stateTypeClass == null) ? (stateTypeClass = _cls("com.peldelia.tp.core.util.automation.StateType")) : stateTypeClass;

    // Loads a class by name, turning a missing class into a NoClassDefFoundError.
    static java.lang.Class _cls(String className) {
        // Class.forName resolves the name with the class loader that loaded this class and
        // initialises the named class.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an unchecked error that carries only its
            // message, so the static initialisers and accessors that call this need no throws
            // clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
