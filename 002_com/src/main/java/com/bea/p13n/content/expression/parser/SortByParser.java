// $ANTLR 2.7.7 (20060906): "sortby.g" -> "SortByParser.java"$

package com.bea.p13n.content.expression.parser;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.SortCriteria;

import java.util.ArrayList;
import java.util.List;

import antlr.TokenBuffer;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.ANTLRException;
import antlr.LLkParser;
import antlr.Token;
import antlr.TokenStream;
import antlr.RecognitionException;
import antlr.NoViableAltException;
import antlr.MismatchedTokenException;
import antlr.SemanticException;
import antlr.ParserSharedInputState;
import antlr.collections.impl.BitSet;

/**
 * Parses a sort specification: a comma-separated list of properties (a
 * name, or toProperty('set', 'name') or toProperty('name')), each followed
 * by an optional ASC, ASCENDING, DESC or DESCENDING, into SortCriteria.
 */
public class SortByParser extends antlr.LLkParser       implements SortByTokenTypes
 {

    /**
     * The SortCriteria that sortBy() parsed, in order.
     */
    public List list = new ArrayList();

/**
 * k is the lookahead depth; the public constructors use 2.
 */
protected SortByParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public SortByParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

protected SortByParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public SortByParser(TokenStream lexer) {
  this(lexer,2);
}

public SortByParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
}

	public final void sortBy() throws RecognitionException, TokenStreamException {
		
		
		// At least one criterion is required, so empty input fails here.
		criteria();
		{
		_loop3:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				criteria();
			}
			else {
				break _loop3;
			}
			
		} while (true);
		}
		// The last criterion must end the input. Two names without a comma between them are
		// rejected.
		match(Token.EOF_TYPE);
	}
	
	public final void criteria() throws RecognitionException, TokenStreamException {
		
		Token  i = null;
		String s = null; String n = null; boolean asc = true;
		
		{
		switch ( LA(1)) {
		case LITERAL_toproperty:
		{
			match(LITERAL_toproperty);
			match(LPAREN);
			s=string();
			{
			switch ( LA(1)) {
			case COMMA:
			{
				match(COMMA);
				n=string();
				break;
			}
			case RPAREN:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(RPAREN);
			// With one argument, that string is the name and the set is null. For example,
			// toProperty('price') gives set null and name "price", while toProperty('s', 'price')
			// gives set "s".
			if (n == null) { n = s; s = null; }
			break;
		}
		case IDENT:
		{
			i = LT(1);
			match(IDENT);
			n = i.getText();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// Direction keywords match in any case, because the lexer looks up literals without case
		// sensitivity.
		switch ( LA(1)) {
		case LITERAL_asc:
		case LITERAL_ascending:
		{
			{
			switch ( LA(1)) {
			case LITERAL_asc:
			{
				match(LITERAL_asc);
				break;
			}
			case LITERAL_ascending:
			{
				match(LITERAL_ascending);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			asc = true;
			break;
		}
		case LITERAL_desc:
		case LITERAL_descending:
		{
			{
			switch ( LA(1)) {
			case LITERAL_desc:
			{
				match(LITERAL_desc);
				break;
			}
			case LITERAL_descending:
			{
				match(LITERAL_descending);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			asc = false;
			break;
		}
		// With no direction given, asc keeps its initial true.
		case EOF:
		case COMMA:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The list is never cleared, so a second sortBy() call appends to the earlier results.
		list.add(new SortCriteria(s, n, asc));
	}
	
	public final String  string() throws RecognitionException, TokenStreamException {
		String s = null;
		
		Token  t = null;
		
		t = LT(1);
		match(STRING);
		// The token text arrives without its enclosing quotes but with any backslash escapes as
		// written.
		s = ExpressionHelper.fromStringLiteral(t.getText());
		return s;
	}
	
	
	/**
	 * This array is indexed by token type. Entries must line up with SortByTokenTypes, and 0 and 2
	 * are placeholders.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"COMMA",
		"\"toproperty\"",
		"LPAREN",
		"RPAREN",
		"IDENT",
		"\"asc\"",
		"\"ascending\"",
		"\"desc\"",
		"\"descending\"",
		"STRING"
	};
	
	
	}
