/*
 * Reads log files whose records start with a line beginning "- @@[@" and end with a line whose
 * trimmed text ends in "$$", and locates records by byte offset. getNextRecord walks records
 * forward, while getCurRecord first moves back to the nearest preceding "$$" through
 * findPreEnterSymbol, so an offset inside a record yields that whole record. The two focus methods
 * binary-search offsets on one key's value, which needs records sorted by it, and leave the
 * pointer at a record boundary. The position field carries the last probe from one focus call to
 * the next.
 */
package com.peldelia.tp.common.analyse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.util.Date;

/**
 * 日志文件访问器,主要用技术快速定位日志文件中交易的位置.
 * 
 * 
 */
public class FileAccessor extends RandomAccessFile {

	private static final String READ_MODE = "r";

	private static final byte ENTER_FLAG = '\n';
	private static final int RECORD_LENGTH_LIMIT = 50;

	private static final byte END_FLAG = '$';

	/**
	 * 后面是否还有日志记录
	 */
	private boolean hasNext = true;

	/**
	 * 利用记录的问题查询日志文件中的位置
	 */
	private long position = 0;

	/**
	 * 文件访问器构造方法,总以只读模式打开
	 * 
	 * @param file
	 *            日志文件
	 * @param mode
	 *            文件访问模式(未使用)
	 * @throws FileNotFoundException
	 */
	public FileAccessor(File file, String mode) throws FileNotFoundException {
		super(file, READ_MODE);
	}

	/**
	 * 获得文件访问器
	 * 
	 * @param fileName
	 *            日志文件名字
	 * @return 文件访问器
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static FileAccessor getAccessor(File fileName) throws IOException {
		return new FileAccessor(fileName, READ_MODE);
	}

	/**
	 * 获得下一个日志记录
	 * 
	 * @return 当前日志记录
	 * @throws IOException
	 */
	public StringBuffer getNextRecord() throws IOException {
		// Lines before the next start line are skipped; if the file ends first, an empty buffer is
		// returned and hasNext becomes false.
		StringBuffer curInfo = new StringBuffer();
		String curLine = "";
		while ((curLine = readLine()) != null) {
			curLine = StringUtil.toCNString(curLine);
			if (curLine.startsWith("- @@[@")) {
				curInfo.append(curLine);
				break;
			}

		}
		if (curLine == null) {
			hasNext = false;
		}
		// A start line that already ends in "$$" is a complete one-line record.
		if (curLine == null || curLine.trim().endsWith("$$")) {
			return curInfo;
		}
		// Continuation lines are appended with no line separators, after the same toCNString
		// conversion given to the first line.
		while ((curLine = readLine()) != null) {
			curLine = StringUtil.toCNString(curLine);
			curInfo.append(curLine);
			if (curLine.trim().endsWith("$$")) {
				break;
			}
		}
		// hasNext turns false when the file ends, whether inside a record or before any start
		// line.
		if (curLine == null) {
			hasNext = false;
		}
		return curInfo;
	}

	public boolean hasNext() {
		return hasNext;
	}

	/**
	 * 获得该日志文件的前一个记录
	 * 
	 * @return 当前日志记录
	 * @throws IOException
	 */
	public StringBuffer getPreRecord() throws IOException {
		// Needs at least 2 * RECORD_LENGTH_LIMIT = 100 bytes before the pointer; otherwise, or
		// when the boundary search lands on offset 0, the result is an empty buffer.
		if (getFilePointer() < RECORD_LENGTH_LIMIT * 2)
			return new StringBuffer();

		seek(getFilePointer() - RECORD_LENGTH_LIMIT * 2);
		findPreEnterSymbol();
		if (getFilePointer() == 0) {
			return new StringBuffer();
		}
		return getCurRecord();
	}

	/**
	 * 获得当前日志记录
	 * 
	 * @return 当前日志记录
	 * @throws IOException
	 */
	public StringBuffer getCurRecord() throws IOException {
		StringBuffer curInfo = new StringBuffer();
		String curLine = "";
		// Aligning first means an offset anywhere inside a record reads that record from its start
		// line.
		findPreEnterSymbol();
		while ((curLine = readLine()) != null) {
			curLine = StringUtil.toCNString(curLine);
			if (curLine.startsWith("- @@[@")) {
				curInfo.append(curLine);
				break;
			}

		}
		// Unlike getNextRecord, reaching the end before any start line returns an empty buffer
		// without clearing hasNext.
		if (curLine == null || curLine.trim().endsWith("$$")) {
			return curInfo;
		}
		/*
		 * 该记录的正常处理
		 */
		while ((curLine = readLine()) != null) {
			curLine = StringUtil.toCNString(curLine);
			curInfo.append(curLine);
			if (curLine.trim().endsWith("$$")) {
				break;
			}
		}
		if (curLine == null) {
			hasNext = false;
		}
		return curInfo;
	}

	/**
	 * 获得位于指定位置的当前日志记录,出错时关闭文件并返回null
	 * 
	 * @param filePosition
	 * @return 当前日志记录
	 */
	public StringBuffer getRecordByPos(long filePosition) {
		try {
			seek(filePosition);
			return getCurRecord();
		} catch (Exception ex) {
			// Any failure, including a bad seek offset, closes this accessor, so later reads on it
			// fail too.
			close();
			return null;
		}

	}

