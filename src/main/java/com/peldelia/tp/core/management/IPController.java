/*
 * Tracks the distinct IP addresses currently online in a static Vector and refuses a new one when
 * the installed license would not allow one more. addIPAddr asks isFulled about the count after
 * adding. isFulled checks that count against the Server/Adv license when it exists, else against
 * Server/Pro. When no license file is present, an unlicensed 365-day period allows five addresses.
 */
package com.peldelia.tp.core.management;

import com.peldelia.tp.common.util.InstallationInfo;
import com.peldelia.tp.core.license.LicenseFactory;

import java.io.File;
import java.util.Vector;

/**
 * IP number controller
 */

public class IPController {


    public static final int ERROR_EXCEED_IPNUMBER = -8080;

    //default IP number, 5
    private static final int DEFAULT_IP_NUMBER = 5;

    private static String unitPropName = com.peldelia.tp.core.license.LicenseMacro.ELEMENT_LICENSE_ATTR[4][0];
    private static Vector ips = new Vector();

    /**
     * An address already present returns true without being counted again; a refused address is
     * not stored, and isFulled may throw EOSLicenseRuntimeException in place of returning a
     * result.
     */
    public static boolean addIPAddr(String ip) {
        if (ips.contains(ip)) {
            return true;
        } else if(isFulled(ips.size() + 1)) {
            return false;
        }

        ips.add(ip);
        return true;
    }

    public static void removeIPAddr(String ip) {
        if (ips.contains(ip)) {
            ips.remove(ip);
        }
    }

    private static int ipAmout() {
        return ips.size();
    }

    public static boolean contains(String ip) {
        return ips.contains(ip);
    }

    /**
     * Returns true when the license check rejects num as the value of the unitPropName attribute,
     * so a fourth address is checked as "4".
     */
    private static boolean isFulled(int num) {
        String snum = String.valueOf(num);

        try {
            com.peldelia.tp.core.license.License advLicense = com.peldelia.tp.core.license.LicenseFactory.getLicense("Server/Adv");
            com.peldelia.tp.core.license.LicenseFactory.getLicense("Server/Pro");

            if(advLicense != null) {
                return !com.peldelia.tp.core.license.LicenseMgr.checkComponent("Server/Adv", unitPropName, snum);
            } else {
                return !com.peldelia.tp.core.license.LicenseMgr.checkComponent("Server/Pro", unitPropName, snum);
            }
        } catch (com.peldelia.tp.core.license.EOSLicenseException le) {
            if(new File(LicenseFactory.getLicenseFilePath()).exists()) {
                //a license file exists but could not be read as a valid license
                throw new com.peldelia.tp.core.license.EOSLicenseRuntimeException("The license is Wrong!");
            }

            //without a license file, check the install date against the 365 day period;
            //if it passes only the default IP number is allowed.
            if(com.peldelia.tp.core.license.LicenseStartUp.compare(
                    InstallationInfo.getInstallDate(), 365)) {
                // Inside the period, five addresses pass and a sixth throws rather than returning
                // true.
                if(num > DEFAULT_IP_NUMBER) {
                    throw new com.peldelia.tp.core.license.EOSLicenseRuntimeException(
                        "online ip number has excceded.");
                } else {
                    return false;
                }
            } else {
                throw new com.peldelia.tp.core.license.EOSLicenseRuntimeException(le.getMessage());
            }

        }
    }
}
