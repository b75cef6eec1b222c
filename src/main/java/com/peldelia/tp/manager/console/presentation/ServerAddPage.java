/*
 * Backs the add-server form. tocurrent fills the form with a default ServerDO, add hands the
 * form's object to ServerBO.addServer and then moves to the cached server search page, and back
 * moves there without saving. Only the form component and the three actions can be resolved by
 * name.
 */
package com.peldelia.tp.manager.console.presentation;

import com.peldelia.tp.core.config.Util;
import com.peldelia.tp.manager.console.business.ServerBO;
import com.peldelia.tp.manager.console.dataobject.ServerDO;
import com.peldelia.tp.manager.pfw.cache.PageCache;
import com.peldelia.tp.manager.pfw.presentation.Action;
import com.peldelia.tp.manager.pfw.presentation.Component;
import com.peldelia.tp.manager.pfw.presentation.PageObject;
import com.peldelia.tp.manager.pfw.presentation.component.FormCpt;

public class ServerAddPage extends PageObject {

	FormCpt serverAddForm;

	/**
	 * Redisplays serverAdd.jsp and is the fallback getAction returns for any non-empty name it
	 * does not recognise.
	 */
	Action tocurrent = new Action("tocurrent");
    Action add;
    Action back;

	public ServerAddPage() {
		super("serverAddPage");

		tocurrent.setForward("serverAdd.jsp");
		
		add = new Action("add");
		// back gets no forward of its own; its destination is the next page that performBack sets.
		back = new Action("back");
		
		add.setForward("serverAdd.jsp");
		
        serverAddForm = new FormCpt("serverAddForm", new ServerDO());
        // Two fields per row, so the four structure keys form two rows.
        serverAddForm.setColumnPreRow(2);
		serverAddForm.setStructure(new String[] { "SERVER_NAME", "URL", "PORT", "DISCRIPTION", });

		this.setComponentNames(new String[] { "serverAddForm" });

		// add and back are attached to the form rather than to the page.
		serverAddForm.setActionNames(new String[] { "add", "back" });
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.peldelia.tp.manager.pfw.presentation.PageObject#getComponent(java
	 * .lang.String)
	 */
	public Component getComponent(String componentName) {
		if (componentName == null || "".equals(componentName)) {
			return null;
		}

		if (componentName.equals(serverAddForm.getName())) {
			return serverAddForm;
		}

		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.peldelia.tp.manager.pfw.presentation.PageObject#getAction(java.
	 * lang.String)
	 */
	public Action getAction(String actionName) {
		if (actionName == null || "".equals(actionName)) {
			return null;
		}

		if (actionName.equals(tocurrent.getActionName())) {
			return tocurrent;
		}
		
		if (actionName.equals(add.getActionName())) {
			return add;
		}
		
		if (actionName.equals(back.getActionName())) {
			return back;
		}
		
		return tocurrent;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.peldelia.tp.manager.pfw.presentation.PageObject#performAction(com
	 * .peldelia.tp.manager.pfw.presentation.Action)
	 */
	public void performAction(Action action) throws Exception {
		// Actions are matched by name; a name that matches none of the three runs nothing.
		if (action.getActionName().equals(add.getActionName())) {
			performAdd();

			return;
		}
		
		if (action.getActionName().equals(tocurrent.getActionName())) {
			performToCurrent();

			return;
		}
		
		if (action.getActionName().equals(back.getActionName())) {
			performBack();

			return;
		}
	}

    /**
     * @throws Exception
     */
    public void performToCurrent() throws Exception {

        // fill the form with default values for a new server
        ServerDO serverDO = new ServerDO();

        // Replaces whatever the form held. DISCRIPTION is left unset, and the port comes from the
        // manager remote-caller setting.
        serverDO.setServerName("server1");
        serverDO.setUrl("127.0.0.1");
        serverDO.setPort(Util.ManagerRemoteCallerPort);
        this.serverAddForm.setDataObject(serverDO);
    }
	
	/**
	 * @throws Exception
	 */
	public void performAdd() throws Exception {
		ServerBO serverBO = new ServerBO();

		// The cast relies on the form's data object being a ServerDO, as set in the constructor
		// and in performToCurrent. If addServer throws, no next page is set.
		serverBO.addServer((ServerDO) serverAddForm.getDataObject(), this
				.getSysUser());

		// A new search action forwarding to serverSearch.jsp is built on each call and replaces
		// the cached page's current action.
		PageObject nextPage = PageCache.getPOInstance("serverSearchPage");
        Action search = new Action("search");
        
        search.setForward("serverSearch.jsp");
		nextPage.setCurrentAction(search);
		
		this.setNextPage(nextPage);
	}
	
    /**
     * @throws Exception
     */
    public void performBack() throws Exception {
        // Same navigation as performAdd, but without saving, and the cached page is cast to
        // ServerSearchPage.
        ServerSearchPage nextPage = (ServerSearchPage)PageCache.getPOInstance("serverSearchPage");
        Action search = new Action("search");
        
        search.setForward("serverSearch.jsp");
        nextPage.setCurrentAction(search);
        
        this.setNextPage(nextPage);
    }

}
