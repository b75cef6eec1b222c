/*
 * Static helpers over java.io.File that normalize path strings and that create, list, copy and
 * delete files and directory trees, plus one that saves a DataHandler's content to disk. makeDir
 * normalizes its path with processPath and newFile with processFileAbsPath before either touches
 * the disk. The copy methods recurse through listFiles, create each target directory with makeDir
 * and pass single files to copyFile, which creates the file's parent directory itself. makeDir,
 * newFile and remove are synchronized on the class, so they never run at the same time as each
 * other, while the other methods take no lock. I/O errors are mostly printed and turned into false
 * or an early return rather than thrown.
 */
package com.peldelia.tp.common.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Vector;

import javax.activation.DataHandler;

public class FileSystemManager {

    /**
     * Returns false for a null path instead of letting File's constructor throw. Otherwise it
     * defers to File.exists, which is true for directories as well as for files.
     */
    public static boolean fileExisted(String strFullPath) {
        if (strFullPath == null) {
            return false;
        }
        return new File(strFullPath).exists();
    }

    /**
     * 创建指定名字的路径
     * 
     * @param strFullPath
     *            路径，可以是绝对路径，也可以是相对路径
     * @return 如果strFullPath为null，返回false；否则，如果路径存在，返回true；如果路径创建成功，返回true；否则，返回false；
     */
    public static synchronized boolean makeDir(String strFullPath) {
        if (strFullPath == null) {
            return false;
        }
        // An existing path returns true even when it is a regular file and not a directory.
        if (fileExisted(strFullPath)) {
            return true;
        }
        // processPath turns backslashes into "/" and appends "/" to extension-less names. mkdirs
        // then creates every missing parent, and it returns false if the final directory was not
        // created.
        strFullPath = processPath(strFullPath);
        return new File(strFullPath).mkdirs();
    }

