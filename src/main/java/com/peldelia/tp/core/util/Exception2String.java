package com.peldelia.tp.core.util;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

/**
 ********************************************************
 * Title: Exception2String.java.<br>
 * Description: 将异常 Exception 转换为 String.<br>
 * 功能描述：<br>
 ********************************************************
 */
public class Exception2String {

    /**
     * Get stack trace.
     * @param throwable Throwable
     * @return String
     */
    public static String getStackTrace(Throwable throwable) {
        // The trace goes into an in-memory buffer, and the flush makes sure PrintWriter's buffered
        // text reaches it before toString. A null throwable throws NullPointerException.
        CharArrayWriter out = new CharArrayWriter();
        PrintWriter pw = new PrintWriter(out);
        throwable.printStackTrace(pw);
        pw.flush();
        pw.close();
        out.close();
        return out.toString();
    }

}
