/*
 * Builds a PageObject from an HTTP request. It looks up the page instance named by the __PAGE
 * parameter and sets the current action. Each parameter is then routed by its prefix to the named
 * component on that page. For multipart requests it keeps the bytes of the uploaded file, and on
 * pages other than the two login pages it attaches the session user. Component parameters take the
 * form prefix, component name, a dot, then key; list paging parameters have no dot.
 */
package com.peldelia.tp.manager.pfw.dataexchange;

import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.constants.SysConstants;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;
import com.peldelia.tp.manager.pfw.presentation.component.ListCpt;
import com.peldelia.tp.manager.pfw.presentation.component.TreeCpt;
import com.peldelia.tp.manager.pfw.presentation.container.TabCtn;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;

public class Request2PO {
	
	private static final String KEY_CONTENT_TYPE = "content-type";
	private static final String MUTILPART_ENCTYPE = "multipart/form-data";
	
	public static final String LOGIN_PAGE  = "loginPage";
	public static final String LOGINS_PAGE = "loginsPage";
	public static final String SYS_USER_DO = "SYS_USER_DO";
	
	
	/** 将HttpRequest转换成PageObject */
	public static PageObject exchange(HttpServletRequest request) throws Exception {
		// Without a __PAGE parameter, the request is not treated as a page submission and null is
		// returned.
		String poName = request.getParameter(SysConstants.PO_NAME);
		if (poName == null) {
			return null;
		}

		Enumeration enumer = request.getParameterNames();
        //poName 去空格
		PageObject page = PageCache.getPOInstance(poName.trim());

		// When __CURRENT_ACTION is absent, null is passed to getAction unchanged.
		page.setCurrentAction(page.getAction(request.getParameter(SysConstants.CURRENT_ACTION)));

		while (enumer.hasMoreElements()) {
			String paraName = (String) enumer.nextElement();
			// For example, "__FORM_userForm.name" gives component "userForm" and key "name", and
			// the field is set to that parameter's single value.
			if (paraName.startsWith(SysConstants.PREFIX_FORM)) {
				((FormCpt) page.getComponent(getComponentName(paraName))).setField(getKey(paraName), request.getParameter(paraName));
			} else if (paraName.startsWith(SysConstants.PREFIX_LIST)) {
				((ListCpt) page.getComponent(getComponentName(paraName))).setColumn(getKey(paraName), request.getParameterValues(paraName));
			} else if (paraName.startsWith(SysConstants.PREFIX_TAB)) {
				((TabCtn) page.getComponent(getComponentName(paraName))).setActiveIndex(getIntFromPara(request.getParameter(paraName)));
			} else if (paraName.startsWith(SysConstants.PREFIX_TREE)) {
				((TreeCpt) page.getComponent(getComponentName(paraName))).setValues(request.getParameterValues(paraName));
			}

			// These two checks are separate ifs, not part of the else chain. Their names have no
			// dot, so for example "__R_PP_userList" with value "10" sets that list's records per
			// page to 10.
			if (paraName.startsWith(SysConstants.PREFIX_RECORD_PER_PAGE)) {
				((ListCpt) page.getComponent(getComponentNameForListAttribute(paraName))).setRecordPerPage(getIntFromPara(request.getParameter(paraName)));
			}

			if (paraName.startsWith(SysConstants.PREFIX_CURRENT_PAGE_SYMBOL)) {
				((ListCpt) page.getComponent(getComponentNameForListAttribute(paraName))).setCurrentPageSymbol(request.getParameter(paraName));
			}
			// ==============================================

		}
		
		if (isMultiPartRequest(request)) {
			// Uploads are limited to 100,000,000 bytes in total. Items above 4096 bytes are
			// buffered on disk under the EOS_HOME system property path.
			DiskFileUpload fu = new DiskFileUpload();
			// 允许的最大文件尺寸（字节）
			fu.setSizeMax(100000000L);
			// 缓冲区尺寸（字节)
			fu.setSizeThreshold(4096);
			fu.setRepositoryPath(System.getProperty("EOS_HOME"));
			List fileItems = fu.parseRequest(request);
			Iterator i = fileItems.iterator();
			// The first item is read without a hasNext check, so an upload with no items makes
			// next() throw.
			FileItem fi = (FileItem) i.next();
			String fieldName = fi.getFieldName();
			// Advances to the first item whose field name ends with "APP_FILE". If none matches,
			// the loop stops at the last item and the check below stores nothing.
			while ((fieldName == null || !fieldName.endsWith("APP_FILE")) && i.hasNext()) {
				fi = (FileItem) i.next();
				fieldName = fi.getFieldName();
			}
			if (fieldName != null && fieldName.endsWith("APP_FILE")) {
				byte[] upload = fi.get();
				page.setUploadFileCont(upload);
			}

		}
		// The two login pages run before a user is in the session, so they get no user attached.
		if (!LOGIN_PAGE.equals(page.getPageName()) && !LOGINS_PAGE.equals(page.getPageName())) {
			page.setSysUser((SysUserDO) request.getSession().getAttribute(SYS_USER_DO));
		}

		return page;
	}

	/**
	 * Relies on the seven-character prefix and a dot in the name; a name without a dot makes
	 * substring throw.
	 */
	public static String getComponentName(String paraName) {
		return paraName.substring(7, paraName.indexOf(SysConstants.DOT));
	}

	/**
	 * Everything after the seven-character prefix is the list's name.
	 */
	public static String getComponentNameForListAttribute(String paraName) {
		return paraName.substring(7);
	}

	/**
	 * Takes the text after the first dot. With no dot, indexOf gives -1, so the whole name is
	 * returned.
	 */
	public static String getKey(String paraName) {
		return paraName.substring(paraName.indexOf(SysConstants.DOT) + 1);
	}

	/**
	 * Returns 0 for null, empty or non-numeric input. For example, "abc" logs a stack trace and
	 * yields 0.
	 */
	public static int getIntFromPara(String para) {
		if (para == null || para.equals("")) {
			return 0;
		}
		try {
			return Integer.parseInt(para);
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}
	
	public static boolean isMultiPartRequest(HttpServletRequest request) {
		// The header is matched by its prefix, so a value such as "multipart/form-data;
		// boundary=x" also counts as multipart.
		String contentType = request.getHeader(KEY_CONTENT_TYPE);
		if (contentType != null && contentType.startsWith(MUTILPART_ENCTYPE)) {
			return true;
		}
		return false;
	}	
	
}
