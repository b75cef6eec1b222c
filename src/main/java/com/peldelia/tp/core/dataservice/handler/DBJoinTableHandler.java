package com.peldelia.tp.core.dataservice.handler;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.result.ResultAdapter;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;
import com.peldelia.tp.core.dataservice.sql.JoinTableSQLBuilder;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.xml.XMLTranslator;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles queries that join several database tables.
 */
public class DBJoinTableHandler {
    
    protected XMLTranslator xmlTranslator = new XMLTranslator();

    protected DBBroker broker;

    /**
     * The Constructor
     * @param aDBBroker
     * @throws MapException
     */
    public DBJoinTableHandler(DBBroker aDBBroker) throws MapException {
        this.broker = aDBBroker;
    }

    /**
     * This method supports find action between tables of database
     * @param aResultImpl
     * @param anEntityMapList
     * @param aFieldNodeList
     * @param aCriteriaList
     * @return ResultAdapter, or null if no SQL could be built
     */
    public ResultAdapter find(ResultNodeImpl aResultImpl, List anEntityMapList, List aFieldNodeList, List aCriteriaList)
            throws SQLException, FormatException, DataBaseException {
        List valueList = new ArrayList();
        List dataTypes = new ArrayList();
        JoinTableSQLBuilder selectBuilder = new JoinTableSQLBuilder(anEntityMapList, aResultImpl, aFieldNodeList, aCriteriaList);
        String sql = selectBuilder.buildSQL(valueList, dataTypes);
        if (sql == null) return null;

        Connection con = this.broker.getConnection();
        SQLStatement stmt = new SQLStatement(broker.getAppID());

        stmt.init(con, sql);
        stmt.setValueList(valueList, dataTypes);
        return stmt.query();
    }

}
