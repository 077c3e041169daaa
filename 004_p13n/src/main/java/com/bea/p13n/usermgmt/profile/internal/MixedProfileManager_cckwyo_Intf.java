/*
 * Declares the bean-side contract of a WebLogic session bean that manages named profiles. It
 * creates, deletes and lists profiles, maps a profile name to a numeric id and back, and reads,
 * writes and removes property values keyed by profile name, property set and property name. It
 * also gets, sets and removes a successor value per profile and property set. The last five
 * methods are the standard EJB session-bean callbacks, which the container drives rather than
 * clients.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface MixedProfileManager_cckwyo_Intf extends WLEnterpriseBean
{

    public void createProfile(String p0);
    public void deleteProfile(String p0) throws ProfileNotFoundException;
    public String[] getAllProfileNames();
    public String getJNDIName();
    public String getProfileName(long p0) throws ProfileNotFoundException;
    public long getUniqueId(String p0) throws ProfileNotFoundException;
    public boolean profileExists(String p0);
    /**
     * Unlike most methods here, this one declares RemoteException; the int argument's meaning is
     * not fixed by this interface.
     */
    public PagedResult<ProfileValueCache> listAllProfiles(int p0) throws RemoteException;
    public EntityPropertyCache getProperties(String p0) throws ProfileNotFoundException;
    public EntityPropertyCache getProperties(String p0, String p1) throws ProfileNotFoundException;
    /**
     * The Set form selects individual properties, as PhantomProfileWrapperImpl passes a set of
     * property map keys through to ProfileManager's method of the same shape.
     */
    public EntityPropertyCache getProperties(String p0, Set p1) throws ProfileNotFoundException;
    public Object getProperty(String p0, String p1, String p2) throws ProfileNotFoundException;
    public String getPropertyAsString(String p0, String p1, String p2) throws ProfileNotFoundException;
    public boolean isPropertyValueSet(String p0, String p1, String p2) throws ProfileNotFoundException;
    public Object removeProperty(String p0, String p1, String p2) throws ProfileNotFoundException;
    public void setProperty(String p0, String p1, String p2, Object p3) throws ProfileNotFoundException, PropertyValidationException;
    public String getSuccessor(String p0, String p1) throws ProfileNotFoundException;
    public void removeSuccessor(String p0, String p1) throws ProfileNotFoundException;
    public void setSuccessor(String p0, String p1, String p2) throws ProfileNotFoundException;
    /**
     * The fourth argument is a successor profile name; PhantomProfileWrapperImpl fills it from
     * getSuccessorName, which may be null, in the same-shaped ProfileManager calls.
     */
    public Object getProperty(String p0, String p1, String p2, String p3) throws ProfileNotFoundException;
    public String getPropertyAsString(String p0, String p1, String p2, String p3) throws ProfileNotFoundException;
    public Object getPropertyNoDefault(String p0, String p1, String p2, String p3) throws ProfileNotFoundException;
    public void ejbCreate() throws CreateException;
    public void ejbPassivate();
    /**
     * Under the EJB session-bean lifecycle the container calls setSessionContext before ejbCreate,
     * and ejbRemove when it discards the instance.
     */
    public void setSessionContext(SessionContext p0);
    public void ejbActivate();
    public void ejbRemove();
}
