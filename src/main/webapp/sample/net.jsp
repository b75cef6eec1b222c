<%@ page contentType="text/html; charset=UTF-8" import="com.peldelia.tp.core.prservice.context.RequestContext" %>
<% RequestContext reqContext = (RequestContext) request.getAttribute("reqContext"); %>
<html><body>
<p>total: <%= reqContext.getEntityValue("total") %></p>
<p>net: <%= reqContext.getEntityValue("net") %></p>
</body></html>
