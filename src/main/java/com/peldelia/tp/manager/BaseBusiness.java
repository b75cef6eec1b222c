/*
 * Looks up the remote manager agent under the JNDI URL plus a fixed name and attaches the given
 * user to it, so that later calls made through getRemote are logged against that user.
 */
package com.peldelia.tp.manager;

import com.peldelia.tp.core.config.Util;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import javax.naming.InitialContext;

public class BaseBusiness {
    private static final String _JNDI = "ManagerAgentRemote";
    private ManagerAgentRemote remote = null;

    /**
     * When sysUser is null no lookup happens, and getRemote returns null.
     */
    public BaseBusiness(SysUserDO sysUser) throws Exception {
        if (sysUser != null) {
            InitialContext ctx = new InitialContext();
            String jndiName = new StringBuffer().append(Util.JNDI_URL).append(_JNDI).toString();
            remote = (ManagerAgentRemote) ctx.lookup(jndiName);
            remote.setUser(sysUser);
            sysUser = remote.getUser();
        }
    }

    public ManagerAgentRemote getRemote() {
        return remote;
    }
}
