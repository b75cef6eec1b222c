/*
 * Keeps one JDBC connection built from a driver, url, user and password. open runs the base class
 * open with the url, stores the four parameters, then fills the shared con field through
 * getConnection. fetchConnection creates a connection with SingleConnect only while con is null,
 * so later calls reuse it. close releases the cursor, the connection and any ConnectionManager
 * registration, then clears the parameters so checkIsOpen fails until open runs again.
 */
package com.peldelia.tp.core.dataservice;

import com.peldelia.tp.core.dataservice.database.RelationalDB;
import com.peldelia.tp.core.dataservice.locate.SingleConnect;
import com.peldelia.tp.core.dataservice.sql.SQLStatementMBean;
import com.peldelia.tp.core.dataservice.util.DBError;
import com.peldelia.tp.core.dataservice.util.LogImpl;
import com.peldelia.tp.core.dataservice.util.MessageUtil;

import java.sql.Connection;
import java.sql.SQLException;

public class DirectDBBroker extends DBBroker {
    protected String driver = null;

    protected String user = null;

    protected String url = null;

    protected String password = null;

    /**
     * Optional; while null, close skips the deregistration step.
     */
    private ConnectionManager manager = null;

    /**
     * Opens the broker with the given connection parameters.
     * 
     * @throws DataBaseException
     */
    public void open(String driver, String url, String user, String password) throws DataBaseException {
        // Opened under the url, so the broker has the default app and its log context.
        super.open(url);
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
        // Connects at open time, so a bad driver or url fails here rather than on first query.
        con = getConnection();
    }

    protected Connection fetchConnection() throws DataBaseException {
        try {
            // Creates a connection only when none is held; repeated calls return the same object.
            if (con == null) {
                con = SingleConnect.createConnection(getAppID(), this.driver, this.url, this.user, this.password);
            }
            return con;
        } catch (SQLException e) {
            // The SQLException is logged before being wrapped, because the DataBaseException
            // carries only its message.
            LogImpl.logException(getAppID(), this, e);
            throw new DataBaseException(e.getMessage());
        }
    }

    /**
     * The database type is read from this broker's own connection.
     */
    public RelationalDB fetchDatabaseType() throws DataBaseException {
        try {
            // The product name reported by the connection's metadata picks the RelationalDB
            // instance for this app.
            return RelationalDB.getInstance(getAppID(), getConnection().getMetaData().getDatabaseProductName());
        } catch (SQLException e) {
            LogImpl.logException(getAppID(), this, e);
            throw new DataBaseException(e.getMessage());
        }
    }

    public void checkIsOpen(String aMethod) throws MapException {
        // A null in any of the four parameters counts as not open; after close all four are null,
        // so this throws the not-open MapException.
        if (url == null || driver == null || user == null || password == null) {
            DBError.throwMapException(IDBMacro.DBMANAGER_NOTOPEN, null);
        }
    }

    protected void setConnectionManager(ConnectionManager manager) {
        this.manager = manager;
    }

    public void close() throws DataBaseException {
        try {
            getCursorImpl().close();
            // Built before the fields are cleared below, so the message still shows the url and
            // user of the broker being closed.
            String logMessage = new StringBuffer().append(MessageUtil.findMessage(IDBMacro.DirectDBBroker_close))
                    .append("url = ").append(url).append(" ; user = ").append(user).toString();
            if (con != null) {
                con.close();
            }
            if (manager != null) {
                // Deregisters by the same four parameters, which is why this runs before they are
                // set to null.
                manager.closeBroker(driver, url, user, password);
            }
            isOpen = false;
            driver = null;
            url = null;
            user = null;
            password = null;
            LogImpl.logDebug(getAppID(), this, logMessage);
        } catch (SQLException e) {
            LogImpl.logException(getAppID(), this, e);
            throw new DataBaseException(e.getMessage());
        } finally {
            // Runs even when closing the connection fails, so the log context and SQL statement
            // info are always released.
            LogImpl.release(getAppID());
            SQLStatementMBean.removeDataServiceInfo();
        }
    }

}
