/*
 * Confirm holding the single unmarked item "web.xml".
 */
package com.peldelia.tp.core.deployment.confirm;

public class EOSConfConfirm extends CommonConfirm {

	private static final long serialVersionUID = 5789693614879128649L;
	
	public EOSConfConfirm(String id, String label){
		super(id, label);
		
		this.addContentItem("web.xml");
	}
	
	/**
	 * Supplies the default label.
	 */
	public EOSConfConfirm(String id){
		this(id, "EOS系统配置文件");
	}
}
