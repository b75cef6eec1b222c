package com.peldelia.tp.core.dataservice;

/**
 * Message keys and error codes for the data service. String constants are message keys in the 95xx
 * range, looked up as in DirectDBBroker.close. Int constants are error codes passed to DBError, as
 * in checkIsOpen. The int codes are grouped by their own descriptions: 9000s for format nodes,
 * 9100s for maps, 9200s for SQL, locks and data sources, 9400s for transactions, 9600s for memory
 * tables, 9700s for the memory server and 9900s for unique identifiers. A new entry must not
 * repeat an existing value of its own type.
 */
public interface IDBMacro {

    /**
     * ConnectionManager的driver数据库驱动为空的错误
     * @eos.error
     * @eos.conditions 接口参数错数
     */
    public static final String ConnectionManager_driver_null = "9500";
    
    /**
     * ConnectionManager的url数据库连接路径为空的错误
     * @eos.error
     * @eos.conditions 接口参数错数
     */
    public static final String ConnectionManager_url_null = "9501";
    
    /**
     * ConnectionManager已有
     * @eos.debug
     * @eos.conditions 已有
     */
    public static final String ConnectionManager_registerBroker = "9502";
    
    /**
     * ConnectionManager没有计数
     * @eos.debug
     * @eos.conditions 没有计数
     */
    public static final String ConnectionManager_NotCount = "9503";
    
    /**
     * ConnectionManager有计数
     * @eos.debug
     * @eos.conditions 有计数
     */
    public static final String ConnectionManager_CountGT = "9504";
    
    /**
     * DirectDBBroker关闭成功信息
     * @eos.debug
     * @eos.conditions 执行关闭成功
     */
    public static final String DirectDBBroker_close = "9505";
    
    /**
     * Open时 url driver user password 为空
     * @eos.error
     * @eos.conditions 接口参数错误
     */
    public static final String DBBroker_Open_NULL = "9506";
    
    /**
     * Open时 url driver user password
     * @eos.format
     * @eos.conditions 
     */
    public static final String DBBroker_Open = "9507";
    
    /**
     * Close时 url driver user password
     * @eos.format
     * @eos.conditions 
     */
    public static final String DBBroker_Close = "9508";
    
    /**
     * DBLocate fetch数据库连接
     * @eos.format
     * @eos.conditions 
     */
    public static final String DBLocate_getConnection = "9509";
    
    /**
     * 数据源名称为空
     * @eos.format
     * @eos.conditions 
     */
    public static final String DBLocate_DataSourceName_NULL = "9510";
    
    /**
     * 数据库连接为空
     * @eos.error
     * @eos.conditions 
     */
    public static final String DBLocate_No_Connection = "9511";
    
    /**
     * "95111" is a separate key from "9511". Keys compare as whole strings, so the extra digit
     * makes a distinct entry.
     */
    public static final String Datasource_Not_found = "95111";
    
    /**
     * 数据库连接信息driver url user password
     * @eos.debug
     * @eos.conditions 
     */
    public static final String DBLocate_Connection_infomation = "9512";
    
    /**
     * DBLocate fetch数据库连接
     * @eos.debug
     * @eos.conditions 
     */
    public static final String DBLocate_fetch_Connection = "9513";
    
    /**
     * DBLocate 没有配置 DBType
     * @eos.debug
     * @eos.conditions 
     */
    public static final String DBLocate_No_DBType = "9514";
    
    /**
     * SQLStatement 所执行的SQL是
     * @eos.debug
     * @eos.conditions 
     */
    public static final String SQLStatement_execute_time = "9515";
    
    /**
     * SQLStatement 所影响的行数
     * @eos.debug
     * @eos.conditions 
     */
    public static final String SQLStatement_update_rows = "9516";
    
    /**
     * Keys 9517 to 9525 come three per step. Begin, commit and rollback each have a
     * single-connection key, a user-transaction key and a third key (auto-commit for begin, not_
     * for the others).
     */
    public static final String TransactionControl_single_begin = "9517";

    public static final String TransactionControl_connection_AutoCommit = "9518";

    public static final String TransactionControl_userTransaction_begin = "9519";

    public static final String TransactionControl_single_commit = "9520";

    public static final String TransactionControl_userTransaction_commit = "9521";

    public static final String TransactionControl_not_commit = "9522";

    public static final String TransactionControl_single_rollback = "9523";

    public static final String TransactionControl_userTransaction_rollback = "9524";

    public static final String TransactionControl_not_rollback = "9525";
    
    
    /**
     * Five digits, outside the four-digit pattern of its neighbours, yet it is looked up like any
     * other key string.
     */
    public static final String UserTransaction_not_found = "95301";
    
    
    
