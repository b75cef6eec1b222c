<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,java.util.List,com.peldelia.tp.core.prservice.UserAccess,com.peldelia.tp.core.prservice.UserAccessView,com.peldelia.tp.manager.log.dataobject.UserAccessDO,com.peldelia.tp.manager.pfw.constants.SysConstants,com.peldelia.tp.manager.pfw.presentation.component.ListCpt,com.peldelia.tp.manager.pfw.web.taglib.ListTag" %>
<%@ include file="WEB-INF/console.jspf" %>
<%
String key = p(request, "QueryKey").equals("") ? "all" : p(request, "QueryKey"), value = p(request, "QueryValue");
int pageNo = p(request, "PageNo").equals("") ? 1 : Integer.parseInt(p(request, "PageNo"));
int size = SysConstants.DEFAULT_RECORD_PER_PAGE;
UserAccessView view = UserAccessView.getInstance(user.getSelectedApp());
if ("True".equals(request.getParameter("Refresh"))) {
	view.buildLogList();
}
view.buildQueryLogList(key, value);
List accesses = key.equals("all") ? view.list(pageNo, size)
		: key.equals("userID") ? view.findByUserID(value, pageNo, size) : view.findByRequest(value, pageNo, size);
ListCpt list = new ListCpt("userAccessList", new UserAccessDO());
list.setStructure(new String[] { UserAccessDO.userID, UserAccessDO.request, UserAccessDO.ip, UserAccessDO.time });
list.setExistSelectColumn(false);
for (int i = 0; i < accesses.size(); i++) {
	UserAccess access = (UserAccess) accesses.get(i);
	UserAccessDO row = new UserAccessDO();
	row.setUserID(access.getUserID());
	row.setRequest(access.getRequest());
	row.setIp(access.getIp());
	row.setTime(access.getTimeString());
	list.addDataObject(row);
}
StringBuffer html = new StringBuffer();
ListTag.buildHtml(html, list, null);
String query = "userAccess.jsp?Refresh=False&QueryKey=" + URLEncoder.encode(key, "UTF-8") + "&QueryValue=" + URLEncoder.encode(value, "UTF-8") + "&PageNo=";
%>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<form action="userAccess.jsp"><input type="hidden" name="PageNo" value="1"><input type="hidden" name="Refresh" value="True">
<select name="QueryKey"><option value="all">全部</option><option value="userID"<%= key.equals("userID") ? " selected" : "" %>>用户</option>
<option value="request"<%= key.equals("request") ? " selected" : "" %>>请求</option></select>
<input name="QueryValue" value="<%= h(value) %>"> <input type="submit" value="查询"></form>
<%= html %>
<% if (pageNo > 1) { %><a href="<%= query + (pageNo - 1) %>">上一页</a><% } %>
第 <%= pageNo %> / <%= view.getPageCount(size) %> 页
<% if (pageNo < view.getPageCount(size)) { %><a href="<%= query + (pageNo + 1) %>">下一页</a><% } %>
</body></html>
