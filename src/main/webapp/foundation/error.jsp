<%@ page contentType="text/html; charset=UTF-8" import="com.peldelia.tp.core.prservice.context.RequestContext" %>
<% RequestContext reqContext = (RequestContext) request.getAttribute("reqContext"); %>
<html><body>
<p>错误 <%= reqContext.getErrorCode() != null ? reqContext.getErrorCode() : String.valueOf(reqContext.getRetCode()) %>:
<%= reqContext.getExceptionMsg() != null ? reqContext.getExceptionMsg() : reqContext.getRetInfo() %></p>
</body></html>
