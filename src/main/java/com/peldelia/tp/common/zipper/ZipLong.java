/*
 * Holds an unsigned 32-bit value in a long and converts it to and from four little-endian bytes.
 */
package com.peldelia.tp.common.zipper;

public final class ZipLong implements Cloneable {

	private long value;

	public ZipLong(long value) {
		this.value = value;
	}

    public ZipLong(byte[] bytes) {
        this(bytes, 0);
    }

    // reads four bytes in little-endian order
    public ZipLong(byte[] bytes, int offset) {
        // Masking with a long constant keeps a high byte such as 0x80 positive, giving 2147483648
        // rather than a negative number.
        value  = (bytes[offset + 3] << 24) & 0xFF000000L;
        // Each mask strips sign extension, so a byte of 0xFF adds 0xFF0000, not -65536.
        value += (long)((bytes[offset + 2] << 16) & 0xFF0000);
        value += (long)((bytes[offset + 1] << 8) & 0xFF00);
        value += (long)(bytes[offset] & 0xFF);
    }

    public byte[] getBytes() {
        byte[] result = new byte[4];
        // This reverses the byte constructor: bytes {0x01,0x02,0,0} give the value 513 and back
        // again. Bits above 32 are dropped.
        result[0] = (byte) ((value & 0x00000000000000FFL));
        result[1] = (byte) ((value & 0x000000000000FF00L) >> 8);
        result[2] = (byte) ((value & 0x0000000000FF0000L) >> 16);
        result[3] = (byte) ((value & 0x00000000FF000000L) >> 24);
        return result;
    }

    public long getValue() {
        return value;
    }

    public boolean equals(Object o) {
        if (o == null || !(o instanceof ZipLong)) {
            return false;
        }
        return value == ((ZipLong)o).getValue();
    }

    public int hashCode() {
        return (int)value;
    }
}
