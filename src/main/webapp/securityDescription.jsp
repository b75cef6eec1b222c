<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>安全控制</h3>
<p>策略控制按IP、日期和星期限制客户端对应用的访问；审计控制开启或关闭业务日志。</p>
</body></html>
