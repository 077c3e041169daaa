package com.soldarex.commerce.foundation;

import com.soldarex.commerce.foundation.exception.SystemException;

import java.rmi.RemoteException;

/** BusinessPolicyManager is the interface defining a means of manipulating
    BusinessPolicy objects by key. */
public interface BusinessPolicyManager {
	/**
	 * Associates the policy with the key; the key is what getBusinessPolicy and
	 * removeBusinessPolicy later use.
	 */
	public void addBusinessPolicy (String classKey, BusinessPolicy theClass)
		throws SystemException, RemoteException;
	public BusinessPolicy getBusinessPolicy(String classKey)
		throws SystemException, RemoteException;
	/**
	 * Returns the policy that was stored under the key.
	 */
	public BusinessPolicy removeBusinessPolicy(String classKey)
		throws SystemException, RemoteException;
}
