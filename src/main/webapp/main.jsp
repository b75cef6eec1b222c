<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>EOS 管理控制台</title></head>
<frameset rows="60,*">
<frame name="topFrame" src="EventDispatcher?__PAGE=sysUserInfoPage">
<frameset cols="220,*">
<frame name="leftFrame" src="EventDispatcher?__PAGE=leftPage">
<frame name="mainFrame" src="EventDispatcher?__PAGE=serverSearchPage&__CURRENT_ACTION=search">
</frameset>
</frameset>
</html>
