package com.bea.p13n.advisor;

import java.rmi.RemoteException;

/**
 * Interface for objects responsible for the proper
 * handling at runtime of advice requests.
 *
 */
public interface Advisor {

	// ========================================================================
	//                                METHODS
	// ========================================================================

	/**
	 * Method which serves as an entry point for making
	 * requests for the advice service.
	 *
	 * @see #getAdvice(String)
	 *
	 * @param adviceRequest						the request for advice delivery
	 * @return  an <code>Advice</code> <code>Object</code>
	 * 					containing the responses to the request
	 * @exception IllegalArgumentException thrown with a reference to a
	 *							<code>null</code>
	 */
	public Advice getAdvice(AdviceRequest adviceRequest)
		throws IllegalArgumentException, RemoteException, AdvisorException;

	/**
	 * Determines the appropriate course of action for a given <code>uri</code>.
	 * <P>
	 * A convenience method, makes an <code>AdviceRequest</code> for the
	 * URI in the URL, then calls <code>getAdvice(AdviceRequest)</code>
	 * with the new request.
	 *
	 * @param URL									url of the advice request
	 * @return  an <code>Advice</code> <code>Object</code> containing
	 *					the responses to the execution of the given <code>uri</code>
	 *
	 * @exception IllegalArgumentException thrown with a null or empty URL
	 */
	public Advice getAdvice(String URL)
		throws IllegalArgumentException, RemoteException, AdvisorException;

}
