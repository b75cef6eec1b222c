package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.map.EntityMap;

import java.util.List;

/**
 * Values hold column values of rows for insert and update, and primary keys for delete.
 */
public interface UpdateNotifyListener {

	/**
	 * @param opeType
	 * @param isCommit
	 * @param anEnvName
	 * @param anEntityMap
	 * @param values
	 * @throws MemoryTableException
	 */
	public void notify(int opeType, int isCommit, String anEnvName,
			EntityMap anEntityMap, List values) throws MemoryTableException;
}
