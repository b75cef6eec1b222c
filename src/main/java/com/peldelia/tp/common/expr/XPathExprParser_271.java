/*
 * Parses a token stream of operators, literals and TK_XPATH operands into an ANTLR abstract syntax
 * tree, with one recursive-descent method per precedence level. Control runs down from
 * compilationUnit through the or, and, equality, relational, additive, multiplicative and unary
 * levels to primaryExpression. Each level hands its subtree back through the inherited returnAST
 * field, which the caller reads right after the call. Binary levels loop, so operators group left
 * to right, and each operator token is given an OP_ type when it becomes a subtree root. A
 * parenthesised group re-enters at conditionalExpression, which adds the ?: form. On a syntax
 * error a method reports it, skips tokens up to its recovery set and hands back a null subtree.
 */
package com.peldelia.tp.common.expr;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.ASTArray;
import antlr.collections.impl.BitSet;

/**
 * Implements the token-type interface so the TK_, OP_ and VK_ constants can be used unqualified;
 * the lookahead buffer, returnAST and error reporting come from LLkParser.
 */
public class XPathExprParser_271 extends LLkParser       implements XPathExprParserTokenTypes
 {

/**
 * Passes the lookahead depth k to LLkParser, installs the name table used in error messages, and
 * creates a fresh ASTFactory that builds every node this parser makes.
 */
protected XPathExprParser_271(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  astFactory = new ASTFactory();
}

/**
 * Delegates with a lookahead depth of three, the depth every public constructor uses.
 */
public XPathExprParser_271(TokenBuffer tokenBuf) {
  this(tokenBuf,3);
}

protected XPathExprParser_271(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  astFactory = new ASTFactory();
}

public XPathExprParser_271(TokenStream lexer) {
  this(lexer,3);
}

/**
 * Shares input state with another parser, again with a lookahead depth of three.
 */
public XPathExprParser_271(ParserSharedInputState state) {
  super(state,3);
  tokenNames = _tokenNames;
  astFactory = new ASTFactory();
}

	/**
	 * Top-level entry point: parses one logicalOrExpression, requires end of input after it, and
	 * wraps the result under a VK_EXPR root that the caller reads from returnAST.
	 */
	public final void compilationUnit() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compilationUnit_AST = null;
		
		try {      // for error handling
			// Starts at logicalOrExpression rather than conditionalExpression, so a ternary is
			// accepted only inside parentheses, via primaryExpression.
			logicalOrExpression();
			astFactory.addASTChild(currentAST, returnAST);
			AST tmp2_AST = null;
			// The EOF node is built and then dropped; matching EOF makes leftover tokens, such as
			// a stray closing parenthesis, a syntax error instead of being ignored.
			tmp2_AST = astFactory.create(LT(1));
			match(Token.EOF_TYPE);
			compilationUnit_AST = (AST)currentAST.root;
			
			// Wraps the expression as the only child of a VK_EXPR node; for x TK_OR y the result
			// is VK_EXPR(OP_OR(x, y)).
			compilationUnit_AST=(AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(VK_EXPR)).add(compilationUnit_AST));
			currentAST.root = compilationUnit_AST;
			// Resets the builder pair so root is the wrapper and child points at its last child,
			// keeping currentAST consistent with the rebuilt tree.
			currentAST.child = compilationUnit_AST!=null &&compilationUnit_AST.getFirstChild()!=null ?
				compilationUnit_AST.getFirstChild() : compilationUnit_AST;
			currentAST.advanceChildToEnd();
			compilationUnit_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			// Recovery: after reporting, one token is always consumed so parsing makes progress,
			// then tokens are skipped until one in the rule's recovery set; compilationUnit_AST is
			// still null here, so the caller gets no tree.
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_0);
		}
		returnAST = compilationUnit_AST;
	}
	
	/**
	 * Lowest binary precedence: logicalAndExpression operands separated by TK_OR, grouped left to
	 * right.
	 */
	public final void logicalOrExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST logicalOrExpression_AST = null;
		Token  lor = null;
		AST lor_AST = null;
		
		try {      // for error handling
			logicalAndExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop48:
			do {
				if ((LA(1)==TK_OR)) {
					lor = LT(1);
					lor_AST = (AST)astFactory.create(lor);
					// makeASTRoot makes the tree built so far the first child of the new operator
					// node, so x OR y OR z becomes OP_OR(OP_OR(x, y), z).
					astFactory.makeASTRoot(currentAST, lor_AST);
					match(TK_OR);
					// Changing the type after the match gives tree walkers the OP_ code, while the
					// node keeps the text it took from the token.
					lor_AST.setType(OP_OR);
					logicalAndExpression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop48;
				}
				
			} while (true);
			}
			logicalOrExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_1);
		}
		returnAST = logicalOrExpression_AST;
	}
	
	/**
	 * Optional ternary on top of logicalOrExpression: c ? a : b becomes OP_CONDITION(c, a, b).
	 * Both branches recurse into this rule, so c ? a : d ? e : f nests to the right as
	 * OP_CONDITION(c, a, OP_CONDITION(d, e, f)).
	 */
	public final void conditionalExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST conditionalExpression_AST = null;
		Token  q = null;
		AST q_AST = null;
		
		try {      // for error handling
			logicalOrExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			if ((LA(1)==TK_QUESTION)) {
				q = LT(1);
				q_AST = (AST)astFactory.create(q);
				astFactory.makeASTRoot(currentAST, q_AST);
				match(TK_QUESTION);
				q_AST.setType(OP_CONDITION);
				conditionalExpression();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp4_AST = null;
				// The colon node is dropped, so only the three operands remain as children.
				tmp4_AST = astFactory.create(LT(1));
				match(TK_COLON);
				conditionalExpression();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else if ((LA(1)==TK_RPAREN||LA(1)==TK_COLON)) {
			}
			else {
				// Without a question mark, the condition must be followed by a closing parenthesis
				// or a colon, the tokens that can follow this rule where it is called; any other
				// token fails here and starts recovery.
				throw new NoViableAltException(LT(1), getFilename());
			}
			
			}
			conditionalExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_2);
		}
		returnAST = conditionalExpression_AST;
	}
	
	/**
	 * Binds tighter than or: equalityExpression operands joined by TK_AND into left-nested OP_AND
	 * nodes, so x OR y AND z parses as OP_OR(x, OP_AND(y, z)).
	 */
	public final void logicalAndExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST logicalAndExpression_AST = null;
		Token  land = null;
		AST land_AST = null;
		
		try {      // for error handling
			equalityExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop42:
			do {
				if ((LA(1)==TK_AND)) {
					land = LT(1);
					land_AST = (AST)astFactory.create(land);
					astFactory.makeASTRoot(currentAST, land_AST);
					match(TK_AND);
					land_AST.setType(OP_AND);
					equalityExpression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop42;
				}
				
			} while (true);
			}
			logicalAndExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_3);
		}
		returnAST = logicalAndExpression_AST;
	}
	
	/**
	 * Equality level: relational operands joined by TK_EQ or TK_NE, nested left to right, so a EQ
	 * b NE c becomes OP_NE(OP_EQ(a, b), c).
	 */
	public final void equalityExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST equalityExpression_AST = null;
		Token  eq = null;
		AST eq_AST = null;
		Token  ne = null;
		AST ne_AST = null;
		
		try {      // for error handling
			relationalExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop36:
			do {
				if ((LA(1)==TK_EQ||LA(1)==TK_NE)) {
					{
					switch ( LA(1)) {
					case TK_EQ:
					{
						eq = LT(1);
						eq_AST = (AST)astFactory.create(eq);
						astFactory.makeASTRoot(currentAST, eq_AST);
						match(TK_EQ);
						eq_AST.setType(OP_EQ);
						break;
					}
					case TK_NE:
					{
						ne = LT(1);
						ne_AST = (AST)astFactory.create(ne);
						astFactory.makeASTRoot(currentAST, ne_AST);
						match(TK_NE);
						ne_AST.setType(OP_NE);
						break;
					}
					default:
					{
						// Unreachable while the loop guard and the cases name the same two tokens;
						// keep them in step when adding an operator.
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					relationalExpression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop36;
				}
				
			} while (true);
			}
			equalityExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_4);
		}
		returnAST = equalityExpression_AST;
	}
	
	/**
	 * Relational level: additive operands joined by any of four comparison tokens. Chains are
	 * accepted and nest to the left: a LT b LT c becomes OP_LT(OP_LT(a, b), c).
	 */
	public final void relationalExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST relationalExpression_AST = null;
		Token  lt = null;
		AST lt_AST = null;
		Token  gt = null;
		AST gt_AST = null;
		Token  le = null;
		AST le_AST = null;
		Token  ge = null;
		AST ge_AST = null;
		
		try {      // for error handling
			additiveExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop30:
			do {
				// The range test relies on TK_LT, TK_LE, TK_GE and TK_GT having consecutive type
				// numbers, in the order _tokenNames lists them; renumbering tokens would change
				// which tokens enter this loop.
				if (((LA(1) >= TK_LT && LA(1) <= TK_GT))) {
					{
					switch ( LA(1)) {
					case TK_LT:
					{
						lt = LT(1);
						lt_AST = (AST)astFactory.create(lt);
						astFactory.makeASTRoot(currentAST, lt_AST);
						match(TK_LT);
						lt_AST.setType(OP_LT);
						break;
					}
					case TK_LE:
					{
						le = LT(1);
						le_AST = (AST)astFactory.create(le);
						astFactory.makeASTRoot(currentAST, le_AST);
						match(TK_LE);
						le_AST.setType(OP_LE);
						break;
					}
					case TK_GE:
					{
						ge = LT(1);
						ge_AST = (AST)astFactory.create(ge);
						astFactory.makeASTRoot(currentAST, ge_AST);
						match(TK_GE);
						ge_AST.setType(OP_GE);
						break;
					}
					case TK_GT:
					{
						gt = LT(1);
						gt_AST = (AST)astFactory.create(gt);
						astFactory.makeASTRoot(currentAST, gt_AST);
						match(TK_GT);
						gt_AST.setType(OP_GT);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					additiveExpression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop30;
				}
				
			} while (true);
			}
			relationalExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_5);
		}
		returnAST = relationalExpression_AST;
	}
	
	/**
	 * Additive level: multiplicative operands joined by TK_PLUS, TK_MINUS or TK_CONCAT, all at one
	 * precedence and grouped left to right, so 1 + 2 CONCAT s gives OP_CONCAT(OP_PLUS(1, 2), s).
	 */
	public final void additiveExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST additiveExpression_AST = null;
		Token  concat = null;
		AST concat_AST = null;
		Token  plus = null;
		AST plus_AST = null;
		Token  minus = null;
		AST minus_AST = null;
		
		try {      // for error handling
			multiplicativeExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop24:
			do {
				// TK_MINUS and TK_PLUS are adjacent in the token numbering, so one range test
				// covers both; TK_CONCAT is numbered elsewhere and is tested separately.
				if (((LA(1) >= TK_MINUS && LA(1) <= TK_PLUS)||LA(1)==TK_CONCAT)) {
					{
					switch ( LA(1)) {
					case TK_PLUS:
					{
						plus = LT(1);
						plus_AST = (AST)astFactory.create(plus);
						astFactory.makeASTRoot(currentAST, plus_AST);
						match(TK_PLUS);
						plus_AST.setType(OP_PLUS);
						break;
					}
					case TK_MINUS:
					{
						minus = LT(1);
						minus_AST = (AST)astFactory.create(minus);
						astFactory.makeASTRoot(currentAST, minus_AST);
						match(TK_MINUS);
						// A binary minus becomes OP_MINUS, while unaryExpression gives the same
						// token OP_NEG, so tree walkers can tell the two uses apart.
						minus_AST.setType(OP_MINUS);
						break;
					}
					case TK_CONCAT:
					{
						concat = LT(1);
						concat_AST = (AST)astFactory.create(concat);
						astFactory.makeASTRoot(currentAST, concat_AST);
						match(TK_CONCAT);
						concat_AST.setType(OP_CONCAT);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					multiplicativeExpression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop24;
				}
				
			} while (true);
			}
			additiveExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_7);
		}
		returnAST = additiveExpression_AST;
	}
	
	/**
	 * Binds tighter than additive: in 1 + 2 * 3 the right operand of + is parsed here first,
	 * giving OP_PLUS(1, OP_MUL(2, 3)).
	 */
	public final void multiplicativeExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST multiplicativeExpression_AST = null;
		Token  star = null;
		AST star_AST = null;
		Token  slash = null;
		AST slash_AST = null;
		Token  mod = null;
		AST mod_AST = null;
		
		try {      // for error handling
			unaryExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop19:
			do {
				// TK_STAR and TK_DIV are consecutive types covered by one range; TK_MOD is
				// separated from them by TK_MINUS and TK_PLUS, so it is checked on its own.
				if (((LA(1) >= TK_STAR && LA(1) <= TK_DIV)||LA(1)==TK_MOD)) {
					{
					switch ( LA(1)) {
					case TK_STAR:
					{
						star = LT(1);
						star_AST = (AST)astFactory.create(star);
						astFactory.makeASTRoot(currentAST, star_AST);
						match(TK_STAR);
						star_AST.setType(OP_MUL);
						break;
					}
					case TK_DIV:
					{
						slash = LT(1);
						slash_AST = (AST)astFactory.create(slash);
						astFactory.makeASTRoot(currentAST, slash_AST);
						match(TK_DIV);
						slash_AST.setType(OP_DIV);
						break;
					}
					case TK_MOD:
					{
						mod = LT(1);
						mod_AST = (AST)astFactory.create(mod);
						astFactory.makeASTRoot(currentAST, mod_AST);
						match(TK_MOD);
						mod_AST.setType(OP_MOD);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					unaryExpression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop19;
				}
				
			} while (true);
			}
			multiplicativeExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_9);
		}
		returnAST = multiplicativeExpression_AST;
	}
	
	/**
	 * Prefix operators, parsed by recursion so they can stack: a leading minus gives OP_NEG and a
	 * leading TK_NOT gives OP_NOT, each with the operand as its only child; otherwise the input
	 * must start a primaryExpression.
	 */
	public final void unaryExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST unaryExpression_AST = null;
		Token  nt = null;
		AST nt_AST = null;
		Token  neg = null;
		AST neg_AST = null;
		
		try {      // for error handling
			// This case list must match the tokens primaryExpression accepts; a token added there
			// but not here is rejected before primaryExpression is reached.
			switch ( LA(1)) {
			case 4:  // "exist"
			case TK_XPATH:
			case TK_LPAREN:
			case 11: // "null"
			case 12: // "true"
			case 13: // "false"
			case TK_LITERAL_CHAR:
			case TK_LITERAL_STRING:
			case TK_LITERAL_INTEGER:
			case TK_LITERAL_FLOAT:
			{
				primaryExpression();
				astFactory.addASTChild(currentAST, returnAST);
				unaryExpression_AST = (AST)currentAST.root;
				break;
			}
			case TK_MINUS:
			case TK_PLUS:
			case TK_NOT:
			{
				{
				switch ( LA(1)) {
				case TK_MINUS:
				{
					neg = LT(1);
					neg_AST = (AST)astFactory.create(neg);
					astFactory.makeASTRoot(currentAST, neg_AST);
					match(TK_MINUS);
					neg_AST.setType(OP_NEG);
					break;
				}
				case TK_PLUS:
				{
					// Unary plus adds nothing to the tree: its node is dropped and the operand
					// subtree comes back unchanged, so +5 parses to the same tree as 5.
					AST tmp18_AST = null;
					tmp18_AST = astFactory.create(LT(1));
					match(TK_PLUS);
					break;
				}
				case TK_NOT:
				{
					nt = LT(1);
					nt_AST = (AST)astFactory.create(nt);
					astFactory.makeASTRoot(currentAST, nt_AST);
					match(TK_NOT);
					nt_AST.setType(OP_NOT);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				// Recursing into unaryExpression rather than primaryExpression lets prefixes
				// repeat: minus minus x gives OP_NEG(OP_NEG(x)), and NOT minus x gives
				// OP_NOT(OP_NEG(x)).
				unaryExpression();
				astFactory.addASTChild(currentAST, returnAST);
				unaryExpression_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_10);
		}
		returnAST = unaryExpression_AST;
	}
	
	/**
	 * Leaf level: an exist test, a constant, a parenthesised conditional expression, or a single
	 * TK_XPATH token.
	 */
	public final void primaryExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST primaryExpression_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case 4:  // "exist"
			{
				existExpression();
				astFactory.addASTChild(currentAST, returnAST);
				primaryExpression_AST = (AST)currentAST.root;
				break;
			}
			case 11: // "null"
			case 12: // "true"
			case 13: // "false"
			case TK_LITERAL_CHAR:
			case TK_LITERAL_STRING:
			case TK_LITERAL_INTEGER:
			case TK_LITERAL_FLOAT:
			{
				constant();
				astFactory.addASTChild(currentAST, returnAST);
				primaryExpression_AST = (AST)currentAST.root;
				break;
			}
			case TK_LPAREN:
			{
				// Neither parenthesis node is attached, so grouping shows only in the shape of the
				// tree: (1 + 2) * 3 gives OP_MUL(OP_PLUS(1, 2), 3), with no parenthesis nodes.
				AST tmp22_AST = null;
				tmp22_AST = astFactory.create(LT(1));
				match(TK_LPAREN);
				// Parentheses are the only way from the top level into conditionalExpression, so
				// the ?: form must be written inside them.
				conditionalExpression();
				astFactory.addASTChild(currentAST, returnAST);
				AST tmp24_AST = null;
				tmp24_AST = astFactory.create(LT(1));
				match(TK_RPAREN);
				primaryExpression_AST = (AST)currentAST.root;
				break;
			}
			case TK_XPATH:
			{
				AST tmp25_AST = null;
				tmp25_AST = astFactory.create(LT(1));
				// A TK_XPATH token becomes a leaf that keeps its own token type, unlike operator
				// tokens, which get an OP_ type.
				astFactory.addASTChild(currentAST, tmp25_AST);
				match(TK_XPATH);
				primaryExpression_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_10);
		}
		returnAST = primaryExpression_AST;
	}
	
	/**
	 * Matches exist followed by a parenthesised TK_XPATH_NODE token and builds OP_EXIST with that
	 * token as its only child, dropping the parentheses. Only TK_XPATH_NODE is accepted here; a
	 * TK_XPATH token fails the match and starts recovery.
	 */
	public final void existExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST existExpression_AST = null;
		Token  exist = null;
		AST exist_AST = null;
		
		try {      // for error handling
			exist = LT(1);
			exist_AST = (AST)astFactory.create(exist);
			astFactory.makeASTRoot(currentAST, exist_AST);
			match(4); // "exist"
			exist_AST.setType(OP_EXIST);
			AST tmp27_AST = null;
			tmp27_AST = astFactory.create(LT(1));
			match(TK_LPAREN);
			AST tmp28_AST = null;
			tmp28_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp28_AST);
			match(TK_XPATH_NODE);
			AST tmp29_AST = null;
			tmp29_AST = astFactory.create(LT(1));
			match(TK_RPAREN);
			existExpression_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_10);
		}
		returnAST = existExpression_AST;
	}
	
	/**
	 * Each literal, including null, true and false, becomes a leaf that keeps its token type and
	 * text; no value is converted here.
	 */
	public final void constant() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST constant_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case 11: // "null"
			{
				AST tmp30_AST = null;
				tmp30_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp30_AST);
				match(11);
				constant_AST = (AST)currentAST.root;
				break;
			}
			case 12: // "true"
			{
				AST tmp31_AST = null;
				tmp31_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp31_AST);
				match(12);
				constant_AST = (AST)currentAST.root;
				break;
			}
			case 13: // "false"
			{
				AST tmp32_AST = null;
				tmp32_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp32_AST);
				match(13);
				constant_AST = (AST)currentAST.root;
				break;
			}
			case TK_LITERAL_CHAR:
			{
				AST tmp33_AST = null;
				tmp33_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp33_AST);
				match(TK_LITERAL_CHAR);
				constant_AST = (AST)currentAST.root;
				break;
			}
			case TK_LITERAL_STRING:
			{
				AST tmp34_AST = null;
				tmp34_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp34_AST);
				match(TK_LITERAL_STRING);
				constant_AST = (AST)currentAST.root;
				break;
			}
			case TK_LITERAL_INTEGER:
			{
				AST tmp35_AST = null;
				tmp35_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp35_AST);
				match(TK_LITERAL_INTEGER);
				constant_AST = (AST)currentAST.root;
				break;
			}
			case TK_LITERAL_FLOAT:
			{
				AST tmp36_AST = null;
				tmp36_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp36_AST);
				match(TK_LITERAL_FLOAT);
				constant_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_10);
		}
		returnAST = constant_AST;
	}
	
	
	/**
	 * Display names indexed by token type, installed as tokenNames in the constructors and used
	 * when error messages name a token; each entry's index must equal the value of its type
	 * constant.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"\"exist\"",
		"\"avg\"",
		"\"count\"",
		"\"max\"",
		"\"min\"",
		"\"sum\"",
		"\"is\"",
		"\"null\"",
		"\"true\"",
		"\"false\"",
		"TK_LPAREN",
		"TK_RPAREN",
		"TK_COLON",
		"TK_STAR",
		"TK_DIV",
		"TK_MINUS",
		"TK_PLUS",
		"TK_MOD",
		"TK_QUESTION",
		"TK_EXP",
		"TK_EQ",
		"TK_NE",
		"TK_LT",
		"TK_LE",
		"TK_GE",
		"TK_GT",
		"TK_AND",
		"TK_OR",
		"TK_NOT",
		"TK_CONCAT",
		"TK_XPATH",
		"TK_XPATH_NODE",
		"TK_WS",
		"TK_SL_COMMENT",
		"TK_ML_COMMENT",
		"TK_IDENT",
		"ESC",
		"TK_LITERAL_CHAR",
		"TK_LITERAL_STRING",
		"TK_LITERAL_INTEGER",
		"HEX_DIGIT",
		"EXPONENT",
		"FLOAT_SUFFIX",
		"TK_DOT",
		"TK_LITERAL_FLOAT",
		"OP_PLUS",
		"OP_MINUS",
		"OP_MUL",
		"OP_DIV",
		"OP_MOD",
		"OP_INC",
		"OP_DEC",
		"OP_GT",
		"OP_GE",
		"OP_LT",
		"OP_LE",
		"OP_EQ",
		"OP_NE",
		"OP_AND",
		"OP_OR",
		"OP_NOT",
		"OP_NEG",
		"OP_CONDITION",
		"OP_CONCAT",
		"OP_EXIST",
		"VK_EXPR"
	};
	
	/**
	 * Recovery sets passed to consumeUntil, each built from a long array read as a bit mask over
	 * token types; after an error a rule skips input until it reaches a token whose type bit is
	 * set.
	 */
	private static final long[] _tokenSet_0_data_ = { 2L, 0L };
	public static final BitSet _tokenSet_0 = new BitSet(_tokenSet_0_data_);
	private static final long[] _tokenSet_1_data_ = { 4292610L, 0L };
	public static final BitSet _tokenSet_1 = new BitSet(_tokenSet_1_data_);
	private static final long[] _tokenSet_2_data_ = { 98304L, 0L };
	public static final BitSet _tokenSet_2 = new BitSet(_tokenSet_2_data_);
	private static final long[] _tokenSet_3_data_ = { 2151776258L, 0L };
	public static final BitSet _tokenSet_3 = new BitSet(_tokenSet_3_data_);
	private static final long[] _tokenSet_4_data_ = { 3225518082L, 0L };
	public static final BitSet _tokenSet_4 = new BitSet(_tokenSet_4_data_);
	private static final long[] _tokenSet_5_data_ = { 3275849730L, 0L };
	public static final BitSet _tokenSet_5 = new BitSet(_tokenSet_5_data_);
	private static final long[] _tokenSet_6_data_ = { 8591507456L, 0L };
	public static final BitSet _tokenSet_6 = new BitSet(_tokenSet_6_data_);
	private static final long[] _tokenSet_7_data_ = { 4282482690L, 0L };
	public static final BitSet _tokenSet_7 = new BitSet(_tokenSet_7_data_);
	private static final long[] _tokenSet_8_data_ = { 2490368L, 0L };
	public static final BitSet _tokenSet_8 = new BitSet(_tokenSet_8_data_);
	private static final long[] _tokenSet_9_data_ = { 12873990146L, 0L };
	public static final BitSet _tokenSet_9 = new BitSet(_tokenSet_9_data_);
	private static final long[] _tokenSet_10_data_ = { 12876480514L, 0L };
	public static final BitSet _tokenSet_10 = new BitSet(_tokenSet_10_data_);
	
	}
