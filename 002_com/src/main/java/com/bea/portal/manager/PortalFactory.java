/*
 * Gives the portal manager one static entry point for building identifiers, definitions,
 * personalizations and the manager delegate. Nearly every method forwards its arguments unchanged
 * to InternalFactory and returns that result, so the objects built depend on that class.
 * Identifiers nest: page, portlet, layout and skin identifiers take a PortalIdentifier, and a
 * placeholder identifier takes a PageIdentifier, so a portal identifier has to be made first.
 * Personalization identifiers combine a ProfileIdentity with the portal, page and portlet
 * identifiers they refine.
 */
package com.bea.portal.manager;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.LayoutDefinitionImpl;
import com.bea.portal.manager.internal.PortalManagerDelegateImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.SkinDefinitionImpl;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.PortletPersonalizationIdentifier;
import com.bea.portal.model.SkinIdentifier;

/**
 * Declared abstract and holding only static methods, so it cannot be instantiated itself; callers
 * use the class name directly.
 */
public abstract class PortalFactory {


    /**
     * Of the two overloads, this one passes a domain together with the name, while the next passes
     * the name alone; both are resolved by InternalFactory.
     */
    public static PortalIdentifier createPortalIdentifier(String domain, String name) {
        return InternalFactory.createPortalIdentifier(domain, name);
    }
    
    
    public static PortalIdentifier createPortalIdentifier(String name) {
        return InternalFactory.createPortalIdentifier(name);
    }
    
    public static PageIdentifier createPageIdentifier(PortalIdentifier portalId, String name) {
        return InternalFactory.createPageIdentifier(portalId, name);
    }

    public static PortletIdentifier createPortletIdentifier(PortalIdentifier portalId, String name) {
        return InternalFactory.createPortletIdentifier(portalId, name);
    }
    
    public static LayoutIdentifier createLayoutIdentifier(PortalIdentifier portalId, String name) {
        return InternalFactory.createLayoutIdentifier(portalId, name);
    }
    
  
    public static SkinIdentifier createSkinIdentifier(PortalIdentifier portalId, String name) {
        return InternalFactory.createSkinIdentifier(portalId, name);
    }
 
    
    public static PlaceholderIdentifier createPlaceholderIdentifier(PageIdentifier pageId, String name) {
        return InternalFactory.createPlaceholderIdentifier(pageId, name);
    }
    
    /**
     * Returns the concrete SkinDefinitionImpl type from the internal package rather than an
     * interface, as createLayoutDefinition does with LayoutDefinitionImpl, so callers depend on
     * those implementation classes.
     */
    public static SkinDefinitionImpl createSkinDefinition(SkinIdentifier skinId) {
        return InternalFactory.createSkinDefinition(skinId);        
    }

    public static LayoutDefinitionImpl createLayoutDefinition(LayoutIdentifier layoutId) {
        return InternalFactory.createLayoutDefinition(layoutId);
    }
    

    /**
     * Personalization identifiers widen step by step: the portal level takes profile and portal,
     * the page level adds the page, and the portlet level adds the portlet as well.
     */
    public static PortalPersonalizationIdentifier createPortalPersonalizationIdentifier(ProfileIdentity profileId, PortalIdentifier portalId) {
        return InternalFactory.createPortalPersonalizationIdentifier(profileId, portalId);
    }
    
    public static PagePersonalizationIdentifier createPagePersonalizationIdentifier(ProfileIdentity profileId, PortalIdentifier portalId, PageIdentifier pageId) {
        return InternalFactory.createPagePersonalizationIdentifier(profileId, portalId, pageId);
    }
    
    public static PortletPersonalizationIdentifier createPortletPersonalizationIdentifier(ProfileIdentity profileId, PortalIdentifier portalId, PageIdentifier pageId, PortletIdentifier portletId) {
        return InternalFactory.createPortletPersonalizationIdentifier(profileId, portalId, pageId, portletId);
    }
    
    
    /**
     * Three ways to get a portal personalization: from a prepared identifier, from a profile and
     * portal pair, or from an identifier plus a template object; only the last is declared to
     * return PortalPersonalizationImpl.
     */
    public static PortalPersonalization createPortalPersonalization(PortalPersonalizationIdentifier id) {
        return InternalFactory.createPortalPersonalization(id);
    }
    
    
    public static PortalPersonalization createPortalPersonalization(ProfileIdentity profileId, PortalIdentifier portalId) {
        return InternalFactory.createPortalPersonalization(profileId, portalId);
    }
    
    public static PortalPersonalizationImpl createPortalPersonalization(PortalPersonalizationIdentifier id, PortalPersonalization template) {
        return InternalFactory.createPortalPersonalization(id, template);
    }
    
    public static PagePersonalization createPagePersonalization(PagePersonalizationIdentifier id) {
        return InternalFactory.createPagePersonalization(id);
    }
    
    /**
     * Unlike the other convenience overloads, which pass raw ids straight to InternalFactory, this
     * one first builds the identifier through createPagePersonalizationIdentifier and then calls
     * the identifier-based InternalFactory method, so both page overloads share one construction
     * path.
     */
    public static PagePersonalization createPagePersonalization(ProfileIdentity profileId, PortalIdentifier portalId, PageIdentifier pageId) {
        PagePersonalizationIdentifier id = PortalFactory.createPagePersonalizationIdentifier(profileId, portalId, pageId);
        return InternalFactory.createPagePersonalization(id);
    }
    
    public static PortletPersonalization createPortletPersonalization(PortletPersonalizationIdentifier id) {
        return InternalFactory.createPortletPersonalization(id);        
    }
    
    public static PortletPersonalization createPortletPersonalization(ProfileIdentity profileId, PortalIdentifier portalId, PageIdentifier pageId, PortletIdentifier portletId) {
        return  InternalFactory.createPortletPersonalization(profileId, portalId, pageId, portletId);        
    }
    
    
    /**
     * The only method not routed through InternalFactory: it constructs a new
     * PortalManagerDelegateImpl on each call, so callers get separate instances rather than a
     * shared one.
     */
    public static PortalManagerDelegate createPortalManagerDelegate() {
        return new PortalManagerDelegateImpl();
    }
}
