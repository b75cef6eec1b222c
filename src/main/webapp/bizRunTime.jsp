<%@ page contentType="text/html; charset=UTF-8" import="java.util.ArrayList,com.peldelia.tp.manager.pfw.presentation.component.ListCpt,com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO,com.peldelia.tp.manager.pfw.web.taglib.ListTag,com.peldelia.tp.manager.statist.business.StatistBO,com.peldelia.tp.manager.statist.dataobject.BizRunTimeMessageDO" %>
<%
SysUserDO user = (SysUserDO) session.getAttribute("SYS_USER_DO");
if (user == null) {
	response.sendRedirect("managerHead.jsp");
	return;
}
ListCpt list = new ListCpt("bizRunTimeList", new BizRunTimeMessageDO());
list.setExistSelectColumn(false);
ArrayList rows = new StatistBO(user).getAllBizRunTimeMessage(user.getSelectedApp());
if (rows != null) {
	list.setDataList(rows);
}
StringBuffer html = new StringBuffer();
ListTag.buildHtml(html, list, null);
%>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<%= html %>
<a href="bizRunTime.jsp">刷新</a>
</body></html>
