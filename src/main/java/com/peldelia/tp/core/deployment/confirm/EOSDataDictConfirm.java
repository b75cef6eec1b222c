/*
 * Confirm whose items are data dictionary file names ending in ".ent". All are added unmarked, and
 * the confirm flag stays false as set in CommonConfirm. ConfirmServer registers it under
 * "EOSDataDictConfirm" and includes it in confirms(). confirmAll marks every item and sets its
 * flag.
 */
package com.peldelia.tp.core.deployment.confirm;

public class EOSDataDictConfirm extends CommonConfirm {

	/**
	 * A fixed UID keeps instances deserializable when they are passed to or returned from the
	 * remote deploy and scan calls.
	 */
	private static final long serialVersionUID = -8102838776184486510L;

	/**
	 * After construction markedCount is zero until a caller marks items. filters() still rejects
	 * every listed name, ignoring case, whatever the marks, because it reads all items.
	 */
	public EOSDataDictConfirm(String id, String label){
		super(id, label);
		
		// The names become HashMap keys, so a repeated name would collapse into one item. The
		// listing order does not decide the order of markedItems.
		this.addContentItems(new String[]{
				"BNBASEDT_T_ParamClass.ent",
                "BNBASEDT_T_ParamName.ent",
                "BNBASEDT_T_ParamValue.ent",
                "BNCOMMON_T_Information.ent",
                "BNDICT_T_BusinType.ent",
                "BNDICT_T_Dictionary.ent",
                "BNDICT_V_Dictionary.ent",
                "BNLOG_T_Log.ent",
                "BNLOG_T_BusiLogic.ent",
                "BNLOG_T_LogHistory.ent",
                "BNLOG_V_LogInfo.ent",
                "BNREPORT_T_REPORT.ent",
                "EOSBizCatalog.ent",
                "EOSBizCatalogDef.ent",
                "EOSColumnMap.ent",
                "EOSDataPrivilegeModel.ent",
                "EOSDefineDataType.ent",
                "EOSEJBRegister.ent",
                "EOSEntityMap.ent",
                "EOSEnvironmentMap.ent",
                "EOSFieldMap.ent",
                "EOSFunction.ent",
                "EOSFunctionUnit.ent",
                "EOSLDAPAttrMap.ent",
                "EOSLDAPEntryMap.ent",
                "EOSMemoryTable.ent",
                "EOSMenu.ent",
                "EOSOperator.ent",
                "EOSOperatorRole.ent",
                "EOSORG_T_Employee.ent",
                "EOSORG_T_EmpOrgRef.ent",
                "EOSORG_T_Organization.ent",
                "EOSORG_T_OrgRef.ent",
                "EOSORG_V_BizOrg.ent",
                "EOSORG_V_MainOrgEmp.ent",
                "EOSORG_V_OMEmpOperView.ent",
                "EOSORG_V_Organization.ent",
                "EOSORG_V_SubOrgEmp.ent",
                "EOSORG_V_Users.ent",
                "EOSRef.ent",
                "EOSRefAttr.ent",
                "EOSRole.ent",
                "EOSRoleCatalog.ent",
                "EOSRoleDataPrivilege.ent",
                "EOSRoleGroup.ent",
                "EOSRoleMenu.ent",
                "EOSSnapshotConfig.ent",
                "EOSSnapshotCycleType.ent",
                "EOSSnapshotLog.ent",
                "EOSTableMap.ent",
                "EOSUniqueTable.ent",
                "EOSVCatalogFunction.ent",
                "EOSVOperatorFunction.ent",
                "EOSVOperatorMenu.ent",
                "EOSVOperatorRole.ent",
                "EOSVRoleCatalog.ent",
                "EOSVRoleDataPrivilege.ent",
                "EOSVRoleMenu.ent",
                "FBFILE_T_FILE.ent",
                "WFActivityInst.ent",
                "WFActivityInstView.ent",
                "WFAgent.ent",
                "WFAuditLog.ent",
                "WFProcessControl.ent",
                "WFProcessDefine.ent",
                "WFProcessInst.ent",
                "WFProcessInstAttr.ent",
                "WFProcessInstView.ent",
                "WFTimer.ent",
                "WFTransctrl.ent",
                "WFTransition.ent",
                "WFWIParticipant.ent",
                "WFWorkItem.ent",
                "WFWorkItemView.ent",
                "WF_H_ActivityInst.ent",
                "WF_H_ActivityInstView.ent",
                "WF_H_ProcessInst.ent",
                "WF_H_ProcessInstView.ent",
                "WF_H_TransCtrl.ent",
                "WF_H_Transition.ent",
                "WF_H_WIParticipant.ent",
                "WF_H_WorkItem.ent",
                "WF_H_WorkItemView.ent"
		});
	}

	/**
	 * Supplies the default label.
	 */
	public EOSDataDictConfirm(String id){
		this(id, "EOS系统数据字典(DataDicts)");
	}
	
}
