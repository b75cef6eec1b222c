package com.peldelia.tp.core.bizservice.classloader;

import com.peldelia.tp.core.config.EOSAppConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Looks in the application's bizlet folders before delegating, so classes there take precedence
 * over system ones.
 */
public class BizletClassLoader extends ClassLoader {

	private String appID = null;

	public BizletClassLoader(String appID) {
		this.appID = appID;
	}

	public Class loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		Class clas = null;
		//optimization: find if already loaded
		clas = findLoadedClass(name);
		// A class may be defined only once per loader, so one already loaded must be returned
		// rather than defined again.
		if (clas != null) {
			return clas;
		}
		try {
			byte[] raw = loadClassData(name);
			if (raw != null) {
				clas = defineClass(name, raw, 0, raw.length);
				if (clas == null) {
					clas = findSystemClass(name);
				}
			} else {
				clas = findSystemClass(name);
			}
		} catch (java.io.IOException ioe) {
			//ignore io errors - defer to next classloader in chain
			clas = null;
		} catch (ClassNotFoundException cnfe) {
			//not found by the system - defer to next classloader in chain
			clas = null;
		}
		// Reached after an IOException or a failed system lookup, either of which leaves clas null
		// so the context class loader gets a chance.
		if (clas == null) {
			//third line of defence: try standard / system CLs
			clas = Thread.currentThread().getContextClassLoader().loadClass(name);
		}
		if (resolve && clas != null) {
			//do extra resolution - superclasses etc
			resolveClass(clas);
		}
		if (clas == null) {
			//we weren't able to locate the class
			throw new ClassNotFoundException(name);
		}
		return clas;
	}

	private byte[] loadClassData(String className) throws java.io.IOException {
		String appPath = EOSAppConfiguration.getEOSApp(appID).getPath();
		String classPath = new StringBuffer().append(appPath)
				.append(File.separator).append("bizlet").append(File.separator)
				.append("classes").toString();
		String fileStub;
		// The file path uses the platform separator; e.g. "a.b.C" becomes "a\b\C" on Windows.
		if (File.separator.equals("\\")) {
			fileStub = className.replace('.', '\\');
		} else {
			fileStub = className.replace('.', '/');
		}
		String classFilename = new StringBuffer().append(classPath)
				.append(File.separator).append(fileStub).append(".class")
				.toString();
		byte raw[] = null;
		// try load from classes folder first
		raw = getBytesFromClassesDir(classFilename);
		if (raw == null) {
			// then try to load from jar folder
			String jarEntryName = new StringBuffer().append(
					className.replace('.', '/')).append(".class").toString();
			raw = getBytesFromJars(jarEntryName);
		}
		return raw;
	}

	private byte[] getBytesFromClassesDir(String filename) throws IOException {
		File file = new File(filename);
		if (!file.exists()) {
			return null;
		}
		long len = file.length();
		// The file length is cast to int, and a single read must fill the buffer or an IOException
		// is raised.
		byte raw[] = new byte[(int) len];
		FileInputStream fin = new FileInputStream(file);
		int r = fin.read(raw);
		if (r != len) {
			throw new IOException(new StringBuffer().append("Can't read all, ")
					.append(r).append(" != ").append(len).toString());
		}
		fin.close();
		return raw;
	}

	private byte[] getBytesFromJars(String fileStub) throws IOException {
		String appPath = EOSAppConfiguration.getEOSApp(appID).getPath();
		String jarPath = new StringBuffer().append(appPath)
				.append(File.separator).append("bizlet").append(File.separator)
				.append("jar").toString();
		File jarDir = new File(jarPath);
		String files[] = jarDir.list();
		if (files == null) {
			return null;
		}
		JarFile jar = null;
		// Jars are searched in the order File.list returns them; the first one holding the entry
		// wins.
		for (int i = 0; i < files.length; i++) {
			// Any name ending in "jar" is opened, not only ones ending in ".jar".
			if (!files[i].endsWith("jar")) {
				continue;
			}
			jar = new JarFile(new StringBuffer().append(jarPath)
					.append(File.separator).append(files[i]).toString());
			try {
				ZipEntry entry = jar.getEntry(fileStub);
				if (entry != null) {
					// first pass counts the entry's bytes, second pass reads them
					InputStream ins = jar.getInputStream(entry);
					int insLength = 0;
					while (ins.read() != -1) {
						insLength++;
					}
					ins.close();
					InputStream ins2 = jar.getInputStream(entry);
					byte raw[] = new byte[insLength];
					int r = 0;
					int n;
					while (r < insLength
							&& (n = ins2.read(raw, r, insLength - r)) != -1) {
						r += n;
					}
					if (r != insLength) {
						throw new IOException(new StringBuffer().append(
								"Can't read all, ").append(r).append(" != ")
								.append(insLength).toString());
					}
					ins2.close();
					return raw;
				}
			} finally {
				jar.close();
			}
		}
		return null;
	}
}
