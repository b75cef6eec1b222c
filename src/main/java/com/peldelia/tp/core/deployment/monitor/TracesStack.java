package com.peldelia.tp.core.deployment.monitor;

import com.peldelia.tp.common.util.FileSystemManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Stack;

/**
 * 
 * 功能描述：活动监示器
 */
public class TracesStack {
	/**
	 * 存放trace信息HashMap
	 */
	private HashMap traces = new HashMap();

	/**
	 * 
	 * 错误级别
	 */
	public static String LEVEL_ERROR = "error";

	/**
	 * 
	 * 警告级别
	 */
	public static String LEVEL_WARN = "warning";

	/**
	 * 
	 * 信息级别
	 */
	public static String LEVEL_INFO = "information";

	/**
	 * The three standard levels exist from the start, so isEmpty and dump see them before anything
	 * is pushed.
	 */
	public TracesStack() {
		// 初始化栈
		traces.put(LEVEL_ERROR, new Stack());
		traces.put(LEVEL_WARN, new Stack());
		traces.put(LEVEL_INFO, new Stack());
	}

	/**
	 * 添加活动信息到指定级别的栈
	 * 
	 * @param level
	 *            级别
	 * @param inf
	 *            活动信息
	 */
	public void push(String level, Object inf) {
		push(level, inf, false);
	}

	/**
	 * 添加活动信息到指定级别的栈，栈不存在时新建
	 * 
	 * @param level
	 *            级别
	 * @param inf
	 *            活动信息
	 * @param once
	 *            true 活动信息唯一（已存在相同信息时不再添加）， false不唯一
	 */
	public void push(String level, Object inf, boolean once) {
		// Unknown levels get their own stack on first push.
		Stack s = (Stack) traces.get(level);
		if (s == null) {
			s = new Stack();
			traces.put(level, s);
		}
		// Duplicates are detected with equals, so equal strings count as the same entry.
		if (once && s.contains(inf))
			return;
		s.push(inf);
	}

	/**
	 * 根据 级别推出栈顶层活动信息
	 * 
	 * @param level
	 *            级别
	 * @return 栈顶层活动信息
	 */
	public Object pop(String level) {
		Stack s = (Stack) traces.get(level);
		if (s == null)
			return null;
		// A known but empty level throws EmptyStackException here; null is returned only for a
		// level never created.
		return s.pop();
	}

	/**
	 * 添加活动信息，默认进入 {TracesStack.LEVEL_ERROR}栈
	 * 
	 * @param error
	 *            Exception或字符
	 */
	public void push(Object error) {
		// Everything pushed here lands on the error stack, which makes toString report failure.
		push(LEVEL_ERROR, error);
	}

	/**
	 * 推出栈顶层活动信息 ，默认取出LEVEL_ERROR栈，
	 * 
	 * @return 栈顶层活动信息
	 */
	public Object pop() {
		return pop(LEVEL_ERROR);
	}

	/**
	 * 添加block开始符！
	 */
	public void startItem() {
		// Markers go to the error stack as well, so even an empty block marks the run as failed.
		push("===============[错误开始]=================");
	}

	/**
	 * 添加block结束符！
	 */
	public void endItem() {
		push("================[错误结束]================");
	}

	/**
	 * 将所有活动信息打印到指定输出流
	 * 
	 * @param out
	 *            打印目的
	 * @param resultIsHtml
	 *            true 以html格式打印， false 明文
	 */
	public void dump(PrintStream out, boolean resultIsHtml) {
		// HashMap order is unspecified, so levels print in no fixed order; within a level entries
		// run oldest first.
		Object[] keys = traces.keySet().toArray();
		for (int pos = 0; pos < keys.length; pos++) {
			Stack curTrace = (Stack) traces.get(keys[pos]);
			for (int i = 0; i < curTrace.size(); i++) {
				Object o = curTrace.get(i);
				if (o instanceof Exception) {
					((Exception) o).printStackTrace(out);
				} else
					out.println(o);
				if (resultIsHtml)
					out.println("<br>");
			}
		}

	}

	/**
	 * 将所有活动信息转换为{java.lang.StringBuffer}
	 * 
	 * @return 所有活动信息的StringBuffer表示
	 */
	public StringBuffer dump() {
		StringBuffer sb = new StringBuffer();
		Object[] keys = traces.keySet().toArray();
		for (int pos = 0; pos < keys.length; pos++) {
			Stack curTrace = (Stack) traces.get(keys[pos]);
			for (int i = 0; i < curTrace.size(); i++) {
				Object o = curTrace.get(i);
				if (o instanceof Exception) {
					// Only the exception's toString is kept, without the stack trace printed by
					// the stream variant.
					sb.append(((Exception) o).toString() + "\r\n");
				} else
					sb.append((String) o + "\r\n");
			}
		}
		return sb;
	}

	/**
	 * 将所有活动信息输出到文件中，如果文件为null或无法打开，将打印到System.out；
	 * 文件无法创建时不输出
	 * 
	 * @param f
	 *            要打印到的文件
	 */
	public void dump(File f) {
		PrintStream out = null;
		if (f != null) {
			// If the file cannot be created nothing is written at all; if it cannot be opened,
			// output falls back to System.out.
			if (!FileSystemManager.fileExisted(f.getAbsolutePath())) {
				if (!FileSystemManager.newFile(f.getAbsolutePath())) {
					return;
				}
			}
			try {
				out = new PrintStream(new FileOutputStream(f));
			} catch (FileNotFoundException fe) {
				out = System.out;
			}
		} else
			out = System.out;
		dump(out, false);
		// Closes only a stream opened here and never System.out.
		if (out != System.out)
			out.close();
	}

	/**
	 * 将所有活动信息输出到指定路径的文件中
	 * 
	 * @param f
	 *            要打印到的文件路径
	 */
	public void dump(String f) {

		dump(new File(f));
	}

	/**
	 * 是否为空
	 * 
	 * @return true 为空， false 不为空
	 */
	public boolean isEmpty() {
		// Only the error level counts; warnings and information leave the stack empty.
		return isEmpty(LEVEL_ERROR);
	}

	/**
	 * 相应级别的活动栈是否为空
	 * 
	 * @param level
	 *            级别
	 * @return true 为空或栈不存在， false 不为空
	 */
	public boolean isEmpty(String level) {
		Stack curTrace = (Stack) traces.get(level);
		if (curTrace == null)
			return true;
		return curTrace.size() == 0;
	}

	/**
	 * 将全部对象信息输出为字符串
	 * 
	 * @param resultIsHtml
	 *            true 输出为html格式， false 明文
	 * @return 全部对象信息
	 */
	public String toString(boolean resultIsHtml) {
		String prefix = "";
		// Success or failure depends only on the error stack.
		if (isEmpty()) {
			prefix = "[发布成功]";
		} else {
			prefix = "[发布失败]";
		}
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bs);
		dump(out, resultIsHtml);
		// The bytes are decoded with the platform default charset, the same one the PrintStream
		// used.
		return prefix + (resultIsHtml ? "<br>" : "") + bs.toString();
	}
} // End TracesStack