	/**
	 * 关闭日志文件
	 */
	public void close() {
		try {
			super.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * 打印当前日志文件的当前位置字符.测试用
	 * 
	 * @throws IOException
	 */
	public void printCurPoint() throws IOException {
		byte[] bb = new byte[1];
		// Reads one byte and seeks back, leaving the pointer where it was; at end of file readByte
		// throws EOFException.
		bb[0] = readByte();
		System.out.println(StringUtil.toCNString(new String(bb)));
		seek(getFilePointer() - 1);
	}

	/**
	 * 利用二分查找法查找key对应时间相等的记录
	 * 
	 * @param key
	 *            记录中的键
	 * @param value
	 *            要查找和key对应的时间
	 * @throws IOException
	 * @throws ParseException
	 * @return 是否定位成功
	 */
	public boolean focus(String key, Date value) throws IOException, ParseException {
		// The window runs from the position field, 0 for a fresh accessor or else the last probe
		// of an earlier focus call, up to the file length; e.g. length 10000 from 0 probes 5000,
		// then 2500 if that record is later or 7500 if earlier.
		long bottom = length();
		long top = position;
		position = (top + bottom) / 2;
		boolean findIt = false;
		if (key == null || key.equals("") || value == null)
			return false;
		while (true) {
			seek(position);
			/*
			 * 查找该记录中Key对应的Value
			 */
			String info = StringUtil.getValueByKey(getCurRecord().toString(), key);

			if (info == null) {
				return false;
			}
			// Once the window is under 50 bytes the probe is accepted: at the start of the file it
			// returns true whichever way the time compares, and at the end it returns false only
			// when the record is still earlier than value.
			if ((bottom - top) < RECORD_LENGTH_LIMIT) {
				if (top == 0) {
					if (TimeUtil.compare(info, value) > 0) {
						findPreEnterSymbol();
						return true;
					}
				} else if (bottom == length()) {
					if (TimeUtil.compare(info, value) < 0)
						return false;
				}

				findIt = true;
				findPreEnterSymbol();
				return findIt;
			} else if (TimeUtil.compare(info, value) > 0) {
				bottom = position;
				position = (bottom + top) / 2;
			} else if (TimeUtil.compare(info, value) < 0) {
				top = position;
				position = (bottom + top) / 2;
			} else {
				break;
			}
		}

		findIt = true;
		/*
		 * 避免重复的value
		 */
		boolean isRight = true;
		// On an exact match, steps back over up to 20 earlier records while Str2Obj.trans returns
		// a log whose timestamp still equals value, then aligns to a record boundary.
		int num = 20;
		while (isRight && num > 0) {
			getFilePointer();
			num--;
			String curInfo = getPreRecord().toString();
			EOSLog log = Str2Obj.trans(curInfo);
			if (log != null) {
				if (TimeUtil.compare(log.getTimeStr(), value) == 0) {

				} else
					isRight = false;
			} else {
				isRight = false;
			}
		}
		findPreEnterSymbol();
		return findIt;
	}

	/**
	 * 利用二分查找法查找key对应值相等的交易记录
	 * 
	 * @param key
	 *            记录中的键
	 * @param value
	 *            要查找的值,用于requestID
	 * @throws IOException
	 * @throws ParseException
	 * @return 是否定位成功
	 */
	public boolean focus(String key, String value) throws IOException, ParseException {
		long bottom = length();
		long top = position;
		position = (top + bottom) / 2;
		boolean findIt = false;
		if (key == null || key.equals("") || value == null)
			return false;
		while (true) {
			seek(position);
			/*
			 * 查找该记录中Key对应的Value
			 */
			String info = StringUtil.getValueByKey(getCurRecord().toString(), key);

			if (info == null) {
				return false;
			}
			if ((bottom - top) < RECORD_LENGTH_LIMIT) {

				if (top == 0) {
					// Unlike the Date version, a record at the start of the file that sorts after
					// value gives false; values compare with String.compareTo, so "10" sorts
					// before "9".
					if (info.compareTo(value) > 0)
						return false;
				} else if (bottom == length()) {
					if (info.compareTo(value) < 0)
						return false;
				}

				findIt = true;
				findPreEnterSymbol();
				return findIt;
			} else if (info.compareTo(value) > 0) {
				bottom = position;
				position = (bottom + top) / 2;
			} else if (info.compareTo(value) < 0) {
				top = position;
				position = (bottom + top) / 2;
			} else {
				break;
			}
		}

		findIt = true;

		/*
		 * 避免重复的value
		 */
		boolean isRight = true;
		int num = 20;
		while (isRight && num > 0) {
			getFilePointer();
			num--;
			String curInfo = getPreRecord().toString();
			EOSLog log = Str2Obj.trans(curInfo);
			if (log != null) {

				// The walk-back compares value with requestID whatever key was searched.
				if (value.equals(log.getRequestID())) {

				} else
					isRight = false;
			} else {
				isRight = false;
			}
		}

		findPreEnterSymbol();
		return findIt;
	}

	/**
	 * 文件向前移动到上一个记录结束符"$$"之后,找不到时移动到文件开头
	 * 
	 * @throws IOException
	 */
	public void findPreEnterSymbol() throws IOException {

		long pos = getFilePointer();
		// Scans backward a byte at a time for two adjacent '$' bytes and leaves the pointer just
		// after the later one; once the scan position drops to 50 or below it rewinds to offset 0,
		// so a marker within the first 50 bytes is never matched.
		if (pos > 1)
			pos -= 2;
		// At end of file, jumps a further 50 bytes back first, so a closing "$$" within the last
		// 52 bytes is passed over and the scan finds an earlier boundary.
		if (getFilePointer() == length() && pos > RECORD_LENGTH_LIMIT)
			seek(pos -= RECORD_LENGTH_LIMIT);
		int i = 0;
		while (pos > RECORD_LENGTH_LIMIT) {
			if (END_FLAG == readByte()) {
				seek(--pos);
				if (END_FLAG == readByte()) {
					seek(pos += 2);
					return;
				}
			}
			seek(--pos);
			i++;
		}
		seek(0);
	}

}
