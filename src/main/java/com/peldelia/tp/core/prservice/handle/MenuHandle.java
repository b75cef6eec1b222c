/*
 * Builds the current user's menu tree from the role and menu tables and stores it in the session
 * as a MenuContext. Rows come back with parents before children, and a map from menu ID to item
 * lets each row attach to its parent as it arrives. Any failure during the query becomes a
 * PrException, and no menu is set. The result code is never changed here, so it stays 1.
 */
package com.peldelia.tp.core.prservice.handle;

import com.peldelia.tp.core.bizservice.EOSParameter;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.prservice.context.MenuContext;
import com.peldelia.tp.core.prservice.context.MenuItem;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.core.prservice.exception.PrException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MenuHandle extends RequestHandleSupport {

	int retCode = 1;

	String retInfo;

	public int getRetCode() {
		return this.retCode;
	}

	public String getRetInfo() {
		return this.retInfo;
	}

	/**
	 * Uses the configured default app ID, not the one in the request.
	 */
	public void doProcess(SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		String appID = EOSAppConfiguration.getDefaultAppID();
		doProcess(appID, sessionContext, reqContext);
	}

	public void doProcess(String appID, SessionContext sessionContext,
			RequestContext reqContext) throws PrException {
		String userid = sessionContext.getUserID();
		// Fails early, before any connection is opened, because the query is keyed on this user
		// ID.
		if (userid == null || userid.equals("")) {
			throw new PrException("current userid is null process menu failed!!");
		}

		//根据用户的ROLE信息获取菜单.
		EOSParameter param = new EOSParameter();
		param.setAppID(appID);
		param.setUnitName("ROLE");
		param.setUnitId("0");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection topMenus = new java.util.ArrayList();
		HashMap menuTable = new HashMap();
		try {
			Connection conn = param.getDBBroker().getConnection();
			StringBuffer sb = new StringBuffer();
			// The distinct keyword collapses a menu granted through several roles into one row.
			// Ordering by level makes parents arrive before their children, which the map lookup
			// below depends on. Ordering by displayOrder sets the order of siblings.
			sb
					.append("select distinct c.menuLevel, c.displayOrder, c.menuID, c.isLeaf, c.parentsID, c.menuLabel, c.menuAction ")
					.append(" from EOSOperatorRole a, EOSRoleMenu b, EOSMenu c, EOSOperator d ")
					.append(" where d.userID=? and a.roleID = b.roleID and ")
					.append(
							"b.menuID=c.menuID and a.operatorID=d.operatorID ")
					.append(" order by menuLevel, displayOrder");
			String sql = sb.toString();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, userid);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Database levels start at 1, so level 1 becomes 0 and marks a top menu.
				int level = rs.getInt(1) - 1; // 菜单级数从1开始
				String menuId = rs.getString(3);
				String isLeaf = rs.getString(4);
				String parentsID = rs.getString(5);
				String label = rs.getString(6);
				String action = rs.getString(7);

				// Only "Y" or "y" counts as a leaf; null or any other value gives a branch.
				boolean bLeaf = (isLeaf != null && isLeaf.equalsIgnoreCase("Y"));

				MenuItem item = new MenuItem();
				item.setAction(action);
				item.setLeaf(bLeaf);
				item.setLevel(level);
				item.setName(label);

				menuTable.put(menuId, item);
				if (level == 0) {
					topMenus.add(item);
				} else {
					MenuItem pItem = (MenuItem) menuTable.get(parentsID);
					// A child whose parent was not returned, for example because no role of the
					// user grants the parent, is silently dropped with its subtree.
					if (pItem != null)
						pItem.addChild(item);
				}
			}
		} catch (Exception e) {
			menuTable = null;
			throw new PrException("open jdbc connection fail! process menu failed!!", e);
		} finally {
			// Close errors are only printed, so they never replace the original exception or a
			// successful result.
			try {
				if (rs != null)
					rs.close();
				if (pstmt != null)
					pstmt.close();
				param.closeDB();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		MenuContext menucontext = new MenuContext(topMenus);
		menuTable = null;
		sessionContext.setMenu(menucontext);
	}
}
