package com.bea.p13n.management.quiescence;

import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

/**
 * Quiescence mode descriptor class. Keeps track of the unique identifier for this mode,
 * the mode description, whether this mode is the default mode, and which resources this
 * mode allows access to (some modes only allow the owner full access).
 */
 public class QuiescenceModeDescriptor {

	/** Unique mode identifier */
	private String modeIdentifier = null;

	/** Human readable mode label */
	private String modeDescription = null;

	/** Is this mode the default mode? */
	private boolean isDefault = false;

	/** Does this mode survive redeploys? */
	private boolean surviveRedeploy = true;

	/** Should this mode allow access to any resource? */
	private boolean allowAnyResource = false;

	/** Which resources does this mode allow access to? */
	private Collection<QuiescenceResource> allowedResources = null;

	/** Should access to the resources allowed by this mode be propogated
	 * throughout the system */
	private boolean accessAllowed = false;

	/** Should write access to the resources allocated to this mode be
	 * allowed by the user who owns this mode? */
	private boolean enableOwnerWrites = false;

	/** Any extra data this mode needs */
	private Map extraData = null;

	/** Catalog of messages for each role */
	private QuiescenceModeMessageCatalog catalog = null;

	/**
	 * Constructs a new mode descriptor. Constructor includes a collection of allowed
	 * resources.
	 * @param modeIdentifier Unique mode identifier
	 * @param modeDescription Human readable mode label
	 * @param isDefault Is this mode the default mode?
	 * @param surviveRedeploy Does this mode survive a redeploy?
	 * @param allowedResources Which resources does this mode allow access to?
	 * @param accessAllowed Should access to the resources affected by this mode
	 * be propogated throughout the system?
	 * @param enableOwnerWrites Should the owner of the mode be allowed write
	 * access to its affected resources?
	 * @param extraData Any extra data for this mode
	 * @param catalog The message catalog for this mode
	 */
	public QuiescenceModeDescriptor(String modeIdentifier, String modeDescription, boolean isDefault, boolean surviveRedeploy, Collection<QuiescenceResource> allowedResources, boolean accessAllowed, boolean enableOwnerWrites, Map extraData, QuiescenceModeMessageCatalog catalog) {
		// An explicit list means allowAnyResource is false, so only listed resources pass
		// isResourceAllowed.
		this(modeIdentifier, modeDescription, isDefault, surviveRedeploy, false, allowedResources, accessAllowed, enableOwnerWrites, extraData, catalog);
	}

	/**
	 * Constructs a new mode descriptor. Constructor allows access to any resources.
	 * @param modeIdentifier Unique mode identifier
	 * @param modeDescription Human readable mode label
	 * @param isDefault Is this mode the default mode?
	 * @param surviveRedeploy Does this mode survive a redeploy?
	 * @param accessAllowed Should access to the resources affected by this mode
	 * be propogated throughout the system?
	 * @param enableOwnerWrites Should the owner of the mode be allowed write
	 * access to its affected resources?
	 * @param extraData Any extra data for this mode
	 * @param catalog The message catalog for this mode
	 */
	public QuiescenceModeDescriptor(String modeIdentifier, String modeDescription, boolean isDefault, boolean surviveRedeploy, boolean accessAllowed, boolean enableOwnerWrites, Map extraData, QuiescenceModeMessageCatalog catalog) {
		// No list means allowAnyResource is true; the list is left null here and becomes empty
		// below.
		this(modeIdentifier, modeDescription, isDefault, surviveRedeploy, true, null, accessAllowed, enableOwnerWrites, extraData, catalog);
	}

	/**
	 * Meant to perform the constructor's work
	 * @param modeIdentifier Unique mode identifier
	 * @param modeDescription Human readable mode label
	 * @param isDefault Is this mode the default mode?
	 * @param surviveRedeploy Does this mode survive a redeploy?
	 * @param allowAnyResource Should this mode allow access to any resource?
	 * @param allowedResources Which resources does this mode allow access to?
	 * @param accessAllowed Should access to the resources affected by this mode
	 * be propogated throughout the system?
	 * @param enableOwnerWrites Should the owner of the mode be allowed write
	 * access to its affected resources?
	 * @param extraData Any extra data for this mode
	 * @param catalog The message catalog for this mode
	 */
	protected QuiescenceModeDescriptor(String modeIdentifier, String modeDescription, boolean isDefault, boolean surviveRedeploy, boolean allowAnyResource, Collection<QuiescenceResource> allowedResources, boolean accessAllowed, boolean enableOwnerWrites, Map extraData, QuiescenceModeMessageCatalog catalog) {
		this.modeIdentifier = modeIdentifier;
		this.modeDescription = modeDescription;
		this.extraData = extraData;
		this.allowedResources = allowedResources;
		this.allowAnyResource = allowAnyResource;
		this.catalog = catalog;
		this.accessAllowed = accessAllowed;
		this.enableOwnerWrites = enableOwnerWrites;
		this.isDefault = isDefault;
		this.surviveRedeploy = surviveRedeploy;
		// Null extra data, resources and catalog are swapped for empty defaults, so the getters
		// never return null.
		if (this.extraData == null) {
			this.extraData = new Hashtable<Object, Object>();
		}
		if (this.allowedResources == null) {
			this.allowedResources = new LinkedList<QuiescenceResource>();
		}
		if (this.catalog == null) {
			this.catalog = new QuiescenceModeMessageCatalog();
		}
	}

	/**
	 * Return the mode's identifier
	 * @return The mode's identifier
	 */
	public String getIdentifier() {
		return modeIdentifier;
	}

	/**
	 * Return the mode's description
	 * @return The mode's description
	 */
	public String getDescription() {
		return modeDescription;
	}

	/**
	 * Is this mode the default mode?
	 * @return Is this mode the default mode?
	 */
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * Does this mode survive redeploys?
	 * @return Does this mode survive redeploys?
	 */
	public boolean getSurviveRedeploy() {
		return surviveRedeploy;
	}

	/**
	 * Does this mode allow access to any resource?
	 * @return Does this mode allow access to any resource?
	 */
	public boolean getAllowAnyResource() {
		return allowAnyResource;
	}

	/**
	 * Return a copy of the resources this mode allows access to. The copy is
	 * empty if no resources were given.
	 * @return The resources this mode allows access to
	 */
	public Collection<QuiescenceResource> getAllowedResources() {
		// A copy is returned so callers cannot change which resources this mode allows.
		return new LinkedList<QuiescenceResource>(allowedResources);
	}

	/**
	 * Does this mode allow access to our resources to the end user? Otherwise
	 * they must go through a web service interface (which will ensure that requests
	 * are tailored to the user who has quiesced).
	 * @return Is access allowed?
	 */
	public boolean getAccessAllowed() {
		return accessAllowed;
	}

	/**
	 * Should the owner of a mode allow write access to the resources allocated
	 * to this mode
	 * @return Should the owner of a mode allow write access to the resources allocated
	 * to this mode
	 */
	public boolean getEnableOwnerWrites() {
		return enableOwnerWrites;
	}

	/**
	 * Return extra data for this mode
	 * @return Extra data for this mode
	 */
	public Map getExtraData() {
		// Returns the live map; changes made by callers affect this descriptor.
		return extraData;
	}

	/**
	 * Return the message catalog for this mode
	 * @return The message catalog for this mode
	 */
	public QuiescenceModeMessageCatalog getMessageCatalog() {
		return catalog;
	}

	/**
	 * Is the given resource allowed access through this mode?
	 * @param resource The resource to inspect
	 * @return Is the given resource allowed access through this mode?
	 * @see java.util.Collection#contains
	 */
	public boolean isResourceAllowed(QuiescenceResource resource) {
		// With allowAnyResource set, the allowed list is ignored entirely.
		if (allowAnyResource) {
			return true;
		} else {
			// Membership uses QuiescenceResource.equals.
			return allowedResources.contains(resource);
		}
	}
}
