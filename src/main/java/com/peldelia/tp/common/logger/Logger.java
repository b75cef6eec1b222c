package com.peldelia.tp.common.logger;

import com.peldelia.tp.common.xml.XmlUtil;
import com.peldelia.tp.common.xml.XmlUtilException;
import com.peldelia.tp.core.Constants;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironment;
import com.peldelia.tp.core.deployment.context.EOSServerEnvironmentImpl;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;
import org.w3c.dom.Document;

/**
 * Logger封装
 */
public class Logger {
	/**
	 * File name appended directly to Constants.getLogPath() in init(), with no separator added
	 * between them.
	 */
	public static final String LOGCONFIG_PATH = "log4j-config.properties";

    /**
     * Base name of the message bundle, loaded once through the classpath when the class
     * initializes. A missing bundle makes class initialization fail.
     */
    public static final String LOGRESOURCE_PATH = "LogResources";

    /**
     * Logger name used when no sender object is given, so sender-less Object calls still reach a
     * real log4j logger.
     */
    public static final String LOGGER_ROOT = "com.peldelia.root";

    /** 调试日志级别 */
    public static final int LEVEL_DEBUG = 10000;

    /** 提示日志级别 */
    public static final int LEVEL_INFO = 20000;

    /** 警告日志级别 */
    public static final int LEVEL_WARN = 30000;

    /** 错误日志级别 */
    public static final int LEVEL_ERROR = 40000;

    /** 故障日志级别 */
    public static final int LEVEL_FATAL = 50000;
    
    private static boolean isConfig = false;
    /**
     * Protected so TPLogger can extend it. Every member is static, so instances carry no state.
     */
    protected Logger()
    {
    }
    //日志消息资源
    private static PropertyResourceBundle presBundle = (PropertyResourceBundle) PropertyResourceBundle.getBundle(LOGRESOURCE_PATH);
    
    //初始化
    static {
    	// Runs after presBundle is assigned because static initializers execute in source order.
    	// Keep this block below that field.
    	init();
    }
    /**
     * Configures log4j from one of two sources: an XML file for one container server, otherwise a
     * properties file.
     */
    protected final static void init()
    {
    	//先去掉日志配置
    	LogManager.resetConfiguration();

		EOSServerEnvironment serverEnvironment = new EOSServerEnvironmentImpl();
		System.out.println("ServerEnvironment --------  "
				+ serverEnvironment.getContainerServer());
		// Only this exact container string takes the XML route. Any other value skips straight to
		// the properties file.
		if (serverEnvironment.getContainerServer().equals("JBoss3.2.5")) {
			StringBuffer sbuffer = new StringBuffer();
			// Builds <jboss.server.home.dir>/conf/log4j.xml. An unset property is appended as the
			// text "null".
			sbuffer.append(System.getProperty("jboss.server.home.dir"));
			sbuffer.append(System.getProperty("file.separator", "/"));
			sbuffer.append("conf");
			sbuffer.append(System.getProperty("file.separator", "/"));
			sbuffer.append("log4j.xml");
			String configFilePath = sbuffer.toString();
			try {
				Document doc = XmlUtil.parseFile(configFilePath);
				DOMConfigurator.configure(doc.getDocumentElement());
				System.out.println(" log4j.xml load success " );
				// A successful XML load ends init here, so the properties file is not also
				// applied.
				return;
			} catch (XmlUtilException e) {
				// A parse failure is only printed. Control falls through to the properties
				// configuration below.
				e.printStackTrace();
			}
		}
		// 初始化日志配置
		if (System.getProperty("LOG_DEBUG") == null)
		{
			PropertyConfigurator.configure(Constants.getLogPath() + LOGCONFIG_PATH);
		}
	    else
			PropertyConfigurator.configure("D:/EOS5/develop/src/server/config/EOS_HOME/config/log4j-config.properties");

	    System.out.println(" log4j-config.properties load success " );
    }
    
    /**
     * Re-runs the full init, which first resets every logger's configuration.
     */
    public static void reload() {
    	init();
    }
    /**
     * 内部方法，记录日志输出
     * 
     * @param objSender 调用该方法的对象実例
     * @param logLevel 日志级别
     * @param strMsg 输出信息内容
     * @param objException 异常
     */
    protected static void doLog( Object objSender, Level logLevel, String strMsg,
        Throwable objException )
    {
        // A null sender logs under LOGGER_ROOT; otherwise the sender's class name is the logger
        // name.
        String strName = LOGGER_ROOT;
        if ( objSender != null )
        {
            strName = objSender.getClass().getName();
        }
        doLog(strName , logLevel, strMsg, objException);
    }

