package com.bea.commerce.ebusiness.discount.association;

import com.soldarex.commerce.ebusiness.customer.CustomerPk;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Keeps the discounts that are given to single customers, by discount set and discount name.
 * Campaign actions find it through their service locator as "DiscountAssociationMgr".
 */
public interface DiscountAssociationMgr extends EJBObject
{
    /**
     * Associates the customer with the discount named discountName of the discount set.
     */
    void add(CustomerPk customer, String discountSetName, String discountName, String description)
        throws RemoteException;
}
