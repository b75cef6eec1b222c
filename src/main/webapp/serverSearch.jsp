<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="serverSearchPage">
<pfw:list name="serverList"/>
<input type="button" value="添加服务器" onclick="commit('toadd')"> <input type="button" value="详细信息" onclick="commit('todetail')"> <input type="button" value="删除服务器" onclick="commit('delete')">
</pfw:page>
<pfw:exception/>
</body></html>
