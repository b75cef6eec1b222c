/*
 * Drives database initialization for an application. After openConnection stores a JDBC
 * connection, initializeDB walks three package manifests under the application's dbscripts
 * directory and hands each listed script file to a Script chosen by database type. Every method
 * shares the connection, so openConnection must come first and closeConnection last. Failures are
 * not thrown: they collect in the Script's message log, whose text initializeDB returns, and
 * successful statements add nothing to it.
 */
package com.peldelia.tp.core.dataservice.management.dbinit;

import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.dataservice.management.dbinit.util.XMLFile;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InitializedDatabase {
	private Connection conn;
	
	/**
	 * @param appID
	 * @param dbType
	 */
	public String initializeDB(String appID,String dbType) {
		if (this.conn==null){
			return "Open database connection first";
		}
		
		String dbInitPath = EOSAppConfiguration.getEOSApp(appID).getPath()+File.separatorChar+"dbscripts";
		// One Script instance serves all three manifests, so its log gathers every failure. A null
		// or unrecognized dbType gets the Oracle script from ScriptFactory.
		Script script = ScriptFactory.getScript(dbType);
		
		//run the sqls in sql_app_server.xml
		try {			
			// Manifests run in a fixed order: server, then comps, then workflow. An exception
			// while reading one skips the manifests after it, because all three share this try.
			XMLFile f = new XMLFile(dbInitPath+File.separatorChar+"sql_app_server.xml");
			String xpath = "/sql-app/app/package";
			Element e;
			NodeList nl = f.selectNodeList(xpath);
			
			if (nl != null) {
				for (int i = 0; i < nl.getLength(); i++) {
					e = (Element) nl.item(i);
					String packageLocation = f.getChildElementValue(e, "location");
					initPackage(dbInitPath, packageLocation, script);
				}
			}
			
			//run the sqls in sql_app_comps.xml
			f = new XMLFile(dbInitPath+File.separatorChar+"sql_app_comps.xml");
			xpath = "/sql-app/app/package";
			nl = f.selectNodeList(xpath);
			
			if (nl != null) {
				for (int i = 0; i < nl.getLength(); i++) {
					e = (Element) nl.item(i);
					String packageLocation = f.getChildElementValue(e, "location");
					initPackage(dbInitPath, packageLocation, script);
				}
			}
			
			
			//run the sqls in sql_app_wf.xml
			f = new XMLFile(dbInitPath+File.separatorChar+"sql_app_wf.xml");
			xpath = "/sql-app/app/package";
			nl = f.selectNodeList(xpath);
			
			if (nl != null) {
				for (int i = 0; i < nl.getLength(); i++) {
					e = (Element) nl.item(i);
					String packageLocation = f.getChildElementValue(e, "location");
					initPackage(dbInitPath, packageLocation, script);
				}
			}
			
		} catch (Exception ex) {
			script.logMsg("Fail to run sqls, expcetion:"+ex.toString());
		}
		return script.fetchLogMsg();
	}
	
	/**
	 * Each package directory holds a sqlscripts.xml file. Only script elements inside the group
	 * whose dbType attribute equals the Script's type name run, for example group
	 * dbType="informix" for InformixScript. Exceptions are caught here, so one bad package does
	 * not stop later packages.
	 */
	private void initPackage(String dbinitPath, String packageLocation, Script script) {
		String base_dir = dbinitPath+File.separatorChar+packageLocation+File.separatorChar;
		String filePath = base_dir+"sqlscripts.xml"; 
		
		try {
			String xpath = "/scripts/group[@dbType=\""+script.getDBTypeName()+"\"]/script";
			Element e;
			XMLFile f = new XMLFile(filePath);
			NodeList nl = f.selectNodeList(xpath);
			if (nl != null) {
				for (int i = 0; i < nl.getLength(); i++) {
					e = (Element) nl.item(i);
					String name = e.getAttribute("name");
					String singleStmt = e.getAttribute("singleStatement");
					// Any value other than true, case ignored, means the file is split into
					// separate statements; this includes a missing attribute, which DOM returns as
					// an empty string.
					boolean single = "true".equalsIgnoreCase(singleStmt)?true:false;
					script.run(base_dir+name, single, conn);
				}
			}
		} catch (Exception ex) {
			script.logMsg("Fail to run sqls, expcetion:"+ex.toString());
		}
	}
	
	public boolean openConnection(String user,String pwd,String jdbcurl,String jdbcDriver)throws Exception{
		// Load the JDBC driver
		Class.forName(jdbcDriver);
		this.conn = DriverManager.getConnection(jdbcurl,user,pwd);
		
		return conn!=null;
	}
	
	/**
	 * 如果系统表存在，那么可以初始化成功。目前通过EOSEJBRegister表来进行判断
	 * @return true if the EOSEJBRegister table can be queried
	 */
	public boolean isInitialized(){
		if (conn == null){
			return false;
		}
		
		ResultSet rs = null;
		Statement stmt = null;
		// A successful query alone counts as initialized; the table may be empty, since no row is
		// ever read.
		String testSql = "select package from EOSEJBRegister";
		try{
			stmt = conn.createStatement();
			rs = stmt.executeQuery(testSql);
			return true;
		}catch(Exception ex){
			return false;
		}finally{
			if (rs!=null){
				try{
					rs.close();
				}catch(Exception ex){}
			}
			if (stmt!=null){
				try{
					stmt.close();
				}catch(Exception ex){}
			}
		}
	}
	
	public void closeConnection(){
		if (conn != null){
			try{
				conn.close();
			}catch(Exception ex){}
		}
	}
}
