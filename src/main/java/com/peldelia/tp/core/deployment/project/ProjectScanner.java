/*
 * Unpacks a project war into the server's tmp directory and marks names on confirm objects of the
 * deployment context. It marks package names, data dictionary file names, entry names of nested
 * war files, and the files and directories of the web module. These are the confirms ProjectParser
 * consults when OVER_WRITE is false. scan must run first, since the ctx and rootPath fields used
 * by the other methods are only set after a successful unzip.
 */
package com.peldelia.tp.core.deployment.project;

import com.peldelia.tp.common.util.FileSystemManager;
import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.common.zipper.EOSZipper;
import com.peldelia.tp.core.deployment.confirm.Confirm;
import com.peldelia.tp.core.deployment.context.DeploymentContext;
import com.peldelia.tp.core.deployment.context.DeploymentContextComposer;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironment;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A 'teyuan' mode project scanner.
 */
public class ProjectScanner {
	
	/**
	 * Null until scan unzips successfully; scanWar and scanWebModule are public but dereference
	 * it.
	 */
	private DeploymentContext ctx = null;
	
	/**
	 * Directory returned by the unzip; package paths are resolved against it and must stay inside
	 * it.
	 */
	private String rootPath = null;

    /**
     * Decompress a project war file and mark its resource names in the
     * confirm server of the deployment context.
     * 
     * @param warFile
     * @param ctx
     */
    public void scan(String warFile, DeploymentContext ctx) {
    	String tmpDir = new StringBuffer().append(EOSServerEnvironment.EOS_HOME).append("/tmp").toString();
    	String dest = new StringBuffer().append(tmpDir).append("/").append(FileSystemManager.getFileName(warFile,false)).toString();
    	//先清理临时目录
    	if(FileSystemManager.fileExisted(dest)){
    		// Output of an earlier run, named from getFileName(warFile,false), is removed before
    		// unzipping.
    		FileSystemManager.remove(dest);
    	}
        //解压项目war包
    	
        try {
            // The returned directory replaces tmpDir and becomes the root for every later step.
            tmpDir = EOSZipper.unZip(warFile, tmpDir,true);
        } catch (Exception e) {
        	// The unzip error is recorded as one trace item, and nothing is marked.
        	ctx.getTracesStack().startItem();
			ctx.getTracesStack().push("解压缩发布包 '" + warFile +"' 失败!");
			ctx.getTracesStack().push(e);
			ctx.getTracesStack().endItem();
            return;
        }
    	this.ctx = ctx;
    	
    	this.rootPath = tmpDir;
    	
    	//扫描项目目录
        String file = new StringBuffer().append(tmpDir)
                .append("/project.sln").toString();
        // Without project.sln, the war and web scans are skipped too; a parse error is only
        // printed and they still run.
        if (!FileSystemManager.fileExisted(file)) {
            return;
        }
        try {
            Document sln = XmlUtil.parseFile(file);
            // scanning packages
            NodeList nl = XmlUtil.findNodes(sln, "Project/packages/package");
            for (int i = 0; i < nl.getLength(); i++) {
                scanPackage(nl.item(i));
            }
        } catch (XmlUtilException xe) {
            System.out.println(xe.getMessage());
        }
        scanWars(tmpDir);
        scanWebModule(new StringBuffer().append(tmpDir).append("/").append("web").toString());
    }

