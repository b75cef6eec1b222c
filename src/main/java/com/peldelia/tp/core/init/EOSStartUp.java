package com.peldelia.tp.core.init;

import com.peldelia.tp.common.logger.Logger;
import com.peldelia.tp.core.Version;
import com.peldelia.tp.core.license.EOSLicenseRuntimeException;

/**
 * EOS系统的启动类。<br>
 * 该类负责启动EOS系统所有的辅助线程。
 *
 */
public class EOSStartUp {

	private String[] classNames = {"com.peldelia.tp.core.license.LicenseStartUp", // 校验排在第一位
								   "com.peldelia.tp.manager.ManagerAgent",
								   "com.peldelia.tp.core.config.ConfigStartUp",
								   "com.peldelia.tp.core.config.mbean.ConfigServerStartUp",
								   "com.peldelia.tp.core.schedule.ScheduleStartUp",
								   "com.peldelia.tp.core.event.EventStartUp",
								   "com.peldelia.tp.core.management.ManagementStartUp",
								   "com.peldelia.tp.core.dataservice.DBStartUp",
								   "com.peldelia.tp.core.prservice.PrServiceStartUp",
								   "com.peldelia.tp.core.bizservice.BizServiceStartUp",
								   "com.peldelia.tp.core.deployment.DeploymentStartUp",
								   "com.peldelia.tp.core.management.users.UserManagerStartUp",
								   "com.peldelia.eos.wf.service.WFStartUp",
								   "com.peldelia.tp.core.init.WriteTimeStartup",
								   "com.peldelia.studio.debug.DebugServer"
							       };

	void run() {
		
		try {
			if (classNames == null) {
				return;
			}
			
			for (int i = 0; i < classNames.length; i++) {
				try {
					Class serverClass = Class.forName(classNames[i]);
					
	                 Object instance = serverClass.newInstance();
	                 
	                 if (instance instanceof StartUp) {
	                	 ((StartUp)instance).execute();       
	                 }               
				} catch(ClassNotFoundException ex) {
					// 未安装的组件跳过
				} catch (EOSLicenseRuntimeException ere) {
					System.out.println(ere.getMessage());
					System.exit(0);
				} catch(Throwable ex) {
					ex.printStackTrace();
				}
			}
		} finally{
			Version version = new Version(); //打印版本号
			System.out.println("\n\n"+version);
			Logger.info(this, version.toString());
		}
	}

	public static void main(String[] argv) {
		EOSStartUp start = new EOSStartUp();
		start.run();	
		System.out.println("\n\nPeldelia Enterprise Operation System start !\n\n");

	}
	
}
