/*
 * Token codes produced when expression text is scanned. Codes 1 to 48 equal those with the same
 * names in XPathExprParserTokenTypes, so a token code means the same in both sets. The parser set
 * adds operator node kinds from 49 upward.
 */
package com.peldelia.tp.common.expr;

public interface XPathExprLexerTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int TK_EXIST = 4;
	int TK_AVG = 5;
	int TK_COUNT = 6;
	int TK_MAX = 7;
	int TK_MIN = 8;
	int TK_SUM = 9;
	int TK_IS = 10;
	int TK_LITERAL_NULL = 11;
	int TK_LITERAL_TRUE = 12;
	int TK_LITERAL_FALSE = 13;
	int TK_LPAREN = 14;
	int TK_RPAREN = 15;
	int TK_COLON = 16;
	int TK_STAR = 17;
	int TK_DIV = 18;
	int TK_MINUS = 19;
	int TK_PLUS = 20;
	int TK_MOD = 21;
	int TK_QUESTION = 22;
	int TK_EXP = 23;
	int TK_EQ = 24;
	int TK_NE = 25;
	int TK_LT = 26;
	int TK_LE = 27;
	int TK_GE = 28;
	int TK_GT = 29;
	int TK_AND = 30;
	int TK_OR = 31;
	int TK_NOT = 32;
	int TK_CONCAT = 33;
	int TK_XPATH = 34;
	int TK_XPATH_NODE = 35;
	int TK_WS = 36;
	int TK_SL_COMMENT = 37;
	int TK_ML_COMMENT = 38;
	int TK_IDENT = 39;
	int ESC = 40;
	int TK_LITERAL_CHAR = 41;
	int TK_LITERAL_STRING = 42;
	int TK_LITERAL_INTEGER = 43;
	int HEX_DIGIT = 44;
	int EXPONENT = 45;
	int FLOAT_SUFFIX = 46;
	int TK_DOT = 47;
	int TK_LITERAL_FLOAT = 48;
}
