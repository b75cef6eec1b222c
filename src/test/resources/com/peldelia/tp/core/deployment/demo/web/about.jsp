<%-- A page of the web module. --%>
<html><body>about</body></html>
