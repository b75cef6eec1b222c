/*
 * Holds one allocated code block: minVal is the stored code that was read, and maxVal is that code
 * plus the block size.
 */
package com.peldelia.tp.core.dataservice.unique;

class CacheValue
{
	long minVal = 0;
	long maxVal = 0;

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("{").append(" minVal = ").append(minVal).append(" || ");
		sb.append("maxVal = ").append(maxVal).append(" }");

		return sb.toString();
	}
}
