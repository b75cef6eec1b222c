package com.peldelia.tp.manager.log.business;

/**
 * Token定义
 * 
 * <p>
 * 如需增加字段，同时需要修改：{@link LogParser_271}
 * 
 */
public interface LogParserTokenTypes {
	int EOF=1;					//文件结束标示
	int NULL_TREE_LOOKAHEAD=3;	//后续的空树
	int TK_KEY=4;				//key，属性名
	int TK_WS=5;				//值中的待忽略字符，如:[@Log]
	int TK_VALUE=6;				//值
	int TK_LEADER=7;			//##,日志行开始标示如:[@Log]
	int TK_ENDER=8;				//$$，真实日志结束标示
	
	/**
	 * VK_ types are tree nodes created by the parser, not lexer tokens. Their values index into
	 * _tokenNames.
	 */
	int VK_LOG=9;				//日志根
	int VK_SL_LOG=10;			//日志起始
	int VK_ATTRIBUTES=11;		//日志属性
	int VK_ATTRIBUTE=12;		//日志属性
	int VK_KEY=13;				//日志属性key
	int VK_VALUE=14;			//日志属性value
}