    /**
     * 操作符错误 如:=A  *B  INKJ 等
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_MATCH = 9000;


    /**
     * 类似：<>, <, <= 前面没有字段
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_ERROR_OPERATOR = 9001;
    /**
     * BETWEEN 语句的值个数为否0或多余2个
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_BETWEEN = 9002;

    /**
     * LIKE 语句的值个数为否0或多余2个
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_LIKE = 9003;


    /**
     * 从格式文件中的format元素出现bracket的严重错误
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_BRACKET = 9004;

    /**
     * 类型转换错误
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_TYPE_CONVERT_INCORRECT = 9006;

    /**
     * value值为空
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_VALUE_ISNULL = 9007;

    /**
     * 从数据库中提取数据，更新DIGEST值：数据库更新错误
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_UPDATE_ERROR = 9008;

    /**
     * key为空
     *
     * @eos.error
     */
    public static final int LOG_DBMANAGER_FORMAT_KEY_NULL = 9011;

    /**
     * Map 没有找到 或 没有打开
     * @eos.error
     */
    public final static int LOG_DBMANAGER_Map_NOTFOUND = 9100;

    /**
     * load map 失败
     * @eos.error
     */
    public final static int LOG_DBMANAGER_LOAD_ERROR = 9103;


    /**
     * SQLException 异常
     * @eos.error
     */
    public final static int LOG_DBMANAGER_SQLEXCEPTION = 9200;
    /**
     * Sub-codes of 9200 written as five-digit ints. 92001 and 92002 do not clash with 9201 and
     * 9202.
     */
    public final static int LOG_DBMANAGER_SQLEXCEPTION_1 = 92001;
    public final static int LOG_DBMANAGER_SQLEXCEPTION_2 = 92002;

    /**
     * select 锁时没有找到where条件
     * @eos.error
     */
    public final static int LOG_DBMANAGER_LOCK_NO_CRITERIA = 9201;

    /**
     * select 锁查询到的数据超过规定值
     * @eos.error
     */
    public final static int LOG_DBMANAGER_LOCK_MORE_ROW = 9202;

    /**
     * 未找到数据源配置错误
     * @eos.error
     */
    public final static int DBMANAGER_NOTFOUND_DATASOURCE = 9203;

    /**
     * 未打开
     * @eos.error
     */
    public final static int DBMANAGER_NOTOPEN = 9204;

    /**
     * 功能未实现
     */
    public final static int DBMANAGER_ERROR = 9205;

    /**
     * 从数据库中提取数据未定义数字签名字段
     * @eos.error
     */
    public final static int DBMANAGER_NOT_DIGEST_FIELD = 9206;

    /**
     * Transaction not found , Interacove not support
     * @eos.error
     */
    public final static int LOG_DBMANAGER_TRANSACTION_NOTFOUND = 9400;
    
    /**
     * Transaction exception
     * @eos.error
     */
    public final static int LOG_DBMANAGER_TRANSACTION_EXCEPTION = 9401;

    /**
     * 创建内存表没有输入字段名称
     * @eos.error
     */
    public final static int LOG_DBMANAGER_MEMORY_NOT_COLUMN_NAME = 9600;

    /**
     * 创建内存表字段名称重复
     * @eos.error
     */
    public final static int LOG_DBMANAGER_MEMORY_UNIQUE_CONSTRAINT = 9601;
    
    /**
     * 内存表名称未找到
     * @eos.error
     */
    public final static int LOG_DBMANAGER_MEMORY_NOT_TABLE = 9603;
    
    /**
     * 内存表SQL语句影响行数跟实际执行不符合。
     * @eos.error
     */
    public final static int LOG_DBMANAGER_MEMORY_UPDATE_COUNT_NOEQUAL = 9604;
    
    /**
     * 内存表 IOException
     * @eos.error
     */
    public final static int LOG_DBMANAGER_MEMORY_IOEXCEPTION = 9605;

    /**
     * server 服务器初始化失败
     * @eos.error
     */
    public final static int LOG_DBMANAGER_MEMORY_SERVER_INIT_EXCEPTION = 9700;
    /**
     * server 服务器连接处理失败
     * @eos.error
     */
    public final static int LOG_DBMANAGER_MEMORY_SERVER_DISPATCH_FAILED = 9701;


    /**
     * 生成唯一标识 数据库连接错误 通过  oraSybase.xml 等
     * @eos.error
     */
    public final static int LOG_UNIQUE_NAME_NULL = 9905;

    /**
     * 生成唯一标识 jndi 错误 通过  oraSybase.xml 等
     * @eos.error
     */
    public final static int LOG_UNIQUE_JNDI_NOTFOUND = 9907;

    /**
     * 生成唯一标识 ：非法的sql操作
     * @eos.error
     */
    public final static int LOG_UNIQUE_SQL_EXCEPTION = 9908;

    /**
     * Jdbc 驱动 ：非法的sql操作
     * @eos.error
     */
    public final static int LOG_UNIQUE_NOT_FOUND_DRIVER = 9909;
}
