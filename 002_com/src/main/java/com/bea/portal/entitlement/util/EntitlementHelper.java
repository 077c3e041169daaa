/*
 * Checks, reads, stores, removes and copies entitlement definitions for portal resources by
 * passing taxonomy-derived identifiers to the platform AccessController. Servlet and EJB callers
 * of checkEntitlement both reach checkEntitlementInternal, which reuses or creates a Subject held
 * in a per-webapp cache and hands the access check a callback handler that carries the request's
 * profile wrapper and attributes. Before storing definitions for pages or portlets, setEntitlement
 * first marks each named resource as entitled in its portal personalization through the
 * PortalManager EJB. The EJB homes are looked up through JNDI on every call, and their Class
 * objects are loaded once into static fields. Most failures reach callers wrapped in
 * EntitlementHelperException.
 */
package com.bea.portal.entitlement.util;

import com.bea.p13n.common.Named;
import com.bea.p13n.entitlements.accesscontroller.AccessController;
import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.entitlement.taxonomy.PortalPageTaxonomy;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.internal.EntitlementCache;
import com.bea.portal.entitlement.util.internal.EntitlementCacheFactory;
import com.bea.portal.i18n.EntitlementExceptionTextFormatter;
import com.bea.portal.i18n.EntitlementLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.ejb.PortalManagerHome;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.PortletPersonalizationImpl;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

/**
 * Every field and method here is static, so callers use the class directly and never need an
 * instance.
 */
public class EntitlementHelper {
    /* error handler */
    private static final EntitlementExceptionTextFormatter textFormatter = new EntitlementExceptionTextFormatter();

    /**
     *  Logging support for Page and Portlet Entitlement process of 
     *  setting entitlements.
     **/
    private static final EntitlementLogger logger = new EntitlementLogger();


    /* name of the Personalization Rules Manager EJB */
    public static final String RULES_MGR_REF =
        ApplicationHelper.getApplicationName()
            + ".BEA_personalization.RulesManager";

    /**
     * Starts out null and is filled by loadClass while the debug field below is being initialized.
     */
    static Class entitlementHelperClass;

    /**
     * Static initializers run in textual order, so the class field above is still null here; the
     * ternary then loads the class by name, and a missing class becomes a NoClassDefFoundError
     * raised while this class initializes.
     */
    private static Debug debug = Debug
            .getInstance(entitlementHelperClass == null ? (entitlementHelperClass = loadClass("com.bea.portal.entitlement.util.EntitlementHelper"))
                    : entitlementHelperClass);

    /**
     * Use this method in the servlet world. In the ejb
     * scenarios use the variant taking an EntitlementRequest.
     */
    public static String checkEntitlement(String aResourceType,
                               PortalTaxonomyBase aResourceTaxonomy,
                               String aRequestedCapability,
                               HttpServletRequest request)
                               throws EntitlementHelperException {
        // Debug messages are built only when debugging is on, which keeps string building off the
        // normal path.
        if (debug.ON) {
            debug.out("checking entitlement from servlet container");
        }

        EntitlementRequest entRequest = null;

        try {
            // The servlet request is turned into an EntitlementRequest first, so both public
            // variants share one checking path.
            entRequest =
                com.bea.p13n.entitlements.common.EntitlementHelper.createEntitlementRequest(
                    request);
        } catch (Exception e) {
            // Any failure while building the request is wrapped, so servlet callers only ever see
            // EntitlementHelperException from this step.
            throw new EntitlementHelperException(
                textFormatter.helperException(),
                e);
        }
        // The converted request goes through exactly the same cache and access check as an EJB
        // caller's request.
        return checkEntitlementInternal(
                   aResourceType,
                   aResourceTaxonomy,
                   aRequestedCapability,
                   entRequest);
    }

    /**
     * Use this method in the EJB world. In the servlet
     * scenarios use the variant taking an HttpServletRequest.
     */
    public static String checkEntitlement(String aResourceType,
                               PortalTaxonomyBase aResourceTaxonomy,
                               String aRequestedCapability,
                               EntitlementRequest anEntitlementRequest)
                               throws EntitlementHelperException {
        if (debug.ON) {
            debug.out("checking entitlement from ejb container");
        }
        // The caller's EntitlementRequest is used as given, with no conversion, so it must already
        // carry a webapp name, attributes and principal.
        return checkEntitlementInternal(
                   aResourceType,
                   aResourceTaxonomy,
                   aRequestedCapability,
                   anEntitlementRequest);
    }

