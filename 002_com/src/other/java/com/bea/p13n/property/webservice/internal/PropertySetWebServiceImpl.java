package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class is responsible for implementing the property set web service
 * by delegating method calls to the appropriate methods on the
 * PropertySetManager bean.
 */
public class PropertySetWebServiceImpl implements SessionBean
{

    private static final Debug debug = Debug.getInstance(PropertySetWebServiceImpl.class);

    /**
     * Cached remote reference to the manager; built lazily by getPropertySetManager and cleared on
     * activation, so it is null until the first business call after creation or activation.
     */
    private PropertySetManager psManager = null;

    /** 
     * Used to locate the local environment for the property set manager.
     */
    protected static final String PROPERTY_SET_MANAGER = "java:comp/env/ejb/PropertySetManager";


    /**
     * Kept as handed in by the container; no method in this class reads it.
     */
    private SessionContext sessionContext = null;

    /*
 * (non-Javadoc)
 * 
 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
 */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void ejbCreate() throws CreateException
    {
        //nothing to do here since all the heavy lifting is done in
        //getPropertySetManager.
    }
    public void ejbRemove() { }
    /**
     * Dropping the cached manager forces a fresh JNDI lookup and create on the next call after
     * activation.
     */
    public void ejbActivate() {
        psManager = null;
    } 

    public void ejbPassivate() { }

    /**
     * Retrieves the names of the property sets registered for the provided type.
     * @param repositoryType  the type of repository to search for property sets
     * @return an array of names, indicating the property set names found for the repository type.
     * @throws RemoteException  if there is a problem communicating with the runtime.
     * @throws EJBException  if there is a problem in the underlying property set manager call.
     */
    public String[] getPropertySetNames(String repositoryType) throws
        RemoteException, EJBException {
        PropertySetManager mgr = getPropertySetManager();
        if (debug.ON) {
            debug.out("retrieving property set names for type  " + repositoryType);
        }
        // A null map is treated the same as an empty one, so callers always get an array, never
        // null.
        Map psMap = mgr.getPropertySets(repositoryType);
        String[] psNames = null;
        if (psMap != null) {
            // Only the keys are returned; they are taken as the property set names. Order follows
            // the map's own key iteration order.
            Iterator iter = psMap.keySet().iterator();
            ArrayList psNamesList = new ArrayList();
            while (iter.hasNext()) {
                psNamesList.add(iter.next());
            }
            psNames = new String[psNamesList.size()];
            // Copying into a String array makes toArray fail with ArrayStoreException if any key
            // is not a String.
            psNamesList.toArray(psNames);
        } else {
            psNames = new String[0];
        }
        return psNames;
    }

    /**
     * Returns the XML representation for the specified property set.
     * @param repositoryType  the repository type this repository is registered under.
     * @param propertySetName  the name of the property set to retrieve
     * @return  the XML representation of the specified property set.
     * @throws RemoteException  if there is a problem communicating with the runtime
     * @throws EJBException  if there is a problem in the underlying property set manager.
     */
    public String getPropertySetXml(String repositoryType, String propertySetName)
        throws RemoteException, EJBException
    {
        PropertySetManager mgr = getPropertySetManager();
        if (debug.ON) {
            debug.out("retrieving xml for property set " + repositoryType + "/" +
                      propertySetName);
        }
        // The result, including null, is passed through unchanged from the manager.
        return mgr.getPropertySetXml(repositoryType, propertySetName);
    }

    /**
     * Convenience method to get the property set manager from the java:comp/env portion
     * of the environment.
     * @return  the ref to the EJB that is a property set manager.
     * @throws RemoteException  if there was a problem communicating to the runtime.
     * @throws EJBException  if there was a problem looking up the property set manager.
     */
    protected PropertySetManager getPropertySetManager() throws RemoteException, EJBException
    {
        // The lookup runs at most once per cached reference; later calls reuse psManager until
        // ejbActivate clears it.
        if (this.psManager == null) {
            try {
                InitialContext ic = new InitialContext();
                Object oref = ic.lookup(PROPERTY_SET_MANAGER);
                // PortableRemoteObject.narrow is needed because a remote home may arrive as an
                // IIOP stub that a plain cast would reject.
                PropertySetManagerHome psmHome = (PropertySetManagerHome)
                    PortableRemoteObject.narrow(oref,PropertySetManagerHome.class);
                psManager = psmHome.create();
            } catch (RemoteException re) {
                // Each checked failure is rewrapped as EJBException carrying only the message; the
                // original exception and its stack trace are not chained.
                throw new EJBException(re.getMessage());
            } catch (NamingException ne) {
                throw new EJBException(ne.getMessage());
            } catch (CreateException ce) {
                throw new EJBException(ce.getMessage());
            }
        }
        return psManager;
    }


}
