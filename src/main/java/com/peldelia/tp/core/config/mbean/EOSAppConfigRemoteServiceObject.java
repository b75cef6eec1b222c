package com.peldelia.tp.core.config.mbean;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.config.EOSAppsConfigToolKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ConfigService为Connector提供远程访问的Class
 * 
 */
public class EOSAppConfigRemoteServiceObject {

	/**
	 * 取得所有已安装本地化App的id列表
	 * 
	 * @return all app's id.
	 */
	public String[] getAppIDs() {
		// Reloads before listing so the IDs match the configuration as it stands now, not as it
		// was when first loaded.
		EOSAppConfiguration.reload();
		return EOSAppConfiguration.getEOSAppIDs();
	}

	/**
	 * 读取config文件中配置的app名称
	 * 
	 * @param appID
	 * @return app name
	 */
	public String getName(String appID) {
		return EOSAppConfiguration.getEOSApp(appID).getName();
	}

	/**
	 * 读取config文件中配置的app描述
	 * 
	 * @param appID
	 * @return app description
	 */
	public String getDesc(String appID) {
		return EOSAppConfiguration.getEOSApp(appID).getDesc();
	}

	/**
	 * 读取config文件中配置的app安装路径
	 * 
	 * @param appID
	 * @return app path
	 */
	public String getPath(String appID) {
		return EOSAppConfiguration.getEOSApp(appID).getPath();
	}

	/**
	 * 读取config文件中配置的war路径
	 * 
	 * @param appID
	 * @return app war path
	 */
	public String getWarPath(String appID) {
		return EOSAppConfiguration.getEOSApp(appID).getWarPath();
	}

	/**
	 * 取得默认标记标志
	 * 
	 * @param appID
	 * @return App默认标记
	 */
	public Boolean getDefaultFlag(String appID) {
		return new Boolean(EOSAppConfiguration.getEOSApp(appID).isDefault());
	}

	/**
	 * 删除App
	 * 
	 * @param appID
	 * @return true：删除成功，false：删除失败
	 */
	public Boolean removeApp(String appID) {
		try {
			// Any exception from the deletion is printed and turned into false, so callers see a
			// failed delete and an error the same way.
			return new Boolean(EOSAppsConfigToolKit.deleteApp(appID));
		}
		catch (Exception e) {
			e.printStackTrace();
			return new Boolean(false);
		}

	}

	/**
	 * 修改App配置文件中的数据
	 * 
	 * @param id
	 * @param path
	 * @param wpath
	 * @param desc
	 * @param isDefault
	 * @return true：修改成功，false：修改失败
	 */
	public Boolean modifyApp(String id, String path, String wpath, String desc, Boolean isDefault) {
		try {
			// isDefault is unboxed inside the try, so a null flag also ends up as a false result
			// instead of an exception reaching the caller.
			return new Boolean(EOSAppsConfigToolKit.modifyApp(id, path, wpath, desc, isDefault
					.booleanValue()));
		}
		catch (Exception e) {
			e.printStackTrace();
			return new Boolean(false);
		}
	}

	/**
	 * 列出某个App安装路径下指定相对路径中的子项
	 * 
	 * @param appID
	 * @param relativePath
	 * @return 子项列表，appID无效时返回null
	 */
	public String[] getFiles(String appID, String relativePath) {
		String appPath = getPath(appID);
		if (appPath == null) {
			System.out.println("appID (" + appID + ") is Error");
			return null;
		}
		// The joined path is checked against the app root after canonicalization. A relativePath
		// using ".." or a symbolic link to leave the app root makes this return null.
		String dirPath = appPath + File.separator + relativePath;
		if (!isInsideDir(appPath, new File(dirPath))) {
			System.out.println("path (" + relativePath + ") is Error");
			return null;
		}
		return FileSystemManager.listSubDir(dirPath, true);
	}

	/**
	 * 判断目标路径是否位于指定目录之内
	 * 
	 * @param basePath
	 * @param target
	 * @return true：位于目录内，false：位于目录外或无法解析
	 */
	private static boolean isInsideDir(String basePath, File target) {
		try {
			// Canonical paths resolve ".", ".." and symbolic links, so both sides are compared in
			// the same resolved form.
			String base = new File(basePath).getCanonicalPath();
			String path = target.getCanonicalPath();
			// The trailing separator keeps a sibling like "/apps/foo2" from matching base
			// "/apps/foo". The root itself passes through the equals test.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.equals(base) || path.startsWith(prefix);
		}
		catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}

	/**
	 * 将上传的文件写入文件系统
	 * 
	 * @param appID
	 * @param relativePath
	 */
	public void writeFile(String appID, String relativePath, String fileName, byte[] source,
			Boolean isAppend) {
		String appPath = getPath(appID);
		if (appPath == null) {
			System.out.println("appID (" + appID + ") is Error");
			return;
		}
		
		File uploadFilePath = new File(appPath + File.separator + relativePath);
		String fullFileName = uploadFilePath.getAbsolutePath() + File.separator + fileName;
		// The directory and the final file are both checked, because fileName can itself contain
		// ".." and climb out of an accepted directory.
		if (!isInsideDir(appPath, uploadFilePath) || !isInsideDir(appPath, new File(fullFileName))) {
			System.out.println("path (" + relativePath + File.separator + fileName + ") is Error");
			return;
		}

		if (!uploadFilePath.exists()) {
			// mkdir creates only the last level. If parents are missing it fails, and the write
			// below then fails and is thrown to the caller.
			uploadFilePath.mkdir();
		}

		try {
			// A true isAppend appends to an existing file and a false one truncates it. A null
			// isAppend throws inside the try, like a failed write.
			FileOutputStream lFileOut = new FileOutputStream(fullFileName, isAppend.booleanValue());

			try {
				lFileOut.write(source);
			}
			finally {
				lFileOut.close();
			}
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			throw new RuntimeException(e);
		}
	}
}
