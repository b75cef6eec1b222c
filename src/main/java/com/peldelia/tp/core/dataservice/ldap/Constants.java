package com.peldelia.tp.core.dataservice.ldap;

/**
 * Directory相关的常量<br>
 */
public class Constants
{

    /** Entry默认的objectclass：top */
    public final static String ENTRY_DEFAULT_OBJECTCLASS = "top";


    /** objectclass的分隔符。创建Entry时使用该分隔符来表示多个objectclass。 */
    public final static String OBJECTCLASS_SEPARATOR = ";";



}
