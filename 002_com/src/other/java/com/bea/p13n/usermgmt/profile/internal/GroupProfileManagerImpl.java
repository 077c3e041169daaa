package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.security.SecurityPolicy;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.internal.GroupManagerSecurityPolicy;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Extension of {@link ProfileManagerImpl} for use with
 * <code>GroupManager</code>. The extension overrides methods to set its
 * JNDI name and security policy.
 */
public class GroupProfileManagerImpl
  extends ProfileManagerImpl
  implements UserManagerConstants
{
  /**
   * Property set type returned by getPropertySetType for the successor profile.
   */
  protected static final String USER_PROPERTY_SET_TYPE = "USER";    //property set type for successor profile (user)
  protected static String GROUP_PROFILE_MANAGER = "java:comp/env/ejb/GroupProfileManager";

  /**
   * Transient, so a deserialized bean starts with null and looks up the manager again on first
   * use.
   */
  private transient ProfileManager successorProfileManager = null;  // member so that it gets cleared between serialization

  private final static Debug debug = Debug.getInstance(GroupProfileManagerImpl.class);

  public static final String GROUP_JNDI_NAME = "Group";
  private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
  private static final UsermgmtExceptionTextFormatter userTextFormatter = new UsermgmtExceptionTextFormatter();

  /**
   * This returns the successor property set type (USER) of <code>ProfileManagerImpl</code>
   * @return USER
   */
  protected String getPropertySetType()
  {
    return USER_PROPERTY_SET_TYPE;
  }

  /**
   * Returns JNDI disambiguating name
   * @return Group
   */
  public String getJndiName()
  {
    return GROUP_JNDI_NAME;
  }

  /**
   * Returns reference to a Profile Manager for the successor EJB
   * @return Profile Manager for the successor
   */

  protected ProfileManager getSuccessorProfileManager() throws RemoteException
  {
    // Lazily created once and then reused for the life of this instance.
    if (successorProfileManager == null)
    {
      try
      {
        InitialContext ctx = new InitialContext();
        // Looked up through the component's java:comp/env name, so the reference must be declared
        // for this bean.
        Object o = ctx.lookup(GROUP_PROFILE_MANAGER);
        // narrow is needed because a remote home may come back as a stub that a plain cast cannot
        // handle.
        ProfileManagerHome pmHome = (ProfileManagerHome) PortableRemoteObject.narrow(o, ProfileManagerHome.class);
        successorProfileManager = pmHome.create();
      }
      catch (NamingException ne)
      {
        // Naming and creation failures are both wrapped in ProfileSystemException; the field stays
        // null so the next call tries again.
        throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), ne);
      }
      catch (CreateException e)
      {
        throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), e);
      }
    }
    return successorProfileManager;
  }

  /**
   * Permissions on group can be modified by a System Admin or someone in the
   * Delegated Admin role.
   */
   protected void authorizeModification(String groupToModify)
   {
    // Role names here must match the ones in the error message below if either is changed.
    List allowedRoles = new ArrayList(2);
    allowedRoles.add("DelegatedAdminRole");
    allowedRoles.add("SystemAdminRole");

    SecurityPolicy policy = new GroupManagerSecurityPolicy(this.getSessionContext(), groupToModify, allowedRoles);
    // Denial is signalled by SecurityException rather than a return value, so callers need no
    // check of their own.
    if (!policy.checkAccess())
      throw new SecurityException(userTextFormatter.notAuthorizedForGroupModification("DelegatedAdminRole||SystemAdminRole"));

   }

}
