<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head><body>
<h3>工作流监控与管理</h3>
<p>业务流程调整、流程实例管理、流程发布管理、高级查询和审计监控。本服务器不含工作流组件。</p>
</body></html>
