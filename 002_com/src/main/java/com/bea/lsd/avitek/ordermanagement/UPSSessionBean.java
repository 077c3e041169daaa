/*
 * Session bean behind UPSSession. Each method creates a fresh JNDI InitialContext, looks up the
 * entity home under the name UPSShippingPartnerBean, and hands off to one of that home's finders.
 * Apart from the session context, no state is kept between calls. Any exception from the lookup or
 * the finder is printed to standard output and becomes a null return, so callers must check for
 * null rather than catch an exception. This includes a tracking id with no match.
 */
package com.bea.lsd.avitek.ordermanagement;

import com.bea.lsd.avitek.ordermanagement.entities.UPSShippingPartner;
import com.bea.lsd.avitek.ordermanagement.entities.UPSShippingPartnerHome;

import java.util.Collection;
import java.util.Collections;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;

public class UPSSessionBean implements SessionBean {

    private SessionContext ctx;

    /**
     * Returns a one-element list holding the matching entity, or null when the lookup or finder
     * fails, so it never returns an empty list.
     */
    public Collection getUPSShipments( String str ) throws java.rmi.RemoteException {

        try {
            InitialContext jndiContext = new InitialContext();
            UPSShippingPartnerHome home = (UPSShippingPartnerHome)jndiContext.lookup("UPSShippingPartnerBean");

            // findByTrackingId returns a single UPSShippingPartner, so it is wrapped in a
            // one-element Collection.
            return Collections.singletonList( home.findByTrackingId( str ) );

        } catch( Exception e ) {
            System.out.println("Exception in getUPSShipments: " + e.getMessage() );
        }

        return null;

    }

    public UPSShippingPartner getUPSShipment( String str ) throws java.rmi.RemoteException {

        try {
            InitialContext jndiContext = new InitialContext();
            UPSShippingPartnerHome home = (UPSShippingPartnerHome)jndiContext.lookup("UPSShippingPartnerBean");

            return home.findByTrackingId( str );

        } catch( Exception e ) {
            System.out.println("Exception in getUPSShipment tracking id: " + e.getMessage() );
        }

        return null;
    }

    /**
     * Uses findByPrimaryKey with the entity's Long id instead of a tracking id, so an unknown id
     * also ends in null.
     */
    public UPSShippingPartner getUPSShipmentById( Long id ) throws java.rmi.RemoteException {

        try {
            InitialContext jndiContext = new InitialContext();
            UPSShippingPartnerHome home = (UPSShippingPartnerHome)jndiContext.lookup("UPSShippingPartnerBean");

            return home.findByPrimaryKey( id );

        } catch( Exception e ) {
            System.out.println("Exception in getUPSShipment pk: " + e.getMessage() );
        }

        return null;
    }

    public void ejbActivate() {}
    public void ejbRemove() {}
    public void ejbPassivate() {}
    public void setSessionContext(SessionContext sessionContext) {
        this.ctx = sessionContext;
    }

    public void ejbCreate() throws CreateException {}
}
