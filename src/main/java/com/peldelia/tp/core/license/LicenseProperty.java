package com.peldelia.tp.core.license;

/**
 * One attribute of a component's licence, e.g. "licensee" or "expiration". Attributes without a
 * rule of their own ("licensee", "type") are held by this class itself; the subclasses check
 * cpus, serial, units and expiration.
 */
public class LicenseProperty {

	private String name;

	private String value;

	private String message;

	private boolean required;

	private License license;

	public LicenseProperty() {
	}

	public LicenseProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Checks a value the caller needs against the licensed one: an empty check value passes,
	 * another passes only when equal.
	 */
	public boolean validate(String checkValue) {
		if (checkValue == null || checkValue.equals("") || checkValue.equals(getValue())) {
			setMessage(fullName() + " validate OK");
			return true;
		}
		setMessage(fullName() + " : " + getValue() + " != " + checkValue);
		return false;
	}

	/**
	 * The attribute name qualified by the component, e.g. "Server/Pro.expiration".
	 */
	public String fullName() {
		return license == null ? name : license.getName() + "." + name;
	}

	/**
	 * "name=value", the form signed in the licence text.
	 */
	public String toString() {
		return name + "=" + value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setLicense(License license) {
		this.license = license;
	}
}
