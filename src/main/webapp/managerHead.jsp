<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<a href="login.jsp" target="_top">请先登录</a>
</body></html>
