/*
 * Holds shared strings: a host name, an application id, and two logger names; SYSTEM_LOG evaluates
 * to "defaultAppID.com.peldelia".
 */
package com.peldelia.tp.manager;

public class ManagerConstants {
    public static final String SERVER = "localhost";

    public static final String APP = "defaultAppID";

    public static final String SYSTEM_LOG = APP + "." + "com.peldelia";

    public static final String OPERATION_LOG = "com.peldelia.tp.manager.operationlog.business.OperationBO";
}
