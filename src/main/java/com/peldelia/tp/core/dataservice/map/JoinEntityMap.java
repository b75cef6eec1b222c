/*
 * An entity built over several tables: tables holds JoinEntityTableMap entries kept sorted by save
 * order, and joinCriteria holds ';'-separated "entity.field=entity.field" conditions.
 * getTablesJoinCriteria rewrites each condition into column names resolved through MapFactory,
 * joins them with AND and caches the result. Because the entity has no single table, getTableName
 * throws.
 */
package com.peldelia.tp.core.dataservice.map;

import com.peldelia.tp.core.dataservice.MapException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class JoinEntityMap extends EntityMap
{
    public List tables = new ArrayList();
    private String joinCriteria = null;
    
    private String tablesJoinCriteria = null;

	public void setJoinCriteria(String joinCriteria)
	{
		this.joinCriteria = joinCriteria;
	}

	public String getJoinCriteria()
	{
		return joinCriteria;	
	}

	/**
	 * 例如：table1.field1=table2.field2;table1.field1=table3.field3;table2.field2=table3.field3
	 */
	public String getTablesJoinCriteria()
	{
		// The result is built once and cached; setJoinCriteria does not clear it, so a new
		// joinCriteria is only picked up while the cache is still null.
		if(tablesJoinCriteria == null)
		{
			tablesJoinCriteria = "";
			
			String tmp = null;
			StringTokenizer token = new StringTokenizer(joinCriteria,";");
	        while (token.hasMoreTokens()) 
	        {
	            tmp = token.nextToken();
	            
	            tmp = oneCritetia(tmp);
	            if(tmp !=null)
	            	tablesJoinCriteria = tablesJoinCriteria.concat(tmp).concat(" AND "); 	            	
	        }	        

	        // Removes the trailing " AND ". Example: "A.id=B.aid;B.id=C.bid", with the fields
	        // mapped to TA.ID, TB.AID, TB.ID and TC.BID, becomes "TA.ID=TB.AID AND TB.ID=TC.BID".
	        if(tablesJoinCriteria.length() >=1)
	        	tablesJoinCriteria = tablesJoinCriteria.substring(0,tablesJoinCriteria.length() - " AND ".length());
		}

        System.out.println(" tablesJoinCriteria = [" + tablesJoinCriteria + "]");
		return tablesJoinCriteria;
	}
	
	/**
	 * Each side must be "entity.field". If a field is not found by MapFactory, a MapException is thrown and nothing is cached.
	 */
	private String oneCritetia(String criteria)
	{
		String str = "";
		FieldMap field = null;
	    String entityName = null;
	    String fieldName = null;
	    
		String tmp = "";
		int op = 0;
		// Each '='-separated side is split at its first '.' into trimmed entity and field names
		// and replaced by that field's full column name, so a condition with three sides becomes a
		// chain such as X.a=Y.b=Z.c.
		StringTokenizer token = new StringTokenizer(criteria,"=");
		while(token.hasMoreTokens())
		{
			tmp = token.nextToken();
	        op = tmp.indexOf(".");
			entityName = tmp.substring(0,op).trim();
			fieldName = tmp.substring(op + 1,tmp.length()).trim();
			field =MapFactory.fetchField(this.appID, entityName,fieldName);
			if(field !=null)
			{
				str = str.concat(field.getAllColumnName()).concat("=");
			}
			else
			{
				// Resets the cache, because getTablesJoinCriteria has already set it to a partly
				// built string; otherwise a later call would return that partial text instead of
				// rebuilding it.
				tablesJoinCriteria = null;
				throw new MapException("join criteria [" + criteria + "] of " + this.entityName + " names an unknown field");
			}
		}
		
		if(str.length() >=1)
        	str = str.substring(0,str.length() - 1);		
		
		return str;
	}
	

	protected void sortTableMap()
	{
		// A fresh JoinEntityTableMap is used here only as the comparator.
		Collections.sort(this.tables, new JoinEntityTableMap());
	}

    /**
     * Every insertion re-sorts the whole list, keeping tables ordered by ascending saveOrder;
     * equal orders keep insertion order because Collections.sort is stable.
     */
    public void addTableMap(String tabName, int saveOrder)
    {
        JoinEntityTableMap tab = new JoinEntityTableMap();
        tab.tableName = tabName;
        tab.setSaveOrder(saveOrder);
        
        tables.add(tab);
        this.sortTableMap();
    }
    
    public String getTableName()
    {
        throw new UnsupportedOperationException("The getTableName() not supported in " + this.getClass());
    }

    public String toString()
    {
        String str;
        
        str = "\n======================================================================\n";
        str = str + envMap.environmentName + " || " + this.entityName + 
		" || " + "entityType = " + entityType + " || inMemory = " + inMemory + "\n";
        
        String tmp = "";
        Iterator ite = null;
        ite = tables.iterator();
        while(ite.hasNext())
        {
            tmp = ite.next().toString();
            str = str + tmp + "\n";
        }
        
        ite = this.fetchFieldList().iterator();
        while(ite.hasNext())
        {
            tmp = ite.next().toString();
            str = str + tmp + "\n";
        }
        str = str + "\n======================================================================";
		
        return str;          
    }        
}
