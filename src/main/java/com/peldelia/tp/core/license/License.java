package com.peldelia.tp.core.license;

import com.peldelia.tp.common.crypto.EOSCryptoException;
import com.peldelia.tp.common.crypto.EOSVerifyTool;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * LICENSE。<br>
 * 定义一个EOS 组件的LICENSE。<br>
 *
 */
public class License {
	
	private String name; //组件名称

	private String message; //错误或成功信息

	private Hashtable values; //所有属性

	private String signString; //签名字符串
	private boolean comChecked = false;
	private boolean comValid = false;	
	
	public License(){
		this.name = "";
		this.message = "";
	}

	/**
	 * LICENSE属性的正确性。
	 * 
	 * @return
	 */
	public boolean isComValid(){
		return comValid;     
	}
	
	/**
	 * LICENSE属性是否初次检查。
	 * 
	 * @return
	 */
	public boolean isComChecked() {
		return comChecked;
	}
	/**
	 * 对于LICENSE的属性，是否进行过检查。
	 * 
	 * @param isCheck
	 */
	public void setComChecked(boolean isCheck) {
		comChecked = isCheck;
	}
	/**
	 * 设置LICENSE属性的正确性。
	 * 
	 * @param isValid
	 */
	public void setComValid(boolean isValid) {
		comValid = isValid;
	}

	/**
	 * 设置签名字符串。
	 * 
	 * @param signString
	 */
	public void setSignString(String signString) {
		this.signString = signString;
	}

	/**
	 * 增加LICENSE的属性信息。
	 * 
	 * @param lp
	 */
	public void put(LicenseProperty lp) {
		if (lp == null) {
			return;
		}
		if (values == null) {
			values = new Hashtable();
		}

		values.put(lp.getName(), lp); //add property
		lp.setLicense(this);
	}
    
	/**
	 * 根据属性名取得LICENSE对应的LICENSE属性信息。
	 * 
	 * @param name
	 * @return
	 */
	public LicenseProperty fetchProperty(String name) {
		if (values == null) {
			values = new Hashtable();
		}

		return (LicenseProperty)values.get(name);
	}

	/**
	 * 根据属性名取得LICENSE属性值。
	 * 
	 * @param name
	 * @return
	 */
	public String getValue(String name) {
		LicenseProperty lp = (LicenseProperty)values.get(name);
		if (lp == null) {
			return null;
		}
		return lp.getValue();
	}

	/**
	 * LICENSE的正确性校验。
	 * 
	 * @return
	 */
	public boolean verify() {
		Util.trace("[" + toString() + "]");
		boolean pass = false;
		EOSVerifyTool tool = new EOSVerifyTool();
		String lpStr = toString();

		try {
			pass = tool.verify(lpStr, this.signString);
		} catch (EOSCryptoException e) {
			if (Util.DEBUG) {
				e.printStackTrace();
			}
			pass = false;
		}
		return pass;
	}

	/**
	 * LICENSE所有信息的有效性校验。
	 * 
	 * @return
	 * @throws EOSLicenseException
	 */
	public boolean validate() throws EOSLicenseException{
		if (isComChecked()) {
			if (isComValid()) {
				return true;
			} else {
				throw new EOSLicenseException(this.getMessage());
			}
		}

		setComChecked(true);
		if (!verify()) {
			String str = getName()
				+ Util.getPrompt("aqzoOWD8LdUKldMz9asuhDxhbQKTbj1HeAAcKv39eZM6fyVqr1NBjg==");
			setMessage(str);
			throw new EOSLicenseException(str);
		}

		Iterator ite = getValues().values().iterator();

		while (ite.hasNext()) {
			LicenseProperty property = (LicenseProperty)ite.next();
			if(property.isRequired() && !property.validate(null))
			{
				setMessage(property.getMessage());
				throw new EOSLicenseException(property.getMessage()==null?"":property.getMessage());
			}

		}

		setComValid(true);
		return true;
	}

	/**
	 * 以"component=组件名;"开头、各属性以分号分隔的文本形式展示LICENSE，用于签名校验。
	 * 
	 * @return
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("component=" + getName() + ";");
		int length = LicenseMacro.ELEMENT_LICENSE_ATTR.length;
		for (int i = 0; i < length; i++) {
			buffer.append(fetchProperty(LicenseMacro.ELEMENT_LICENSE_ATTR[i][0])); //按属性名取得属性对象并追加其文本
			if (i != length - 1) {
				buffer.append(";");
			}
		}
		return buffer.toString();
	}

	/**
	 * 组件名称。
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 签名字符串。
	 * 
	 * @return
	 */
	public String getSignString() {
		return signString;
	}

	public Hashtable getValues() {
		return values;
	}

	/**
	 * 组件名称。
	 * 
	 * @param newName
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * 错误信息。
	 * 
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 错误信息。
	 * 
	 * @param newMessage
	 */
	public void setMessage(String newMessage) {
		message = newMessage;
	}

}
