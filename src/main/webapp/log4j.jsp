<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="log4jPage">
<pfw:form name="log4jForm"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
