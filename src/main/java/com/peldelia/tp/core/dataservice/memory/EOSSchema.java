/*
 * Keeps a registry of in-memory tables, keyed by table name, along with the URL and user name that
 * toString reports. getTable looks a table up by the EntityMap's table name. addTable(String,
 * EntityMap) creates a table through ManageMemoryTable only when none is registered, then stores
 * it through the addTable(EOSTable) overload. removeTable drops an entry by name and returns what
 * was removed. The methods that read or change the registry are synchronized on the schema, so the
 * check and insert in addTable run under one lock.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.DataBaseException;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.util.Debug;

import java.sql.SQLException;
import java.util.HashMap;

public class EOSSchema extends EOSDataObject {
    /**
     * Maps a table name to its EOSTable. getTable reads it with EntityMap.getTableName(), while
     * addTable(EOSTable) writes it with EOSTable.getName(), so the two names must agree or a
     * created table is never found again.
     */
    public HashMap hashTable = new HashMap(100); //*EOSTable  
    String  userName = null;
    String  url = null;
    
    public EOSSchema(String appID) {
        super( appID);
    }
    
    /**
     * Within this class, url and userName are read only by toString.
     */
    public EOSSchema(String appID, String aUrl, String aUserName) {
        super( appID);
        url = aUrl;
        userName = aUserName;
    }
    
    /**
     * 根据不同的的EntityMap 查询相应的Table
     * @param aMap
     * @return EOSTable
     */
    synchronized EOSTable getTable( EntityMap aMap ) {
        return (EOSTable)hashTable.get( aMap.getTableName());
    }
    
    /**
     * 根据EntityMap建立EOSTable，并将其存入Schema对象中
     * @param anEnvName
     * @param aMap
     * @return EOSTable
     * @throws SQLException
     * @throws MapException
     * @throws DataBaseException
     * @throws MemoryTableException
     */
    synchronized EOSTable addTable(String anEnvName, EntityMap aMap) 
                throws SQLException, MapException, DataBaseException, 
                MemoryTableException
    {
        // When a table is already registered, it is logged and returned as is, and createTable is
        // not called a second time.
        EOSTable table = getTable(aMap);
        if(table==null) {
            table = ManageMemoryTable.createTable(anEnvName, aMap);
            // The overload checks the name again and keeps the first table stored under it.
            addTable( table );
        }
        else
            Debug.dump(appID, "addTable(EOSTable table)时 table.getName() 已经在 " +
                              "Sechema中存在 ：" + this);
        
        return table;
    }
    
    /**
     * 从Schema中移除table对象
     * @param tabName
     * @return EOSTable
     * @throws SQLException
     * @throws MapException
     * @throws DataBaseException
     * @throws MemoryTableException
     */
    synchronized EOSTable removeTable(String tabName) 
                throws SQLException, MapException, DataBaseException, 
                MemoryTableException
    {
        // Returns null when tabName is not registered; removing an absent key leaves the map
        // unchanged.
        EOSTable table = (EOSTable) hashTable.get(tabName);
        
        hashTable.remove(tabName);
        return table;
    }
    
    synchronized void addTable( EOSTable table) {
        if( table == null) {
            Debug.dump(appID, "addTable(EOSTable table)时 table == null!");
            return;
        }
            
        // A duplicate name is only logged, so the table stored first stays and the new one is
        // dropped.
        if( hashTable.get( table.getName()) == null)
            hashTable.put( table.getName(), table);
        else
            Debug.dump(appID, "addTable(EOSTable table)时 table.getName() " +
                              "已经在 Sechema中存在 ：" + this);
    }

    public String toString() {
        return "EOS Database Schema [URL : " +
                                        url + "] [USER : " + userName + "] " +
                                        "Size of table = " +
                                        hashTable.size();
    }
}
