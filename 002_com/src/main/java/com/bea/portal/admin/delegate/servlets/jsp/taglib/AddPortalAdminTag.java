/*
 * Makes a user a portal administrator. A home for the AdminResourceManager EJB is looked up under
 * java:comp/env/ejb/AdminResourceManager and a bean is created from it. The bean's group portals
 * for the given portalIdentifier are then passed, with the user's profile identity, to the
 * inherited dam's addPortalAdmin. Lookup, creation and remote failures are each logged, and the
 * log id goes to the "logId" page attribute instead of being thrown. The home interface Class is
 * loaded lazily and kept in a static field that all instances share.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class AddPortalAdminTag extends DamTag {

  private String userName = null;
  private PortalIdentifier portalIdentifier = null;
  /**
   * Home interface class shared by all instances; it is filled on the first lookup by
   * loadClassByName and reused afterwards.
   */
  private static Class adminResourceManagerHomeClass;

  public AddPortalAdminTag()
  {
    super();
  }

  public void release()
  {
    super.release();
    this.userName = null;
    this.portalIdentifier = null;
  }

  public void setUserName(String newUserName)
  {
    this.userName = newUserName;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public void setPortalIdentifier (PortalIdentifier newPortalIdentifier)
  {
    this.portalIdentifier = newPortalIdentifier;
  }

  public PortalIdentifier getPortalIdentifier ()
  {
    return this.portalIdentifier;
  }

  public int doStartTag()
  {
    String logId = null;
    AdminResourceManagerHome armHome = null;
    AdminResourceManager arm = null;

    try
    {
      // armHome is a local that starts as null, so the JNDI lookup runs on every doStartTag call.
      if (armHome == null)
      {
        // The class argument is loaded only while the static cache is still null, and the lookup
        // result is cast to the home type.
        armHome = (com.bea.portal.admin.ejb.AdminResourceManagerHome)
        JndiHelper.
          lookupNarrow("java:comp/env/ejb/AdminResourceManager",
        adminResourceManagerHomeClass == null ?
          (adminResourceManagerHomeClass = loadClassByName("com.bea.portal.admin.ejb.AdminResourceManagerHome")) : adminResourceManagerHomeClass);
      }

      // A new bean is created for each tag call. CreateException and NamingException from this
      // setup are both logged below as delegated-admin system exceptions.
      arm = armHome.create();

      ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.userName, null);
      // The group portals are fetched from arm first because addPortalAdmin takes them as its
      // third argument alongside the identity and portal.
      super.dam.addPortalAdmin(pi,
                               this.portalIdentifier,
                               arm.getGroupPortals(this.portalIdentifier));
    }
    catch (RealmNotWritableAddException exc)
    {
      armHome = null;
      // The realm could not be written, so no grant is made; the principal, resource and user
      // group from the exception go into the log entry.
      logId = CommonAdminLogger.realmNotWritableAddException(exc.getPrincipalName(),
                                                                   exc.getResourceName(),
                                                                         exc.getUserGroupName(),
                                                                         exc);
      pageContext.setAttribute("logId", logId);
    }
    catch (CreateException e)
    {
      armHome = null;
      logId =
      DelegatedAdminManagerLogger.delegatedAdminSystemException(e.getMessage(), e);
      pageContext.setAttribute("logId", logId);
    }
    catch (NamingException e)
    {
      armHome = null;
      logId = DelegatedAdminManagerLogger.delegatedAdminSystemException(e.getMessage(), e);
      this.pageContext.setAttribute("logId", logId);
    }
    catch (RemoteException e)
    {
      armHome = null;
      try
      {
        // Rethrowing the remote cause routes it by type to the catches below; a null detail
        // becomes a NullPointerException that the Throwable catch handles.
        throw e.detail;
      }
      catch (DelegatedAdminSystemException exc)
      {
        logId =
            DelegatedAdminManagerLogger.delegatedAdminSystemException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (DelegatedAdminSecurityException exc)
      {
        logId =
            DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),
                                                                        exc.getResource(),
                                                                              exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (com.bea.portal.admin.IllegalArgumentException exc)
      {
        logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
      catch (Throwable exc)
      {
        logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
        pageContext.setAttribute("logId", logId);
      }
    }

    // The body is skipped whether or not the grant succeeded.
    return SKIP_BODY;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error that none of doStartTag's catches
   * handle, so it propagates out of the tag.
   */
  private static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
