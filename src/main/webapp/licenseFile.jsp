<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>许可证文件</title><script src="pfw.js"></script></head><body>
<pfw:page name="licenseFilePage">
<pfw:list name="licenseFileList"/>
<a href="EventDispatcher?__PAGE=licenseUploadPage&__CURRENT_ACTION=tocurrent">上传许可证文件</a>
</pfw:page>
<pfw:exception/>
</body></html>
