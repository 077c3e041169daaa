package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.manager.internal.DeploymentManager;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Validating version of KeyCachingPersistenceManager. Group personalizations
 * returned by <code>getPortalPersonalization</code> are stripped of portlet
 * personalizations whose portlets can no longer be found in the portal.
 */
public class ValidatingPersistenceManager extends KeyCachingPersistenceManager
{
  static Class validatingPersistenceManagerClass;

  /**
   * The class literal is cached in a static field and looked up by name, so the Debug instance is
   * keyed to this class. A missing class surfaces as NoClassDefFoundError during class
   * initialization.
   */
  private static Debug debug = Debug.getInstance( validatingPersistenceManagerClass == null ?
                                                  (validatingPersistenceManagerClass = classForName(
                                                    "com.bea.portal.manager.internal.persistence.jdbc.ValidatingPersistenceManager"))
                                                  : validatingPersistenceManagerClass );


   
 
  /**
   * Passes the JNDI context straight to the superclass; no lookup happens here.
   */
  public ValidatingPersistenceManager(Context jndiContext)
  {
    super(jndiContext);
  }

  /**
   * The superclass obtains its own context, and any NamingException from that lookup propagates to
   * the caller.
   */
  public ValidatingPersistenceManager() throws NamingException
  {
    super();
  }


  /**
   * Returns the MutablePortalPersonalization for the given identifier. Group
   * personalizations (those without a user name) are validated against the
   * deployed portal first.
   *
   * @param portalP13nId Uniquely identifies the portalP13n being requested.
   * @return The MutablePortalPersonalization, validated if it is a group personalization.
   * @exception PersistenceException
   * @exception PortalException There was a problem creating the MutablePortalPersonalization model.
   */
  public MutablePortalPersonalization getPortalPersonalization ( PortalPersonalizationIdentifier portalP13nId ) 
    throws PersistenceException, 
	   PortalException {
    
    // The superclass fetches the personalization first. Validation works on that same object and
    // changes its pages in place instead of working on a copy.
    PortalPersonalization portalP13n = super.getPortalPersonalization( portalP13nId );

    ProfileIdentity identity = portalP13nId.getProfileIdentity();
    // A null user name marks a group personalization. Only group personalizations are pruned; a
    // user personalization comes back unchanged.
    if( identity.getUsername() == null ) {
      return validateGroupP13n(portalP13n);
    } else {
      // The cast assumes the superclass always returns a mutable implementation. Any other type
      // fails here with ClassCastException.
      return (MutablePortalPersonalization)portalP13n;
    }
  }

  /**
   * Drops each portlet personalization whose portlet the deployed portal can no longer resolve.
   * Pages are kept even when all of their portlets are removed.
   */
  private MutablePortalPersonalization validateGroupP13n(PortalPersonalization portalP13n)
    throws PersistenceException, PortalException
  {
    PortalPersonalizationIdentifier portalP13nId = portalP13n.getIdentifier();
    ProfileIdentity identity = portalP13nId.getProfileIdentity();
    PortalIdentifier portalId = portalP13nId.getPortalIdentifier();
    // The portal is resolved once, before the loop, and reused for every portlet lookup.
    Portal portal = DeploymentManager.getPortal(portalId);

    Iterator pageIter = portalP13n.getPagePersonalizations();
    PagePersonalizationImpl pageP13n;
    ArrayList filteredPortlets;
    PortletPersonalization portletP13n;
    PortletIdentifier portletId;

    while (pageIter.hasNext()) {
      // Every page personalization must be a PagePersonalizationImpl. Only that type is known here
      // to accept setPortletPersonalizations.
      pageP13n = (PagePersonalizationImpl)pageIter.next();
      Iterator portletIter = pageP13n.getPortletPersonalizations();

      // A fresh list is built for each page so that kept portlets never leak from one page into
      // another.
      filteredPortlets = new ArrayList();
      while (portletIter.hasNext()){
        portletP13n = (PortletPersonalization)portletIter.next();
        portletId = portletP13n.getPortletIdentifier();

        /**
         * Determine if the portlet personalization is valid (i.e.  it exists
         * in the portal). If it is valid, accumulate the portlet personalization,
         * if not, exclude it.
         */
        try {
          // Lookup success alone decides validity; the returned Portlet is discarded. Any
          // exception, including one thrown for a null portlet, counts as not found.
          portal.getPortlet(portletId);
          filteredPortlets.add(portletP13n);
          // Unlike the removal message below, this call is not guarded by debug.ON, so the string
          // is built on every kept portlet.
          debug.out("Leaving valid p13n for portlet: "+portletId);
        } catch (Exception ex) {
          if (debug.ON){
            debug.out("Removing invalid p13n for portlet: "+portletId);
          }
        }
      }

      /**
       *  Set the portlet personalizations for the page to portlet personalizations
       *  that have been validated.
       */
      pageP13n.setPortletPersonalizations( filteredPortlets );
    }
    // Returns the same instance it received, now holding the filtered portlet lists.
    return (MutablePortalPersonalization)portalP13n;
  }


  /**
   * Converts ClassNotFoundException into an Error. Static initializers cannot throw checked
   * exceptions.
   */
  static Class classForName(String className)
  {
    try {
     return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
   }
  }

    
   
} // ValidatingPersistenceManager
