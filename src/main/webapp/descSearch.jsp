<%@ page contentType="text/html; charset=UTF-8" import="java.util.ArrayList,com.peldelia.tp.manager.exception.DescBean,com.peldelia.tp.manager.exception.PropertyOperation,com.peldelia.tp.manager.pfw.dataobject.DataObject,com.peldelia.tp.manager.pfw.presentation.component.ListCpt,com.peldelia.tp.manager.pfw.web.taglib.ListTag" %>
<%@ include file="WEB-INF/console.jspf" %>
<%!
static String options(String[] values, String[] labels, String selected) {
	StringBuffer html = new StringBuffer();
	for (int i = 0; i < values.length; i++) {
		html.append("<option value=\"").append(values[i]).append(values[i].equals(selected) ? "\" selected>" : "\">").append(labels[i]).append("</option>");
	}
	return html.toString();
}
%>
<%
String type = p(request, "errorType").equals("") ? "error" : p(request, "errorType"), code = p(request, "errorCode");
String layer = p(request, "errorLayer").equals("") ? "view" : p(request, "errorLayer");
DataObject columns = new DataObject();
columns.setAttrNames(new String[] { "errorCode", "errorLayer", "desc" });
ListCpt list = new ListCpt("descList", columns);
list.setExistSelectColumn(false);
ArrayList descs = PropertyOperation.findError(type, code, layer);
for (int i = 0; i < descs.size(); i++) {
	DescBean desc = (DescBean) descs.get(i);
	DataObject row = new DataObject();
	row.put("errorCode", desc.getErrorCode());
	row.put("errorLayer", PropertyOperation.getDescByCode(desc.getErrorLayer()));
	row.put("desc", desc.getDesc());
	list.addDataObject(row);
}
StringBuffer html = new StringBuffer();
ListTag.buildHtml(html, list, null);
%>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<form action="descSearch.jsp">
<select name="errorType"><%= options(new String[] { "error", "solve", "param" }, new String[] { "错误描述", "解决方法", "参数" }, type) %></select>
编码 <input name="errorCode" value="<%= h(code) %>">
<select name="errorLayer"><%= options(new String[] { "view", "biz", "bizlet", "workflow", "db", "user" },
		new String[] { "展现逻辑", "业务逻辑", "bizlet方法", "Workflow", "数据库", "定制" }, layer) %></select>
<input type="submit" value="查询"></form>
<%= html %>
</body></html>
