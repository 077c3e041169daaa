/*
 * Builds the per-request UserPortalState by merging a required group-level portal personalization
 * with an optional user-level one. Where a user value is set it wins, and group values fill the
 * gaps. generateUserPortalState picks the skin and nav bar orientation, filters the group's pages
 * through includePage into a metadata map keyed by page identifier, chooses a current page, and
 * then builds a full page state for that page only. The page state filters its portlets and builds
 * one UserPortletStateImpl for each portlet that survives. Entitlement checks return TRUE, FALSE
 * or null for "no decision", and callers treat only FALSE as a veto.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.entitlement.taxonomy.PortalPageTaxonomy;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletPersonalizationIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;
import com.bea.portal.model.UserPageState;
import com.bea.portal.model.UserPageStateMetadata;
import com.bea.portal.model.UserPortalState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state; only the two static helpers below are shared, so one instance can serve
 * any number of calls.
 */
public class UserPortalStatePolicy {

    /**
     * Supplies the localized message for the IllegalArgumentException thrown when a group page
     * personalization is null.
     */
    private static final PortalManagerExceptionTextFormatter textFormatter =
        new PortalManagerExceptionTextFormatter();

    /**
     * Shared debug channel; every trace and timing measurement below is guarded by debug.ON, so
     * nothing extra is computed when it is off.
     */
    private static Debug debug = Debug.getInstance(UserPortalStatePolicy.class);

    public UserPortalStatePolicy() {
    }

