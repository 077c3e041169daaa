package com.bea.p13n.advisor;

/**
 * Represents a volatile collection of objects assembled by each
 * {@link Advislet} on behalf of a given {@link AdviceRequest}.
 * <p>
 * Both the {@link Advisor}
 * and the {@link AdviceTransform}s
 * use this class.
 * <p>
 * An {@link Advislet} keeps references to all
 * {@link ProcessingError} objects which happened during this
 * {@link Advislet}'s attempt to process the given
 * {@link AdviceRequest}.
 *
 */
public interface Advice {

	// ========================================================================
	//                                METHODS
	// ========================================================================

	/**
	 * Retrieves an entry kept by the given {@link Advislet} under the
	 * given key.
	 *
	 * @param advislet the given {@link Advislet}.
	 * @param key the identifier of the entry.
	 * @return the entry.
	 */
	public Object getEntry(Advislet advislet, Object key);

	/**
	 * Allows the given {@link Advislet} to keep any objects and values which
	 * form part of the advice assembly process.
	 * <p>
	 * This method does not allow <code>null</code> as an entry identifier.
	 * The identifier value should be unique solely within the scope of the
	 * parameter {@link Advislet}.
	 *
	 * @param advislet the given {@link Advislet}.
	 * @param key the unique identifier for the entry.
	 * @param entry the assembly entry.
	 * @exception IllegalArgumentException disallows <code>null</code>
	 * identifier.
	 * @exception IllegalStateException can occur in case of mismatch between
	 * the given identifier and a previous entry.
	 */
	public void setEntry(Advislet advislet, Object key, Object entry);
	
	/**
	 * Allows for direct definition of result object of an {@link Advislet}.
	 * 
	 * @param advislet the given advislet.
	 * @param resultObject the result object to be set by the advislet.
	 */
	public void setResult(Advislet advislet, Object resultObject);

	/**
	 * Returns the unique identifier for the <code>Advice</code>.
	 * <p>
	 * This method may be used by an {@link Advislet} to be able to recognize
	 * instances that it had built earlier (if such a facility is provided).
	 * However, the identifier is not guaranteed to be unique across Advice
	 * Services.
	 *
	 * @return the unique identifier for the <code>Advice</code>.
	 */
	public String getIdentifier();

	/**
	 * Returns the errors encountered during advice assembly.
	 *
	 * @return the errors encountered during advice assembly.
	 */
	public ProcessingError[] getProcessingErrors();

	/**
	 * Causes the given 'error' to be added to the 
	 * <code>Advice</code> instance.
	 *
	 * @param error the given 'error'.
	 */
	public void addProcessingError(ProcessingError error);

	/**
	 * Evaluates whether the advice assembly process has completed
	 * successfully or not.
	 * <p>
	 * This method will return <code>false</code> under two possible scenarios:
	 * 1) one or more of the applicable {@link Advislet}s encountered an error
	 * when processing
	 * the relevant {@link AdviceRequest}, in which case
	 * {@link #getProcessingErrors()} shall be non empty; or, 2) one or more
	 * of the applicable {@link Advislet}s did not yet finish processing
	 * (i.e., completing the relevant {@link AdviceRequest}).
	 *
	 * @return the status of the advice assembly process when accessed. Once
	 * it returns <code>true</code>, this method must always return
	 * <code>true</code>.
	 */
	public boolean isComplete();

	/**
	 * Causes an {@link Advislet} to indicate that it still needs to process
	 * this {@link Advice}.
	 */
	public void setIncomplete();
	
	/**
	 * Obtains a Result object that was saved with setResult.
	 * 
	 * @param advislet the given advislet. 
	 * @return the result object.
	 */
	public Object getResult(Advislet advislet);

	/**
	 * Obtains the results of the assembly process.
	 *
	 * @return the results of the assembly process.
	 * @exception IllegalStateException if this {@link Advice} has not been
	 * {@link #isComplete()}.
	 */
	public Object getResult() throws IllegalStateException;
}
