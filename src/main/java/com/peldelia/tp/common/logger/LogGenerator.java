/*
 * Builds sample log contexts for three modules, PR, BIZ and DB, and passes each to TPLogger.log at
 * debug level with the same fixed message. All three methods fill the same common fields: the ids
 * and names, with "usecase:" and "step:" prefixes, a client IP, begin and end times, app id
 * "app1", a consume of 200 and the given position. They differ only in the module code and the
 * payload: XML parsed from a file, an inline XML string, or SQL text with its parameters.
 */
package com.peldelia.tp.common.logger;

import com.peldelia.tp.common.xml.XmlUtil;

class LogGenerator {

	/**
	 * Any exception from reading or parsing the XML file passes straight to the caller through the
	 * declared throws clause.
	 */
	public static void prlogGenerate(String requestId, String requestName,
			String position, String useCaseName, String stepName)
			throws Exception {

		LogContext context = new LogContext();

		context.setRequestID(requestId);
		context.setRequestName(requestName);
		// The prefix marks the value's role; a use case named login is stored as "usecase:login".
		context.setUseCaseName(new StringBuffer().append("usecase:").append(
				useCaseName).toString());
		context.setStepName(new StringBuffer().append("step:").append(stepName)
				.toString());

		context.setClientIP("192.168.1.88");

		context.setModual("PR");

		// Begin and end come from two separate clock reads, so end minus begin is 50 ms or
		// slightly more, while consume is set independently to 200.
		context.setBeginTime(String.valueOf(System.currentTimeMillis()));

		context.setEndTime(String.valueOf(System.currentTimeMillis() + 50)); // +50表示用时0.05秒

		context.setPrContext(XmlUtil.doc2String(XmlUtil
				.parseFile("e:\\test.xml")));

		context.setAppId("app1");

		context.setConsume(String.valueOf(200));

		context.setPosition(position);

		// Hands the finished context to TPLogger.log at Logger.LEVEL_DEBUG, along with the logger
		// name and the fixed message.
		TPLogger.log("com.peldelia.pfc.common.logger", Logger.LEVEL_DEBUG, null,
				"测试数据", context, null);

	}
	
	/**
	 * Same fields as prlogGenerate, but the business context is an inline XML string, so no file
	 * is read.
	 */
	public static void bizlogGenerate(String requestId, String requestName,
			String position, String useCaseName, String stepName)
			throws Exception {

		LogContext context = new LogContext();

		context.setRequestID(requestId);
		context.setRequestName(requestName);
		context.setUseCaseName(new StringBuffer().append("usecase:").append(
				useCaseName).toString());
		context.setStepName(new StringBuffer().append("step:").append(stepName)
				.toString());

		context.setClientIP("192.168.1.88");

		context.setModual("BIZ");

		context.setBeginTime(String.valueOf(System.currentTimeMillis()));

		context.setEndTime(String.valueOf(System.currentTimeMillis() + 50)); // +50表示用时0.05秒

		context.setBizContext("<root><data><SessionEntity><classOfService>0</classOfService><organizationID>0</organizationID><personID>73</personID><userID>test1</userID><userType>O</userType><isReplicated>N</isReplicated></SessionEntity><list/></data><return><code>1</code></return></root>");

		context.setAppId("app1");

		context.setConsume(String.valueOf(200));

		context.setPosition(position);

		TPLogger.log("com.peldelia.pfc.common.logger", Logger.LEVEL_DEBUG, null,
				"测试数据", context, null);

	}
	/**
	 * Same fields as the other two methods, with SQL text and its parameter string in place of an
	 * XML context.
	 */
	public static void dblogGenerate(String requestId, String requestName,
			String position, String useCaseName, String stepName)
			throws Exception {

		LogContext context = new LogContext();

		context.setRequestID(requestId);
		context.setRequestName(requestName);
		context.setUseCaseName(new StringBuffer().append("usecase:").append(
				useCaseName).toString());
		context.setStepName(new StringBuffer().append("step:").append(stepName)
				.toString());

		context.setClientIP("192.168.1.88");

		context.setModual("DB");

		context.setBeginTime(String.valueOf(System.currentTimeMillis()));

		context.setEndTime(String.valueOf(System.currentTimeMillis() + 50)); // +50表示用时0.05秒

		context.setSQL("select * from yours");
		context.setSQLParams("userId:888");

		context.setAppId("app1");

		context.setConsume(String.valueOf(200));

		context.setPosition(position);

		TPLogger.log("com.peldelia.pfc.common.logger", Logger.LEVEL_DEBUG, null,
				"测试数据", context, null);

	}

}
