/*
 * Cache key that pairs a user name with a resource's equalsString, so equal user and resource
 * strings select the same cached decision.
 */
package com.bea.p13n.management.quiescence;

import java.io.Serializable;

public class QuiescenceDecisionCacheKey implements Serializable
{

  protected String requestingUser = null;
  protected String resource = null;
  protected int hashCode = 0;

  protected QuiescenceDecisionCacheKey(String requestingUser, QuiescenceResource resource)
  {
    this.requestingUser = requestingUser;
    // A null resource throws NullPointerException here, while a null user becomes the empty
    // string.
    this.resource = resource.equalsString;
    if (this.requestingUser == null) this.requestingUser = "";
    // The hash is computed once and stored, because both parts never change after construction.
    hashCode = this.requestingUser.hashCode() + this.resource.hashCode();
  }

  public boolean equals(Object thatObj)
  {
    if (thatObj instanceof QuiescenceDecisionCacheKey)
    {
      QuiescenceDecisionCacheKey that = (QuiescenceDecisionCacheKey) thatObj;
      if (this.requestingUser.equals(that.requestingUser) &&
              this.resource.equals(that.resource))
      {
        return true;
      }
    }
    return false;
  }

  public int hashCode()
  {
    return this.hashCode;
  }
}
