/*
 * Builds a DeploymentContext and fills it from system properties and caller calls. The no-argument
 * constructor sets the install root and an upload root under it, and, when the properties are
 * present, a source path and a target application. addDeployDest looks the application up in the
 * configuration and records its home and web paths. addDeploySource unpacks an archive into a
 * temporary folder before registering it. Callers read the result through context().
 */
package com.peldelia.tp.core.deployment.context;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.zipper.EOSZipper;
import com.peldelia.tp.core.config.EOSApp;
import com.peldelia.tp.core.config.EOSAppConfiguration;

public class DeploymentContextComposer {

	private DeploymentContext ctx = new DeploymentContextImpl();	
	private static DeploymentContextComposer composer = null;
	
	/**
	 * Returns one shared composer, built with the no-argument constructor on the first call, and
	 * returns that same instance on every later call.
	 */
	public static DeploymentContextComposer createInstance() {
		if (composer == null) {
			composer = new DeploymentContextComposer();
		}
		
		return composer;
	}

	public DeploymentContextComposer() {
		String root = EOSServerEnvironment.EOS_HOME;
		ctx.setEOSHome(root);
		
		StringBuffer buf = new StringBuffer();
		buf.append(root).append("/shared/upload");
		ctx.setUploadRoot(buf.toString());
			
		String slnPath = System.getProperty("SLN_PATH"); 
		// SLN_PATH goes straight to the context rather than through this class's addDeploySource,
		// so it is not unzipped even when it names a file.
		if (slnPath != null && !"".equals(slnPath)) {
			ctx.addDeploySource(slnPath);
		}

		String appId = System.getProperty("APP_ID");
		if (appId != null && !"".equals(appId)) {
			addDeployDest(appId);
		}
	}

	/**
	 * The flag is never read; this constructor sets only the install root and leaves the upload
	 * root, sources and destinations unset.
	 */
	public DeploymentContextComposer(boolean empty) {
		String root = EOSServerEnvironment.EOS_HOME;
		ctx.setEOSHome(root);
	}

	public void addDeployDest(String appId) {
		EOSApp app = EOSAppConfiguration.getEOSApp(appId);
		if (app == null) return;
		
		ctx.setAppHome(appId, app.getPath());
		ctx.setWebHome(appId, app.getWarPath());
	}
	
	public void addDeployDest(String appId, String warPath) {
		addDeployDest(appId, warPath, false);
	}
	
	/**
	 * Unknown applications are skipped without any message. Because the context keeps the first
	 * path stored for each id, a repeat call for the same application does not replace its homes.
	 */
	public void addDeployDest(String appId, String warPath, boolean destIsDir) {
		EOSApp app = EOSAppConfiguration.getEOSApp(appId);
		if (app == null) return;
		
		ctx.setAppHome(appId, app.getPath());
		ctx.setWebHome(appId, warPath);
		if (destIsDir) {
			ctx.setCustAttribute("DEST_IS_DIRECTORY", "true");
		}
	}
	
	public void addDeploySource(String fileOrPath) {
		String p = fileOrPath;

		if (FileSystemManager.isFile(fileOrPath)) {
			p = new StringBuffer().append(EOSServerEnvironment.EOS_HOME)
					.append("/tmp").toString();
			String dest = new StringBuffer().append(p).append("/")
					.append(FileSystemManager.getFileName(fileOrPath, false))
					.toString();

			if (FileSystemManager.fileExisted(dest)) {
				FileSystemManager.remove(dest);
			}

			// On success p becomes the path that unZip returns, and that path is what gets
			// registered. On failure the error is pushed to the traces stack as one item and
			// nothing is registered.
			try {
				p = EOSZipper.unZip(fileOrPath, p, true);
			} catch (Exception e) {
				e.printStackTrace();
				ctx.getTracesStack().startItem();
				ctx.getTracesStack().push(
						new StringBuffer().append("解压缩发布包 '").append(fileOrPath)
								.append("' 失败!").toString());
				ctx.getTracesStack().push(e);
				ctx.getTracesStack().endItem();
				return;
			}
		}
		
		ctx.addDeploySource(p); 
	}
	
	public void addDeployPermit(String comType, String pckName, String fName) {
		ctx.addEnableComponents(comType, pckName, fName);
	}
	
	public DeploymentContext context() {
		return ctx;
	}
}
