<%@ include file="scheduleQuery.jsp" %>
