<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>构件包信息配置</title><script src="pfw.js"></script></head><body>
<pfw:page name="registerPage">
<pfw:list name="registerList"/>
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
