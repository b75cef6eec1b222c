package com.peldelia.tp.core.bizservice.ejb;

import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.bizservice.util.ConfigReader;
import com.peldelia.tp.core.util.Exception2String;
import com.peldelia.tp.core.bizservice.util.JNDIUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * <p>
 * 缓存EJB Home的工厂类
 * </p>
 */
public class EJBHomeFactory {
    /**
     * Homes already looked up, keyed by app id, JNDI name, package name and unit id joined
     * with a NUL separator.
     */
    private Map ejbHomes;

    private static EJBHomeFactory aFactorySingleton;


    private String user = null;

    private String password = null;


    private EJBHomeFactory()
            throws NamingException {
        // Wrapped so that each single get and put on the cache is synchronized.
        ejbHomes = Collections.synchronizedMap(new HashMap());
    }


    /**
     * Returns the one shared factory, creating it on the first call.
     */
    public static synchronized EJBHomeFactory getFactory()
            throws NamingException {
        if (aFactorySingleton == null) {
            aFactorySingleton = new EJBHomeFactory();
        }
        return aFactorySingleton;
    }


    /**
     * <p>
     * 定位EJB Home，结果缓存在内存中。
     * </p>
     *
     * @param appID       应用id
     * @param jidiName    EJB Home JNDI NAME
     * @param packageName 包名
     * @param unitId      组件id
     * @return EJB Home实例
     * @throws Exception 定位失败
     */
    public EJBHome lookUpHome(String appID, String jidiName, String packageName, String unitId)
            throws Exception {
        LogContext myLogContext = new LogContext();
        myLogContext.setModual("BIZ");
        // A cache hit skips reading the EJB url and building a naming context.
        String key = appID + '\0' + jidiName + '\0' + packageName + '\0' + unitId;
        EJBHome anEJBHome = (EJBHome) ejbHomes.get(key);
        if (anEJBHome == null) {
            // The provider url comes from configuration for this app, package and unit.
            String url = ConfigReader.getEJBUrl(appID, packageName, unitId);
            Context ctx = JNDIUtil.getInitialContext(url);
            try {
                anEJBHome = (EJBHome) ctx.lookup(jidiName);

            } catch (NamingException ne) {
                TPLogger.log(this, TPLogger.LEVEL_ERROR, null, Exception2String.getStackTrace(ne), myLogContext);
                TPLogger.log(this, TPLogger.LEVEL_ERROR, null, "location EJB error ! EJB url is : " + url, myLogContext);
                throw ne;
            } finally {
                ctx.close();
            }
            ejbHomes.put(key, anEJBHome);

        }
        return anEJBHome;

    }
}
