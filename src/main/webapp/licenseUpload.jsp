<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>上传许可证文件</title><script src="pfw.js"></script></head><body>
<pfw:page name="licenseUploadPage">
<pfw:form name="licenseUploadForm"/>
</pfw:page>
<pfw:exception/>
</body></html>
