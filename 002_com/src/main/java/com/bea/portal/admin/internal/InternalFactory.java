/*
 * Static factory that builds GroupPortal instances as GroupPortalImpl, either from explicit values
 * or from a PortalPersonalization.
 */
package com.bea.portal.admin.internal;

import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PersonalizedObject;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortalScopedObject;

public abstract class InternalFactory {

	public static GroupPortal createGroupPortal( PortalIdentifier portalIdentifier,
												 String displayName,
												 String userGroupIdentifier,												 
												 PortalPersonalizationIdentifier portalPersonalizationIdentifier,
												 boolean isDefault ) {
		// The arguments are passed on by position, so the second value becomes the group
		// identifier and the third becomes the display name. The one-argument overload relies on
		// this and passes the group identifier second.
		GroupPortalImpl ppg = new GroupPortalImpl( portalIdentifier, displayName, userGroupIdentifier, portalPersonalizationIdentifier, isDefault );
        return ppg;
	}

	public static GroupPortal createGroupPortal( PortalPersonalization pp ) {
		// Only a personalization whose profile group name equals the everyone-group constant is
		// marked as default.
		boolean isDefault = false;
		if( ((PersonalizedObject)pp).getProfileIdentity().getGroupname().equals(UserManagerConstants.EVERYONE_USERGROUP_NAME) ) {
			isDefault = true;			
		}
		return createGroupPortal( ((PortalScopedObject)pp).getPortalIdentifier(), pp.getGroupIdentifier(), ((PersonalizedObject)pp).getDisplayName(), pp.getIdentifier(), isDefault );
	}

}
