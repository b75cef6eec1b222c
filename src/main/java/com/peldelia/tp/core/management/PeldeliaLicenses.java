package com.peldelia.tp.core.management;

import org.exolab.castor.xml.Unmarshaller;

/**
 * Class PeldeliaLicenses: the root element of the licence file, holding its license-group.
 */
public class PeldeliaLicenses implements java.io.Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
    /**
     * The group of licenses of the product.
     */
    private LicenseGroup _licenseGroup;


    /**
     * Method getLicenseGroup.
     *
     * @return LicenseGroup
     */
    public LicenseGroup getLicenseGroup() {
        return _licenseGroup;
    } //-- LicenseGroup getLicenseGroup()

    /**
     * Method setLicenseGroup.
     *
     * @param licenseGroup
     */
    public void setLicenseGroup(LicenseGroup licenseGroup) {
        _licenseGroup = licenseGroup;
    } //-- void setLicenseGroup(LicenseGroup)

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return PeldeliaLicenses
     */
    public static PeldeliaLicenses unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The reader is not closed here; the caller owns it.
        return (PeldeliaLicenses) Unmarshaller.unmarshal(PeldeliaLicenses.class, reader);
    } //-- PeldeliaLicenses unmarshal(java.io.Reader)
}
