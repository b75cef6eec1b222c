<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>数据字典管理</title><script src="pfw.js"></script></head><body>
<pfw:page name="entityDetailPage">
<pfw:form name="entityForm"/>
<pfw:list name="fieldList"/>
</pfw:page>
<pfw:exception/>
</body></html>
