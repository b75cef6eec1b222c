package com.peldelia.business;

import com.peldelia.tp.core.license.EOSLicenseException;
import com.peldelia.tp.core.license.License;
import com.peldelia.tp.core.license.LicenseFactory;

import java.io.File;

/**
 * Checks that a business package may be served before its automata are loaded: where the licence
 * file lists the package as a component, that component's licence must be valid. A package the
 * licence does not list is the application's own. Without a licence file the start-up licence
 * check alone decides.
 */
public class Validate {

	public void execute(String packageName) throws EOSLicenseException {
		if (!new File(LicenseFactory.getLicenseFilePath()).exists()) {
			return;
		}
		License license = LicenseFactory.getLicense(packageName);
		if (license != null && !license.validate()) {
			throw new EOSLicenseException(license.getMessage());
		}
	}
}
