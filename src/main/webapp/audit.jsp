<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="auditPage">
<pfw:form name="auditForm"/>
<input type="button" value="上一步" onclick="commit('previous')"> <input type="button" value="下一步" onclick="commit('next')">
</pfw:page>
<pfw:info/>
<pfw:exception/>
</body></html>
