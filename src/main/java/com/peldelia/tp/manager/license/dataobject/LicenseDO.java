/*
 * Holds the product header of the license, and on the file page one uploaded license file with its
 * formatted upload time, stored in a keyed attribute map under the string constants.
 */
package com.peldelia.tp.manager.license.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class LicenseDO extends DataObject {

	public static final String license_file = "license_file";

	public static final String format = "format";

	public static final String product = "product";

	public static final String release = "release";

	public static final String uploadtime = "uploadtime";

	public LicenseDO() {
		// Only three attributes are declared; format and uploadtime are still stored through put
		// and set when their setters are called.
		setAttrNames(new String[] { license_file, product, release });
	}

	public void set(String key, Object value) {
		put(key, value);
	}

	public String[] getPKs() {
		// The file name serves as the primary key, and getPKValues returns its current value in a
		// one-element array.
		String[] pks = { license_file };
		return pks;
	}

	public String[] getPKValues() {
		String[] pks = { (String) get(license_file) };
		return pks;
	}

	public String getLicenseFile() {
		return (String) get(license_file);
	}

	public void setLicenseFile(String license_file) {
		put(LicenseDO.license_file, license_file);
	}

	public String getFormat() {
		return (String) get(format);
	}

	public void setFormat(String format) {
		put(LicenseDO.format, format);
	}

	public String getProduct() {
		return (String) get(product);
	}

	public void setProduct(String product) {
		put(LicenseDO.product, product);
	}

	public String getRelease() {
		return (String) get(release);
	}

	public void setRelease(String release) {
		put(LicenseDO.release, release);
	}

	public String getUploadTime() {
		return (String) get(uploadtime);
	}

	public void setUploadTime(String value) {
		set(uploadtime, value);
	}

}
