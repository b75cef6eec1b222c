<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script>
<script>
function popUp(page, field) {
	window.open('EventDispatcher?__PAGE=' + page + '&__CURRENT_ACTION=popup&__FORM_wideForm.package_name='
		+ encodeURIComponent(document.getElementsByName('__FORM_wideForm.package_name')[0].value) + '&field=' + field);
}
function popUp_action_names() { popUp('actionSearchPage', '__FORM_pageForm.action_names'); }
function popUp_component_names() { popUp('componentSearchPage', '__FORM_pageForm.component_names'); }
</script></head><body>
<pfw:page name="pagePage">
<pfw:form name="wideForm"/>
<pfw:form name="pageForm"/>
</pfw:page>
<pfw:exception/>
</body></html>
