package com.peldelia.tp.core.init;

import com.peldelia.tp.common.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 记录启动时间，生成Primeton EOS激活流程的相关初始化
 *
 */
public class WriteTimeStartup implements StartUp{

	public static String fileName = "init.dat";	
	
	/**
	 * 记录时间到init.dat文件
	 * @see com.peldelia.tp.core.init.StartUp#execute()
	 */
	public boolean execute() {
		String eos_home = System.getProperty("EOS_HOME");
		char ch = eos_home.charAt(eos_home.length()-1);
		if(ch != '\\' && ch != '/')
		{
			eos_home += File.separatorChar;
		}
		String filePath = eos_home + fileName;
		
		File file = new File(filePath);
		FileOutputStream out = null;
		
		try
		{
			out = new FileOutputStream(file);
			  //将当前时间先转化成字符串
			  String currentTime = String.valueOf(System.currentTimeMillis());   
			  //用Base64将字符串转成Base64字符串
			  String code = Base64.encode(currentTime);
			  out.write(code.getBytes());			
			  return true;
		}
		catch (Exception e) 
		{
			return false;
		}
		finally
		{
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}
	
	// 测试文件是否能够正常写入
	public static void main(String[] args) {
		WriteTimeStartup writeTimeStartup = new WriteTimeStartup();
		writeTimeStartup.execute();
	}

}
