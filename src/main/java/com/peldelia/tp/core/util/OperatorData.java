package com.peldelia.tp.core.util;

/**
 ********************************************************
 * Title: OperatorData.java.<br>
 * Description: 操作员资源数据类.<br>
 * 功能描述：<br>
 ********************************************************
 */
public class OperatorData {
	/**
	 * 操作员ID.
	 */
	private String operatorID;
	/**
	 * 员工ID.
	 */
	private String userID;
	/**
	 * 操作员名称.
	 */
	private String operatorName;
	/**
	 * 状态.
	 */
	private String status;
	
	/**
	 * 构造方法.
	 * @param _operatorID 操作员ID.
	 * @param _name 操作员名称.
	 * @param _userID 员工ID.
	 * @param _status 状态.
	 */
	public OperatorData(String _operatorID,String _name,String _userID,String _status) {
		// operatorID is stored as given, even null, while a null name, userID or status becomes an
		// empty string.
		this.operatorID = _operatorID;
		if(_name==null){
			this.operatorName = "";
		}else{
			this.operatorName =  _name;
		}
		if(_userID==null){
			this.userID = "";
		}else{
			this.userID = _userID;
		}
		if(_status==null){
			this.status = "";
		}else{
			this.status = _status;
		}
	}
	
	/**
	 * 取得操作员ID.
	 * @return 操作员ID.
	 */
	public String getOperatorID(){
		return this.operatorID;
	}
	
	/**
	 * 取得操作员名称.
	 * @return 操作员名称.
	 */
	public String getOperatorName(){
		return this.operatorName;
	}
	
	/**
	 * 取得员工ID.
	 * @return 员工ID.
	 */
	public String getUserID(){
		return this.userID;
	}
	
	/**
	 * 取得状态.
	 * @return 状态.
	 */
	public String getStatus(){
		return this.status;
	}
	
	/**
	 * 类--->String 的转换.
	 * @return 类--->String.
	 */
	public String toString() {
		String str = "";
		if (operatorName != null) {
			str = str + this.operatorName;
		}
		
		if (userID != null) {
			str += "," + this.userID;
		}
		
		if (status != null) {
			str += "," + this.status;
		}
		
		// Example output: [operatorName:A,userID:u1,operatorIDop1,status:0]. The operatorID value
		// follows its label with no colon.
		return "[operatorName:" + operatorName + ",userID:" + userID
				 + ",operatorID" + operatorID 
			 	+ ",status:" + status + "]";
	}

}
