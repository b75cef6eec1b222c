/*
 * Exposes user search with boxed time bounds and no session id filter, forwarding to
 * EOSUserManager.findUsers.
 */
package com.peldelia.tp.core.management.users.api;

import com.peldelia.tp.core.management.users.EOSUser;
import com.peldelia.tp.core.management.users.EOSUserManager;

import java.rmi.RemoteException;

public class UserManagerServiceObject {
	
	public EOSUser[] findUsers(
				String appId,
				String userId,
				String ip,
				Long loginTimeBegin,
				Long loginTimeEnd,
				Long durationMin,
				Long durationMax) throws RemoteException{
		// Each Long is unboxed here, so all four bounds must be non-null; pass zero to leave a
		// bound off.
		return EOSUserManager.findUsers(
								appId,
								userId,
								null,
								ip,
								loginTimeBegin.longValue(),
								loginTimeEnd.longValue(),
								durationMin.longValue(),
								durationMax.longValue());
	}
}
