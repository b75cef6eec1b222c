/*
 * Holds one thread's debugging state: a step mode taken from the int constants, a stack of names
 * pushed by insertAutomata and popped from the same end, the name of the node to suspend at, and
 * two suspension flags. Callers change it only through setters; nothing here changes state on its
 * own or synchronizes access. toString renders every field and turns the mode into its constant
 * name through getRunStatus(int).
 */
package com.peldelia.studio.debug;

import java.util.ArrayList;
import java.util.List;

public class ThreadInfo {

	/**
	 * The seven mode codes run consecutively from -3 to 3, so getRunStatus(int) can name each one,
	 * and any other value prints as UNKNOWN.
	 */
	public static final int NoBreak = -3;// 无断点

	public static final int STEPINIT = -2;// 单步调试

	public static final int STEPNULL = -1;// 单步调试时的未知状态

	public static final int STEPOVER = 0;// 单步调试(自增) 步越过

	public static final int STEPINTO = 1;// 单步调试，步入

	public static final int STEPRETURN = 2;// 单步调试，跳转

	public static final int STEPSINGLE = 3;// 结束单步调试

	private int runStatus;// 当前状态

	/**
	 * Raw List, so getCallStackElement casts each entry back to String; the last element is the
	 * top of the stack.
	 */
	private List callStackList = new ArrayList<String>();// 断点调用堆栈

	private String currentAutoName = "";// uuid

	private boolean hasSuspended = false;// 是否有新的断点出发，用于判断是否工作流路线上的断点挂起

	private boolean automataEverSuspended = false;// 用于判断工作流路线上的工作流是否断点挂起

	public String toString() {
		String ret = "\r\n";
		ret += "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$\r\n";
		ret += "runStatus:" + getRunStatus(runStatus) + "\r\n";
		ret += "callStackList:" + "\r\n";
		for (int i = 0; i < callStackList.size(); i++) {
			ret += "               " + callStackList.get(i).toString() + "\r\n";
		}
		ret += "currentAutoName:" + currentAutoName + "\r\n";
		ret += "hasSuspended:" + new Boolean(hasSuspended).toString() + "\r\n";
		ret += "automataEverSuspended:" + new Boolean(automataEverSuspended).toString() + "\r\n";
		ret += "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$"
				+ "\r\n\r\n";
		return ret;
	}

	/**
	 * 获取当前状态
	 * 
	 * @param status
	 * @return
	 */
	public String getRunStatus(int status) {
		// For example 1 gives "STEPINTO", while 7 or -4 falls through to "UNKNOWN".
		switch (status) {
		case NoBreak:
			return "NoBreak";
		case STEPINIT:
			return "STEPINIT";
		case STEPNULL:
			return "STEPNULL";
		case STEPOVER:
			return "STEPOVER";
		case STEPINTO:
			return "STEPINTO";
		case STEPRETURN:
			return "STEPRETURN";
		case STEPSINGLE:
			return "STEPSINGLE";
		}
		return "UNKNOWN";
	}

	public String getCurrentAutoName() {
		return currentAutoName;
	}

	/**
	 * 设置当前要挂起的结点uuid
	 * 
	 * @param currentAutoName
	 */
	public void setCurrentAutoName(String currentAutoName) {
		// A null name prints the current stack trace to standard error but is still stored, so
		// getCurrentAutoName can then return null.
		if (currentAutoName == null) {
			Thread.dumpStack();
		}
		this.currentAutoName = currentAutoName;
	}

	public int getRunStatus() {
		return runStatus;
	}

	/**
	 * 设置调试状态
	 * 
	 * @param runStatus
	 */
	public void setRunStatus(int runStatus) {
		this.runStatus = runStatus;
	}

	/**
	 * 插入结点
	 * 
	 * @param name
	 */
	public void insertAutomata(String name) {
		callStackList.add(name);
	}

	public int getCallStackSize() {
		return callStackList.size();
	}

	public String getCallStackElement(int position) {
		// Positions at or past the size give null; a negative position goes to List.get and throws
		// IndexOutOfBoundsException.
		if (position >= this.getCallStackSize()) {
			return null;
		}
		return (String) callStackList.get(position);
	}

	public void popCallStack() {
		// On an empty stack this calls remove(-1), which throws IndexOutOfBoundsException, so each
		// pop needs an earlier push.
		callStackList.remove(this.getCallStackSize() - 1);
	}

	public boolean isHasSuspended() {
		return hasSuspended;
	}

	public void setHasSuspended(boolean hasSuspended) {
		this.hasSuspended = hasSuspended;
	}

	public boolean isAutomataEverSuspended() {
		return automataEverSuspended;
	}

	/**
	 * 设置工作流是否曾经挂起
	 * 
	 * @param hasSuspendStatus
	 */
	public void setAutomataEverSuspended(boolean hasSuspendStatus) {
		System.out.println(hasSuspendStatus);
		this.automataEverSuspended = hasSuspendStatus;
	}
}
