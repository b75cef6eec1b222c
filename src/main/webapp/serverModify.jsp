<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="serverModifyPage">
<pfw:form name="serverModifyForm"/>
<input type="button" value="保存服务器" onclick="commit('modify')">
<pfw:list name="appList"/>
<input type="button" value="添加应用" onclick="commit('addapp')"> <input type="button" value="删除应用" onclick="commit('deleteapp')">
</pfw:page>
<pfw:exception/>
<p>当前应用：<a href="EventDispatcher?__PAGE=dBConnPage&__CURRENT_ACTION=tocurrent">数据库配置</a>
<a href="EventDispatcher?__PAGE=performancePage&__CURRENT_ACTION=tocurrent">性能参数配置</a>
<a href="EventDispatcher?__PAGE=dbDictPage&__CURRENT_ACTION=tocurrent">数据字典配置</a>
<a href="EventDispatcher?__PAGE=fileMgrPage&__CURRENT_ACTION=tocurrent">应用路径配置</a>
<a href="EventDispatcher?__PAGE=log4jPage">日志配置</a>
<a href="EventDispatcher?__PAGE=appFilePage&__CURRENT_ACTION=search">应用文件</a></p>
</body></html>
