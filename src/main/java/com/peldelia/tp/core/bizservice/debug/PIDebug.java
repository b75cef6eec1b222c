/*
 * Runs one process under ProcessDebugThread from the command line and lets the user step it from
 * the console. main checks the arguments, parses the input file, sets runner flags from the first
 * argument, starts the runner thread and waits for it. writeDebugInfo dumps a string to a fixed
 * file.
 */
package com.peldelia.tp.core.bizservice.debug;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.core.bizservice.util.ConfigReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.w3c.dom.Document;

/**
 * 调试入口程序类
 * 
 * 
 */
public class PIDebug {
	/**
	 * PI调试主程序入口
	 * 
	 * @param args
	 *            命令行输入信息
	 * @throws Exception
	 *             任何异常
	 */
	public static void main(String[] args) throws Exception {

		// Exactly five arguments are needed; any other count prints usage and exits with status 0.
		if (args.length != 5) {
			System.out.println("***************************************************************");
			System.out.println("** PIDebug 输入参数错误                                      **");
			System.out.println("** 应为 PIDebug -控制参数 自动机名 输入数据文件 unit unitId  **");
			System.out.println("** 如: PIDebug -nids test input.xml TEST 0                   **");
			System.out.println("** 控制参数含义: i --> 打印输入参数                              **");
			System.out.println("** 控制参数含义: d --> 打印输出DOM                           **");
			System.out.println("** 控制参数含义: s --> 单步运行                              **");
			System.out.println("** 控制参数含义: n --> 普通方式执行                          **");
			System.out.println("***************************************************************");
			System.exit(0);
		}

		/*************************************************************************************************************************
		 * 读取输入文件，转换成DOM
		 * 
		 * *****/
		String inFilePath;

		Document inDOM;

		inFilePath = args[2];
		File f = new File(inFilePath);

		// A missing input file also exits with status 0, after printing the path.
		if (!f.exists()) {
			System.out.println("***************************************************************");
			System.err.println("ERROR:    找不到输入数据文件 " + inFilePath);
			System.out.println("***************************************************************");
			System.exit(0);
		}

		inDOM = XmlUtil.parseFile(inFilePath);

		/*************************************************************************************************************************
		 * 运行
		 * 
		 * *****/

		String processName;
		String packageName;
		String unitId;
		String requestId;
		int txType;

		// Command-line runs use the fixed request ID "-2" and transaction type 0.
		requestId = "-2";
		txType = 0;

		processName = args[1];
		packageName = args[3];
		unitId = args[4];

		ProcessDebugThread runner = new ProcessDebugThread(inDOM, processName, packageName, unitId, requestId, txType,
				ConfigReader.getDefaultAppID());

		// Flags are found by substring in args[0], so "-nids" turns on biz context logging,
		// single-stepping and parameter logging; "n" sets nothing here.
		if (args[0].indexOf("d") != -1)
			runner.ifLogBizContext = true;
		if (args[0].indexOf("s") != -1)
			runner.ifRunStep = true;
		if (args[0].indexOf("i") != -1)
			runner.ifLogParameter = true;

		runner.isCallByPIDebug = true;
		Thread runnerThread = new Thread(runner);
		runnerThread.start();

		// Waits in 50 ms steps until the runner clears canGo.
		while (runner.canGo) {
			Thread.sleep(50);
		}

		while (runnerThread.isAlive()) {
			// In step mode each byte read from standard input, line terminators included, resumes
			// the runner once; without "s" the loop spins until the thread ends.
			if (args[0].indexOf("s") != -1) {
				char c = ((char) System.in.read());
				runner.resume_me();
			}
		}

		System.out.println("*********** automatic " + processName + " finished! ***********");

	}

	/**
	 * 将传输的结果XML文档输出到文件中便于调试
	 * 
	 * @param data
	 *            输出调试信息
	 */
	public static void writeDebugInfo(String data) {
		try {
			// Writes to studio_debug_data.xml in the working directory, replacing its content on
			// each call; an IOException is printed, not thrown.
			String filePath = "studio_debug_data.xml";
			/* 将返回DOM转化为字符串并写入到文件中 */
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
				writer.write(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
