package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

/**
 * Transform which transforms the first item of a List result in an advice
 * into the input for a subsequent advislet chain.
 *
 */
public class OutputListItemToInputTransform extends OutputToInputTransform {

	// ========================================================================
	//                               CONSTRUCTORS
	// ========================================================================

	/**
	 * The default constructor for an
	 * {@link com.bea.p13n.advisor.Advice}
	 * transformer.
	 *
	 * @param advisor				the parent {@link Advisor}
	 * @param metadata			metadata for this transform
	 */
	public OutputListItemToInputTransform(Advisor advisor, Metadata metadata) {
		super(advisor, metadata);
	}

	// ========================================================================
	//                          ADVISLETCHAINELEMENT METHODS
	// ========================================================================

	/**
	 * Method to transform a given <code>Advice</code> object into a given
	 * <code>AdviceRequest</code> object using the parameters provided in
	 * <code>initialize(Map, Object)</code> method.
	 *
	 * @param adviceInput			  a <code>Advice</code> object that is to
	 *												be transformed.  If <code>Advice</code> is not complete,
	 *												no transformation will take place
	 * @param newInput				the <code>AdviceRequest</code> object where
	 *												the transformed advice is desired
	 *
	 * @exception AdvisorException in case user error
	 */
	public void transform(Advice adviceInput, AdviceRequest newInput)
			throws AdvisorException {

		// With no request key, the advice is ignored, and only the specific key below is applied.
		String key = getRequestKey();

		// Completeness is checked before getResult, because Advice.getResult is declared to throw
		// IllegalStateException when the advice is not complete. A null or incomplete advice is
		// skipped.
		if (key != null && adviceInput != null && adviceInput.isComplete()) {

			Object outputResult = adviceInput.getResult();

			if (outputResult instanceof java.util.List) {

				java.util.List list = (java.util.List)outputResult;

				// An empty list sets nothing. Only the first item is copied, and the rest are
				// dropped.
				if (list.size() > 0) {
					newInput.setAttribute(key, list.get(0));
				}
			} else {
				// Results that are not a List are handled by the parent transform.
				super.transform(adviceInput, newInput);
			}
		}

		// This runs even when the advice was skipped, and it runs after the copy above. If both
		// use the same name, this value wins.
		if (getSpecificKey() != null) {
			newInput.setAttribute(getSpecificKey(), getSpecificValue());
		}
	}
}
