/*
 * Records operator actions through log4j and pages through them by reading the log file back. The
 * constructor opens, read-only, the file of the "manager" appender on this class's logger, and
 * log() writes through that same logger. buildLogList indexes each line by byte offset and length,
 * buildQueryLogList filters that index, and getQueryLogs seeks back into the file to parse the
 * rows of one page. buildLogList must therefore run before the query methods, and release must run
 * after them.
 */
package com.peldelia.tp.manager.operationlog.business;

import com.peldelia.tp.common.analyse.StringUtil;
import com.peldelia.tp.manager.log.dataobject.LogDataItem;
import com.peldelia.tp.manager.operationlog.dataobject.OperationLogDO;
import com.peldelia.tp.manager.pfw.sysuser.dataobject.SysUserDO;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

public class OperationBO {
    private static String LOG_FILE = "";

    /**
     * Index entries matching the last query; this is the very logList object whenever no filter is
     * set.
     */
    private ArrayList queryLogList = null;

    /**
     * Index of every line of the log file in file order, built by buildLogList.
     */
    private ArrayList logList = null;

    private String lastQueryUserName = "";

    private String lastQueryUserIP = "";

    private String lastQueryHandler = "";

    private RandomAccessFile logFile;

    private String logEncoding;

    public OperationBO() {
        Logger logger = Logger.getLogger("com.peldelia.tp.manager.operationlog.business.OperationBO");
        Appender logAppender = logger.getAppender("manager");
        // Requires an appender named manager that is attached directly to this logger and is a
        // RollingFileAppender; log4j's getAppender does not search parent loggers.
        RollingFileAppender rFile = (RollingFileAppender) logAppender;
        String logFileName = rFile.getFile();
        logEncoding = rFile.getEncoding();
        try {
            logFile = new RandomAccessFile(logFileName, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        logList = new ArrayList();
        queryLogList = logList;
    }

    public void release() {
        if (logFile != null) {
            try {
                logFile.close();
            } catch (IOException ie) {
                ie.printStackTrace();
            } finally {
                logFile = null;
            }
        }
    }

    public void log(SysUserDO user, String handler, String handleName)
            throws Exception {
        OperationLogDO odo = new OperationLogDO();
        odo.setUserName(user.getUserName());
        odo.setIp(user.getClientIp());
        odo.setOperationId("");
        odo.setTargetServer(user.getSelectedServer());
        odo.setTargetApp(user.getSelectedApp());
        odo.setTimestamp("" + System.currentTimeMillis());
        odo.setOperationName(handler + "." + handleName);
        Logger.getLogger(getClass()).info(odo.toString());
    }

    public int getPageCount(int maxNumOfRowInPage) {

        return (int) Math.ceil(queryLogList.size() / (double) maxNumOfRowInPage);
    }

    public void buildLogList() throws IOException {
        // When the query list is logList itself, both calls empty that one list; a separate query
        // list left empty forces the next buildQueryLogList to rebuild.
        queryLogList.clear();
        logList.clear();
        String curLineContent = null;
        long curFilePointer = 0;
        logFile.seek(0);

        while ((curLineContent = logFile.readLine()) != null) {
            LogDataItem logItem = new LogDataItem();
            logItem.offset = curFilePointer;
            curFilePointer = logFile.getFilePointer();
            // Length includes the line terminator, because readLine leaves the pointer past it;
            // for the lines "ab\n" and "c\n" the items are (0,3) and (3,2).
            logItem.length = curFilePointer - logItem.offset;
            logList.add(logItem);
        }
    }

    /**
     * Drops the first three characters and the last one, splits on ", ", and keys each piece up to
     * its first =, with the rest as the value; pieces without = are skipped, and "k=a=b" gives key
     * k and value "a=b".
     */
    private OperationLogDO getOperationDOFromString(String logStr) {
        logStr = logStr.substring(3, logStr.length() - 1);
        String temp[] = logStr.split(", ");
        OperationLogDO odo = new OperationLogDO();
        int i, index;

        for (i = 0; i < temp.length; i++) {
            index = temp[i].indexOf("=");
            if (index < 0)
                continue;
            String key = temp[i].substring(0, index);
            String value = temp[i].substring(index + 1);
            odo.set(key, value);
        }
        return odo;
    }

    public void buildQueryLogList(String queryUserName, String queryUserIP,
            String queryHandler) throws Exception {
        // Rebuilds only when a criterion changed or the query list is empty; all three arguments
        // must be non-null because each is compared with equals.
        if (!(queryUserName.equals(lastQueryUserName))
                || !(queryUserIP.equals(lastQueryUserIP))
                || !(queryHandler.equals(lastQueryHandler)) || queryLogList.size() == 0) {
            // 记录查询条件
            lastQueryUserName = queryUserName;
            lastQueryUserIP = queryUserIP;
            lastQueryHandler = queryHandler;
            if (queryUserName.equals("") && queryUserIP.equals("")
                    && queryHandler.equals(""))
                queryLogList = logList;
            else {
                // Detaches from logList before clearing, so filtering never empties the full
                // index.
                if (queryLogList.equals(logList)) {
                    queryLogList = new ArrayList();
                } else
                    queryLogList.clear();
                // 生成查询的日志列表
                LogDataItem logItem;
                OperationLogDO odo;

                // Walks the index backwards, so filtered results come in reverse file order,
                // unlike the unfiltered list.
                for (int i = logList.size() - 1; i > -1; i--) {
                    logItem = (LogDataItem) logList.get(i);
                    logFile.seek(logItem.offset);
                    // RandomAccessFile.readLine maps each byte to one char, so the line goes to
                    // StringUtil.toCNString with the appender's encoding.
                    odo = this.getOperationDOFromString(StringUtil.toCNString(logFile.readLine(), logEncoding));
                    if ((queryUserName.equals("") || queryUserName.equals(odo
                            .getUserName()))
                            && (queryUserIP.equals("") || queryUserIP.equals(odo
                                    .getIp()))
                            && (queryHandler.equals("") || queryHandler
                                    .equals(odo.getOperationName())))
                        queryLogList.add(logItem);

                }
            }
        }

    }

    public List getQueryLogs(int pageNo, int maxNumOfRowInPage)
            throws Exception {
        // 局部变量
        List retLogList = new ArrayList();
        // Pages count from 1: with 25 entries and 10 rows, page 3 starts at 20 and, with only 5
        // left, ends at the list size 25; page 2 ends at 20.
        int initPos = (pageNo - 1) * maxNumOfRowInPage;
        int endPos;
        if ((queryLogList.size() - initPos) < maxNumOfRowInPage)
            endPos = queryLogList.size();
        else
            endPos = pageNo * maxNumOfRowInPage;

        for (int i = initPos; i < endPos; i++) {
            LogDataItem logItem = (LogDataItem) queryLogList.get(i);
            logFile.seek(logItem.offset);
            OperationLogDO odo = this.getOperationDOFromString(StringUtil.toCNString(logFile.readLine(), logEncoding));
            retLogList.add(odo);
        }
        // 返回retLogList

        return retLogList;
    }

}
