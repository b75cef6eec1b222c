/*
 * Confirm whose items are component package names, all added unmarked with the confirm flag false.
 * ConfirmServer registers it under "EOSCompsConfirm".
 */
package com.peldelia.tp.core.deployment.confirm;

public class EOSCompsConfirm extends CommonConfirm {

	private static final long serialVersionUID = 2403866632054751271L;

	public EOSCompsConfirm(String id, String label){
		super(id, label);
		
		this.addContentItems(new String[]{
				"BNCOMMON",
				"fbsender",
				"WFCOMMON",
				"WFDEFMGR",
				"fcdatabase",
				"BNDICT",
				"BNOM",
				"fcdatetime",
				"WFINSTMGR",
				"WFWEBCOMP",
				"fcdom",
				"fbbzpara",
				"fbdict",
				"fcserverapi",
				"fbfile",
				"fwrole",
				"fblog",
				"ROLE",
				"fbreport",
				"WFCLIENT",
				"default"
			});
	}
	
	/**
	 * Supplies the default label.
	 */
	public EOSCompsConfirm(String id){
		this(id, "EOS系统构件包");
	}
}
