<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>添加定时器</title><script src="pfw.js"></script></head><body>
<pfw:page name="schduleAddPage">
<pfw:form name="scheduleForm"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
