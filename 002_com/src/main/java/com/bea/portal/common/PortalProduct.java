package com.bea.portal.common;

import com.bea.p13n.license.LicensedComponent;

public class PortalProduct {

  public static final LicensedComponent CORE = new Core();

  /**
   * The private class and constructor keep CORE as the only instance of this component.
   */
  private static class Core extends LicensedComponent {
    private static final String CORE_COMPONENT = "Portal";

    private Core() {
      super(CORE_COMPONENT);
    }
  }

}
