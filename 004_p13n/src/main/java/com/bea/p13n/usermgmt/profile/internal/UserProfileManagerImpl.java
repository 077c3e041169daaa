package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Implements a UserProfileManager EJB.
 */
public class UserProfileManagerImpl extends ProfileManagerImpl
{
    /** The Property Set Type used in the profiles managed by this class */
    protected static final String USER_PROPERTY_SET_TYPE = "USER";
    /** The rooted name of the group profile manager which serves as the successor
     * profile manager of this one. */
    protected static String GROUP_PROFILE_MANAGER = "java:comp/env/ejb/GroupProfileManager";

    /**
     * Transient, so it is looked up again after passivation; the lazy null check below handles
     * that.
     */
    private transient ProfileManager successorProfileManager = null;

    private static final Debug debug = Debug.getInstance(UserProfileManagerImpl.class);


    /** The JNDI name of this type of profile manager */
    protected static final String USER_JNDI_NAME = "User";

    /** formatter for error messages */
    private static final ProfileExceptionTextFormatter textFormatter =
        new ProfileExceptionTextFormatter();

    /** formatter for error messages */
    private static final UsermgmtExceptionTextFormatter userTextFormatter =
            new UsermgmtExceptionTextFormatter();


    /**
     * Return the Property Set Type used for User Profiles
     */
    @Override
    protected String getPropertySetType()
    {
        return USER_PROPERTY_SET_TYPE;
    }

    /**
     * @return  the JNDI name for this type of profile manager.
     */
    @Override
    public String getJNDIName()
    {
        return USER_JNDI_NAME; 
    }

    public PagedResult<ProfileValueCache> listAllProfiles(int itemsPerPage)
        throws RemoteException {
        // Pages through the profiles stored under this manager's name, itemsPerPage at a time.
        return new PagedProfileList(itemsPerPage, ".BEA_personalization.UserProfileManager");
    }


    /**
     * Return the successor profile manager, looking it up on first use.
     */
    @Override
    protected ProfileManager getSuccessorProfileManager()
        throws RemoteException
    {
        // No synchronization, so two concurrent first calls may each create a successor.
        if (successorProfileManager == null)
        {
            try
            {
                ProfileManagerHome home = (ProfileManagerHome) JndiHelper.lookupNarrow(GROUP_PROFILE_MANAGER,
                        ProfileManagerHome.class);
                // The group profile manager acts as the successor to this user manager.
                successorProfileManager = home.create();
            }
            catch (NamingException ne) {
                throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(),
                        ne);
            }
            catch(CreateException e) {
                throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(),
                        e);
            }
        }
        return successorProfileManager;
    }

    /**
     * Only allow modification of the profile for the same userId as the
     * calling principal, or by a caller in one of the allowed roles.
     */
    @Override
    protected void authorizeModification(String profileName)
    {
        // A caller may always modify their own profile; the name comparison is case-sensitive.
        if (getSessionContext().getCallerPrincipal().getName().equals(profileName))
        {
            return;
        }

        for (Iterator i = getAllowedRoles().iterator(); i.hasNext(); )
        {
            String allowedRole = (String) i.next();
            if (getSessionContext().isCallerInRole(allowedRole))
            {
                return;
            }
        }
        // Also reached when the allowed-role list is empty, so only the owner may modify then.
        throw new SecurityException(
                userTextFormatter.notAuthorizedForUserModification(
                        profileName,
                        getSessionContext().getCallerPrincipal().getName(),
                        getAllowedRoles().toString()));
    }

    /**
     * Cached after the first lookup; later changes to the JNDI entry are not seen by this
     * instance.
     */
    private List allowedRoles = null;
    protected List getAllowedRoles()
    {
        if (allowedRoles == null)
        {
            try
            {
                String roleList = (String) JndiHelper.lookup("java:comp/env/AuthorizedRoles", String.class);
                // Splits on commas with any spaces around them, e.g. "admin , ops" becomes
                // ["admin", "ops"]. Leading spaces before the first role and trailing spaces after
                // the last are kept.
                allowedRoles = Arrays.asList(roleList.split(" *, *"));
            }
            catch (NamingException e)
            {
                debug.out("JNDI Error looking up AuthorizedRoles.  Using default of nothing.", e);
                // Falls back to an immutable empty list, which leaves only self-modification
                // allowed.
                allowedRoles = Collections.EMPTY_LIST;
            }
        }
        return allowedRoles;
    }

}
