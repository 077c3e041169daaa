package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Operator for the LIKE functionality.
 * 
 *
 */
public class StringLike extends StringOperator implements BinaryOperator {
	/**
	 * Whether matching ignores case.
	 */
	protected boolean caseInsensitiveMatch = false;

	/**
	 * Empty constructor.
	 */
	public StringLike() {
	}

	/**
	 * Constructor.
	 * @param firstString
	 * @param secondString
	 */
	public StringLike(Object firstString, Object secondString) {
		// Matching is case sensitive unless the three-argument constructor is used.
		this(firstString, secondString, false);
	}

	/**
	 * Constructor.
	 * @param firstString
	 * @param secondString
	 * @param patternMatchIgnoreCase
	 */
	public StringLike(Object firstString, Object secondString,
			boolean patternMatchIgnoreCase) {
		// The string is the left-hand side and the pattern the right-hand side; swapping them
		// matches the wrong way round.
		super(firstString, secondString);
		caseInsensitiveMatch = patternMatchIgnoreCase;
	}

	/**
	 * Accept the expression visitor.
	 */
	public Object accept(ExpressionVisitor visitor, Object arg1)
			throws ExpressionException {
		return visitor.visit(this, arg1);
	}

	/**
	 * Get the left hand side (the string).
	 * @see com.bea.p13n.expression.operator.BinaryOperator#getLeftHandSide()
	 */
	public Object getLeftHandSide() {
		return leftHandSide();
	}

	/**
	 * Get the right hand side (the pattern).
	 * @see com.bea.p13n.expression.operator.BinaryOperator#getRightHandSide()
	 */
	public Object getRightHandSide() {
		return rightHandSide();
	}

	public Class[] getParameterSignature() {
		return BINARY_PARAMETER_SIGNATURE;
	}

	/**
	 * Return whether this object performs case insensitive matches.
	 * @return boolean
	 */
	public boolean isCaseInsensitiveMatch() {
		return caseInsensitiveMatch;
	}
	
    /**
     * The flag takes part in equality, so two nodes with the same operands but different case
     * handling are not equal.
     */
    public boolean equals(Object o){
    		// The cast below relies on the superclass check having already rejected objects of
    		// unrelated types.
    		if(!super.equals(o))
    			return false;
    		return (this.isCaseInsensitiveMatch() == ((StringLike)o).isCaseInsensitiveMatch());
    }
    
    /**
     * Adds a distinct constant per flag value so hashCode stays consistent with equals, which also
     * compares the flag.
     */
    public int hashCode(){
    		return super.hashCode() + (this.isCaseInsensitiveMatch()?17:31);
    }

}
