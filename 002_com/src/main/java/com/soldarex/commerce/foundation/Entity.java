/*
 * Joins an EJB remote object with the smart component and relational reference contracts.
 */
package com.soldarex.commerce.foundation;

import javax.ejb.EJBObject;

public interface Entity extends BusinessSmartComponent, EJBObject, RemoteRelationalReference {
}
