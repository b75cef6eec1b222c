/*
 * Turns message ids and SQL failures into UniqueException, resolving the text through findMessage
 * inherited from DBError. Both methods always throw.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.util.DBError;

import java.sql.SQLException;

public class UniqueError extends DBError {

	public static void throwUniqueException(int id, Object message) throws
			UniqueException {
		String mes = findMessage(id, message);
		throw new UniqueException(mes);
	}

	public static void throwUniqueSQLException(SQLException e) throws UniqueException {
		String mes = findMessage(IDBMacro.LOG_UNIQUE_SQL_EXCEPTION, e.getMessage());
		throw new UniqueException(mes);
	}
}
