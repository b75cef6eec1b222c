<%@ page contentType="text/html; charset=UTF-8" import="com.peldelia.tp.manager.pfw.presentation.component.FormCpt,com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO,com.peldelia.tp.manager.user.presentation.UserPage" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<%
// Linked from the console tree with the filters as query parameters: the search runs here.
if (request.getAttribute("__PAGE") == null) {
	SysUserDO user = (SysUserDO) session.getAttribute("SYS_USER_DO");
	if (user == null) {
		response.sendRedirect("managerHead.jsp");
		return;
	}
	UserPage userPage = new UserPage();
	userPage.setSysUser(user);
	FormCpt userForm = (FormCpt) userPage.getComponent("userForm");
	String[][] names = { { "user_id", "userID" }, { "remote_ip", "remoteIP" }, { "login_start_time", "loginStartTime" },
			{ "login_end_time", "loginEndTime" }, { "duration_start_time", "durationStartTime" }, { "duration_end_time", "durationEndTime" } };
	for (int i = 0; i < names.length; i++) {
		userForm.setField(names[i][0], request.getParameter(names[i][1]));
	}
	userPage.performAction(userPage.getAction("search"));
	request.setAttribute("__PAGE", userPage);
}
%>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="userPage">
<pfw:form name="userForm"/>
<pfw:list name="userList"/>
</pfw:page>
<pfw:exception/>
</body></html>
