/*
 * Opens a log file for line reading by wrapping a FileInputStream in an InputStreamReader, which
 * uses the platform default charset, and then in a BufferedReader.
 */
package com.peldelia.tp.common.analyse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件工具包. <br>
 * 
 * 
 */

public class FileUtil {

	public static BufferedReader openFile(File fileName) throws IOException {
		return new BufferedReader(new InputStreamReader(
				new FileInputStream(fileName)));//将字节流转换为字符流并用bufferedReader包装
	}
	
	private void focusPos(){
		
	}
}
