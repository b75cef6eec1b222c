package com.peldelia.tp.core.util;

/**
 * @describe 数据字典bean
 */
public class DictBean {

	//业务类型ID
	private String BUSINID;
	//业务类型名称
	private String BUSINNAME;
	//隶属关系
	private String PRIVILEGE;
	//状态
	private String STATUS;


	/**
	 * 得到业务类型ID
	 * @return
	 */
	public String getBUSINID() {
		return BUSINID;
	}
	/**
	 * 得到业务类型名称
	 * @return
	 */
	public String getBUSINNAME() {
		return BUSINNAME;
	}
	/**
	 * 得到隶属关系
	 * @return
	 */
	public String getPRIVILEGE() {
		return PRIVILEGE;
	}
	/**
	 * 得到状态
	 * @return
	 */
	public String getSTATUS() {
		return STATUS;
	}

	/**
	 * 设置业务类型ID
	 * @param value
	 */
	public void setBUSINID(String value) {
		BUSINID = value;
	}
	/**
	 * 设置业务类型名称
	 * @param value
	 */
	public void setBUSINNAME(String value) {
		BUSINNAME = value;
	}

	/**
	 * 设置隶属关系
	 * @param value
	 */
	public void setPRIVILEGE(String value) {
		PRIVILEGE = value;
	}


	/**
	 * 设置状态
	 * @param value
	 */
	public void setSTATUS(String value) {
		STATUS = value;
	}

	/**
	 * Each value follows its bracketed label with no separator, and a null field prints as the
	 * text null, e.g. [BUSINID] 01[BUSINNAME] null[PRIVILEGE] 1[STATUS] 0.
	 */
	public String toString(){
		return new StringBuffer()
					.append("[BUSINID] ").append(BUSINID)
					.append("[BUSINNAME] ").append(BUSINNAME)
					.append("[PRIVILEGE] ").append(PRIVILEGE)
					.append("[STATUS] ").append(STATUS)
					.toString();
	}
}
