package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;

import java.util.Map;

/**
 * Abstract implementation of {@link Advislet}.
 * <p>
 * Advislets should extend the <code>AbstractAdvislet</code> class
 * and override the <code>getAdvice(...)</code> method.
 * <P>
 * This method might also need to override the
 * <code>validateAdviceRequest(...)</code> and
 * <code>initialize(...)</code> methods for additional logic to
 * be satisfied.
 *
 * @see Advislet
 */
public abstract class AbstractAdvislet
	implements Advislet, AdviceRequestConstants, AdviceConstants {

	// ========================================================================
	//                             INSTANCE VARIABLES
	// ========================================================================

	/** The advisor of this advislet which it is contained in. */
	protected Advisor advisor = null;

	/** The metadata of this advislet. */
	protected Metadata advisletMetadata = null;

	/**
	 * The general purpose java.util.Map object that will be pass into
	 * the initialize method.
	 */
	protected Map parametersMap = null;

	// ========================================================================
	//                               CONSTRUCTORS
	// ========================================================================

	/**
	 * The default constructor for an <code>Advislet</code>.
	 *
	 * @param advisor							advisor to reference
	 * @param advisletMetadata		metadata for this <code>Advislet<code>
	 */
	public AbstractAdvislet(Advisor advisor, Metadata advisletMetadata) {
		// Both values are stored without checks. parametersMap stays null until initialize runs.
		this.advisor = advisor;
		this.advisletMetadata = advisletMetadata;
	}

	// ========================================================================
	//                          ADVISLETCHAINELEMENT METHODS
	// ========================================================================

	/**
	 * Initializes this <code>Advislet</code> using the parameters provided.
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

		// The map reference is kept as passed, and the method always returns true. The registry
		// registers an element only when this returns true, so an override returns false to keep
		// the advislet out.
		this.parametersMap = parametersMap;
		return true;
	}

	// ========================================================================
	//                              ADVISLET METHODS
	// ========================================================================

	/**
	 * Derivative classes should ensure that the getAdvice method has
	 * been overridden.
	 *
	 * @param adviceRequest			the <code>AdviceRequest</code> with the
	 *										targets for building the <code>Advice</code>
	 * @return  the <code>Advice</code> built by this <code>Advislet</code>
	 * @throws UnsupportedOperationException	if the operation is not
	 *																			supported
	 */
	public Advice getAdvice(AdviceRequest adviceRequest) throws
		IllegalArgumentException, AdvisorException {

		// UnsupportedOperationException is unchecked, so it can be thrown without being declared.
		// Any advislet that is asked for advice must override this method.
		throw new UnsupportedOperationException(
			new AdvisorExceptionTextFormatter().unSupportedGetAdvice()
		);
	}

	/**
	 * Derivative classes can override this method if needed.
	 *
	 * @param adviceRequest			the <code>AdviceRequest</code> to validate
	 * @throws IllegalArgumentException if the <code>AdviceRequest</code>
	 *																	is not valid or does not
	 *																	contain the
	 * 																target that this <code>Advislet<code>
	 *																is looking for
	 */
	public void validateAdviceRequest(AdviceRequest adviceRequest)
			throws IllegalArgumentException {
	}

	/**
	 * Derivative classes should override this method for letting the Advice
	 * Service know what <code>AdviceRequest</code> attributes are needed for
	 * the Advislet to function.
	 *
	 * @return The required <code>AdviceRequest</code> attributes.
	 */
	public Object[] getRequiredAttributes() {
		// Returning null means no attributes are declared. Callers get null here, not an empty
		// array.
		return null;
	}

	/**
	 * Returns the <code>Advisor</code> that this <code>Advislet</code> is
	 * associated with.
	 *
	 * @return  the container <code>Advisor</code> for this <code>Advislet</code>.
	 */
	protected Advisor getAdvisor() {
		return this.advisor;
	}

	/**
	 * Returns the metadata object for this <code>Advislet</code>.
	 *
	 * @return  the metadata of this <code>Advislet</code>.
	 */
	public Metadata getMetadata() {
		return this.advisletMetadata;
	}

	/**
	 * Returns the string representation of the <code>AbstractAdvislet</code>.
	 *
	 * @return a string representation of the <code>AbstractAdvislet</code>.
	 */
	public String toString() {

		final StringBuffer strBuffer = new StringBuffer();

		strBuffer.append(super.toString());
		strBuffer.append("\n");
		strBuffer.append("Advisor: ");
		strBuffer.append(this.advisor.toString());
		strBuffer.append("\n");
		strBuffer.append("Metadata: ");
		strBuffer.append(this.advisletMetadata.toString());
		strBuffer.append("\n");
		strBuffer.append("Parameters: ");
		strBuffer.append(this.parametersMap.toString());

		return strBuffer.toString();
	}
}
