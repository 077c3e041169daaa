/*
 * Identifier type combining resource identity with the profile identity it is scoped to.
 */
package com.bea.portal.model;

public interface PersonalizedResourceIdentifier
  extends ResourceIdentifier,
          ProfileScopedObject
{
}
