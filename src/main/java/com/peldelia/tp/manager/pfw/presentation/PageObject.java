/*
 * Carries the state of one page: its name, current action, component and action names, the user, a
 * parameter map, multipart input data, exception and info messages, and links to the next and
 * previous pages. Most members are plain getters and setters. setNextPage also passes this page's
 * user on, so the user follows the chain of pages as they are linked.
 */
package com.peldelia.tp.manager.pfw.presentation;

import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.io.InputStream;
import java.util.Map;

public class PageObject {
	
	private String pageName;
	
	private Action currentAction;
	private String componentNames[];
	private String[] actionNames;
	
	private SysUserDO sysUser;
	private Map parameterMap;
	private PageObject nextPage;
	private PageObject prePage;
	private boolean multiPartRequset = false;
	/**
	 * Used together with multiPartRequset and boundary for multipart input; uploadFileCont stays
	 * null until it is set.
	 */
	private InputStream inputStream;
	private String boundary;
	private String exceptionInfo;
	private String info;
    private byte[] uploadFileCont = null;

	public PageObject(String pageName){
		this.pageName = pageName;
		// Starts with an Action built from an empty string, so getCurrentAction is non-null unless
		// null is set later.
		this.currentAction =new Action("");
	}
	
	/**
	 * In this class getComponent and getAction return null for any name, and performAction does
	 * nothing.
	 */
	public Component getComponent(String componentName){
		return null;
	}
	
	public Action getAction(String actionName){
		return null;
	}
	

	public void performAction(Action action) throws Exception{
        
    }
	
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Map getParameterMap() {
		return parameterMap;
	}
	public void setParameterMap(Map parameterMap) {
		this.parameterMap = parameterMap;
	}
	public Action getCurrentAction() {
		return currentAction;
	}
	public void setCurrentAction(Action currentAction) {
		this.currentAction = currentAction;
	}
	public String[] getActionNames() {
		return actionNames;
	}
	public void setActionNames(String[] actionNames) {
		this.actionNames = actionNames;
	}
	public String[] getComponentNames() {
		return componentNames;
	}
	public void setComponentNames(String[] componentNames) {
		this.componentNames = componentNames;
	}
	public PageObject getNextPage() {
		return nextPage;
	}
	public void setNextPage(PageObject nextPage) {
		// Copies this page's user onto the next page before linking it; a null argument throws
		// NullPointerException here.
		nextPage.setSysUser(this.getSysUser());
		this.nextPage = nextPage;
	}
	public InputStream getInputStream() {
		return inputStream;
	}
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	public boolean isMultiPartRequset() {
		return multiPartRequset;
	}
	public void setMultiPartRequset(boolean multiPartRequset) {
		this.multiPartRequset = multiPartRequset;
	}
	public String getBoundary() {
		return boundary;
	}
	public void setBoundary(String boundary) {
		this.boundary = boundary;
	}
	public SysUserDO getSysUser() {
		return sysUser;
	}
	public void setSysUser(SysUserDO sysUser) {
		this.sysUser = sysUser;
	}
	
	public String getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}

	public void setUploadFileCont(byte[] cont){
		this.uploadFileCont=cont;
	}

	public byte[] getUploadFileCont(){
		return this.uploadFileCont;
	}

	
	public String getInfo() {
		return info;
	}

	public PageObject getPrePage() {
		return prePage;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Unlike setNextPage, this does not copy the user.
	 */
	public void setPrePage(PageObject prePage) {
		this.prePage = prePage;
	}
}
