/*
 * Builds an EOSProject from an unpacked project directory, all within the constructor. It reads
 * project.sln for the project name and packages, then each package.pkg for components, then each
 * component directory's files as automatas. getProject returns null when project.sln is missing or
 * cannot be read. Entries that resolve outside their parent directory are skipped. When OVER_WRITE
 * is false, packages and data dictionary files rejected by their confirm filters are left out.
 */
package com.peldelia.tp.core.deployment.project;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.deployment.confirm.Confirm;
import com.peldelia.tp.core.deployment.context.DeploymentContext;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A 'teyuan' mode project parser. It can parser a decompressed project path,
 * having known those metadatas.
 */
class ProjectParser {

    private EOSProject proj = null;

    private DeploymentContext ctx = null;
    
    public ProjectParser(String path, DeploymentContext ctx) {
    	
    	// Stored first because parsePackage, parseComponent and parseAutomatas read the context
    	// while the parse below runs.
    	this.ctx = ctx;
        String file = new StringBuffer().append(path)
                .append("/project.sln").toString();
        if (!FileSystemManager.fileExisted(file)) {
            return;
        }
        // A failure in parseFile or findNodes is only printed and leaves proj null.
        try {
            Document sln = XmlUtil.parseFile(file);
            String name = sln.getDocumentElement().getAttribute("name");
            // scanning packages
            NodeList nl = XmlUtil.findNodes(sln, "Project/packages/package");
            proj = new EOSProjectImpl();
            proj.setPath(path);
            proj.setName(name);
        
            // The library is the project directory plus the name and .jar; for example, /tmp/app
            // and crm give /tmp/app/crm.jar.
            proj.setLibrary(new StringBuffer().append(path).append("/").append(name)
            		.append(".jar").toString());
            for (int i = 0; i < nl.getLength(); i++) {
                parsePackage(nl.item(i), proj);
            }
        } catch (XmlUtilException xe) {
            System.out.println(xe.getMessage());
        }
    }

