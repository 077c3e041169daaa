/*
 * Represents a provider's user, whose description comes from that provider, or null where
 * unsupported.
 */
package com.bea.p13n.usermgmt.query;

import com.bea.p13n.security.management.OperationNotSupportedException;

public class UserView extends UserGroupView {
	public UserView(String name, String providerName) {
		super(name, providerName);
	}

	@Override
	public String getDescription() {
		try {
			return getProvider().getUserDescription(getName());
		} catch (OperationNotSupportedException ex) {
			return null;
		}
	}
}
