/*
 * A table of a join entity with a save order; instances also act as the Comparator that sorts such
 * tables by that order.
 */
package com.peldelia.tp.core.dataservice.map;

import java.util.Comparator;

public class JoinEntityTableMap extends TableMap
implements Comparator
{
    // 按该数值从小到大排序
    private int saveOrder = 0;
    
    public void setSaveOrder(int saveOrder)
    {
    	this.saveOrder = saveOrder;
    }

	public int compare(Object o1, Object o2)
	{
		// Orders 2 and 5 give a negative result, so 2 sorts first; if either argument is not a
		// table map, the two compare as equal.
		if(o1 instanceof JoinEntityTableMap && o2 instanceof JoinEntityTableMap)
		{
			return new Integer(((JoinEntityTableMap)o1).saveOrder).compareTo(new Integer(((JoinEntityTableMap)o2).saveOrder));
		}
		
		return 0;
	}

    public String toString()
    {
        return this.tableName.concat(";saveOrder = " + saveOrder);
    }
}
