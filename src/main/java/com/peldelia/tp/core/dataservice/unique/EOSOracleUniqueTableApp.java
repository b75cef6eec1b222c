/*
 * Allocates key ranges from one table row per key name, inside a single transaction that holds a
 * row lock. getCacheValue reads the row with SELECT ... FOR UPDATE; if the row is missing, it
 * inserts it at initCode and reads it again. It then adds cacheNum to the stored code, commits,
 * and returns the interval from the old code up to the old code plus cacheNum. Any SQLException
 * rolls the transaction back and is rethrown. close restores auto-commit before it releases the
 * connection.
 */
package com.peldelia.tp.core.dataservice.unique;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EOSOracleUniqueTableApp implements EOSUniqueTableApp {
    //变量
    String selectSQL = null;
    String updateSQL = null;
    String insertSQL = null;

    static int initCode = 0;

    String appID = null;

    String name = null;
    public EOSOracleUniqueTableApp(String anAppID, String aName) {
        super();
        //初始化
        this.appID = anAppID;
        this.name=aName;
        //生成sql语句
        this.selectSQL = "SELECT code FROM EOSUniqueTable WHERE name = ? FOR UPDATE";
        this.updateSQL = "UPDATE EOSUniqueTable SET code = code + ? WHERE name = ?";
        this.insertSQL = "INSERT INTO EOSUniqueTable (name, code) VALUES (?, ?)";

    }

    public CacheValue getCacheValue(int cacheNum)
            throws SQLException, UniqueException {

        Connection conn = DatabaseFactory.createConnection(appID);
        try {
            if (conn == null) {
                    // Unlike the Sybase and sequence variants, a missing connection gives the
                    // caller an exception rather than null.
                    throw new UniqueException ("DatabaseFactory.getConnection() can't fetch Connection!");
            }

            // Auto-commit must be off so that the lock taken by the SELECT lasts until the update
            // is committed.
            conn.setAutoCommit( false );
            CacheValue cache = getCurrCode(conn);
            if (cache == null) {
                insert( conn );
                cache = getCurrCode(conn);
            }
            if (cache == null) {
                // Even after the insert no row was found, so the insert is undone and null is
                // returned.
                conn.rollback();
                return null;
            }

            update(conn, cacheNum);
            // For example, a stored code of 20 with cacheNum 10 gives the range 20 to 30; values
            // 20 to 29 are served and the row now holds 30.
            cache.maxVal = cache.minVal + cacheNum;

            conn.commit();

            return cache;
        } catch (SQLException e) {
                if ( conn != null ){
                    conn.rollback();
                }
                throw e;
        } finally {
                close( conn );
            conn = null;

        }

    }

    //------------------------------------------DB operation---------------------

    private void insert(Connection conn) throws SQLException {

        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(this.insertSQL);
            stmt.setString(1, this.name);
            // New rows start at initCode, which is 0, so the first range for a name begins at 0.
            stmt.setInt(2, this.initCode);
            stmt.executeUpdate();

        } finally {
            if ( stmt != null )
                    stmt.close();
        }
    }

    /**
     * Advances the stored code by cacheNum; it must run in the same transaction as the locking
     * read.
     */
    private void update(Connection conn, int cacheNum) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(updateSQL);
            stmt.setInt(1, cacheNum);
            stmt.setString(2, this.name);
            stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }

        }
    }

    private CacheValue getCurrCode(Connection conn) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = conn.prepareStatement(this.selectSQL);
            stmt.setString(1, this.name);
            result = stmt.executeQuery();
            if (result.next()) {
                CacheValue value = new CacheValue();
                value.minVal = result.getLong("code");

                return value;
            }
            else {
                return null;
            }
        } finally {
                if ( result != null )
                    result.close();
                if ( stmt != null )
                    stmt.close();
        }
    }

    private void close(Connection conn) throws SQLException {
        try {
            if ( conn != null) {
                // Auto-commit is restored before closing, and the connection is closed even if
                // restoring it fails.
                try {
                    conn.setAutoCommit( true );
                } finally {
                    conn.close();
                }
            }

        } catch (SQLException e) {
                throw e;
        }
    }
}
