/*
 * Order lookup facade behind OrderSession: every method creates a new InitialContext, looks up the
 * OrderHome bound as "OrderBean", and passes its argument to one finder, returning that result
 * unchanged. Nothing is cached, so each call repeats the naming lookup. Any exception, whether
 * from naming, the cast or the finder, is printed to standard output and becomes a null return.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.Order;
import com.bea.lsd.avitek.ordermanagement.entities.OrderHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;

public class OrderSessionBean implements SessionBean {
	private SessionContext ctx;

	public Collection getOrderAll() throws RemoteException {
		Collection ref;
		try {
			Context jndiContext = new InitialContext();
			OrderHome home = (OrderHome) jndiContext.lookup("OrderBean");
			ref = home.findAll();
		} catch (Exception ex) {
			System.out.println("Exception in getOrderAll: " + ex.getMessage());
			return null;
		}
		return ref;
	}

	public Order getOrderByPKId(Long id) throws RemoteException {
		Order ref;
		try {
			Context jndiContext = new InitialContext();
			OrderHome home = (OrderHome) jndiContext.lookup("OrderBean");
			ref = home.findByPrimaryKey(id);
		} catch (Exception ex) {
			System.out.println("Exception in getOrderByPKId: " + ex.getMessage());
			return null;
		}
		return ref;
	}
	
	public Collection getOrderBySku(String sku) throws RemoteException {
		Collection ref;
		try {
			Context jndiContext = new InitialContext();
			OrderHome home = (OrderHome) jndiContext.lookup("OrderBean");
			// A SKU with no orders gives the finder's empty Collection, not null, so a null from
			// this method signals a failure rather than no matches.
			ref = home.findBySku(sku);
		} catch (Exception ex) {
			System.out.println("Exception in getOrderBySku: " + ex.getMessage());
			return null;
		}
		return ref;
	}
	
/**
 * Delegates to findByCarrierId, which returns every order of the carrier.
 */
public Collection getOrderByCarrier(String carrierId) throws RemoteException {
	Collection ref;
	try {
		Context jndiContext = new InitialContext();
		OrderHome home = (OrderHome) jndiContext.lookup("OrderBean");
		ref = home.findByCarrierId(carrierId);
	} catch (Exception ex) {
		System.out.println("Exception in getOrderByCarrier: " + ex.getMessage());
		return null;
	}
	return ref;
}

public Order getOrderByTrackingId(String trackingId) throws RemoteException {
	Order ref;
	try {
		Context jndiContext = new InitialContext();
		OrderHome home = (OrderHome) jndiContext.lookup("OrderBean");
		// A tracking ID resolves to a single Order, so when none matches the finder throws
		// ObjectNotFoundException, a FinderException; the catch prints it and returns null, the
		// same result as a naming failure.
		ref = home.findByTrackingId(trackingId);
	} catch (Exception ex) {
		System.out.println("Exception in getOrderByTrackingId: " + ex.getMessage());
		return null;
	}
	return ref;
}

	public void ejbActivate() {
	}

	public void ejbRemove() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext ctx) {
		this.ctx = ctx;
	}

	public void ejbCreate() throws CreateException {
	}
}
