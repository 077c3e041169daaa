/*
 * Supplies the ProfileManagerImpl base with the settings for custom profiles: the APPL property
 * set type, the Custom JNDI name, a paged listing of all profiles, and a successor manager. The
 * successor is found through the EJB reference java:comp/env/ejb/CustomProfileManager. It is
 * looked up once and then cached, and authorizeModification performs no check.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The managed state Profile Manager.
 */
public class CustomProfileManagerImpl extends ProfileManagerImpl {

    protected static final String APP_PROPERTY_SET_TYPE = "APPL";

    protected static String CUSTOM_PROFILE_MANAGER = "java:comp/env/ejb/CustomProfileManager";

    /**
     * Being transient, this field is not serialized. After deserialization it is null, so the next
     * getSuccessorProfileManager call looks the manager up again.
     */
    private transient ProfileManager successorProfileManager = null;

    private static final Debug debug = Debug.getInstance(CustomProfileManagerImpl.class);

    protected static final String CUSTOM_JNDI_NAME = "Custom";

    private static final ProfileExceptionTextFormatter textFormatter =
            new ProfileExceptionTextFormatter();

    private static final UsermgmtExceptionTextFormatter userTextFormatter =
            new UsermgmtExceptionTextFormatter();


    /**
     * The String representation of the property set type that
     * the Profile is allowed to write to.
     */
    protected String getPropertySetType() {
        return APP_PROPERTY_SET_TYPE;
    }

    /**
     * Get the JNDI Name for this particular Profile Manager.
     *
     */
    public String getJNDIName() {
        return CUSTOM_JNDI_NAME;
    }

    public PagedResult<ProfileValueCache> listAllProfiles(int pageSize) throws RemoteException {
        // pageSize and the fixed name string are passed unchanged to PagedProfileList, which does
        // the paging.
        return new PagedProfileList(pageSize, ".BEA_personalization.CustomProfileManager");
    }

    /**
     * Get the next Profile Manager in the inheritance chain.
     *
     */
    protected ProfileManager getSuccessorProfileManager() throws RemoteException {
        // On the first call the home is found in JNDI, narrowed for RMI-IIOP, and create() is
        // called once. Later calls return the cached manager.
        if (successorProfileManager == null) {
            try {
               ProfileManagerHome home = (ProfileManagerHome)
            PortableRemoteObject.narrow(new InitialContext().lookup(CUSTOM_PROFILE_MANAGER),
                                                           ProfileManagerHome.class);
               successorProfileManager = home.create();
            } catch (NamingException ne) {
                // Naming and creation failures become a ProfileSystemException with a localized
                // message. A RemoteException thrown by create propagates as is.
                throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), ne);
            } catch (CreateException e) {
                throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), e);
            }
        }
        return successorProfileManager;
    }

    /**
     * No authorization check is performed.
     */
    protected void authorizeModification(String profileName) {
    }
}
