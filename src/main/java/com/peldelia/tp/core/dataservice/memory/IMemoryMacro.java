/*
 * Adds no members of its own and only extends IDBMacro.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.IDBMacro;

public interface IMemoryMacro extends IDBMacro {
}