    private void scanPackage(Node n) {
        if (n == null) {
            return;
        }
        if (n.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        Element e = (Element) n;
        String name = e.getAttribute("name");
        //标记packageName属于packagelist中
    	Confirm firm = ctx.getConfirmServer().getConfirm("EOSCompsConfirm");
	    // The name is marked before the path checks, so a package whose directory is missing or
	    // escapes the root is still recorded.
	    firm.mark(name);
        
        String path = new StringBuffer().append(rootPath).append("/")
                .append(e.getAttribute("path")).toString();
        if (name == null || path == null) {
            return;
        }
        if (!isInside(rootPath, path)) {
            return;
        }
        
        scanComponent(path);

    }

    /**
     * Passes each element directory that stays inside the package to scanFiles along with the
     * element type; errors are only printed.
     */
    private void scanComponent(String path) {
        String file = new StringBuffer().append(path).append("/")
                .append("package.pkg").toString();
        if (!FileSystemManager.fileExisted(file)) {
            return;
        }
        try {
            Document dPkg = XmlUtil.parseFile(file);
            NodeList nl = XmlUtil.findNodes(dPkg, "package/elements/element");
            for (int i = 0; i<nl.getLength(); i++) {
                Node curNode = nl.item(i);
                if (curNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element curEle = (Element) curNode;
                    String p = curEle.getAttribute("path");
                    String t = curEle.getAttribute("type");
                    String dir = new StringBuffer().append(path).append("/")
                            .append(p).toString();
                    if (!isInside(path, dir)) {
                        continue;
                    }
                    scanFiles(dir,t);
                }
            }
        } catch (XmlUtilException xe) {
            System.out.println(xe.getMessage());
        }
    }

    private void scanFiles(String baseDir,String type) {
        // Only the type equal to EOSComponent.DATA_COM_T is marked; other types return at once.
        if (!"com.peldelia.studio.data".equals(type)) {
        	return;
        }
        File[] fs = FileSystemManager.listDirectory(baseDir);
        for (int i = 0; i < fs.length; i++) {
            String absFilePath = fs[i].getAbsolutePath();
            
	        Confirm firm = ctx.getConfirmServer().getConfirm("EOSDataDictConfirm");
	        //标记数据字典名
	        String name = FileSystemManager.getFileName(absFilePath,true);
	        // Each file name goes to EOSDataDictConfirm, the confirm whose filter
	        // ProjectParser.parseAutomatas applies per file.
	        firm.mark(name);
        }
    }
    
    private void scanWars(String path){
    	// Only names ending in .war are scanned.
    	File[] wars = FileSystemManager.listDirectory(path,new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".war");
			}
		},false);
    	for(int i=0;i<wars.length;i++){
    		scanWar(wars[i].getAbsolutePath());
    	}
    }
    
    public void scanWar(String warFile){
    	ZipFile file = null;
    	try{
    		file = new ZipFile(warFile);
    		Enumeration es = file.entries();
    		while(es.hasMoreElements()){
    			ZipEntry e = (ZipEntry)es.nextElement();
    			if(e.isDirectory()){
    				continue;
    			}
    			//标记文件名
    			String name = e.getName();
    			// The name is cut after its last slash, so WEB-INF/web.xml becomes web.xml.
    			// Entries with the same name in different folders give the same mark.
    			String tName = name;
    			int index = name.lastIndexOf("/");
    			if(index>=0){
    				tName = name.substring(index+1);
    			}
    			Confirm firm1 = ctx.getConfirmServer().getConfirm("EOSConfConfirm");
    			Confirm firm2 = ctx.getConfirmServer().getConfirm("EOSPagesConfirm");
    			Confirm firm3 = ctx.getConfirmServer().getConfirm("EOSTLDConfirm");
    			firm1.mark(tName);
    			firm2.mark(tName);
    			firm3.mark(tName);
    		}
    	} catch (IOException ie) {
    		// Read errors are only printed; marks already made remain, and finally closes the zip
    		// either way.
    		ie.printStackTrace();
    	} finally {
    		if(file!=null){
    			try{
    				file.close();
    			} catch (IOException ie) {
    				ie.printStackTrace();
    			}
    		}
    	}
    }
    
    /**
     * Files are marked in four confirms by bare name, and directories in EOSCompsConfirm, which
     * also holds package names.
     */
    public void scanWebModule(String webModulePath){
    	File[] fs = FileSystemManager.listDirectory(webModulePath,true);
    	Confirm firm1 = ctx.getConfirmServer().getConfirm("EOSConfConfirm");
		Confirm firm2 = ctx.getConfirmServer().getConfirm("EOSTLDConfirm");
		Confirm firm3 = ctx.getConfirmServer().getConfirm("EOSPagesConfirm");
		Confirm firm4 = ctx.getConfirmServer().getConfirm("DefaultConfirm");
		Confirm firm5 = ctx.getConfirmServer().getConfirm("EOSCompsConfirm");
    	for(int i=0;i<fs.length;i++){
    		File curF = fs[i];
    		if(curF.isFile()){
    			firm1.mark(curF.getName());
    		    firm2.mark(curF.getName());
    		    firm3.mark(curF.getName());
    		    firm4.mark(curF.getName());
    		}
    		if(curF.isDirectory()){
    			firm5.mark(curF.getName());
    		}
    	}
    }
    
    /**
     * Same test as ProjectParser.isInside: canonical paths, a trailing separator so /root does not
     * contain /rootx, and false on IOException.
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
    
    /**
     * Manual entry point that builds a default context and scans a fixed local path.
     */
    public static void main(String[] args) {
        String dir = "D:\\primeton51\\eosserver\\tmp\\project";
        DeploymentContext ctx = new DeploymentContextComposer().context();
        new ProjectScanner().scan(dir,ctx);
        ctx.getConfirmServer();
    }
}
