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

/**
 * Token type numbers of the expression grammar. A lexer and a parser built from it must agree on
 * every number, so change them only together. The LITERAL_ types are keywords rather than general
 * tokens.
 */
public interface ExprTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int OR = 4;
	int AND = 5;
	int NOT = 6;
	int LPAREN = 7;
	int RPAREN = 8;
	int EQ = 9;
	int NE = 10;
	int GT = 11;
	int LT = 12;
	int GE = 13;
	int LE = 14;
	int LITERAL_like = 15;
	int LITERAL_contains = 16;
	int LITERAL_containsall = 17;
	int LITERAL_toproperty = 18;
	int COMMA = 19;
	int IDENT = 20;
	int NUMBER = 21;
	int MINUS = 22;
	int LITERAL_true = 23;
	int LITERAL_false = 24;
	int LITERAL_null = 25;
	int LITERAL_todate = 26;
	int STRING = 27;
}
