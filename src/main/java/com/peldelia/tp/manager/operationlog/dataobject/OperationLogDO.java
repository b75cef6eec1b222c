/*
 * Holds one operation log entry as seven named attributes on DataObject, each read and written
 * through typed accessors under the constant keys below.
 */
package com.peldelia.tp.manager.operationlog.dataobject;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

public class OperationLogDO extends DataObject {
    public OperationLogDO() {
        setAttrNames(new String[] { operation_id, user_name, ip,
                target_server, target_app, operation_name, timestamp });
    }

    /**
     * These values are also the key spellings OperationBO's parser passes raw to set, so a field
     * parsed from a log line reaches these getters only when its key text matches exactly.
     */
    public static final String operation_id = "operation_id";

    public static final String user_name = "user_name";

    public static final String ip = "ip";

    public static final String target_server = "target_server";

    public static final String target_app = "target_app";

    public static final String operation_name = "operation_name";

    public static final String timestamp = "timestamp";

    public void set(String attrName, Object value) {
        put(attrName, value);
    }

    /**
     * The operation id is the primary key, although OperationBO.log sets it to the empty string.
     */
    public String[] getPKs() {
        return new String[] { operation_id };
    }

    public String[] getPKValues() {
        // Casts to String, so a non-String value stored under operation_id throws
        // ClassCastException.
        return new String[] { (String) get(operation_id) };
    }

    public String getOperationId() {
        return (String) get(operation_id);
    }

    public void setOperationId(String operation_id) {
        put(OperationLogDO.operation_id, operation_id);
    }

    public String getUserName() {
        return (String) get(user_name);
    }

    public void setUserName(String user_name) {
        put(OperationLogDO.user_name, user_name);
    }

    public String getIp() {
        return (String) get(ip);
    }

    public void setIp(String ip) {
        put(OperationLogDO.ip, ip);
    }

    public String getTargetServer() {
        return (String) get(target_server);
    }

    public void setTargetServer(String target_server) {
        put(OperationLogDO.target_server, target_server);
    }

    public String getTargetApp() {
        return (String) get(target_app);
    }

    public void setTargetApp(String target_app) {
        put(OperationLogDO.target_app, target_app);
    }

    public String getOperationName() {
        return (String) get(operation_name);
    }

    public void setOperationName(String operation_name) {
        put(OperationLogDO.operation_name, operation_name);
    }

    public String getTimestamp() {
        return (String) get(timestamp);
    }

    /**
     * OperationBO stores System.currentTimeMillis() here as decimal text.
     */
    public void setTimestamp(String timestamp) {
        put(OperationLogDO.timestamp, timestamp);
    }

}
