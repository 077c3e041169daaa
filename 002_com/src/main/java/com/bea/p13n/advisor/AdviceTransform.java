package com.bea.p13n.advisor;

/**
 * Interface for the objects which are responsible for
 * connecting sequentially the {@link Advice} products of
 * each {@link Advislet} to a single {@link AdviceRequest}
 * instance.
 * <P>
 * Each derived class of this interface should provide an
 * implementation for the <code>transform</code> method.
 *
 */
public interface AdviceTransform extends AdvisletChainElement {

	// ========================================================================
	//                                METHODS
	// ========================================================================

	/**
	 * Method to transform a given {@link Advice} object into a given
	 * {@link AdviceRequest} object using the parameters provided
	 * in {@link #initialize(java.util.Map, Object)}.
	 * <p>
	 * Derived classes should implement this method to complete the
	 * necessary tasks as per their advislet type.
	 *
	 * @param advice						a {@link Advice} object that
	 *													is to be transformed
	 * @param transformedRequest	the {@link AdviceRequest} object where
	 *													the transformed advice is desired
	 *
	 * @exception AdvisorException in case user error
	 */
	public void transform(Advice advice, AdviceRequest transformedRequest)
			throws AdvisorException;
}
