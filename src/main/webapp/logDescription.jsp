<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>日志查看</h3>
<p>按级别、模块和请求编号查询系统日志，按用户或请求查询业务日志，按用户、IP和操作查询控制台操作日志。</p>
</body></html>
