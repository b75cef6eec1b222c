/*
 * Front servlet for every GET and POST. Request2PO turns each request into a page object, the
 * page's current action runs, at most one follow-on page is initialized, and the request is
 * forwarded to the JSP named by the final page's action. A request with no user is turned away
 * unless it targets one of the two login pages, and a login page stores its user in the session.
 * init fills the static SysConstants paths from the application's real root.
 */
package com.peldelia.tp.manager.pfw.agent;

import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.dataexchange.Request2PO;
import com.peldelia.tp.manager.pfw.presentation.PageObject;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EventDispatcher extends HttpServlet {

    /**
     * Set for both GET and POST, since doPost delegates to doGet.
     */
    private static final String CONTENT_TYPE = "text/html; charset=GBK";
    private static final String DEFUALT_JSP = "login.jsp";


    public void init() throws ServletException {
        SysConstants.HOME_PATH = this.getServletContext().getRealPath("");
        SysConstants.TEMPLATE_PATH = SysConstants.HOME_PATH + "/template/";
        SysConstants.OBJECT_PERSISTENT_PATH = SysConstants.HOME_PATH + "/objects_persistent/";
        SysConstants.INTERNATIONAL_PATH = SysConstants.HOME_PATH + "/international/china.properties";
    }


    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType(CONTENT_TYPE);
        process(request, response);
    }


    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        doGet(request, response);
    }


    public void process(HttpServletRequest request, HttpServletResponse response) {

        PageObject curPage = null;
        try {
            curPage = Request2PO.exchange(request);
            
            
            if(curPage==null){
            	// No page could be built from the request, so the login page is shown without
            	// running any action.
            	request.getRequestDispatcher("login.jsp").forward(request,
                        response);
            	return;
            }
            // Clears the session user and redirects when no user is attached and the page is
            // neither loginPage nor loginsPage.
            if(curPage.getSysUser()==null&&!"loginPage".equals(curPage.getPageName())&&!"loginsPage".equals(curPage.getPageName())){
            	request
                .getSession()
                .setAttribute("SYS_USER_DO",
                              null);
            response.sendRedirect("managerHead.jsp");
            return;
            }
            // Hands the raw parameter map to the page before its action runs.
            curPage.setParameterMap(request.getParameterMap());

            // 调用当前页面action
            curPage.performAction(curPage.getCurrentAction());

            // 取nextPage
            if (curPage.getNextPage() != null) {
                // 将nextPage作为curPage
                curPage = curPage.getNextPage();
                // 调用curPage初始化action
                curPage.performAction(curPage.getCurrentAction());
            }
            // Checked against the final page, so a login action that moves on to another page does
            // not store the user; getRemoteHost may return a host name rather than an address.
            if("loginPage".equals(curPage.getPageName())||"loginsPage".equals(curPage.getPageName())){
            	curPage.getSysUser().setClientIp(request.getRemoteHost());
            	
                request
                        .getSession()
                        .setAttribute("SYS_USER_DO",
                                      curPage.getSysUser());
            }
            
            request.setAttribute("__PAGE", curPage);
            // An empty forward falls back to DEFUALT_JSP, which is login.jsp.
            request.getRequestDispatcher(("".equals(curPage.getCurrentAction().getForward()))?DEFUALT_JSP:curPage.getCurrentAction().getForward()).forward(request,
                                                                        response);
        } catch (Exception ex) {
            // If no page was built, the exception is logged and the client receives a server
            // error status.
            try{
                // curPage may already be the next page if the failure came after the switch, and
                // its forward target is used without the empty-string fallback.
                if (curPage != null) {
                    curPage.setExceptionInfo(ex.getMessage());
                    request.setAttribute("__PAGE", curPage);
                    request.getRequestDispatcher(
                            curPage.getCurrentAction()
                                    .getForward()).forward(request,
							response);
                } else {
                    ex.printStackTrace();
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }
            }catch(Exception cex){
                cex.printStackTrace();
            }
        }
    }


    public void destroy() {
    }

}