    /**
     * Both the request and the taxonomy are dereferenced without null checks, so callers must pass
     * non-null values. The result is the string AccessController returns, passed back unchanged.
     */
    public static String checkEntitlementInternal(String aResourceType,
                               PortalTaxonomyBase aResourceTaxonomy,
                               String aRequestedCapability,
                               EntitlementRequest anEntitlementRequest)
                               throws EntitlementHelperException {

        // Stays true only if the cache lookup below finds a subject, and decides whether the
        // subject is stored after the check.
        boolean cachedSubject = true;
        String applName = ApplicationHelper.getApplicationName();
        // Each web application has its own subject cache, chosen by the webapp name carried in the
        // request.
        EntitlementCache entCache = EntitlementCacheFactory.getUserCache(anEntitlementRequest.getWebappName());

        String isAccessAllowed;
        Subject subject = null;

        if (debug.ON) {
            debug.out("Processing EntitlementRequest hashcode ["+
                      System.identityHashCode(anEntitlementRequest)+"]");
        }

        // The cache key is the identity hash of the request object together with its principal,
        // so a different request that happens to share the hash matches only for the same
        // principal.
        subject = entCache.getUserSubject(subjectCacheKey(anEntitlementRequest));
        if (debug.ON && subject != null) {
            debug.out("checkEntitlementInternal: retrieved subject from cache\n");
        }

        // On a cache miss a new empty Subject is passed to the access check and is later cached if
        // the request has a principal.
        if (subject == null) {
            cachedSubject = false;
            subject = new Subject();
        }

        //time it and cache the subject passed in
        long startTime = 0;
        // The start time is recorded only while debugging, so the elapsed time printed below is
        // only computed in that case.
        if (debug.ON) {
            startTime = System.currentTimeMillis();
        }
        // The taxonomy supplies both the resource identifier and the portal-with-group name, and
        // the latter is used as the group partition.
        isAccessAllowed = isAccessAllowed(
                              aResourceType,
                              aResourceTaxonomy.getIdentifier(),
                              aResourceTaxonomy.getPortalWithGroupName(),
                              aRequestedCapability,
                              subject,
                              getCallbackHandler(anEntitlementRequest),
                              applName);
        if (debug.ON) {
            long time = System.currentTimeMillis() - startTime;
            debug.out("TIMER: isAccessAllowed: "+time);
        }

        // Requests without a principal are never cached. Their key still becomes, for example,
        // "12345:null", so the lookup above runs but always misses, and each such check builds a
        // fresh Subject.
        if (!cachedSubject && anEntitlementRequest.getPrincipal() != null) {
            entCache.setUserSubject(
                subject,
                subjectCacheKey(anEntitlementRequest));
            if (debug.ON) {
                debug.out("checkEntitlementInternal: placing subject in cache for ["+
                    System.identityHashCode(anEntitlementRequest)+
                    "]\n");
            }
        }

        // This value is whatever AccessController.isAccessAllowed returned; it is not interpreted
        // here.
        return isAccessAllowed;
    }

    /**
     * Wrapper method to call AccessController.isAccessAllowed()
     */
    private static String isAccessAllowed(
        String aResourceType,
        String aRequestedResource,
        String aGroupPartition,
        String aRequestedCapability,
        Subject aSubject,
        CallbackHandler aCallbackHandler,
        String anApplName)
        throws EntitlementHelperException {

        // Logs the partition and application name so a wrong group partition can be spotted during
        // debugging.
        if (debug.ON) {
            debug.out(
                "processing group partition ["
                    + aGroupPartition
                    + "] appl Name ["
                    + anApplName
                    + "]");
        }

        try {
            // Arguments are reordered to fit AccessController: subject, application, resource,
            // partition, type, capability, then the callback handler.
            return AccessController.isAccessAllowed(
                aSubject,
                anApplName,
                aRequestedResource,
                aGroupPartition,
                aResourceType,
                aRequestedCapability,
                aCallbackHandler);
        } catch (Exception e) {
            // Any exception from the access controller, checked or not, is wrapped with the
            // generic helper message, and the cause is kept.
            throw new EntitlementHelperException(
                textFormatter.helperException(),
            e);
        }

    }

