/*
 * Holds one user's page: metadata, a layout and a map from portlet identifier to UserPortletState,
 * each filled in by protected setters. The page identifier lives inside the metadata, so
 * setMetadata must come before setPageIdentifier and getPageIdentifier.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.UserPageState;
import com.bea.portal.model.UserPageStateMetadata;
import com.bea.portal.model.UserPortletState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserPageStateImpl extends AbstractResource implements UserPageState,
																   Serializable {

    private static final PortalManagerExceptionTextFormatter textFormatter =
        new PortalManagerExceptionTextFormatter();

	private UserPageStateMetadataImpl metadata;
	private LayoutIdentifier layoutId;
	/**
	 * Keys are PortletIdentifier objects, so lookups rely on their equals and hashCode; this class
	 * stores and returns the map itself, not a copy.
	 */
	private HashMap userPortletStates;

	protected UserPageStateImpl() {

	}

	public PageIdentifier getPageIdentifier() {
		return metadata.getPageIdentifier();
	}

	public UserPageStateMetadata getMetadata() {
		return metadata;
	}

	public LayoutIdentifier getLayoutIdentifier() {
		return layoutId;
	}
	
	public UserPortletState getUserPortletState(PortletIdentifier portletId) {
		UserPortletState ups = (UserPortletState) userPortletStates.get(portletId);
		if (ups == null) {
			// A missing portlet raises IllegalArgumentException with a formatted message naming
			// it, so callers never get null back.
			throw new IllegalArgumentException(textFormatter.unableToLocatePortlet(portletId.getName()));
		}
		return ups;
	}
	
	public HashMap getUserPortletStates() { 
		return userPortletStates;
	}

    public List getPortletsForPlaceholder(String placeholderId)
    {
        ArrayList portlets = new ArrayList();
        Iterator iter = userPortletStates.values().iterator();
        while (iter.hasNext())
        {
            UserPortletState state = (UserPortletState)iter.next();
            // States without a placeholder are skipped rather than compared. Results follow
            // HashMap iteration order, which is unspecified, and no match gives an empty list.
            if (state.getPlaceholderIdentifier() != null)
            {
                if (state.getPlaceholderIdentifier().getId().equals(placeholderId))
                {
                    portlets.add(state);
                }
            }
        }
        return portlets;
    }

	// setters
	
	protected void setPageIdentifier(PageIdentifier id) {
		metadata.setPageIdentifier(id);
	}
	
	protected void setMetadata(UserPageStateMetadataImpl md) {
		metadata = md;
	}
	
	protected void setLayout(LayoutIdentifier lid) {
		layoutId = lid;
	}
	
	protected void setUserPortletStates(HashMap ups) {
		userPortletStates = ups;
	}

}
