/*
 * Hands out Mrp entity references to remote callers. Each lookup method builds a fresh
 * InitialContext, looks up the home bound as "MrpBean", and forwards to one finder, so nothing is
 * cached between calls. Any failure is printed to standard output and returned as null instead of
 * being thrown, so callers must test for null.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.Mrp;
import com.bea.lsd.avitek.ordermanagement.entities.MrpHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;

// SessionBean class that implements the methods of the MrpSession Interface
// and the SessionBean Interface.
public class MrpSessionBean implements SessionBean {
	private SessionContext ctx;

	// getMrpAll returns a Collection of Mrp EB remote interface instances
	public Collection getMrpAll() throws RemoteException {
		Collection ref;
		try {
			Context jndiContext = new InitialContext();
			// The cast relies on the object bound under "MrpBean" being an MrpHome; a wrong
			// binding raises ClassCastException, which the catch below also turns into null.
			MrpHome home = (MrpHome) jndiContext.lookup("MrpBean");
			ref = home.findAll();
		} catch (Exception ex) {
			System.out.println("Exception in getMrpAll: " + ex.getMessage());
			return null;
		}
		return ref;
	}

	public Mrp getMrpByPKId(Long id) throws RemoteException {
		Mrp ref;
		try {
			Context jndiContext = new InitialContext();
			MrpHome home = (MrpHome) jndiContext.lookup("MrpBean");
			ref = home.findByPrimaryKey(id);
		} catch (Exception ex) {
			System.out.println("Exception in getMrpByPKId: " + ex.getMessage());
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
