/*
 * Maps DataObject names to their classes and creates a fresh instance per call. The instance
 * method init must run before getDOInstance can resolve "UserDO", the one name it registers.
 */
package com.peldelia.tp.manager.pfw.cache;

import com.peldelia.tp.manager.pfw.dataobject.DataObject;

import java.util.concurrent.ConcurrentHashMap;

public class DOCache {
    private static ConcurrentHashMap docache = new ConcurrentHashMap();

    public void init() {
        /**
         * 手工加载DO, 在这里手工扩充添加需要的DO类
         */
        if (userDOClass == null) {
            userDOClass = classForName("com.peldelia.tp.manager.pfw.example.user.dataobject.UserDO");
        }
        docache.put("UserDO", userDOClass);
    }

    static Class userDOClass;

    public static DataObject getDOInstance(String doName) throws IllegalAccessException,
            InstantiationException {
        // An unregistered name yields null from the map, so this call throws NullPointerException.
        return (DataObject)((Class)docache.get(doName))
                .newInstance();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
