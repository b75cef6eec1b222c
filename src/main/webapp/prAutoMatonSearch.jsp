<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>展现逻辑管理</title><script src="pfw.js"></script></head><body>
<pfw:page name="prAutoMatonSearchPage">
<pfw:form name="prAutoMatonForm"/>
<pfw:list name="prAutoMatonList"/>
</pfw:page>
<pfw:exception/>
</body></html>
