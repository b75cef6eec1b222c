<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="fileMgrPage">
<pfw:form name="fileMgrForm"/>
<input type="button" value="返回" onclick="commit('back')">
</pfw:page>
<pfw:exception/>
<pfw:info/>
</body></html>