    /**
     * Helper method to get the entitlements for a given resource.
     * This method will return a List of EntitlementDefinition objects.
     *
     * @param aResourceType - String, the resource type (PortalPage,
     *            Portlet etc).
     * @param aResourceTaxonomy - the resource taxonomy (portal
     *            taxonomy, page taxonomy, etc).
     */
    public static List getEntitlement(
        String aResourceType,
        PortalTaxonomyBase aResourceTaxonomy)
        throws
            EntitlementHelperException,
            EntitlementsException,
            ApplicationException,
            RemoteException {

        // The type must be non-empty and the taxonomy non-null before the taxonomy is
        // dereferenced; otherwise AccessController is never called.
        if (aResourceType == null
            || aResourceType.length() == 0
            || aResourceTaxonomy == null) {
            throw new EntitlementHelperException(
                textFormatter.nullResourceTypeOrName());
        }

        // Definitions are looked up by resource identifier within the portal-with-group partition
        // of the current application.
        return AccessController.getEntitlementDefinition(
            aResourceTaxonomy.getIdentifier(),
            aResourceTaxonomy.getPortalWithGroupName(),
            aResourceType,
            ApplicationHelper.getApplicationName());
    }

    /**
     * Helper method to set the entitlement for a given resource.
     * This method will use a List of EntitlementDefinition objects.
     *
     * @param aResourceType - String, the resource type (PortalPage,
     *            Portlet etc).
     * @param aResourceTaxonomy - the resource taxonomy (portal
     *            taxonomy, page taxonomy, etc).
     * @param anEntitlementDefList - List, the List of EntitlementDefinition.
     */
    public static int setEntitlement(
        String aResourceType,
        PortalTaxonomyBase aResourceTaxonomy,
        List anEntitlementDefList)
        throws
            EntitlementHelperException,
            EntitlementsException,
            ApplicationException,
            RemoteException {
            
        // An empty definition list is rejected just like a null one, so at least one definition
        // must be passed.
        if (aResourceType == null
            || aResourceType.length() == 0
            || anEntitlementDefList == null
            || anEntitlementDefList.size() == 0) {
            throw new EntitlementHelperException(
                textFormatter.nullResourceTypeOrEntitlementDefList());
        } else {
            // Case-sensitive exact matches; other resource types skip the personalization update
            // and go straight to storing the definitions.
            boolean isPageResource = aResourceType.equals("PortalPage");
            boolean isPortletResource = aResourceType.equals("Portlet");
            if (isPageResource || isPortletResource) {
                try {
                    // If the EJB lookup fails, createPortalManager returns null, and the resulting
                    // failure in the loop is caught by the handler below.
                    PortalManager pm = createPortalManager();

                    // Iterate through the new Entitlement definitions
                    // and update Entitled property to true as necessary
                    for (int i = 0; i < anEntitlementDefList.size(); i++) {
                        EntitlementDefinition def =
                            (EntitlementDefinition) anEntitlementDefList.get(
                                i);
                        // Each definition's resource name is a full taxonomy string that the
                        // update helpers split into portal, group, page and portlet names.
                        String taxonomy = def.getResourceName();
                        if (isPageResource) {
                            if (debug.ON) {
                                debug.out(
                                    "Updating page entitled for:" + taxonomy);
                            }
                            // Marks the page entitled in its portal personalization before the
                            // definitions are stored.
                            updatePageEntitledAttribute(pm, taxonomy);
                        }
                        if (isPortletResource) {
                            if (debug.ON) {
                                debug.out(
                                    "Updating portlet entitled for:"
                                        + taxonomy);
                            }
                            // Marks the portlet entitled in its page's personalization before the
                            // definitions are stored.
                            updatePortletEntitledAttribute(pm, taxonomy);
                        }
                    }
                }catch (Exception ex){ 
                	// The loop sits inside the try, so the first failing resource stops updates
                	// for the rest of the list; the error is only logged and the definitions are
                	// still stored below.
                	EntitlementLogger.unableToUpdateEntitlementAttributes(ex); 
                }
            }
            // Runs whether or not the entitled flags were updated, and returns AccessController's
            // int result unchanged.
            return AccessController.setEntitlementDefinition(
                anEntitlementDefList,
                aResourceTaxonomy.getPortalWithGroupName(),
                aResourceType,
                ApplicationHelper.getApplicationName());
        }
    }

