<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="prStatistPage">
<pfw:form name="TimeStatistForm"/>
<pfw:form name="FrequenceStatistForm"/>
<pfw:tab name="appTab"/>
<input type="button" value="刷新" onclick="commit('refresh')">
</pfw:page>
<pfw:exception/>
</body></html>
