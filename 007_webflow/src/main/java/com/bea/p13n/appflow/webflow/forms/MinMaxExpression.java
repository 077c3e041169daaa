package com.bea.p13n.appflow.webflow.forms;

/**
 * The bounds a validator checks a field against: for strings its length, for numbers its count of
 * digits. Passed as the validator information of <code>ValidatedForm.validate</code>, e.g.
 * <code>new MinMaxExpression(3, 8)</code> for three to eight characters.
 */
public class MinMaxExpression {

	private long min;
	private long max;

	/**
	 * Both bounds are stored as given, with no check of their order.
	 */
	public MinMaxExpression(long min, long max) {
		this.min = min;
		this.max = max;
	}

	public long getMin() {
		return min;
	}

	public long getMax() {
		return max;
	}
}
