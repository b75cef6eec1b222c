/*
 * Public entry point that returns the next key value for a name, using the default data source
 * when no appID is given. nextLong gets the name's SingleSequence from SequenceFactory and takes
 * its next value. Any SQLException is logged and converted into a UniqueException.
 */
package com.peldelia.tp.core.dataservice.unique;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.dataservice.IDBMacro;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.sql.SQLException;

/**
 * 主键生成器，根据名称生成主键，该生成器采用数据库机制，批量从数据库实时获取新的id，
 * 哪怕JVM挂掉重启，生成的id不会和原来的重复。
 */

public class Unique {

	public int nextInt(String aName) throws UniqueException {
		// The int variants narrow the long result with a cast.
		return (int) nextLong(aName);
	}
	public int nextInt(String appID, String aName) throws UniqueException {
		return (int) nextLong(appID,aName);
	}

	public long nextLong(String aName) throws UniqueException {
		return nextLong(XMLConfigLoader.getDefaultAppID(),aName);

	}
	public long nextLong(String appID, String aName) throws UniqueException {
		try {
            if (aName == null) {
                    // A null name is rejected before any lookup.
                    UniqueError.throwUniqueException(IDBMacro.LOG_UNIQUE_NAME_NULL,
                            "- Unique.nextInt()");
            }
            SingleSequence sequence = SequenceFactory.getSequence(appID,aName);
            long num = sequence.getNextVal(appID);
            if (doDebug) {
                Logger.debug(this,"return unique num '" + aName + "' = " + Long.toString(num));
            }
            return num;
		} catch (SQLException e) {
			UniqueUtil.doException(this, e);
			UniqueError.throwUniqueSQLException(e);
		}
		// throwUniqueSQLException always throws, so this return only satisfies the compiler.
		return -1;
	}

//--------------------------------
	static boolean doDebug = true;
    /**
     * Logging is on by default; these switches turn the debug message for each returned value on
     * or off.
     */
    public static void enableLog() {doDebug = true;}
    public static void disableLog() {doDebug = false;}
}
