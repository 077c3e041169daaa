package com.bea.wlp.services;

/**
 * A service that can tell whether it is able to do its work right now.
 */
public interface IServiceAvailability
{
  /**
   * Declares no checked exception, so a failed check cannot be reported as one.
   */
  public boolean isAvailable();
}