    /**
     * groupPortalP13n is required and supplies every default. userPortalP13n may be null for a
     * user with no overrides, and requestedPage may be null. With a null entitlementRequest the
     * entitlement checks give no decision, so only the visible and available flags filter. If no
     * page survives filtering, the returned state has an empty metadata map and no current page
     * state.
     */
    public UserPortalState generateUserPortalState(PortalPersonalizationImpl groupPortalP13n,
                                                   PortalPersonalizationImpl userPortalP13n,
                                                   PageIdentifier requestedPage,
                                                   EntitlementRequest entitlementRequest,
                                                   ProfileIdentity identity)
        throws PortalException {

        // The clock is read only when debugging, so normal requests skip these calls; initTime
        // feeds the TIMER trace at the end.
        long initTime = 0;
        long beginReading = 0;
        if (debug.ON) {
            initTime = System.currentTimeMillis();
            beginReading = System.currentTimeMillis();
        }

        UserPortalStateImpl portal = new UserPortalStateImpl();

        // set static portal attributes
        portal.setPortalIdentifier(groupPortalP13n.getPortalIdentifier());
        portal.setDisplayName(groupPortalP13n.getDisplayName());

        // select the skin to use
        SkinIdentifier skinId = null;
        // The user's skin choice is kept only if it still resolves in the group portal; otherwise
        // it is dropped and the group's selected skin applies.
        if (userPortalP13n != null) {
            skinId = userPortalP13n.getSelectedSkin();
            if (debug.ON) {
                debug.out("User skin selection is " + skinId);
            }
            if (skinId != null) {
                SkinDefinition skin = null;
                try {
                    // An IllegalArgumentException from this lookup is treated like a missing skin,
                    // so a stale user skin id falls back to the group skin instead of failing the
                    // request.
                    skin = groupPortalP13n.getSkin(skinId);
                } catch (IllegalArgumentException ex) {
                    // skin is null
                }
                if (skin == null) {
                    skinId = null;
                }
            }
        }
        if (skinId == null) {
            skinId = groupPortalP13n.getSelectedSkin();
            if (debug.ON) {
                debug.out("User skin selection is null, using group skin " + groupPortalP13n.getSelectedSkin());
            }
        }
        // The skin definition is always resolved through the group portal, even when the id came
        // from the user.
        portal.setSkin(groupPortalP13n.getSkin(skinId));

        // select the nav bar orientation
        int navBarOrientation = 0;
        // Zero means "not set": user 0 with group 2 gives 2, while user 1 with group 2 gives 1.
        if (userPortalP13n != null) {
            navBarOrientation = userPortalP13n.getNavBarOrientation();
        }
        if (navBarOrientation == 0) {
            navBarOrientation = groupPortalP13n.getNavBarOrientation();
        }
        portal.setNavBarOrientation(navBarOrientation);

        // find the page metadata for all visible pages in the group portal
        HashMap pageStateMetadata = new HashMap();
        // A null iterator is tolerated and leads to the empty-metadata early return below.
        Iterator pagesIt = groupPortalP13n.getPagePersonalizations();
        if (pagesIt != null) {
            while (pagesIt.hasNext()) {
                // determine if page should be available to user
                PagePersonalizationImpl impl = (PagePersonalizationImpl)pagesIt.next();
                PagePersonalizationImpl userImpl = null;
                if (userPortalP13n != null) {
                    // The user override for the same page is matched by page identifier and is
                    // null when the user has not personalized that page.
                    userImpl = (PagePersonalizationImpl)userPortalP13n.getPagePersonalization(impl.getPageIdentifier());
                }
                boolean includePage = includePage(impl, userImpl, entitlementRequest);

                if (includePage) {
                    // include page - generate user page state metadata
                    if (debug.ON) {
                        debug.out("Adding to visible pages: " + impl.getPageIdentifier());
                    }
                    UserPageStateMetadata metadata =
                        generateUserPageStateMetadata(impl, userImpl);
                    // Keyed by page identifier so the requested and home pages can be looked up
                    // directly; a repeated identifier would overwrite the earlier entry.
                    pageStateMetadata.put(metadata.getPageIdentifier(), metadata);
                } // if
            } // while
        } // if
        // The map is stored before the emptiness check, so even the early return hands back the
        // (empty) set of visible pages.
        portal.setUserPageStateMetadata(pageStateMetadata);
        if (pageStateMetadata.size() == 0) {
            if (debug.ON) {
                debug.out("Unable to locate any visible pages. Returning none.");
            }
            // The current page state stays unset because no page can be chosen.
            return portal; // no pages found
        }

        // find current page
        Object requestedPageState = null;
        // The current page is taken from four sources in order: the requested page, the user home
        // page, the group home page, then any visible page. Every lookup goes through the
        // visible-page map, so a hidden, unavailable or denied page is never selected even when it
        // is requested.
        if (requestedPage != null) {
            requestedPageState = pageStateMetadata.get(requestedPage);
            if (debug.ON) {
                boolean found = requestedPageState != null;
                if (found) {
                    debug.out("Located visible requested page: " + requestedPage);
                } else {
                    debug.out("Unable to locate visible requested page: " + requestedPage);
                }
            }
        }

        // use user home page
        if (requestedPageState == null) {
            if (userPortalP13n != null) {
                PageIdentifier userHomePage = userPortalP13n.getHomePage();
                if (userHomePage != null) {
                    requestedPageState = pageStateMetadata.get(userHomePage);
                    if (debug.ON) {
                        boolean found = requestedPageState != null;
                        if (found) {
                            debug.out("Located visible user home page: " + userHomePage);
                        } else {
                            debug.out("Unable to locate visible user home page: " + userHomePage);
                        }
                    }
                }
            }

            // use group home page
            if (requestedPageState == null) {
                PageIdentifier groupHomePage = groupPortalP13n.getHomePage();
                // A null or invisible group home page simply finds nothing here and falls through
                // to the next step.
                requestedPageState = pageStateMetadata.get(groupHomePage);
                if (debug.ON) {
                    boolean found = requestedPageState != null;
                    if (found) {
                        debug.out("Located visible group home page: " + groupHomePage);
                    } else {
                        debug.out("Unable to locate visible group home page: " + groupHomePage);
                    }
                }
            }

            // use first page of user
            if (requestedPageState == null) {
                Iterator pageStateIterator = pageStateMetadata.values().iterator();
                // The map is non-empty because of the early return, so next() cannot fail; HashMap
                // has no defined order, so which page is picked is arbitrary.
                requestedPageState = pageStateIterator.next();
                if (debug.ON) {
                    debug.out("Resorting to random selection");
                }
            }
        }

        UserPageStateMetadata pageMetadata = (UserPageStateMetadata)requestedPageState;
        if (debug.ON) {
            debug.out("Requested page: " + pageMetadata.getPageIdentifier());
        }

        PageIdentifier currentPage = pageMetadata.getPageIdentifier();
        // The full group and user page personalizations are fetched again for the chosen page,
        // because the metadata map holds only summary data.
        PagePersonalizationImpl currentGroupPageP13n =
            (PagePersonalizationImpl)groupPortalP13n.getPagePersonalization(currentPage);
        PagePersonalizationImpl currentUserPageP13n = null;
        if (userPortalP13n != null) {
            currentUserPageP13n =
                (PagePersonalizationImpl)userPortalP13n.getPagePersonalization(currentPage);
        }
        // Only the current page gets a full state with portlets; the other visible pages are
        // represented by metadata alone.
        UserPageState pageState = generateUserPageState(groupPortalP13n,
                                                        currentGroupPageP13n,
                                                        currentUserPageP13n,
                                                        entitlementRequest,
                                                        identity,
                                                        groupPortalP13n.getPortalIdentifier());
        portal.setCurrentPageState(pageState);

        if (debug.ON) {
            long time = System.currentTimeMillis() - initTime;
            debug.out("TIMER - generateUserPortalState: " + time);
        }

        return portal;
    }

