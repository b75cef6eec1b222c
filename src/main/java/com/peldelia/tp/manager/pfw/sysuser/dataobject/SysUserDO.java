/*
 * User record kept as key-value attributes of DataObject, with typed getters and setters that read
 * and write those keys. Two plain fields hold a selected app and a selected server outside the
 * attribute map. The user name is the only primary key.
 */
package com.peldelia.tp.manager.pfw.sysuser.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class SysUserDO extends DataObject{
	/**
	 * These constants are the attribute keys used by the accessors below and by forms built over
	 * this object.
	 */
	public static final String user_name = "user_name";		// 用户名
	public static final String pass_word = "pass_word";		// 密码
	public static final String pass_word_r = "pass_word_r";		// 密码重复
	public static final String client_ip = "client_ip";		// 客户代理IP
	public static final String description = "description";	// 描述

	private String selectedApp;
	private String selectedServer;

	public SysUserDO(){
		// The attribute-name list leaves out client_ip, though getClientIp and setClientIp still
		// read and write that key.
		setAttrNames(new String[]{user_name, description, pass_word, pass_word_r});
	}

	public String getSelectedApp() {
		return selectedApp;
	}

	public String getSelectedServer() {
		return selectedServer;
	}

	public void setSelectedApp(String selectedApp) {
		this.selectedApp = selectedApp;
	}

	public void setSelectedServer(String selectedServer) {
		this.selectedServer = selectedServer;
	}

	public void set(String key,Object value){
		this.put(key , value);
	}
	public String[] getPKs() {
		return new String[]{user_name};
	}
	public String[] getPKValues() {
		// Returns a one-element array that lines up with getPKs.
		return new String[]{(String)get(user_name)};
	}
	public String getUserName(){
		return (String)get(user_name);
	}
	public void setUserName(String _u){
		this.put(user_name, _u);
	}
	public String getPassWord(){
		return (String)get(pass_word);
	}
	public void setPassWordR(String _p){
		this.put(pass_word_r, _p);
	}
	public String getPassWordR(){
		return (String)get(pass_word_r);
	}
	public void setPassWord(String _p){
		this.put(pass_word, _p);
	}
	public String getClientIp(){
		return (String)get(client_ip);
	}
	public void setClientIp(String _p){
		this.put(client_ip, _p);
	}
	public String getDescription(){
		return (String)get(description);
	}
	public void setDescription(String _d){
		this.put(description, _d);
	}

}
