package com.peldelia.tp.manager.log.business;

/**
 * The Log Lex Token Type.
 * 
 */
public interface LogLexerTokenTypes {
	/**
	 * These values equal those in LogParserTokenTypes; keep both in step.
	 */
	int EOF = 1; // 文件结尾标示
	int NULL_TREE_LOOKAHEAD = 3; // 空树后方标示
	int TK_KEY = 4; // KEY属性名，如: [Module]: url， 那么Module就是TK_Key
	int TK_WS = 5; // 空格串
	int TK_VALUE = 6; // 属性值，如 [Module]: url， 那么url就是TK_VALUE
	int TK_LEADER = 7; // 起始域，即日志记录头，位于每行的开始
	int TK_ENDER = 8; // 结束域，截尾域
}
