<%@ page contentType="text/plain; charset=UTF-8" import="com.peldelia.studio.debug.BreakpointManager,java.io.File" %><%
String fileName = request.getParameter("fileName");
String projectName = request.getParameter("projectName");
if (projectName != null) {
	BreakpointManager.setProjectName(projectName);
	out.println("projectName: " + projectName);
}
if (fileName != null && !new File(fileName).isFile()) {
	out.println("no breakpoint file: " + fileName);
} else if (fileName != null && "remove".equals(request.getParameter("action"))) {
	BreakpointManager.removeBreakpoint(fileName);
	out.println("removed: " + fileName);
} else if (fileName != null) {
	BreakpointManager.addBreakpoint(fileName);
	out.println("added: " + fileName);
}
%>
