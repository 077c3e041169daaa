/*
 * Finds the group administrators who may be made administrators of a portal and stores them in the
 * page under the id attribute. An AdminResourceManager home is looked up through JNDI and a bean
 * is created from it. The bean's group portals for portalIdentifier are then passed with that
 * identifier to the inherited dam's getPortalAdminEligibleGroupAdmins. Lookup, cast, creation and
 * remote failures are logged and their log id goes to "logId". The home interface Class is cached
 * in a static field shared by all instances.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.util.JndiHelper;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class GetPortalAdminEligibleGroupAdminsTag extends DamTag {

  private PortalIdentifier portalIdentifier = null;
  private String id = null;
  /**
   * Filled once by loadClassByName on first use and reused by every later lookup.
   */
  private static Class adminResourceManagerHomeClass;

  public GetPortalAdminEligibleGroupAdminsTag()
  {
    super();
  }

  public void release()
  {
    super.release();
    this.portalIdentifier = null;
    this.id = null;
  }

  public void setPortalIdentifier(PortalIdentifier newPortalIdentifier)
  {
    this.portalIdentifier = newPortalIdentifier;
  }

  public PortalIdentifier getPortalIdentifier()
  {
    return this.portalIdentifier;
  }

  public void setId(String newId)
  {
    this.id = newId;
  }

  public String getId()
  {
    return this.id;
  }

  public int doStartTag()
  {
    AdminResourceManagerHome armHome = null;
    AdminResourceManager arm = null;
    String logId = null;

    try
    {
      // armHome is a local that starts as null, so this lookup runs on each call.
      if (armHome == null)
      {
        armHome = (com.bea.portal.admin.ejb.AdminResourceManagerHome)
        JndiHelper.
          lookupNarrow("java:comp/env/ejb/AdminResourceManager",
              adminResourceManagerHomeClass == null ?
                  (adminResourceManagerHomeClass = loadClassByName("com.bea.portal.admin.ejb.AdminResourceManagerHome")) : adminResourceManagerHomeClass);
      }

      // A new bean is created per call and is used only to fetch the group portals below.
      arm = armHome.create();

      // arm.getGroupPortals runs first, and its result is the second argument of the dam call
      // whose result is stored.
      this.pageContext.setAttribute(this.id,
                                    super.dam.getPortalAdminEligibleGroupAdmins(this.portalIdentifier,
                                                                                arm.getGroupPortals(this.portalIdentifier)));

    }
    catch (NamingException exc)
    {
      armHome = null;
      // Unlike AddPortalAdminTag, lookup failures here go to the naming-exception logger rather
      // than the delegated-admin system logger.
      logId = CommonAdminLogger.namingException(exc.getMessage(), exc);
      pageContext.setAttribute("logId", logId);
    }
    catch (ClassCastException exc)
    {
      // Raised when the lookup result cannot be cast to the home type; it is logged as a generic
      // exception.
      armHome = null;
      logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
      pageContext.setAttribute("logId", logId);
    }
    catch (CreateException exc)
    {
      armHome = null;
      logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
      pageContext.setAttribute("logId", logId);
    }
    catch (RemoteException e)
    {
      armHome = null;
      try
      {
        // Rethrowing the remote cause chooses the logger by type; a null detail becomes a
        // NullPointerException handled by the Throwable catch.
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

    // The body is skipped whether or not the attribute was set.
    return SKIP_BODY;
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an Error that none of doStartTag's
   * catches handle, so it escapes the tag.
   */
  private static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