    /**
     * Splits the taxonomy into portal, group and page names, loads that group's portal
     * personalization, and saves it only if the page was not already flagged entitled, so repeated
     * calls for one page save at most once.
     */
    private static void updatePageEntitledAttribute(
        PortalManager pm,
        String taxonomy)
        throws EntitlementHelperException {

        String portalName =
            PortalPageTaxonomy.getPortalNameFromTaxonomy(taxonomy);
        String groupName =
            PortalPageTaxonomy.getGroupNameFromTaxonomy(taxonomy);
        String pageName = PortalPageTaxonomy.getPageNameFromTaxonomy(taxonomy);

        // Unlike the other debug messages, this one is not wrapped in a debug.ON check, so the
        // string is built on every call.
        debug.out(
            "Entitled check for portal: "
                + portalName
                + ", group: "
                + groupName
                + ", page: "
                + pageName);

        // The identity is built from the group name, with null as the first argument, so the
        // personalization read and written here is the group's.
        ProfileIdentity identity =
            ProfileFactory.createProfileIdentity(null, groupName);
        PortalIdentifier portalId =
            PortalFactory.createPortalIdentifier(portalName);
        PageIdentifier pageId =
            PortalFactory.createPageIdentifier(portalId, pageName);

        try {
            // The personalization objects are cast to their implementation classes to reach
            // isEntitled and setEntitled; a ClassCastException is not caught here and reaches
            // setEntitlement's catch.
            PortalPersonalizationImpl mpp =(PortalPersonalizationImpl) pm.getMutablePortalPersonalization(
        		    identity,
        		    portalId);
            PagePersonalizationImpl mutablePageP13n=(PagePersonalizationImpl)mpp.getMutablePagePersonalization(
        		    pageId);
            // A null flag counts as not entitled, so the page is then set to TRUE and saved.
            java.lang.Boolean entitled = mutablePageP13n.isEntitled();
            if((entitled != null) && (entitled.booleanValue())) {
                if (debug.ON) {
                    debug.out(
                        "Entitled already set on page: "
                            + pageId);
                }
            } else {
                if (debug.ON) {
                    debug.out(
                        "Setting entitled on page: "
                            + pageId);
                }
                
                // mark the page entitled and save the portal personalization
                mutablePageP13n.setEntitled(java.lang.Boolean.TRUE);
                // The whole portal personalization is saved, because the page change is only held
                // in memory inside mpp.
                pm.setMutablePortalPersonalization(identity, mpp);
            }
        } catch (PortalException pe) {
        	((ApplicationException) pe).printStackTrace();
        	// PortalException and RemoteException are printed and then wrapped; other exceptions
        	// propagate unwrapped.
        	throw new EntitlementHelperException(
                textFormatter.helperException(),
                pe);
        } catch (RemoteException re) {
        	re.printStackTrace();
            throw new EntitlementHelperException(
                textFormatter.helperException(),
                re);
        }
    }

