package com.bea.commerce.ebusiness.discount.association;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home of the DiscountAssociationMgr service.
 */
public interface DiscountAssociationMgrHome extends EJBHome
{
    /**
     * Creates a DiscountAssociationMgr, or fails with CreateException or RemoteException.
     */
    DiscountAssociationMgr create() throws CreateException, RemoteException;
}
