/*
 * Copies each complete entry of the log file behind appender R into a private snapshot file and
 * records each entry's offset and length in logList. It then parses entries back from the snapshot
 * a page at a time, through LogLexer and LogParserFactory, into EOSLogAttributes properties.
 * buildSnapLogFile must run before getLogs or buildQueryResult, and buildQueryResult must run
 * before getQueryLogs. Pages count from the end of the list, so page 1 holds the newest entries,
 * newest first.
 */
package com.peldelia.tp.manager.log.business;

import antlr.collections.AST;

import com.peldelia.tp.manager.log.LogConstants;
import com.peldelia.tp.manager.log.dataobject.EOSLogAttributes;
import com.peldelia.tp.manager.log.dataobject.LogDataItem;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * 日志业务操作
 * 
 * 当前日志文件的直接屏切（输出到快照文件）
 * 查询日志，并提供分页输出（可按级别、模块、请求ID过滤）
 * 
 * 
 */
public class LogBO {
	private String appName ;
	private static String LOG_FILE = null;
	/** 日志文件的编码：appender R 所设的编码，未设时为平台默认编码 */
	private static String LOG_ENCODING = null;
	private String SNAP_LOG_FILE = null;
	
	/** 日志数据列表，构成快照文件 */
	private final ArrayList logList = new ArrayList();
	
	/** Query结果缓存列表 */
	private final ArrayList queryList = new ArrayList();
	
	/** 缓存当前查询，根据页号 */
	private final HashMap pageCacheMap = new HashMap();
		
	/** 上次查询的级别 */
	private String lastQueryLevel = LogConstants.EMPTY;
		
	/** 上次查询的模块 */
	private String lastQueryModule = LogConstants.EMPTY;
		
	/** 上次查询的RequestId */
	private String lastQueryRequestID = LogConstants.EMPTY;
	
