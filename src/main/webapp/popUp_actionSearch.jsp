<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script></head><body>
<pfw:page name="actionSearchPage">
<pfw:form name="wideForm"/>
<pfw:list name="actionList"/>
</pfw:page>
<input type="button" value="确定" onclick="pick('__LIST_actionList.action_name')">
<script>
// writes the names of the chosen rows into the field of the page that opened this window
function pick(key) {
	var names = [], keys = document.getElementsByName(key);
	for (var i = 0; i < keys.length; i++) if (!keys[i].disabled) names.push(keys[i].value);
	opener.document.getElementsByName('<%= String.valueOf(request.getParameter("field")).replaceAll("[^\\w.]", "") %>')[0].value = names.join(',');
	close();
}
</script>
<pfw:exception/>
</body></html>
