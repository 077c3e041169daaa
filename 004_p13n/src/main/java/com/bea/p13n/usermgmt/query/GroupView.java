/*
 * Represents a group from a named authentication provider, with an optional restricted flag, a
 * description read from that provider, and the group's lineage taken from the provider's group
 * tree.
 */
package com.bea.p13n.usermgmt.query;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.hierarchy.AtnGroupManager;
import com.bea.p13n.usermgmt.hierarchy.AtnTree;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;

import java.util.List;

public class GroupView extends UserGroupView {
	private boolean restricted;
	
	public GroupView(String name, String providerName) {
		// The restricted flag defaults to false.
		this(name, providerName, false);
	}

	public GroupView(String name, String providerName, boolean restricted) {
		super(name, providerName);
		this.restricted = restricted;
	}

	@Override
	public String getDescription() {
		try {
			return getProvider().getGroupDescription(getName());
		} catch (OperationNotSupportedException ex) {
			// Returns null when the provider does not support descriptions.
			return null;
		}
	}

	public boolean isRestricted() {
		return restricted;
	}
	
	public List<String> getFullHierarchy() throws TreeNotBuiltException {
		// Passes TreeNotBuiltException on to the caller.
		AtnTree tree = AtnGroupManager.getInstance().getAtnTree(super.getProvider());
		return tree.getLineageAsResourceId(getName());
	}
}
