<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>添加展现层触发器</title><script src="pfw.js"></script></head><body>
<pfw:page name="prHandleAddPage">
<pfw:form name="prHandleForm"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
