package com.bea.p13n.delegation.common;

import com.bea.p13n.entitlements.service.P13nContextHandler;

/**
 * DelegationAdminContextHandler extends the P13nContextHandler and is used to  
 * indicate that an entitlement query is coming from DelegationAdmin. It is created by
 * SecurityHelper.createDelegationAdminContextHandler().
 * 
 */
public class DelegationAdminContextHandler extends P13nContextHandler{

  /**
   * Constructor
   * @param names string array
   * @param values object array
   */
  public DelegationAdminContextHandler(String[] names, Object[] values){
    // Adds no state; its type alone marks the query as delegated admin, so callers can tell it
    // apart with instanceof.
    super(names, values);
  }

}
