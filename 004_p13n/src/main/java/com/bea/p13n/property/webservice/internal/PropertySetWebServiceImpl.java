package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.SessionContext;

public class PropertySetWebServiceImpl implements javax.ejb.SessionBean
{
  
  private static final Debug debug = Debug.getInstance(PropertySetWebServiceImpl.class);
  
  private PropertySetManager psManager = null;

  protected static final String PROPERTY_SET_MANAGER = 
    "java:comp/env/ejb/PropertySetManager";

        
  public void ejbActivate()
  {
    // Dropping the cached manager makes the next call look up the home and create the manager
    // again.
    this.psManager = null;
  }
  
  public void ejbPassivate()
  {
    // do nothing
  }
  
  public void ejbRemove()
  {
    // do nothing
  }
          
  public void setSessionContext(SessionContext ctx)
  {
    // do nothing
  }
  
  public void ejbCreate()
    throws javax.ejb.CreateException
  {
    // do nothing
  }
  
  
  /**
   * Retrieves a String array of propertyset names for the given
   * property set type.
   * @param type The type of propertyset (e.g. "units.system")
   * @return a String array of units name for the given 'type'
   */
  public String[] getPropertySetNames(String type)
    throws RemoteException, javax.ejb.EJBException
  {
    // A failure to obtain the manager surfaces here as EJBException, before the manager is called.
    return getPropertySetManager().getPropertySetNames(type);
  }

  
  /**
   * Returns an XML formatted properties of the property set with the
   * given 'type' and 'name'
   * @param type the type of propertyset (e.g "units.system")
   * @param name the name of the propertyset (e.g. "english")
   * @return an XML formatted String of the properties of the property set
   */
  public String getPropertySetXml(final String type, final String name)
    throws RemoteException, javax.ejb.EJBException
  {
    
    PropertySetManager mgr = getPropertySetManager();
    
    // The message is built only when debugging is on.
    if (debug.ON)
      debug.out("retrieving xml for property set " + type + "/" + name);
    
    return mgr.getPropertySetXml(type, name);
  }

  /**
   * Looks up the home and creates the manager once per bean instance, then reuses it until
   * activation clears it. Naming, remote and create failures are all rethrown as EJBException
   * holding only the cause's text.
   */
  protected PropertySetManager getPropertySetManager()
    throws RemoteException, javax.ejb.EJBException
  {
    if (psManager == null)
    {
      try
      {
        PropertySetManagerHome home = (PropertySetManagerHome) 
          JndiHelper.lookupNarrow(PROPERTY_SET_MANAGER, 
                            PropertySetManagerHome.class);
        psManager = home.create();
      }
      catch (RemoteException re)
      {
        throw new javax.ejb.EJBException(re.toString());
      }
      catch (javax.naming.NamingException ne)
      {
        throw new javax.ejb.EJBException(ne.toString());
      }
      catch (javax.ejb.CreateException ce)
      {
        throw new javax.ejb.EJBException(ce.toString());
      }
    }
    
    return psManager;
  }
}