    /**
     * Visibility comes from the user override when it is set, otherwise from the group page. An
     * explicit available=false on the group page then vetoes, and finally a VISIBLE entitlement
     * denial vetoes. Example: user visible=true with group available=false gives false; user
     * visible=null with group visible=true and no entitlement decision gives true. Entitlements
     * can only remove a page, never add one.
     */
    protected boolean includePage(PagePersonalizationImpl impl,
                                  PagePersonalizationImpl userImpl,
                                  EntitlementRequest entitlementRequest) {
        boolean includePage = false;

        // check "visible" attribute
        if (userImpl != null && userImpl.isVisible() != null) {
            includePage = userImpl.isVisible().booleanValue();
            if (debug.ON) {
                debug.out("User page visibility: " + includePage + " for page: " + impl.getPageIdentifier());
            }
        } else {
            // The group visibility is unboxed without a null check, so the group page must carry a
            // visible value whenever the user has none.
            includePage = impl.isVisible().booleanValue();
            if (debug.ON) {
                debug.out("Group page visibility: " + includePage + " for page: " + impl.getPageIdentifier());
            }
        }

        // check "available" attribute
        if (impl.isAvailable() != null && !impl.isAvailable().booleanValue()) {
            if (debug.ON) {
                debug.out("Page unavailiable: " + impl.getPageIdentifier());
            }
            includePage = false;
        }

        // check entitlement
        Boolean checkEntitlement = checkPageEntitlement(impl, entitlementRequest, "VISIBLE");
        // A null result means no decision and leaves the visibility result unchanged.
        if (checkEntitlement != null && !checkEntitlement.booleanValue()) {
            includePage = false;
        }

        return includePage;
    }

