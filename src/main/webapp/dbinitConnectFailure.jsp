<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>数据库初始化</title><script src="pfw.js"></script></head><body>
<pfw:page name="dbinitConnectFailurePage">
<pfw:form name="dbinitFailureForm"/>
</pfw:page>
<pfw:exception/>
</body></html>
