<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,java.util.ArrayList,java.util.Properties,com.peldelia.tp.manager.log.business.LogBO,com.peldelia.tp.manager.pfw.constants.SysConstants,com.peldelia.tp.manager.pfw.dataobject.DataObject,com.peldelia.tp.manager.pfw.presentation.component.ListCpt,com.peldelia.tp.manager.pfw.web.taglib.ListTag" %>
<%@ include file="WEB-INF/console.jspf" %>
<%
String level = p(request, "QueryLevel"), module = p(request, "QueryModule"), requestID = p(request, "QueryRequestID");
int pageNo = p(request, "PageNo").equals("") ? 1 : Integer.parseInt(p(request, "PageNo"));
// The snapshot of the log file stays in the session while its pages are turned; Refresh=True takes a new one.
LogBO logBO = (LogBO) session.getAttribute("logSearch");
if (logBO == null || "True".equals(request.getParameter("Refresh"))) {
	if (logBO != null) {
		logBO.deleteSnapFile();
	}
	logBO = new LogBO(user);
	logBO.buildSnapLogFile();
	session.setAttribute("logSearch", logBO);
}
logBO.buildQueryResult(level, module, requestID);
DataObject columns = new DataObject();
columns.setAttrNames(new String[] { "timestamp", "level", "module", "requestID", "sender", "other" });
ListCpt list = new ListCpt("logList", columns);
list.setExistSelectColumn(false);
ArrayList logs = logBO.getQueryLogs(pageNo, SysConstants.DEFAULT_RECORD_PER_PAGE);
for (int i = 0; i < logs.size(); i++) {
	DataObject row = new DataObject();
	row.putAll((Properties) logs.get(i));
	list.addDataObject(row);
}
StringBuffer html = new StringBuffer();
ListTag.buildHtml(html, list, null);
String query = "logSearch.jsp?Refresh=False&QueryLevel=" + URLEncoder.encode(level, "UTF-8") + "&QueryModule="
		+ URLEncoder.encode(module, "UTF-8") + "&QueryRequestID=" + URLEncoder.encode(requestID, "UTF-8") + "&PageNo=";
%>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<form action="logSearch.jsp"><input type="hidden" name="PageNo" value="1"><input type="hidden" name="Refresh" value="True">
级别 <input name="QueryLevel" value="<%= h(level) %>"> 模块 <input name="QueryModule" value="<%= h(module) %>">
请求编号 <input name="QueryRequestID" value="<%= h(requestID) %>"> <input type="submit" value="查询"></form>
<%= html %>
<% if (pageNo > 1) { %><a href="<%= query + (pageNo - 1) %>">上一页</a><% } %>
第 <%= pageNo %> / <%= logBO.getQueryPageCount(SysConstants.DEFAULT_RECORD_PER_PAGE) %> 页
<% if (pageNo < logBO.getQueryPageCount(SysConstants.DEFAULT_RECORD_PER_PAGE)) { %><a href="<%= query + (pageNo + 1) %>">下一页</a><% } %>
</body></html>
