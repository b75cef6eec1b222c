/*
 * Holds one scheduled task's settings as fourteen properties and converts them to and from child
 * XML elements through the binding runtime's serializer and unmarshaller callbacks. Getters and
 * setters read and write protected fields. serializeElements writes five required elements in a
 * fixed order, then nine optional ones, each only when its value is non-null. The nested
 * Unmarshaller reads the same elements by advancing a numeric state as enter, text and leave
 * events arrive, and it stores each text value straight into its owner's field. It expects the
 * five required elements first and in order, then accepts the optional ones in any order until an
 * unrecognised event hands control back to the parent handler.
 */
package com.peldelia.tp.core.schedule.jaxbconfig.impl;

import com.peldelia.tp.core.schedule.jaxbconfig.ScheduleTaskConfigType;
import com.sun.msv.datatype.xsd.BooleanType;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One object plays four roles: data holder, unmarshalling target, serialization source and
 * validation subject. All four roles act on the same protected fields, so a value set through a
 * setter is what serializeElements writes, and a value read by the Unmarshaller is what the
 * getters return.
 */
public class ScheduleTaskConfigTypeImpl implements ScheduleTaskConfigType, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * getPrimaryInterfaceClass returns this value. getPrimaryInterface returns the same class
     * literal directly, so the two methods give the same answer.
     */
    private static final Class PRIMARY_INTERFACE_CLASS = ScheduleTaskConfigType.class;

    /**
     * Every string property starts as null. Name, scheduleType, loopType and circleTime are
     * written by serializeElements with no null check. The other nine strings are left out of the
     * output whenever they are null.
     */
    protected java.lang.String _UnitID;
    protected java.lang.String _LoopType;
    protected java.lang.String _StartDate;
    protected java.lang.String _ScheduleInput;
    protected java.lang.String _CircleTime;
    protected java.lang.String _EndDate;
    /**
     * Becomes true once enabled is given a value, either by setEnabled or by reading an enabled
     * element. Because _Enabled also starts false, this flag is the only way to tell an explicit
     * false from a value that was never set.
     */
    protected boolean has_Enabled;
    /**
     * Starts false. serializeElements always writes it and never checks has_Enabled, so an object
     * whose enabled value was never set serializes enabled as false.
     */
    protected boolean _Enabled;
    protected java.lang.String _Name;
    protected java.lang.String _PackageName;
    protected java.lang.String _Bizlogic;
    protected java.lang.String _Day;
    protected java.lang.String _ScheduleInputFile;
    protected java.lang.String _ScheduleType;
    protected java.lang.String _ScheduleTaskClass;
    /**
     * Static and final, so every instance shares it. createRawValidator hands it unchanged to
     * REDocumentDeclaration.
     */
    private static final Grammar schemaFragment = null;

    /**
     * Gets the value of the unitID property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getUnitID() {
        // Stays null until setUnitID or an unitID element supplies a value. While it is null,
        // serializeElements leaves the unitID element out.
        return _UnitID;
    }

    /**
     * Sets the value of the unitID property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setUnitID(java.lang.String value) {
        // No check is made on the value. Passing null drops the unitID element from any later
        // serialization.
        _UnitID = value;
    }

    /**
     * Gets the value of the loopType property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getLoopType() {
        // loopType is required. serializeElements writes it fourth, and the Unmarshaller fills it
        // in through states 9, 10 and 11.
        return _LoopType;
    }

    /**
     * Sets the value of the loopType property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setLoopType(java.lang.String value) {
        // Any string is accepted, including null, which serializeElements then writes as the
        // loopType element's text without a check.
        _LoopType = value;
    }

    /**
     * Gets the value of the startDate property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getStartDate() {
        // Optional. While it is null, no startDate element is written. When read, it can appear
        // anywhere in the optional section, through states 30 and 31.
        return _StartDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setStartDate(java.lang.String value) {
        _StartDate = value;
    }

    /**
     * Gets the value of the scheduleInput property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getScheduleInput() {
        // Optional. It is stored verbatim from the scheduleInput element's text, through states 16
        // and 17.
        return _ScheduleInput;
    }

    /**
     * Sets the value of the scheduleInput property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setScheduleInput(java.lang.String value) {
        _ScheduleInput = value;
    }

    /**
     * Gets the value of the circleTime property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getCircleTime() {
        // Required. circleTime is the fifth and last fixed element, and reading it moves the
        // Unmarshaller into the optional-element state 15.
        return _CircleTime;
    }

    /**
     * Sets the value of the circleTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setCircleTime(java.lang.String value) {
        _CircleTime = value;
    }

    /**
     * Gets the value of the endDate property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getEndDate() {
        // Optional. It is null unless an endDate element was read (states 20 and 21) or setEndDate
        // was called.
        return _EndDate;
    }

    /**
     * Sets the value of the endDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setEndDate(java.lang.String value) {
        _EndDate = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        // Returns false both for an explicit false and for a value that was never set. Check
        // has_Enabled to tell these two cases apart.
        return _Enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        _Enabled = value;
        // Raising the flag here matches what the Unmarshaller does after parsing an enabled
        // element. Without it, an explicit false could not be told apart from the default.
        has_Enabled = true;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getName() {
        // Required, and the first element both written and expected when reading, which happens in
        // states 0, 1 and 2.
        return _Name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setName(java.lang.String value) {
        _Name = value;
    }

    /**
     * Gets the value of the packageName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getPackageName() {
        // Optional. It is written sixth among the optional elements, but it may be read in any
        // position.
        return _PackageName;
    }

    /**
     * Sets the value of the packageName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setPackageName(java.lang.String value) {
        _PackageName = value;
    }

    /**
     * Gets the value of the bizlogic property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getBizlogic() {
        // Optional. It is stored as received through states 18 and 19 and written only when
        // non-null.
        return _Bizlogic;
    }

    /**
     * Sets the value of the bizlogic property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setBizlogic(java.lang.String value) {
        _Bizlogic = value;
    }

    /**
     * Gets the value of the day property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getDay() {
        // Optional. It is read through states 26 and 27 and written third among the optional
        // elements, after endDate.
        return _Day;
    }

    /**
     * Sets the value of the day property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setDay(java.lang.String value) {
        _Day = value;
    }

    /**
     * Gets the value of the scheduleInputFile property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getScheduleInputFile() {
        // Optional. It is read through states 22 and 23 and written eighth among the optional
        // elements.
        return _ScheduleInputFile;
    }

    /**
     * Sets the value of the scheduleInputFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setScheduleInputFile(java.lang.String value) {
        _ScheduleInputFile = value;
    }

    /**
     * Gets the value of the scheduleType property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getScheduleType() {
        // Required. It is written third, after enabled, and read through states 6, 7 and 8.
        return _ScheduleType;
    }

    /**
     * Sets the value of the scheduleType property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setScheduleType(java.lang.String value) {
        _ScheduleType = value;
    }

    /**
     * Gets the value of the scheduleTaskClass property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getScheduleTaskClass() {
        // Optional. It is the last element serializeElements may write, and it is read through
        // states 32 and 33.
        return _ScheduleTaskClass;
    }

    /**
     * Sets the value of the scheduleTaskClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setScheduleTaskClass(java.lang.String value) {
        _ScheduleTaskClass = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        // Each call builds a new handler whose owner is this object, so parsed values land
        // directly in this instance's fields.
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return ScheduleTaskConfigTypeImpl.PRIMARY_INTERFACE_CLASS;
    }

    /**
     * The five required elements are written in the same order the Unmarshaller demands, so this
     * output can be read back. The optional elements always follow in the fixed order startDate,
     * endDate, day, unitID, packageName, bizlogic, scheduleInput, scheduleInputFile,
     * scheduleTaskClass, even though reading accepts them in any order.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "name");
        // endAttributes comes between startElement and text even though this type has no
        // attributes. The same four-call sequence repeats for every element below.
        context.endAttributes();
        context.text(_Name);
        context.endElement();
        context.startElement("", "enabled");
        context.endAttributes();
        // BooleanType.save turns the primitive into its lexical form after boxing it.
        context.text(BooleanType.save(new Boolean(_Enabled)));
        context.endElement();
        context.startElement("", "scheduleType");
        context.endAttributes();
        context.text(_ScheduleType);
        context.endElement();
        context.startElement("", "loopType");
        context.endAttributes();
        context.text(_LoopType);
        context.endElement();
        context.startElement("", "circleTime");
        context.endAttributes();
        context.text(_CircleTime);
        context.endElement();
        // From here on, each element is written only when its field is non-null. For example, if
        // only day is set among the optional fields, the output after circleTime is just one day
        // element.
        if (_StartDate != null) {
            context.startElement("", "startDate");
            context.endAttributes();
            context.text(_StartDate);
            context.endElement();
        }
        if (_EndDate != null) {
            context.startElement("", "endDate");
            context.endAttributes();
            context.text(_EndDate);
            context.endElement();
        }
        if (_Day != null) {
            context.startElement("", "day");
            context.endAttributes();
            context.text(_Day);
            context.endElement();
        }
        if (_UnitID != null) {
            context.startElement("", "unitID");
            context.endAttributes();
            context.text(_UnitID);
            context.endElement();
        }
        if (_PackageName != null) {
            context.startElement("", "packageName");
            context.endAttributes();
            context.text(_PackageName);
            context.endElement();
        }
        if (_Bizlogic != null) {
            context.startElement("", "bizlogic");
            context.endAttributes();
            context.text(_Bizlogic);
            context.endElement();
        }
        if (_ScheduleInput != null) {
            context.startElement("", "scheduleInput");
            context.endAttributes();
            context.text(_ScheduleInput);
            context.endElement();
        }
        if (_ScheduleInputFile != null) {
            context.startElement("", "scheduleInputFile");
            context.endAttributes();
            context.text(_ScheduleInputFile);
            context.endElement();
        }
        if (_ScheduleTaskClass != null) {
            context.startElement("", "scheduleTaskClass");
            context.endAttributes();
            context.text(_ScheduleTaskClass);
            context.endElement();
        }
    }

    /**
     * Empty because every property is carried as a child element, so there are no attributes to
     * write.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason: no attribute values exist for this type.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (ScheduleTaskConfigType.class);
    }

    /**
     * Builds a new REDocumentDeclaration over schemaFragment on each call, so no validator is kept
     * between calls.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Works as a state machine on the state field inherited from ContentHandlerEx. States 0 to 14
     * step through the five required elements, three steps each: start tag, text, end tag. For
     * example, name goes 0 to 1 to 2 to 3 and circleTime goes 12 to 13 to 14 to 15. State 15 is
     * the hub for the optional elements, and each one returns to 15 after its end tag.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleTaskConfigTypeImpl owner, UnmarshallingContext context) {
            super(context, "----------------------------------");
            // The text callbacks write into this object's fields, so it must be the instance being
            // filled.
            this.owner = owner;
        }

        protected UnmarshallableObject owner() {
            return owner;
        }

        /**
         * Accepts only the start tag expected in the current state, and only with an empty
         * namespace URI. On a match it pushes the element's attributes and moves to the state that
         * waits for that element's text.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if ("".equals(___uri) && "name".equals(___local)) {
                        // popAttributes in leaveElement balances this push for the same element,
                        // so the attribute stack stays level across each element.
                        context.pushAttributes(__atts);
                        state = 1;
                        return;
                    }
                    // A mismatch in a required-element state breaks to the super call instead of
                    // reverting. For example, loopType arriving in state 6, where scheduleType is
                    // expected, is not consumed here.
                    break;

                case  3 :
                    if ("".equals(___uri) && "enabled".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 4;
                        return;
                    }
                    break;

                case  6 :
                    if ("".equals(___uri) && "scheduleType".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 7;
                        return;
                    }
                    break;

                case  9 :
                    if ("".equals(___uri) && "loopType".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 10;
                        return;
                    }
                    break;

                case  12 :
                    if ("".equals(___uri) && "circleTime".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 13;
                        return;
                    }
                    break;

                // In the hub state, any of the nine optional elements may start, in any order. A
                // repeated element runs its cycle again, and the later text overwrites the earlier
                // value.
                case  15 :
                    if ("".equals(___uri) && "scheduleInput".equals(___local)) {
                        context.pushAttributes(__atts);
                        state = 16;
                        return;
                    } else {
                        if ("".equals(___uri) && "bizlogic".equals(___local)) {
                            context.pushAttributes(__atts);
                            state = 18;
                            return;
                        } else {
                            if ("".equals(___uri) && "scheduleInputFile".equals(___local)) {
                                context.pushAttributes(__atts);
                                state = 22;
                                return;
                            } else {
                                if ("".equals(___uri) && "unitID".equals(___local)) {
                                    context.pushAttributes(__atts);
                                    state = 28;
                                    return;
                                } else {
                                    if ("".equals(___uri) && "day".equals(___local)) {
                                        context.pushAttributes(__atts);
                                        state = 26;
                                        return;
                                    } else {
                                        if ("".equals(___uri) && "endDate".equals(___local)) {
                                            context.pushAttributes(__atts);
                                            state = 20;
                                            return;
                                        } else {
                                            if ("".equals(___uri) && "packageName".equals(___local)) {
                                                context.pushAttributes(__atts);
                                                state = 24;
                                                return;
                                            } else {
                                                if ("".equals(___uri) && "startDate".equals(___local)) {
                                                    context.pushAttributes(__atts);
                                                    state = 30;
                                                    return;
                                                } else {
                                                    if ("".equals(___uri) && "scheduleTaskClass".equals(___local)) {
                                                        context.pushAttributes(__atts);
                                                        state = 32;
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // No optional element matched, so the start tag is handed back to the parent
                    // handler, which leaves this object's optional section.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            // Reached for states with no case and for mismatched required elements. The base class
            // decides the outcome.
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Matches the end tag of the element whose text was just stored, pops the attributes
         * pushed on entry and advances the state. Required elements move to the next required
         * element's start state, and optional ones return to 15.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    // If no text event arrived for name, the state is still 1, not 2, so this case
                    // is skipped and the event falls through to the super call.
                    if ("".equals(___uri) && "name".equals(___local)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;

                case  5 :
                    if ("".equals(___uri) && "enabled".equals(___local)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;

                case  8 :
                    if ("".equals(___uri) && "scheduleType".equals(___local)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;

                case  11 :
                    if ("".equals(___uri) && "loopType".equals(___local)) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;

                case  14 :
                    if ("".equals(___uri) && "circleTime".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  15 :
                    // An end tag in the hub state belongs to the enclosing element, so the event
                    // is passed to the parent, and reading of this object stops there.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;

                case  17 :
                    if ("".equals(___uri) && "scheduleInput".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  19 :
                    if ("".equals(___uri) && "bizlogic".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  21 :
                    if ("".equals(___uri) && "endDate".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  23 :
                    if ("".equals(___uri) && "scheduleInputFile".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  25 :
                    if ("".equals(___uri) && "packageName".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  27 :
                    if ("".equals(___uri) && "day".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  29 :
                    if ("".equals(___uri) && "unitID".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  31 :
                    if ("".equals(___uri) && "startDate".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case  33 :
                    if ("".equals(___uri) && "scheduleTaskClass".equals(___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;
            }
            // Handles unmatched end tags and all states without a case.
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // Only the hub state has a case: an attribute event there is passed to the parent. In
            // every other state the base class handles it.
            switch (state) {
                case  15 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // Mirrors enterAttribute: only state 15 reverts to the parent, and all other states go
            // to the base class.
            switch (state) {
                case  15 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                // Each text-waiting state stores the value into exactly one owner field and moves
                // the state up by one. States with no case, such as 2 after name's text is stored,
                // fall out of the switch and the value is dropped.
                switch (state) {
                    case  1 :
                        owner._Name = ((java.lang.String) value);
                        state = 2;
                        return;
                    case  4 :
                        // Whitespace is collapsed before parsing, so spaces or line breaks around
                        // the boolean literal do not affect the result. The flag is then raised
                        // just as setEnabled raises it.
                        owner._Enabled = BooleanType.load(WhiteSpaceProcessor.collapse(value));
                        owner.has_Enabled = true;
                        state = 5;
                        return;
                    case  7 :
                        owner._ScheduleType = ((java.lang.String) value);
                        state = 8;
                        return;
                    case  10 :
                        owner._LoopType = ((java.lang.String) value);
                        state = 11;
                        return;
                    case  13 :
                        owner._CircleTime = ((java.lang.String) value);
                        state = 14;
                        return;
                    case  15 :
                        // Text in the hub state is not part of any optional element, so it is
                        // handed to the parent handler.
                        revertToParentFromText(value);
                        return;
                    case  16 :
                        owner._ScheduleInput = ((java.lang.String) value);
                        state = 17;
                        return;
                    case  18 :
                        owner._Bizlogic = ((java.lang.String) value);
                        state = 19;
                        return;
                    case  20 :
                        owner._EndDate = ((java.lang.String) value);
                        state = 21;
                        return;
                    case  22 :
                        owner._ScheduleInputFile = ((java.lang.String) value);
                        state = 23;
                        return;
                    case  24 :
                        owner._PackageName = ((java.lang.String) value);
                        state = 25;
                        return;
                    case  26 :
                        owner._Day = ((java.lang.String) value);
                        state = 27;
                        return;
                    case  28 :
                        owner._UnitID = ((java.lang.String) value);
                        state = 29;
                        return;
                    case  30 :
                        owner._StartDate = ((java.lang.String) value);
                        state = 31;
                        return;
                    case  32 :
                        owner._ScheduleTaskClass = ((java.lang.String) value);
                        state = 33;
                        return;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while converting or storing a value goes to
                // handleUnexpectedTextException together with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }
        /**
         * Set once in the constructor. Because Unmarshaller is nested in the same class, the text
         * branches can assign the owner's protected fields directly, bypassing the setters. This
         * is why the enabled branch sets has_Enabled itself.
         */
        private final com.peldelia.tp.core.schedule.jaxbconfig.impl.ScheduleTaskConfigTypeImpl owner;
    }

}
