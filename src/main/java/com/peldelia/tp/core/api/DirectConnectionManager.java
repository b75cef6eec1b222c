package com.peldelia.tp.core.api;

import com.peldelia.tp.core.config.EOSAppConfiguration;

import java.lang.reflect.Method;

public class DirectConnectionManager {

    private static Method method = null;

    /**
     * Calls registerBroker(driver, url, user, password) on the default app's ConnectionManager. Any failure,
     * including reflection errors, is wrapped in DataServiceException; errors thrown by the target
     * arrive wrapped in InvocationTargetException.
     */
    public PersistenceBroker getBroker(String driver, String url, String user, String password)
            throws DataServiceException {
        try {
            // Cached in a static field without synchronization, so concurrent first calls may each
            // resolve the same Method.
            if (method == null) {
                method = getMethod();
            }
            // registerBroker belongs to the default app's ConnectionManager
            Object manager = method.getDeclaringClass().getMethod("theOne", new Class[] {String.class})
                    .invoke(null, new Object[] {EOSAppConfiguration.getDefaultAppID()});
            return (PersistenceBroker) method.invoke(manager, new Object[] {driver, url, user, password});
        } catch (Exception e) {
            throw new DataServiceException(e);
        }
    }

    // resolved by reflection to avoid a compile-time dependency on the data service
    private Method getMethod() throws ClassNotFoundException, NoSuchMethodException {
        Class[] params = new Class[4];
        params[0] = Class.forName("java.lang.String");
        params[1] = params[0];
        params[2] = params[0];
        params[3] = params[0];
        return Class.forName("com.peldelia.tp.core.dataservice.ConnectionManager")
                .getMethod("registerBroker",params);
    }
}
