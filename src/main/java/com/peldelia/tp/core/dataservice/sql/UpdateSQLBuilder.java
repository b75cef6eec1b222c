package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.util.List;

public class UpdateSQLBuilder {

    private List fieldNodeList;

    private List criteriaList;

    private EntityMap entityMap;

    public UpdateSQLBuilder(EntityMap anEntityMap, List aFieldNodeList, List aCriteriaList) {
        this.entityMap = anEntityMap;
        this.fieldNodeList = aFieldNodeList;
        this.criteriaList = aCriteriaList;
    }

    /**
     * Builds "UPDATE [schema.]table SET A=?,B=B+1 [where ...]"; the values follow the placeholders,
     * those of SET first. With no field to set it returns null.
     */
    public String buildSQL(List aValueList, List aDataTypes) throws FormatException {
        StringBuffer sql = new StringBuffer("UPDATE ");
        if (entityMap.getSchemaName() != null) {
            sql.append(entityMap.getSchemaName()).append('.');
        }
        sql.append(entityMap.getTableName());
        sql.append(" SET ");
        int count = 0;
        for (int i = 0; fieldNodeList != null && i < fieldNodeList.size(); i++) {
            String set = ((FieldNode) fieldNodeList.get(i)).getUpdatePreparedString(aValueList, aDataTypes);
            if (set != null) {
                if (count++ > 0) {
                    sql.append(',');
                }
                sql.append(set);
            }
        }
        if (count == 0) {
            return null;
        }
        if ((criteriaList != null) && (!criteriaList.isEmpty())) {
            sql.append(" WHERE  ");
            for (int i = 0; i < criteriaList.size(); i++) {
                if (i >= 1) {
                    sql.append(" and ");
                }
                CriteriaNode node = (CriteriaNode) criteriaList.get(i);
                sql.append(node.getPreparedString(aValueList, aDataTypes));
            }
        }
        return sql.toString();
    }
}
