package com.bea.p13n.advisor;

import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;

/**
 * Exception which is thrown if a given Advislet Element cannot be found.
 *
 */
public class ElementNotFoundException extends AdvisorException {

	/**
	 * The message uses the uri exactly as passed. The registry passes the lower-cased key.
	 */
	public ElementNotFoundException(String uri) {
		super( new AdvisorExceptionTextFormatter().elementNotFound(uri) );
	}
}
