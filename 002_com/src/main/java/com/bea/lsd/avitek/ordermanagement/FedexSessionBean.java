/*
 * Session facade that resolves FedexShippingPartnerHome through JNDI on every call and delegates
 * to its finders. All three lookups take the same path: a new InitialContext, a lookup of
 * "FedexShippingPartnerBean", a cast to the home, then one finder call. Any exception, including a
 * finder exception when nothing matches, is printed to standard output and becomes a null return.
 * Callers must therefore test for null rather than catch exceptions. The only state kept between
 * calls is the stored session context.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.FedexShippingPartner;
import com.bea.lsd.avitek.ordermanagement.entities.FedexShippingPartnerHome;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

public class FedexSessionBean
    implements SessionBean
{
    /**
     * Assigned by the container through setSessionContext.
     */
    private SessionContext ctx;

    public Collection getFedexShipments(String aTrackingId)
    throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            FedexShippingPartnerHome home = (FedexShippingPartnerHome)
                ic.lookup("FedexShippingPartnerBean");

            // The tracking-id finder yields a single entity, so the result is wrapped in an
            // immutable one-element list. A missing match reaches the caller as null from the
            // catch below, never as an empty list.
            return Collections.singletonList(home.findByTrackingId(aTrackingId));
        }
        catch (Exception e)
        {
            System.out.println("Exception in getFedexShipments: " + e.getMessage());
        }

        return null;
    }
    
    public FedexShippingPartner getFedexShipment(String aTrackingId)
    throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            FedexShippingPartnerHome home = (FedexShippingPartnerHome)
                ic.lookup("FedexShippingPartnerBean");
  
            // Same lookup as getFedexShipments, but the entity is returned directly instead of
            // inside a list.
            return home.findByTrackingId(aTrackingId);
        }
        catch (Exception e)
        {
            System.out.println("Exception in getFedexShipment tracking id: " + e.getMessage());
        }

        return null;
    }

    public FedexShippingPartner getFedexShipmentById(Long anId)
    throws RemoteException
    {
        try
        {
            InitialContext ic = new InitialContext();

            FedexShippingPartnerHome home = (FedexShippingPartnerHome)
                ic.lookup("FedexShippingPartnerBean");
  
            // Looks the entity up by its container-allocated Long key instead of the tracking id.
            return home.findByPrimaryKey(anId);
        }
        catch (Exception e)
        {
            System.out.println("Exception in getFedexShipment pk: " + e.getMessage());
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
