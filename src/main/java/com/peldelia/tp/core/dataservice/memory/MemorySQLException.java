/*
 * SQLException carrying only a reason; loadRecord throws it when the table is missing.
 */
package com.peldelia.tp.core.dataservice.memory;

import java.sql.SQLException;

public class MemorySQLException
    extends SQLException {
    public MemorySQLException(String reason) {
        super(reason);
    }
    
}
