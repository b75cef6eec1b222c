/*
 * Drives database initialization for the selected application through a remote management service
 * and turns the outcome into the next page to show. performInitializeDatabase calls
 * invokeInitializeMethod, which sends the connection details remotely and unpacks the reply map
 * into a DBInitState. The state code then picks a confirm page, a result page or a
 * connection-failure page, each filled through its form's data object and set to its tocurrent
 * action. Any exception falls back to the database connection page. testSingleConnect uses the
 * same remote service to check one connection without initializing.
 */
package com.peldelia.tp.manager.dbinit.business;

import com.peldelia.tp.core.dataservice.management.InitializeDatabase;
import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.dbinit.dataobject.DBConntDO;
import com.peldelia.tp.manager.dbinit.dataobject.DBInitResultDO;
import com.peldelia.tp.manager.dbinit.dataobject.DBInitState;
import com.peldelia.tp.manager.dbinit.presentation.DbinitConfirmPage;
import com.peldelia.tp.manager.dbinit.presentation.DbinitConnectFailurePage;
import com.peldelia.tp.manager.dbinit.presentation.DbinitResultPage;
import com.peldelia.tp.manager.eosconfig.presentation.DBConnPage;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.HashMap;

public class DBInitBO extends BaseBusiness {
	public DBInitBO(SysUserDO sysUser) throws Exception{
		super(sysUser);
	}
	
	/**
	 * 数据库初始化，根据初始化状态返回下一页面
	 * @param appID
	 * @param dbType
	 * @param user
	 * @param pwd
	 * @param url
	 * @param driver
	 * @param requireTestInitState
	 * @return
	 * 
	 */
	public PageObject performInitializeDatabase(String appID, String dbType, String user, String pwd, String url, String driver, boolean requireTestInitState) {
		try {
			// requireTestInitState is passed straight through: DbinitPage's init and the failure
			// page's retry pass true, and the confirm page's yes passes false.
			DBInitState dbinitState=invokeInitializeMethod(appID,dbType,user,pwd,url,driver,requireTestInitState);
			PageObject nextPage = null;
			switch (dbinitState.getState()) {
			// An unfinished initialization asks the user to confirm, and the entered connection
			// values go with it so the confirm form can send them again.
			case InitializeDatabase.DB_INITIALIZED_ERROR:		//初始化未完成
				nextPage=getConfirmPage(dbType,user,pwd,url,driver);
				break;
			case InitializeDatabase.DBINIT_FINISHED:		//已初始化
				nextPage=getResultPage(dbinitState.getMsg());
				break;
			// A connection error and any unrecognized state code both lead to the failure page
			// with the service's message.
			case InitializeDatabase.CREATE_CONNECTION_ERROR:
				nextPage=getConnFailurePage(dbType,user,pwd,url,driver,dbinitState.getMsg());
				break;
			default:
				nextPage=getConnFailurePage(dbType,user,pwd,url,driver,dbinitState.getMsg());
				break;
			}
			
			return nextPage;
			
		} catch (Exception e) {
			//默认页面
			e.printStackTrace();
			// A null state also ends here, because getState() throws on it; invokeInitializeMethod
			// returns null when no remote is available.
			return getDefaultPage();
		}
	}
	
