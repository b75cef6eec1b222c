/*
 * A field of a joined entity that can map to several columns, kept in insertion order in columns.
 * The first column added also becomes the inherited columnMap, so length, precision and the
 * default-type check all read that first column. Column names are returned bare, without a table
 * prefix.
 */
package com.peldelia.tp.core.dataservice.map;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JoinEntityFieldMap extends FieldMap
{
    public List columns = new ArrayList();      
    
    public String getAllColumnName()
    {   	
        return this.getColumnName();
    }
    
    public String getColumnName()
    {
        // Throws IndexOutOfBoundsException when no column has been added yet.
        return ((JoinEntityColumnMap)columns.get(0)).columnName;
    }
    
    /**
     * fieldID must be set before columns are added, because each new column copies it when
     * created; length_precision uses the parseLen_precision format.
     */
    public void addColumn(String name, String length_precision)
    {
        JoinEntityColumnMap column = new JoinEntityColumnMap();
        column.columnName = name;
        column.fieldID = this.fieldID;
        
        columns.add(column);
        if(columns.size() == 1)
        	this.columnMap = column;
        
        this.parseLen_precision(length_precision, column);
    }
    
    public void addColumn(String name, int len, int precision)
    {
        JoinEntityColumnMap column = new JoinEntityColumnMap();
        column.columnName = name;
        column.fieldID = this.fieldID;
        
        columns.add(column);
        if(columns.size() == 1)
        	this.columnMap = column;

        this.setLenAndPrecision(len, precision, column);
    }
    

    public String toString()
    {
        String str;
        
        str = entityMap.entityName.trim() + " || " + this.fieldName.trim() + 
		" || " + this.getDefineType().getName() + " { ";

        Iterator ite = columns.iterator();
        while(ite.hasNext())
        {
            str = str + ((JoinEntityColumnMap)ite.next()).columnName + "||";
        }
        
        str = str + " } length = " + this.getLength() +
        " || " + "precision = " + this.getPrecision(); 
		
        return str;          
    }    
}
