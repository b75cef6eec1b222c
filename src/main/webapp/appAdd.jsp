<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="appAddPage">
<pfw:form name="appAddForm"/>
<pfw:tab name="appTab"/>
</pfw:page>
<pfw:exception/>
</body></html>
