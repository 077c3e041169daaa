/*
 * Profile manager variant that reports "Group" as its JNDI name and "USER" as its property-set
 * type, and lists profiles through a PagedProfileList bound to a fixed name. Its successor manager
 * is found lazily. The first call to getSuccessorProfileManager looks up a ProfileManagerHome
 * under a java:comp/env name, creates a ProfileManager from it, and caches it for later calls.
 */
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

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class GroupProfileManagerImpl extends ProfileManagerImpl
{
  protected static final String USER_PROPERTY_SET_TYPE = "USER";
  protected static String GROUP_PROFILE_MANAGER = "java:comp/env/ejb/GroupProfileManager";
  /**
   * Transient, so this field is not serialized with the object; after deserialization it is null
   * again, and the next getSuccessorProfileManager call repeats the lookup.
   */
  private transient ProfileManager successorProfileManager = null;

  private static final Debug debug = Debug.getInstance(GroupProfileManagerImpl.class);

  protected static final String GROUP_JNDI_NAME = "Group";

  private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
  private static final UsermgmtExceptionTextFormatter userTextFormatter = new UsermgmtExceptionTextFormatter();

  protected void authorizeModification(String profileName)
  {
  }

  /**
   * Returns the same literal as USER_PROPERTY_SET_TYPE.
   */
  protected String getPropertySetType()
  {
    return "USER";
  }

  public String getJNDIName()
  {
    return "Group";
  }

  /**
   * cacheCount is passed unchanged as PagedProfileList's first constructor argument, next to the
   * fixed name.
   */
  public PagedResult<ProfileValueCache> listAllProfiles(int cacheCount)
    throws RemoteException
  {
    return new PagedProfileList(cacheCount, ".BEA_personalization.GroupProfileManager");
  }

  protected ProfileManager getSuccessorProfileManager()
    throws RemoteException
  {
    // The JNDI lookup and create run only while the cached manager is null; later calls return the
    // cached instance.
    if (this.successorProfileManager == null) {
      try {
        ProfileManagerHome home = (ProfileManagerHome)JndiHelper.lookupNarrow(GROUP_PROFILE_MANAGER, ProfileManagerHome.class);

        this.successorProfileManager = home.create();
      } catch (NamingException ne) {
        // Naming failures and create failures are both wrapped in ProfileSystemException with the
        // same message, while a RemoteException thrown by home.create is not caught and reaches
        // the caller as is.
        throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), ne);
      }
      catch (CreateException e)
      {
        throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), e);
      }
    }

    return this.successorProfileManager;
  }
}
