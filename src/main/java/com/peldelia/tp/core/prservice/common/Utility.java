/*
 * Cuts strings to a display width and appends "..." when they are too long. A char below 0x100
 * counts as one column and any other char as two. It extends XmlUtil, so those helpers are also
 * reachable through it.
 */
package com.peldelia.tp.core.prservice.common;

import com.peldelia.tp.common.xml.XmlUtil;

/**
 * 工具类
 * 
 */

public class Utility extends XmlUtil {
    
    /**
     * 取字符串宽度
     * 
     * @param orgStr
     * @param length
     */
    public static final String formatLength(String orgStr, int length) {
        // Returns "" for a null string or for a length below 3, the width of "...". Example:
        // "abcdef" at length 5 is 6 wide, so moreIndex is 5-3=2 and the result is "ab...". For
        // "中文字" at length 5, the width is 6 and moreIndex starts at 2. The wide first char lowers
        // it to 1, which ends the loop, giving "中..." of width 5.
        String retStr = "";
        String moreStr = "...";

        if (length < moreStr.length() || orgStr == null) {
            return retStr;
        }
        
        int byteLength = Utility.getASCIILength(orgStr);

        // 字符串长度不足则直接返回
        if (orgStr != null) {
            if(byteLength <= length) {                
                retStr = orgStr;
            } else {
                // 超过指定长度按照普通字符和中文预留位置取字符串，最后加...
                int moreIndex = length - Utility.getASCIILength(moreStr);
                // 统计字符是英文还是中文，中文多占一位
                for (int i = 0; i < moreIndex; i++) {
                    // The loop bound moreIndex shrinks inside the loop, so each two-column char
                    // both uses up a column and stops the loop sooner.
                    char ch = orgStr.charAt(i);
                    if (!isASCII(ch)) {
                        moreIndex--;
                    } 
                }

                moreIndex = moreIndex < 0 ? 0: moreIndex; 
                retStr = orgStr.substring(0, moreIndex) + moreStr;
            }
        }

        return retStr;
    }
    
    /**
     * Adds 2 for each char at or above 0x100 and 1 for any other char. For example, "a中" gives 3,
     * and null gives 0.
     */
    protected static int getASCIILength(String str) {
        int length = 0;
        
        if (str != null) {
            for(int i = 0; i < str.length(); i++) {
                if (!isASCII(str.charAt(i))) {
                    length++;                    
                }
                length++;
            }
        }
        
        return length;
    }
    
    /**
     * Despite its name, this returns true for the whole range 0x00 to 0xFF, so Latin-1 chars also
     * count as one column.
     */
    protected static boolean isASCII(char ch) {
        if(ch < 0x0100) {
            return true;
        }
        
        return false;
    }
}
