<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,java.util.List,com.peldelia.tp.manager.operationlog.business.OperationBO,com.peldelia.tp.manager.operationlog.dataobject.OperationLogDO,com.peldelia.tp.manager.pfw.constants.SysConstants,com.peldelia.tp.manager.pfw.presentation.component.ListCpt,com.peldelia.tp.manager.pfw.web.taglib.ListTag" %>
<%@ include file="WEB-INF/console.jspf" %>
<%
String userName = p(request, "QueryUserName"), userIP = p(request, "QueryUserIP"), handler = p(request, "QueryHandler");
int pageNo = p(request, "PageNo").equals("") ? 1 : Integer.parseInt(p(request, "PageNo"));
int size = SysConstants.DEFAULT_RECORD_PER_PAGE;
// The lines read stay in the session while their pages are turned; Refresh=True reads the log again.
OperationBO operationBO = (OperationBO) session.getAttribute("operationSearch");
if (operationBO == null || "True".equals(request.getParameter("Refresh"))) {
	if (operationBO != null) {
		operationBO.release();
	}
	operationBO = new OperationBO();
	operationBO.buildLogList();
	session.setAttribute("operationSearch", operationBO);
}
operationBO.buildQueryLogList(userName, userIP, handler);
ListCpt list = new ListCpt("operationList", new OperationLogDO());
list.setExistSelectColumn(false);
List operations = operationBO.getQueryLogs(pageNo, size);
for (int i = 0; i < operations.size(); i++) {
	list.addDataObject((OperationLogDO) operations.get(i));
}
StringBuffer html = new StringBuffer();
ListTag.buildHtml(html, list, null);
String query = "operationSearch.jsp?Refresh=False&QueryUserName=" + URLEncoder.encode(userName, "UTF-8") + "&QueryUserIP="
		+ URLEncoder.encode(userIP, "UTF-8") + "&QueryHandler=" + URLEncoder.encode(handler, "UTF-8") + "&PageNo=";
%>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<form action="operationSearch.jsp"><input type="hidden" name="PageNo" value="1"><input type="hidden" name="Refresh" value="True">
用户 <input name="QueryUserName" value="<%= h(userName) %>"> IP <input name="QueryUserIP" value="<%= h(userIP) %>">
操作 <input name="QueryHandler" value="<%= h(handler) %>"> <input type="submit" value="查询"></form>
<%= html %>
<% if (pageNo > 1) { %><a href="<%= query + (pageNo - 1) %>">上一页</a><% } %>
第 <%= pageNo %> / <%= operationBO.getPageCount(size) %> 页
<% if (pageNo < operationBO.getPageCount(size)) { %><a href="<%= query + (pageNo + 1) %>">下一页</a><% } %>
</body></html>
