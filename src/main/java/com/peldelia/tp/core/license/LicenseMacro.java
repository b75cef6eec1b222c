/*
 * Holds the shared constants of the license module: where the license file is looked up, the
 * element and attribute names of the license XML, the expiry warning window, the component names
 * and the prompt strings. Each row of ELEMENT_LICENSE_ATTR gives an attribute name, the name of
 * the property class that checks it, whether it is required, and a help text. LicenseStartUp reads
 * row 1 to get the MAC attribute name. PropertyDate uses WARN_DAYS. The property checks compare
 * values with NOLIMITED_STRING to skip a limit.
 */
package com.peldelia.tp.core.license;

public interface LicenseMacro {
	public final String LICENSE_PATH_NAME = "EOS_HOME";
	public final String LICENSE_FILE_NAME = "primetonlicense.xml";

	public final String GEN_LICENSE_FILE_ARG_NAME = "outFile";
	public final String GEN_LICENSE_FILE_ARG_HELP = "generate license file(include path)";

	public final String ELEMENT_ROOT = "peldelia-licenses";
	public final String ELEMENT_group = "license-group";
	public final String ELEMENT_group_format = "format";
	public final String ELEMENT_group_product = "product";
	public final String ELEMENT_group_release = "release";

	public final String ELEMENT_group_format_value = "1.0";
	public final String ELEMENT_group_product_value = "Peldelia EOS";

	public final String ELEMENT_group_release_value = "5.0";

	public final String ELEMENT_LICENSE = "license";
	/**
	 * Columns are attribute name, checking class name, required/optional flag and help text; only
	 * "expiration" is marked required. Referring to constants declared further down through the
	 * interface name is legal, and because they are compile-time constant strings their values are
	 * already set here.
	 */
	public final String[][] ELEMENT_LICENSE_ATTR = { { "cpus", "PropertyCpu", LicenseMacro.OPTIONAL_STRING,
			"size of cpu \\d || " + LicenseMacro.NOLIMITED_STRING }, { "serial", "PropertyMAC", LicenseMacro.OPTIONAL_STRING,
		"cipher mac String || " + LicenseMacro.NOLIMITED_STRING }, { "licensee", "LicenseProperty", LicenseMacro.OPTIONAL_STRING,
				"User type %s || Peldelia EOS Customer || " + "Peldelia Evaluation Customer" }, { "type",
						"LicenseProperty", LicenseMacro.OPTIONAL_STRING, "license type   EVAL || PERM || SDK" },

		{ "units", "PropertyNumber", LicenseMacro.OPTIONAL_STRING, "count \\d || " + LicenseMacro.NOLIMITED_STRING }, {
			"expiration", "PropertyDate", LicenseMacro.REQUIRED_STRING, "expire date  yyyy-MM-dd || " + LicenseMacro.NOLIMITED_STRING } };

	/**
	 * PropertyDate prints and logs a warning once per instance when the expiry is this many days
	 * away or fewer.
	 */
	public final int WARN_DAYS = 30;

	public final String LICENSE_SIGN = "sign";
	public final String LICENSE_COMPONENT = "component";
	public final String LICENSE_COMPONENT_HELP = "component name , like server;workflow;etc...";

	public final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * An attribute value equal to this string makes the validate method of PropertyCpu,
	 * PropertyMAC, PropertyNumber and PropertyDate return true without checking.
	 */
	public final String NOLIMITED_STRING = "nolimited";
	public final String REQUIRED_STRING = "required";
	public final String OPTIONAL_STRING = "optional";

	/**
	 * LicenseStartUp uses a Server/Pro license first and falls back to Server/Adv.
	 */
	public final String COMPONENT_SERVER_PRO = "Server/Pro";
	public final String COMPONENT_SERVER_ADV = "Server/Adv";

	/**
	 * These prompt strings and the two below are not readable text: callers pass them through
	 * Util.getPrompt before printing, as LicenseMgr does with PROMPT_NOFOUND_LICESEN and
	 * PropertyDate does with LICENSE_EXPIRE_WARNING.
	 */
	public final String PROMPT_NOT_FILE = "rPyO2dJOAun1KwevOt3KTY1wYw2f9RAB";
	public final String PROMPT_PARSE_ERR = "Cv4Gz9KVHITYyOIyVJrawtR3P7qMOc5QDNsUSSzoB+o=";
	public final String PROMPT_EXCEPT = "TyX5d3SOL/ZPJfl3dI4v9mA8mc+ZVwPfJkkTHdwJq/uVZHqjDsa7vE8l+Xd0ji/2jjV3rkXlzBU=";
	public final String PROMPT_START_ERR = "T9wXiLetc+Hcer+BjrX8hOBBo2YvhY36ohJ0uPMsz53rKLBLRUz/p17Wbdd+aEpj/DObTHyGW/nIp/evHcgjIA==";
	public final String PROMPT_EXPIRE = "5JAqlW1BgZxlIOdySL6VQmRkRGFk4aDNBP4poXb21d+TIejf0rAClGea8dOlOfPF5JAqlW1BgZyoulUlZzTMDZC3H68/ITNHG7LRqUt6PbE=";
	public final String PROMPT_NOFOUND_LICESEN = "+Fs3S+iq/z+mWfiC4h8qolY6/oa5w/Qg";
	public final String PROMPT_VADERR = "aqzoOWD8LdUKldMz9asuhDxhbQKTbj1HeAAcKv39eZM6fyVqr1NBjg==";
	public final String NOTFOUND_LICENSE_GROUP = "+Fs3S+qp/z+0st6sMmpiQZDcmWPB0Ks/I6mSxwNBRpiJ0Phy8gCXLthgkKPmaoxowiew0tmx4pFVjewxaYi9rvN7I1oT1CAu8LCQ5rPlRrP=";

	public final String LICENSE_EXPIRE_WARNING = "5ofAtQ1JvS1PJjw0hZ6y2zfxXQ9Jc482EXj5YRwctrv9H44zg8Gdpj3i+Hh8cq/3lWZi2lHI+AnphNqMlAKUjQJTLeGDBroABX1XpdW+LL30Tt00tLJXu6KUQ8iW3Sz9YBf+9zxGjTURhVf9CMZqr8smqLAoMbhMtZrHp/MCpC2ixJpx/UF+JKLkOaopy//SDmX0i0MBV/YIGuv8aN3t6vJ4kx+JMvOwX6HXADbDEVFsg0cSdN0OxG9q+Wf4ij/9+OILTHpF3RH=";
}
