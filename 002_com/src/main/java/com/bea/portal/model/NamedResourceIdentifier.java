/*
 * Identifier type combining resource identity with a human-readable name, declaring no members.
 */
package com.bea.portal.model;

public interface NamedResourceIdentifier
  extends ResourceIdentifier, NamedIdentifier
{

}
