/*
 * Hands out key values from an Oracle sequence named after the key, one value for each database
 * round trip. The constructor turns the key name into a sequence name and builds a nextVal query
 * from it. getCacheValue opens a connection and reads the next value through getCurrCode; if that
 * read fails because the sequence is missing, it creates the sequence with insert and reads again.
 * The returned range always holds a single value, whatever cacheNum is. Afterwards the connection
 * is closed unless the configuration marks the data source as single.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.common.logger.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * ORACLE自己实现的连接串方式
 *
 */
public class EOSOracleUnique4WASApp implements EOSUniqueTableApp {
    //变量
    String selectSQL = null;
    String updateSQL = null;

    static int initCode = 0;
    String name = null;
    String appID = null;
    public EOSOracleUnique4WASApp(String anAppID, String aName) {
        super();
        //初始化
        this.appID = anAppID;
        // The sequence name derived from the key name; the SELECT built below and the CREATE
        // statement in insert both use it, so it must be set first.
        this.name=processName(aName);
        //生成sql语句
        this.selectSQL = "SELECT ".concat(name).concat(".nextVal code FROM DUAL");
    }

    /**
     * Replaces dots with underscores and cuts the result to 30 characters, so "order.item" becomes
     * "order_item" and a 35-character name keeps only its first 30.
     */
    private String processName(String uniqueName) {
        String tmp = uniqueName.replace('.','_');
        //序列长度不能大于30
        if (tmp.length() > 30 ){
            return tmp.substring(0,30);
        }else{
            return tmp;
        }

    }
    public CacheValue getCacheValue(int cacheNum)
            throws SQLException, UniqueException {
        Connection conn = null;

        try {

        conn = DatabaseFactory.createConnection(appID);
        if (conn == null) {
            if (Debug.TRACE) {
                Debug.dump("DatabaseFactory.getConnection() can't fetch Connection!");
            }
            // No connection yields null, which SingleSequence turns into an SQLException.
            return null;
        }

        // A null result means the sequence did not exist, so it is created once and queried again.
        CacheValue cache = getCurrCode(conn);
        if (cache == null) {
            insert(conn);
            cache = getCurrCode(conn);
        }
        if (cache == null) {
            return null;
        }

        // The range holds exactly one value: minVal 41 gives maxVal 42, so the caller serves 41
        // and then comes back here for the next one.
        cache.maxVal = cache.minVal + 1;
        Logger.debug(this,"The Unique "+name+" : "+cache.toString());
        return cache;

        } catch (SQLException e) {
                e.printStackTrace();
                throw e;
        } finally {
                // Runs on every path, including the early null returns, because close ignores a
                // null connection.
                close( conn );

        }

    }

    //------------------------------------------DB operation---------------------

    private void insert(Connection conn) throws SQLException {

        // oracle CREATE SEQUENCE name
        String insertSQL = "CREATE SEQUENCE ".concat(name);
        Logger.info(this,"Prepare "+insertSQL);

        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(insertSQL);
            stmt.executeUpdate();
            Logger.info(this,insertSQL+" finished ");
        } finally {
            if ( stmt != null ) {
                stmt.close();
            }

        }


    }


    /**
     * Reads one value from nextVal. An SQLException is swallowed only when isExist shows the
     * sequence is absent, which makes the caller create it; any other failure is rethrown.
     */
    private CacheValue getCurrCode(Connection conn) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt = conn.prepareStatement(this.selectSQL);
            result = stmt.executeQuery();

            if (result.next()) {
                CacheValue value = new CacheValue();
                value.minVal = result.getLong("code");

                return value;
            }
            else {
                return null;
            }
        }catch( SQLException ex){
                if(isExist(conn)){
                     //存在，再次抛出
                     throw ex;
                 }else{
                    return null;
                 }
        } finally {
            if ( result != null ) {
                result.close();
            }

            if ( stmt != null ) {
                stmt.close();
            }
        }
    }

        private static String isExistSQL = "SELECT SEQUENCE_NAME FROM ALL_SEQUENCES "
                + " WHERE SEQUENCE_NAME = ? "
                + " AND SEQUENCE_OWNER = ?";

        /**
         * 判断当前用户下序列是否存在
         */
        private boolean isExist(Connection conn) throws SQLException{
            // Looks the sequence up by its upper-cased name, with the connection's upper-cased
            // user as owner, so only sequences owned by the current user count.
            PreparedStatement stmt = conn.prepareStatement(isExistSQL);
        ResultSet result = null;
            try{
                stmt.setString(1,name.toUpperCase());
                stmt.setString(2,conn.getMetaData().getUserName().toUpperCase());
                result = stmt.executeQuery();
                if (result.next()) {
                    return true;
                }else{
                    return false;
                }
            }finally{
                if (result != null){
                    result.close();
                }
                stmt.close();
            }
    }

    private void close(Connection conn) throws SQLException {
        try {
            if ( conn != null ){
                // When the data source is configured as single, the connection is left open for
                // reuse.
                if (!UniqueConfig.isSingle(appID))
                    conn.close();
            }
        } catch (SQLException e) {
                e.printStackTrace();
                throw e;
        }

    }
}
