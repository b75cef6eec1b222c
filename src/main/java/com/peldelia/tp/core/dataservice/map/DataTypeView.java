/*
 * Describes a column data type by its Java and column type names and codes, length and precision.
 * Equality and hashing ignore the name and both codes, comparing the type names without regard to
 * case.
 */
package com.peldelia.tp.core.dataservice.map;

/**
 * 描述数据库中某个字段的数据类型
 */

public class DataTypeView
{
	private String name;
	private String javaType;
	private String colType;
	private int length;
	private int precision;
	private int javaTypeCode;
	private int colTypeCode;

	
	/**
	 * 用于字段构建临时的DataTypeView
	 */
	static DataTypeView buildTmpView(int jtc, int ctc, int l, int pr)
	{
		// Leaves name, javaType and colType null. equals treats null type names as equal only to
		// null.
		DataTypeView dataTypeView = new DataTypeView();
		dataTypeView.setJavaTypeCode(jtc);
		dataTypeView.setColTypeCode(ctc);
		dataTypeView.setLength(l);
		dataTypeView.setPrecision(pr);
		return dataTypeView;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	
	public boolean equals(Object obj)
	{
		if (obj instanceof DataTypeView)
		{
			DataTypeView dvt = (DataTypeView) obj;
			// Two views count as equal when javaType and colType match ignoring case and length
			// and precision are equal; for example, VARCHAR and varchar match.
			if (sameIgnoreCase(javaType, dvt.getJavaType())
				&& sameIgnoreCase(colType, dvt.getColType())
				&& length == dvt.getLength()
				&& precision == dvt.getPrecision())
			{
				return true;
			}
		}
		return false;
	}

	private static boolean sameIgnoreCase(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	private static int hashIgnoreCase(String s)
	{
		if (s == null)
		{
			return 0;
		}
		int h = 0;
		for (int i = 0; i < s.length(); i++)
		{
			// Folding each character to upper case and then to lower case gives strings that
			// equalsIgnoreCase calls equal the same hash.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

	public String getColType() {
		return colType;
	}

	public int getColTypeCode() {
		return colTypeCode;
	}

	public String getJavaType() {
		return javaType;
	}

	public int getJavaTypeCode() {
		return javaTypeCode;
	}

	public int getLength() {
		return length;
	}

	public String getName() {
		return name;
	}

	public int getPrecision() {
		return precision;
	}

	public static void main(String[] args)
	{
	}

	public void setColType(String colType) {
		this.colType = colType;
	}

	public void setColTypeCode(int colTypeCode) {
		this.colTypeCode = colTypeCode;
	}

	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}

	public void setJavaTypeCode(int javaTypeCode) {
		this.javaTypeCode = javaTypeCode;
	}

	public void setLength(int len)
	{
		length = len;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public String toString()
	{
		return "name = " + name +
							" | " +
						"javaType = " + javaType +
							" | " +
						"colType = " + colType +
							" | " +
						"length = " + length +
							" | " +
						"precision = " + precision +
							" | " +
						"javaTypeCode = " + javaTypeCode +
							" | " +
						"colTypeCode = " + colTypeCode;
	}

	public int hashCode()
	{
		// hashCode uses the same fields as equals, with case-insensitive type strings.
		int result = 0;
		// Example: with both type names null, a length of 10 and a precision of 2, the result is
		// 31*10 + 31*2 = 372.
		result += 31 * hashIgnoreCase(javaType);
		result += 31 * hashIgnoreCase(colType);
		result += 31 * length + 31 * precision;
		return result;
	}
}
