/*
 * Confirm whose items are tag library descriptor names, one of them a ".dtd" file. All are added
 * unmarked with the confirm flag false.
 */
package com.peldelia.tp.core.deployment.confirm;

public class EOSTLDConfirm extends CommonConfirm {

	private static final long serialVersionUID = -1651155050450148878L;

	/**
	 * filters() rejects each listed name, ignoring case, whether or not it is marked.
	 */
	public EOSTLDConfirm(String id, String label){
		super(id, label);
		
		this.addContentItems(new String[]{
				"display.tld",
                "hci-bean.tld",
                "hci-dict.tld",
                "hci-eos.tld",
                "hci-info.tld",
                "hci-pagecom.tld",
                "hci-tree.tld",
                "workflow.tld",
                "wftag.tld",
                "web-jsptaglibrary_1_1.dtd",
                "hci-richclient.tld",
                "hci-logic.tld",
                "hci-html.tld",
                "hci-display.tld"
		});
	}

	/**
	 * Supplies the default label.
	 */
	public EOSTLDConfirm(String id){
		this(id, "EOS系统页面标签描述文件(TLDs)");
	}
}