	/**
	 * 获取日志文件名称
	 */
	static {
		// The logger must own an appender named R that is a RollingFileAppender; otherwise the
		// cast or the call throws while the class initializes.
		Appender logAppender = Logger
				.getLogger( "defaultAppID.com.peldelia")
				.getAppender("R");
		LOG_FILE = ((RollingFileAppender) logAppender).getFile();
		LOG_ENCODING = ((RollingFileAppender) logAppender).getEncoding();
		if (LOG_ENCODING == null) {
			LOG_ENCODING = java.nio.charset.Charset.defaultCharset().name();
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param user
	 * @throws Exception
	 */
	public LogBO(SysUserDO user) throws Exception {
		appName = (user.getSelectedApp());
		/*
		 * 设定镜像文件名称
		 */
		File snapFile = new File(LOG_FILE);
		// Builds the snapshot path in the log file's directory as eos_snap, then the current epoch
		// milliseconds, then .log, so the name varies with creation time.
		SNAP_LOG_FILE = new StringBuffer()
						.append(snapFile.getCanonicalFile().getParent())
						.append(File.separator)
						.append("eos_snap")
						.append(String.valueOf(Calendar.getInstance().getTime().getTime()))
						.append(".log")
						.toString();
	}

	/**
	 * 删除镜像文件
	 * 
	 * @return
	 */
	public boolean deleteSnapFile() {
		return new File(SNAP_LOG_FILE).delete();
	}

	/**
	 * 日志总页数
	 * 
	 * @param perPageRecordCount
	 * @return
	 */
	public int getPageCount(int perPageRecordCount) {
		// Rounds up so that a partial last page counts: 25 entries at 10 per page give ceil(2.5) =
		// 3, and an empty list gives 0.
		return (int) Math.ceil((double) logList.size() / perPageRecordCount);
	}

	/**
	 * 查询结果总页数
	 * 
	 * @param perPageRecordCount
	 * @return
	 */
	public int getQueryPageCount(int perPageRecordCount) {
		return (int) Math.ceil((double) queryList.size() / perPageRecordCount);
	}
	
	/**
	 * 根据真实日志文件建立镜像文件和内存日志中间数据
	 * 
	 * @throws IOException
	 */
	public void buildSnapLogFile() throws IOException {
		// All three lists describe the old snapshot, so they are cleared. Emptying queryList also
		// makes the next buildQueryResult rescan, even with the same criteria.
		logList.clear();
		pageCacheMap.clear();
		queryList.clear();
		
		String curLineContent = null;
		long curFilePointer = 0;
		
		// RandomAccessFile.readLine turns each byte into one char, so only the ASCII markers are
		// tested here; the entry bytes themselves are copied unchanged through the channels.
		RandomAccessFile logFile = new RandomAccessFile(LOG_FILE, "r"); // 源日志文件
		RandomAccessFile snapLogFile = null;
		try {
		/*
		 * 创建一个新的镜像
		 */
		File snapFile = new File(SNAP_LOG_FILE);
		if(snapFile.exists()){
			snapFile.delete();
		}
		
		snapLogFile = new RandomAccessFile(SNAP_LOG_FILE, "rw"); // 输出快照文件
		FileChannel snapLogChannel = snapLogFile.getChannel();
		FileChannel logChannel = logFile.getChannel();
		
		/*
		 * 扫描日志，构建快照
		 */
		while ((curLineContent = logFile.readLine()) != null) {
			// A line starts an entry when the text at index 3 is @[. Lines outside an entry are
			// skipped and never copied.
			if (curLineContent.startsWith("@[", 3)) { // 日志行的开始
				LogDataItem logItem = new LogDataItem();
				logItem.offset = snapLogChannel.position();
				
				if(!curLineContent.endsWith("]$$")){ // ]$$表示一条日志的结束
					while ((curLineContent = logFile.readLine()) != null) {
						if(curLineContent.endsWith("]$$")){
							break;
						}
					}
					// 文件结束仍未找到结束标志时不复制
					if (curLineContent != null) {
						// Copies the whole entry, from the start of its first line through the end
						// of its closing line, without moving the source position. For example, an
						// entry that starts at byte 100 and whose last line ends at byte 260
						// copies 160 bytes.
						logChannel.transferTo(
							curFilePointer, 
							logFile.getFilePointer() - curFilePointer, 
							snapLogChannel);
					}
				}else{
					logChannel.transferTo(
										curFilePointer, 
							logFile.getFilePointer() - curFilePointer, 
							snapLogChannel);
				}
				
				// When no closing line was found, nothing was copied, so the item is still added
				// with length 0.
				logItem.length = snapLogChannel.position() - logItem.offset;
				logList.add(logItem);
			}
			// Also taken after the inner loop, so after a multi-line entry it points just past the
			// closing line.
			curFilePointer = logFile.getFilePointer();
		}
		} finally {
			// The nested finally closes the source file even if closing the snapshot throws.
			try {
				if (snapLogFile != null) {
					snapLogFile.close();
				}
			} finally {
				logFile.close();
			}
		}
	}
	
	/**
	 * 根据查询条件构建查询结果
	 * 
	 * @param queryLevel
	 *            查询级别
	 * @param queryModule
	 *            查询模块
	 * @param queryRequestID
	 *            查询请求ID
	 * @throws Exception
	 */
	public void buildQueryResult(String queryLevel, String queryModule,String queryRequestID) throws Exception{
		// Identical criteria with a non-empty result reuse queryList, while an empty result is
		// always recomputed. A null argument throws NullPointerException here.
		if (	queryLevel.equals(lastQueryLevel) && 
				queryModule.equals(lastQueryModule) && 
				queryRequestID.equals(lastQueryRequestID) && 
				queryList.size() != 0) {
			return;
		}

		queryList.clear();
		lastQueryLevel = queryLevel;
		lastQueryModule = queryModule;
		lastQueryRequestID = queryRequestID;

		byte[] buf = null;
		LogLexer lexer = null;
		RandomAccessFile snapLogFile = new RandomAccessFile(SNAP_LOG_FILE, "r");
		try {
		
		for ( int i = 0; i < logList.size(); i++ ) {
			LogDataItem logItem = (LogDataItem) logList.get(i);
			snapLogFile.seek(logItem.offset);
			buf = new byte[(int) logItem.length];
			snapLogFile.readFully(buf);

			ByteArrayInputStream byteStream = new ByteArrayInputStream(buf);
			// Snapshot bytes are decoded in the encoding the log file is written in.
			lexer = new LogLexer(new InputStreamReader(byteStream, LOG_ENCODING));

			AST rootNode = LogParserFactory.getInstance().getLogRootNode(lexer);
			EOSLogAttributes logAttrs = new EOSLogAttributes(rootNode);
			
			Properties logProps = logAttrs.getLogProperties();
			// An empty criterion matches every entry. A missing level never equals a non-empty
			// criterion, while a missing module or requestID reads as empty.
			if ((queryLevel.equals(LogConstants.EMPTY) || queryLevel
					.equals(logProps.getProperty("level"))) 
					&& (queryModule
							.equals(LogConstants.EMPTY) || queryModule
							.equals(logProps.getProperty("module",LogConstants.EMPTY))) 
					&& (queryRequestID
							.equals(LogConstants.EMPTY) || queryRequestID
							.equals(logProps.getProperty("requestID",LogConstants.EMPTY)))) {
				queryList.add(logProps);
			}
		}
		} finally {
		if(snapLogFile != null){
			snapLogFile.close();
			snapLogFile = null;
		}
		}
	}

	/**
	 * 获取查询结果数据
	 * 
	 * @param pageNo
	 *            页号
	 * @param perPageRecordCount
	 *            每页的记录数
	 * @return 返回日志数据列表
	 */
	public ArrayList getQueryLogs(int pageNo, int perPageRecordCount) throws Exception{
		// Pages run backwards from the end. With 25 results and 10 per page, page 1 gives indices
		// 24 down to 15 and page 2 gives 14 to 5. Page 3 has initPos 4, which is below 10, so
		// endPos is -1 and it gives 4 to 0. A page past the end has a negative initPos and returns
		// an empty list.
		int initPos = queryList.size() - (pageNo - 1) * perPageRecordCount - 1;
		int endPos = 0;
		if ( initPos < perPageRecordCount ) {
			endPos = -1;
		}else {
			endPos = queryList.size() - pageNo * perPageRecordCount - 1;
		}
		
		ArrayList retLogList = new ArrayList();
		for (int i = initPos; i > endPos; i--) {
			retLogList.add(queryList.get(i));
		}
		return retLogList;
	}

	/**
	 * 根据页码获取相应的日志，用语整页日志显示
	 * 
	 * @param pageNo
	 *            页号
	 * @param perPageRecordCount
	 *            每页的记录数
	 * @return 返回指定页的日志
	 * @throws Exception
	 * 
	 */
	public ArrayList getLogs(int pageNo, int perPageRecordCount) throws Exception{
		byte[] buf = null;
		LogLexer lexer = null;
		
		ArrayList retLogList = null;
		// The cache key is the page number alone, not the page size.
		retLogList = (ArrayList) pageCacheMap.get(String.valueOf(pageNo));
		if (retLogList != null) {
			return retLogList;
		}
		
		retLogList = new ArrayList();
		RandomAccessFile snapLogFile = new RandomAccessFile(SNAP_LOG_FILE, "r");
		try {
		int initPos = logList.size() - (pageNo - 1) * perPageRecordCount - 1;
		int endPos = 0;
		if( initPos < perPageRecordCount ){
			endPos = -1;
		}else{
			endPos = logList.size() - pageNo * perPageRecordCount - 1;
		}
		for ( int i = initPos; i > endPos; i-- ) {
			LogDataItem logItem = (LogDataItem) logList.get(i);
			snapLogFile.seek(logItem.offset);
			buf = new byte[(int) logItem.length];
			snapLogFile.readFully(buf);

			ByteArrayInputStream byteStream = new ByteArrayInputStream(buf);
			lexer = new LogLexer(new InputStreamReader(byteStream, LOG_ENCODING));

			AST rootNode = LogParserFactory.getInstance().getLogRootNode(lexer);
			EOSLogAttributes logAttrs = new EOSLogAttributes(rootNode);
			retLogList.add(logAttrs.getLogProperties());
		}
		} finally {
		if(snapLogFile != null){
			snapLogFile.close();
			snapLogFile = null;
		}
		}
		return retLogList;
	}
}
