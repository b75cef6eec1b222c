<%@ page contentType="text/html; charset=UTF-8" import="java.text.SimpleDateFormat,java.util.ArrayList,java.util.Date,com.peldelia.tp.manager.exception.ExceptionBean,com.peldelia.tp.manager.exception.ExceptionUtil,com.peldelia.tp.manager.pfw.dataobject.DataObject,com.peldelia.tp.manager.pfw.presentation.component.ListCpt,com.peldelia.tp.manager.pfw.web.taglib.ListTag" %>
<%@ include file="WEB-INF/console.jspf" %>
<%
String code = p(request, "errorCode"), layer = p(request, "errorLayer"), start = p(request, "startTime"), end = p(request, "endTime");
DataObject columns = new DataObject();
columns.setAttrNames(new String[] { "errorCode", "errorLayer", "time", "desc", "exceptionStack" });
ListCpt list = new ListCpt("runExceptionList", columns);
list.setExistSelectColumn(false);
ArrayList exceptions = ExceptionUtil.findException(code, layer, start, end);
for (int i = 0; i < exceptions.size(); i++) {
	ExceptionBean exception = (ExceptionBean) exceptions.get(i);
	DataObject row = new DataObject();
	row.put("errorCode", exception.getErrorCode());
	row.put("errorLayer", exception.getErrorLayer());
	row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(exception.getTime())));
	row.put("desc", exception.getDesc());
	row.put("exceptionStack", exception.getExceptionStack());
	list.addDataObject(row);
}
StringBuffer html = new StringBuffer();
ListTag.buildHtml(html, list, null);
%>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<form action="runExceptionSearch.jsp">
编码 <input name="errorCode" value="<%= h(code) %>"> 层次 <input name="errorLayer" value="<%= h(layer) %>">
时间从 <input name="startTime" value="<%= h(start) %>"> 到 <input name="endTime" value="<%= h(end) %>"> (yyyy-MM-dd HH:mm:ss)
<input type="submit" value="查询"></form>
<%= html %>
</body></html>
