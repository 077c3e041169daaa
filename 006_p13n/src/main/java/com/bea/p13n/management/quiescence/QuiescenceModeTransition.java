package com.bea.p13n.management.quiescence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Specifies a transition to a new quiescence mode, together with the resources
 * it affects and the user requesting it.
 */
public class QuiescenceModeTransition {

	/** New, different quiescence mode */
	protected QuiescenceModeDescriptor newMode = null;

	/** Resources this mode affects */
	protected Collection<QuiescenceResource> affectedResources = null;

	/** User requesting the transition */
	protected String requestingUsername = null;

	/** Should this mode take precedence over other modes (eg, a traffic mode)? */
	protected boolean overrideUserExclusiveLock = false;

	/** Reason for the transition */
	protected String auditReason = null;

	/** Extra data for the new mode */
	protected Map extraData = null;

	/** Catalog of messages for each role */
	protected QuiescenceModeMessageCatalog catalog = null;

	/**
	 * Null resources, extra data and catalog become empty defaults, so the getters start out
	 * non-null.
	 */
	public QuiescenceModeTransition(QuiescenceModeDescriptor newMode, Collection<QuiescenceResource> affectedResources, String username, String auditReason, boolean overrideUserExclusiveLock, Map extraData, QuiescenceModeMessageCatalog catalog) {
		this.newMode = newMode;
		// The given collection is kept, not copied, so later changes by the caller show through
		// here.
		this.affectedResources = affectedResources;
		requestingUsername = username;
		this.auditReason = auditReason;
		this.overrideUserExclusiveLock = overrideUserExclusiveLock;
		this.extraData = extraData;
		this.catalog = catalog;
		if (this.affectedResources == null) {
			this.affectedResources = new ArrayList<QuiescenceResource>();
		}
		if (this.extraData == null) {
			this.extraData = new HashMap<Object, Object>();
		}
		if (this.catalog == null) {
			this.catalog = new QuiescenceModeMessageCatalog();
		}
	}

	/**
	 * Unlike the constructor, null is stored as is here, and getAffectedResources can then return
	 * null.
	 */
	public void setAffectedResources(Collection<QuiescenceResource> affectedResources) {
	    this.affectedResources = affectedResources;
	}

	/**
	 * Returns the new mode to transfer to
	 * @return The new mode to transfer to
	 */
	public QuiescenceModeDescriptor getNewMode() {
		return newMode;
	}

	/**
	 * Return the resources affected by this transition
	 * @return The resources affected by this transition
	 */
	public Collection<QuiescenceResource> getAffectedResources() {
		// Returns the live collection; QuiescenceMode copies it when built from this transition.
		return affectedResources;
	}

	/**
	 * Return the user requesting this transition
	 * @return The user requesting this transition
	 */
	public String getRequestingUsername() {
		return requestingUsername;
	}

	/**
	 * Return the reason for this transition
	 * @return The reason for this transition
	 */
	public String getAuditReason() {
		return auditReason;
	}

	/**
	 * Should this transition override a user exclsive lock? (Going into a traffic
	 * mode, for example).
	 * @return Should this transition override a user exclusive lock?
	 */
	public boolean getLockOverride() {
		return overrideUserExclusiveLock;
	}

	/**
	 * Return extra data for this mode
	 * @return Extra data for this mode
	 */
	public Map getExtraData() {
		return extraData;
	}

	/**
	 * Return the message catalog for this mode           	
	 * @return The message catalog for this mode
	 */
	public QuiescenceModeMessageCatalog getMessageCatalog() {
		return catalog;
	}
}
