/*
 * Binary string-matching node that carries a case flag alongside its two operands. The flag takes
 * part in equals and hashCode, so two nodes that differ only in the flag are neither equal nor
 * hashed alike.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Tests whether a string matches a pattern, optionally ignoring case.
 */
public class StringLike extends StringOperator implements BinaryOperator {

	/**
	 * Stays false unless the three-argument constructor sets it, and it is protected so subclasses
	 * can change it.
	 */
	protected boolean caseInsensitiveMatch = false;

	public StringLike() {
	}

	/**
	 * Defaults to case-sensitive matching by passing false to the three-argument form.
	 */
	public StringLike(Object firstString, Object secondString) {
		this(firstString, secondString, false);
	}

	public StringLike(Object firstString, Object secondString, boolean patternMatchIgnoreCase) {
		super(firstString, secondString);
		this.caseInsensitiveMatch = patternMatchIgnoreCase;
	}
	
	public Object accept(ExpressionVisitor v, Object data) throws ExpressionException {
		return v.visit(this, data);
	}
	
	public Object getLeftHandSide() {
		return leftHandSide();
	}
	
	public Object getRightHandSide() {
		return rightHandSide();
	}
	
	public Class[] getParameterSignature() {
		return BINARY_PARAMETER_SIGNATURE;
	}

	public boolean isCaseInsensitiveMatch() {
		return caseInsensitiveMatch;
	}

	/**
	 * Builds on the check in super.equals: only if that passes is obj cast to StringLike and its
	 * flag compared with this one.
	 */
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}
		return ((StringLike) obj).isCaseInsensitiveMatch() == this.isCaseInsensitiveMatch();
	}

	/**
	 * Adds 17 when the flag is set and 31 otherwise. Objects that are equal share the flag and so
	 * still get equal hashes.
	 */
	public int hashCode() {
		return super.hashCode() + (isCaseInsensitiveMatch() ? 17 : 31);
	}

}
