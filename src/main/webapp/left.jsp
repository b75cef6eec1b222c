<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="leftPage">
<pfw:tree name="consoleTree"/>
<input type="button" value="保存服务器列表" onclick="commit('save')"> <input type="button" value="加载服务器列表" onclick="commit('load')">
</pfw:page>
<pfw:exception/>
</body></html>
