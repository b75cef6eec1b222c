/*
 * Builds transaction log entries on a shared LogContext and writes them through the inherited
 * Logger level methods. The Object overload derives a logger name prefixed with an app id and
 * hands off to the String overload. That overload checks the level, stamps level, sender, time and
 * an "@other" attribute onto the context, and logs the context text at the matching level. It then
 * removes "@other", so one context can be reused across calls.
 */
package com.peldelia.tp.common.logger;

import com.peldelia.tp.common.util.DatetimeUtil;
import com.peldelia.tp.core.config.EOSAppConfiguration;

/**
 * TPLogger 取代Logger
 */
public class TPLogger extends Logger {
	/**
     * 输出交易处理日志
     * 
     * @param objSender 调用该方法的对象実例
     * @param logType 日志类型
     * @param strMsgKey 信息内容key
     * @param strMsg 附加信息
     * @param log LOG内容管理器
     */
    public static void log( Object objSender, int logType, String strMsgKey,
        String strMsg, LogContext log )
    {
        log(objSender, logType,  strMsgKey,strMsg, log,null);
    }
    
    /**
     * 输出交易处理日志
     * 
     * @param objSender 调用该方法的对象実例
     * @param logType 日志类型
     * @param strMsgKey 信息内容key
     * @param strMsg 附加信息
     * @param log LOG内容管理器
     * @param objExcetion 异常信息
     */
    public static void log( Object objSender, int logType, String strMsgKey,
        String strMsg, LogContext log, Throwable objExcetion )
    {
    	String strName = LOGGER_ROOT;
        if ( objSender != null )
        {
            strName = objSender.getClass().getName();
        }
        String appId = null;
        if(log != null)
        	appId = log.getAppId();
        // With app id "app1" and sender class com.x.Foo, the name becomes "app1.com.x.Foo"; a null
        // sender gives "app1.com.peldelia.root".
        if(appId == null)
        	strName = EOSAppConfiguration.getDefaultAppID() + "." + strName;
        else
        	strName = appId + "." + strName;
        log(strName,logType,strMsgKey,strMsg,log,objExcetion);
    }

    /**
     * 输出交易处理日志
     * 
     * @param callerName 调用该方法的对象実例名称
     * @param logType 日志类型
     * @param strMsgKey 信息内容key
     * @param strMsg 附加信息
     * @param log LOG内容管理器
     * @param objExcetion 异常信息
     */
    public static void log( String callerName, int logType, String strMsgKey,
            String strMsg, LogContext log, Throwable objExcetion )
        {
    	// Level.toLevel maps the LEVEL_* constants 10000 to 50000 onto log4j DEBUG to FATAL, whose
    	// int values are the same, so the check uses the logger's configured level.
    	if(!isEnabledFor(callerName,logType))
    		return;
        // With no context this stays empty, so debug and info then log an empty message.
        String strContext = "";

        if ( log != null )
        {
            log.setLogLevel( levelToStr(logType) );

            log.setSender(callerName);

            log.setTimeStamp( DatetimeUtil.getCurrDataTime( "yyyy.MM.dd 'at' HH:mm:ss SSS" ) );

            if ( strMsg != null )
                log.setAttribute( "@other", strMsg );

            // Read after the setters so the text includes level, sender, timestamp and the extra
            // message.
            strContext = log.toString();
        }

        switch ( logType )
        {
        case LEVEL_DEBUG:
            debug( callerName, strContext );
            break;
        case LEVEL_INFO:
            info( callerName, strContext );
            break;
        // Here strMsgKey is resolved as a resource key and strContext becomes the prefix, so an
        // unresolved key "E01" with context text "ctx" logs "ctx[E01]".
        case LEVEL_WARN:
            warn( callerName, strMsgKey, strContext, objExcetion );
            break;
        case LEVEL_ERROR:
            error( callerName, strMsgKey, strContext, objExcetion );
            break;
        case LEVEL_FATAL:
            fatal( callerName, strMsgKey, strContext, objExcetion );
            break;
        default:
        	return;
        }
        // Clears the per-call message so a later call on the same context does not repeat it.
        if(log != null)
        	log.clear("@other");

    }
    public static void log( int logType, String strMsgKey,
            String strMsg, LogContext log )
        {
    		 // A null sender yields the name "<app id>.com.peldelia.root".
    		 log((Object) null, logType,  strMsgKey,strMsg, log,null);
        }

	/**
	 * Gives the label stored in the context; any value other than the five constants is labelled
	 * "DEBUG".
	 */
	private static String levelToStr(int level) {
		switch (level) {
		case LEVEL_DEBUG:
			return new String("DEBUG");
		case LEVEL_INFO:
			return new String("INFO");
		case LEVEL_WARN:
			return new String("WARN");
		case LEVEL_ERROR:
			return new String("ERROR");
		case LEVEL_FATAL:
			return new String("FATAL");
		default:
			return new String("DEBUG");
		}
	}

    public static void main(String[] args) throws Exception {

		new LogContext(); /// 封装上下文

		// Simulates 50 requests, each nesting begin, processing and end entries for the request,
		// business and database layers.
		for (int i = 0; i < 50; i++) {
			
			LogGenerator.prlogGenerate(String.valueOf(i), "request_" + i, "begin", "uname",
					"step_begin");

			LogGenerator.prlogGenerate(String.valueOf(i), "request_" + i, "processing", "uname",
					"usecase_1");

			// 开始业务逻辑1
			LogGenerator.bizlogGenerate(String.valueOf(i), "request_" + i, "begin", "uname",
					"step_begin");

			LogGenerator.bizlogGenerate(String.valueOf(i), "request_" + i, "processing", "uname",
					"bl_1");

			// 开始持久层调用1
			LogGenerator.dblogGenerate(String.valueOf(i), "request_" + i, "begin", "uname",
					"DB_begin");

			LogGenerator.dblogGenerate(String.valueOf(i), "request_" + i, "processing", "uname",
					"sql_1");

			LogGenerator.dblogGenerate(String.valueOf(i), "request_" + i, "end", "uname",
					"DB_end");
			// 持久层调用1结束

			LogGenerator.bizlogGenerate(String.valueOf(i), "request_" + i, "processing", "uname",
					"bl_2");

			LogGenerator.bizlogGenerate(String.valueOf(i), "request_" + i, "processing", "uname",
					"bl_3");

			LogGenerator.bizlogGenerate(String.valueOf(i), "request_" + i, "end", "uname", "step_end");

			// 业务逻辑1结束

			LogGenerator.prlogGenerate(String.valueOf(i), "request_" + i, "end", "uname", "step_end");

		}

	}
}
