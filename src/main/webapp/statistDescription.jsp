<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>统计信息</h3>
<p>展现逻辑、业务逻辑和数据逻辑的最长执行时间与最高执行频次，以及统计的配置与清除。</p>
</body></html>