    /**
     * Same flow as the page variant, but one level deeper: portal personalization, then page, then
     * portlet, with the portlet's entitled flag set and the enclosing portal personalization
     * saved.
     */
    private static void updatePortletEntitledAttribute(
        PortalManager pm,
        String taxonomy)
        throws EntitlementHelperException {
        String portalName =
            PortletTaxonomy.getPortalNameFromTaxonomy(taxonomy);
        String groupName =
            PortletTaxonomy.getGroupNameFromTaxonomy(taxonomy);
        String pageName = PortletTaxonomy.getPageNameFromTaxonomy(taxonomy);
        String portletName = PortletTaxonomy.getPortletNameFromTaxonomy(taxonomy);

        debug.out(
            "Entitled check for portal: "
                + portalName
                + ", group: "
                + groupName
                + ", page: "
                + pageName
                + ", portlet: "
                + portletName);

        ProfileIdentity identity =
            ProfileFactory.createProfileIdentity(null, groupName);
        PortalIdentifier portalId =
            PortalFactory.createPortalIdentifier(portalName);
        PageIdentifier pageId =
            PortalFactory.createPageIdentifier(portalId, pageName);
        // The portlet identifier is built from the portal and portlet names only; the page name is
        // used just to locate the page personalization.
        PortletIdentifier portletId =
    	    PortalFactory.createPortletIdentifier(portalId, portletName);

        try {
            PortalPersonalizationImpl mpp =(PortalPersonalizationImpl) pm.getMutablePortalPersonalization(
        		    identity,
        		    portalId);
            MutablePagePersonalization  mutablePageP13n=mpp.getMutablePagePersonalization(
        		pageId);
            // The cast to the implementation class is what gives access to isEntitled and
            // setEntitled on the portlet.
            PortletPersonalizationImpl mutablePortletP13n=(PortletPersonalizationImpl)mutablePageP13n.getMutablePortletPersonalization(
        		portletId);
            // As with pages, null is treated as not entitled.
            java.lang.Boolean entitled = mutablePortletP13n.isEntitled();
            if((entitled != null) && (entitled.booleanValue())) {
                if (debug.ON) {
                    debug.out(
                        "Entitled already set on portlet: "
                            + portletId);
                }
            } else {
                if (debug.ON) {
                    debug.out(
                        "Setting entitled on portlet: "
                            + portletId);
                }
                
                // mark the portlet entitled and save the portal personalization
                mutablePortletP13n.setEntitled(java.lang.Boolean.TRUE);
                // Saving the portal personalization also persists the changed portlet, because
                // both were reached through mpp.
                pm.setMutablePortalPersonalization(identity, mpp);

            }
           
        } catch (PortalException pe) {
        	((ApplicationException) pe).printStackTrace();
            // Wrapped like the page variant; setEntitlement catches it and only logs it.
            throw new EntitlementHelperException(
                textFormatter.helperException(),
                pe);
        } catch (RemoteException re) {
        	re.printStackTrace();
            throw new EntitlementHelperException(
                textFormatter.helperException(),
                re);
        }
    }

    /**
     * Helper method to remove all entitlements for a given resource.
     * This method will use a List of EntitlementDefinition objects.
     *
     * @param aResourceType - String, the resource type (PortalPage,
     *            Portlet etc).
     * @param aResourceTaxonomy - the resource taxonomy (portal
     *            taxonomy, page taxonomy, etc).
     * @param anEntitlementDefList - List, the List of EntitlementDefinition.
     */
    public static int removeEntitlement(
        String aResourceType,
        PortalTaxonomyBase aResourceTaxonomy,
        List anEntitlementDefList)
        throws
            EntitlementHelperException,
            EntitlementsException,
            ApplicationException,
            RemoteException {
        // Only the type and the list are validated; the taxonomy is used directly for its
        // portal-with-group name.
        if (aResourceType == null
            || aResourceType.length() == 0
            || anEntitlementDefList == null
            || anEntitlementDefList.size() == 0) {
            throw new EntitlementHelperException(
                textFormatter.nullResourceTypeOrEntitlementDefList());
        } else {
            // Returns AccessController's int result unchanged.
            return AccessController.removeEntitlementDefinition(
                anEntitlementDefList,
                aResourceTaxonomy.getPortalWithGroupName(),
                aResourceType,
                ApplicationHelper.getApplicationName());
        }
    }

