/*
 * Contract for database access driven by DOM Elements. A broker is opened against a data source,
 * and entity data passes in and out as Element trees for insert, update, delete, save, find,
 * expand, lock and count. Most write methods return an int. Failures surface as
 * DataServiceException. Raw JDBC access is also offered through getConnection, fetchResultSet and
 * a find that takes a Connection.
 */
package com.peldelia.tp.core.api;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface PersistenceBroker {

	/**
	 * Three open overloads and openBroker take a resource ID, a pair of names, or an ID together
	 * with a JDBC URL and a driver class.
	 */
	public void open(String resID) throws DataServiceException;

	public void openBroker(String ddsName, String dsName) throws DataServiceException;

	public void open(String ddsName, String sourceName) throws DataServiceException;
	
	public void open(String resID, String url, String driverClass) throws DataServiceException;

	public void close() throws DataServiceException;

	public String getAppID();

	public int update(Element root) throws DataServiceException;

	public int update(String xml) throws DataServiceException;

	public int insert(Element root) throws DataServiceException;

	public int delete(Element root) throws DataServiceException;

	public int delete(Element root, boolean isQuery) throws DataServiceException;

	public void lock(Element root, int mode) throws DataServiceException;

	/**
	 * Unlike the other finders, this one runs on a Connection that the caller supplies.
	 */
	public void find(Element root, String sql, Connection conn) throws DataServiceException;

	public void formatSQLFind(Element root, String sql) throws DataServiceException;

	public void formatSQLFind(Element root, String sql, List params) throws DataServiceException;

	public ResultSet fetchResultSet(String sql) throws DataServiceException;

	public void find(Element root, Element userinfor) throws DataServiceException;

	public void findAll(Element root, Element userinfor) throws DataServiceException;

	public void findJoinTable(Element root, Element userinfor) throws DataServiceException;

	public int saveEntity(Element root) throws DataServiceException;

	public int saveEntity(Element root, boolean isQuery) throws DataServiceException;

	/**
	 * The longer save, update and delete overloads add boolean flags such as isQuery, iscascade
	 * and ifLock to the shorter forms.
	 */
	public int saveEntity(Element root, boolean isQuery, boolean iscascade)
			throws DataServiceException;

	public void expand(Element entity) throws DataServiceException;

	public void expandAll(Element entity) throws DataServiceException;

	public int verifyDigest(Element entity) throws DataServiceException;

	public Element fieldList(String path,Document src);

	public Connection getConnection() throws DataServiceException;

	/**
	 * openCursor, fetchCursor and closeCursor all take a String cursor name. openCursor also takes
	 * an offset, a count and a Vector of parameters.
	 */
	public int openCursor(Element root, String name, int offest, int num, Vector params)
			throws DataServiceException;

	public Element fetchCursor(Document src, String cursor) throws DataServiceException;

	public void closeCursor(String cursor) throws DataServiceException;

	public void beginBatch() throws DataServiceException;

	public int executeBatch() throws DataServiceException;

	public int saveList(Element root) throws DataServiceException;

	public int saveList(Element root, boolean isQuery) throws DataServiceException;

	public int insertList(Element root) throws DataServiceException;

	public int updateList(Element root) throws DataServiceException;

	public int updateList(Element root, boolean isQuery) throws DataServiceException;

	public int update(Element root, boolean ifLock) throws DataServiceException;

	public int count(Element entity) throws DataServiceException;
	
	public int countWithDistinct(Element entity, boolean useDistinct) throws DataServiceException;
	
}
