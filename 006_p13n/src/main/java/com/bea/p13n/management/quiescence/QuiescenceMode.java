package com.bea.p13n.management.quiescence;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Represents a user's entering quiescence into a certain mode. Keeps track of the mode's
 * descriptor, the user who requested quiescence, extra data for the mode, and which
 * resources are affected by this mode.
 */
public class QuiescenceMode implements Cloneable {

	/** Mode's descriptor */
	protected QuiescenceModeDescriptor modeDescriptor = null;

	/** Resources this mode is currently quiescing */
	protected Collection<QuiescenceResource> affectedResources = null;

	/** User who requested this quiescence */
	protected String ownerUsername = null;

	/** Any extra data for this mode */
	protected Map extraData = null;

	/** Catalog of messages for each role */
	protected QuiescenceModeMessageCatalog catalog = null;
	
	/**
	 * Constructs a blank quiescence mode.
	 */
	public QuiescenceMode() {
		// Only the resource list is created; descriptor, owner, extra data and catalog stay null
		// until set.
		affectedResources = new LinkedList<QuiescenceResource>();
	}

	/**
	 * Constructs a quiescence mode from a transition
	 * @param transition The quiescence mode transition to use for the construction
	 * @see com.bea.p13n.management.quiescence.QuiescenceModeTransition
	 */
	public QuiescenceMode(QuiescenceModeTransition transition) {
		modeDescriptor = transition.getNewMode();
		ownerUsername = transition.getRequestingUsername();
		// Resources are copied so later changes to the transition's collection do not alter this
		// mode. Extra data and catalog are shared, not copied.
		affectedResources = new LinkedList<QuiescenceResource>(transition.getAffectedResources());
		// This map is the same object the transition holds, so edits through either are seen by
		// both.
		extraData = transition.getExtraData();
		catalog = transition.getMessageCatalog();
	}

	/**
	 * Overrides Object.clone()
	 * @see java.lang.Object#clone
	 */
	@Override
	public Object clone() {
		QuiescenceMode clone = new QuiescenceMode();
		clone.ownerUsername = ownerUsername;
		clone.modeDescriptor = modeDescriptor;
		if (extraData != null) {
			// Extra data is copied shallowly into a HashMap; keys and values stay shared with the
			// original.
			clone.extraData = new HashMap<Object, Object>(extraData);
		}
		// The resource list is copied so add and remove on the clone do not touch the original.
		clone.affectedResources = new LinkedList<QuiescenceResource>(affectedResources);
		if (catalog != null) {
			// The catalog is cloned so message changes on the clone stay separate; the descriptor
			// is shared.
			clone.catalog = (QuiescenceModeMessageCatalog) catalog.clone();
		}
		return clone;
	}

	/**
	 * Removes a resource this quiescence is affecting
	 */
	public void removeResource(QuiescenceResource removal) {
		// Removes only the first equal entry; duplicates added earlier remain.
		affectedResources.remove(removal);
	}

	/**
	 * Adds a resource to the list of resources this quiescence is affecting
	 */
	public void addResource(QuiescenceResource resource) {
		// No duplicate check; the same resource can be added twice and is then counted twice.
		affectedResources.add(resource);
	}

	/**
	 * Returns this quiescence's mode descriptor
	 * @return The quiescence's mode descriptor
	 */
	public QuiescenceModeDescriptor getModeDescriptor() {
		return modeDescriptor;
	}

	/**
	 * Sets this quiescence's mode descriptor
	 * @param modeDescriptor The new mode descriptor
	 */
	public void setModeDescriptor(QuiescenceModeDescriptor modeDescriptor) {
		this.modeDescriptor = modeDescriptor;
	}

	/**
	 * Return the resources this mode affects
	 * @return The resources this mode affects
	 */
	public Collection<QuiescenceResource> getAffectedResources() {
		// Returns a copy; changing it does not change this mode's resources.
		return new LinkedList<QuiescenceResource>(affectedResources);
	}

	/**
	 * Return the number of resources this mode affects
	 * @return The number of resources this mode affects
	 */
	public int getNumberOfAffectedResources() {
		return affectedResources.size();
	}

	/**
	 * Return the name of the user who started the quiescence
	 * @return The name of the user who started the quiescence
	 */
	public String getOwner() {
		return ownerUsername;
	}

	/**
	 * Sets the name of the user who started the quiescence
	 * @param ownerUsername The name of the user who started the quiescence
	 */
	public void setOwner(String ownerUsername) {
		this.ownerUsername = ownerUsername;
	}

	/**
	 * Returns the extra data for this mode
	 * @return The extra data for this mode
	 */
	public Map getExtraData() {
		// Returns the live map, so callers can change this mode's extra data.
		return extraData;
	}

	/**
	 * Returns the message catalog for this quiescence mode
	 * @return The message catalog for this quiescence mode
	 */
	public QuiescenceModeMessageCatalog getMessageCatalog() {
		return catalog;
	}
}
