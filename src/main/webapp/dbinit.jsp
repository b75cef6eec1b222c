<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>数据库初始化</title><script src="pfw.js"></script></head><body>
<pfw:page name="dbinitPage">
<pfw:form name="dbInitForm"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
