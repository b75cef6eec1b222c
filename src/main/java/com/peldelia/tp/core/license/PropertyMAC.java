/*
 * Checks the "serial" attribute, a value decrypted with EOSCipherTool, against the addresses of
 * this host. validate returns true for a plain or decrypted "nolimited". Otherwise checkHost
 * decrypts the value again and looks for the result among the getHostAddress strings of every
 * InetAddress on every NetworkInterface. A mismatch prints a warning once per JVM through
 * Status.IPPrint.
 */
package com.peldelia.tp.core.license;

import com.peldelia.tp.common.crypto.EOSCipherTool;
import com.peldelia.tp.common.crypto.EOSCryptoException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class PropertyMAC extends LicenseProperty {

    EOSCipherTool cipherTool = new EOSCipherTool();

    public PropertyMAC() {
    }

    public PropertyMAC(String name, String value) {
        super(name, value);
    }

    public boolean validate(String checkValue) {

        if (LicenseMacro.NOLIMITED_STRING.equals(getValue())) {
            setMessage(fullName() + " validate OK");
            return true;
        }

        try {
            // A decryption failure here is swallowed; checkHost decrypts again and turns that
            // failure into a message and a false result.
            String s = cipherTool.decrypt(getValue());
            Util.trace(s);
            if (LicenseMacro.NOLIMITED_STRING.equals(s)) {
                setMessage(fullName() + " validate OK");
                return true;
            }
        } catch (Exception e) {
        }

        return checkHost();
    }

    private boolean checkHost() {
        String macAddrLicense = getValue();
        try {
            macAddrLicense = cipherTool.decrypt(macAddrLicense);
            // Compared case-insensitively here, unlike the exact match in validate.
            if (macAddrLicense.equalsIgnoreCase("nolimited")) {
                return true;
            }
        } catch (EOSCryptoException e) {
            setMessage(fullName() + ":" + e);
            return false;
        }

        // target must equal an address string exactly, in the same textual form getHostAddress
        // produces.
        if (isValidAddress(macAddrLicense)) {
            return true;
        }
        if (!Status.IPPrint) {
            System.out.println("警告：本地IP地址与License许可的IP地址不符，请合法使用Primeton EOS产品，普元公司保留所有权利！");
            Status.IPPrint = true;
        }
        return false;
    }

    /**
     * Picks a listing command from os.name; for AIX, Linux and Solaris the command gets its
     * directory as a prefix, so Linux gives "/sbin/ifconfig -a".
     */
    private String getMacCmd() {
        String cmd = "ifconfig -a";
        String curPath = null;
        String OSName = System.getProperty("os.name").toLowerCase();
        if (OSName.indexOf("windows") >= 0) {
            cmd = "ipconfig /all";
        } else if (OSName.indexOf("aix") >= 0) {
            curPath = "etc";
        } else if (OSName.indexOf("hp") >= 0) {
            cmd = "lanadmin -a";
        } else if (OSName.indexOf("linux") >= 0) {
            curPath = "sbin";
        } else if (OSName.indexOf("solaris") >= 0 || OSName.indexOf("sunos") >= 0) {
            cmd = "arp " + getHostName();
            curPath = "usr/sbin";
        } else if (OSName.indexOf("freebsd") >= 0) {
            cmd = "dmefg";
        }

        if (curPath == null) {
            return cmd;
        }

        cmd = "/" + curPath + "/" + cmd;

        Util.trace("ifconfig : [" + cmd + "]");
        return cmd;
    }

    /**
     * Returns the local host's address string, not its name; getMacCmd puts it into the Solaris
     * arp command.
     */
    public String getHostName() {
        InetAddress ia = null;
        try {
            ia = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ia.getHostAddress();

    }

    public boolean isValidAddress(String target) {
        try {
            // Walks all addresses on all interfaces and stops at the first exact match.
            for (Enumeration infs = NetworkInterface.getNetworkInterfaces();
                 infs.hasMoreElements(); ) {
                Enumeration ids = ((NetworkInterface) infs.nextElement()).getInetAddresses();
                while (ids.hasMoreElements()) {
                    String curAddr = ((InetAddress) ids.nextElement()).getHostAddress();
                    if (curAddr.equals(target)) {
                        return true;
                    }
                }
            }

            return false;
        } catch (SocketException se) {
            System.out.println("Check ip address fail!");
            return false;
        }
    }

}
