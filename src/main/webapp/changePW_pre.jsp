<%@ page contentType="text/html; charset=UTF-8" import="com.peldelia.tp.manager.pfw.sysuser.business.SysUserBO" %>
<%@ include file="WEB-INF/console.jspf" %>
<%
// the password of the logged-in console user, checked and stored through SysUserBO (objects_persistent/SYS_USER)
String info = "";
if (request.getParameter("pass_word") != null) {
	SysUserBO bo = new SysUserBO();
	SysUserDO sysUser = new SysUserDO();
	sysUser.setUserName(user.getUserName());
	sysUser.setPassWord(request.getParameter("pass_word"));
	String newPassWord = request.getParameter("new_pass_word");
	if (!bo.checkUser(sysUser)) {
		info = "原密码错误！";
	} else if (newPassWord == null || newPassWord.equals("") || !newPassWord.equals(request.getParameter("pass_word_r"))) {
		info = "新密码不能为空，且两次输入必须一致！";
	} else {
		bo.deleteUser(sysUser);
		sysUser.setPassWord(newPassWord);
		bo.addUser(sysUser);
		info = "密码修改成功！";
	}
}
%><html><head><title>EOS 管理控制台</title></head><body>
<form method="post" action="changePW_pre.jsp"><table>
<tr><td>原密码</td><td><input type="password" name="pass_word"></td></tr>
<tr><td>新密码</td><td><input type="password" name="new_pass_word"></td></tr>
<tr><td>密码重复</td><td><input type="password" name="pass_word_r"></td></tr>
</table><input type="submit" value="修改密码"></form>
<%= info %>
</body></html>
