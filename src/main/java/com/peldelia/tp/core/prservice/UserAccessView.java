/*
 * Pages through an application's user access log file without loading its text: buildLogList
 * records the byte offset and length of every line, and the page methods seek to those offsets and
 * parse each line into a UserAccess. getInstance caches one instance per application id.
 * buildLogList must run before paging, and buildQueryLogList before findByUserID, findByRequest or
 * getPageCount, which read the filtered list.
 */
package com.peldelia.tp.core.prservice;

import com.peldelia.tp.common.analyse.StringUtil;
import com.peldelia.tp.manager.log.dataobject.LogDataItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

public class UserAccessView {
	private String appID;
	private Logger log;
	private ArrayList logList = null;
	private ArrayList queryLogList = null;
	private String lastQueryKey = "";
	private String lastQueryValue = "";
	private RandomAccessFile logFile;
	private String logPath;
	private String logEncoding;
	
	private static HashMap ins = new HashMap();

	private UserAccessView(String appID){
		this.appID = appID;
		log = Logger.getLogger(this.appID+".userAccess");
		// Takes the first appender of the logger named appID plus ".userAccess" and expects it to
		// be a FileAppender, whose file and encoding are then read.
		FileAppender fa = (FileAppender)log.getAllAppenders().nextElement();
		String path = fa.getFile();
		logPath = path;
		logEncoding = fa.getEncoding();
		try {
			// If the file is missing, the trace is printed and buildLogList opens it later.
			logFile = new RandomAccessFile(path, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		logList = new ArrayList();		
		// Starts as the same list as logList, so before any query every line counts as a match.
		queryLogList = logList;
	}
	
	public synchronized void buildLogList() throws IOException{
		if(logFile == null)
			logFile = new RandomAccessFile(logPath, "r");
		logList.clear();
		queryLogList.clear();
		
		String curLineContent = null;
		long curFilePointer = 0;
		logFile.seek(curFilePointer);
		while((curLineContent = logFile.readLine())!=null){
			LogDataItem logItem = new LogDataItem();
			// The offset is where the line starts; the length runs to the next line's start, so it
			// includes the terminator consumed by readLine.
			logItem.offset = curFilePointer;
			curFilePointer = logFile.getFilePointer();
			logItem.length = curFilePointer - logItem.offset;
			logList.add(logItem);
		}
	}

	public synchronized void buildQueryLogList(String queryKey, String queryValue) throws IOException{
		// A repeat of the last key and value is skipped only while the result is non-empty, so an
		// empty result is recomputed.
		if(queryKey.equals(lastQueryKey)&&queryValue.equals(lastQueryValue)&&queryLogList.size()!=0)
			return;
		lastQueryKey = queryKey;
		lastQueryValue = queryValue;
		if(queryKey.equals("all")){
			queryLogList = logList;
			return;
		}

		// While queryLogList still aliases logList, a new list is made so that clearing it cannot
		// wipe logList.
		if(queryLogList.equals(logList)){
			queryLogList = new ArrayList();
		}else{
			queryLogList.clear();
		}

		// Walks from the last line to the first, so matches are stored with later lines first.
		for (int i=logList.size() -1; i>-1; i--){
			LogDataItem logItem = (LogDataItem)logList.get(i);
			logFile.seek(logItem.offset);
			UserAccess ua = UserAccessView.getUserAccessFromString(StringUtil.toCNString(logFile.readLine(), logEncoding));
			if(ua != null && (queryKey.equals("userID") && ua.getUserID().equals(queryValue)||
			queryKey.equals("request") && ua.getRequest().equals(queryValue))){
				queryLogList.add(logItem);
			}
		}
	}
	
	public static synchronized UserAccessView getInstance(String appID){
		UserAccessView uav = (UserAccessView)ins.get(appID);
		if(uav == null){
			uav = new UserAccessView(appID);
			ins.put(appID, uav);
		}
		return uav;
	}
	
	public synchronized List list(int pageNo, int pageSize) throws IOException{
		ArrayList retLogList = new ArrayList();
		int initPos = logList.size() - (pageNo-1) * pageSize - 1;
		int endPos;
		if(initPos < pageSize)
			endPos = -1;
		else
			endPos = logList.size() - pageNo * pageSize - 1;
		for(int i = initPos; i > endPos; i--){
			LogDataItem logItem = (LogDataItem)logList.get(i);
			logFile.seek(logItem.offset);
			UserAccess ua = UserAccessView.getUserAccessFromString(StringUtil.toCNString(logFile.readLine(), logEncoding));
			// Lines that do not parse are left out, so a page can hold fewer than pageSize
			// entries.
			if(ua!=null)
				retLogList.add(ua);
		}
		return retLogList;
	}
	
	public synchronized List findByUserID(String userID, int pageNo, int pageSize) throws IOException{
		ArrayList retLogList = new ArrayList();
		// Indexes queryLogList from the front, so the last buildQueryLogList call decides the
		// entries. Example: 23 matches at pageSize 10 give initPos 20 and endPos 23 on page 3.
		int initPos = (pageNo-1) * pageSize;
		int endPos;
		if(queryLogList.size()-initPos < pageSize)
			endPos = queryLogList.size();
		else
			endPos = pageNo * pageSize;
		
		for(int i = initPos; i < endPos; i++){
			LogDataItem logItem = (LogDataItem)queryLogList.get(i);
			logFile.seek(logItem.offset);
			UserAccess ua = UserAccessView.getUserAccessFromString(StringUtil.toCNString(logFile.readLine(), logEncoding));
			retLogList.add(ua);
		}
		
		return retLogList;
	}
	
	public synchronized List findByRequest(String request, int pageNo, int pageSize) throws Exception{
		ArrayList retLogList = new ArrayList();
		int initPos = (pageNo-1) * pageSize;
		int endPos;
		if(queryLogList.size()-initPos < pageSize)
			endPos = queryLogList.size();
		else
			endPos = pageNo * pageSize;
		
		for(int i = initPos; i < endPos; i++){
			LogDataItem logItem = (LogDataItem)queryLogList.get(i);
			logFile.seek(logItem.offset);
			UserAccess ua = UserAccessView.getUserAccessFromString(StringUtil.toCNString(logFile.readLine(), logEncoding));
			retLogList.add(ua);
		}
		
		return retLogList;
	}
	
	public synchronized int getPageCount(int pageSize){
		// Rounds up, so 23 entries at pageSize 10 give 3 pages.
		return (int)Math.ceil(queryLogList.size()/(double)pageSize);
	}
	
	// Parses a log line of the form "userID request ip time"; returns null for malformed lines
	private static UserAccess getUserAccessFromString(String s){
		if(s==null)
			return null;
		StringTokenizer st= new StringTokenizer(s, " ");
		// Tokens are split on spaces, so a request containing a space yields more than four tokens
		// and the line is skipped.
		if(st.countTokens()!=4)
			return null;
		String userID = st.nextToken();
		String request = st.nextToken();
		String ip = st.nextToken();
		String time = st.nextToken();
		long t = 0;	
		try{
			// An unparsable time stays 0, which UserAccess shows as "n/a".
			t = Long.parseLong(time);
		}catch(NumberFormatException pe){}
		return new UserAccess(userID, request, ip, t);
	}
}
