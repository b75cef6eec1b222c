/*
 * Checks the license of a named component for callers. The property-taking overloads load the
 * License from LicenseFactory, require its own validate to pass, then check caller-supplied values
 * against the matching LicenseProperty. The one-argument form delegates to
 * LicenseFactory.memCheck, and fetchLicensePropertyValue runs the same checks before reading a
 * value. Failures throw EOSLicenseException carrying the license's or the property's message, so a
 * true return means every check passed.
 */
package com.peldelia.tp.core.license;

import java.util.Enumeration;
import java.util.Properties;

public final class LicenseMgr {

	public static boolean checkComponent(String component, Properties properties) throws EOSLicenseException {
		License license = LicenseFactory.getLicense(component);
		if (license == null) {
			throw new EOSLicenseException(Util.formatString(component, Util.getPrompt(LicenseMacro.PROMPT_NOFOUND_LICESEN)));
		}
		if (!license.validate()) {
			throw new EOSLicenseException(license.getMessage());
		}
		// validate other property
		for (Enumeration enumeration = properties.keys(); enumeration.hasMoreElements();) {
			String propName = (String) enumeration.nextElement();
			LicenseProperty licenseProperty = license.fetchProperty(propName);
			if (licenseProperty != null) {
				if (!licenseProperty.validate(properties.getProperty(propName))) {
					throw new EOSLicenseException(licenseProperty.getMessage());
				}
			}
		}
		return true;
	}

	/**
	 * Wraps one name/value pair in a Properties; LicenseStartUp calls this with the MAC attribute
	 * name and an empty value.
	 */
	public static boolean checkComponent(String component, String propName, String value) throws EOSLicenseException {
		Properties properties = new Properties();
		properties.setProperty(propName, value);
		return checkComponent(component, properties);
	}

	public static boolean checkComponent(String component) throws EOSLicenseException {
		return LicenseFactory.memCheck(component);
	}

	public static String fetchLicensePropertyValue(String component, String propName) throws EOSLicenseException {
		License license = LicenseFactory.getLicense(component);
		if (license == null) {
			throw new EOSLicenseException(Util.formatString(component, Util.getPrompt(LicenseMacro.PROMPT_NOFOUND_LICESEN)));
		}
		if (!license.validate()) {
			throw new EOSLicenseException(license.getMessage());
		}
		// The lookup and validation above run first, so a value is read only from a license that
		// passes.
		return license.fetchProperty(propName).getValue();
	}

}
