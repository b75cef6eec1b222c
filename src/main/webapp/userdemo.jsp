<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="userSearchPage">
<pfw:form name="userForm"/>
<pfw:form name="readOnlyUserForm"/>
<pfw:form name="viewOnlyUserForm"/>
<pfw:list name="multiUserList"/>
<pfw:list name="singleUserList"/>
<pfw:tab name="tabCtn"/>
<pfw:tree name="multiSelectedTree"/>
<pfw:tree name="singleSelectedTree"/>
</pfw:page>
<pfw:exception/>
</body></html>
