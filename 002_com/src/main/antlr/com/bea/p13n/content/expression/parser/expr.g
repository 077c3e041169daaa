header {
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
}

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
class ExprParser extends Parser;
options {
    k = 2;
    defaultErrorHandler = false;
    exportVocab = Expr;
}

{
    private Object head = null;

    /**
     * Gets the expression that expression() parsed.
     */
    public Expression getHead()
    {
        return (Expression)head;
    }

    private static Timestamp toDate(String format, String value, Token t)
        throws RecognitionException
    {
        try {
            DateFormat df = (format == null)
                ? ExpressionHelper.defDateFormat
                : new SimpleDateFormat(format);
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

    private static Object toNumber(String s)
    {
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0)
            return new Double(s);
        return new Long(s);
    }
}

expression
    : head=orExpr EOF
    ;

orExpr returns [Object e = null]
    { Object r = null; }
    : e=andExpr ( OR r=andExpr { e = new LogicalOr(e, r); } )*
    ;

andExpr returns [Object e = null]
    { Object r = null; }
    : e=unaryExpr ( AND r=unaryExpr { e = new LogicalAnd(e, r); } )*
    ;

unaryExpr returns [Object e = null]
    : NOT e=unaryExpr { e = new LogicalNot(e); }
    | LPAREN e=orExpr RPAREN
    | e=comparison
    ;

comparison returns [Object e = null]
    { Object l = null; Object r = null; }
    : l=property
      ( EQ r=value { e = new Equals(l, r); }
      | NE r=value { e = new NotEquals(l, r); }
      | GT r=value { e = new GreaterThan(l, r); }
      | LT r=value { e = new LessThan(l, r); }
      | GE r=value { e = new GreaterOrEquals(l, r); }
      | LE r=value { e = new LessOrEquals(l, r); }
      | "like" r=value { e = new StringLike(l, r); }
      | "contains" r=value { e = new CollectionContains(l, r); }
      | "containsall" r=value { e = new CollectionContainsAll(l, r); }
      )
    ;

property returns [PropertyRef p = null]
    { String s = null; String n = null; }
    : "toproperty" LPAREN s=string ( COMMA n=string )? RPAREN
        { p = (n == null) ? new PropertyRef(s) : new PropertyRef(s, n); }
    | i:IDENT { p = new PropertyRef(i.getText()); }
    ;

value returns [Object v = null]
    { String s = null; String f = null; }
    : v=string
    | n:NUMBER { v = toNumber(n.getText()); }
    | MINUS m:NUMBER { v = toNumber("-" + m.getText()); }
    | "true" { v = Boolean.TRUE; }
    | "false" { v = Boolean.FALSE; }
    | "null" { v = null; }
    | d:"todate" LPAREN s=string ( COMMA f=string )? RPAREN
        { v = (f == null) ? toDate(null, s, d) : toDate(s, f, d); }
    ;

string returns [String s = null]
    : t:STRING { s = ExpressionHelper.fromStringLiteral(t.getText()); }
    ;


/**
 * Tokens of content queries; keywords are matched without regard to case.
 */
class ExprLexer extends Lexer;
options {
    k = 2;
    importVocab = Expr;
    testLiterals = false;
    caseSensitiveLiterals = false;
    charVocabulary = '\u0000'..'\uFFFE';
}

WS
    : ( ' ' | '\t' | '\f' | '\r' | '\n' { newline(); } )+
      { $setType(Token.SKIP); }
    ;

LPAREN : '(' ;
RPAREN : ')' ;
COMMA  : ',' ;
MINUS  : '-' ;
EQ     : "==" ;
NE     : "!=" ;
NOT    : '!' ;
GE     : ">=" ;
GT     : '>' ;
LE     : "<=" ;
LT     : '<' ;
AND    : "&&" ;
OR     : "||" ;

STRING
    : '\''! ( '\\' ~('\uFFFF') | ~('\'' | '\\') )* '\''!
    ;

NUMBER
    : ( '0'..'9' )+ ( '.' ( '0'..'9' )+ )? ( ( 'e' | 'E' ) ( '+' | '-' )? ( '0'..'9' )+ )?
    ;

IDENT
    options { testLiterals = true; }
    : ( 'a'..'z' | 'A'..'Z' | '_' | '$' ) ( 'a'..'z' | 'A'..'Z' | '_' | '$' | '0'..'9' | '.' )*
    ;
