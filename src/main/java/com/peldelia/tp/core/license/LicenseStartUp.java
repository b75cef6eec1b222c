/*
 * Runs the license check at startup through the StartUp hook. A Server/Pro license is preferred,
 * otherwise a Server/Adv one, and the chosen license must pass LicenseFactory.memCheck and then
 * LicenseMgr.checkComponent with the MAC property. If that throws EOSLicenseException and no
 * license file exists, startup is still allowed for 365 days after the recorded install date, with
 * the days left printed. Past that, or when a license file exists but fails, a runtime exception
 * stops startup.
 */
package com.peldelia.tp.core.license;

import com.peldelia.tp.common.util.InstallationInfo;
import com.peldelia.tp.core.init.StartUp;

import java.io.File;
import java.util.Calendar;

public class LicenseStartUp implements StartUp {

	static void trace(String str) {
		System.out.println(str);
	}

	public boolean execute() {
		final String compenmentName = LicenseMacro.COMPONENT_SERVER_ADV;
		// Row 1 column 0 is "serial", the attribute checked by PropertyMAC; its validate ignores
		// the value passed, so the empty string below only triggers the check.
		final String macPropName = LicenseMacro.ELEMENT_LICENSE_ATTR[1][0];
		try {
			License advance = LicenseFactory.theOne().getLicense(LicenseMacro.COMPONENT_SERVER_ADV);
			License pro = LicenseFactory.theOne().getLicense(LicenseMacro.COMPONENT_SERVER_PRO);
			// An Adv license is consulted only when no Pro license is loaded; with neither,
			// startup fails outright rather than entering the trial path.
			if (pro != null) {
				if (LicenseFactory.memCheck(LicenseMacro.COMPONENT_SERVER_PRO)) {
					return LicenseMgr.checkComponent(LicenseMacro.COMPONENT_SERVER_PRO, macPropName, "");
				} else
					return false;
			} else if (advance == null) {
				throw new EOSLicenseRuntimeException("Not found logical Server license");
			} else if (!LicenseFactory.memCheck(LicenseMacro.COMPONENT_SERVER_ADV)) {
				return false;
			} else {
				return LicenseMgr.checkComponent(LicenseMacro.COMPONENT_SERVER_ADV, macPropName, "");
			}
		} catch (EOSLicenseException ex) {
			// A license file that exists but failed validation is treated as a wrong license, not
			// as an evaluation install.
			File licenseFile = new File(LicenseFactory.getLicenseFilePath());
			if (licenseFile.exists()) {
				throw new EOSLicenseRuntimeException("The license is Wrong!");
			} else if (compare(InstallationInfo.getInstallDate(), 365)) {

				// Days left is 365 minus whole elapsed days; installed 100.5 days ago gives 365 -
				// 100 = 265.
				int dataLength = 365 - dateLength(InstallationInfo.getInstallDate(), System.currentTimeMillis());
				System.out.println("该版本为试用版，试用期限为365天，还剩 " + dataLength
						+ " 天");
				return true;
			} else {
				throw (new EOSLicenseRuntimeException(ex.getMessage()));
			}

		}
	}

	/**
	 * Returns true only when now is after firstDate and no later than firstDate plus day whole
	 * days. A firstDate of 0 or in the future gives false. With day 365, a date 10 days ago gives
	 * true and one 366 days ago gives false.
	 */
	public static boolean compare(long firstDate, int day) {
		boolean compare = false;

		Calendar cal_current = Calendar.getInstance();
		long currentTimeMillis = cal_current.getTimeInMillis();
		if (currentTimeMillis <= firstDate) {
			return false;
		}

		// Milliseconds per day, 86,400,000.
		final long mill = (long) 1000 * 60 * 60 * 24;
		long delay;

		if (firstDate == 0) {
			return false;
		}

		delay = firstDate + mill * day;

		if (delay >= currentTimeMillis) {
			compare = true;
		}
		return compare;
	}

	/**
	 * 两个时间之间相差的整天数
	 *
	 * @param first
	 * @param second
	 */
	public int dateLength(long first, long second) {
		int length = 0;
		long lengthMill = second - first;
		// Integer division truncates toward zero, so a span of 36 hours gives 1 and a negative
		// span gives a negative count.
		length = (int) (lengthMill / 86400000);
		return length;
	}


	/**
	 * Prints the current time and the whole days since a fixed timestamp, as a manual check of
	 * dateLength.
	 */
	public static void main(String[] args) {
		LicenseStartUp l = new LicenseStartUp();
		long first, second;

		first = 1099464256703L;
		second = System.currentTimeMillis();
		System.out.println(second);
		System.out.println(l.dateLength(first, second));
	}
}
