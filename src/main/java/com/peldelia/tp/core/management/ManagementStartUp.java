package com.peldelia.tp.core.management;

import com.peldelia.tp.core.init.StartUp;

public class ManagementStartUp implements StartUp {
    public ManagementStartUp() {
    }

    /*
     * @see com.peldelia.tp.core.init.StartUp#execute()
     */
    public boolean execute() {
        // Registers the license object and then starts one new dispatcher on the shared queue. It
        // always reports success.
        RegisterManagedObject.register(new LicenseRemoteServiceObject());
        // the presentation module's statistics, read by the console under "PR"
        RegisterManagedObject.register(StatisticsMBeanImpl.defaultStatisticsMBeanImpl, "PR");

        Dispatcher dispatcher = new Dispatcher(StatQueue.theOne());
        dispatcher.start();

        return true;
    }

}
