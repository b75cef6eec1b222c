/*
 * Integer codes for the tokens and tree-node kinds of an expression grammar. The numbering differs
 * from XPathExprParserTokenTypes, the set XPathExpr switches on. For example, OP_EQ is 55 here but
 * 60 there. This set also lacks TK_EXIST, TK_LITERAL_TRUE, TK_LITERAL_FALSE, OP_NEG and OP_EXIST,
 * so a code from one set does not match the same name in the other.
 */
package com.peldelia.tp.common.expr;

public interface JavaTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int TK_AVG = 4;
	int TK_COUNT = 5;
	int TK_MAX = 6;
	int TK_MIN = 7;
	int TK_SUM = 8;
	int TK_IS = 9;
	int TK_LITERAL_NULL = 10;
	int TK_LPAREN = 11;
	int TK_RPAREN = 12;
	int TK_COLON = 13;
	int TK_STAR = 14;
	int TK_DIV = 15;
	int TK_MINUS = 16;
	int TK_PLUS = 17;
	int TK_QUESTION = 18;
	int TK_EXP = 19;
	int TK_EQ = 20;
	int TK_NE = 21;
	int TK_LT = 22;
	int TK_LE = 23;
	int TK_GE = 24;
	int TK_GT = 25;
	int TK_AND = 26;
	int TK_OR = 27;
	int TK_NOT = 28;
	int TK_CONCAT = 29;
	int TK_XPATH = 30;
	int TK_WS = 31;
	int TK_SL_COMMENT = 32;
	int TK_ML_COMMENT = 33;
	int ESC = 34;
	int TK_IDENT = 35;
	int TK_LITERAL_CHAR = 36;
	int TK_LITERAL_STRING = 37;
	int TK_LITERAL_INTEGER = 38;
	int HEX_DIGIT = 39;
	int EXPONENT = 40;
	int FLOAT_SUFFIX = 41;
	int TK_DOT = 42;
	int TK_LITERAL_FLOAT = 43;
	int OP_PLUS = 44;
	int OP_MINUS = 45;
	int OP_MUL = 46;
	int OP_DIV = 47;
	int OP_MOD = 48;
	int OP_INC = 49;
	int OP_DEC = 50;
	int OP_GT = 51;
	int OP_GE = 52;
	int OP_LT = 53;
	int OP_LE = 54;
	int OP_EQ = 55;
	int OP_NE = 56;
	int OP_AND = 57;
	int OP_OR = 58;
	int OP_NOT = 59;
	int OP_CONDITION = 60;
	int OP_CONCAT = 61;
	int VK_EXPR = 62;
	int TK_MOD = 63;
}
