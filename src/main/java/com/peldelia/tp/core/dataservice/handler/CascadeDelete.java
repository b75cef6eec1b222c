package com.peldelia.tp.core.dataservice.handler;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.RelationMap;
import com.peldelia.tp.core.dataservice.sql.DeleteSQLBuilder;
import com.peldelia.tp.core.dataservice.sql.SQLStatement;
import com.peldelia.tp.core.dataservice.util.LogImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class does cascade-delete.
 */
public class CascadeDelete {
    
    private String appID;
    
    
    public CascadeDelete(String appID) {
        this.appID = appID;
    }
    
    
    /**
     * delete 'anEntityMap' and it's sub entitys which can be deleted cascade.
     * 
     * @param dbBroker        the DBBroker.
     * @param anEntityMap     the EntityMap which will be deleted.
     * @param aCriteriaList   the criteria of the top delete.
     * @param filter          other criteria.
     */
    public void delete(DBBroker dbBroker, EntityMap anEntityMap, List aCriteriaList, String filter) throws DataBaseException {
        LogImpl.logMessage(appID, this, new StringBuffer()
                .append("Cascade delete ")
                .append(anEntityMap.entityName)
                .append("'s child entitys.").toString());
        List relations = anEntityMap.fetchRelationMap();
        if (anEntityMap.isDeleteCascade && relations != null) {
            String fromClause = (anEntityMap.getSchemaName() == null 
                    ? anEntityMap.getTableName()
                    : new StringBuffer(anEntityMap.getSchemaName()).append('.').append(anEntityMap.getTableName()).toString());
            String whereClause = filter;
            List valueList = new ArrayList();
            List dataTypes = new ArrayList();
            if (!aCriteriaList.isEmpty()) {
                whereClause = buildTopWhereClause(anEntityMap, aCriteriaList, valueList, dataTypes, filter);
            }
            for (int i = 0; i < relations.size(); i++) {
                RelationMap relation = (RelationMap) relations.get(i);
                deleteChild(dbBroker, anEntityMap, relation, relation.targetEntity, fromClause, whereClause, valueList, dataTypes);
            }
        }
    }

    
    /**
     * build the where clause for top-delete.
     */
    private String buildTopWhereClause(EntityMap anEntityMap, List aCriteriaList, List valueList, List dataTypes, String filter) {
        DeleteSQLBuilder delBuilder = new DeleteSQLBuilder(anEntityMap, aCriteriaList);
        String sql = delBuilder.buildSQL(valueList, dataTypes);
        int whereSite = sql.toUpperCase().indexOf(" WHERE ") + 7;
        return (filter == null
                ? sql.substring(whereSite)
                : new StringBuffer(filter).append(" and ").append(sql.substring(whereSite)).toString());
    }

    
    /**
     * delete 'deletedEntity' cascade.
     * 
     * @param dbBroker       the DBBroker.
     * @param parentEntity   the parent entity of 'deletedEntity'.
     * @param parentRelation the relation between 'parentEntity' and 'deletedEntity'.
     * @param deletedEntity  the EntityMap will be deleted cascade.
     * @param fromClause     the from clause.
     * @param whereClause    the where clause.
     * @param valueList      the criteria value. 
     * @param dataTypes      the jdbc type of the criteria value.
     */
    private void deleteChild(DBBroker dbBroker, EntityMap parentEntity, 
            RelationMap parentRelation, EntityMap deletedEntity, 
            String fromClause, String whereClause, List valueList, List dataTypes) 
    throws DataBaseException 
    {
        if (deletedEntity.entityType != EntityMap.ENTITY_TYPE) {
            return;
        }
        List relations = deletedEntity.fetchRelationMap();
        if (deletedEntity.isDeleteCascade && relations != null) {
            String newFromClause = buildFromClause(deletedEntity, fromClause);
            String newWhereClause = buildWhereClause(parentEntity, parentRelation, whereClause);
            for (int i = 0; i < relations.size(); i++) {
                RelationMap relation = (RelationMap) relations.get(i);
                deleteChild(dbBroker, deletedEntity, relation, relation.targetEntity, newFromClause, newWhereClause, valueList, dataTypes);
            }
        }
        delete(dbBroker, parentEntity, parentRelation, deletedEntity, fromClause, whereClause, valueList, dataTypes);
    }
    
    
    /**
     * build from clause.
     */
    private String buildFromClause(EntityMap currentEntity, String fromClause) {
        StringBuffer sb = new StringBuffer(fromClause == null ? 50 : fromClause.length() + 50);
        if (fromClause != null && fromClause.length() > 0) {
            sb.append(fromClause).append(", ");
        }
        if (currentEntity.getSchemaName() != null) {
            sb.append(currentEntity.getSchemaName()).append('.');
        }
        sb.append(currentEntity.getTableName());
        return sb.toString();
    }

    
    /**
     * build where clause.
     */
    private String buildWhereClause(EntityMap parentEntity, RelationMap parentRelation, String whereClause) {
        StringBuffer sb = new StringBuffer(whereClause == null ? 100 : whereClause.length() + 100);
        if (whereClause != null && whereClause.length() > 0) {
            sb.append(whereClause);
        }
        for (int i = 0; i < parentRelation.matchings.length; i++) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            sb.append(parentEntity.getTableName())
            .append('.')
            .append(parentRelation.matchings[i].sourceField.getColumnName())
            .append('=')
            .append(parentRelation.targetEntity.getTableName())
            .append('.')
            .append(parentRelation.matchings[i].targetField.getColumnName());
        }
        return sb.toString();
    }
    
    
    /**
     * delete 'deletedEntity'.<p>
     * 
     * @param dbBroker       the DBBroker.
     * @param parentEntity   the parent entity of 'deletedEntity'.
     * @param parentRelation the relation between 'parentEntity' and 'deletedEntity'.
     * @param deletedEntity  the EntityMap will be deleted.
     * @param fromClause     the from clause.
     * @param whereClause    the where clause.
     * @param valueList      the criteria value. 
     * @param dataTypes      the jdbc type of the criteria value.
     */
    private int delete(DBBroker dbBroker, EntityMap parentEntity, RelationMap parentRelation, EntityMap deletedEntity, 
            String fromClause, String whereClause, List valueList, List dataTypes) throws DataBaseException {
        LogImpl.logDebug(appID, this, new StringBuffer()
                .append("Cascade delete ").append(deletedEntity.getTableName()).toString());
        String sql = buildDelSql(parentEntity, parentRelation, deletedEntity, fromClause, whereClause);
        SQLStatement stmt = new SQLStatement(appID);
        try {
            Connection con = dbBroker.getConnection();
            stmt.init(con, sql);
            stmt.setValueList(valueList, dataTypes);
            return stmt.update();
        } catch (SQLException se) {
            LogImpl.logException(appID, this, se);
            throw new DataBaseException(se.getMessage());
        } finally {
            try {
                stmt.close();
            } catch (SQLException se) {
                LogImpl.logException(appID, this, se);
                throw new DataBaseException(se.getMessage());
            }
        }
    }

    
    /**
     * build the delete statement.
     * 
     * @param parentEntity   the parent entity of 'deletedEntity'.
     * @param parentRelation the relation between 'parentEntity' and 'deletedEntity'.
     * @param deletedEntity  the EntityMap will be deleted cascade.
     * @param fromClause     the from clause.
     * @param whereClause    the where clause.
     */
    private String buildDelSql(EntityMap parentEntity, RelationMap parentRelation, EntityMap deletedEntity,
            String fromClause, String whereClause) {
        StringBuffer sql = new StringBuffer("delete from ");
        if (deletedEntity.getSchemaName() != null) {
            sql.append(deletedEntity.getSchemaName()).append('.');
        }
        sql.append(deletedEntity.getTableName());
        sql.append(" where exists ( select 1 from ")
                .append(fromClause)
                .append(" where ");
        if (whereClause != null && whereClause.length() > 0) {
            sql.append(whereClause).append(" and ");
        }
        for (int i = 0; i < parentRelation.matchings.length; i++) {
            if (i > 0) {
                sql.append(" and ");
            }
            sql.append(parentEntity.getTableName())
            .append('.')
            .append(parentRelation.matchings[i].sourceField.getColumnName())
            .append('=')
            .append(parentRelation.targetEntity.getTableName())
            .append('.')
            .append(parentRelation.matchings[i].targetField.getColumnName());
        }
        sql.append(')');
        return sql.toString();
    }
    
}
