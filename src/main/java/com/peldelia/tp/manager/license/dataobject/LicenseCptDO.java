/*
 * Holds one license component row as a keyed attribute map. Each string constant is both the
 * attribute name and the key its getter and setter use with get and put.
 */
package com.peldelia.tp.manager.license.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class LicenseCptDO extends DataObject {

	public static final String component = "component";

	public static final String cpus = "cpus";

	public static final String expiration = "expiration";

	public static final String units = "units";

	public static final String serial = "serial";

	public static final String type = "type";

	public static final String licensee = "licensee";

	public static final String sign = "sign";

	public LicenseCptDO() {
		// The attribute list declares eight attributes; serial and sign are listed even though
		// LicenseBO never fills them.
		setAttrNames(new String[] { component, cpus, expiration, units, serial,
		    type, licensee, sign });
	}

	/**
	 * Generic setter that writes any key straight into the map, without checking it against the
	 * attribute names.
	 */
	public void set(String key, Object value) {
		put(key, value);
	}

	/**
	 * Both key methods return empty arrays, so rows of this type carry no primary key.
	 */
	public String[] getPKs() {
		String[] pks = {};
		return pks;
	}

	public String[] getPKValues() {
		String[] pks = {};
		return pks;
	}

	/**
	 * Getters cast the stored value to String, so a non-string value under a key would fail when
	 * read.
	 */
	public String getComponent() {
		return (String) get(component);
	}

	public void setComponent(String component) {
		put(LicenseCptDO.component, component);
	}

	public String getCpus() {
		return (String) get(cpus);
	}

	public void setCpus(String cpus) {
		put(LicenseCptDO.cpus, cpus);
	}

	public String getExpiration() {
		return (String) get(expiration);
	}

	public void setExpiration(String expiration) {
		put(LicenseCptDO.expiration, expiration);
	}

	public String getUnits() {
		return (String) get(units);
	}

	public void setUnits(String units) {
		put(LicenseCptDO.units, units);
	}

	public String getSerial() {
		return (String) get(serial);
	}

	public void setSerial(String serial) {
		put(LicenseCptDO.serial, serial);
	}

	public String getType() {
		return (String) get(type);
	}

	public void setType(String type) {
		put(LicenseCptDO.type, type);
	}

	public String getLicensee() {
		return (String) get(licensee);
	}

	public void setLicensee(String licensee) {
		put(LicenseCptDO.licensee, licensee);
	}

	public String getSign() {
		return (String) get(sign);
	}

	public void setSign(String sign) {
		put(LicenseCptDO.sign, sign);
	}

}
