package com.bea.campaign;

import com.bea.p13n.license.LicensedComponent;

public class CampaignProduct {

  /**
   * The only Core this class creates; its constructor is private.
   */
  public static final LicensedComponent CORE = new Core();

  private static class Core extends LicensedComponent {
    private static final String CORE_COMPONENT = "Campaign";

    private Core() {
      super(CORE_COMPONENT);
    }
  }

}
