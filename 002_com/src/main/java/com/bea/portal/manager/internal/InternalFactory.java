/*
 * Builds the portal manager's identifiers, model objects, personalizations and empty user-state
 * holders through static methods, and converts stored user state into sorted lists of page and
 * portlet state objects. The named-resource identifier creators run checkName unless a caller
 * passes false, and their two-argument overloads always pass true. createPageStates reads a
 * UserPortalState's page metadata, looks each page up in the portal model, and attaches either the
 * full current page state or just metadata before sorting. createPortletStates does the same for
 * the portlets of one page, always attaching the full user portlet state. Both converters log
 * through one shared static Debug instance.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.manager.internal.util.PageStateComparator;
import com.bea.portal.manager.internal.util.PortletStateComparator;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalizationIdentifier;
import com.bea.portal.model.SkinIdentifier;
import com.bea.portal.model.UserPageState;
import com.bea.portal.model.UserPageStateMetadata;
import com.bea.portal.model.UserPortalState;
import com.bea.portal.model.UserPortletState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class InternalFactory {

    /**
     * Supplies the localized message for the IllegalArgumentException thrown by checkName.
     */
    private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();

    public static PortalIdentifierImpl
        createPortalIdentifier(String portalName, String portalType) {
        return new PortalIdentifierImpl(portalName, portalType);
    }

    public static PortalIdentifierImpl
        createPortalIdentifier(String pathInfo) {
        return new PortalIdentifierImpl(pathInfo);
    }

    public static PortletIdentifierImpl
        createPortletIdentifier(PortalIdentifier portalId,
        String portletName) {
        return new PortletIdentifierImpl(portalId, portletName);
    }

    /**
     * Passing checkName as false hands the name to the identifier constructor unchecked, so a null
     * or blank name is accepted.
     */
    public static LayoutIdentifierImpl
        createLayoutIdentifier(PortalIdentifier portalId,
        String layoutDefName,
        boolean checkName) {
        if (checkName) checkName(layoutDefName);
        return new LayoutIdentifierImpl(portalId, layoutDefName);
    }

    /**
     * Validation is always on here, so a null or whitespace-only name throws
     * IllegalArgumentException before any identifier exists.
     */
    public static LayoutIdentifierImpl
        createLayoutIdentifier(PortalIdentifier portalId,
        String layoutDefName) {
        return createLayoutIdentifier(portalId, layoutDefName, true);
    }


    public static PlaceholderIdentifierImpl
        createPlaceholderIdentifier(PageIdentifier pageId,
        String placeholderName,
        boolean checkName) {
        if (checkName) checkName(placeholderName);
        return new PlaceholderIdentifierImpl(pageId, placeholderName);
    }

    public static PlaceholderIdentifierImpl
        createPlaceholderIdentifier(PageIdentifier pageId,
        String placeholderName) {
        return createPlaceholderIdentifier(pageId, placeholderName, true);
    }

    public static SkinIdentifierImpl
        createSkinIdentifier(PortalIdentifier portalId,
        String skinName,
        boolean checkName) {
        if (checkName) checkName(skinName);
        return new SkinIdentifierImpl(portalId, skinName);
    }

    public static SkinIdentifierImpl
        createSkinIdentifier(PortalIdentifier portalId,
        String skinName) {
        return createSkinIdentifier(portalId, skinName, true);
    }

    public static PageIdentifierImpl
        createPageIdentifier(PortalIdentifier portalId,
        String pageName, boolean checkName) {
        if (checkName) checkName(pageName);
        return new PageIdentifierImpl(portalId, pageName);
    }

    public static PageIdentifierImpl
        createPageIdentifier(PortalIdentifier portalId,
        String pageName) {
        return createPageIdentifier(portalId, pageName, true);
    }

    /**
     * Model objects start with only their identifier; PageImpl takes its portal identifier from
     * the page identifier, and other fields are filled later through package-visible setters.
     */
    public static PortalImpl
        createPortal(PortalIdentifier portalId) {
        return new PortalImpl(portalId);
    }

	public static PageImpl
		createPage(PageIdentifier pageId) {
		return new PageImpl(pageId);
	}

	public static PortletImpl
		createPortlet(PortletIdentifier portletId) {
		return new PortletImpl(portletId);
	}

	public static SkinDefinitionImpl
		createSkinDefinition(SkinIdentifier skinId) {
		return new SkinDefinitionImpl(skinId);
	}

    public static LayoutDefinitionImpl
        createLayoutDefinition(LayoutIdentifier layoutId) {
        return new LayoutDefinitionImpl(layoutId);
    }

    /**
     * Creates a new PortalPersonalizationImpl object, initialized with the
     * properties and behaviors of the supplied PortalPersonalization.
     */
    public static PortalPersonalizationImpl
        createPortalPersonalization(PortalPersonalizationIdentifier ppi,
        PortalPersonalization pp) {
        return new PortalPersonalizationImpl(ppi, pp);
    }

    /**
     * Builds the identifier from the identity and portal first, so the result matches
     * createPortalPersonalizationIdentifier followed by the one-argument overload.
     */
    public static PortalPersonalizationImpl
        createPortalPersonalization(ProfileIdentity identity,
        PortalIdentifier portalId) {
        PortalPersonalizationIdentifier ppi = createPortalPersonalizationIdentifier(identity, portalId);
        return new PortalPersonalizationImpl(ppi);
    }

    public static PortalPersonalizationImpl
        createPortalPersonalization(PortalPersonalizationIdentifier ppi) {
        return new PortalPersonalizationImpl(ppi);
    }

	public static PortletPersonalizationImpl
		createPortletPersonalization(PortletPersonalizationIdentifier portletPersId) {
		return new PortletPersonalizationImpl(portletPersId);
	}
	/**
	 * Builds the four-part identifier first, then a blank personalization from it, matching the
	 * single-identifier overload above.
	 */
	public static PortletPersonalizationImpl
		createPortletPersonalization(ProfileIdentity identity,
		PortalIdentifier portalId, PageIdentifier pageId,
		PortletIdentifier portletId) {
		PortletPersonalizationIdentifier ppi = createPortletPersonalizationIdentifier(identity,
			portalId, pageId, portletId);
		return new PortletPersonalizationImpl(ppi);
	}

    /**
     * Creates a new, empty PortalMetadataImpl.
     */
    public static PortalMetadataImpl createPortalMetadata() {
        return new PortalMetadataImpl();
    }

    public static PortalPersonalizationIdentifierImpl
        createPortalPersonalizationIdentifier(ProfileIdentity identity,
        PortalIdentifier portalId) {
        return new PortalPersonalizationIdentifierImpl(identity, portalId);
    }

	public static PagePersonalizationIdentifierImpl
		createPagePersonalizationIdentifier(ProfileIdentity identity,
		PortalIdentifier portalId, PageIdentifier pageId) {
		return new PagePersonalizationIdentifierImpl(identity, portalId,
			pageId);
        }
	public static PortletPersonalizationIdentifierImpl
		createPortletPersonalizationIdentifier(ProfileIdentity identity,
		PortalIdentifier portalId, PageIdentifier pageId,
		PortletIdentifier portletId) {
		return new PortletPersonalizationIdentifierImpl(identity,
			portalId, pageId, portletId);
    }

	// Creates a new, blank page personalization.

	public static PagePersonalizationImpl
		createPagePersonalization(ProfileIdentity identity,
		PortalIdentifier portalId, PageIdentifier pageId) {
		// Delegates to the identifier overload, so both ways of creating a page personalization
		// end at the same constructor.
		PagePersonalizationIdentifier ppi =
			createPagePersonalizationIdentifier(identity, portalId, pageId);
		return createPagePersonalization(ppi);
	}
	public static PagePersonalizationImpl
		createPagePersonalization(PagePersonalizationIdentifier ppi) {
		return new PagePersonalizationImpl(ppi);
    }

    /**
     * These holders are returned empty; the callers must fill them.
     */
    public static UserPortalStateImpl createUserPortalState() {
        return new UserPortalStateImpl();
    }

    public static UserPageStateImpl createUserPageState() {
        return new UserPageStateImpl();
    }

    public static UserPortletStateImpl createUserPortletState() {
        return new UserPortletStateImpl();
    }

	public static PortalStateImpl createPortalState(Portal portal) {
		return new PortalStateImpl(portal);
	}

    /**
     * Rejects null, empty and whitespace-only names: "   " trims to length 0 and throws. " a "
     * passes, and the untrimmed name is what the identifier stores.
     */
    private static void checkName(String name) {
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException(
                textFormatter.nameForResourceError()
            );
        }
    }

	/**
	 * Returns one PageStateImpl per metadata entry in upp, ordered by PageStateComparator.
	 */
	public static List createPageStates(Portal model, UserPortalState upp) {

		// Only the map's values are used; its keys play no part here.
		HashMap md = upp.getUserPageStateMetadata();
		UserPageState currentState = upp.getCurrentUserPageState();

		int numPageStates = md.size();

		List pageStates = new ArrayList();
		Iterator iter = md.values().iterator();
		UserPageStateMetadata data;
		while (iter.hasNext()) {
			data = (UserPageStateMetadata) iter.next();
			// The page model is looked up by the identifier held in each metadata entry, so every
			// entry must name a page in this portal model.
			Page pageModel = model.getPage(data.getPageIdentifier());
			if (debug.ON) {
                debug.out("Model Portal identity hashcode: " +
					System.identityHashCode(model));
				debug.out("Model Page identity hashcode: " +
					System.identityHashCode(pageModel));
            }
			PageStateImpl pageState = new PageStateImpl(pageModel);

			// Only the entry whose page identifier equals the current page's gets the full
			// UserPageState; every other page keeps only its metadata. For pages A, B and C with A
			// current, A carries the full state and B and C carry metadata.
			if (data.getPageIdentifier().equals(
				currentState.getPageIdentifier())) {
				pageState.setUserPageState(currentState);
			} else {
				pageState.setUserPageStateMetadata(data);
			}
			pageStates.add(pageState);
		}

		// HashMap iteration order is unspecified, so sorting gives callers a stable order.
		Collections.sort(pageStates, new PageStateComparator());
		return pageStates;
	}

	/**
	 * Returns one PortletStateImpl per user portlet state on the page, ordered by
	 * PortletStateComparator.
	 */
	public static List createPortletStates(Page model,
		UserPageState userPageState) {

		HashMap portletStateMap = userPageState.getUserPortletStates();
		int numPortlets = portletStateMap.size();
        // This count is written through debug.out on every call, outside the debug.ON check used
        // by the other messages.
        debug.out("Number of portlets to convert on page " +
            model.getIdentifier().getName() + ": " + numPortlets);

		List portletStates = new ArrayList();
		Iterator itr = portletStateMap.values().iterator();
		UserPortletState userPortletState;
		while (itr.hasNext()) {
			userPortletState = (UserPortletState) itr.next();
			// When the model is a PageImpl, an identifier missing from its portlet map throws
			// IllegalArgumentException, so every user portlet state must refer to a portlet on
			// this page.
			Portlet portletModel = model.getPortlet(
				userPortletState.getPortletIdentifier());
			if (debug.ON) {
                debug.out("Model Page identity hashcode: "
					+ System.identityHashCode(model));
				debug.out("Model Portlet identity hashcode: "
					+ System.identityHashCode(portletModel));
            }
			PortletStateImpl portletState = new PortletStateImpl(portletModel);
			// Unlike pages, every portlet state gets its full user state, with no metadata-only
			// case.
			portletState.setUserPortletState(userPortletState);
			portletStates.add(portletState);
		}

		// Sorted for the same reason as the page states: the source HashMap gives no defined
		// order.
		Collections.sort(portletStates, new PortletStateComparator());
		return portletStates;
	}

    /**
     * Created during class initialization along with textFormatter, so it is ready before any
     * static factory method runs, even though it is declared last.
     */
    private static Debug debug = Debug.getInstance(
        InternalFactory.class
    );
}
