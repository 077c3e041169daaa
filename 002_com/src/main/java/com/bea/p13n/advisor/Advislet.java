package com.bea.p13n.advisor;

/**
 * Interface for objects which assemble many individual objects into a
 * lump of information intended to be bound at run time to a user request.
 * <P>
 * Each derived class of this interface should provide an
 * implementation for the methods in this interface.
 *
 */
public interface Advislet extends AdvisletChainElement {

	// ========================================================================
	//                                METHODS
	// ========================================================================

	/**
	 * Method to provide the {@link Advice} object for the given
	 * {@link AdviceRequest} object containing the targets against which the assembly
	 *  is to be performed.
	 * <p>
	 * As an advice assembling instance with an application-specific
	 * function, the methods here will mostly have to be implemented by the
	 * derived classes.  The implementation of this method should
	 * register errors and warnings in the
	 * {@link Advice} instance, and mark it as incomplete if such conditions are found.
	 *
	 * @param adviceRequest			the {@link AdviceRequest} with the
	 *															targets for building the <code>Advice</code>
	 * @return  the {@link Advice} built by this <code>Advislet</code>
	 */
	public Advice getAdvice(AdviceRequest adviceRequest) throws
			IllegalArgumentException, AdvisorException;

	/**
	 * Validates the given {@link AdviceRequest} object to ensure that it
	 * meets the required properties for this object instance.
	 * <p>
	 * For instance, derived classes that implement Advislets which require the
	 * user information, should check that the {@link AdviceRequest} here
	 * contains such information.
	 * <p>
	 * Derived classes can implement this method if needed.
	 *
	 * @param adviceRequest			the {@link AdviceRequest} to validate
	 *
	 * @exception IllegalArgumentException if the <code>AdviceRequest</code>
	 *																	is not valid
	 * @see AdviceRequest
	 */
	public void validateAdviceRequest(AdviceRequest adviceRequest)
			throws IllegalArgumentException;

	/**
	 * Lets the Advice Service know what <code>AdviceRequest</code> attributes
	 * are needed for the Advislet to function.
	 * <p>
	 * Derived classes should override this method to specify the {@link AdviceRequest}
	 * attributes needed for performing their advice assembly process.
	 *
	 * @return The required attributes.
	 */
	public Object[] getRequiredAttributes();

}