    /**
     * Returns TRUE when entitlements are switched off for the page or the check answers GRANT.
     * Returns FALSE on DENY or on any failure while checking. Returns null when there is no
     * entitlement request or the check answers anything else.
     */
    protected Boolean checkPageEntitlement(PagePersonalizationImpl groupPPImpl,
                                           EntitlementRequest entitlementRequest,
                                           String pageCapability) {
        // Only an explicit false disables entitlements; a null flag still goes through the check.
        if (groupPPImpl.isEntitled() != null && !groupPPImpl.isEntitled().booleanValue()) {
          if (debug.ON) {
            debug.out("Entitlements OFF for page: " + groupPPImpl.getPageIdentifier());
          }
          return Boolean.TRUE; // Entitlements for this resource are turned off, all Users are entitled
        }

        Boolean entitlement = null;

        if (entitlementRequest != null) {
            if (debug.ON) {
                debug.out("Checking " + pageCapability + " entitlement on page: " + groupPPImpl.getPageIdentifier());
            }

            try {
                // The taxonomy is built from the group page personalization's identifier: the
                // portal id, the group name of its profile identity, and the page name.
                PagePersonalizationIdentifier ppId = groupPPImpl.getIdentifier();
                PortalPageTaxonomy taxonomy = new PortalPageTaxonomy
                    (ppId.getPortalIdentifier().getId(),
                     ppId.getProfileIdentity().getGroupname(),
                     ppId.getPageIdentifier().getName());
                if (debug.ON) {
                    debug.out("Page Taxonomy: " + taxonomy);
                }
                long startTime = 0;
                if (debug.ON) {
                  startTime = System.currentTimeMillis();
                } // if
                // The resource type "PortalPage" together with the capability name selects what is
                // evaluated.
                String entitlementStr = EntitlementHelper.
                                          checkEntitlement("PortalPage",
                                                           taxonomy, pageCapability,
                                                           entitlementRequest);
                if (debug.ON) {
                  long time = System.currentTimeMillis() - startTime;
                  debug.out("Page " + pageCapability + " entitlement check returned (" +
                             time + "): " + entitlementStr);
                } // if

                // Comparing from the constant side lets a null answer match neither branch, so the
                // result stays null.
                if ("DENY".equals(entitlementStr)) {
                    entitlement = new Boolean(false);
                    if (debug.ON) {
                        debug.out("Page " + pageCapability + " denied by entitlement: " + taxonomy);
                    }
                } else if ("GRANT".equals(entitlementStr)) {
                  entitlement = new Boolean(true);
                  if (debug.ON) {
                    debug.out("Page " + pageCapability + " granted by entitlement: " + taxonomy);
                  }
                }
            } catch (Throwable ex) {
                // entitlement could not be determined - deny
                ex.printStackTrace();
                // Any Throwable, including failures while building the taxonomy, becomes FALSE,
                // which every caller treats as a veto.
                entitlement = Boolean.FALSE;
            }
        }

        return entitlement;
    }

