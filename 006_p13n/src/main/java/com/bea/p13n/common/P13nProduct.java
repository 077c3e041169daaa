/*
 * Holds the licensed-component constant for the core product, built once from a fixed component
 * name.
 */
package com.bea.p13n.common;

import com.bea.p13n.license.LicensedComponent;

public class P13nProduct {

  public static final LicensedComponent CORE = new Core();

  private static class Core extends LicensedComponent {
    private static final String CORE_COMPONENT = "Personalization";

    private Core() {
      super(CORE_COMPONENT);
    }
  }

}
