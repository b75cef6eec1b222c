package com.peldelia.tp.manager.automation.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

/**
 * Automaton counts for one biz within a package, keyed by biz_name. The counts are kept as decimal
 * strings, not as numbers.
 */
public class BizMatonDO extends DataObject {

	public static final String package_name = "package_name";

	public static final String biz_name = "biz_name";

	public static final String all_matons = "all_matons";

	public static final String succeed_matons = "succeed_matons";

	public static final String failed_matons = "failed_matons";

	/**
	 * Constructor, sets attributes
	 */
	public BizMatonDO() {
		String attrNames[] = { package_name, biz_name, all_matons,
				succeed_matons, failed_matons };

		setAttrNames(attrNames);
	}

	/**
	 * Override
	 * 
	 * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#set(java.lang.String,
	 *      java.lang.Object)
	 */
	public void set(String key, Object value) {
		put(key, value);
	}

	/**
	 * Override
	 * 
	 * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#getPKs()
	 */
	public String[] getPKs() {
		// biz_name alone is the primary key, so the same biz name in two packages gives the same
		// key value.
		String str[] = { biz_name };
		return str;
	}

	/**
	 * Override
	 * 
	 * @see com.peldelia.tp.manager.pfw.dataobject.DataObject#getPKValues()
	 */
	public String[] getPKValues() {
		String[] values = { (String) get(biz_name) };
		return values;
	}

	/**
	 * Get package name
	 * 
	 * @return package name
	 */
	public String getPackageName() {
		return (String) get(package_name);
	}

	/**
	 * Set package name
	 * 
	 * @param packageName
	 *            package name
	 */
	public void setPackageName(String packageName) {
		put(package_name, packageName);
	}

	/**
	 * Get biz name
	 * 
	 * @return biz name
	 */
	public String getBizName() {
		return (String) get(biz_name);
	}

	/**
	 * Set biz name
	 * 
	 * @param biz_nameStr
	 *            biz name
	 */
	public void setBizName(String biz_nameStr) {
		put(biz_name, biz_nameStr);
	}

	/**
	 * Get all automatons
	 * 
	 * @return all automatons
	 */
	public int getAllMatons() {
		try {
			// A missing, non-String, non-numeric or out-of-int-range value reads as 0. For
			// example, "12" gives 12 and "abc" gives 0.
			return Integer.parseInt((String) get(all_matons));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Set all automatons
	 * 
	 * @param all_matons
	 *            all matons
	 */
	public void setAllMatons(int all_matons) {
		// The count is stored as a string, so 7 becomes "7" and the getter can parse it back.
		put(BizMatonDO.all_matons, all_matons + "");
	}

	/**
	 * Get succeeded automatons
	 * 
	 * @return succeeded automatons
	 */
	public int getSucceedMatons() {
		try {
			return Integer.parseInt((String) get(succeed_matons));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Set succeeded automatons
	 * 
	 * @param succeed_matons
	 *            succeeded automatons
	 */
	public void setSucceedMatons(int succeed_matons) {
		// Kept as a string like the other counts. Nothing ties succeeded plus failed to the total.
		put(BizMatonDO.succeed_matons, succeed_matons + "");
	}

	/**
	 * Get failed automatons
	 * 
	 * @return int failed matons
	 */
	public int getFailedMatons() {
		try {
			return Integer.parseInt((String) get(failed_matons));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Set failed automatons
	 * 
	 * @param failed_matons
	 *            failed matons
	 */
	public void setFailedMatons(int failed_matons) {
		put(BizMatonDO.failed_matons, failed_matons + "");
	}
}