    /**
     * Builds the full state for one page: its metadata, the effective layout, and a state for each
     * portlet that passes the availability, login, visibility and entitlement checks. The portlet
     * states are keyed by portlet identifier. portalIdentifier is used to fetch the deployed
     * portlet definitions.
     */
    protected UserPageStateImpl generateUserPageState(PortalPersonalizationImpl groupPortalP13n,
                                                      PagePersonalizationImpl groupPageP13n,
                                                      PagePersonalizationImpl userPageP13n,
                                                      EntitlementRequest entitlementRequest,
                                                      ProfileIdentity identity,
                                                      PortalIdentifier portalIdentifier)
        throws PortalException {

        // Rejected because every default below is read from the group page; the user page may be
        // null.
        if (groupPageP13n == null) {
            throw new IllegalArgumentException(textFormatter.nullPagePersonalizationIdentifier());
        }

        UserPageStateImpl state = new UserPageStateImpl();

        state.setMetadata(generateUserPageStateMetadata(groupPageP13n, userPageP13n));

        // find layout
        LayoutIdentifier layoutId = null;
        // A user layout is kept only if it still exists in the group portal and is in the group
        // page's allowed layout pool; otherwise the group page's own layout is used.
        if (userPageP13n != null) {
            layoutId = userPageP13n.getLayout();
            if (layoutId != null) {
                LayoutDefinition layoutDef = null;
                try {
                    // As with skins, an IllegalArgumentException from the lookup counts as a
                    // missing layout.
                    layoutDef = groupPortalP13n.getLayout(layoutId);
                } catch (IllegalArgumentException ex) {
                    // layout is null
                }
                if (layoutDef == null) {
                    // layout with id no longer exists in portal - set to null
                    layoutId = null;
                }

                // check that returned layout is in the layout pool for the group page
                boolean inPool = false;
                // The pool scan still runs after layoutId was cleared above; by the equals
                // contract no entry matches null, so inPool stays false. The pool list itself must
                // be non-null.
                List pool = groupPageP13n.getLayouts();
                for (int i = 0; i < pool.size(); i++) {
                    LayoutIdentifier poolLayoutId = (LayoutIdentifier)pool.get(i);
                    if (poolLayoutId.equals(layoutId)) {
                        inPool = true;
                    }
                }
                // Example: a user layout L2 with a pool of {L1, L3} is not in the pool, so it is
                // dropped and the group layout applies.
                if (!inPool) {
                    layoutId = null;
                }
            }
        }
        if (layoutId == null) {
            layoutId = groupPageP13n.getLayout();
        }
        state.setLayout(layoutId);

        // add user portlet state for all portlets on page
        HashMap portletStates = new HashMap();
        Iterator iter = groupPageP13n.getPortletPersonalizations();
        // The group page's portlets drive the loop, so a portlet the user personalized but that is
        // absent from the group page is never shown.
        while (iter.hasNext()) {
            PortletPersonalizationImpl impl = (PortletPersonalizationImpl)iter.next();
            PortletPersonalizationImpl userImpl = null;
            if (userPageP13n != null) {
                userImpl =
                    (PortletPersonalizationImpl)userPageP13n.getPortletPersonalization(
                        impl.getPortletIdentifier());
            }

            boolean includePortlet = false;

            // The deployed portlet definition supplies the loginRequired flag here, and later the
            // floatable, editable and helpable flags, rather than the personalization.
            Portlet portlet = DeploymentManager.getPortal(portalIdentifier).getPortlet(impl.getPortletIdentifier());

            // check "available" attribute
            boolean availableCheck = impl.isAvailable().booleanValue();
            if (debug.ON) {
                debug.out("Available? " + availableCheck);
            } // if

            // check "loginRequired" attribute
            boolean loggedIn = false;
            // Logged in means an identity with a non-null username; an identity without a username
            // counts as anonymous.
            if (identity != null && identity.getUsername() != null) {
              // logged in
              loggedIn = true;
              if (debug.ON) {
                debug.out("User is logged in");
              }
            }
            // Passes when the user is logged in or the portlet does not require login; an
            // anonymous user with loginRequired=true fails.
            boolean loginCheck = loggedIn || !(portlet.isLoginRequired().booleanValue());
            if (debug.ON) {
              debug.out("Identity: " + identity);
              debug.out("LoginRequired: " + portlet.isLoginRequired().booleanValue());
              debug.out("LoginCheck? " + loginCheck);
            } // if

            // check "visible" attribute
            boolean visibleCheck = false;
            // This follows the same rule as for pages: the user override wins when set, otherwise
            // the group value applies.
            if (userImpl != null && userImpl.isVisible() != null) {
                visibleCheck = userImpl.isVisible().booleanValue();
            } else {
                visibleCheck = impl.isVisible().booleanValue();
            }
            if (debug.ON) {
                debug.out("Visible? " + visibleCheck);
            }

            // check "VISIBLE" entitlement
            Boolean entitlementCheck = checkPortletEntitlement(impl, entitlementRequest, "VISIBLE");
            if (debug.ON && entitlementCheck != null) {
                debug.out("Entitled? " + entitlementCheck.booleanValue());
            }

            // if allowed, add user portlet state for portlet
            if (availableCheck && loginCheck && visibleCheck &&
                (entitlementCheck == null || entitlementCheck.booleanValue())) {
                // All four checks must pass; a null entitlement result counts as allowed, and only
                // an explicit FALSE excludes the portlet.
                includePortlet = true;
            }
            if (includePortlet) {
                UserPortletStateImpl userPortletState =
                    generateUserPortletState(impl, userImpl, entitlementRequest, portalIdentifier);
                // Keyed by portlet identifier, so a duplicate identifier would replace the earlier
                // state.
                portletStates.put(userPortletState.getPortletIdentifier(), userPortletState);
            }
        }
        state.setUserPortletStates(portletStates);

        return state;
    }

