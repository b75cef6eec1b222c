<%@ page contentType="text/html; charset=UTF-8" import="java.util.ArrayList,com.peldelia.tp.manager.pfw.presentation.component.ListCpt,com.peldelia.tp.manager.pfw.web.taglib.ListTag,com.peldelia.tp.manager.statist.business.StatistBO,com.peldelia.tp.manager.statist.dataobject.BizRunTimeMessageDO" %>
<%@ include file="WEB-INF/console.jspf" %>
<%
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