	protected static void doLog(String callerName, Level logLevel, String strMsg, Throwable objException) {
		// A null caller name drops the message silently. The Object overload never passes null
		// here.
		if (callerName == null)
			return;
        // log4j returns the same logger instance for the same name, so repeated lookups share one
        // configuration.
        org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger( callerName );
        if ( objException == null )
        {
            log.log( logLevel, strMsg );
        }
        else
        {
            log.log( logLevel, strMsg, objException );
        }
    }
    
    /**
     * 内部方法，使用资源文件记录日志输出
     * 
     * @param objSender 调用该方法的对象実例
     * @param logLevel 日志级别
     * @param messageKey 信息内容key
     * @param addMsg 自定义的额外信息
     * @param objException 异常
     */
    protected static void doResLog( Object objSender, Level logLevel,
        String messageKey, String addMsg, Throwable objException )
    {
        String message = getLogMessage( objSender, messageKey );
        if ( addMsg != null )
        {
        	// The bundle text is wrapped in brackets after the extra text. Example: addMsg "id=7"
        	// with resolved text "timeout" gives "id=7[timeout]". A null lookup leaves only
        	// addMsg.
        	message = addMsg + (message==null?"":"[" + message + "]");
        }
        doLog( objSender, logLevel, message, objException );
    }
    
    protected static void doResLog( String callerName, Level logLevel,
            String messageKey, String addMsg, Throwable objException )
    {
    	// Looks up "callerName.key" first, then "key", then falls back to the key itself.
    	String message = getLogMessage( callerName, messageKey );
        if ( addMsg != null )
        {
        	message = addMsg + (message==null?"":"[" + message + "]");
        }
        doLog( callerName, logLevel, message, objException );
    }
    /**
     * 内部方法，输出调试信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param message 调试信息
     */
    protected static void doDebug( Object objSender, String message )
    {
        doLog( objSender, Level.DEBUG, message, null );
    }
    
    protected static void doDebug( String callerName, String message )
    {
        doLog( callerName, Level.DEBUG, message, null );
    }

    /**
     * 内部方法，获取Logger实例
     * 
     * @param objSender 调用该方法的对象実例
     */
    protected static org.apache.log4j.Logger getLogInstance( Object objSender )
    {
        String strName = LOGGER_ROOT;
        if ( objSender != null )
        {
            strName = objSender.getClass().getName();
        }
        return getLogInstance(strName);
    }

    protected static org.apache.log4j.Logger getLogInstance( String callerName )
    {
    	// Callers treat a null instance as "not enabled" rather than failing.
    	if(callerName == null)
    		return null;
        return org.apache.log4j.Logger.getLogger( callerName );
    }
    /**
     * 取日志实例的配置日志级别
     * 
     * @param objSender 调用该方法的对象実例
     * @return 输出日志级别
     */
    public final static int level( Object objSender )
    {
        // Returns -1 only when no instance is found. The Object overload always resolves one
        // through LOGGER_ROOT.
        org.apache.log4j.Logger objLog = getLogInstance( objSender );
        if(objLog == null)
            return -1;
        return objLog.getEffectiveLevel().toInt();
    }
    /**
     * 获取配置的调试日志输出级别
     * 
     * @param objSender 调用该方法的对象実例
     * @return 是否调试输出级别
     */
    public final static boolean isDebugEnabled( Object objSender )
    {
        org.apache.log4j.Logger objLog = getLogInstance( objSender );
        if(objLog == null)
            return false;
        return objLog.isEnabledFor( Level.DEBUG );
    }

