package com.peldelia.tp.core.management;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class License.
 */
public class License implements java.io.Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    /**
     * the name of component which the will be license.
     * This may have one more license.
     */
    private String _component;
    /**
     * The serial number of applied cpu.
     */
    private String _cpus;
    /**
     * Describe the expired time of the license.
     */
    private String _expiration;
    private String _units;
    /**
     * The number of license.
     */
    private String _serial;
    /**
     * Describe the type of the license.
     */
    private String _type;
    /**
     * The customer who will used the license.
     */
    private String _licensee;
    /**
     * The sign for the license.
     */
    private String _sign;


    /**
     * Method getComponent.
     *
     * @return String
     */
    public java.lang.String getComponent() {
        // Every field is held as text and returned unparsed; a field never set stays null.
        return _component;
    } //-- java.lang.String getComponent()

    /**
     * Method getCpus.
     *
     * @return String
     */
    public java.lang.String getCpus() {
        return _cpus;
    } //-- java.lang.String getCpus()

    /**
     * Method getExpiration.
     *
     * @return String
     */
    public java.lang.String getExpiration() {
        return _expiration;
    } //-- java.lang.String getExpiration()

    /**
     * Method getLicensee.
     *
     * @return String
     */
    public java.lang.String getLicensee() {
        return _licensee;
    } //-- java.lang.String getLicensee()

    /**
     * Method getSerial.
     *
     * @return String
     */
    public java.lang.String getSerial() {
        return _serial;
    } //-- java.lang.String getSerial()

    /**
     * Method getSign.
     *
     * @return String
     */
    public java.lang.String getSign() {
        return _sign;
    } //-- java.lang.String getSign()

    /**
     * Method getType.
     *
     * @return String
     */
    public java.lang.String getType() {
        return _type;
    } //-- java.lang.String getType()

    /**
     * Method getUnits.
     *
     * @return String
     */
    public java.lang.String getUnits() {
        return _units;
    } //-- java.lang.String getUnits()

    /**
     * Method isValid.
     *
     * @return boolean
     */
    public boolean isValid() {
        // Any Castor validation failure is reported as false instead of thrown. Other runtime
        // exceptions still propagate.
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal.
     *
     * @param out
     */
    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        // Both marshal overloads delegate to Castor's static Marshaller, so the output follows
        // Castor's binding for this class rather than code here.
        Marshaller.marshal(this, out);

    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal.
     *
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

        Marshaller.marshal(this, handler);

    } //-- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method setComponent.
     *
     * @param component
     */
    public void setComponent(java.lang.String component) {
        // Setters store the value as given, with no trimming or checks; passing null clears the
        // field.
        _component = component;
    } //-- void setComponent(java.lang.String)

    /**
     * Method setCpus.
     *
     * @param cpus
     */
    public void setCpus(java.lang.String cpus) {
        _cpus = cpus;
    } //-- void setCpus(java.lang.String)

    /**
     * Method setExpiration.
     *
     * @param expiration
     */
    public void setExpiration(java.lang.String expiration) {
        _expiration = expiration;
    } //-- void setExpiration(java.lang.String)

    /**
     * Method setLicensee.
     *
     * @param licensee
     */
    public void setLicensee(java.lang.String licensee) {
        _licensee = licensee;
    } //-- void setLicensee(java.lang.String)

    /**
     * Method setSerial.
     *
     * @param serial
     */
    public void setSerial(java.lang.String serial) {
        _serial = serial;
    } //-- void setSerial(java.lang.String)

    /**
     * Method setSign.
     *
     * @param sign
     */
    public void setSign(java.lang.String sign) {
        _sign = sign;
    } //-- void setSign(java.lang.String)

    /**
     * Method setType.
     *
     * @param type
     */
    public void setType(java.lang.String type) {
        _type = type;
    } //-- void setType(java.lang.String)

    /**
     * Method setUnits.
     *
     * @param units
     */
    public void setUnits(java.lang.String units) {
        _units = units;
    } //-- void setUnits(java.lang.String)

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return License
     */
    public static License unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The reader is not closed here, so the caller owns it. The cast relies on Castor
        // returning the requested class.
        return (License) Unmarshaller.unmarshal(License.class, reader);
    } //-- License unmarshal(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator on each call keeps validation free of shared state.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate()
}