    private void parsePackage(Node n, EOSProject proj) {
        if (n == null) {
            return;
        }
        if (n.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        Element e = (Element) n;
        String name = e.getAttribute("name");
        //如果不允许覆盖
        if(ctx.getCustAttribute("OVER_WRITE")!=null&&!(Boolean)ctx.getCustAttribute("OVER_WRITE")){
	        // Reached only when OVER_WRITE is a Boolean false. If the confirm is not confirmed,
	        // its first filter judges the package name, and a rejected name drops the whole
	        // package.
	        Confirm firm = ctx.getConfirmServer().getConfirm("EOSCompsConfirm");
	        //询问是否覆盖
	        if(!firm.isConfirm()){
	        	System.out.println("current packageName:"+name);
	        	//获得reject名单
	        	FilenameFilter[] filters = firm.filters();
	        	if(!filters[0].accept(null,name)){
	        	    //被拒绝的元件不解析
	        	    return;
	        	}
	        }
        }
        
        // This full directory drives the containment check, package.cfg, package.pkg and component
        // parsing, while setPath below keeps only the relative attribute.
        String path = new StringBuffer().append(proj.getPath()).append("/")
                .append(e.getAttribute("path")).toString();
        if (name == null || path == null) {
            return;
        }
        if (!isInside(proj.getPath(), path)) {
            return;
        }
        EOSPackage pkg = new EOSPackageImpl();
        pkg.setName(name);
        pkg.setPath(e.getAttribute("path"));
        pkg.setConfiguration(new StringBuffer().append(path).append("/")
                .append("package.cfg").toString());
        pkg.setDescFile(new StringBuffer().append(path).append("/")
                .append("package.pkg").toString());

        // Components are parsed before the package is added, so the project only receives filled
        // packages.
        parseComponent(path, pkg);
        proj.addPackage(pkg);
    }

    /**
     * A missing package.pkg leaves the package with no components. Elements whose directory
     * escapes the package directory are skipped.
     */
    private void parseComponent(String path, EOSPackage pkg) {
        String file = new StringBuffer().append(path).append("/")
                .append("package.pkg").toString();
        if (!FileSystemManager.fileExisted(file)) {
            return;
        }
        try {
            Document dPkg = XmlUtil.parseFile(file);
            NodeList nl = XmlUtil.findNodes(dPkg, "package/elements/element");
            for (int i = 0; i < nl.getLength(); i++) {
                Node curNode = nl.item(i);
                if (curNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element curEle = (Element) curNode;
                    String n = curEle.getAttribute("name");
                    String p = curEle.getAttribute("path");
                    String c = new StringBuffer().append(path).append("/")
                            .append(p).toString();
                    if (!isInside(path, c)) {
                        continue;
                    }
                    String t = curEle.getAttribute("type");
                    EOSComponent com = new EOSComponentImpl();
                    com.setName(n);
                    com.setType(t);
                    com.setContent(c);
                    com.setPath(p);
                    // parseAutomatas reads the content and path just set, so the setters must run
                    // first.
                    parseAutomatas(com, pkg);
                    pkg.add(com);
                }
            }
        } catch (XmlUtilException xe) {
            // The failing file is recorded as one item on the traces stack. Components added
            // before the error stay in the package.
            System.out.println(xe.getMessage());
            ctx.getTracesStack().startItem();
            ctx.getTracesStack().push("解析文件 '" + file + "' 失败!");
            ctx.getTracesStack().endItem();
        }
    }

    private void parseAutomatas(EOSComponent com, EOSPackage parent) {
        // Each file's relative path is its parent directory taken against this base.
        // EOSComponentImpl keys bizlet and view automatas with it; for example, relative path sub,
        // name a and extension jsp give sub/a.jsp.
        String baseDir = new StringBuffer().append(proj.getPath()).append("/")
                .append(parent.getPath()).append("/").append(com.getPath())
                .toString();
        String path = com.getContent();
        File[] fs = FileSystemManager.listDirectory(path);
        for (int i = 0; i<fs.length; i++) {
            String absFilePath = fs[i].getAbsolutePath();
            
            if(ctx.getCustAttribute("OVER_WRITE")!=null&&!(Boolean)ctx.getCustAttribute("OVER_WRITE")
            		&&"com.peldelia.studio.data".equals(com.getType())){
    	        // With OVER_WRITE false, each data dictionary file is checked by name against the
    	        // EOSDataDictConfirm filter, and rejected files become no automata.
    	        Confirm firm = ctx.getConfirmServer().getConfirm("EOSDataDictConfirm");
    	        if(!firm.isConfirm()){
    	        	FilenameFilter[] filters = firm.filters();
    	            String name = FileSystemManager.getFileName(absFilePath,true);
    	            if(!filters[0].accept(null,name)){
    	        	    //被过滤的数据字典不解析
    	        	    continue;
    	        	}
    	        }
            }
            
            long modTime = fs[i].lastModified();
            String p = fs[i].getParent();

            String fName = FileSystemManager.getFileName(absFilePath, false);
            String fExt = FileSystemManager.getFileExtension(absFilePath);
            String fRel = FileSystemManager.getRelativePath(baseDir, p);
            // "bzg" and "prg" files are only needed by workflow components.
            if ((fExt.endsWith("bzg") || fExt.endsWith("prg"))
                    && !EOSComponent.WF_COM_T.equals(com.getType())) {
                continue;
            }
            EOSAutomata auto = new EOSAutomataImpl();
            auto.setName(fName);
            auto.setPath(absFilePath);
            auto.setExtension(fExt);
            auto.setRelativePath(fRel);
            auto.setLastModTime(modTime);
            com.addAutomata(auto);
        }
    }

    public EOSProject getProject() {
        return proj;
    }

    /**
     * Compares canonical paths, so .. segments are resolved. The appended separator keeps /p/pkgx
     * from counting as inside /p/pkg. An IOException counts as outside.
     */
    private static boolean isInside(String base, String child) {
        try {
            String b = new File(base).getCanonicalPath();
            String c = new File(child).getCanonicalPath();
            String prefix = b.endsWith(File.separator) ? b : b + File.separator;
            return c.equals(b) || c.startsWith(prefix);
        } catch (IOException ioe) {
            return false;
        }
    }

    public static void main(String[] args) {
    }
}
