/*
 * Writes a list to a file with one writeObject per element, and reads the elements back until end
 * of file. Both methods build the path from SysConstants.OBJECT_PERSISTENT_PATH, the package name
 * with dots turned into slashes plus "/", and the file name. For example, "a.b" and "x.dat" end in
 * "a/b/x.dat". IO errors are printed, not thrown.
 */
package com.peldelia.tp.manager.pfw.cache;

import com.peldelia.tp.manager.pfw.constants.SysConstants;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ObjectPersistenter {
	public void saveObject(String packageName, String objectFileName,
			ArrayList objectList) {
		// A null list leaves any existing file untouched.
		if (objectList == null) {
			return;
		}
		try {
			String filePath = SysConstants.OBJECT_PERSISTENT_PATH
					+ ((packageName == null) ? "" : packageName
							.replace('.', '/')
							+ "/");

			// 文件路径
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}

			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(filePath + objectFileName));

			try {
				for (int i = 0; i < objectList.size(); i++) {
					out.writeObject(objectList.get(i));
				}
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public ArrayList loadObject(String packageName, String objectFileName) {
		try {
			String fileName = SysConstants.OBJECT_PERSISTENT_PATH
					+ ((packageName == null) ? "" : (packageName.replace('.',
							'/')
							+ "/")) + objectFileName;
			File file = new File(fileName);
			if (!file.exists()) {
				// A missing file returns null, the same as a read error.
				return null;
			}
			FileInputStream fileIn = new FileInputStream(fileName);
			ObjectInputStream in;
			try {
				in = new ObjectInputStream(fileIn);
			} catch (IOException ex) {
				fileIn.close();
				throw ex;
			}

			ArrayList list = new ArrayList();
			try {
				while (true) {
					// EOFException is the normal end. A ClassNotFoundException also stops the loop
					// and returns the objects read before it.
					list.add(in.readObject());
				}
			} catch (ClassNotFoundException ex) {
				in.close();
				return list;
			} catch (EOFException ex) {
				in.close();
				return list;
			} catch (IOException ex) {
				in.close();
				throw ex;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
