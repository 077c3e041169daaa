/*
 * Session facade over ShippingHistoryHome, which it looks up afresh in each call under the JNDI
 * name "ShippingHistoryBean". Each method builds an InitialContext, looks up and casts the home,
 * then returns the finder's result unchanged. Any exception during lookup or finding is printed to
 * standard output and null is returned. A null collection therefore signals failure, while an
 * empty one can only come from the finder itself.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.ShippingHistory;
import com.bea.lsd.avitek.ordermanagement.entities.ShippingHistoryHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

public class ShippingHistorySessionBean
    implements SessionBean
{
    private SessionContext ctx;

    public Collection getShippingHistoryAll()
        throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            ShippingHistoryHome home = (ShippingHistoryHome)
                ic.lookup("ShippingHistoryBean");

            // A multi-object finder with no matching rows returns an empty collection, so null
            // here only ever means the lookup or the finder failed.
            return home.findAll();
        }
        catch (Exception e)
        {
            System.out.println("Exception in getShippingHistoryAll: " + e.getMessage());
        }

        return null;
    }

    public Collection getShippingHistoryByCarrierId(String aCarrierId)
        throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            ShippingHistoryHome home = (ShippingHistoryHome)
                ic.lookup("ShippingHistoryBean");

            // Filtering by carrier is done entirely by the entity finder's query; this method adds
            // no checks, so a null aCarrierId goes straight to the finder.
            return home.findByCarrierId(aCarrierId);
        }
        catch (Exception e)
        {
            System.out.println("Exception in getShippingHistoryAll: " + e.getMessage());
        }

        return null;
    }

    public ShippingHistory getShippingHistoryByPKId(Long anId)
        throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            ShippingHistoryHome home = (ShippingHistoryHome)
                ic.lookup("ShippingHistoryBean");

            // A key with no row makes the single-object finder throw, and the catch below turns
            // that into null.
            return home.findByPrimaryKey(anId);
        }
        catch (Exception e)
        {
            System.out.println("Exception in getShippingHistoryByPKId: " + e.getMessage());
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
