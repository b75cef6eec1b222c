<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>应用配置</h3>
<p>修改当前应用的配置：数据库配置、应用路径配置、触发器配置、定时器配置、构件包信息配置和日志配置。请在左侧选择一项。</p>
</body></html>
