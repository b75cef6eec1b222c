/*
 * Confirm whose items are page file names ending in ".jsp". All are added unmarked, and the
 * confirm flag starts false.
 */
package com.peldelia.tp.core.deployment.confirm;

public class EOSPagesConfirm extends CommonConfirm {

	private static final long serialVersionUID = 5177448227148974271L;

	/**
	 * mark only works on these names, since unknown items are ignored. filters() rejects each of
	 * them, comparing case-insensitively.
	 */
	public EOSPagesConfirm(String id, String label){
		super(id, label);
		
		this.addContentItems(new String[]{
				"common.jsp",
                "commonTail.jsp",
                "hciHead.jsp",
                "hciHeadnew.jsp",
                "hciTail.jsp",
                "index.jsp",
                "internalError.jsp",
                "login.jsp",
                "login1.jsp",
                "loginError.jsp",
                "login_s.jsp",
                "logout.jsp",
                "noAutomation.jsp",
                "noPage.jsp",
                "noPermission.jsp",
                "uploadFileError.jsp",
                "uploadWFInfo.jsp",
                "uploadWFInit.jsp",
                "waitcover.jsp"
		});
	}

	/**
	 * Supplies the default label.
	 */
	public EOSPagesConfirm(String id){
		this(id, "EOS系统页面文件");
	}
}
