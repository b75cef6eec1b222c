/*
 * Returns a new list holding a snapshot of the values in SQLStatementMBean's map of MBeans, in
 * HashMap iteration order, which is not guaranteed.
 */
package com.peldelia.tp.core.dataservice.sql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MonitorManager {

    public List currentOperates() {
       HashMap mbeans = SQLStatementMBean.getMBeans();
        ArrayList list = new ArrayList();

        Iterator ite = mbeans.values().iterator();
        while (ite.hasNext())
            list.add(ite.next());
        return list;
    }

}
