package com.peldelia.tp.core.config;

import com.peldelia.tp.common.xml.PeldeliaDocumentFactory;
import com.peldelia.tp.common.xml.XmlUtil;

import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * @abstract 管理log4j配置
 */

public class Log4jJBossConfigCacher extends LogConfigCacher {
	//log4j配置信息
	private Properties configProperties;
	/**
	 * One shared instance. The path given on the first call is kept, and later paths are ignored.
	 */
	private static Log4jJBossConfigCacher myInstance = null;
	public static Log4jJBossConfigCacher getInstance(String configFilePath)
	{
		if (myInstance == null)
			myInstance = new Log4jJBossConfigCacher(configFilePath);
		return myInstance;
	}

	private Log4jJBossConfigCacher(String configFilePath){
		super(configFilePath);
	}

	/**
	 * @function 加载配置项
	 */
	protected void loadConfig() {
		// Only an empty Properties is created and nothing is read from the file. Reads go to the
		// running log4j loggers instead.
		if (this.configProperties == null)
		{
			this.configProperties = new Properties();
		}
	}

	/**
	 * @function 获得指定名称的Appender的指定参数属性值
	 * @param appenderName String Appender名称	 
	 * @param paramName String 参数属性名称
	 * @return Appender的属性值
	 */
	private String getAppenderParamValue(
		String appenderName,
		String paramName)
	{
		String retValue = null;
		// Values come from the live appender, so they show the configuration as loaded, not edits
		// saved to the file since.
		Appender logAppender = Logger.getLogger("defaultAppID.com.peldelia").getAppender(appenderName);
		if (logAppender != null && logAppender instanceof RollingFileAppender)
		{
			// MaxFileSize is returned in whole KB. For example 1572864 bytes gives "1536KB", and
			// 1500 bytes gives "1KB". Other parameter names, or an appender that is not a
			// RollingFileAppender, give null.
			if (paramName.equals("File"))
				retValue = ((RollingFileAppender)logAppender).getFile();
			else if (paramName.equals("MaxFileSize"))
				retValue = String.valueOf(((RollingFileAppender)logAppender).getMaximumFileSize()/1024) + "KB";
			else if (paramName.equals("MaxBackupIndex"))
				retValue = String.valueOf(((RollingFileAppender)logAppender).getMaxBackupIndex());
		}
		return retValue;
	}
	
	/**
	 * @function 获得指定的log记录器的输出级别
	 * @param loggerName String log记录器的名称
	 * @return log记录器的输出级别
	 */
	private String getLoggerLevelValue(String loggerName)
	{
		//获得log记录器
		Logger logger = Logger.getLogger(loggerName);
		//log记录器是否存在
		if (logger != null)
		{
			//如果level是空则到上级log记录器找
			if (logger.getLevel() != null)
				return logger.getLevel().toString();
			else
			{
				// The parent's effective level is used, searching further ancestors when needed.
				Category tmpCategory = logger.getParent();
				if (tmpCategory != null)
				{
					return tmpCategory.getEffectiveLevel().toString();
				}
			}
			
		}
		return null;
	}	
	
	/**
	 * @function 获得指定key的值
	 * @param keyName String Key的名称 
	 * @return key对应的值
	 */
	public String getPropertyValue(String keyName) {
		String retValue = null;
		// Keys need at least three dot-separated parts. The first is ignored, the second picks
		// appender or logger, and the rest is kept whole because of the limit 3. For example
		// "x.appender.FILE.MaxFileSize" means appender FILE, parameter MaxFileSize, and
		// "x.logger.com.peldelia" means logger com.peldelia. A key with no dot throws
		// ArrayIndexOutOfBoundsException.
		String[] subKeyNames = keyName.split("[.]+",3);
		if (subKeyNames[1].equals("appender"))
		{
			String[] keys = subKeyNames[2].split("[.]+");
			// The appender part must be exactly a name and a parameter. Any other shape yields
			// null.
			if (keys.length == 2)
			{
				retValue = getAppenderParamValue(keys[0], keys[1]);
			}
		}
		else if (subKeyNames[1].equals("logger"))
		{
			retValue = getLoggerLevelValue(subKeyNames[2]);
		}
		return retValue;
	}

