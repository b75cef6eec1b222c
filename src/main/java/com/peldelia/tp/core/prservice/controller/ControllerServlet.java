package com.peldelia.tp.core.prservice.controller;

import com.peldelia.tp.common.exception.EOSException;
import com.peldelia.tp.common.logger.LogContext;
import com.peldelia.tp.common.logger.LogUtil;
import com.peldelia.tp.common.logger.TPLogger;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.prservice.common.Constants;
import com.peldelia.tp.core.prservice.context.RequestContext;
import com.peldelia.tp.core.prservice.context.SessionContext;
import com.peldelia.tp.manager.exception.ExceptionUtil;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 展现层的前端Servlet: 请求 <package>.pr_automata.<action>.do 交给 Controller.doAction,
 * 然后转到它给出的页面; 出错时转到 Constants 所指的系统页面, 错误页的出错记入运行异常 (ExceptionUtil)。
 */
public class ControllerServlet extends HttpServlet {

	private static final String AUTOMATA = ".pr_automata.";

	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String path = request.getServletPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		int pos = name.indexOf(AUTOMATA);
		if (!name.endsWith(Constants.POSTFIX_ACTION) || pos < 0) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String appID = EOSAppConfiguration.getDefaultAppID();
		String packageName = name.substring(0, pos);
		String actionName = name.substring(pos + AUTOMATA.length(), name.length() - Constants.POSTFIX_ACTION.length());

		// 每个HTTP会话一个SessionContext
		HttpSession session = request.getSession();
		SessionContext sessionContext = (SessionContext) session.getAttribute(Constants.SESSION_KEY_CONTEXT);
		if (sessionContext == null) {
			sessionContext = new SessionContext();
			sessionContext.setHttpSessionId(session.getId());
			session.setAttribute(Constants.SESSION_KEY_CONTEXT, sessionContext);
		}
		sessionContext.setUserRemoteAddr(request.getRemoteAddr());

		RequestContext reqContext = new RequestContext();
		LogContext logContext = new LogContext();
		String requestID = LogUtil.createID();
		logContext.setRequestID(requestID);
		logContext.setRequestName(packageName + "." + actionName);
		logContext.setAppId(appID);
		logContext.setUserID(sessionContext.getUserID());
		logContext.setClientIP(request.getRemoteAddr());
		reqContext.setAppID(appID);
		reqContext.setRequestID(requestID);
		reqContext.setLogctxt(logContext);
		reqContext.setHttpRequest(request);
		reqContext.setServerName(request.getServerName());
		reqContext.setServerPort(String.valueOf(request.getServerPort()));
		reqContext.setRequestURI(request.getRequestURI());
		reqContext.setQueryString(request.getQueryString());
		for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
			String param = (String) e.nextElement();
			String[] values = request.getParameterValues(param);
			for (int i = 0; i < values.length; i++) {
				reqContext.setEntityValue2(param, values[i]);
			}
		}
		reqContext.setPackageName(packageName);
		reqContext.setActionName(actionName);
		request.setAttribute(Constants.REQUEST_REQUEST_CONTEXT, reqContext);

		String page;
		try {
			new Controller(Constants.getDebugMode()).doAction(appID, reqContext, sessionContext);
			if (!reqContext.isError()) {
				page = reqContext.getNextPage();
			} else if (reqContext.getRetCode() == RequestContext.ERROR_PRAUTOMATION_NOT_FOUND) {
				page = Constants.PAGE_NOAUTOMATION + Constants.POSTFIX_PAGE;
			} else if (reqContext.getRetCode() == RequestContext.ERROR_NO_PERMISSION) {
				page = Constants.PAGE_NOPERMISSION + Constants.POSTFIX_PAGE;
			} else {
				page = Constants.PAGE_ERROR + Constants.POSTFIX_PAGE;
			}
		} catch (Exception ex) {
			reqContext.setError(true);
			reqContext.setException(ex);
			reqContext.setExceptionMsg(ex.getMessage());
			reqContext.setExceptionStack(ex);
			if (ex instanceof EOSException) {
				reqContext.setErrorCode(((EOSException) ex).getErrorCode());
			}
			page = Constants.PAGE_ERROR + Constants.POSTFIX_PAGE;
		}
		if (page.equals(Constants.PAGE_ERROR + Constants.POSTFIX_PAGE))
			saveException(reqContext);
		request.getRequestDispatcher(page).forward(request, response);
	}

	/** 错误码 "00055_biz" 记为编码 00055, 层次 biz; 没有错误码时记返回码 */
	private synchronized void saveException(RequestContext reqContext) {
		String code = reqContext.getErrorCode() != null ? reqContext.getErrorCode() : String.valueOf(reqContext.getRetCode());
		int layer = code.indexOf('_');
		try {
			ExceptionUtil.save(layer < 0 ? code : code.substring(0, layer), layer < 0 ? "" : code.substring(layer + 1),
					reqContext.getExceptionMsg() != null ? reqContext.getExceptionMsg() : reqContext.getRetInfo(),
					reqContext.getExceptionStack());
		} catch (Exception e) {
			TPLogger.log(this, TPLogger.LEVEL_ERROR, null, "ControllerServlet :: " + e, reqContext.getLogctxt());
		}
	}
}
