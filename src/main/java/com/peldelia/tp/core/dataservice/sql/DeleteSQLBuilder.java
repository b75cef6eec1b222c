/*
 * Builds a parameterized DELETE statement for one mapped table. The constructor fixes the entity
 * map and criteria list, and buildSQL emits the table name, qualified by a schema when one exists,
 * then a WHERE clause that joins each criterion's prepared text with AND.
 */
package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.util.List;

public class DeleteSQLBuilder {
    private List criteriaList;
    private EntityMap entityMap;

    public DeleteSQLBuilder(EntityMap anEntityMap, List aCriteriaList) {
        this.entityMap = anEntityMap;
        this.criteriaList = aCriteriaList;
    }

    public String buildSQL(List aValueList, List aDataTypes) throws
            FormatException {
        StringBuffer sql = new StringBuffer("DELETE FROM ");
        // A null schema leaves the table name bare; schema S and table T give "DELETE FROM S.T ".
        if (entityMap.getSchemaName() != null) {
            sql.append(entityMap.getSchemaName()).append('.');
        }
        String tableName = entityMap.getTableName();
        sql.append(tableName);

        Debug.log(entityMap.getAppID(), "table : " + entityMap.getTableName());
        sql.append(" ");
        //加入where部分
        if ((criteriaList != null) && (!criteriaList.isEmpty())) {
            // Reached only with a non-empty criteria list; a null or empty list leaves a DELETE
            // with no WHERE clause, which removes every row of the table.
            sql.append("where ");
            int length = criteriaList.size();
            for (int i = 0; i < length; i++) {
                if (i >= 1) {
                    sql.append(" and ");
                } else {
                    sql.append(" ");
                }
                // Criteria are joined in list order, and every node gets the caller's aValueList
                // and aDataTypes.
                CriteriaNode node = (CriteriaNode) criteriaList.get(i);
                sql.append(node.getPreparedString(aValueList, aDataTypes));
            }
        }
        return sql.toString();
    }
}
