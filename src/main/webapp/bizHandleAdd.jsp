<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>添加业务层触发器</title><script src="pfw.js"></script></head><body>
<pfw:page name="bizHandleAddPage">
<pfw:form name="bizHandleForm"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
