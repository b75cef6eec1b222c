/*
 * Adds a caller-supplied SQL condition to the SQL that DBTableHandler produces, and refuses row
 * locking. The condition comes from the two-argument constructor. condSQL passes the SQL through
 * unchanged when the condition is null or empty. Otherwise it hands the SQL to appendCond, which
 * splices the condition in as a WHERE predicate: ahead of an existing WHERE's predicates, in front
 * of GROUP or ORDER, or at the end.
 */
package com.peldelia.tp.core.dataservice.handler;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.FieldMap;
import com.peldelia.tp.core.dataservice.result.ExpandResultImpl;

import java.util.List;

/**
 * A DBTableHandler that appends an extra condition to its SQL.
 */
public class CondDBTableHandler extends DBTableHandler {
    /**
     * The Constructor
     * @param aDBBroker
     * @throws MapException
     */
    public CondDBTableHandler(DBBroker aDBBroker) throws MapException {
        super(aDBBroker);
    }
    
    /**
     * The Constructor.
     * 
     * @param aDBBroker  the DBBroker
     * @param cond       the criteria for do operate.
     * @throws MapException
     */
    public CondDBTableHandler(DBBroker aDBBroker, String cond) throws MapException {
        super(aDBBroker);
        // The condition is stored in the inherited cond field; the one-argument constructor does
        // not set it.
        this.cond = cond;
    }

    /**
     * @see com.peldelia.tp.core.dataservice.handler.DBTableHandler#lock(com.peldelia.tp.core.dataservice.result.ExpandResultImpl, com.peldelia.tp.core.dataservice.map.EntityMap, java.util.List, java.util.List)
     */
    public void lock(ExpandResultImpl aResultImpl, EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList) throws FormatException,
            MapException, DataBaseException {
        // Locking is rejected whatever the arguments are.
        throw new UnsupportedOperationException("The CondDBtableHandler can't support method lock!");
    }

    protected String condSQL(String sql, String cond, EntityMap entity) {
        if (cond == null || cond.equals("")) {
            return sql;
        } else {
            return appendCond(sql, cond, entity);
        }
    }
    
    private static String separator=" =<>(),";
    private String appendCond(String sql, String aCondition, EntityMap entity) {
        // Positions are searched on an upper-cased copy, so the keyword matches ignore case, while
        // the original text is the one that gets sliced.
        int pos = sql.toUpperCase().lastIndexOf(" WHERE ");
        boolean isOnlyFrom = false;
        // isOnlyFrom holds when the statement ends with a space and the entity name, compared in
        // the name's own case; for example, "select a from T" with entity T reaches the last
        // branch and becomes "select a from T WHERE cond ".
        if (sql.trim().endsWith(new StringBuffer().append(' ').append(entity.entityName).toString()))
            isOnlyFrom = true;
        // entityPos is the last space-delimited occurrence of the upper-cased entity name, or -1,
        // which counts as lying before every keyword position.
        int entityPos = sql.toUpperCase().lastIndexOf(new StringBuffer()
                .append(' ')
                .append(entity.entityName.toUpperCase())
                .append(' ').toString());
        if (aCondition != null) {
            // When a WHERE follows the entity name, the condition is wrapped in parentheses and
            // ANDed ahead of the existing predicates.
            if (!isOnlyFrom && (pos != -1) 
                    && (entityPos <= pos)) {
                StringBuffer sqlStr = new StringBuffer(sql.substring(0, pos));
                sqlStr.append(" WHERE (");
                sqlStr.append(aCondition);
                sqlStr.append(") AND ");
                sqlStr.append(sql.substring(pos + 8));
                sql = sqlStr.toString();
            } else {
                int orderPos = sql.toUpperCase().lastIndexOf(" ORDER ");
                int groupPos = sql.toUpperCase().lastIndexOf(" GROUP ");
                // Without a usable WHERE, the condition goes in front of a GROUP or ORDER keyword,
                // and GROUP takes priority when both come after the entity.
                if (!isOnlyFrom && ((orderPos != -1) || (groupPos != -1))
                        && ((entityPos <= orderPos) || (entityPos <= groupPos))) {
                    if ( groupPos > entityPos)
                        pos = groupPos;
                    else if (orderPos > entityPos)
                        pos = orderPos;
                    else pos =entity.entityName.length() + 2;
                    StringBuffer sqlStr = new StringBuffer(sql.substring(0, pos));
                    sqlStr.append(" WHERE  ");
                    sqlStr.append(aCondition);
                    sqlStr.append(" ");
                    sqlStr.append(sql.substring(pos));
                    sql = sqlStr.toString();
                } else {
                    // Otherwise the condition is appended at the end of the statement, followed by
                    // a trailing space.
                    StringBuffer sqlStr = new StringBuffer(sql);
                    sqlStr.append(" WHERE ");
                    sqlStr.append(aCondition);
                    sqlStr.append(" ");
                    sql = sqlStr.toString();
                }
            }
        }
        return sql;
    }

    /**
     * Maps a field name to its full column text through the entity's FieldMap, and returns the
     * name itself when no field matches.
     */
    private String colName(String fieldName, EntityMap entity) {
        FieldMap field = entity.fetchFieldMap(fieldName);
        if (field == null)
            return fieldName;
        else
            return field.getAllColumnName();
    }

    private static String[] keywords={"NOT","NULL","IS","AND","OR","to_char","to_date"};
    /**
     * Matches the string against the keywords list without regard to case.
     */
    private boolean keyword(String str) {
        for (int i=0; i<keywords.length; i++) {
            if (str.equalsIgnoreCase(keywords[i])) return true;        
        }
        return false;
    }
    
    private static String[] operator={"=",">","<",","};    
    /**
     * Returns true when the trimmed text ends with one of the operator characters.
     */
    private boolean endCalChar(String str){
        for (int i=0; i<operator.length; i++) {
            if (str.trim().endsWith(operator[i])) return true;
        }
        return false;
    }
}
