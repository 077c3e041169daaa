package com.bea.portal.model;

/**
 * A PortletIdentifier object uniquely identifies a Portlet in a Portal.
 *
 * {@link com.bea.portal.model.Portal}
 * {@link com.bea.portal.model.Portlet}
 */

public interface PortletIdentifier extends NamedResourceIdentifier {}
