/*
 * Inventory lookup facade: each method opens a new InitialContext, looks up the
 * ProductInventoryHome bound as "ProductInventoryBean", and returns one finder's result as is.
 * Failures of any kind are printed to standard output and returned as null rather than thrown, so
 * a null result means the lookup or the finder failed.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.ProductInventory;
import com.bea.lsd.avitek.ordermanagement.entities.ProductInventoryHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;

public class ProductInventorySessionBean implements SessionBean {
	private SessionContext ctx;

	public Collection getProductInventoryAll() throws RemoteException {
		Collection ref;
		try {
			Context jndiContext = new InitialContext();
			ProductInventoryHome home = (ProductInventoryHome) jndiContext.lookup("ProductInventoryBean");
			ref = home.findAll();
		} catch (Exception ex) {
			System.out.println("Exception in getProductInventoryAll: " + ex.getMessage());
			return null;
		}
		return ref;
	}

	public ProductInventory getProductInventoryByPKId(Long id) throws RemoteException {
		ProductInventory ref;
		try {
			Context jndiContext = new InitialContext();
			ProductInventoryHome home = (ProductInventoryHome) jndiContext.lookup("ProductInventoryBean");
			ref = home.findByPrimaryKey(id);
		} catch (Exception ex) {
			System.out.println("Exception in getProductInventoryByPKId: " + ex.getMessage());
			return null;
		}
		return ref;
	}
	
	public ProductInventory getProductInventoryBySku(String sku) throws RemoteException {
		ProductInventory ref;
		try {
			Context jndiContext = new InitialContext();
			ProductInventoryHome home = (ProductInventoryHome) jndiContext.lookup("ProductInventoryBean");
			// findBySku returns one ProductInventory, so a SKU with no record throws
			// ObjectNotFoundException and this method yields null; a SKU shared by several records
			// makes the single-object finder fail as well, also yielding null.
			ref = home.findBySku(sku);
		} catch (Exception ex) {
			System.out.println("Exception in getProductInventoryBySku: " + ex.getMessage());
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
