<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>应用管理</h3>
<p>管理当前应用：构件包发布、展现逻辑管理、业务逻辑管理、数据字典管理、数据库初始化和许可证管理。请在左侧选择一项。</p>
</body></html>
