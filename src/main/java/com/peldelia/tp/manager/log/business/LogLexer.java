package com.peldelia.tp.manager.log.business;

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

/**
 * 日志记录的词法分析，如: - @@[@level][INFO][@module][PR][@other][msg]$$
 * 
 * TK_LEADER is the record head before the first '[' ("- @@"), TK_KEY is [@name] with the text
 * name, TK_VALUE is [value] with the text value, TK_ENDER is $$. A value ends at the ']' that is
 * followed by "[@" or "$$", so it may hold brackets and line breaks, e.g. "id=7[timeout]".
 * Blanks between tokens (TK_WS) are skipped.
 */
public class LogLexer extends CharScanner implements LogLexerTokenTypes, TokenStream
 {
public LogLexer(Reader in) {
	this(new CharBuffer(in));
}
public LogLexer(InputBuffer ib) {
	this(new LexerSharedInputState(ib));
}
public LogLexer(LexerSharedInputState state) {
	super(state);
	caseSensitiveLiterals = true;
	setCaseSensitive(true);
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
				default:
					if ((LA(1)=='[') && (LA(2)=='@')) {
						mTK_KEY(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='[')) {
						mTK_VALUE(true); theRetToken=_returnToken;
					}
					else if ((LA(1)=='$') && (LA(2)=='$')) {
						mTK_ENDER(true); theRetToken=_returnToken;
					}
					else if (LA(1)!=EOF_CHAR) {
						mTK_LEADER(true); theRetToken=_returnToken;
					}
					else {
						uponEOF(); _returnToken = makeToken(Token.EOF_TYPE);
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

	/** "[@"! (~(']'|'\r'|'\n'))* ']'! */
	public final void mTK_KEY(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _saveIndex;
		_saveIndex=text.length();
		match("[@");
		text.setLength(_saveIndex);
		while (LA(1)!=']' && LA(1)!='\r' && LA(1)!='\n' && LA(1)!=EOF_CHAR) {
			matchNot(EOF_CHAR);
		}
		_saveIndex=text.length();
		match(']');
		text.setLength(_saveIndex);
		makeRuleToken(_createToken, TK_KEY, _begin);
	}

	/** '['! ( {not "]$$" nor "][@"}? ']' | ~']' )* ']'! */
	public final void mTK_VALUE(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		int _saveIndex;
		_saveIndex=text.length();
		match('[');
		text.setLength(_saveIndex);
		_loop:
		do {
			if (LA(1)==']' && ((LA(2)=='[' && LA(3)=='@') || (LA(2)=='$' && LA(3)=='$'))) {
				break _loop;
			}
			else if (LA(1)=='\n') {
				match('\n');
				newline();
			}
			else if (LA(1)!=EOF_CHAR) {
				matchNot(EOF_CHAR);
			}
			else {
				break _loop;
			}
		} while (true);
		_saveIndex=text.length();
		match(']');
		text.setLength(_saveIndex);
		makeRuleToken(_createToken, TK_VALUE, _begin);
	}

	public final void mTK_ENDER(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		match("$$");
		makeRuleToken(_createToken, TK_ENDER, _begin);
	}

	/** (~('['|'\r'|'\n'))+ : the head of a record, before its first key. */
	public final void mTK_LEADER(boolean _createToken) throws RecognitionException, CharStreamException, TokenStreamException {
		int _begin=text.length();
		do {
			matchNot(EOF_CHAR);
		} while (LA(1)!='[' && LA(1)!='\r' && LA(1)!='\n' && LA(1)!=EOF_CHAR);
		makeRuleToken(_createToken, TK_LEADER, _begin);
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

}
