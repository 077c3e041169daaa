package com.bea.p13n.common;

/**
 * Services may use instances of this class to introduce timeout constraints on static resources.
 * For example, the profile service may use instances of this class to implement timeouts for
 * individual profiles.
 */
public interface ExpirationPolicy {
  
  /**
   * Return whether the passed object has expired. This method may be called by any Personalization
   * service, so synchronization is the responsibility of implementations.
   */
  public boolean hasExpired(Object key);

  /**
   * Update timeout values.
   */
  public void expire();
}
