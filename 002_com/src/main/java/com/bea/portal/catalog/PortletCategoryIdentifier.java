package com.bea.portal.catalog;

import com.bea.portal.model.NamedIdentifier;

/**
 * Identifier for the "/"-separated category paths; only the root uses the bare "/".
 */
public interface PortletCategoryIdentifier extends NamedIdentifier
{
  // The identifier of the root (implicit) category
  
  public static final String ROOT_CATEGORY_IDENTIFIER = "/";
}
