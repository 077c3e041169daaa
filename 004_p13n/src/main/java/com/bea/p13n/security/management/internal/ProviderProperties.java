package com.bea.p13n.security.management.internal;

import com.bea.p13n.util.debug.Debug;

/**
 * A instance of this class represents the properties of  all providers, i.e.,
 * "authentication, authorization, role mapping".
 */


public class ProviderProperties {


  /**
   * Debug flag
   */
  private static final Debug debug = Debug.getInstance (ProviderProperties.class);


  /**
   * This is a void method named like the class, not a constructor, so the class still has a public
   * default constructor.
   */
  private void ProviderProperties () {
  }

}
