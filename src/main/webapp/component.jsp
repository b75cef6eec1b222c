<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/pfw.tld" prefix="pfw" %>
<html><head><title>EOS 管理控制台</title><script src="pfw.js"></script>
<script>
function popUp(page, field) {
	window.open('EventDispatcher?__PAGE=' + page + '&__CURRENT_ACTION=popup&__FORM_wideForm.package_name='
		+ encodeURIComponent(document.getElementsByName('__FORM_wideForm.package_name')[0].value) + '&field=' + field);
}
function popUp_dataobject_name() { popUp('dataObjectSearchPage', '__FORM_componentForm.dataobject_name'); }
function popUp_action_name() { popUp('actionSearchPage', '__FORM_componentForm.action_name'); }
</script></head><body>
<pfw:page name="componentPage">
<pfw:form name="wideForm"/>
<pfw:form name="componentForm"/>
<pfw:list name="fieldList"/>
</pfw:page>
<pfw:exception/>
</body></html>
