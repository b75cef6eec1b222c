/*
 * Wraps user lookups against a remote user-management service for the console. getUser turns the
 * search criteria held in an EOSUserDO into typed arguments and calls findUsers through the remote
 * handle that BaseBusiness supplies. It then maps each returned EOSUser back into a new EOSUserDO
 * for display. Failures are printed and reported to the caller as null rather than thrown.
 */
package com.peldelia.tp.manager.user.business;

import com.peldelia.tp.core.management.users.EOSUser;
import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.SamulateServer;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;
import com.peldelia.tp.manager.user.dataobject.EOSUserDO;
import com.peldelia.tp.manager.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import javax.naming.InitialContext;

public class UserBO extends BaseBusiness {
	/**
	 * Looks up the server record cached under SERVER_DO for serverName and builds an rmi URL from
	 * its host and port; the superclass gets no user, and any exception is printed, not thrown.
	 */
	public UserBO(String serverName) throws Exception {
		super(null);

		try {
			ServerDO server = (ServerDO) SamulateServer.get("SERVER_DO",
					new String[] { serverName });

			InitialContext cxt = new InitialContext();

			// a fixed address is used only when no server is found
			if (server == null) {
				server = new ServerDO();
				server.setUrl("192.168.7.180");
				server.setPort(30614);
			}

			String url = new StringBuffer().append("rmi://")
					.append(server.getUrl()).append(":").append(server.getPort())
					.append("//").append("EOSUserManager").toString();
			cxt.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * UserPage uses this form, passing the logged-in console user on to BaseBusiness.
	 */
	public UserBO(SysUserDO user) throws Exception {
		super(user);
	}

	public ArrayList getUser(EOSUserDO eosUserDO, String appName) {
		try {
			System.out.println("login start time:" + eosUserDO.getLoginStartTime());
			System.out.println("login end time:" + eosUserDO.getLoginEndTime());
			// Unparseable or empty times come back as null from parse2YMD_HMS and are sent as 0,
			// so a blank bound reaches the service as 0 milliseconds.
			Date ls = TimeUtil.parse2YMD_HMS(eosUserDO.getLoginStartTime());
			Date le = TimeUtil.parse2YMD_HMS(eosUserDO.getLoginEndTime());
			Long loginStartTime = new Long(ls == null ? 0 : ls.getTime());
			Long loginEndTime = new Long(le == null ? 0 : le.getTime());
			String start = eosUserDO.getDurationStartTime();
			String end = eosUserDO.getDurationEndTime();
			// Blank duration bounds default to 0; a non-numeric value throws
			// NumberFormatException, which the catch below turns into a null result.
			if (start == null || "".equals(start)) {
				start = "0";
			}
			if (end == null || "".equals(end)) {
				end = "0";

			}
			// durations are entered in seconds and passed on in milliseconds
			Long durationStartTime = new Long(Long.valueOf(start).longValue()* 1000);
			// For example, an entered 30 becomes 30000.
			Long durationEndTime = new Long(Long.valueOf(end).longValue()* 1000);
			// Without a remote handle no lookup happens, and the caller gets null.
			if (this.getRemote() == null) {
				return null;
			}
			// The argument array and the type-name array must keep the same order and length,
			// since the call is matched by method name and these parameter types.
			EOSUser[] userlist = (EOSUser[]) getRemote().invoke(
					"com.peldelia.tp.core.management.users.api.UserManagerServiceObject",
					"findUsers",

					new Object[] {
							appName,
							eosUserDO.getUserId(),
							eosUserDO.getRemoteIp(),
							loginStartTime,
							loginEndTime,
							durationStartTime,
							durationEndTime
					},
					new String[] { "java.lang.String", "java.lang.String",
							"java.lang.String", "java.lang.Long",
							"java.lang.Long", "java.lang.Long", "java.lang.Long" });
			// An empty array still yields an empty list, while null is passed on as null.
			if (userlist == null) {
				return null;
			}
			System.out.println("getUser size:" + userlist.length);
			ArrayList list = new ArrayList();
			for (int i = 0; i < userlist.length; i++) {
				EOSUser curUser = userlist[i];
				EOSUserDO curDO = new EOSUserDO();
				curDO.setUserId(curUser.getId());
				curDO.setRemoteIp(curUser.getIp());
				// The login time arrives as epoch milliseconds and is shown in yyyy-MM-dd HH:mm:ss
				// form.
				curDO.setLoginTime(TimeUtil.paserLongToStringDate(curUser
						.getLogintime()));
				curDO.setSessionId(curUser.getSessionId());
				// Integer division drops the milliseconds, so 61500 shows as 61 followed by the
				// unit suffix.
				curDO.setDurationTime((curUser.getDuration() / 1000) + " 秒");
				list.add(curDO);
			}
			return list;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
