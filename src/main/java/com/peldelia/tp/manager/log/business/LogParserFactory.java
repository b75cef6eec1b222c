package com.peldelia.tp.manager.log.business;

import antlr.CharScanner;
import antlr.LLkParser;
import antlr.collections.AST;

/**
 * 日志Parser工厂，转换不同格式的日志定义为统一格式，以便于处理
 * 
 * 在此需要注意，真正使用Parser时，必须考虑线程安全问题
 * 
 */
public class LogParserFactory {
	/* 工厂实例 */
	private static LogParserFactory myInstance = new LogParserFactory();

	/**
	 * 获取日志处理工厂实例
	 * 
	 * @return
	 */
	public static LogParserFactory getInstance() {
		return myInstance;
	}

	/**
	 * 根据不同的日志定义，或返回不同的ＡＳＴ定义
	 * 
	 * @param lexer
	 * @return
	 * @throws Exception
	 */
	public AST getLogRootNode(CharScanner lexer) throws Exception {
		// A new parser is made on every call, and compilationUnit consumes the whole lexer.
		LLkParser parser = null;
		// The switch value is the constant 8, so the default branch always runs and LogParser_271
		// is used.
		switch (8) {
			case 0:
				parser = new LogParser_271(lexer);
				((LogParser_271) parser).compilationUnit();
				break;
			case 1:
				parser = new LogParser_271(lexer);
				((LogParser_271) parser).compilationUnit();
				break;
			default:
				parser = new LogParser_271(lexer);
				((LogParser_271) parser).compilationUnit();
				break;
		}
		
		return parser.getAST();
	}
}
