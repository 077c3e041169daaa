package com.bea.p13n.advisor;

import com.bea.p13n.advisor.internal.AdviceImpl;
import com.bea.p13n.advisor.internal.AdviceRequestImpl;
import com.bea.p13n.advisor.internal.ProcessingErrorImpl;

/**
 * Used for the instantiation of objects that implement
 * the {@link Advice}
 * and {@link AdviceRequest} interfaces.
 *
 */
public abstract class AdvisorFactory {

	// ========================================================================
	//                                ADVICE REQUEST
	// ========================================================================

	/**
	 * Gets a new instance of <code>AdviceRequest</code> for the given
	 * <code>uri</code>.
	 *
	 * @param uri							the requested URI, in string form
	 * @param identifier			an identifier for the request
	 * @return AdviceRequest	a new instance of <code>AdviceRequest</code>
	 */
	public static AdviceRequest createAdviceRequest(String uri, String identifier) {
		// Neither argument is checked here.
		return new AdviceRequestImpl(uri, identifier);
	}

	// ========================================================================
	//                                    ADVICE
	// ========================================================================

	/**
	 * Gets a new instance of <code>AdviceImpl</code>.
	 * <P>
	 * <em>Note:</em> The new Advice's identifier is derived from the
	 * current time.
	 *
	 * @return Advice		a new instance of <code>AdviceImpl</code>
	 */
	public static Advice createAdvice() {
		// The identifier is the current time in milliseconds. Two advices created within the same
		// millisecond get equal identifiers, so it does not tell instances apart.
		return new AdviceImpl(generateAdviceIdentifier());
	}

	// ========================================================================
	//                               PROCESSING ERROR
	// ========================================================================

	/**
	 * Creates a new instance of <code>ProcessingErrorImpl</code> given the
	 * input parameters.
	 *
	 * @param source					the object that generated the error
	 * @param description			information regarding the error
	 * @param exception				the exception that may have been generated
	 *												during the processing.
	 * @param userData				the data intended for custom processing
	 * @return ProcessingError	a new instance of <code>ProcessingErrorImpl</code>
	 */
	public static ProcessingError createProcessingError(
		Object source,
		String description,
		Exception exception,
		Object userData) {

		// All four arguments are passed on unchanged, and none is required to be non-null here.
		return new ProcessingErrorImpl(source, description, exception, userData);
	}

	// ========================================================================
	//                               IDENTIFIER GENERATION
	// ========================================================================

	/**
	 * Provides an identifier for an {@link
	 * AdviceRequest} object, derived from the current time.
	 *
	 * @return an identifier for an {@link
	 * AdviceRequest} object
	 */
	public static String generateAdviceRequestIdentifier() {
		// This uses the same clock value as advice identifiers, so a request and an advice can
		// share an identifier. Requests created within the same millisecond also collide.
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Provides an identifier for an {@link Advice}, derived from the
	 * current time.
	 *
	 * @return an identifier for the {@link Advice}.
	 */
	private static String generateAdviceIdentifier() {
		return String.valueOf(System.currentTimeMillis());
	}
}
