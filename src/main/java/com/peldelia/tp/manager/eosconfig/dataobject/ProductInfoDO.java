/*
 * Holds a product's name, version and modification date as string attributes of the inherited
 * DataObject, with the product name alone serving as the key.
 */
package com.peldelia.tp.manager.eosconfig.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class ProductInfoDO extends DataObject {

	public static final String PRODUCT_NAME = "PRODUCT_NAME";
	
	public static final String VERSION = "VERSION";
	
	public static final String MODIFY_DATE = "MODIFY_DATE";  

	public ProductInfoDO(){
		setAttrNames(new String[]{PRODUCT_NAME,VERSION,MODIFY_DATE});
	}

	public void set(String name, Object value) {
		put(name, value);
	}

	public String[] getPKs() {
		return new String[]{PRODUCT_NAME};
	}
	
	public String[] getPKValues() {
		// Casts the stored value, so a non-String put under PRODUCT_NAME through set fails with
		// ClassCastException.
		return new String[]{(String)get(PRODUCT_NAME)};
	}
	public String getProductName() {
		return (String) get(PRODUCT_NAME);
	}

	public void setProductName(String productName) {
		put(PRODUCT_NAME, productName);
	}
	
	public String getVersion() {
		return (String) get(VERSION);
	}

	public void setVersion(String version) {
		put(VERSION, version);
	}
	
	public String getModifyDate() {
		return (String) get(MODIFY_DATE);
	}

	public void setModifyDate(String modifyDate) {
		put(MODIFY_DATE, modifyDate);
	}
}
