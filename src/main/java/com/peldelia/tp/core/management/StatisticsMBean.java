/*
 * Management interface for per-appID statistics: the top-N lists ranked by reported quantity and
 * by occurrence count, their largest entries, the module name and enabled flag, and an add entry
 * point for new records.
 */
package com.peldelia.tp.core.management;

/**
 * 定义MBean的抽象接口,关于修饰词,本MBean的要求如下:
 * 所有方法必须是Public的. 遵循Java 标准命名的限制.
 * 对于参数和返回值的类型的修饰,并没有要求是基本类型的封装类(Integer),原生类(int)是允许的.
 * 对于返回类型的类型的修饰,没有要求一定为String,但是要注意:字符串是以toString()方法为准
 * 方法的参数是不允许带泛型的,比如:setPropData(String key,List vlist)是合法.
 * setPropData(String key, List<String> vlist)就不合法. 
 */
public interface StatisticsMBean {
	
	public StatisticsMessage[] getTopNQuantity(String appID);
	
	public StatisticsMessage[] getTopNFrequency(String appID);

	public String getModualName();

	public void setModualName(String modualName);
	
	public void add(String appID, String requestID, String name, long quantity, Object[] objs);
	
	public StatisticsMessage getMaxQuantity(String appID);
	
	public StatisticsMessage getMaxFrequency(String appID);
	
	public boolean isEnabled();

}
