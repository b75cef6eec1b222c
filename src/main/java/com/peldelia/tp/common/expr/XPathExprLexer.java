package com.peldelia.tp.common.expr;

import antlr.ANTLRHashString;
import antlr.CharBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.CharStreamIOException;
import antlr.InputBuffer;
import antlr.LexerSharedInputState;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

import java.io.Reader;
import java.util.Hashtable;

/**
 * Scanner for the expressions read by XPathExprParser_271. Tokens:
 * $[path] is an XPath operand (TK_XPATH) and [path] a node for exist(...) (TK_XPATH_NODE), the
 * text being the path without the brackets; brackets nested in the path are kept, e.g.
 * $[list/item[2]/price]. "string" and 'c' lose their quotes and translate \n \r \t \b \f \" \'
 * \\ and \\uXXXX. Integers are decimal, octal (leading 0) or hex (0x); a fraction, an exponent
 * or an f/d suffix makes a float. Operators: ( ) : ? * / % + - ^ == != < <= > >= && || ! and
 * &amp; (concatenation). exist, null, true, false, avg, count, max, min, sum and is are keywords,
 * other names are TK_IDENT. Blanks, line comments (//) and block comments are skipped.
 */
public class XPathExprLexer extends CharScanner implements XPathExprLexerTokenTypes, TokenStream
 {
public XPathExprLexer(Reader in) {
	this(new CharBuffer(in));
}
public XPathExprLexer(InputBuffer ib) {
	this(new LexerSharedInputState(ib));
}
public XPathExprLexer(LexerSharedInputState state) {
	super(state);
	caseSensitiveLiterals = true;
	setCaseSensitive(true);
	literals = new Hashtable();
	literals.put(new ANTLRHashString("exist", this), Integer.valueOf(4));
	literals.put(new ANTLRHashString("avg", this), Integer.valueOf(5));
	literals.put(new ANTLRHashString("count", this), Integer.valueOf(6));
	literals.put(new ANTLRHashString("max", this), Integer.valueOf(7));
	literals.put(new ANTLRHashString("min", this), Integer.valueOf(8));
	literals.put(new ANTLRHashString("sum", this), Integer.valueOf(9));
	literals.put(new ANTLRHashString("is", this), Integer.valueOf(10));
	literals.put(new ANTLRHashString("null", this), Integer.valueOf(11));
	literals.put(new ANTLRHashString("true", this), Integer.valueOf(12));
	literals.put(new ANTLRHashString("false", this), Integer.valueOf(13));
}

public Token nextToken() throws TokenStreamException {
	Token theRetToken=null;
tryAgain:
	for (;;) {
		int _ttype = Token.INVALID_TYPE;
		resetText();
		try {   // for char stream error handling
			try {   // for lexical error handling
				switch ( LA(1)) {
				case '\t':  case '\n':  case '\u000c':  case '\r':
				case ' ':
					mTK_WS(true); theRetToken=_returnToken; break;
				case '(':
					mTK_LPAREN(true); theRetToken=_returnToken; break;
				case ')':
					mTK_RPAREN(true); theRetToken=_returnToken; break;
				case ':':
					mTK_COLON(true); theRetToken=_returnToken; break;
				case '*':
					mTK_STAR(true); theRetToken=_returnToken; break;
				case '-':
					mTK_MINUS(true); theRetToken=_returnToken; break;
				case '+':
					mTK_PLUS(true); theRetToken=_returnToken; break;
				case '%':
					mTK_MOD(true); theRetToken=_returnToken; break;
				case '?':
					mTK_QUESTION(true); theRetToken=_returnToken; break;
				case '^':
					mTK_EXP(true); theRetToken=_returnToken; break;
				case '=':
					mTK_EQ(true); theRetToken=_returnToken; break;
				case '|':
					mTK_OR(true); theRetToken=_returnToken; break;
				case '$':
					mTK_XPATH(true); theRetToken=_returnToken; break;
				case '[':
					mTK_XPATH_NODE(true); theRetToken=_returnToken; break;
				case '\'':
					mTK_LITERAL_CHAR(true); theRetToken=_returnToken; break;
				case '"':
					mTK_LITERAL_STRING(true); theRetToken=_returnToken; break;
				case '.':  case '0':  case '1':  case '2':
				case '3':  case '4':  case '5':  case '6':
				case '7':  case '8':  case '9':
					mTK_LITERAL_INTEGER(true); theRetToken=_returnToken; break;
				default:
					if ((LA(1)=='/') && (LA(2)=='/')) {
						mTK_SL_COMMENT(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='/') && (LA(2)=='*')) {
						mTK_ML_COMMENT(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='!') && (LA(2)=='=')) {
						mTK_NE(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='<') && (LA(2)=='=')) {
						mTK_LE(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='>') && (LA(2)=='=')) {
						mTK_GE(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='&') && (LA(2)=='&')) {
						mTK_AND(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='/')) {
						mTK_DIV(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='!')) {
						mTK_NOT(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='<')) {
						mTK_LT(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='>')) {
						mTK_GT(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='&')) {
						mTK_CONCAT(true); theRetToken=_returnToken;
					}
					else if ((LA(1) >= 'a' && LA(1) <= 'z') || (LA(1) >= 'A' && LA(1) <= 'Z') || LA(1)=='_') {
						mTK_IDENT(true); theRetToken=_returnToken;
					}
					else {
						if (LA(1)==EOF_CHAR) {uponEOF(); _returnToken = makeToken(Token.EOF_TYPE);}
						else {throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());}
					}
				}
				if ( _returnToken==null ) continue tryAgain; // found SKIP token
				_ttype = _returnToken.getType();
				_returnToken.setType(_ttype);
				return _returnToken;
			}
			catch (RecognitionException e) {
				throw new TokenStreamRecognitionException(e);
			}
		}
		catch (CharStreamException cse) {
			if ( cse instanceof CharStreamIOException ) {
				throw new TokenStreamIOException(((CharStreamIOException)cse).io);
			}
			else {
				throw new TokenStreamException(cse.getMessage());
			}
		}
	}
}

	/** Makes the token of a rule from the text matched since _begin, unless it is skipped. */
	private void makeRuleToken(boolean _createToken, int _ttype, int _begin) {
		Token _token=null;
		if ( _createToken && _ttype!=Token.SKIP ) {
			_token = makeToken(_ttype);
			_token.setText(new String(text.getBuffer(), _begin, text.length()-_begin));
		}
		_returnToken = _token;
	}

	public final void mTK_LPAREN(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('(');
		makeRuleToken(_createToken, TK_LPAREN, _begin);
	}

	public final void mTK_RPAREN(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match(')');
		makeRuleToken(_createToken, TK_RPAREN, _begin);
	}

	public final void mTK_COLON(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match(':');
		makeRuleToken(_createToken, TK_COLON, _begin);
	}

	public final void mTK_STAR(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('*');
		makeRuleToken(_createToken, TK_STAR, _begin);
	}

	public final void mTK_DIV(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('/');
		makeRuleToken(_createToken, TK_DIV, _begin);
	}

	public final void mTK_MINUS(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('-');
		makeRuleToken(_createToken, TK_MINUS, _begin);
	}

	public final void mTK_PLUS(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('+');
		makeRuleToken(_createToken, TK_PLUS, _begin);
	}

	public final void mTK_MOD(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('%');
		makeRuleToken(_createToken, TK_MOD, _begin);
	}

	public final void mTK_QUESTION(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('?');
		makeRuleToken(_createToken, TK_QUESTION, _begin);
	}

	public final void mTK_EXP(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('^');
		makeRuleToken(_createToken, TK_EXP, _begin);
	}

	public final void mTK_EQ(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("==");
		makeRuleToken(_createToken, TK_EQ, _begin);
	}

	public final void mTK_NE(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("!=");
		makeRuleToken(_createToken, TK_NE, _begin);
	}

	public final void mTK_LT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('<');
		makeRuleToken(_createToken, TK_LT, _begin);
	}

	public final void mTK_LE(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("<=");
		makeRuleToken(_createToken, TK_LE, _begin);
	}

	public final void mTK_GE(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match(">=");
		makeRuleToken(_createToken, TK_GE, _begin);
	}

	public final void mTK_GT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('>');
		makeRuleToken(_createToken, TK_GT, _begin);
	}

	public final void mTK_AND(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("&&");
		makeRuleToken(_createToken, TK_AND, _begin);
	}

	public final void mTK_OR(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("||");
		makeRuleToken(_createToken, TK_OR, _begin);
	}

	public final void mTK_NOT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('!');
		makeRuleToken(_createToken, TK_NOT, _begin);
	}

	public final void mTK_CONCAT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('&');
		makeRuleToken(_createToken, TK_CONCAT, _begin);
	}

	/** '$'! TK_XPATH_NODE : the value of the node at the path. */
	public final void mTK_XPATH(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _saveIndex;
		_saveIndex=text.length();
		match('$');
		text.setLength(_saveIndex);
		mTK_XPATH_NODE(false);
		makeRuleToken(_createToken, TK_XPATH, _begin);
	}

	/** '['! ( '[' ... ']' | ~('['|']') )* ']'! : the path, nested brackets kept. */
	public final void mTK_XPATH_NODE(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _saveIndex;
		_saveIndex=text.length();
		match('[');
		text.setLength(_saveIndex);
		int depth = 0;
		_loop:
		do {
			switch ( LA(1)) {
			case '[':
				match('[');
				depth++;
				break;
			case ']':
				if (depth == 0) break _loop;
				match(']');
				depth--;
				break;
			default:
				if (LA(1)==EOF_CHAR) break _loop;
				matchNot(EOF_CHAR);
			}
		} while (true);
		_saveIndex=text.length();
		match(']');
		text.setLength(_saveIndex);
		makeRuleToken(_createToken, TK_XPATH_NODE, _begin);
	}

	public final void mTK_WS(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _cnt=0;
		_loop:
		do {
			switch ( LA(1)) {
			case ' ':
				match(' ');
				break;
			case '\t':
				match('\t');
				break;
			case '\u000c':
				match('\f');
				break;
			case '\n':
				match('\n');
				newline();
				break;
			case '\r':
				match('\r');
				if (LA(1)=='\n') match('\n');
				newline();
				break;
			default:
				if ( _cnt>=1 ) { break _loop; } else {throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());}
			}
			_cnt++;
		} while (true);
		makeRuleToken(_createToken, Token.SKIP, _begin);
	}

	public final void mTK_SL_COMMENT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("//");
		while (LA(1)!='\n' && LA(1)!='\r' && LA(1)!=EOF_CHAR) {
			matchNot(EOF_CHAR);
		}
		makeRuleToken(_createToken, Token.SKIP, _begin);
	}

	public final void mTK_ML_COMMENT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("/*");
		while (!(LA(1)=='*' && LA(2)=='/') && LA(1)!=EOF_CHAR) {
			if (LA(1)=='\n') newline();
			matchNot(EOF_CHAR);
		}
		match("*/");
		makeRuleToken(_createToken, Token.SKIP, _begin);
	}

	/** Names; a keyword gets its type from the literals table. */
	public final void mTK_IDENT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _ttype = TK_IDENT;
		if (LA(1)=='_') match('_');
		else if (LA(1) >= 'a' && LA(1) <= 'z') matchRange('a','z');
		else matchRange('A','Z');
		while ((LA(1) >= 'a' && LA(1) <= 'z') || (LA(1) >= 'A' && LA(1) <= 'Z') || (LA(1) >= '0' && LA(1) <= '9') || LA(1)=='_') {
			match(LA(1));
		}
		_ttype = testLiteralsTable(_ttype);
		makeRuleToken(_createToken, _ttype, _begin);
	}

	/** '\\'! escape : the character it stands for replaces the escape in the text. */
	protected final void mESC(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match('\\');
		char c;
		switch ( LA(1)) {
		case 'n':  match('n'); c = '\n'; break;
		case 'r':  match('r'); c = '\r'; break;
		case 't':  match('t'); c = '\t'; break;
		case 'b':  match('b'); c = '\b'; break;
		case 'f':  match('f'); c = '\f'; break;
		case '"':  match('"'); c = '"'; break;
		case '\'': match('\''); c = '\''; break;
		case '\\': match('\\'); c = '\\'; break;
		case 'u':
		{
			match('u');
			int _hex=text.length();
			mHEX_DIGIT(false);
			mHEX_DIGIT(false);
			mHEX_DIGIT(false);
			mHEX_DIGIT(false);
			c = (char) Integer.parseInt(new String(text.getBuffer(), _hex, 4), 16);
			break;
		}
		default:
			throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());
		}
		text.setLength(_begin);
		text.append(c);
		makeRuleToken(_createToken, ESC, _begin);
	}

	public final void mTK_LITERAL_CHAR(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _saveIndex;
		_saveIndex=text.length();
		match('\'');
		text.setLength(_saveIndex);
		if (LA(1)=='\\') {
			mESC(false);
		}
		else if (LA(1)!='\'' && LA(1)!='\n' && LA(1)!='\r' && LA(1)!=EOF_CHAR) {
			matchNot('\'');
		}
		else {
			throw new NoViableAltForCharException((char)LA(1), getFilename(), getLine(), getColumn());
		}
		_saveIndex=text.length();
		match('\'');
		text.setLength(_saveIndex);
		makeRuleToken(_createToken, TK_LITERAL_CHAR, _begin);
	}

	public final void mTK_LITERAL_STRING(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _saveIndex;
		_saveIndex=text.length();
		match('"');
		text.setLength(_saveIndex);
		_loop:
		do {
			if (LA(1)=='\\') {
				mESC(false);
			}
			else if (LA(1)!='"' && LA(1)!='\n' && LA(1)!='\r' && LA(1)!=EOF_CHAR) {
				matchNot('"');
			}
			else {
				break _loop;
			}
		} while (true);
		_saveIndex=text.length();
		match('"');
		text.setLength(_saveIndex);
		makeRuleToken(_createToken, TK_LITERAL_STRING, _begin);
	}

	/** Numbers, and a lone '.' (TK_DOT); sets TK_LITERAL_FLOAT for a fraction, exponent or suffix. */
	public final void mTK_LITERAL_INTEGER(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _ttype = TK_LITERAL_INTEGER;
		boolean isDecimal=false;
		switch ( LA(1)) {
		case '.':
		{
			match('.');
			_ttype = TK_DOT;
			if ((LA(1) >= '0' && LA(1) <= '9')) {
				do {
					matchRange('0','9');
				} while ((LA(1) >= '0' && LA(1) <= '9'));
				if ((LA(1)=='E'||LA(1)=='e')) {
					mEXPONENT(false);
				}
				if ((LA(1)=='D'||LA(1)=='F'||LA(1)=='d'||LA(1)=='f')) {
					mFLOAT_SUFFIX(false);
				}
				_ttype = TK_LITERAL_FLOAT;
			}
			break;
		}
		case '0':
		{
			match('0');
			isDecimal = true;
			if ((LA(1)=='X'||LA(1)=='x')) {
				match(LA(1));
				do {
					mHEX_DIGIT(false);
				} while ((LA(1) >= '0' && LA(1) <= '9') || (LA(1) >= 'A' && LA(1) <= 'F') || (LA(1) >= 'a' && LA(1) <= 'f'));
				isDecimal = false;
			}
			else {
				while ((LA(1) >= '0' && LA(1) <= '7')) {
					matchRange('0','7');
				}
			}
			break;
		}
		default:
		{
			matchRange('1','9');
			while ((LA(1) >= '0' && LA(1) <= '9')) {
				matchRange('0','9');
			}
			isDecimal = true;
		}
		}
		if (isDecimal) {
			if ((LA(1)=='.')) {
				match('.');
				while ((LA(1) >= '0' && LA(1) <= '9')) {
					matchRange('0','9');
				}
				if ((LA(1)=='E'||LA(1)=='e')) {
					mEXPONENT(false);
				}
				if ((LA(1)=='D'||LA(1)=='F'||LA(1)=='d'||LA(1)=='f')) {
					mFLOAT_SUFFIX(false);
				}
				_ttype = TK_LITERAL_FLOAT;
			}
			else if ((LA(1)=='E'||LA(1)=='e')) {
				mEXPONENT(false);
				if ((LA(1)=='D'||LA(1)=='F'||LA(1)=='d'||LA(1)=='f')) {
					mFLOAT_SUFFIX(false);
				}
				_ttype = TK_LITERAL_FLOAT;
			}
			else if ((LA(1)=='D'||LA(1)=='F'||LA(1)=='d'||LA(1)=='f')) {
				mFLOAT_SUFFIX(false);
				_ttype = TK_LITERAL_FLOAT;
			}
		}
		makeRuleToken(_createToken, _ttype, _begin);
	}

	protected final void mHEX_DIGIT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		switch ( LA(1)) {
		case '0':  case '1':  case '2':  case '3':  case '4':
		case '5':  case '6':  case '7':  case '8':  case '9':
			matchRange('0','9');
			break;
		case 'A':  case 'B':  case 'C':  case 'D':  case 'E':  case 'F':
			matchRange('A','F');
			break;
		default:
			matchRange('a','f');
		}
		makeRuleToken(_createToken, HEX_DIGIT, _begin);
	}

	protected final void mEXPONENT(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match(LA(1)=='E' ? 'E' : 'e');
		if (LA(1)=='+' || LA(1)=='-') {
			match(LA(1));
		}
		do {
			matchRange('0','9');
		} while ((LA(1) >= '0' && LA(1) <= '9'));
		makeRuleToken(_createToken, EXPONENT, _begin);
	}

	protected final void mFLOAT_SUFFIX(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match(LA(1));
		makeRuleToken(_createToken, FLOAT_SUFFIX, _begin);
	}

}