    /**
     * Mirrors checkPageEntitlement for portlets and returns TRUE, FALSE or null with the same
     * meanings; the taxonomy also carries the portlet name, and the resource type is "Portlet".
     */
    protected Boolean checkPortletEntitlement(PortletPersonalizationImpl groupPPImpl,
                                                EntitlementRequest entitlementRequest,
                                                String portletCapability) {

        if (groupPPImpl.isEntitled() != null && !groupPPImpl.isEntitled().booleanValue()) {
          if (debug.ON) {
            debug.out("Entitlements OFF for portlet: " + groupPPImpl.getPortletIdentifier());
          }
          return Boolean.TRUE; // Entitlements for this resource are turned off, all Users are entitled
        }

        Boolean entitlement = null;

        if (entitlementRequest != null && groupPPImpl != null) {
            if (debug.ON) {
                debug.out("Checking " + portletCapability + " entitlement on portlet: " + groupPPImpl.getPortletIdentifier());
            }

            try {
                PortletPersonalizationIdentifier ppId = groupPPImpl.getIdentifier();
                // The four taxonomy parts are portal id, group name, page name and portlet name,
                // all taken from the group portlet personalization's identifier.
                PortletTaxonomy taxonomy = new PortletTaxonomy
                    (ppId.getPortalIdentifier().getId(),
                     ppId.getProfileIdentity().getGroupname(),
                     ppId.getPageIdentifier().getName(),
                     ppId.getPortletIdentifier().getName());
                if (debug.ON) {
                    debug.out("Portlet Taxonomy: " + taxonomy);
                }
                long startTime = 0;
                if (debug.ON) {
                  startTime = System.currentTimeMillis();
                } // if
                String entitlementStr = EntitlementHelper.
                                          checkEntitlement("Portlet",
                                                           taxonomy, portletCapability,
                                                           entitlementRequest);
                if (debug.ON) {
                  long time = System.currentTimeMillis() - startTime;
                  debug.out("Portlet " + portletCapability + " entitlement check returned (" +
                             time + "): " + entitlementStr);
                } // if

                if ("DENY".equals(entitlementStr)) {
                    entitlement = new Boolean(false);
                    if (debug.ON) {
                        debug.out("Portlet " + portletCapability + " denied by entitlement: " + taxonomy);
                    }
                } else if ("GRANT".equals(entitlementStr)) {
                  entitlement = new Boolean(true);
                  if (debug.ON) {
                    debug.out("Portlet " + portletCapability + " granted by entitlement: " + taxonomy);
                  }
                }
            } catch (Throwable ex) {
                // entitlement could not be determined - deny
                ex.printStackTrace();
                // As for pages, a check that cannot be completed counts as a denial.
                entitlement = Boolean.FALSE;
            }
        }

        return entitlement;
    }

    /**
     * Builds the lightweight page summary used for every visible page. The identifier, index,
     * display type and display mutability always come from the group page. Only the display name
     * can be overridden, and only by a non-null user value.
     */
    protected UserPageStateMetadataImpl generateUserPageStateMetadata(PagePersonalizationImpl groupPageP13n,
                                                                      PagePersonalizationImpl userPageP13n) {

        if (groupPageP13n == null) {
            throw new IllegalArgumentException(textFormatter.nullPagePersonalizationIdentifier());
        }

        UserPageStateMetadataImpl metadata = new UserPageStateMetadataImpl();

        // page id and static attributes
        metadata.setPageIdentifier(groupPageP13n.getPageIdentifier());

        // index - use group value
        int index = groupPageP13n.getIndex();
        // The index is group-only, so any user ordering is ignored here.
        metadata.setIndex(index);

        // display name - use user if available, otherwise use group
        if (userPageP13n != null && userPageP13n.getDisplayName() != null) {
            metadata.setDisplayName(userPageP13n.getDisplayName());
        } else {
            metadata.setDisplayName(groupPageP13n.getDisplayName());
        }

        // displayType - use group value
        metadata.setDisplayType(groupPageP13n.getDisplayType());

        // displayMutable - use group value
        metadata.setDisplayMutable(groupPageP13n.isDisplayMutable());

        return metadata;
    }

