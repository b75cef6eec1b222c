/*
 * Finds pages of parsed log records that satisfy a group of criteria. getLogs asks focusFile to
 * pick a log file and a starting offset, then reads records forward and keeps those that
 * criticalCheck accepts until the page size is reached; calculateTime then fills each kept
 * record's time gap. Every kept record carries its file and the offset just after it, so
 * getNextPageLogs can resume from the last record of a page and getLog can reread a single record.
 * The curLogFile field is set by focusFile or getNextPageLogs and stamped onto each record read
 * after it.
 */
package com.peldelia.tp.common.analyse;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class LogAnalyser {
	/**
	 * Static and reassigned by every constructor call when a non-empty EOS_HOME system property is
	 * set, so the new directory applies to all instances, including ones built earlier.
	 */
	private static String DEFAULT_LOG_PATH = "D:\\primeton\\config\\server33\\logs\\";

	private static final String DEFAULT_LOG_FILE = "eoslog.log";

	private static final long LAST_TIME = 1000 * 60 * 3;

	private String curLogFile = DEFAULT_LOG_PATH + DEFAULT_LOG_FILE;

	public LogAnalyser() {
		String EOS_HOME = System.getProperty("EOS_HOME");
		if (EOS_HOME != null && !"".equals(EOS_HOME)) {
			DEFAULT_LOG_PATH = EOS_HOME + File.separator + "logs" + File.separator;
		}
	}

	public EOSLog getLog(String fileName, long position) throws IOException,
			ParseException {
		FileAccessor accessor = FileAccessor.getAccessor(new File(fileName));
		if (accessor == null) {
			return null;
		}
		try {
			// A record's stored position is the file pointer taken just after that record was
			// read, so stepping back two bytes lands inside the record before getCurRecord reads
			// it.
			accessor.seek(position - 2l);
			return Str2Obj.trans(accessor.getCurRecord().toString());
		} finally {
			accessor.close();
		}
	}

	public ArrayList getLogs(LogCriticalGroup group) throws IOException,
			ParseException {
		ArrayList list = new ArrayList();

		// focus file
		FileAccessor accessor = focusFile(group.getCriticals());
		// When no file could be positioned, the caller gets null rather than an empty list.
		if (accessor == null) {
			return null;
		}

		// seek log according critical
		try {
		// Reading stops at end of file or once perPage matches are collected; with perPage 0 the
		// loop never runs and an empty list comes back.
		while (accessor.hasNext() && list.size() < group.getPerPage()) {
			EOSLog curLog = Str2Obj.trans(accessor.getNextRecord().toString());
			if (curLog == null) { // if current log is Null, return search result

				break;
			}
			// This offset, after the record, is where getNextPageLogs resumes and what getLog
			// steps back from.
			curLog.setCurPosition(accessor.getFilePointer());
			curLog.setCurLogFile(curLogFile);

			// if current log match
			switch (criticalCheck(curLog, group.getCriticals())) {
			case LogCritical.EQUAL:
				list.add(curLog);
				break;
			case LogCritical.BEFORE:
				calculateTime(list);
				return list;
			default:
				break;
			}
		}

		} finally {
			accessor.close();
		}
		group = null;
		// return calculate result
		calculateTime(list);
		return list;
	}

	public ArrayList getNextPageLogs(LogCriticalGroup group,
			EOSLog curPageLastLog) throws IOException, ParseException {
		if (curPageLastLog == null && curPageLastLog == null) {
			return null;
		}
		this.curLogFile = curPageLastLog.getCurLogFile();
		FileAccessor accessor = FileAccessor.getAccessor(new File(
				this.curLogFile));
		if (accessor == null) {
			return null;
		}

		// Resumes right after the previous page's last record, so that record is not returned
		// again; no focusing by timestamp or request ID happens here.
		accessor.seek(curPageLastLog.getCurPosition());

		ArrayList list = new ArrayList();
		try {
		while (accessor.hasNext() && list.size() < group.getPerPage()) {
			EOSLog curLog = Str2Obj.trans(accessor.getNextRecord().toString());
			if (curLog == null) { // if current log is Null, return search result;

				break;
			}
			curLog.setCurPosition(accessor.getFilePointer());
			curLog.setCurLogFile(this.curLogFile);

			// if current log match
			switch (criticalCheck(curLog, group.getCriticals())) {
			case LogCritical.EQUAL:
				list.add(curLog);
				break;
			case LogCritical.BEFORE:
				calculateTime(list);
				return list;
			default:
				break;
			}
		}

		} finally {
			accessor.close();
		}
		group = null;
		calculateTime(list);
		return list;
	}

	private FileAccessor focusFile(ArrayList criticals)
			throws ParseException, IOException {
		Date dateTime = null;
		String requestID = LogConstants.EMPTY;
		if (criticals != null) {
			for (int i = 0; i < criticals.size(); i++) {
				LogCritical critical = (LogCritical)criticals.get(i);
				// Only an AFTER timestamp criterion sets the start; if several exist the last one
				// wins. Its text must match TimeUtil's "at" format or a ParseException is thrown.
				if (LogConstants.TIMESTAMP.equals(critical.getSource()) && (LogCritical.AFTER == critical.getConstrain())) {
					dateTime = TimeUtil
							.parse2UtilDate(critical.getDest());
				}
				if (LogConstants.REQUEST_ID.equals(critical.getSource())) {
                    requestID = critical.getDest();
                }
			}
		}
		// no timestamp or requestID to search by: read the tail of the default log file
		if (dateTime==null && (requestID == null || requestID.equals(LogConstants.EMPTY))) {
			curLogFile = DEFAULT_LOG_PATH + DEFAULT_LOG_FILE;
			FileAccessor accessor = FileAccessor.getAccessor(new File(
					curLogFile));
			if (accessor != null) {
				// Example: a 25000-byte file starts reading at offset 15000; a 4000-byte file
				// gives -6000, which is clamped to 0.
				long position = accessor.length() - 10000;
				accessor.seek(position > 0 ? position : 0);
				accessor.findPreEnterSymbol();

				return accessor;
			}
		}

		// store all file
		ArrayList logFiles = new ArrayList();
		// Also reached when the default file could not be opened. Each name starting with the
		// default log name is a candidate, taken in the order File.list returns, which is not
		// guaranteed to be sorted.
		File file = new File(DEFAULT_LOG_PATH);

		String[] fileName = file.list();
		if (fileName == null) {
			return null;
		}
		for (int i = 0; i < fileName.length; i++) {
			if (fileName[i].startsWith(DEFAULT_LOG_FILE)) {
				logFiles.add(DEFAULT_LOG_PATH + fileName[i]);
			}
		}

		// find a file contain log
		for (int i = 0; i < logFiles.size(); i++) {
		    long start = System.currentTimeMillis();
			curLogFile = logFiles.get(i).toString();
			FileAccessor accessor;
			try {
				accessor = FileAccessor.getAccessor(new File(curLogFile));
			} catch (java.io.FileNotFoundException e) {
				// A candidate that cannot be opened is skipped rather than ending the search.
				continue;
			}
			boolean findAccordingRequestID = false;
			boolean findAccordingTimestamp = false;
			
			// A criterion that was not given counts as already found, so only the given ones must
			// be located.
			if ((dateTime == null)) {
			    findAccordingTimestamp = true;
			}
			if(requestID == null || requestID.trim().equals(LogConstants.EMPTY)) {
			    findAccordingRequestID = true;
			}
			if (accessor.focus(LogConstants.TIMESTAMP, dateTime)) {
				findAccordingTimestamp = true;
				print("Find it! According to timeStamp in: ["+logFiles.get(i).toString()+"]  at: [" + accessor.getFilePointer() + "]");
			}
			
			// The request ID is searched only after the timestamp step has succeeded in this file.
			if(findAccordingTimestamp && !findAccordingRequestID && accessor.focus(LogConstants.REQUEST_ID, requestID)) {
			    findAccordingRequestID  = true;
			    print("Find it! According to requestID in: ["+logFiles.get(i).toString()+"]  at: [" + accessor.getFilePointer() + "]");
			}
			// A file is chosen only if a parsable record follows the found position; otherwise it
			// is closed and the next candidate is tried.
			if ((findAccordingRequestID && findAccordingTimestamp) && (noNullFile(accessor))) {
				print("Find it! in: [" + logFiles.get(i).toString()
						+ "]  at: [" + accessor.getFilePointer() + "]");
				return accessor;
			}
			print("Not found in : [" + logFiles.get(i).toString()
					+ "]. File size : [" + accessor.length() / 1024.0 / 1024.0
					+ "]. Use Time : [" + (System.currentTimeMillis() - start)
					+ "ms]");
			accessor.close();
		}
		return null;
	}

	/**
	 * Peeks at the next record: on success the pointer is restored so that record is read again by
	 * the caller; on failure the pointer is left where the read ended.
	 */
	private boolean noNullFile(FileAccessor accessor) throws IOException {
		long pos = accessor.getFilePointer();
		EOSLog curLog = Str2Obj.trans(accessor.getNextRecord().toString());
		if (curLog == null) {
			return false;
		}
		accessor.seek(pos);
		return true;
	}

	/**
	 * Returns EQUAL only when every criterion holds, and a null list matches everything. A
	 * criterion whose field is missing from the record fails it, and an unknown constraint code is
	 * ignored.
	 */
	private int criticalCheck(EOSLog log, ArrayList criticals)
			throws ParseException {
		if (criticals == null) {
			return LogCritical.EQUAL;
		}
		for (int i = 0; i < criticals.size(); i++) {
			LogCritical critical = (LogCritical)criticals.get(i);
			if (log.get(critical.getSource()) == null) {
				return LogCritical.NOT_EQUAL;
			} else if (critical.getSource() != null) {
				switch (critical.getConstrain()) {
				case LogCritical.EQUAL:
					if (((Comparable)critical.getDest())
							.compareTo(log.get(critical.getSource())) != 0) {
						return LogCritical.NOT_EQUAL;
					}
					break;
				case LogCritical.NOT_EQUAL:
					if (((Comparable)critical.getDest())
							.compareTo(log.get(critical.getSource())) == 0) {
						return LogCritical.NOT_EQUAL;
					}
					break;
				// A record whose timestamp equals the bound passes both BEFORE and AFTER, so the
				// bounds are inclusive.
				case LogCritical.BEFORE:
					if (log.getTimeStamp().after(
							TimeUtil.parse2UtilDate(critical
									.getDest()))) {
						return LogCritical.NOT_EQUAL;
					}
					break;
				case LogCritical.AFTER:
					if (log.getTimeStamp().before(
							TimeUtil.parse2UtilDate(critical
									.getDest()))) {
						return LogCritical.NOT_EQUAL;
					}
					break;
				default:
					break;
				}
			}
		}
		return LogCritical.EQUAL;
	}

	/**
	 * Each record gets the gap to the previous record's timestamp. Example: times 1000 and 1250 ms
	 * give 1000 and 250, because the first is measured from 0. A missing timestamp gives 0 and
	 * resets the base, so the next record again gets its full epoch value.
	 */
	private void calculateTime(ArrayList list) {
		long preTimestamp = 0;
		EOSLog log = null;
		for (int i = 0; i < list.size(); i++) {
			log = (EOSLog)list.get(i);
			if (log.getTimeStamp() != null) {
				log.setTimeConsume(log.getTimeStamp().getTime() - preTimestamp);
				preTimestamp = log.getTimeStamp().getTime();
			} else {
				log.setTimeConsume(0);
				preTimestamp = 0;
			}
		}
	}

	private void print(LogCriticalGroup criticalGroup) {
		if (criticalGroup != null) {
			for (int i = 0; i < criticalGroup.getCriticals().size(); i++) {
				LogCritical critical = (LogCritical)criticalGroup.getCriticals().get(i);
				print(" Key       : " + critical.getSource() + "\n"
						+ " constrain : " + critical.getConstrain() + "\n"
						+ " dest      : " + critical.getDest());
			}
		}
	}

	private static void print(String str) {
		System.out.println(str);
	}

	private static void print(ArrayList logs) {
		if (logs == null) {
			return;
		}
		try {
			for (int i = 0; i < logs.size(); i++) {
				EOSLog log = (EOSLog)logs.get(i);
				print(log.toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Prints the first ten records at or after a fixed timestamp found under the default log
	 * directory.
	 */
	public static void main(String[] args) {
		try {
			new TimeUtil();
			LogCriticalGroup group = new LogCriticalGroup();
			 group.addCritical(new LogCritical(LogConstants.TIMESTAMP,
			 LogCritical.AFTER, "2004.06.21 at 11:14:58 406"));
			group.setPerPage(10);
			LogAnalyser analyser = new LogAnalyser();
			ArrayList logs = analyser.getLogs(group);
			print(logs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
