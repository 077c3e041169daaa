// $ANTLR 2.7.7 (20060906): "expr.g" -> "ExprParser.java"$

package com.bea.p13n.content.expression.parser;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.PropertyRef;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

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
 * Parses a content query, such as
 * <pre>
 *   toProperty('Document', 'author') == 'jo' &amp;&amp; (size &gt; 100 || keywords like '*sun*')
 * </pre>
 * into an Expression tree: || and &amp;&amp; (&amp;&amp; binds tighter), ! and
 * parentheses; each comparison is a property (a name, or toProperty('set',
 * 'name') or toProperty('name')), one of == != &gt; &lt; &gt;= &lt;= like
 * contains containsall, and a value: a 'string', a number, true, false,
 * null, or toDate('date') (in ExpressionHelper's default format) or
 * toDate('format', 'date').
 */
public class ExprParser extends antlr.LLkParser       implements ExprTokenTypes
 {

    /**
     * Holds the result of the last expression() call, and stays null before any call.
     */
    private Object head = null;

    /**
     * Gets the expression that expression() parsed.
     */
    public Expression getHead()
    {
        return (Expression)head;
    }

    /**
     * When format is null, the shared default format is used; otherwise a new SimpleDateFormat is
     * built per call. The token t only supplies the line and column for errors.
     */
    private static Timestamp toDate(String format, String value, Token t)
        throws RecognitionException
    {
        try {
            DateFormat df = (format == null)
                ? ExpressionHelper.defDateFormat
                : new SimpleDateFormat(format);
            // DateFormat is not thread-safe, and the default format is one shared instance, so
            // parsing holds its lock.
            synchronized (df) {
                return new Timestamp(df.parse(value).getTime());
            }
        }
        catch (ParseException ex) {
            throw new RecognitionException("Invalid date '" + value + "': " + ex.getMessage(),
                null, t.getLine(), t.getColumn());
        }
        catch (IllegalArgumentException ex) {
            throw new RecognitionException("Invalid date format '" + format + "': " + ex.getMessage(),
                null, t.getLine(), t.getColumn());
        }
    }

    /**
     * Any '.', 'e' or 'E' yields a Double, otherwise a Long. So "42" gives 42L, "1.5" gives 1.5
     * and "1e3" gives 1000.0. Digits beyond the long range throw NumberFormatException, which is
     * not turned into a RecognitionException.
     */
    private static Object toNumber(String s)
    {
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0)
            return new Double(s);
        return new Long(s);
    }

protected ExprParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public ExprParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

protected ExprParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public ExprParser(TokenStream lexer) {
  this(lexer,2);
}

public ExprParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
}

	public final void expression() throws RecognitionException, TokenStreamException {
		
		
		head=orExpr();
		// Matching the end makes trailing tokens an error instead of being ignored.
		match(Token.EOF_TYPE);
	}
	
	public final Object  orExpr() throws RecognitionException, TokenStreamException {
		Object e = null;
		
		Object r = null;
		
		e=andExpr();
		{
		_loop4:
		do {
			// The loop builds left-nested nodes: a || b || c becomes LogicalOr(LogicalOr(a, b),
			// c). Operands come from andExpr, which is why && binds tighter.
			if ((LA(1)==OR)) {
				match(OR);
				r=andExpr();
				e = new LogicalOr(e, r);
			}
			else {
				break _loop4;
			}
			
		} while (true);
		}
		return e;
	}
	
	public final Object  andExpr() throws RecognitionException, TokenStreamException {
		Object e = null;
		
		Object r = null;
		
		e=unaryExpr();
		{
		_loop7:
		do {
			if ((LA(1)==AND)) {
				match(AND);
				r=unaryExpr();
				e = new LogicalAnd(e, r);
			}
			else {
				break _loop7;
			}
			
		} while (true);
		}
		return e;
	}
	
	public final Object  unaryExpr() throws RecognitionException, TokenStreamException {
		Object e = null;
		
		
		switch ( LA(1)) {
		case NOT:
		{
			match(NOT);
			// ! takes a unary operand, not a whole and/or chain: !a == 1 && b is (!(a == 1)) && b,
			// and !! nests.
			e=unaryExpr();
			e = new LogicalNot(e);
			break;
		}
		case LPAREN:
		{
			match(LPAREN);
			e=orExpr();
			match(RPAREN);
			break;
		}
		case LITERAL_toproperty:
		case IDENT:
		{
			e=comparison();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return e;
	}
	
	public final Object  comparison() throws RecognitionException, TokenStreamException {
		Object e = null;
		
		Object l = null; Object r = null;
		
		// A comparison holds exactly one operator, so a == 1 == 2 fails at the second ==.
		l=property();
		{
		switch ( LA(1)) {
		case EQ:
		{
			match(EQ);
			r=value();
			e = new Equals(l, r);
			break;
		}
		case NE:
		{
			match(NE);
			r=value();
			e = new NotEquals(l, r);
			break;
		}
		case GT:
		{
			match(GT);
			r=value();
			e = new GreaterThan(l, r);
			break;
		}
		case LT:
		{
			match(LT);
			r=value();
			e = new LessThan(l, r);
			break;
		}
		case GE:
		{
			match(GE);
			r=value();
			e = new GreaterOrEquals(l, r);
			break;
		}
		case LE:
		{
			match(LE);
			r=value();
			e = new LessOrEquals(l, r);
			break;
		}
		case LITERAL_like:
		{
			match(LITERAL_like);
			r=value();
			e = new StringLike(l, r);
			break;
		}
		case LITERAL_contains:
		{
			match(LITERAL_contains);
			r=value();
			e = new CollectionContains(l, r);
			break;
		}
		case LITERAL_containsall:
		{
			match(LITERAL_containsall);
			r=value();
			e = new CollectionContainsAll(l, r);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return e;
	}
	
	public final PropertyRef  property() throws RecognitionException, TokenStreamException {
		PropertyRef p = null;
		
		Token  i = null;
		String s = null; String n = null;
		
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
			// One argument names the property alone; two give set and name. Keywords match without
			// case, so toProperty reaches here too.
			p = (n == null) ? new PropertyRef(s) : new PropertyRef(s, n);
			break;
		}
		case IDENT:
		{
			i = LT(1);
			match(IDENT);
			// IDENT text may hold dots and digits after its first character, and it is passed
			// whole as the name.
			p = new PropertyRef(i.getText());
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return p;
	}
	
	public final Object  value() throws RecognitionException, TokenStreamException {
		Object v = null;
		
		Token  n = null;
		Token  m = null;
		Token  d = null;
		String s = null; String f = null;
		
		switch ( LA(1)) {
		case STRING:
		{
			v=string();
			break;
		}
		case NUMBER:
		{
			n = LT(1);
			match(NUMBER);
			v = toNumber(n.getText());
			break;
		}
		case MINUS:
		{
			match(MINUS);
			m = LT(1);
			match(NUMBER);
			// The sign is joined to the digits before conversion, so -9223372036854775808 still
			// fits a Long. Whitespace may stand between the minus and the number.
			v = toNumber("-" + m.getText());
			break;
		}
		case LITERAL_true:
		{
			match(LITERAL_true);
			v = Boolean.TRUE;
			break;
		}
		case LITERAL_false:
		{
			match(LITERAL_false);
			v = Boolean.FALSE;
			break;
		}
		case LITERAL_null:
		{
			match(LITERAL_null);
			// null yields a Java null as the right operand.
			v = null;
			break;
		}
		case LITERAL_todate:
		{
			d = LT(1);
			match(LITERAL_todate);
			match(LPAREN);
			s=string();
			{
			switch ( LA(1)) {
			case COMMA:
			{
				match(COMMA);
				f=string();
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
			// With two arguments, the first string is the format and the second is the date text.
			// With one argument, that string is the date in the default format.
			v = (f == null) ? toDate(null, s, d) : toDate(s, f, d);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return v;
	}
	
	public final String  string() throws RecognitionException, TokenStreamException {
		String s = null;
		
		Token  t = null;
		
		t = LT(1);
		match(STRING);
		// The lexer has already dropped the surrounding quotes but kept each backslash and the
		// character after it.
		s = ExpressionHelper.fromStringLiteral(t.getText());
		return s;
	}
	
	
	/**
	 * Indexed by token type, so entry order must follow ExprLexerTokenTypes.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"OR",
		"AND",
		"NOT",
		"LPAREN",
		"RPAREN",
		"EQ",
		"NE",
		"GT",
		"LT",
		"GE",
		"LE",
		"\"like\"",
		"\"contains\"",
		"\"containsall\"",
		"\"toproperty\"",
		"COMMA",
		"IDENT",
		"NUMBER",
		"MINUS",
		"\"true\"",
		"\"false\"",
		"\"null\"",
		"\"todate\"",
		"STRING"
	};
	
	
	}
