/*
 * Visitor contract with one visit overload per string node class plus one for the StringOperator
 * base. Each overload returns an Object result and may throw ExpressionException.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;

/**
 *  Visitor interface for String Operators.
 */
public interface StringOperatorVisitor {
	/**
	 * Java picks an overload by the static argument type, so this one is reached only when the
	 * node is typed as StringOperator at the call site. A node whose static type is a subclass
	 * goes to that subclass's overload.
	 */
	public Object visit(StringOperator s, Object data) throws ExpressionException;
	public Object visit(StringCharAt s, Object data) throws ExpressionException;
	public Object visit(StringCompareToIgnoreCase s, Object data) throws ExpressionException;
	public Object visit(StringConcat s, Object data) throws ExpressionException;
	public Object visit(StringContains s, Object data) throws ExpressionException;
	public Object visit(StringEndsWith s, Object data) throws ExpressionException;
	public Object visit(StringEqualsIgnoreCase s, Object data) throws ExpressionException;
	public Object visit(StringLength s, Object data) throws ExpressionException;
	public Object visit(StringReplace s, Object data) throws ExpressionException;
	public Object visit(StringStartsWith s, Object data) throws ExpressionException;
	public Object visit(StringSubstring s, Object data) throws ExpressionException;
	public Object visit(StringToLowerCase s, Object data) throws ExpressionException;
	public Object visit(StringToUpperCase s, Object data) throws ExpressionException;
	public Object visit(StringTrim s, Object data) throws ExpressionException;
	/**
	 * Takes the node whose case flag is read through isCaseInsensitiveMatch, alongside its two
	 * operands.
	 */
	public Object visit(StringLike stringLike, Object data) throws ExpressionException;
}
