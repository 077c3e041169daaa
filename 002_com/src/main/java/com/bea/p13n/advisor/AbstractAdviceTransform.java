package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

import java.util.Map;

/**
 * Abstract implementation of {@link AdviceTransform}.
 * <p>
 * Extend this class to implement a new <code>AdviceTransform</code>.
 *
 */
public abstract class AbstractAdviceTransform
	implements AdviceTransform, AdviceConstants, AdviceRequestConstants {

	// ========================================================================
	//                             INSTANCE VARIABLES
	// ========================================================================

	/** The metadata of this advice transform. */
	private Metadata metadata = null;

	/**
	 * The general purpose java.util.Map object that will be pass into
	 * the initialize method.
	 */
	private Map parameters = null;

	// ========================================================================
	//                               CONSTRUCTORS
	// ========================================================================

	/**
	 * The default constructor for an <code>AdviceTransform</code>.
	 *
	 * @param metadata		metadata for this <code>AdviceTransform<code>
	 */
	public AbstractAdviceTransform(Metadata metadata) {
		// Only the metadata is set here; the parameters stay null until initialize runs.
		this.metadata = metadata;
	}

	// ========================================================================
	//                          ADVISLETCHAINELEMENT METHODS
	// ========================================================================

	/**
	 * Initializes the <code>AdviceTransform</code> using the parameters
	 * provided.
	 * <p>
	 * After initialization, the <code>AdviceTransform</code> is ready to
	 * fulfill requests properly.  Implementers can overwrite this method
	 * for additional logic.
	 *
	 * @param parametersMap				the general purpose
	 *										java.util.Map object
	 * @param parametersDocument	the general purpose
	 *										org.jdom.Element object
	 * @return  true if everything is fine, otherwise false
	 * @throws AdvisorException if something is wrong with the parameters
	 */
	public boolean initialize(Map parametersMap, Object parametersDocument)
			throws AdvisorException {

		// The map reference is kept as passed, without a copy or check. The method always returns
		// true, so a subclass that needs to reject parameters must override it and return false.
		this.parameters = parametersMap;
		return true;
	}

	// ========================================================================
	//                            ADVICETRANSFORM METHODS
	// ========================================================================

	/**
	 * Method to transform a given <code>Advice</code> object into a given
	 * <code>AdviceRequest</code> object using the parameters provided.
	 * <p>
	 * Derivative classes should override this method to complete the
	 * necessary tasks as per their advislet type.
	 *
	 * @param advice					a <code>Advice</code> object that
	 *											is to be transformed
	 * @param transformedRequest	the <code>AdviceRequest</code> object where
	 *											the transformed advice is desired
	 *
	 * @throws AdvisorException in case user error
	 */
	public void transform(Advice advice, AdviceRequest transformedRequest)
			throws AdvisorException {
	}

	/**
	 * Returns the metadata object for this <code>AdviceTransform</code>.
	 *
	 * @return  the metadata of this <code>AdviceTransform</code>
	 */
	public Metadata getMetadata() {
		return this.metadata;
	}

	/**
	 * Returns the string representation of the <code>AbstractAdviceTransform</code>.
	 *
	 * @return a string representation of the <code>AbstractAdviceTransform</code>.
	 */
	public String toString() {

		final StringBuffer strBuffer = new StringBuffer();

		// The parameters may still be null here if initialize has not run.
		// StringBuffer.append(Object) then writes "null" instead of throwing.
		strBuffer.append(super.toString());
		strBuffer.append("\n");
		strBuffer.append("Parameters: ");
		strBuffer.append(this.parameters);
		strBuffer.append("\n");
		strBuffer.append("Metadata: ");
		strBuffer.append(this.metadata);

		return strBuffer.toString();
	}
}
