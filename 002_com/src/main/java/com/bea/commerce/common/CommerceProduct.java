package com.bea.commerce.common;

import com.bea.p13n.license.LicensedComponent;

public class CommerceProduct {

  /**
   * The license component named "Commerce". Core's private constructor keeps this the only
   * instance.
   */
  public static final LicensedComponent CORE = new Core();

  private static class Core extends LicensedComponent {
    private static final String CORE_COMPONENT = "Commerce";

    private Core() {
      super(CORE_COMPONENT);
    }
  }

}