    /**
     * 获取配置的提示日志输出级别
     * 
     * @param objSender 调用该方法的对象実例
     * @return 是否提示输出级别
     */
    public final static boolean isInfoEnabled( Object objSender )
    {
        org.apache.log4j.Logger objLog = getLogInstance( objSender );
        if(objLog == null)
            return false;        
        return objLog.isEnabledFor( Level.INFO );
    }
    /**
     * 获取配置的警告信息日志输出级别
     * 
     * @param objSender 调用该方法的对象実例
     * @return 是否警告信息日志输出级别
     */
    public final static boolean isWarnEnabled( Object objSender )
    {
        org.apache.log4j.Logger objLog = getLogInstance( objSender );
        if(objLog == null)
            return false;
        return objLog.isEnabledFor( Level.WARN );
    }
    /**
     * 获取配置的错误信息日志输出级别
     * 
     * @param objSender 调用该方法的对象実例
     * @return 是否错误信息日志输出级别
     */
    public final static boolean isErrorEnabled( Object objSender )
    {
        org.apache.log4j.Logger objLog = getLogInstance( objSender );
        if(objLog == null)
            return false;
        return objLog.isEnabledFor( Level.ERROR );
    }

    /**
     * 获取配置的故障信息日志输出级别
     * 
     * @param objSender 调用该方法的对象実例
     * @return 是否故障信息日志输出级别
     */
    public final static boolean isFatalEnabled( Object objSender )
    {
        org.apache.log4j.Logger objLog = getLogInstance( objSender );
        if(objLog == null)
            return false;
        return objLog.isEnabledFor( Level.FATAL );
    }
    
    /**
     * 获取配置的日志输出级别
     * 
     * @param objSender 调用该方法的对象実例
     * @param logLevel 日志输出级别
     * @return 是否启用该日志输出级别
     */
    public final static boolean isEnabledFor( Object objSender, int logLevel )
    {
        org.apache.log4j.Logger objLog = getLogInstance( objSender );
        if(objLog == null)
            return false;
        // LEVEL_* values equal log4j's own level integers (DEBUG 10000 … FATAL 50000), so
        // Level.toLevel maps them one to one. Any other integer maps to DEBUG.
        return objLog.isEnabledFor(Level.toLevel(logLevel));
    }

    /**
     * 获取配置的日志输出级别
     * 
     * @param callerName 调用该方法的对象実例名称
     * @param logLevel 日志输出级别
     * @return 是否启用该日志输出级别
     */
    public final static boolean isEnabledFor( String callerName, int logLevel )
    {
        org.apache.log4j.Logger objLog = getLogInstance( callerName );
        if(objLog == null)
            return false;
        return objLog.isEnabledFor(Level.toLevel(logLevel));
    }
    
    /**
     * 输出调试信息
     * 
     * @param strMsg 日志信息
     */
    public final static void debug( String strMsg )
    {
        // The cast selects the Object overload. A bare null would bind to the more specific String
        // overload, whose doLog drops null caller names; the Object overload logs under
        // LOGGER_ROOT instead.
        doDebug( (Object) null, strMsg );
    }

    /**
     * 输出调试信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param strMsg 日志信息
     */
    public final static void debug( Object objSender, String strMsg )
    {
        doDebug( objSender, strMsg );
    }

    public final static void debug( String callerName, String strMsg )
    {
        doDebug( callerName, strMsg );
    }
    
    /**
     * 内部方法，输出提示信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param message 日志信息
     */
    protected static void doInfo( Object objSender, String message )
    {
        doLog( objSender, Level.INFO, message, null );
    }

    protected static void doInfo( String callerName, String message )
    {
        doLog( callerName, Level.INFO, message, null );
    }

    /**
     * 输出提示信息
     * 
     * @param strMsg 日志信息
     */
    public final static void info( String strMsg )
    {
        doInfo( (Object) null, strMsg );
    }

    /**
     * 输出提示信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param strMsg 提示信息
     */
    public final static void info( Object objSender, String strMsg )
    {
        doInfo( objSender, strMsg );
    }

    public final static void info( String callerName, String strMsg )
    {
        doInfo( callerName, strMsg );
    }
    /**
     * 输出警告信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 警告信息内容key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    protected final static void doWarn( Object objSender, String logKey,
        String addMsg, Throwable objException )
    {
        doResLog( objSender, Level.WARN, logKey, addMsg, objException );
    }
    
    protected final static void doWarn( String callerName, String logKey,
            String addMsg, Throwable objException )
    {
        doResLog( callerName, Level.WARN, logKey, addMsg, objException );
    }
    /**
     * 输出警告信息
     * 
     * @param logKey 警告信息key
     */
    public final static void warn( String logKey )
    {
        doWarn( (Object) null, logKey, null, null );
    }

