<%@ page contentType="text/html; charset=UTF-8" import="com.peldelia.tp.core.prservice.context.RequestContext" %>
<% RequestContext reqContext = (RequestContext) request.getAttribute("reqContext"); %>
<html><body>
<p>没有权限: <%= reqContext.getPackageName() %>.<%= reqContext.getActionName() %></p>
</body></html>
