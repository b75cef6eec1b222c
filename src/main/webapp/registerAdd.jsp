<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>添加构件包信息</title><script src="pfw.js"></script></head><body>
<pfw:page name="regAddPage">
<pfw:form name="registerForm"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
