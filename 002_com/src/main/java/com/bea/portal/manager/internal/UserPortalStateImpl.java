package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.UserPageState;
import com.bea.portal.model.UserPageStateMetadata;
import com.bea.portal.model.UserPortalState;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the user's portal settings, the page currently shown and metadata for every page keyed by
 * PageIdentifier; all fields are filled through the protected setters.
 */
public class UserPortalStateImpl extends AbstractResource implements UserPortalState, 
																	 Serializable {

    private static final PortalManagerExceptionTextFormatter textFormatter =
        new PortalManagerExceptionTextFormatter();

	private PortalIdentifier portalId;
	private String displayName;
	private SkinDefinition skin;
	private int navBarOrientation;
	private UserPageState currentUserPageState;
	/**
	 * Only metadata is held for pages other than the current one.
	 */
	private HashMap userPageStateMetadata;

    protected UserPortalStateImpl() {

    }

	public PortalIdentifier getPortalIdentifier() {
		return portalId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public SkinDefinition getSkin() {
		return skin;
	}

	public int getNavBarOrientation() {
		return navBarOrientation;
	}

    public UserPageState getCurrentUserPageState() {
        return currentUserPageState;
    }

	public UserPageStateMetadata getUserPageStateMetadata(PageIdentifier id) {
		UserPageStateMetadata upsm = (UserPageStateMetadata) userPageStateMetadata.get(id);
		if (upsm == null) {
			// A page id with no entry raises IllegalArgumentException rather than returning null;
			// id must be non-null to build the message.
			throw new IllegalArgumentException(textFormatter.unableToLocateUserPageStateMetadata(id.getName()));
		}
		return upsm;
	}
	
	public HashMap getUserPageStateMetadata() {
		// Returns the live map, so edits by the caller change this state directly.
		return userPageStateMetadata;
	}


	// setters

	/**
	 * used to set the portal identifier on this object.
	 */

	protected void setPortalIdentifier(PortalIdentifier id) {
		portalId = id;
	}
	
	/**
	 * used to set the display name on this object.
	 */

	protected void setDisplayName(String name) {
		displayName = name;
	}

	/**
	 * used to set the skin on this object.
	 */

	protected void setSkin(SkinDefinition sd) {
		skin = sd;
	}
	
	/**
	 * used to set the navigation bar orientation
	 * on this object.
	 */

	protected void setNavBarOrientation(int o) {
		navBarOrientation = o;
	}
	
	/**
	 * used to set the current page state for this
	 * object.
	 */

	protected void setCurrentPageState(UserPageState ups) {
		currentUserPageState = ups;
	}

	/**
	 * used to set the user page state metadata
	 */

	protected void setUserPageStateMetadata(HashMap metadata) {
		// The map is stored as passed, so later edits to it by the caller show up here.
		userPageStateMetadata = metadata;
	}


}
