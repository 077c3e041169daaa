package com.bea.portal.model;

/**
 * A PersonalizedResource represents immutable resource or resources (for 
 * example, a Portlet) that has been personalized.
 *
 */
public interface PersonalizedResource 
  extends PortalResource,
          PersonalizedObject
{
}
