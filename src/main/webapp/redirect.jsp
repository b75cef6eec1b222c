<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder" %><%
// on to redirectURL, a page of this web application (the console tree's workflow links), nextPage its parameter
String url = request.getParameter("redirectURL");
String next = request.getParameter("nextPage");
if (url == null || !url.matches("\\w[\\w./]*")) {
	response.sendError(HttpServletResponse.SC_NOT_FOUND);
} else {
	response.sendRedirect(next == null ? url : url + "?nextPage=" + URLEncoder.encode(next, "UTF-8"));
}
%>