	/**
	 * @function 设置指定key的值
	 * @param String params[][] 二维字符串数组：key值&&key对应的值 
	 * @throws Exception
	 */
	public synchronized void setPropertyValues(
		String[][] params)
		throws Exception {
		// The shared parser setting is switched to "xerces" for parsing and saving, and the
		// finally block restores the previous value even when a step throws.
		String oldXmlParser = PeldeliaDocumentFactory.xmlParser;
		try{
			PeldeliaDocumentFactory.xmlParser = "xerces";
			//解析log4j.xml文件
			Document doc = XmlUtil.parseFile(this.configFilePath);
			// All changes go into one document, and the file is written once after the loop.
			for (int i= 0; i<params.length; i++)
			{
				//更改配置项
				setPropertyValue(doc,params[i][0], params[i][1]);
			}
			//保存到XML文件
			XmlUtil.saveToFile(doc, this.configFilePath);
		}finally{
			PeldeliaDocumentFactory.xmlParser = oldXmlParser;
		}
	}
	
	/**
	 * @function 设置指定key的值
	 * @param doc Document 更新的xml文件的document
	 * @param keyName String key的名称
	 * @param propertyValue String key的值 
	 * @throws Exception
	 */
	private void setPropertyValue(Document doc, String keyName, String propertyValue) throws Exception {
		String[] subKeyNames = keyName.split("[.]+",3);
		if (subKeyNames[1].equals("appender"))
		{
			String[] keys = subKeyNames[2].split("[.]+");
			if (keys.length == 2)
			{
				// 路径的格式进行转换，将'\'替换为'/'
				if (keys[1].equals("File")) 
				{
					// Each run of backslashes becomes one slash, for example C:\\logs\\a.log
					// becomes C:/logs/a.log.
					propertyValue=propertyValue.replaceAll("[\\\\]+", "/");  
				}
				saveAppenderParamValueToXML(doc, keys[0], keys[1], propertyValue);
			}
		}
		else if (subKeyNames[1].equals("logger"))
		{
			saveLoggerLevelValueToXML(doc, subKeyNames[2], propertyValue);
		}
	}

	/**
	 * @function 将指定的Appender的属性值修改到log4j.xml配置文件中
	 * @param doc Document 更新的xml文件的document
	 * @param appenderName String Appender名称
	 * @param paramName String 参数项
	 * @param paramValue String 参数值
	 */	
	private void saveAppenderParamValueToXML(
		Document doc, 
		String appenderName, 
		String paramName,
		String paramValue)throws Exception{
		//获得指定名称的Appender节点
		Node appenderNode = XPathAPI.selectSingleNode(
								doc,
								"/log4j:configuration/appender[@name=\"" + appenderName + "\"]");
		// A missing appender or param element is skipped silently, and no node is created.
		if (appenderNode != null)
		{
			//获得指定属性名称的Appender参数节点
			Node paramNode = XPathAPI.selectSingleNode(
								appenderNode,
								"param[@name=\"" + paramName + "\"]");
			if (paramNode != null)
			{
				//更改属性值
				((Element)paramNode).setAttribute("value", paramValue);	
			}
		}
	}
	
	/**
	 * @function 将指定的log记录器的输出级别修改到log4j.xml配置文件中
	 * @param doc Document 更新的xml文件的document
	 * @param loggerName String log记录器的名称
	 * @param propertyValue String 输出级别
	 */	
	private void saveLoggerLevelValueToXML(
		Document doc, 
		String loggerName, 
		String propertyValue)throws Exception{
		//获得指定名称的记录器节点
		Node loggerNode = XPathAPI.selectSingleNode(
								doc,
								"/log4j:configuration/logger[@name=\"" + loggerName + "\"]");
		// A missing logger or level element is skipped silently, and no node is created.
		if (loggerNode != null)
		{
			//获得level节点
			Node levelNode = XPathAPI.selectSingleNode(
								loggerNode,
								"level");
			if (levelNode != null)
			{
				//更改属性值
				((Element)levelNode).setAttribute("value", propertyValue);	
			}
		}
	}
	
	/**
	 * @function 获得多个key的值
	 * @param String keyNames[]字符串数组：key名称列表 
	 * @return key对应的值列表
	 */
	public String[] getPropertyValues(String[] keyNames) {
		String[] retValues = new String[keyNames.length];
		//遍历获得key的值列表
		for(int i = 0; i < keyNames.length; i++) {
			retValues[i] = getPropertyValue(keyNames[i]);
		}
		return retValues;
	}

	/**
	 * @function重新加载配置文件
	 * @throws Exception
	 */
	public void reloadConfigFile() throws Exception {
		// Saved edits take effect only after this reload. Until then, reads still show the old
		// values.
		com.peldelia.tp.common.logger.Logger.reload();
	}
}
