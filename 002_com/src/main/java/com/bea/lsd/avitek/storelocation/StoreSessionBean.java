/*
 * Session bean behind StoreSession. Each location query looks up StoreLocationHome in JNDI,
 * narrows it and delegates to a finder, while getOrderNumber builds an order number locally
 * without any lookup.
 */
package com.bea.lsd.avitek.storelocation;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Random;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class StoreSessionBean implements SessionBean {

  private SessionContext ctx;
  
    public Collection getLocations(String state,int maxRows)throws RemoteException{
  	try{
  		Context jndi = new InitialContext();
        // The JNDI name must match the name the entity home is bound under; otherwise the lookup
        // throws and the method returns null.
        Object ref = jndi.lookup("StoreLocationBean");
        // Narrowing is needed because a remote home reference may arrive as an RMI-IIOP stub that
        // a plain cast rejects.
        StoreLocationHome slh = (StoreLocationHome) PortableRemoteObject.narrow(ref, StoreLocationHome.class);
        return slh.findByLocations(maxRows);
  
    }catch(Exception e)
    {
    	System.out.println("Exception in getLocations: "+e.getMessage());
    }
  	
  	// Any failure, including a naming or finder error, is printed and reported to the caller as
  	// null rather than as an exception.
  	return null;
  }
  
  
    public StoreLocation getLocationDetails(Long i)throws RemoteException{
      
    	try{
    		Context jndi = new InitialContext();
        	Object ref = jndi.lookup("StoreLocationBean");
        	StoreLocationHome slh = (StoreLocationHome) PortableRemoteObject.narrow(ref, StoreLocationHome.class);
        	// As in getLocations, a missing key or failed lookup ends in the catch block, so the
        	// caller gets null.
        	return slh.findByPrimaryKey(i);
    	}catch(Exception e)
    	{
    		System.out.println("Exception in getLocationDetails: "+e.getMessage());
    	}
		return null;
  	}
  	
    public String getOrderNumber()throws RemoteException{
    	//Builds an order number from a random prefix and the
    	//full current time in milliseconds.
    	String orderNumber = new String();
    	String prefixes[] = {"AVI35","AVA22","AVK30","AVI15","AVA30","AVK01"};
    	Random rand = new Random();
    	double prefindex =  java.lang.Math.floor(rand.nextDouble() * 5);
    	// For example, a time of 1234567 ms gives the string 1234567, and prefix index 0 then
    	// yields AVI351234567.
    	String s_orderNumber = new String(new Long((new java.util.Date()).getTime()).toString());
    	// Appends every digit of the millisecond time, so the value changes with each millisecond.
    	orderNumber = prefixes[(new Double(prefindex)).intValue()]+s_orderNumber;
    	return orderNumber;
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
  
    public void ejbCreate()throws CreateException {
  }

}
