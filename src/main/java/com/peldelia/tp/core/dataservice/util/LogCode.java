/*
 * Declares nothing of its own; it exposes IDBMacro's members under another name.
 */
package com.peldelia.tp.core.dataservice.util;

import com.peldelia.tp.core.dataservice.IDBMacro;

public interface LogCode extends IDBMacro {}
