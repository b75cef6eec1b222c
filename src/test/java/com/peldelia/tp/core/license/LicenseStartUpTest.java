package com.peldelia.tp.core.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Date;

import org.junit.Test;

import com.peldelia.tp.StartUpFixture;

public class LicenseStartUpTest {

	private static final long DAY = 24L * 3600 * 1000;

	@Test
	public void refusesWithoutLicenceFileOrInstallRecord() throws Exception {
		File home = StartUpFixture.home();
		assertFalse(new File(LicenseFactory.getLicenseFilePath()).exists());
		assertFalse(new File(home, "eos.init").exists());
		try {
			new LicenseStartUp().execute();
			fail("the licence check passed");
		} catch (EOSLicenseRuntimeException refused) {
			// the hidden prompt stays undecoded: its fallback text comes before the path
			assertEquals("unkown error!" + LicenseFactory.getLicenseFilePath(), refused.getMessage());
		}
	}

	@Test
	public void trialRunsForAYearFromTheInstallDate() {
		long now = System.currentTimeMillis();
		assertTrue(LicenseStartUp.compare(now - 100 * DAY, 365));
		assertFalse(LicenseStartUp.compare(now - 366 * DAY, 365));
		assertFalse(LicenseStartUp.compare(0, 365));
		assertFalse(LicenseStartUp.compare(now + DAY, 365));
		assertEquals(100, new LicenseStartUp().dateLength(now - 100 * DAY - 1000, now));
	}

	@Test
	public void aLicenceWithoutTheVendorsSignatureIsRefused() {
		License license = new License();
		license.setName(LicenseMacro.COMPONENT_SERVER_PRO);
		PropertyDate expiration = new PropertyDate("expiration", LicenseMacro.NOLIMITED_STRING);
		expiration.setRequired(true);
		license.put(expiration);
		license.setSignString("c2lnbg==");
		for (int i = 0; i < 2; i++) {
			try {
				license.validate();
				fail("an unsigned licence passed");
			} catch (EOSLicenseException refused) {
			}
		}
		assertFalse(license.isComValid());
	}

	@Test
	public void propertiesCheckTheirValues() {
		Date today = new Date();
		assertTrue(new PropertyDate("expiration", "2000-01-01").isExpire(today));
		assertFalse(new PropertyDate("expiration", Util.date2String(Util.addDate(today, 40))).isExpire(today));
		assertTrue(new PropertyNumber("units", "5").validate("5"));
		assertFalse(new PropertyNumber("units", "5").validate("6"));
		assertTrue(new LicenseProperty("type", "EVAL").validate(""));
		assertFalse(new LicenseProperty("type", "EVAL").validate("PERM"));
	}
}
