/*
 * Presents a portal as seen by one user: definitions such as portlets, layouts, skins, URLs and
 * property sets come from the wrapped Portal, while display name, selected skin, nav bar
 * orientation and page states come from the UserPortalState. setUserPortalState must be called
 * after construction, since it stores that state and builds the page state list through
 * InternalFactory. Until then the methods that read the user state or page states throw
 * NullPointerException.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;
import com.bea.portal.model.UserPageState;
import com.bea.portal.model.UserPortalState;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class PortalStateImpl implements PortalState, Serializable {
    
    private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();

	private Portal portal;
	private UserPortalState userPortalState;
	private List pageStates = null;
	/**
	 * Per-state override; getWebflowNamespace falls back to the portal's value while this is null.
	 */
	private String webflowNamespace;
	
	protected PortalStateImpl(Portal portal){
		this.portal = portal;		
	}


	public PortalIdentifier getPortalIdentifier(){
		return this.userPortalState.getPortalIdentifier();		   
	}	
	
	public java.lang.String getDescription() {
		return portal.getDescription();
	}
	
	
	public String getWebflowNamespace() {
	    String returnValue = this.webflowNamespace;
	    if(returnValue == null){
	      returnValue = portal.getWebflowNamespace();
	    }
	    return returnValue;
	}

	public String getUrl(int urlType) {
		return portal.getUrl(urlType);
	}

	public Portlet getPortlet(PortletIdentifier portletId) {
		return portal.getPortlet(portletId);
	}

	public List getPortlets() {
		return portal.getPortlets();
	}

	public LayoutDefinition getLayout(LayoutIdentifier layoutId) {
		return portal.getLayout(layoutId);
	}

	public List getLayouts() {
		return portal.getLayouts();
	}

	public SkinDefinition getSkin(SkinIdentifier skinId) {
		
		//The current implementation works when client invocation is 
		//looking for the current skin definition.  
		if(!userPortalState.getSkin().getIdentifier().equals(skinId)) {
			throw new java.lang.IllegalArgumentException (textFormatter.onlyCurrentSkinDefinitionAccessible());
		}
		return userPortalState.getSkin();
		
	}

	
	public SkinDefinition getSelectedSkin() {
		return userPortalState.getSkin();		
	}

	
	public List getSkins() {		
		return portal.getSkins();  //this returns all Skins so it may contain more than just the user selected skin.
	}

	public List getPropertySets() {
		return portal.getPropertySets();
	}

	public com.bea.p13n.usermgmt.profile.ProfileIdentity getDefaultIdentity() {
		return portal.getDefaultIdentity();
	}
	
	public boolean isInitiallySuspended() {
		return portal.isInitiallySuspended();
	}	

	public String getDisplayName() {
		return this.userPortalState.getDisplayName();
	}

	/**
	 * Returns only the identifier; getSelectedSkin returns the full definition.
	 */
	public SkinIdentifier getSkin() {
		return this.userPortalState.getSkin().getIdentifier();
	}

	public int getNavBarOrientation() {
		return this.userPortalState.getNavBarOrientation();
	}

	public PageState getCurrentPageState() {
		// Stays null when the user has no current page; otherwise getPageState may still throw if
		// no state matches.
		PageState currentPageState = null;
		UserPageState userPageState = this.userPortalState.getCurrentUserPageState();
		
		if(userPageState != null){
			PageIdentifier currentPage = userPageState.getPageIdentifier();
			currentPageState = getPageState(currentPage);
		}
		return currentPageState;
	}

	public PageState getPageState(PageIdentifier pageId) {				
		// Linear search matching on page name alone, so the first state whose page has the same
		// name is returned whatever the other identifier parts hold.
		Iterator it = pageStates.iterator();
		while(it.hasNext()){
			PageState returnValue = (PageState)it.next();
			if(returnValue.getPageIdentifier().getName().equals(pageId.getName())){
				return returnValue;
			}
				
		}		
		// Reached when nothing matches, including when the list is empty.
		throw new java.lang.IllegalArgumentException(textFormatter.unableToLocatePageState(pageId.getName()));
		
	}

	public Iterator getPageStates() {
		return this.pageStates.iterator();
	}
	


	public void setUserPortalState(UserPortalState userPortalState){
		this.userPortalState = userPortalState;		
		// Each call replaces the page states with ones built from this portal and the given user
		// state.
		this.pageStates = InternalFactory.createPageStates(portal, userPortalState);
		
	}
	
}