    /**
     * Helper method to copy entitlements for a given resource taxonomy.
     * This method will copy all entitlement definitions for the source
     * resource taxonomy into the destination resource taxonomy.
     *
     * @param aResourceType - String, the resource type (PortalPage,
     *            Portlet etc).
     * @param aSourceResourceTaxonomy - the source resource taxonomy (portal
     *            taxonomy, page taxonomy, etc).
     * @param aDestResourceTaxonomy - the destination resource taxonomy (portal
     *            taxonomy, page taxonomy, etc).
     */
    public static int copyEntitlement(
        String aResourceType,
        PortalTaxonomyBase aSourceResourceTaxonomy,
        PortalTaxonomyBase aDestResourceTaxonomy)
        throws
            EntitlementHelperException,
            EntitlementsException,
            ApplicationException,
            RemoteException {
        // All three arguments are checked before any lookup, so neither taxonomy is dereferenced
        // when null.
        if (aResourceType == null
            || aResourceType.length() == 0
            || aSourceResourceTaxonomy == null
            || aDestResourceTaxonomy == null) {
            throw new EntitlementHelperException(
                textFormatter.nullResourceTypeOrName());
        } else {
            List entDefList = null;
            String applname = ApplicationHelper.getApplicationName();
            // Reads every definition attached to the source resource within the source's
            // partition.
            entDefList =
                AccessController.getEntitlementDefinition(
                    aSourceResourceTaxonomy.getIdentifier(),
                    aSourceResourceTaxonomy.getPortalWithGroupName(),
                    aResourceType,
                    applname);
            // A source with no definitions returns 0 without calling AccessController to store
            // anything.
            if (entDefList == null || entDefList.size() == 0) {
                return 0;
            } else {
                Iterator it = entDefList.iterator();
                EntitlementDefinition entDef = null;

                // Retargets each fetched definition in place to the destination identifier; for
                // example, three source definitions become three definitions naming the
                // destination resource.
                while (it.hasNext()) {
                    entDef = (EntitlementDefinition) it.next();
                    entDef.setResourceName(
                        aDestResourceTaxonomy.getIdentifier());
                }

                // Stores the retargeted list under the destination's portal-with-group name, which
                // may differ from the source's partition.
                return AccessController.setEntitlementDefinition(
                    entDefList,
                    aDestResourceTaxonomy.getPortalWithGroupName(),
                    aResourceType,
                    applname);
            }
        }
    }

    /**
     * Will remove all entitlements in the taxonomy roots provided
     * in the resource list.  For example, if a portlet taxonomy is provided
     * all entitlements for that portlet will be removed.
     */
    public static int removeEntitlements(
        String aResourceType,
        String aPortalWithGroupName,
        List aResourceList)
        throws
            EntitlementHelperException,
            EntitlementsException,
            ApplicationException,
            RemoteException {
        // Captured only while debugging, for the elapsed-time message at the end.
        long st = 0;
        if (debug.ON) {
            st = System.currentTimeMillis();
        }

        // Null or empty type and list are rejected; the portal-with-group name is passed on
        // unchecked.
        if (aResourceType == null
            || aResourceType.length() == 0
            || aResourceList == null
            || aResourceList.size() == 0) {
            throw new EntitlementHelperException(
                textFormatter.nullResourceTypeOrList());
        } else {
            Iterator it = aResourceList.iterator();

            List entDefList = null;
            List entDefListToRemove = new ArrayList();
            String applname = ApplicationHelper.getApplicationName();

            int numRemoved = 0;

            // Each list element is cast to String and used as a resource identifier, so a
            // non-String element raises ClassCastException.
            while (it.hasNext()) {
                entDefList =
                    AccessController.getEntitlementDefinition(
                        (String) it.next(),
                        aPortalWithGroupName,
                        aResourceType,
                        applname);
                // Definitions from all resources are gathered into one list so removal takes a
                // single call; for example, resources with 3 and 0 definitions give a list of 3.
                if (entDefList != null && entDefList.size() != 0) {
                    entDefListToRemove.addAll(entDefList);
                }
            }
            // An empty gathered list is still passed to AccessController, whose result is returned
            // as the removal count.
            numRemoved =
                AccessController.removeEntitlementDefinition(
                    entDefListToRemove,
                    aPortalWithGroupName,
                    aResourceType,
                    applname);

            if (debug.ON) {
                debug.out(
                    "Time taken to remove: "
                        + (System.currentTimeMillis() - st));
            }

            return numRemoved;
        }
    }

