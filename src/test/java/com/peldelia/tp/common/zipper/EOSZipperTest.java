package com.peldelia.tp.common.zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class EOSZipperTest {

	@Test
	public void zipsAndUnzipsAFolder() throws Exception {
		File src = Files.createTempDirectory("project").toFile();
		new File(src, "sub").mkdir();
		Files.write(new File(src, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(src, "sub/b.txt").toPath(), "beta".getBytes());
		File out = Files.createTempDirectory("deploy").toFile();

		String zip = EOSZipper.zip(src.getPath(), new File(out, "project.zip").getPath());
		String dir = EOSZipper.unZip(zip, out.getPath(), true);

		assertEquals(new File(out, "project").getCanonicalPath(), new File(dir).getCanonicalPath());
		assertEquals("alpha", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
		assertEquals("beta", new String(Files.readAllBytes(new File(dir, "sub/b.txt").toPath())));
	}

	@Test
	public void refusesAnEntryOutsideTheTargetFolder() throws Exception {
		File out = Files.createTempDirectory("deploy").toFile();
		File zip = new File(out, "evil.zip");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		zos.putNextEntry(new ZipEntry("../escaped.txt"));
		zos.write(1);
		zos.close();
		File target = new File(out, "target");
		try {
			EOSZipper.unZip(zip.getPath(), target.getPath(), false);
			fail("an entry outside the folder was written");
		} catch (Exception expected) {
		}
		assertFalse(new File(out, "escaped.txt").exists());
	}
}
