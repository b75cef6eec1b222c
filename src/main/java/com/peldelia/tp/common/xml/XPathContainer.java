/*
 * Keeps a persistent set of XPath strings in a static map keyed by path. The set is stored in a
 * text file under the EOS_HOME config directory, one path per line. The static block loads the
 * file at class load and first creates the directory and an empty file if they are absent.
 * addXPaths merges in new paths, and save rewrites the file from the current keys.
 */
package com.peldelia.tp.common.xml;

import com.peldelia.tp.common.util.FileSystemManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

class XPathContainer
{
    private static HashMap xpaths = new HashMap();

    private static String filePath = System.getProperty("EOS_HOME")
            + "/shared/config/XPathArray.conf";

    /**
     * Every map value is this one shared object; only the keys matter, so the map serves as a set.
     */
    private static Integer obj = new Integer(0);

    static
    {
        String p = System.getProperty("EOS_HOME") + "/shared/config/";
        if (!FileSystemManager.fileExisted(filePath))
        {
            if (!FileSystemManager.fileExisted(p))
            {
                FileSystemManager.makeDir(p);
            }

            FileSystemManager.newFile(filePath);
        }

        try
        {
            FileReader fr = new FileReader(new File(filePath));
            BufferedReader br = new BufferedReader(fr);
            String curLine = null;
            while ((curLine = br.readLine()) != null)
            {
                // Lines are trimmed before storing, so lines that differ only in surrounding
                // whitespace collapse into one key.
                xpaths.put(curLine.trim(), obj);
            }
            br.close();
            fr.close();
        }
        catch (FileNotFoundException fe)
        {
        }
        catch (IOException ie)
        {
        }
    }

    public static Object[] getXPaths()
    {
        return xpaths.keySet().toArray();
    }

    public static void addXPaths(Object[] xpaths)
    {
        for (int i = 0; i < xpaths.length; i++)
        {
            Object curPath = xpaths[i];
            if (XPathContainer.xpaths.get(curPath) == null)
            {
                XPathContainer.xpaths.put(xpaths[i], obj);
            }
        }
    }

    public static void save()
    {
        // The file is deleted and rewritten in full from the current keys, each followed by CRLF.
        if (FileSystemManager.fileExisted(filePath))
        {
            FileSystemManager.remove(filePath);
        }
        try
        {
            FileWriter fw = new FileWriter(new File(filePath));
            Object[] xpathlist = xpaths.keySet().toArray();
            for (int i = 0; i < xpathlist.length; i++)
            {
                fw.write((String) xpathlist[i]);
                fw.write("\r\n");
            }

            fw.flush();
            fw.close();
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
        }
    }
}
