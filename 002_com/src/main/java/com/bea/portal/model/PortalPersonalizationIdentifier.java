package com.bea.portal.model;

/**
 * Defines an identifier for a <code>PortalPersonalization</code> which is
 * used to fully qualify an <code>PortalPersonalization</code> object. 
 *
 * @see com.bea.portal.model.PortalPersonalization
 */
public interface PortalPersonalizationIdentifier extends PersonalizationIdentifier
{

}
