<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>监控信息</h3>
<p>查看所选应用正在运行的展现逻辑、业务逻辑和数据库操作，以及在线用户。</p>
</body></html>
