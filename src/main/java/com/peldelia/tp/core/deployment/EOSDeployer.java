/*
 * Drives deployment of a DeploymentContext. deploy validates the context, then builds an
 * EOSProject for each deploy source and starts a copy handler and a register handler for it. The
 * three successed variants poll completed, which is true once the context's thread manager is
 * empty. They treat any collected trace as failure and dump the traces to shared/logs/deploy.err
 * under the EOS home. synchronize builds a context for one component, deploys it and waits,
 * returning null on success or the trace text on failure. main deploys one source to one
 * destination after marking fixed name lists on the context's confirms.
 */
package com.peldelia.tp.core.deployment;

import com.peldelia.tp.core.bizservice.automation.AutomaticCacher;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSConfigManager;
import com.peldelia.tp.core.dataservice.map.MapFactory;
import com.peldelia.tp.core.deployment.checker.CheckerToolkit;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.context.DeploymentContextComposer;
import com.peldelia.tp.core.deployment.handler.CopyFilesHandler;
import com.peldelia.tp.core.deployment.handler.RegisterHandler;
import com.peldelia.tp.core.deployment.monitor.TracesStack;
import com.peldelia.tp.core.deployment.project.EOSProject;
import com.peldelia.tp.core.deployment.project.ProjectComposer;
import com.peldelia.tp.core.prservice.automation.PrAutomaticManager;

public class EOSDeployer {

	/**
	 * Only starts handlers and does not wait for them, so callers follow it with a successed
	 * variant to learn the outcome. If the checker rejects the context, no handler is started.
	 */
	public static final void deploy(DeploymentContext ctx){
		
		// first, check the context valid or not.
		if(!( new CheckerToolkit()).check(ctx)){
			return;
		}

		// second, get the deploy sources.
		String[] ss = ctx.getDeploySources(); 
		
		// third, deploy every EOSProject.
		for (int i = 0; i < ss.length; i++) {
			
			// For each source, the copy handler is started before the register handler, and both
			// are started before the next source is composed.
			EOSProject curP = ProjectComposer.create(ss[i], ctx);
			
			new CopyFilesHandler(curP, ctx).start();
			
			new RegisterHandler(curP, ctx).start();
			
		}
	
	}

	/**
	 * 
	 * <p>
	 * wait util all the runnables complete.
	 * </p>
	 */
	public static final boolean successed(DeploymentContext ctx) {

		// Polls every 20 ms with no time limit, so it returns only once the thread manager is
		// empty. An interrupt is swallowed and polling continues.
		while(true){

			if(completed(ctx)){


				//complete, and exist err 
				System.out.println("Deploy is completed!");
					
				// A non-empty trace stack means failure, even though all work finished. The traces
				// are written to <EOSHome>/shared/logs/deploy.err and false is returned.
				if(!ctx.getTracesStack().isEmpty()){
						
					String logf = new StringBuffer()
						.append(ctx.getEOSHome())
						.append("/shared/logs/deploy.err").toString();
						
					ctx.getTracesStack().dump(logf);
						
					return false;
				}
					
				return true;
			}
					
			try{Thread.sleep(20);}catch(InterruptedException ie){}
				
		}
	}

	/**
	 * Same outcome rules as the plain variant, but it polls once per second and gives up when
	 * isTimeout reports that the limit has passed. On timeout it returns false after isTimeout has
	 * pushed its trace item, without dumping the traces to the log file.
	 */
	public static final boolean successed( DeploymentContext ctx, 
			boolean reloadAuto){
		while(true){
        	// The timeout check runs before completed, so a deployment that finishes after the
        	// limit has passed is still reported as failed.
        	if(isTimeout(ctx))
        		return false;
			if(completed(ctx)){
				//complete, and exist err 
				System.out.println("Deploy is completed!");
				if(!ctx.getTracesStack().isEmpty()){
					String logf = new StringBuffer()
						.append(ctx.getEOSHome())
						.append("/shared/logs/deploy.err").toString();
					ctx.getTracesStack().dump(logf);
					return false;
				}
				// The reloads run in this order and only after an error-free deployment. The first
				// exception skips the remaining steps and becomes a single trace item.
				if(reloadAuto){
					try{
						PrAutomaticManager.reloadAllAutomatics();
						EOSConfigManager.reloadEOSConfig(EOSAppConfiguration.getDefaultAppID());
						MapFactory.theOne().getAppDictMap(
								EOSAppConfiguration.getDefaultAppID()).loadEntityMap("*");
						AutomaticCacher.initialize();
						System.out.println("********reloadBizlogic");
					}catch(Exception e){
						// Reload failures are printed, recorded as a trace and the method returns false.
						e.printStackTrace();
						ctx.getTracesStack().startItem();
						ctx.getTracesStack().push(e);
						ctx.getTracesStack().endItem();
						return false;
					}					
				}
				return true;
			}
			try{
				Thread.sleep(1000);
			}catch(InterruptedException ie){}

		}
	}

