<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>业务逻辑管理</title><script src="pfw.js"></script></head><body>
<pfw:page name="bizAutoMatonSearchPage">
<pfw:form name="bizAutoMatonForm"/>
<pfw:list name="bizAutoMatonList"/>
</pfw:page>
<pfw:exception/>
</body></html>
