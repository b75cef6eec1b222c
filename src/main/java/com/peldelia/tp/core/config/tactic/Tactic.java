/*
 * Groups named IP rules and named date rules under one rule-set name with an enable flag, each
 * kind kept in its own map keyed by the bean's name as read when it is added. Adding a bean whose
 * name is already present replaces the earlier one. Lookups of unknown names return null and
 * deletes of unknown names do nothing. getIPs and getDates return the internal maps themselves.
 */
package com.peldelia.tp.core.config.tactic;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 策略  一个策略包含多个IP和Date信息
 */
public class Tactic implements Serializable{
	private String name; //策略唯一标识
	private boolean enable; //策略是否有效
	
	private HashMap hashMapIP; //存放IP（网络IP，集群中的IP，机器IP等）
	private HashMap hashMapDate = new HashMap();//存放日期信息
	
	/**
	 * 构造器，初始化hashMapIP
	 */
	public Tactic(){
		hashMapIP = new HashMap();
	}
	
	/**
	 * 添加或修改IP接口
	 * @param ipBean
	 */
	public void addOrModifyIPBean(IPBean ipBean){
		// The key is fixed when the bean is added, so renaming the bean afterwards leaves it under
		// its old name. HashMap accepts a null name as a single null key.
		String ipName = ipBean.getName();
		if(hashMapIP.containsKey(ipName)==true){//如果已经存在，先删除
			hashMapIP.remove(ipName);
		}
		hashMapIP.put(ipName, ipBean);
	}
	/**
	 * 添加或修改日期信息
	 * @param dateBean
	 */
	public void addOrModifyDateBean(DateBean dateBean){
		String name = dateBean.getName();
		if(hashMapDate.containsKey(name)==true){//如果已经存在，先删除
			hashMapDate.remove(name);
		}
		hashMapDate.put(name, dateBean);
	}
	
	/**
	 * 删除策略中的某个IP地址
	 * @param ipName
	 */
	public void deleteIP(String ipName){
		if(hashMapIP.containsKey(ipName)==true){
			hashMapIP.remove(ipName);
		}
	}
	public void deleteDate(String name){
		if(hashMapDate.containsKey(name)==true){
			hashMapDate.remove(name);
		}
	}
	
	/**
	 * Changes made through the returned map act directly on this rule set.
	 */
	public HashMap getIPs(){
		return hashMapIP;
	}
	public HashMap getDates(){
		return hashMapDate;
	}
	
	/**
	 * 根据IP的名称得到IPBean
	 * @param name
	 * @return
	 */
	public IPBean getIP(String name) {
		if(hashMapIP.containsKey(name)==true){
			return (IPBean)hashMapIP.get(name);
		}
		return null;
	}
	/**
	 * 根据Date的名称得到DateBean
	 * @param name
	 * @return
	 */
	public DateBean getDate(String name) {
		if(hashMapDate.containsKey(name)==true){
			return (DateBean)hashMapDate.get(name);
		}
		return null;
	}
	
	public boolean isEnable() {
		return enable;
	}
	public String getName() {
		return name;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public void setName(String name) {
		this.name = name;
	}
}
