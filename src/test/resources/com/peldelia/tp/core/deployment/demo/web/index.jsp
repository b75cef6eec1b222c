<%-- The start page of the web module. --%>
<html><body>demo</body></html>
