/*
 * Extracts a zip archive into a directory and packs a directory's files into a new archive. unZip
 * makes the target folder and walks the archive's entries. It skips directory entries and any
 * entry the filters reject, checks that each resolved path stays inside the target, then has
 * entryToFile copy the bytes. zip works the other way, writing one entry for each file that
 * FileSystemManager.listDirectory returns. Both copy in 1024-byte chunks and close their streams
 * and archive in finally blocks.
 */
package com.peldelia.tp.common.zipper;

import com.peldelia.tp.common.util.FileSystemManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class EOSZipper {
	
	/**
	 * Same as the four-argument unZip with no filters, so every file entry is extracted.
	 */
	public static final String unZip(String zipFile, String destDir,boolean createRootDir) throws Exception {
		return unZip(zipFile, destDir, createRootDir, null);		
	}

	public static final String unZip(String zipFile, String destDir,boolean createRootDir, FilenameFilter[] filters) throws Exception {
		String dir = destDir;
		// With createRootDir the output goes into a subfolder named by
		// FileSystemManager.getFileName on the archive path, and the returned path includes that
		// subfolder.
		if (createRootDir) {
			dir = dir + "/" + FileSystemManager.getFileName(zipFile, false);
		}
		// A missing target folder is created first; if that fails, the method throws before the
		// archive is opened.
		if (!FileSystemManager.fileExisted(dir)) {
			if (!FileSystemManager.makeDir(dir)) {
				System.out.println("make directory '" + dir + "' fail!");
				throw new Exception("make directory '" + dir + "' fail!");
			}
		}
		ZipFile file = new ZipFile(zipFile);
		Enumeration es = file.entries();

		try {
			long begin = System.currentTimeMillis();
			while (es.hasMoreElements()) {

				ZipEntry e = (ZipEntry) es.nextElement();
				// Directory entries are skipped; only file entries are written.
				if (e.isDirectory()) {
					continue;
				}
				
				String name = e.getName();
				
				// filters are applied to the bare file name of the entry
				if (filters != null) {
					String tName = name;
					int index = name.lastIndexOf("/");
					if (index >= 0) {
						tName = name.substring(index + 1);
					}
					boolean isOKFilter = true;
					// An entry is kept only if every filter accepts it. accept gets a null
					// directory, so each filter must judge the bare name alone. An empty array
					// keeps every entry.
					for (int i = 0; i < filters.length; i++) {
						if (filters[i].accept(null, tName) == false) {
							isOKFilter = false;
							break;
						}
					}
					if (isOKFilter == false) {
						continue;
					}
				}
				
				String dest = dir + "/" + name;
				// The whole extraction stops on the first entry whose path escapes dir, such as
				// "../x"; files already written stay on disk.
				if (!isInsideDir(dir, dest)) {
					throw new Exception("zip entry '" + name + "' is outside of directory '" + dir + "'");
				}
				if (!FileSystemManager.fileExisted(dest)) {
					// A failed newFile is only logged; the write that follows decides whether the
					// entry fails.
					if (!FileSystemManager.newFile(dest)) {
						System.out.println("create file '" + dest + "' fail!");
					}
				}
				entryToFile(file, e, dest);

			}
			System.out.println("unZip '" + zipFile + "' to directory '" + destDir
					+ "' " + (System.currentTimeMillis() - begin)
					+ " millisecond has elapsed");
		} catch (Exception e) {
			throw e;
		} finally {
			// Closes the archive whether the loop ends normally or by exception.
			file.close();
		}
		
		return dir;
	}
	
	

	/**
	 * Compares canonical paths so "." and ".." segments are resolved. The trailing separator keeps
	 * a dir of "/out" from matching "/outside/a".
	 */
	private static boolean isInsideDir(String dir, String dest) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(dest).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	private static final void entryToFile(ZipFile zip, ZipEntry e, String destFile) throws Exception {

		try {
			InputStream in = zip.getInputStream(e);
			// A null stream returns without writing, leaving dest as it was created earlier.
			if (in == null) {
				System.out.println("input stream of entry '" + e.getName()
						+ "' is null!");
				return;
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(destFile);
				byte[] bs = new byte[1024];
				int count = 0;
				while ((count = in.read(bs)) != -1) {
					out.write(bs, 0, count);
				}
			} finally {
				// The nested finally closes the output even when closing the input throws.
				try {
					in.close();
				} finally {
					if (out != null) {
						out.close();
					}
				}
			}
		} catch (IOException ie) {
			// Prints the error and rethrows it, so unZip aborts on the first entry that fails.
			ie.printStackTrace();
			throw ie;
		}
	}
	
	public static final String zip(String dir, String zipFile) throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			File[] fs = FileSystemManager.listDirectory(dir);
			for (int i=0; i<fs.length; i++) {
				File curF = fs[i];
				// The entry name is the file's path relative to dir, with a leading "/" stripped
				// so entries are not absolute.
				String name = FileSystemManager.getRelativePath(dir, curF.getAbsolutePath());
				if (name.startsWith("/")) {
					name = name.substring(1);	
				}
				
				ZipEntry entry = new ZipEntry(name);
				out.putNextEntry(entry);
				FileInputStream in = new FileInputStream(curF);
				try {
					byte[] bs = new byte[1024];
					int len=0;
					while ((len = in.read(bs))!=-1) {
						out.write(bs, 0, len);
					}
				} finally {
					in.close();
				}
				// closeEntry ends the current entry so the next putNextEntry can start a new one.
				out.flush();
				out.closeEntry();
			}
			// finish writes the archive's closing data before close releases the file.
			out.finish();
		} finally {
			out.close();
		}
		return zipFile;
	}
	

	/**
	 * Runs unZip once on a fixed archive into a fixed directory, with no root subfolder.
	 */
	public static void main(String[] args) throws Exception  {
		unZip("D:\\temp\\primeton51\\eosserver\\upload\\1.epj", "D:/", false);
	}

}
