<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="appModifyPage">
<pfw:form name="appFileForm"/>
<pfw:list name="appFileList"/>
<pfw:form name="deployResultForm"/>
</pfw:page>
<pfw:exception/>
<form method="post" action="EventDispatcher"><input type="hidden" name="__PAGE" value="appModifyPage"><input type="hidden" name="__CURRENT_ACTION" value="deploy">
构件包 <input type="text" name="__LIST_appFileList.APP_FILE"> <input type="submit" value="发布"></form>
</body></html>
