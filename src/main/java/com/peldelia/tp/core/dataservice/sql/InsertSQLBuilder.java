/*
 * Builds a parameterized INSERT statement for one mapped table from a list of FieldNode objects.
 * The column list comes from each node's field map and the VALUES list from each node's insert
 * prepared string, both in the same list order so that value i lines up with column i.
 */
package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.util.List;

public class InsertSQLBuilder {

    private List fieldNodeList;

    private EntityMap entityMap;

    public InsertSQLBuilder(EntityMap anEntityMap, List aFieldNodeList) {
        this.entityMap = anEntityMap;
        this.fieldNodeList = aFieldNodeList;
    }

    public String buildSQL(List aValueList, List aDataTypes) throws
            FormatException {

        StringBuffer sql = new StringBuffer("INSERT INTO ");
        if (entityMap.getSchemaName() != null) {
            sql.append(entityMap.getSchemaName()).append('.');
        }
        sql.append(entityMap.getTableName());
        sql.append(" ");
        // Returns null rather than a statement when there are no field nodes, dropping the prefix
        // built above, so a caller using the result must handle null.
        if ((fieldNodeList == null) || fieldNodeList.isEmpty()) {
            return null;
        } else {
            int length = fieldNodeList.size();

            for (int i = 0; i < length; i++) {
                // The parenthesis opens at the first node and closes at the last, with commas
                // between; columns A and B give "(A,B)".
                if (i == 0) {
                    sql.append('(');
                }
                FieldNode node = (FieldNode) fieldNodeList.get(i);
                String colName = (node.fieldMap).getColumnName();

                sql.append(colName);
                if (i == length - 1) {
                    sql.append(')');
                } else {
                    sql.append(',');

                }
            }
            sql.append(" VALUES ");
            // This second pass over the same nodes keeps values aligned with columns, and
            // aValueList and aDataTypes reach every node in that order.
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    sql.append('(');
                }
                FieldNode node = (FieldNode) fieldNodeList.get(i);
                sql.append(node.getInsertPreparedString(aValueList, aDataTypes));
                if (i == length - 1) {
                    sql.append(')');
                } else {
                    sql.append(',');

                }
            }

            return sql.toString();
        }
    }
}
