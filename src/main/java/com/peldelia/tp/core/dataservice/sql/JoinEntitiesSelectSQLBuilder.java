/*
 * Builds a SELECT over several tables described by a JoinEntityMap, and hands any other kind of
 * entity map to the inherited SelectSQLBuilder logic. It reads entityMap, resultImpl,
 * fieldNodeList and criteriaNodeList, which are set through the superclass constructor. The output
 * is the select list, a comma-separated FROM list, the AND-joined criteria, the map's own join
 * condition, then group-by and order-by text.
 */
package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityMap;
import com.peldelia.tp.core.dataservice.map.JoinEntityTableMap;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;

import java.util.List;

public class JoinEntitiesSelectSQLBuilder extends SelectSQLBuilder {

    public JoinEntitiesSelectSQLBuilder() {
        super();
    }

    public JoinEntitiesSelectSQLBuilder(EntityMap anEntityMap,
                                        ResultNodeImpl aResultImpl,
                                        List aFieldNodeList,
                                        List aCriteriaNodeList) {
        super(anEntityMap,aResultImpl,aFieldNodeList,aCriteriaNodeList);
    }

    /**
     * @see com.peldelia.tp.core.dataservice.sql.SelectSQLBuilder#buildSQL(java.util.List, java.util.List)
     */
    public String buildSQL(List aValueList, List aDataTypes) throws
            FormatException {

        // Only a JoinEntityMap carries the table list and join condition used below; any other map
        // type goes to super.buildSQL unchanged.
        if (entityMap instanceof JoinEntityMap) {
            int length = 0;
            JoinEntityMap joinEntity = (JoinEntityMap) entityMap;

            StringBuffer sql = new StringBuffer("SELECT  ");
            // DISTINCT text is placed right after SELECT only when a result node exists; without
            // one there is also no grouping or ordering text.
            if(resultImpl!=null)
               sql.append(resultImpl.distinct());
            // With no field nodes the select list is *; otherwise each node's join-entities text
            // is comma separated, and the same value and type lists reach every node in order.
            if ((fieldNodeList == null) || fieldNodeList.isEmpty()) {

                sql.append(" " + '*' + ' ');
            } else {
                length = fieldNodeList.size();

                for (int i = 0; i < length; i++) {
                    FieldNode node = (FieldNode) fieldNodeList.get(i);

                    sql.append(node.getJoinEntitiesPreparedString(
                            aValueList, aDataTypes));
                    if (i != length - 1) {
                        sql.append(',');
                    }
                }
            }
            sql.append(" FROM ");

            List tables = ((JoinEntityMap)entityMap).tables;

			length = tables.size();

            // The joined map's schema, not a per-table one, prefixes each table name, so schema S
            // with tables A and B gives "S.A,S.B".
            for (int i = 0; i < length; i++) {
                if(entityMap.getSchemaName()!=null)
                    sql.append(entityMap.getSchemaName()).append('.');
                JoinEntityTableMap temp =(JoinEntityTableMap)tables.get(i);
                sql.append(temp.getTableName());

				if(i!=length -1)
					sql.append(',');
            }

            if ((criteriaNodeList != null) && (!criteriaNodeList.isEmpty())) {
                sql.append(" WHERE ");
                length = criteriaNodeList.size();
                for (int i = 0; i < length; i++) {
                    if (i >= 1) {
                        sql.append(" and ");
                    } else {
                        sql.append(" ");
                    }
                    CriteriaNode node = (CriteriaNode) criteriaNodeList.get(i);
                    sql.append(node.getPreparedString(aValueList, aDataTypes));
                }
            }

            String joinCriteria = joinEntity.getTablesJoinCriteria();

            // The join condition always follows the user criteria. Whether " WHERE " already
            // appears in the text decides if the condition opens the WHERE clause or is appended
            // as AND (condition); a null or blank condition adds nothing.
            if(joinCriteria!= null && !joinCriteria.trim().equals("")){
            	if(sql.toString().indexOf(" WHERE ")==-1){
            		sql.append(" WHERE ");
					sql.append(joinCriteria);
            	}else{
            		sql.append(" AND (");
					sql.append(joinCriteria);
            		sql.append(")");
            	}
            }

            // Group-by text goes before order-by text, each after one space, because SQL needs
            // GROUP BY ahead of ORDER BY.
            if (resultImpl != null) {
                sql.append(' ');
                sql.append(resultImpl.getGroupByString());
                sql.append(' ');
                sql.append(resultImpl.getOrderByString());
            }

            return sql.toString();

        } else {
              return super.buildSQL(aValueList, aDataTypes);
        }
    }
}
