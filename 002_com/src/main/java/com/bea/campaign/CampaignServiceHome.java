package com.bea.campaign;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Defines a home interface for the <code>CampaignService</code>
 * EJB.
 */
public interface CampaignServiceHome
extends EJBHome {

  /**
   * Creates a CampaignService.
   *
   * @exception CreateException Failure to create
   * the CampaignService
   */
  CampaignService create ()
  throws CreateException, RemoteException;
}
