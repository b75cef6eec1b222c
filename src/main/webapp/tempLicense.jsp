<%@ page contentType="text/html; charset=UTF-8" import="com.peldelia.tp.manager.pfw.presentation.PageObject" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>许可证管理</title><script src="pfw.js"></script></head><body>
<pfw:page name="licensePage">
<%= ((PageObject) request.getAttribute("__PAGE")).getInfo() %>
</pfw:page>
<pfw:exception/>
</body></html>
