/*
 * Builds a SELECT across a list of separately mapped tables, each an EntityMap with its own
 * optional schema. The constructor calls the no-argument superclass constructor and then assigns
 * resultImpl, fieldNodeList and criteriaNodeList directly, keeping the tables in entityMapList; it
 * does not assign entityMap. buildSQL writes the select list, the FROM list, the AND-joined
 * criteria and any group-by and order-by text.
 */
package com.peldelia.tp.core.dataservice.sql;

import com.peldelia.tp.core.dataservice.FormatException;
import com.peldelia.tp.core.dataservice.clause.CriteriaNode;
import com.peldelia.tp.core.dataservice.clause.FieldNode;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.result.ResultNodeImpl;

import java.util.List;

public class JoinTableSQLBuilder extends SelectSQLBuilder {
    /**
     * Holds EntityMap elements in FROM order; buildSQL casts each one and calls size() without a
     * null check, so the list must be non-null.
     */
    private List entityMapList = null;

    public JoinTableSQLBuilder(List mapEntityList,
                               ResultNodeImpl aResultImpl,
                                        List aFieldNodeList,
                                        List aCriteriaNodeList) {
        super();
        this.entityMapList = mapEntityList;
        this.resultImpl = aResultImpl;
        this.fieldNodeList = aFieldNodeList;
        this.criteriaNodeList = aCriteriaNodeList;
    }

    /**
     * @see com.peldelia.tp.core.dataservice.sql.SelectSQLBuilder#buildSQL(java.util.List, java.util.List)
     */
    public String buildSQL(List aValueList, List aDataTypes) throws
            FormatException {

            int tabLength =0;
            StringBuffer sql = new StringBuffer("SELECT  ");
            // An empty or null field list selects *; otherwise each node's join-select text is
            // comma separated, with the shared value and type lists passed through.
            if ((fieldNodeList == null) || fieldNodeList.isEmpty()) {

                sql.append(" " + '*' + ' ');
            } else {
                int length = fieldNodeList.size();

                for (int i = 0; i < length; i++) {
                    FieldNode node = (FieldNode) fieldNodeList.get(i);

                    //格式化字段名称信息。
                    sql.append(node.getJoinSelectPreparedString(
                            aValueList, aDataTypes));
                    if (i != length - 1) {
                        sql.append(',');
                    }
                }
            }
            sql.append(" FROM ");

            tabLength = entityMapList.size();

            // Each table gets its own schema prefix; if only the first of two maps has schema S,
            // the list reads "S.A , B".
            for (int i = 0; i < tabLength; i++) {
                if(((EntityMap)entityMapList.get(i)).getSchemaName()!=null)
                    sql.append(((EntityMap)entityMapList.get(i)).getSchemaName()).append('.');

                sql.append(((EntityMap)entityMapList.get(i)).getTableName());

				if(i!=tabLength -1)
					sql.append(" , ");
            }

            // No join condition is added here, so any join between the tables comes only from
            // these criteria, which are ANDed in list order.
            if ((criteriaNodeList != null) && (!criteriaNodeList.isEmpty())) {
                sql.append(" WHERE ");
                int criteriaLength = criteriaNodeList.size();
                for (int i = 0; i < criteriaLength; i++) {
                    if (i >= 1) {
                        sql.append(" and ");
                    } else {
                        sql.append(" ");
                    }
                    CriteriaNode node = (CriteriaNode) criteriaNodeList.get(i);
                    sql.append(node.getPreparedString(aValueList, aDataTypes));
                }
            }
            // Group-by text comes before order-by text, each after a single space, and only when a
            // result node exists.
            if (resultImpl != null) {
                sql.append(' ');
                sql.append(resultImpl.getGroupByString());
                sql.append(' ');
                sql.append(resultImpl.getOrderByString());
            }

            return sql.toString();
    }
}