	/**
	 * The limit in seconds comes from the TIME_OUT attribute, which must hold an Integer or the
	 * cast fails. It defaults to 1200 when the attribute is absent, zero or negative. Without a
	 * BEGIN_TIME attribute this method never reports a timeout.
	 */
	private static final boolean isTimeout( DeploymentContext ctx){
		int timeout = 0;
		if(ctx.getCustAttribute("TIME_OUT")!=null){
			timeout = (Integer)ctx.getCustAttribute("TIME_OUT");
		}
		if(timeout<=0){
			timeout = 1200;
		}
		Long begin_time =(Long)ctx.getCustAttribute("BEGIN_TIME");
		if(timeout>0&&begin_time!=null){
			long begin = begin_time;
			long current = System.currentTimeMillis();
			System.out.println("time elapsed:"+(current-begin)/1000+" second.");
			// Integer division truncates, so 1,200,999 ms counts as 1200 s and is not yet over a
			// 1200 s limit, while 1,201,000 ms counts as 1201 s and times out.
			if((current - begin)/1000>timeout){
				TracesStack es = ctx.getTracesStack();
				es.startItem();
				es.push("部署超时，超时设定为:"+timeout+"秒!");
				es.push("以下是没有完成的处理流程："); 
				// The names of threads still alive are pushed numbered from 0, so the trace shows
				// what had not finished when time ran out.
				String[] tns = ctx.getThreadManager().aliveThreadNames();
				for(int i = 0; i < tns.length; i++){
					System.out.println("current thead name:"+tns[i]);
					es.push(i+"."+tns[i]);
				}
				es.endItem();
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Busy-waits without sleeping or any time limit and increments progress.val on each poll. The
	 * counter therefore tracks the number of polls, not the work done, and progress must not be
	 * null.
	 */
	public static final boolean successed( DeploymentContext ctx, 
			Progress progress){
		
		while(true){

			if(completed(ctx)){

				//complete, and exist err 
				System.out.println("Deploy is completed!");
					
				if(!ctx.getTracesStack().isEmpty()){
						
					String logf = new StringBuffer()
						.append(ctx.getEOSHome())
						.append("/shared/logs/deploy.err").toString();
						
					ctx.getTracesStack().dump(logf);
						
					return false;
				}
					
				return true;
			}
					
			progress.val++;	
		}

	}
			
	/**
	 * Hands shutdown of the deployment's tracked work to the context's thread manager.
	 */
	public static final void stop(DeploymentContext ctx){
		ctx.getThreadManager().destory();
	}

	/**
	 * A deployment counts as finished exactly when the context's thread manager is empty; every
	 * successed variant polls this.
	 */
	public static final boolean completed(DeploymentContext ctx){
		return ctx.getThreadManager().isEmpty();
	}
	
	/**
	 * 
	 * <p>同步服务器端部署,autoId在studio 相关的适配器中不包含项目名称</p>
	 * @param appId
	 * @param pckName
	 * @param comType
	 * @param autoId
	 */
   public static final String synchronize(String appId, String pckName, 
		   String comType, String autoId){
	   /**
	    * 因为多次调用更新操作有可能被重入,所以这里添加了检验，如果已经部署好了,
	    * 就没有必要继续部署下去
	    */
	   String threadN = Thread.currentThread().getName();
	   // The cache key includes the current thread's name, so a call is skipped only when a thread
	   // of the same name already synchronized the same five values successfully. A skipped call
	   // returns null, just like a success.
	   if(DeployCacher.deployed(threadN,appId, pckName, comType, autoId)){
		   return null;
	   }
	   
	   System.out.println(
	   "===================synchronize begin===================================");
	   
 	   System.out.println(
	   		"appId:"+appId+";pckName:"+pckName+";comType:"+comType+";autoId:"+autoId);
	   long begin = System.currentTimeMillis();

	   DeploymentContextComposer composer = 
			new DeploymentContextComposer();
	   composer.addDeployDest(appId);
	   String autoName = autoId;
	   // Derives the name to deploy. For the data component type the last dot-suffix is dropped
	   // first, and then everything up to the first dot is dropped. Example: "a.b.c" of type
	   // com.peldelia.studio.data becomes "a.b" and then "b"; for any other type "a.b" becomes
	   // "b". A data-type autoId must contain a dot, or substring(0, -1) throws.
	   if(autoId!=null&&"com.peldelia.studio.data".equals(comType)){
		   int index = autoId.lastIndexOf(".");
		   autoName = autoId.substring(0, index);
	   }

	   if(autoName!=null){
		   int index =  autoName.indexOf(".");
		   if(index>=0){
			   autoName = autoName.substring(index+1);
		   }
	   }
	   composer.addDeployPermit(comType, pckName, autoName);
	   
	   DeploymentContext ctx =  composer.context();
	   
	   ctx.setCustAttribute(
			   "COMPONENT_TYPE", comType);
	   
	   /**
	    * deploy,and sign the deploying is end.
	    */
	  deploy(ctx);
	  // On failure the traces are printed to standard output and their text is returned. Nothing
	  // is cached, so a later call with the same values deploys again.
	  if(!successed(ctx)){
		  ctx.getTracesStack().dump(System.out, false);
		  return ctx.getTracesStack().toString(false);
	  }

	  System.out.println("sychronize time elapse:"+(System.currentTimeMillis()-begin));
	  
	  System.out.println(
	   "===================synchronize success=================================");
	  
	  // Recorded only after success, using the original autoId rather than the derived name, so
	  // the key matches the check at the top.
	  DeployCacher.recordDeployment(threadN, appId, pckName, comType, autoId);

	  return null;
   }
   
 
	
	   /**
	    * 
	    * <p>同步服务器端部署,autoId在studio 相关的适配器中不包含项目名称</p>
	    * @param requestId
	    * @param appId
	    * @param pckName
	    * @param comType
	    * @param autoId
	    */
	   public static final String synchronize(String requestId,String appId, String pckName, 
			   String comType, String autoId){

		   // Same flow as the four-argument form, but with no DeployCacher check or record, so
		   // every call deploys again. requestId is only printed, and the derived name is also
		   // stored as the AUTO_NAME attribute.
		   System.out.println(
		   "===================synchronize begin===================================");

	 	   System.out.println("requestId:"+requestId+
	 			   "appId:"+appId+";pckName:"+pckName+";comType:"+comType+";autoId:"+autoId);
		   long begin = System.currentTimeMillis();
		   
		   DeploymentContextComposer composer = 
				new DeploymentContextComposer();
		   composer.addDeployDest(appId);
		   String autoName = autoId;
		   if(autoId!=null&&"com.peldelia.studio.data".equals(comType)){
			   int index = autoId.lastIndexOf(".");
			   autoName = autoId.substring(0, index);
		   }

		   if(autoName!=null){
			   int index =  autoName.indexOf(".");
			   if(index>=0){
				   autoName = autoName.substring(index+1);
			   }
		   }
		   composer.addDeployPermit(comType, pckName, autoName);
		   
		   DeploymentContext ctx =  composer.context();
		   
		   ctx.setCustAttribute(
				   "COMPONENT_TYPE", comType);
		   // AUTO_NAME is set only when a name was derived, which happens only for a non-null
		   // autoId.
		   if(autoName!=null){
			   ctx.setCustAttribute(
					   "AUTO_NAME", autoName);
		   }
		   /**
		    * deploy,and sign the deploying is end.
		    */
		  deploy(ctx);
		  if(!successed(ctx)){
			  ctx.getTracesStack().dump(System.out, false);
			  return ctx.getTracesStack().toString(false);
		  }

		  System.out.println("sychronize time elapse:"+(System.currentTimeMillis()-begin));
		  
		  System.out.println(
		   "===================synchronize success=================================");

		  return null;
	   }

   /**
    * args[0] is the deploy destination and args[1] a source; both must be given, or the array
    * access throws.
    */
   public static void main(String[] args) throws Exception{ 
	   DeploymentContextComposer composer = new DeploymentContextComposer();
	   composer.addDeployDest(args[0]);
	   composer.addDeploySource(args[1]);
	   DeploymentContext ctx = composer.context();
	   
	   
	   // Mark Confirm Part:
	   ctx.getConfirmServer().getConfirm("EOSDataDictConfirm").mark(
			   new String[]{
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
			   }
	   );
	   ctx.getConfirmServer().getConfirm("EOSTLDConfirm").mark(
			   new String[]{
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
			   }
	   );
	   ctx.getConfirmServer().getConfirm("EOSPagesConfirm").mark(
			   new String[]{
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
			   }
	   );
	   ctx.getConfirmServer().getConfirm("EOSConfConfirm").mark("web.xml");
	   
	   ctx.getConfirmServer().getConfirm("EOSCompsConfirm").mark(
			   new String[]{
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
			   }
	   );
	   
	   ctx.setCustAttribute("FROM_MANAGER", "true");
	   deploy(ctx);
	   // Waits with no time limit and discards the boolean result. The trace text is printed
	   // whether or not the deployment failed.
	   successed(ctx);
	   System.out.println(ctx.getTracesStack().toString(false));
   }
   
}
