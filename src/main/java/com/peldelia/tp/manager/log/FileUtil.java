/*
 * Wraps a file in a buffered character reader; the caller reads from it and must close it.
 */
package com.peldelia.tp.manager.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Str文件工具
 * 
 */
public class FileUtil {
    
    /**
     * 读取Str文件流
     * 
     * @param strFile Str文件
     * @return 返回读取Str文件流
     * @throws IOException
     */
    public static BufferedReader openFile(File strFile) throws IOException {
        // With no charset given, InputStreamReader decodes the bytes with the platform default
        // charset.
        return new BufferedReader(new InputStreamReader(new FileInputStream(strFile)));
    }
    
    private void focusPos() { 
    }
}
