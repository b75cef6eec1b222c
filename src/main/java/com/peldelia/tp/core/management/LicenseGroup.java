package com.peldelia.tp.core.management;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class LicenseGroup.
 */
public class LicenseGroup implements java.io.Serializable {


    //--------------------------/
//- Class/Member Variables -/
//--------------------------/
    /**
     * The format version of the primetonlicense.xml
     */
    private java.math.BigDecimal _format;
    /**
     * The product name
     */
    private java.lang.String _product;
    /**
     * The product release
     */
    private java.math.BigDecimal _release;
    /**
     * All licenses
     */
    private java.util.ArrayList _licenseList;

    /**
     * Castor-bound root holding format, product, release and an ordered list of License entries.
     */
    public LicenseGroup() {
        super();
        // The list is created eagerly so that add, get and count never meet null;
        // setLicense(License[]) reuses this same list.
        _licenseList = new ArrayList();
    } //-- LicenseGroup()

    /**
     * Method addLicense.
     *
     * @param vLicense
     * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void addLicense(License vLicense)
            throws java.lang.IndexOutOfBoundsException {
        // There is no null check, so null entries are stored and later returned as they are.
        _licenseList.add(vLicense);
    } //-- void addLicense(License)

    /**
     * Method addLicense.
     *
     * @param index
     * @param vLicense
     * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void addLicense(int index, License vLicense)
            throws java.lang.IndexOutOfBoundsException {
        // An index equal to the size appends. Beyond that, ArrayList throws
        // IndexOutOfBoundsException.
        _licenseList.add(index, vLicense);
    } //-- void addLicense(int, License)

    /**
     * Method clearLicense.
     */
    public void clearLicense() {
        _licenseList.clear();
    } //-- void clearLicense()

    /**
     * Method enumerateLicense.
     *
     * @return Enumeration
     */
    public java.util.Enumeration enumerateLicense() {
        // Wraps the live list iterator. Changing the list while enumerating makes the next step
        // throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_licenseList.iterator());
    } //-- java.util.Enumeration enumerateLicense()

    /**
     * Method getFormat.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getFormat() {
        return _format;
    } //-- java.math.BigDecimal getFormat()

    /**
     * Method getLicense.
     *
     * @param index
     * @return License
     * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public License getLicense(int index)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _licenseList.size()) {
            throw new IndexOutOfBoundsException();
        }

        // The cast assumes every stored element is a License or null.
        return (License) _licenseList.get(index);
    } //-- License getLicense(int)

    /**
     * Method getLicense.Returns the contents of the collection in an Array.
     *
     * @return License[]
     */
    public License[] getLicense() {
        // Returns a new array on every call, so changing it leaves the group alone. The License
        // objects themselves are shared.
        int size = _licenseList.size();
        License[] mArray = new License[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (License) _licenseList.get(index);
        }
        return mArray;
    } //-- License[] getLicense()

    /**
     * Method getLicenseCount.
     *
     * @return int
     */
    public int getLicenseCount() {
        return _licenseList.size();
    } //-- int getLicenseCount()

    /**
     * Method getProduct.
     *
     * @return String
     */
    public java.lang.String getProduct() {
        return _product;
    } //-- java.lang.String getProduct()

    /**
     * Method getRelease.
     *
     * @return BigDecimal
     */
    public java.math.BigDecimal getRelease() {
        return _release;
    } //-- java.math.BigDecimal getRelease()

    /**
     * Method isValid.
     *
     * @return boolean
     */
    public boolean isValid() {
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
     * Method removeLicense.
     *
     * @param vLicense
     * @return boolean
     */
    public boolean removeLicense(License vLicense) {
        // License does not override equals, so only that same instance matches. Only its first
        // occurrence is removed.
        boolean removed = _licenseList.remove(vLicense);
        return removed;
    } //-- boolean removeLicense(License)

    /**
     * Method setFormat.
     *
     * @param format
     */
    public void setFormat(java.math.BigDecimal format) {
        _format = format;
    } //-- void setFormat(java.math.BigDecimal)

    /**
     * Method setLicense.
     *
     * @param index
     * @param vLicense
     * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setLicense(int index, License vLicense)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _licenseList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _licenseList.set(index, vLicense);
    } //-- void setLicense(int, License)

    /**
     * Method setLicense.
     *
     * @param licenseArray
     */
    public void setLicense(License[] licenseArray) {
        //-- copy array
        _licenseList.clear();
        // The list is cleared before copying, so a null array throws and leaves the group empty.
        for (int i = 0; i < licenseArray.length; i++) {
            _licenseList.add(licenseArray[i]);
        }
    } //-- void setLicense(License[])

    /**
     * Method setProduct.
     *
     * @param product
     */
    public void setProduct(java.lang.String product) {
        _product = product;
    } //-- void setProduct(java.lang.String)

    /**
     * Method setRelease.
     *
     * @param release
     */
    public void setRelease(java.math.BigDecimal release) {
        _release = release;
    } //-- void setRelease(java.math.BigDecimal)

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return LicenseGroup
     */
    public static LicenseGroup unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The reader is not closed here; the caller owns it.
        return (LicenseGroup) Unmarshaller.unmarshal(LicenseGroup.class, reader);
    } //-- LicenseGroup unmarshal(java.io.Reader)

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