    /**
     * Placeholder and minimized state may come from the user. The read-only flags (minimizable,
     * maximizable, floatable, removable, editable, helpable) and the display name are derived from
     * the group personalization, the deployed portlet and entitlement checks.
     */
    protected UserPortletStateImpl generateUserPortletState(PortletPersonalizationImpl groupPortletP13n,
                                                            PortletPersonalizationImpl userPortletP13n,
                                                            EntitlementRequest entitlementRequest,
                                                            PortalIdentifier portalIdentifier)
        throws PortalException {

        Portlet portlet = DeploymentManager.getPortal(portalIdentifier).getPortlet(
          groupPortletP13n.getPortletIdentifier());

        UserPortletStateImpl state = new UserPortletStateImpl();
        state.setPortletIdentifier(groupPortletP13n.getPortletIdentifier());

        // placeholder identifier and index
        PlaceholderIdentifier placeholderId = null;
        // The placeholder id and index travel as a pair: the user index is kept only when the user
        // also supplies a placeholder id. Example: a user id of null with index 3 gives the group
        // id and the group index.
        int placeholderIndex = 0;
        if (userPortletP13n != null) {
            placeholderId = userPortletP13n.getPlaceholderIdentifier();
            placeholderIndex = userPortletP13n.getPlaceholderIndex();
        }
        if (placeholderId == null) {
            placeholderId = groupPortletP13n.getPlaceholderIdentifier();
            placeholderIndex = groupPortletP13n.getPlaceholderIndex();
        }
        state.setPlaceholderIdentifier(placeholderId);
        state.setPlaceholderIndex(placeholderIndex);

        // minimized - use user state if available, otherwise use group state
        if (userPortletP13n != null && userPortletP13n.isMinimized() != null) {
            state.setMinimized(userPortletP13n.isMinimized().booleanValue());
        } else {
            // The group minimized flag is unboxed without a null check, so it must be set whenever
            // the user has no override.
            state.setMinimized(groupPortletP13n.isMinimized().booleanValue());
        }

        // the remaining attributes are "read only" - use group portlet state
        if (groupPortletP13n != null) {
            // minimizable
            state.setMinimizable(groupPortletP13n.isMinimizable());

            // maximizable
            state.setMaximizable(groupPortletP13n.isMaximizable());

            // floatable
            if (portlet.isFloatable() && groupPortletP13n.isFloatable()) {
                // Floatable requires both the deployed portlet and the group personalization to
                // allow it.
                state.setFloatable(true);
            } else {
                state.setFloatable(false);
            }

            // mandatory
            boolean mandatory = groupPortletP13n.isMandatory();
            // A mandatory portlet is never removable, whatever the entitlements say; any other
            // portlet is removable unless the REMOVABLE check returns an explicit FALSE.
            if (mandatory) {
                // mandatory portlet - remove is not permitted
                if (debug.ON) {
                    debug.out("Portlet " + portlet.getIdentifier() +
                              " is mandatory. Removable set to false");
                } // if
                state.setRemovable(false);
            } else {
                // not mandatory - remove is allowed
                state.setRemovable(true);

                // check entitlements
                Boolean entitlementCheck = checkPortletEntitlement(groupPortletP13n, entitlementRequest, "REMOVABLE");
                // A null result, meaning no request or no decision, keeps the portlet removable.
                if (entitlementCheck != null && !entitlementCheck.booleanValue()) {
                    if (debug.ON) {
                        debug.out("Portlet " + portlet.getIdentifier() +
                                  " removable entitlement returned false");
                    } // if
                    state.setRemovable(false);
                }
            }
        }

        // Editable needs an editable deployed portlet and no explicit EDITABLE denial; helpable
        // follows the deployed portlet alone.
        if (portlet != null) {

            // check EDITABLE entitlement
            Boolean ce = checkPortletEntitlement(groupPortletP13n, entitlementRequest, "EDITABLE");
            // editable
            if (portlet.isEditable() && (ce == null || ce.booleanValue())) {
                state.setEditable(true);
            } else {
                state.setEditable(false);
            }

            // helpable
            if (portlet.isHelpable()) {
                state.setHelpable(true);
            } else {
                state.setHelpable(false);
            }

        }

        // display name - group only
        state.setDisplayName(groupPortletP13n.getDisplayName());

        return state;
    }
}