    /**
     * 输出警告信息
     * 
     * @param logKey 警告信息key
     * @param objExcepiton 异常
     */
    public final static void warn( String logKey, Throwable objExcepiton )
    {
        doWarn( (Object) null, logKey, null, objExcepiton );
    }

    /**
     * 输出警告信息
     * 
     * @param logKey 警告信息key
     * @param addMsg 额外的附加信息
     */
    public final static void warn( String logKey, String addMsg )
    {
        doWarn( (Object) null, logKey, addMsg, null );
    }

    /**
     * 输出警告信息
     * 
     * @param logKey 警告信息key
     * @param addMsg 额外的附加信息
     * @param objExcepiton 异常
     */
    public final static void warn( String logKey, String addMsg,
        Throwable objExcepiton )
    {
        doWarn( (Object) null, logKey, addMsg, objExcepiton );
    }

    /**
     * 输出警告信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 警告信息key
     * @param addMsg 额外的附加信息
     */
    public final static void warn( Object objSender, String logKey,
        String addMsg )
    {
        doWarn( objSender, logKey, addMsg, null );
    }

    /**
     * 输出警告信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 警告信息key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    public final static void warn( Object objSender, String logKey,
        String addMsg, Throwable objException )
    {
        doWarn( objSender, logKey, addMsg, objException );
    }

    /**
     * 输出警告信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 警告信息key
     * @param objException 异常
     */
    public final static void warn( Object objSender, String logKey,
        Throwable objException )
    {
        doWarn( objSender, logKey, null, objException );
    }

    /**
     * 输出警告信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 警告信息key
     */
    public final static void warn( Object objSender, String logKey )
    {
        doWarn( objSender, logKey, null, null );
    }

    public final static void warn( String calllerName, String logKey,
            String addMsg, Throwable objException )
    {
        doWarn( calllerName, logKey, addMsg, objException );
    }

    /**
     * 内部方法，输出错误信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    protected final static void doError( Object objSender, String logKey,
        String addMsg, Throwable objException )
    {
        doResLog( objSender, Level.ERROR, logKey, addMsg, objException );
    }

    /**
     * 内部方法，输出错误信息
     * 
     * @param objSender 调用该方法的对象実例名称
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    protected final static void doError( String objSender, String logKey,
        String addMsg, Throwable objException )
    {
        doResLog( objSender, Level.ERROR, logKey, addMsg, objException );
    }
    /**
     * 输出错误信息
     * 
     * @param logKey 信息key
     */
    public final static void error( String logKey )
    {
        doError( (Object) null, logKey, null, null );
    }

    /**
     * 输出错误信息
     * 
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     */
    public final static void error( String logKey, String addMsg )
    {
        doError( (Object) null, logKey, addMsg, null );
    }

    /**
     * 输出错误信息
     * 
     * @param logKey 信息key
     * @param objException 异常
     */
    public final static void error( String logKey, Throwable objException )
    {
        doError( (Object) null, logKey, null, objException );
    }

    /**
     * 输出错误信息
     * 
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    public final static void error( String logKey, String addMsg,
        Throwable objException )
    {
        doError( (Object) null, logKey, addMsg, objException );
    }

    /**
     * 输出错误信息
     * 
     * @param callerName 调用该方法的对象実例名称
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    public final static void error( String callerName, String logKey,
            String addMsg, Throwable objException )
        {
            doError( callerName, logKey, addMsg, objException );
        }
    /**
     * 输出错误信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     */
    public final static void error( Object objSender, String logKey )
    {
        doError( objSender, logKey, null, null );
    }

    /**
     * 输出错误信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     */
    public final static void error( Object objSender, String logKey,
        String addMsg )
    {
        doError( objSender, logKey, addMsg, null );
    }

    /**
     * 输出错误信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param objException 异常
     */
    public final static void error( Object objSender, String logKey,
        Throwable objException )
    {
        doError( objSender, logKey, null, objException );
    }

    /**
     * 输出错误信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    public final static void error( Object objSender, String logKey,
        String addMsg, Throwable objException )
    {
        doError( objSender, logKey, addMsg, objException );
    }

   
    /**
     * 输出故障信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     * @param objException 异常
     */
    protected final static void doFatal( Object objSender, String logKey,
        String addMsg, Throwable objException )
    {
       doResLog( objSender, Level.FATAL, logKey, addMsg, objException );
    }
    
