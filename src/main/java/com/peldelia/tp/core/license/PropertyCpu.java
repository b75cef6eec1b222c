/*
 * Checks the local processor count against the license's "cpus" value. validate returns true at
 * once on "nolimited". Otherwise it parses the limit, and checkCpus runs a shell command chosen by
 * os.name and reads the first output line as the count. A count over the limit only prints a
 * warning, once per JVM through Status.cpuPrint, and still returns true. False comes only from a
 * failure to run the command or parse its output.
 */
package com.peldelia.tp.core.license;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PropertyCpu extends LicenseProperty {

    /**
     * The Windows echo prints a single number, and each Unix command pipes its listing through wc
     * -l to turn lines into a count.
     */
    private static final String WindowsCmd = "cmd.exe /c echo %NUMBER_OF_PROCESSORS%"; // 用于存放cpu数量的环境变量
    private static final String[] SolarisCmd = {"/bin/sh", "-c", "/usr/sbin/psrinfo | wc -l"};
    private static final String[] AIXCmd = {"/bin/sh", "-c", "/usr/sbin/lsdev -Cc processor | wc -l"};
    private static final String[] HPUXCmd = {"/bin/sh", "-c", "echo \"map\" | /usr/sbin/cstm | grep CPU | wc -l "};
    private static final String[] LinuxCmd = {"/bin/sh", "-c", "cat /proc/cpuinfo | grep ^process | wc -l"};

    public PropertyCpu() {
    }

    public PropertyCpu(String name, String value) {
        super(name, value);
    }

    /**
     * 校验本机CPU数量是否超过授权指定的数量，超过时只打印警告
     */
    public boolean validate(String checkValue) {

        if (LicenseMacro.NOLIMITED_STRING.equals(getValue())) {
            setMessage(fullName() + " validate OK");
            return true;
        } else {
            // parseInt runs outside checkCpus's try, so a value that is neither a number nor
            // nolimited throws NumberFormatException to the caller.
            return checkCpus(Integer.parseInt(getValue()));
        }
    }

    private boolean checkCpus(int limitCpu) {
        int cpuCnt = 0;
        try {
            String osName = System.getProperty("os.name").toLowerCase();
            Process process = null;

            // Branches match substrings of the lowercased os.name; an OS matching none leaves
            // process null, so the read below throws and the generic catch returns false.
            if (osName.indexOf("windows") >= 0) {
                process = Runtime.getRuntime().exec(WindowsCmd);
            } else if (osName.indexOf("aix") >= 0) {
                process = Runtime.getRuntime().exec(AIXCmd);
            } else if (osName.indexOf("hp") >= 0) {
                process = Runtime.getRuntime().exec(HPUXCmd);
            } else if (osName.indexOf("linux") >= 0) {
                process = Runtime.getRuntime().exec(LinuxCmd);
            } else if (osName.indexOf("solaris") >= 0 || osName.indexOf("sunos") >= 0) {
                process = Runtime.getRuntime().exec(SolarisCmd);
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read: the Windows echo output or the wc -l count.
            cpuCnt = Integer.valueOf(br.readLine().trim()).intValue();
            Util.trace("" + cpuCnt);
            if (osName.indexOf("windows") >= 0 || osName.indexOf("linux") >= 0) {
                // Windows and Linux are allowed up to twice the limit: a limit of 4 passes with 8
                // and warns with 9.
                if (cpuCnt <= (limitCpu * 2)) {
                    setMessage(fullName() + ":" + " OK " );
                    return true;
                }
            } else if (osName.indexOf("aix") >= 0 || osName.indexOf("hp") >= 0 || osName.indexOf("solaris") >= 0 || osName.indexOf("sunos") >= 0) {
                if (cpuCnt <= limitCpu) {
                    setMessage(fullName() + ":" + " OK " );
                    return true;
                }
            }
        } catch (IOException e) {
            setMessage(fullName() + ":" + e);
            return false;
        } catch (Exception ex) {
            setMessage(fullName() + " fail [" + limitCpu + "]");
            return false;
        }
        // Reached when the count is over the limit; the shared flag keeps the warning to one print
        // per JVM, and the check still passes.
        if (!Status.cpuPrint) {
            System.out.println("警告：本地服务器的CPU数量超过License许可的CPU数量，请合法使用Primeton EOS产品，普元公司保留所有权利！");
            Status.cpuPrint = true;
        }
        return true;
    }


}
