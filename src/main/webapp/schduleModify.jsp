<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>修改定时器</title><script src="pfw.js"></script></head><body>
<pfw:page name="schduleModifyPage">
<pfw:form name="scheduleForm"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