    protected final static void doFatal( String callerName, String logKey,
        String addMsg, Throwable objException )
    {
       doResLog( callerName, Level.FATAL, logKey, addMsg, objException );
    }
    /**
     * 输出故障信息
     * 
     * @param logKey 信息key
     */
    public final static void fatal( String logKey )
    {
        doFatal( (Object) null, logKey, null, null );

    }

    /**
     * 输出故障信息
     * 
     * @param logKey 信息key
     * @param addMsg 额外的附加信息
     */
    public final static void fatal( String logKey, String addMsg )
    {
        doFatal( (Object) null, logKey, addMsg, null );
    }

    /**
     * 输出故障信息
     * 
     * @param logKey 信息key
     * @param objException 异常
     */
    public final static void fatal( String logKey, Throwable objException )
    {
        doFatal( (Object) null, logKey, null, objException );
   }

    /**
     * 输出故障信息
     * 
     * @param logKey 信息key
     * @param addMsg 信息
     * @param objException 异常
     */
    public final static void fatal( String logKey, String addMsg,
        Throwable objException )
    {
        doFatal( (Object) null, logKey, addMsg, objException );
     }

    /**
     * 输出故障信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param addMsg 信息
     * @param objException 异常
     */
    public final static void fatal( Object objSender, String logKey,
        String addMsg, Throwable objException )
    {
        doFatal( objSender, logKey, addMsg, objException );
    }

    /**
     * 输出故障信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param addMsg 信息
     */
    public final static void fatal( Object objSender, String logKey,
        String addMsg )
    {
        doFatal( objSender, logKey, addMsg, null );
    }

    /**
     * 输出故障信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     * @param objException 异常
     */
    public final static void fatal( Object objSender, String logKey,
        Throwable objException )
    {
        doFatal( objSender, logKey, null, objException );
    }

    /**
     * 输出故障信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param logKey 信息key
     */
    public final static void fatal( Object objSender, String logKey )
    {
        doFatal( objSender, logKey, null, null );
    }
    
    public final static void fatal( String callerName, String logKey,
            String addMsg, Throwable objException )
        {
            doFatal( callerName, logKey, addMsg, objException );
        }
    
    /**
     * 取得LOG信息
     * 
     * @param objSender 调用该方法的对象実例
     * @param messageKey 信息key
     * @return String 信息
     */
    public final static String getLogMessage( Object objSender, String messageKey )
    {
        String message = null;
        if ( objSender != null )
        {
            // Class-specific keys take priority: for class a.B and key "k", "a.B.k" is tried
            // before "k".
            String newMessageKey = objSender.getClass().getName() + "." + messageKey;
            message = getLogMessage( newMessageKey );
        }
        if ( message == null )
        {
            message = getLogMessage( messageKey );
        }
        // With neither key in the bundle, the key itself is the message. So a null result only
        // happens for a null key.
        if ( message == null )
        {
            message = messageKey;
        }
        return message;
    }
    
    public final static String getLogMessage( String callerName, String messageKey )
    {
        if ( messageKey == null )
            return null;
        String message = null;
       
        // A null callerName is concatenated as "null", giving the lookup key "null.k".
        String newMessageKey = callerName + "." + messageKey;
        message = getLogMessage( newMessageKey );
       
        if ( message == null )
        {
            message = getLogMessage( messageKey );
        }
        if ( message == null )
        {
            message = messageKey;
        }
        return message;
    }
   
    protected final static String getLogMessage( String messageKey )
    {
    	
    	if(messageKey == null)
    		return null;
        // handleGetObject returns null for a missing key instead of throwing. It searches only
        // this bundle, not parent bundles.
        String message = (String) presBundle.handleGetObject( messageKey );
        Locale defLocale=Locale.getDefault();
        try
        {
            if ( message == null )
            {
                return null;
            }
            // Matches any locale whose language is Chinese ("zh"), not only the China country
            // locale.
            if (defLocale.getLanguage().equals(Locale.CHINA.getLanguage()))
            {
                // Property files are read as ISO-8859-1. Re-encoding to those bytes and decoding
                // as GB2312 recovers Chinese text stored in GB2312 bytes.
                message = new String( message.getBytes( "ISO-8859-1" ), "GB2312" );
            }
        }
        catch ( UnsupportedEncodingException uee )
        {
            // On failure the ISO-8859-1 reading of the text is still returned.
            uee.printStackTrace( System.err );


        }
        return message;

    }


    
}
