<%@ page contentType="text/html; charset=UTF-8" import="com.peldelia.tp.core.deployment.confirm.Confirm, com.peldelia.tp.manager.console.presentation.DeployBean" %>
<jsp:useBean id="deployBean" scope="session" class="com.peldelia.tp.manager.console.presentation.DeployBean"/>
<%
	// step: upload a package into EOS_HOME/upload, scan one, then deploy it with the confirms ticked
	String step = request.getParameter("step");
	String message = null;
	Confirm[] confirms = null;
	if ("upload".equals(step)) {
		deployBean.setRequest(request);
		String name = deployBean.uploadFile();
		message = name == null ? "上传失败！" : "已上传：" + name;
	} else if ("scan".equals(step)) {
		deployBean.setPkgFileName(request.getParameter("pkg"));
		deployBean.addConfirmNames(null);
		confirms = deployBean.scan();
		message = confirms == null ? "扫描失败：" + deployBean.getPkgFileName() : null;
	} else if ("deploy".equals(step)) {
		deployBean.setSysOverWrite("true".equals(request.getParameter("overwrite")) ? DeployBean.SYS_OVER_WRITE : DeployBean.SYS_DEFAULT);
		deployBean.addConfirmNames(request.getParameterValues("confirm"));
		message = deployBean.deploy();
	}
	String[] pkgs = deployBean.getDeployablePKGs();
%>
<html><head><title>构件包发布</title></head><body>
<form method="post" enctype="multipart/form-data" action="Deploy.jsp?step=upload">
构件包文件：<input type="file" name="pkgFile"> <input type="submit" value="上传">
</form>
<form method="post" action="Deploy.jsp?step=scan">
<% for (int i = 0; pkgs != null && i < pkgs.length; i++) { %>
<input type="radio" name="pkg" value="<%= pkgs[i] %>"> <%= pkgs[i] %><br>
<% } %>
<input type="submit" value="扫描">
</form>
<% if (confirms != null) { %>
<form method="post" action="Deploy.jsp?step=deploy">
构件包：<%= deployBean.getPkgFileName() %><br>
<% for (int i = 0; i < confirms.length; i++) { %>
<input type="checkbox" name="confirm" value="<%= confirms[i].getID() %>"> <%= confirms[i].getLabel() %>：<%= String.join(", ", confirms[i].markedItems()) %><br>
<% } %>
<input type="checkbox" name="overwrite" value="true"> 覆盖已有文件<br>
<input type="submit" value="发布">
</form>
<% } %>
<% if (message != null) { %><pre><%= message %></pre><% } %>
</body></html>
