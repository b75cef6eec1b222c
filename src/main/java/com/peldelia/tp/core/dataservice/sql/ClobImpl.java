package com.peldelia.tp.core.dataservice.sql;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * 从结果集读出的Clob：读入全部字符，length小于0时读到末尾
 */
public class ClobImpl implements Clob {

	private String text;

	public ClobImpl(Reader aReader, int length) throws SQLException {
		StringBuffer buffer = new StringBuffer();
		try {
			if (aReader != null) {
				char[] chars = new char[4096];
				for (int n = aReader.read(chars); n >= 0 && (length < 0 || buffer.length() < length); n = aReader
						.read(chars)) {
					buffer.append(chars, 0, n);
				}
			}
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}
		if (length >= 0 && length < buffer.length()) {
			buffer.setLength(length);
		}
		text = buffer.toString();
	}

	public long length() {
		return text.length();
	}

	public String getSubString(long pos, int length) {
		int from = (int) pos - 1;
		return text.substring(from, Math.min(text.length(), from + length));
	}

	public Reader getCharacterStream() {
		return new StringReader(text);
	}

	public Reader getCharacterStream(long pos, long length) {
		return new StringReader(getSubString(pos, (int) length));
	}

	public InputStream getAsciiStream() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(String searchstr, long start) {
		int index = text.indexOf(searchstr, (int) start - 1);
		return index < 0 ? -1 : index + 1;
	}

	public long position(Clob searchstr, long start) throws SQLException {
		return position(searchstr.getSubString(1, (int) searchstr.length()), start);
	}

	public int setString(long pos, String str) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int setString(long pos, String str, int offset, int len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public OutputStream setAsciiStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public Writer setCharacterStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void truncate(long len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
		text = "";
	}
}
