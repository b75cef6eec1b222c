/*
 * Parses the tokens of log entries into an ANTLR 2 tree using two tokens of lookahead. The tree
 * has a VK_LOG root over one VK_SL_LOG node per entry, and each of those holds VK_ATTRIBUTE nodes
 * that pair a TK_KEY with its TK_VALUE. compilationUnit calls logStatement, which calls
 * logAttributes, which calls logAttribute. Each rule leaves its tree in the shared returnAST
 * field, and the caller must read it right after the call, before the next rule overwrites it. On
 * a RecognitionException, each rule reports it, consumes one token and skips to a token in its
 * recovery set.
 */
package com.peldelia.tp.manager.log.business;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.ASTArray;
import antlr.collections.impl.BitSet;

/**
 * Log解析，2.7.1日志解析
 * 
 */
public class LogParser_271 extends LLkParser
       implements LogParserTokenTypes
 {
    
	/**构造日志解析对象*/
	protected LogParser_271(TokenBuffer tokenBuf, int k) {
		super(tokenBuf,k);
		// tokenNames lets error reports print token names instead of numbers.
		tokenNames = _tokenNames; /*复制token列表*/
		astFactory = new ASTFactory();
	}
	
	/**构造日志解析对象*/
	public LogParser_271(TokenBuffer tokenBuf) {
		this(tokenBuf,2);
	}
	
	/**构造日志解析对象*/
	protected LogParser_271(TokenStream lexer, int k) {
		super(lexer,k);
		tokenNames = _tokenNames; /*复制token列表*/
		astFactory = new ASTFactory();
	}
	
	/**构造日志解析对象*/
	public LogParser_271(TokenStream lexer) {
		this(lexer,2);
	}
	
	/**构造日志解析对象*/
	public LogParser_271(ParserSharedInputState state) {
		super(state,2);
		tokenNames = _tokenNames; /*复制token列表*/
		astFactory = new ASTFactory();
	}
	
	/**
	 * Root解析，区分各行，及文件结束标示
	 */
	public final void compilationUnit() throws RecognitionException, TokenStreamException
	{
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST compilationUnit_AST = null;
		
		try {      // for error handling
			{
			_loop3:
			do {
				// Entries repeat while the next token is TK_LEADER; any other token ends the list
				// and must then be EOF.
				if ((LA(1)==TK_LEADER)) {
					logStatement();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop3;
				}
				
			} while (true);
			}
			AST tmp1_AST = null;
			tmp1_AST = (AST)astFactory.create(LT(1));
			match(EOF);
			compilationUnit_AST = (AST)currentAST.root;
			// Wraps the collected entries, the first one and its siblings, as children of a new
			// VK_LOG node.
			compilationUnit_AST = (AST)astFactory.make((new ASTArray(2)).add(astFactory.create(VK_LOG)).add(compilationUnit_AST));
			currentAST.root = compilationUnit_AST;
			currentAST.child = compilationUnit_AST!=null &&compilationUnit_AST.getFirstChild()!=null ?
				compilationUnit_AST.getFirstChild() : compilationUnit_AST;
			currentAST.advanceChildToEnd();
			compilationUnit_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_0);
		}
		returnAST = compilationUnit_AST;
	}
	
	/**
	 * logStatement目前只有一行日志标示，只有一行
	 */
	public final void logStatement() throws RecognitionException, TokenStreamException
	{
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST logStatement_AST = null;
		AST logattrs_AST = null;
		
		try {      // for error handling
			AST tmp2_AST = null;
			tmp2_AST = (AST)astFactory.create(LT(1));
			// The leader and ender tokens are matched but not attached, so the tree keeps only the
			// attributes.
			match(TK_LEADER);
			logAttributes();
			logattrs_AST = (AST)returnAST;
			AST tmp3_AST = null;
			tmp3_AST = (AST)astFactory.create(LT(1));
			match(TK_ENDER);
			logStatement_AST = (AST)currentAST.root;
			// The first VK_ATTRIBUTE and its siblings become children of a new VK_SL_LOG node.
			logStatement_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(VK_SL_LOG)).add(logattrs_AST));
			currentAST.root = logStatement_AST;
			currentAST.child = logStatement_AST!=null &&logStatement_AST.getFirstChild()!=null ?
				logStatement_AST.getFirstChild() : logStatement_AST;
			currentAST.advanceChildToEnd();
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_1);
		}
		returnAST = logStatement_AST;
	}
	
	/**
	 * log行的属性块
	 */
	public final void logAttributes() throws RecognitionException, TokenStreamException
	{
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST logAttributes_AST = null;
		
		try {      // for error handling
			// _cnt7 counts attributes, so an entry with none throws NoViableAltException, which
			// the catch below reports and recovers from.
			int _cnt7=0;
			_loop7:
			do {
				if ((LA(1)==TK_KEY)) {
					logAttribute();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt7>=1 ) { break _loop7; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt7++;
			} while (true);
			// The result is the first VK_ATTRIBUTE with the rest as its siblings; no VK_ATTRIBUTES
			// node is built.
			logAttributes_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_2);
		}
		returnAST = logAttributes_AST;
	}
	
	/**
	 * log行中的属性对
	 */
	public final void logAttribute() throws RecognitionException, TokenStreamException
	{
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST logAttribute_AST = null;
		
		try {      // for error handling
			AST tmp4_AST = null;
			tmp4_AST = (AST)astFactory.create(LT(1));
			// Key and value become children in that order, so a key must be followed directly by
			// its value.
			astFactory.addASTChild(currentAST, tmp4_AST);
			match(TK_KEY);
			AST tmp5_AST = null;
			tmp5_AST = (AST)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp5_AST);
			match(TK_VALUE);
			logAttribute_AST = (AST)currentAST.root;
			// A TK_KEY token followed by a TK_VALUE token yields one VK_ATTRIBUTE node with those
			// two tokens as its children.
			logAttribute_AST = (AST)astFactory.make( (new ASTArray(2)).add(astFactory.create(VK_ATTRIBUTE)).add(logAttribute_AST));
			currentAST.root = logAttribute_AST;
			currentAST.child = logAttribute_AST!=null &&logAttribute_AST.getFirstChild()!=null ?
				logAttribute_AST.getFirstChild() : logAttribute_AST;
			currentAST.advanceChildToEnd();
			logAttribute_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			consume();
			consumeUntil(_tokenSet_3);
		}
		returnAST = logAttribute_AST;
	}
	
	
	/**
	 * Indexed by token type, so each name sits at its LogParserTokenTypes value, as TK_KEY does at
	 * 4; a new token type needs its name at the matching index.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"TK_KEY",
		"TK_WS",
		"TK_VALUE",
		"TK_LEADER",
		"TK_ENDER",
		"VK_LOG",
		"VK_SL_LOG",
		"VK_ATTRIBUTES",
		"VK_ATTRIBUTE",
		"VK_KEY",
		"VK_VALUE"
	};
	
	/**
	 * Each long is a bitmask where bit n marks token type n in the recovery set used by one rule's
	 * catch block.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 2L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { 130L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = { 256L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = { 272L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	
}
