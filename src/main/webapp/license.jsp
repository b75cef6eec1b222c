<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>许可证管理</title><script src="pfw.js"></script></head><body>
<pfw:page name="licensePage">
<pfw:form name="licenseForm"/>
<pfw:list name="licenseList"/>
<a href="EventDispatcher?__PAGE=licenseFilePage&__CURRENT_ACTION=search">许可证文件</a>
</pfw:page>
<pfw:exception/>
</body></html>