	/**
	 * 调用远程的初始化方法
	 * @param appID
	 * @param dbType
	 * @param user
	 * @param pwd
	 * @param url
	 * @param driver
	 * @param requireTestInitState
	 * @return
	 * @throws Exception
	 */
	private DBInitState invokeInitializeMethod(String appID, String dbType, String user, String pwd, String url, String driver, boolean requireTestInitState) throws Exception {
		DBInitState result=null;
		if (getRemote() != null) {
			// The type-name array needs one entry per argument in the same order, and the flag is
			// boxed to match java.lang.Boolean. The reply map must hold an Integer under state and
			// a String under msg; if state is missing, intValue() throws and the caller shows the
			// default page.
			HashMap output = (HashMap) getRemote().invoke(
					"com.peldelia.tp.core.dataservice.management.InitializeDatabase",
					"initializeDatabase",
					new Object[] { appID, dbType, user, pwd, url, driver ,new Boolean(requireTestInitState)},
					new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String","java.lang.String" , "java.lang.Boolean"});
			result=new DBInitState();
			result.setState(((Integer)output.get("state")).intValue());
			result.setMsg((String)output.get("msg"));
		}
		return result;
	}
	
	/**
	 * 连接失败页面
	 * @param dbType
	 * @param user
	 * @param pwd
	 * @param url
	 * @param driver
	 * @param msg
	 * @return
	 * 
	 */
	private PageObject getConnFailurePage(String dbType, String user, String pwd, String url, String driver, String msg){
		DbinitConnectFailurePage connFailurePage = new DbinitConnectFailurePage();
		DBConntDO data = new DBConntDO();
		data.setDbType(dbType);
		data.setUser(user);
		data.setPasswd(pwd);
		data.setJdbcurl(url);
		data.setJdbclass(driver);
		// Wraps the message in red font HTML for the read-only info field. By string
		// concatenation, a null msg displays as the text null.
		data.setInfo("<font color=\"red\">"+msg+"</font>");
		connFailurePage.dbinitFailureForm.setDataObject(data);
		connFailurePage.setCurrentAction(connFailurePage.tocurrent);
		
		return connFailurePage;
	}
	
	/**
	 * 确认页面
	 * @param dbType
	 * @param user
	 * @param pwd
	 * @param url
	 * @param driver
	 * @return
	 * 
	 */
	private PageObject getConfirmPage(String dbType, String user, String pwd, String url, String driver){
		DbinitConfirmPage confirmPage = new DbinitConfirmPage();
		DBConntDO data = new DBConntDO();
		data.setDbType(dbType);
		data.setUser(user);
		data.setPasswd(pwd);
		data.setJdbcurl(url);
		data.setJdbclass(driver);
		confirmPage.dbinitConfirmForm.setDataObject(data);
		confirmPage.setCurrentAction(confirmPage.tocurrent);
		
		return confirmPage;
	}
	
	/**
	 * 结果页面
	 * @param msg 错误信息
	 * @return
	 * 
	 */
	private PageObject getResultPage(String msg){
		DbinitResultPage resultPage = new DbinitResultPage();
		DBInitResultDO data = new DBInitResultDO();
		// A null or empty msg means no errors were reported. For example, msg "" gives the plain
		// success text, while msg "table exists" gives the completed-with-errors text, two line
		// breaks and then that message.
		if(msg == null || msg.length() < 1){
			data.setInfo("数据库初始化成功完成，没有错误发生。");
		}else{
			data.setInfo("数据库初始化完成，有错误发生：<br><br>"+msg);
		}
		resultPage.dbinitResultForm.setDataObject(data);
		resultPage.setCurrentAction(resultPage.tocurrent);
		
		return resultPage;
	}
	
	/**
	 * 默认页面
	 * @return
	 * 
	 */
	private PageObject getDefaultPage(){
		// Fallback page for any exception during initialization; it carries none of the entered
		// data.
		DBConnPage connPage = new DBConnPage();
		connPage.setCurrentAction(connPage.tocurrent);
		
		return connPage;
	}
	
	 /**
     * 远程调用测试单个数据库连接
     * @param param
     * @return
     * 
     */
    public HashMap testSingleConnect(DBConntDO param) throws Exception {
    	HashMap result=null;
      if (getRemote()!=null){
    	  // Sends user, password, URL and driver class in that order, and the caller reads a
    	  // Boolean under result and text under message. Returns null when no remote is available.
    	  result = (HashMap) getRemote().invoke("com.peldelia.tp.core.dataservice.management.InitializeDatabase", 
        		"testSingleConnect",
				new Object[] { param.getUser(), param.getPasswd(),param.getJdbcurl(),param.getJdbclass()},
				new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"});
      }
      return result;
    }
}
