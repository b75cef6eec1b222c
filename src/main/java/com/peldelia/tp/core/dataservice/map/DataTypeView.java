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
		// Leaves name, javaType and colType null. equals dereferences javaType and colType on the
		// receiver.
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
			// Type names compare case-insensitively. name and both type codes take no part in
			// equality.
			if (javaType.equalsIgnoreCase(dvt.getJavaType())
				&& colType.equalsIgnoreCase(dvt.getColType())
				&& length == dvt.getLength()
				&& precision == dvt.getPrecision())
			{
				return true;
			}
		}
		return false;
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
		String result = "name = " + name +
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
		return result;
	}

	public int hashCode()
	{
		// hashCode uses name, both codes and case-sensitive type strings.
		int result = name == null ? 0 : name.hashCode();
		result += javaType == null ? 0 : 31 * javaType.hashCode();
		result += colType == null ? 0 : 31 * colType.hashCode();
		result += 31 * length + 31 * precision
				+ 31 * javaTypeCode + 31 * colTypeCode;
		return result;
	}
}
