/*
 * Registers management objects with the ManagerAgent class by reflection. Each public method
 * lazily looks up its ManagerAgent method through getMethod, caches it in a static field and
 * invokes it with a null target. A lookup failure is logged and leaves the field null, so the
 * lookup is retried on the next call. Invocation failures of the two caught kinds are logged
 * rather than thrown.
 */
package com.peldelia.tp.core.management;

import com.peldelia.tp.common.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 该类负责将暴露自身信息的管理对象注册到ManagerAgent.
 */
public class RegisterManagedObject {
    /**
     * Separate caches for registerObject(Object), registerObject(Object, String) and
     * unregisterObject(Object), since the two overloads share a name but need different parameter
     * lists.
     */
    private static Method registerMethod = null;
    private static Method registerByNameMethod = null;

    private static Method unregisterMethod = null;

    /**
     * A null object is logged and ignored; otherwise calls the one-argument registerObject and
     * logs the outcome.
     */
    public static void register(Object obj) {
        if (obj == null) {
            Logger.error(new RegisterManagedObject(),
                "The register object == null");
            return;
        }

        if (registerMethod == null) {
            String className = "com.peldelia.tp.manager.ManagerAgent";
            String methodName = "registerObject";
            registerMethod = getMethod(className, methodName);
        }

        if (registerMethod != null) {
            Object[] objs = new Object[1];
            objs[0] = obj;
            try {
                // A null target means the method is invoked as a static method; a cause thrown
                // inside ManagerAgent arrives wrapped in InvocationTargetException and is
                // unwrapped for the log.
                registerMethod.invoke(null, objs);
                Logger.info("com.peldelia.tp.core.management.RegisterManagedObject",
                        new StringBuffer().append("register Object [").append(obj).append("] to ManagerAgent")
                        .toString());
            } catch (InvocationTargetException e) {
                Logger.error(new RegisterManagedObject(),
                                "Can't register obj to  ManagerAgent: " + obj,
                                e.getTargetException());
            } catch (IllegalAccessException e) {
                Logger.error(new RegisterManagedObject(),
                                "Can't register obj to  ManagerAgent: " + obj,
                                e);
            }
        }
    }

    public static void register(Object obj, String registerName) {

        if (obj == null) {
            Logger.error(new RegisterManagedObject(),
                "The register object == null");
            return;
        }

        Class[] params = new Class[2];
        // The parameter types are cached in objectClass and stringClass on first use and then
        // reused by every lookup.
        params[0] = objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass;
        params[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        if (registerByNameMethod == null) {
            String className = "com.peldelia.tp.manager.ManagerAgent";
            String methodName = "registerObject";
            registerByNameMethod = getMethod(className, methodName, params);
        }

        if (registerByNameMethod != null) {
            // Prefixes the name with the object's class name; for example, "x" on a
            // LicenseRemoteServiceObject becomes
            // "com.peldelia.tp.core.management.LicenseRemoteServiceObject.x".
            registerName = new StringBuffer().append(obj.getClass().getName())
                    .append(".").append(registerName).toString();
            Object[] objs = new Object[2];
            objs[0] = obj;
            objs[1] = registerName;
            try {
                registerByNameMethod.invoke(null, objs);
                Logger.info("com.peldelia.tp.core.management.RegisterManagedObject",
                        new StringBuffer().append("register Object [").append(obj).append("][name = ").append(registerName).append("] to ManagerAgent")
                        .toString());
            } catch (InvocationTargetException e) {
                Logger.error(new RegisterManagedObject(),
                                "Can't register obj to  ManagerAgent: " + obj,
                                e.getTargetException());
            } catch (IllegalAccessException e) {
                Logger.error(new RegisterManagedObject(),
                                "Can't register obj to  ManagerAgent: " + obj,
                                e);
            }
        }
    }

    /**
     * Looks up and caches unregisterObject(Object) the same way register does, and logs invocation
     * failures without rethrowing them.
     */
    public static void unregister(Object obj) {
        if (unregisterMethod == null) {
            String className = "com.peldelia.tp.manager.ManagerAgent";
            String methodName = "unregisterObject";
            unregisterMethod = getMethod(className, methodName);
        }

        if (unregisterMethod != null) {
            Object[] objs = new Object[1];
            objs[0] = obj;
            try {
                unregisterMethod.invoke(null, objs);
            } catch (InvocationTargetException e) {
                Logger.error(new RegisterManagedObject(),
                                "Can't unregister obj form  ManagerAgent: " + obj,
                                e.getTargetException());
            } catch (IllegalAccessException e) {
                Logger.error(new RegisterManagedObject(),
                                "Can't unregister obj form  ManagerAgent: " + obj,
                                e);
            }
        }
    }

    /**
     * Looks up a one-parameter method taking Object, which is how register and unregister find
     * their targets.
     */
    private static Method getMethod(String className, String methodName) {
        Class[] params = new Class[1];
        params[0] = objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass;

        return getMethod(className, methodName, params);
    }

    /**
     * Any failure, from a missing class to a missing method, is logged and turned into null so
     * that callers skip the call.
     */
    private static Method getMethod(String className, String methodName, Class[] params) {
        try {
            Class c = Class.forName(className);
            return c.getMethod(methodName, params);
        } catch(Exception e) {
            Logger.error(new RegisterManagedObject(), "Can't find method : " + className + "." + methodName, e);

            return null;
        }
    }
    static Class objectClass;
    static Class stringClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling for the java.lang types looked up here.
     */
    static Class classForName(String pClassName) {
        try {
            return Class.forName(pClassName);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
