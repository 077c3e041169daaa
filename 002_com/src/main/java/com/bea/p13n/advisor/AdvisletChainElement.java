package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

import java.util.Map;

/**
 * Interface shared by all possible elements of a chain of advislets
 * and advice transforms.
 */
public interface AdvisletChainElement {
	
	// ========================================================================
	//                                METHODS
	// ========================================================================

	/**
	 * Initializes this <code>Advislet</code> using the parameters provided.
	 *
	 * @param parametersMap				the general purpose
	 *										java.util.Map object
	 * @param parametersDocument	the general purpose
	 *										org.jdom.Element object
	 * @return  true only if the initialization was successful, otherwise false
	 *
	 * @exception AdvisorException if something is wrong with the parameters
	 */
	public boolean initialize(Map parametersMap, Object parametersDocument)
			throws AdvisorException;

	/**
	 * Returns the metadata object for this <code>Advislet</code>.
	 *
	 * @return  the metadata of this <code>Advislet</code>.
	 * @see com.bea.p13n.common.Metadata
	 */
	public Metadata getMetadata();
}
