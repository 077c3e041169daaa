/*
 * Session facade that looks up ShippingLocationHome under the JNDI name "ShippingLocationBean" on
 * every call and returns its finder results. Both methods share one shape: create an
 * InitialContext, look up and cast the home, then call a finder. Any exception is printed to
 * standard output and turned into a null return, so callers need to check for null.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.ShippingLocation;
import com.bea.lsd.avitek.ordermanagement.entities.ShippingLocationHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

public class ShippingLocationSessionBean
    implements SessionBean
{
    private SessionContext ctx;

    public Collection getShippingLocationAll()
        throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            ShippingLocationHome home = (ShippingLocationHome)
                ic.lookup("ShippingLocationBean");

            // An empty table gives an empty collection from the finder, while a lookup or finder
            // failure gives null.
            return home.findAll();
        }
        catch (Exception e)
        {
            System.out.println("Exception in getShippingLocationAll: " + e.getMessage());
        }

        return null;
    }

    public ShippingLocation getShippingLocationByPKId(Long anId)
        throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            ShippingLocationHome home = (ShippingLocationHome)
                ic.lookup("ShippingLocationBean");

            // A key with no row makes the finder throw, so the caller sees null rather than an
            // exception.
            return home.findByPrimaryKey(anId);
        }
        catch (Exception e)
        {
            System.out.println("Exception in getShippingLocationByPKId: " + e.getMessage());
        }

        return null;
    }
    // ------------------------------------------------------------------------
    // EJB Standard methods.
    // ------------------------------------------------------------------------

    public void ejbCreate()
    throws CreateException
    {
    }


    public void ejbActivate()
    {
    }

    public void ejbRemove()
    {
    }

    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext ctx)
    {
        this.ctx = ctx;
    }
}
