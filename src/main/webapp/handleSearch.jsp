<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>触发器配置</title><script src="pfw.js"></script></head><body>
<pfw:page name="handlePage">
<pfw:tab name="handleCtn"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
