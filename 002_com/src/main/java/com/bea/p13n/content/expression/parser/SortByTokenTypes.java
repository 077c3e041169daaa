// $ANTLR 2.7.7 (20060906): "sortby.g" -> "SortByLexer.java"$

package com.bea.p13n.content.expression.parser;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.SortCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * These are the parser's token types. Each number must equal its SortByLexerTokenTypes
 * counterpart, because the lexer's tokens carry those values.
 */
public interface SortByTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int COMMA = 4;
	int LITERAL_toproperty = 5;
	int LPAREN = 6;
	int RPAREN = 7;
	int IDENT = 8;
	int LITERAL_asc = 9;
	int LITERAL_ascending = 10;
	int LITERAL_desc = 11;
	int LITERAL_descending = 12;
	int STRING = 13;
}
