package com.peldelia.tp.core.dataservice.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * 从结果集读出的Blob：读入流的全部内容，length小于0时读到流的末尾
 */
public class BlobImpl implements Blob {

	private byte[] bytes;

	public BlobImpl(InputStream anInput, int length) throws SQLException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (anInput != null) {
				byte[] buffer = new byte[4096];
				int total = 0;
				for (int n = anInput.read(buffer); n >= 0 && (length < 0 || total < length); n = anInput.read(buffer)) {
					out.write(buffer, 0, n);
					total += n;
				}
			}
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}
		bytes = out.toByteArray();
		if (length >= 0 && length < bytes.length) {
			byte[] part = new byte[length];
			System.arraycopy(bytes, 0, part, 0, length);
			bytes = part;
		}
	}

	public long length() {
		return bytes.length;
	}

	public byte[] getBytes(long pos, int length) {
		int from = (int) pos - 1;
		int len = Math.max(0, Math.min(length, bytes.length - from));
		byte[] result = new byte[len];
		System.arraycopy(bytes, from, result, 0, len);
		return result;
	}

	public InputStream getBinaryStream() {
		return new ByteArrayInputStream(bytes);
	}

	public InputStream getBinaryStream(long pos, long length) {
		return new ByteArrayInputStream(bytes, (int) pos - 1, (int) length);
	}

	public long position(byte[] pattern, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(Blob pattern, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int setBytes(long pos, byte[] data) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int setBytes(long pos, byte[] data, int offset, int len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public OutputStream setBinaryStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void truncate(long len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
		bytes = new byte[0];
	}
}
