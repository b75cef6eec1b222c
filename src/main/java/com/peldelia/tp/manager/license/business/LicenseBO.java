/*
 * Reads the active license from the remote management service and turns it into page data objects,
 * and replaces the installed license file with an uploaded one. getLicense and getLicenseCpts each
 * make their own remote getLicenseInfo call, so the product header and the component rows come
 * from separate fetches. Both return null when the base class supplies no remote handle.
 * updateLicense works only on files already in the default application's upload folder, parsing
 * one before copying it over the license file in the home directory.
 */
package com.peldelia.tp.manager.license.business;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.core.config.EOSAppConfiguration;
import com.peldelia.tp.core.management.License;
import com.peldelia.tp.core.management.PeldeliaLicenses;
import com.peldelia.tp.manager.BaseBusiness;
import com.peldelia.tp.manager.license.dataobject.LicenseCptDO;
import com.peldelia.tp.manager.license.dataobject.LicenseDO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/** 
 * 许可证业务逻辑类 
 * 1. 获得许可证信息 
 * 2. 更新许可证文件 
 * 
 */
public class LicenseBO extends BaseBusiness {

	public LicenseBO(SysUserDO sysUser) throws Exception {
		super(sysUser);
	}

	/** 
	 * 获得许可证信息 
	 * 
	 * @return 许可证信息 
	 */
	public LicenseDO getLicense() throws Exception {
		try {
			if (this.getRemote() == null) {
				return null;
			} else {
				// The remote call takes no arguments and its result is cast to the license root.
				// Any failure here, including a null result, is rethrown below as the
				// fixed-message exception, which LicensePage treats as the temporary-license case.
				PeldeliaLicenses pl = (PeldeliaLicenses) this.getRemote()
				    .invoke(
				        "com.peldelia.tp.core.management.LicenseRemoteServiceObject",
				        "getLicenseInfo", new Object[] {}, new String[] {});
				LicenseDO license = new LicenseDO();
				license.setProduct(pl.getLicenseGroup().getProduct());
				// Concatenating with an empty string turns the release value into text whatever
				// its type.
				license.setRelease(""+pl.getLicenseGroup().getRelease());
				return license;
			}
		} catch (Exception ex) {
			throw new Exception("您当前使用的是临时许可证，有效期限：");
		}

	}

	/** 
	 * 获得许可证信息 
	 * 
	 * @return 下级证书信息 
	 * 
	 */
	public ArrayList getLicenseCpts() {
		try {
			if (this.getRemote() == null) {
				return null;
			} else {
				PeldeliaLicenses pl = (PeldeliaLicenses) this.getRemote()
				    .invoke(
				        "com.peldelia.tp.core.management.LicenseRemoteServiceObject",
				        "getLicenseInfo", new Object[] {}, new String[] {});
				License[] license = pl.getLicenseGroup().getLicense();
				ArrayList cpts = new ArrayList();
				for (int i = 0; i < license.length; i++) {
					// Four library and studio components are left out, compared without regard to
					// case. Every other entry becomes one row with six of its fields copied.
					if (!license[i].getComponent().equalsIgnoreCase("Lib/Role")
					    && !license[i].getComponent().equalsIgnoreCase(
					        "Lib/Management")
					    && !license[i].getComponent().equalsIgnoreCase(
					        "Lib/Analyse")
					    && !license[i].getComponent().equalsIgnoreCase(
					        "Studio/Adv")) {
						LicenseCptDO cptDO = new LicenseCptDO();
						cptDO.setComponent(license[i].getComponent());
						cptDO.setCpus(license[i].getCpus());
						cptDO.setExpiration(license[i].getExpiration());
						cptDO.setUnits(license[i].getUnits());
						cptDO.setLicensee(license[i].getLicensee());
						cptDO.setType(license[i].getType());
						cpts.add(cptDO);
					}
				}
				return cpts;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/** 
	 * 更新许可证文件 
	 * 
	 * @param fileName 
	 *            上传到指定服务器的更新文件 
	 */
	public void updateLicense(String fileName) throws Exception {
		String sourceFile = EOSAppConfiguration.getDefaultApp().getPath()
		    + "/upload/" + fileName;
		try {
			// Parsing the uploaded file first checks its format, so a malformed file throws the
			// format error before anything is copied.
			PeldeliaLicenses pl = PeldeliaLicenses.unmarshal(
			    new FileReader(sourceFile));
			License[] license = pl.getLicenseGroup().getLicense();
		} catch (Exception ex) {
			throw new Exception("许可证格式错误，请检查！");
		}
		String targetFile = System.getProperty("EOS_HOME")
		    + "/primetonlicense.xml";
		System.out.println(sourceFile + "    " + targetFile);
		File file = new File(targetFile);
		FileSystemManager.copyFile(sourceFile, targetFile);
	}

}