    /**
     * Returns the names of the rules (entitlement segments) in the rule set
     * at the given URI, or an empty list if no such rule set exists.
     */
    public static List getEntitlementSegments(String uri)
        throws EntitlementHelperException, ApplicationException {

        RuleSet ruleSet;

        if (debug.ON) {
            debug.out("EntitlementsHelper: getting RulesManager .....\n");
        }

        try {
            RulesManager rulesManager = createRulesManager();
            if (debug.ON) {
                debug.out("EntitlementsHelper: getting ruleSet .....\n");
            }
            // The manager is cast to RuleSetRepository to fetch the rule set in binary form; a
            // null or incompatible manager fails here and is wrapped below.
            ruleSet = (RuleSet) ((RuleSetRepository) rulesManager).getRuleSet(uri, RuleSetRepository.BINARY_FORMAT);

        } catch (RuleSetNotFoundException rsnfe) {
            // A missing rule set is not an error: callers get a new empty list.
            return new ArrayList();
        } catch (Exception e) {
            // Every other failure, including lookup or cast errors, is wrapped with the generic
            // helper message.
            throw new EntitlementHelperException(textFormatter.helperException(), e);
        }

        if (debug.ON) {
            debug.out("EntitlementsHelper: ruleSet returned of size [" + ruleSet.getRuleCount() + "] with description [" +
                      ruleSet.getDescription() + "] and rule [] length ["+
                      ruleSet.getRules().length+ "]\n");
        }

        Iterator ruleSetIterator = ruleSet.iterator();

        // Sized from the rule count so the list does not need to grow while names are added.
        ArrayList ruleNames = new ArrayList(ruleSet.getRuleCount());

        while (ruleSetIterator.hasNext()) {
            Rule rule = (Rule) ruleSetIterator.next();
            // Names are added in the rule set's iteration order, with each rule cast to Named for
            // its name.
            ruleNames.add(((Named) rule).getName());
            if (debug.ON) {
                debug.out("EntitlementsHelper: adding [" + ((Named) rule).getName() +
                          "] to ruleNames list\n");
            }
        }
        return ruleNames;
    }

    /**
     * Looks up the home through the component JNDI environment and creates a bean; any Throwable
     * is printed and null is returned, so callers must cope with null.
     */
    private static RulesManager createRulesManager() {
        RulesManager rulesManager =  null;
        try {
            RulesManagerHome smh =
                (RulesManagerHome) JndiHelper.lookupNarrow(
                    "java:comp/env/ejb/RulesManager",
                    (rulesManagerHomeClass == null ? (rulesManagerHomeClass = loadClass("com.bea.p13n.rules.manager.RulesManagerHome"))
                            : rulesManagerHomeClass));

            // A new bean reference is created on every call; none is cached.
            rulesManager = smh.create();

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return rulesManager;
    }
    /**
     * Same lookup pattern as the rules manager, returning null on any Throwable after printing it.
     */
    private static PortalManager createPortalManager() {
        PortalManager portalManager =  null;
        try {
            PortalManagerHome smh =
                (PortalManagerHome) JndiHelper.lookupNarrow(
                    "java:comp/env/ejb/PortalManager",
                    (portalManagerHomeClass == null ? (portalManagerHomeClass = loadClass("com.bea.portal.manager.ejb.PortalManagerHome"))
                            : portalManagerHomeClass));

            portalManager = smh.create();

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return portalManager;
    }
    /* Method to create Callback handle object to go with the entitlement request. */
    private static EntitlementCallbackHandler getCallbackHandler(
            EntitlementRequest anEntitlementRequest) {

        // Builds the attribute array passed to the access controller, with the profile wrapper at
        // index 0; for example, two request attributes give a three-element array with those
        // attributes at indexes 1 and 2.
        ProfileWrapper profileWrapper = anEntitlementRequest.getProfileWrapper();

        //Make an array that has a profile wrapper in the first position
        //and all the callbacks passed in the predicate afterward
        Object[] oldAttributes = anEntitlementRequest.getAttributes();
        // Assumes getAttributes returns a non-null array, because its length is read directly.
        Object[] newAttributes = new Object[oldAttributes.length+1];
        newAttributes[0] = profileWrapper;
        System.arraycopy(oldAttributes, 0, newAttributes, 1, oldAttributes.length);

        return new EntitlementCallbackHandler(newAttributes);
    }

    /* Builds the subject cache key from the request identity and its principal. */
    private static String subjectCacheKey(EntitlementRequest anEntitlementRequest) {
        // Key format is identity hash, colon, principal text, for example "12345:user1"; only the
        // same request object with the same principal produces the same key.
        return System.identityHashCode(anEntitlementRequest) + ":"
            + String.valueOf(anEntitlementRequest.getPrincipal());
    }

    /**
     * Filled lazily by createRulesManager the first time the rules manager home is looked up.
     */
    static Class rulesManagerHomeClass;
    /**
     * Filled lazily by createPortalManager the first time the portal manager home is looked up.
     */
    static Class portalManagerHomeClass;

    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError that keeps only the
     * message, so callers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
