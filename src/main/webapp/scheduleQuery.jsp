<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>定时器配置</title><script src="pfw.js"></script></head><body>
<pfw:page name="schduleConfigPage">
<pfw:list name="scheduleList"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
