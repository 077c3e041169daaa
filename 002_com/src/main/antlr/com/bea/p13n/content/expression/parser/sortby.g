header {
package com.bea.p13n.content.expression.parser;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.SortCriteria;

import java.util.ArrayList;
import java.util.List;
}

/**
 * Parses a sort specification: a comma-separated list of properties (a
 * name, or toProperty('set', 'name') or toProperty('name')), each followed
 * by an optional ASC, ASCENDING, DESC or DESCENDING, into SortCriteria.
 */
class SortByParser extends Parser;
options {
    k = 2;
    defaultErrorHandler = false;
    exportVocab = SortBy;
}

{
    /**
     * The SortCriteria that sortBy() parsed, in order.
     */
    public List list = new ArrayList();
}

sortBy
    : criteria ( COMMA criteria )* EOF
    ;

criteria
    { String s = null; String n = null; boolean asc = true; }
    : ( "toproperty" LPAREN s=string ( COMMA n=string )? RPAREN
        { if (n == null) { n = s; s = null; } }
      | i:IDENT { n = i.getText(); }
      )
      ( ( "asc" | "ascending" ) { asc = true; }
      | ( "desc" | "descending" ) { asc = false; }
      )?
      { list.add(new SortCriteria(s, n, asc)); }
    ;

string returns [String s = null]
    : t:STRING { s = ExpressionHelper.fromStringLiteral(t.getText()); }
    ;


class SortByLexer extends Lexer;
options {
    k = 2;
    importVocab = SortBy;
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

STRING
    : '\''! ( '\\' ~('\uFFFF') | ~('\'' | '\\') )* '\''!
    ;

IDENT
    options { testLiterals = true; }
    : ( 'a'..'z' | 'A'..'Z' | '_' | '$' ) ( 'a'..'z' | 'A'..'Z' | '_' | '$' | '0'..'9' | '.' )*
    ;
