/*
 * Startup hook for the business-service layer. execute first initializes the automation cache and
 * the handle manager, then registers four management objects. It next registers a shared
 * statistics bean under the "BIZ" log module name, starts the JMS topic listener and reports
 * success.
 */
package com.peldelia.tp.core.bizservice;

import com.peldelia.tp.core.bizservice.automation.AutomaticCacher;
import com.peldelia.tp.core.bizservice.automation.AutomaticManager;
import com.peldelia.tp.core.bizservice.automation.AutomaticMonitor;
import com.peldelia.tp.core.bizservice.handle.BizHandleManager;
import com.peldelia.tp.core.bizservice.monitor.MonitorManager;
import com.peldelia.tp.core.bizservice.util.EOSEJBRegisterOperator;
import com.peldelia.tp.core.bizservice.util.JMSTopicListener;
import com.peldelia.tp.core.init.StartUp;
import com.peldelia.tp.core.management.RegisterManagedObject;
import com.peldelia.tp.core.management.StatisticsMBeanImpl;

/**
 * <p> Title: 初始化类</p>
 */

public class BizServiceStartUp implements StartUp{
  public boolean execute() {
    // Caches are initialized before the managers that expose them are registered.
    AutomaticCacher.initialize();
    BizHandleManager.initialize();
      AutomaticManager am = new AutomaticManager();
      RegisterManagedObject.register(am);
      
      AutomaticMonitor monitor = new AutomaticMonitor();
      RegisterManagedObject.register(monitor);
      
      MonitorManager  mm = new MonitorManager();
      RegisterManagedObject.register(mm);
      
      EOSEJBRegisterOperator ero = new EOSEJBRegisterOperator();
      RegisterManagedObject.register(ero);
    
    //启动性能监控模块
    if(ProcessRunner.bizManageState==null){
      // An existing statistics object is reused, so a second execute does not discard collected
      // figures.
      ProcessRunner.bizManageState = new StatisticsMBeanImpl();
    }
    // Registered under BizConstants.LOG_MODULE_NAME, so it is found under "BIZ" rather than under
    // the process module name.
    RegisterManagedObject.register(ProcessRunner.bizManageState,
                                   BizConstants.LOG_MODULE_NAME);
    // 接收异步调用的JMS主题消息
    JMSTopicListener.start();
    // Returns true on every path that completes; an unchecked exception from any earlier step
    // propagates to the caller instead.
    return true;
  }
}
