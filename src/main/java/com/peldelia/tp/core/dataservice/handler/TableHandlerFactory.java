/*
 * Chooses the TableHandler that serves an entity map: the two-argument form picks by the entity's
 * in-memory mode, and the three-argument form first sends join entities and non-empty conditions
 * to their own handlers before falling back to it.
 */
package com.peldelia.tp.core.dataservice.handler;

import com.peldelia.tp.core.dataservice.DBBroker;
import com.peldelia.tp.core.dataservice.DBTagMacro;
import com.peldelia.tp.core.dataservice.MapException;
import com.peldelia.tp.core.dataservice.map.EntityMap;
import com.peldelia.tp.core.dataservice.memory.MemoryTableApp;

public class TableHandlerFactory implements DBTagMacro {

	public static TableHandler newInstance(DBBroker aDBBroker, EntityMap entity) throws MapException {
    	if(entity == null) return new DBTableHandler(aDBBroker);
    	
    	// Only IN_MEMORY_DATABASE gets the memory-backed handler; IN_MEMORY_ONLY and any other
    	// value use the database handler.
    	switch (entity.inMemory) {
		case EntityMap.IN_MEMORY_DATABASE:
			return new MemoryTableApp(aDBBroker);
		case EntityMap.IN_MEMORY_ONLY:
			return new DBTableHandler(aDBBroker);
		default:
			return new DBTableHandler(aDBBroker);
		}
    }

	public static TableHandler newInstance(DBBroker aDBBroker, EntityMap entity, String cond) 
		throws MapException{
    	if(entity == null) return new DBTableHandler(aDBBroker);
    	// A join entity always gets JoinEntitiesTableHandler, even when a condition is given.
    	if(entity.entityType == EntityMap.JOIN_ENTITY_TYPE)
    		return new JoinEntitiesTableHandler(aDBBroker);
    	else {
    		if(cond == null || cond.equals(""))
    			return newInstance(aDBBroker, entity);
    		else
    			return new CondDBTableHandler(aDBBroker, cond);
    	}
    }
}
