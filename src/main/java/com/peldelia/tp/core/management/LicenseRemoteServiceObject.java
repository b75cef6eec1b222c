/*
 * Exposes the product license file under EOS_HOME to the management agent. getLicenseInfo returns
 * the file unmarshalled, or null when it is missing or cannot be read.
 */
package com.peldelia.tp.core.management;

import java.io.File;
import java.io.FileReader;

/**
 * 该类实现向ManagerAgent暴露Eos产品license信息的管理对象。
 */
public class LicenseRemoteServiceObject {

    /** Eos的license文件路径 */
    private final String _licensePath = System.getProperty("EOS_HOME") + "/primetonlicense.xml";

    public LicenseRemoteServiceObject() {
    }

    public PeldeliaLicenses getLicenseInfo() {
        try {
            if(!new File(_licensePath).exists()) {
                return null;
            }

            return PeldeliaLicenses.unmarshal(new FileReader(_licensePath));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