    /**
     * 根据文件 绝对路径/文件全名 创建文件，必要时先创建其所在目录
     * 
     * @param strFullPath
     *            文件路径名
     * @return 创建文件的结果标志
     */
    public static synchronized boolean newFile(String strFullPath) {
        if (strFullPath == null) {
            return false;
        }
        // After processFileAbsPath every backslash has become "/", so the "/" branch is the one
        // that matches. A bare name such as "a.txt" has no separator, so newFile returns false for
        // it.
        strFullPath = processFileAbsPath(strFullPath);
        String strDelim = "";
        if (strFullPath.indexOf("\\") != -1) {
            strDelim = "\\";
        } else if (strFullPath.indexOf("/") != -1) {
            strDelim = "/";
        } else {
            // 没有路径
            return false;
        }

        // For a file name, the parent is everything before the last separator, e.g. "d:/x/y/a.txt"
        // gives "d:/x/y". The parent is created first because createNewFile does not create parent
        // directories.
        if (!strFullPath.endsWith(strDelim)) // 目录不以路径分隔符结束
        {
            // strFullPath是文件全名
            String strFilePath = strFullPath.substring(0, strFullPath.lastIndexOf(strDelim));
            if (!fileExisted(strFilePath)) // 目录不存在
            {
                if (!makeDir(strFilePath)) // 创建目录失败
                {
                    return false;
                }
            }
        }
        // An existing file counts as success, since createNewFile would return false for it.
        if (fileExisted(strFullPath)) // 文件已经存在
        {
            return true;
        }

        // An IOException is printed and becomes false, so callers only see the flag.
        try {
            return new File(strFullPath).createNewFile();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        return false;
    }

    /**
     * 处理路径，去掉最左边的"./"或".\"，将所有的"\"转换为"/"；
     * 不以分隔符结尾且最后一段不含"."的路径视为目录，末尾补上"/"；并合并连续的"/"
     * 
     * @param strPath
     *            需处理的路径
     * @return 处理后的路径
     */
    public static String processPath(String strPath) {
        // The system separator is used only to strip a leading "./" on Unix or ".\" on Windows,
        // and the other form is left in place.
        String strDelim = getSysPathDelim();
        if (strPath == null) {
            return null;
        }
        if (strPath
                .startsWith(new StringBuffer().append(".").append(strDelim).toString())) {
            strPath = strPath.substring(strPath.indexOf(new StringBuffer().append(".")
                    .append(strDelim).toString()) + 2);
        }
        // String.replace swaps every backslash in one pass, so the loop body runs at most once.
        while (strPath.indexOf("\\") != -1) {
            strPath = strPath.replace('\\', '/');
        }
        // 最后一个"/"之后没有"."，视为目录
        if (!(strPath.endsWith("\\") || strPath.endsWith("/"))
                && strPath.lastIndexOf(".") < strPath.lastIndexOf("/")) {
            // Example: "d:/a/b" has no "." after its last "/" (-1 < 4), so it becomes "d:/a/b/",
            // while "d:/a/b.txt" is left alone. A name with no "/" at all is never suffixed,
            // because lastIndexOf(".") can never be below -1.
            strPath = new StringBuffer().append(strPath).append("/").toString();
        }
        // 合并连续的"/"
        int index = -999;
        int preIndex = index;
        // preIndex starts below zero, so the first search begins at position 0 and the first "/"
        // is never taken for a repeat. A "/" that directly follows the previous one is cut out.
        while ((index = strPath.indexOf("/", preIndex + 1)) != -1) {
            if (index == (preIndex + 1)) {
                strPath = new StringBuffer().append(strPath.substring(0, index))
                        .append(strPath.substring(index + 1)).toString();
                // Stepping back keeps preIndex on the surviving "/", so a third "/" in a row is
                // caught too: "a///b" becomes "a//b" and then "a/b".
                index--;
            }
            preIndex = index;
        }
        return strPath;
    }

    /**
     * 处理路径，去掉最左边的"./"或".\"，将所有的"\"转换为"/"，并合并连续的"/"；<br>
     * 
     * @param strPath
     *            需处理的路径
     * @return 处理后的路径
     */
    public static String processFileAbsPath(String strPath) {
        // Unlike processPath, this never appends a trailing "/", so the last segment stays a file
        // name, e.g. "d:\dir\a.txt" becomes "d:/dir/a.txt".
        String strDelim = getSysPathDelim();
        if (strPath == null) {
            return null;
        }
        if (strPath
                .startsWith(new StringBuffer().append(".").append(strDelim).toString())) {
            strPath = strPath.substring(strPath.indexOf(new StringBuffer().append(".")
                    .append(strDelim).toString()) + 2);
        }
        while (strPath.indexOf("\\") != -1) {
            strPath = strPath.replace('\\', '/');
        }

        // 合并连续的"/"
        int index = -999;
        int preIndex = index;
        while ((index = strPath.indexOf("/", preIndex + 1)) != -1) {
            if (index == (preIndex + 1)) {
                strPath = new StringBuffer().append(strPath.substring(0, index))
                        .append(strPath.substring(index + 1)).toString();
            }
            preIndex = index;
        }
        return strPath;
    }

    /**
     * Only the first occurrence of strOldItem is replaced, e.g. ("a/b/a", "a", "x") gives "x/b/a".
     * A null argument throws.
     */
    public static String replaceItemInPath(String strPath, String strOldItem,
            String strNewItem) {
        if (strPath.equals("") || strOldItem.equals("")) {
            return strPath;
        }
        int index = strPath.indexOf(strOldItem);
        if (index == -1) {
            return strPath;
        }
        String strLeft = strPath.substring(0, index);
        String strRight = strPath.substring(index + strOldItem.length());
        return new StringBuffer().append(strLeft).append(strNewItem).append(strRight)
                .toString();
    }

    /**
     * Returns the JVM's file.separator property, which is "\" on Windows and "/" elsewhere.
     */
    public static String getSysPathDelim() {
        return System.getProperty("file.separator");
    }

    /**
     * 递归列出目录下的所有文件，不包含目录
     * 
     * @param strAbsolutedPath
     * @return
     */
    public static File[] listDirectory(String strAbsolutedPath) {
        return listDirectory(strAbsolutedPath, false);
    }

    /**
     * 递归列出目录下的所有文件
     * 
     * @param strAbsolutedPath
     * @param includeDir
     *            是否同时列出子目录
     * @return
     */
    public static File[] listDirectory(String strAbsolutedPath, boolean includeDir) {
        return listDirectory(strAbsolutedPath, null, includeDir);
    }

    /**
     * Every overload ends here. Results are gathered depth-first into a Vector and copied into an
     * array, which is empty when the path does not exist.
     */
    public static File[] listDirectory(String strAbsolutedPath, FilenameFilter filter,
            boolean includeDir) {
        Vector vt = new Vector();
        scanFiles(strAbsolutedPath, vt, filter, includeDir);
        int count = vt.size();
        File[] fs = new File[count];
        vt.toArray(fs);
        return fs;
    }

    private static void scanFiles(String strAbsolutedPath, Vector vt,
            FilenameFilter filter, boolean includeDir) {
        // The filter is applied to every listing, directories included, so a filter that rejects a
        // directory's name also stops the descent into it. With includeDir set, each directory is
        // added before its own contents.
        File f = new File(strAbsolutedPath);
        if (!f.exists()) {
            return;
        }
        File[] fs = null;
        if (filter == null) {
            fs = f.listFiles();
        }
        else {
            fs =  f.listFiles(filter);
        }
        // listFiles returns null when the path is not a directory or cannot be read, and this
        // silently ends that branch; a top-level file therefore yields an empty result.
        if (fs == null) {
            return;
        }
        for (int i = 0; i < fs.length; i++) {
            if (fs[i].isDirectory()) {
                if (includeDir) {
                    vt.add(fs[i]);
                }
                scanFiles(fs[i].getAbsolutePath(), vt, filter, includeDir);
            } else {
                vt.add(fs[i]);
            }
        }
    }

    /**
     * Returns names, not paths, of direct children only: non-directories when onlyIncludeFile is
     * true and directories otherwise. It returns null for a null path or for one that listFiles
     * cannot read as a directory.
     */
    public static String[] listSubDir(String strAusolutedPath, boolean onlyIncludeFile) {
        Vector vct = new Vector();
        if (strAusolutedPath == null) {
            return null;
        }
        File f = new File(strAusolutedPath);
        File[] files = f.listFiles();
        if (files == null) {
            return null;
        }

        if (onlyIncludeFile) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    vct.add(files[i].getName());
                }
            }
        } else {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    vct.add(files[i].getName());
                }
            }
        }

        String[] strs = new String[vct.size()];
        vct.toArray(strs);
        return strs;
    }

    public static String[] listSubDir(String strAusolutedPath) {
        // Defaults to listing directory names only.
        return listSubDir(strAusolutedPath, false);
    }

    /**
     * Both paths go through processPath, so a base without an extension gains a trailing "/". For
     * example, base "d:\a" with "d:\a\b\c.txt" gives "b/c.txt". The base is searched for anywhere
     * in the path, not only at its start, and neither argument may be null.
     */
    public static String getRelativePath(String strBaseDir, String strAbsolutedPath) {
        strAbsolutedPath = processPath(strAbsolutedPath);
        strBaseDir = processPath(strBaseDir);

        int index = strAbsolutedPath.indexOf(strBaseDir);
        if (index < 0) {
            return "";
        }
        return strAbsolutedPath.substring(index + strBaseDir.length());
    }

    /**
     * Returns "" unless the normalized path has a "." after its last separator, so a bare "a.txt"
     * also yields "". Example: "d:\x\a.tar.gz" gives "a.tar.gz" with the extension and "a.tar"
     * without, since only the last "." is cut off.
     */
    public static String getFileName(String strAbsolutedPath, boolean bWithExtension) {
        strAbsolutedPath = processPath(strAbsolutedPath);

        int index1, index2;
        if ((index1 = strAbsolutedPath.lastIndexOf(".")) == -1) {
            return "";
        }
        if (((index2 = strAbsolutedPath.lastIndexOf("\\")) == -1)
                && ((index2 = strAbsolutedPath.lastIndexOf("/")) == -1)) {
            return "";
        }
        if (index1 < index2) {
            return "";
        }
        if (bWithExtension) {
            return strAbsolutedPath.substring(index2 + 1);
        }

        return strAbsolutedPath.substring(index2 + 1, index1);
    }

    public static String getFileExtension(String strAbsolutedPath) {
        // Takes everything after the last "."; a path with no "." comes back whole, because
        // lastIndexOf gives -1 and the substring starts at 0.
        return strAbsolutedPath.substring(strAbsolutedPath.lastIndexOf(".") + 1);
    }

    /**
     * 得到文件的路径，即去除最后的分隔符(/或者\)之后的剩余部分。
     * 
     * @param strAbsolutedPath
     * @return 如果文件存在路径分隔符，则返回去除其后全部内容之后的剩余内容，否则返回空字符串；
     */
    public static String getFilePath(String strAbsolutedPath) {
        int index;
        // A backslash is searched for first, and "/" only when there is none, so the kept prefix
        // ends in the separator found; e.g. "d:\x\a.txt" gives "d:\x\".
        if (((index = strAbsolutedPath.lastIndexOf("\\")) == -1)
                && ((index = strAbsolutedPath.lastIndexOf("/")) == -1)) {
            return "";
        }
        return strAbsolutedPath.substring(0, index + 1);
    }

    /**
     * Writes the DataHandler's content to path, overwriting any existing file, without creating
     * the parent directory. It returns false for a null handler or on any I/O failure, and the
     * stream is closed in finally either way.
     */
    public static boolean save(DataHandler dh, String path) {
        if (dh == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            dh.writeTo(out);
            return true;
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
            return false;
        } catch (IOException ie) {
            ie.printStackTrace();
            return false;
        } finally {
            closeStream(out);
        }
    }

    /**
     * Deletes depth-first: files are deleted directly, subdirectories recursively, and the
     * directory itself last. The results of child deletions are ignored, so the returned flag is
     * that of the final delete, which fails if any child remains. A path that does not exist
     * counts as removed.
     */
    public static synchronized boolean remove(String strFullPath) {
        if (!fileExisted(strFullPath)) {
            return true;
        }
        File f = new File(strFullPath);
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                if (!children[i].isFile()) {
                    remove(children[i].getAbsolutePath());
                } else {
                    children[i].delete();
                }
            }
        }
        return f.delete();
    }

    public static boolean isReadOnly(String strFullPath) {
        // File.canWrite is also false for a path that does not exist, so such a path reports
        // read-only.
        return !new File(strFullPath).canWrite();
    }

    /**
     * 复制目录下所有的文件和子目录
     * 
     * @param sourceDir
     * @param destDir
     */
    public static final void copy(String sourceDir, String destDir) {
        if (!fileExisted(sourceDir)) {
            return;
        }
        // The check passes when the destination already exists, when makeDir creates it, or when
        // it exists after makeDir reports failure.
        if (!fileExisted(destDir) && !makeDir(destDir) && !fileExisted(destDir)) {
            return;
        }
        File f = new File(sourceDir);
        File[] fs = f.listFiles();
        // A source that is a file gives a null listing, so only the destination directory gets
        // created. Child targets are joined with "/", and copyFile overwrites target files that
        // already exist.
        for (int i = 0; fs != null && i < fs.length; i++) {
            File curF = fs[i];
            String curName = new StringBuffer().append(destDir).append("/").append(
                    curF.getName()).toString();
            if (fs[i].isDirectory()) {
                copy(curF.getAbsolutePath(), curName);
            } else {
                copyFile(curF.getAbsolutePath(), curName);
            }
        }
    }

    /**
     * 复制目录下所有的文件和子目录,按指定的过滤方式
     * 
     * @param sourceDir
     * @param destDir
     * @param filter
     *            文件过滤规则
     * @param dirFilter
     *            目录过滤规则
     */
    public static final void copy(String sourceDir, String destDir, FilenameFilter filter,
            FilenameFilter dirFilter) {
        if (!fileExisted(sourceDir)) {
            return;
        }
        if (!fileExisted(destDir) && !makeDir(destDir) && !fileExisted(destDir)) {
            return;
        }
        File f = new File(sourceDir);
        File[] fs = f.listFiles();
        for (int i = 0; fs != null && i < fs.length; i++) {
            File curF = fs[i];
            // Each filter gets the entry itself, not its parent, as its first argument. filter is
            // called for every file, so it must not be null when the tree holds files; a null
            // dirFilter admits every directory.
            String fn = curF.getName();
            // 不满足过滤规则的要排除
            if ((curF.isFile() && !filter.accept(curF, fn))
                    || (curF.isDirectory() && dirFilter != null && !dirFilter.accept(
                            curF, fn))) {
                continue;
            }
            String curName = new StringBuffer().append(destDir).append("/").append(fn)
                    .toString();
            if (curF.isDirectory()) {
                copy(curF.getAbsolutePath(), curName, filter, dirFilter);
            } else {
                copyFile(curF.getAbsolutePath(), curName);
            }
        }
    }

    /**
     * 复制目录下所有的文件和子目录
     * 
     * @param sourceDir
     * @param destDir
     * @param excluded
     *            要排除的文件/目录，名字包含在excluded中的文件或目录不被复制
     */
    public static final void copyEx(String sourceDir, String destDir, String excluded) {
        if (!fileExisted(sourceDir)) {
            return;
        }
        if (!fileExisted(destDir) && !makeDir(destDir) && !fileExisted(destDir)) {
            return;
        }
        File f = new File(sourceDir);
        File[] fs = f.listFiles();
        for (int i = 0; fs != null && i < fs.length; i++) {
            // excluded is a single string searched with indexOf, so an entry is skipped whenever
            // its name occurs anywhere in it. With "CVS;.svn", entries named "CVS", ".svn" and
            // "svn" are all skipped, at every depth.
            File curF = fs[i];
            // 如果文件或目录在被排除列表中，则不作处理
            if (excluded.indexOf(curF.getName()) >= 0) {
                continue;
            }
            String curName = new StringBuffer().append(destDir).append("/").append(
                    curF.getName()).toString();
            if (fs[i].isDirectory()) {
                copyEx(curF.getAbsolutePath(), curName, excluded);
            } else {
                copyFile(curF.getAbsolutePath(), curName);
            }
        }
    }

    /**
     * 复制单个文件
     * 
     * @param source
     *            源文件路径名
     * @param dest
     *            目标文件路径名
     */
    public static void copyFile(String source, String dest) {
        if (!fileExisted(source)) {
            // A missing source is only reported on standard output, and nothing is written.
            System.out.println("file '" + source + "' doesn't exist!");
            return;
        }
        String path = getFilePath(dest);
        // The parent directory is created first because FileOutputStream fails when the parent is
        // missing.
        if (!fileExisted(path)) {
            makeDir(path);
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            // Data moves in 3 KB chunks; only the count bytes actually read are written from each
            // chunk, and each chunk is flushed.
            byte[] bs = new byte[3 * 1024];
            int count = 0;
            while ((count = in.read(bs)) != -1) {
                out.write(bs, 0, count);
                out.flush();
            }
            in.close();
            out.close();
        } catch (FileNotFoundException fe) {
            // Failures are printed and the method returns normally; the finally block closes both
            // streams in every case.
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            closeStream(in);
            closeStream(out);
        }
    }

    /**
     * Closes a possibly null stream and prints any IOException rather than throwing it, so it can
     * be called from finally blocks.
     */
    private static void closeStream(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a null or missing path; otherwise it returns true only for a regular file,
     * not for a directory.
     */
    public static boolean isFile(String path) {
        if (!fileExisted(path)) {
            return false;
        }
        return new File(path).isFile();
    }

    public static void main(String[] args) throws Exception {
        // The same ".txt" filter serves as both the file and the directory filter, so only
        // subdirectories whose names end in ".txt" are descended into.
        FilenameFilter f = new FilenameFilter() {
            public boolean accept(File dir, String fileName) {
                return fileName.endsWith(".txt");
            }
        };
        FileSystemManager.copy("d:\\temp", "d:\\test", f, f);
    }
}
