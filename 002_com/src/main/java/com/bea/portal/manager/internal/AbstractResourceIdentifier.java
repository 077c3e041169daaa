package com.bea.portal.manager.internal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.ResourceIdentifier;

import java.io.Serializable;

/**
 * An abstract implementation of ResourceIdentifier.
 * @see ResourceIdentifier
 */
public abstract class AbstractResourceIdentifier
    implements ResourceIdentifier, Serializable
{

    private static Debug debug =
        Debug.getInstance(AbstractResourceIdentifier.class);

    /**
     * Joins the parts in subclass identifiers; in Java, equal parts containing "/" could give
     * equal ids from different parts.
     */
    protected static final String SEPARATOR = "/";
    private PortalIdentifier portalId;
    /**
     * Stores the generated identifer that is constructed using the
     * method constructIdentifier.
     */
    private String identifier;
    /**
     * Defaults to 0 until a subclass calls setResourceType.
     */
    private int resourceType = 0;

    /**
     * Default constructor for persistent store.
     */
    protected AbstractResourceIdentifier()
    {
    }

    /**
     * Creates an AbstractResourceIdentifier with the specified portalIdentifier.
     * @param portalId the PortalIdentifier to use.
     */
    protected AbstractResourceIdentifier(PortalIdentifier portalId)
    {
        setPortalIdentifier(portalId);
    }

    /**
     * Get the PortalIdentifier of this ResourceIdentifier.
     * @return identifier the PortalIdentifier
     */
    public PortalIdentifier getPortalIdentifier() {
        return this.portalId;
    }

    /**
     * Sets the PortalIdentifier.
     * @param portalId the PortalIdentifier to use
     */
    protected void setPortalIdentifier(PortalIdentifier portalId) {
        this.portalId = portalId;
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        return getId();
    }

    /**
      * Compares this portal object to the specified object. The result
      * is true if the identifier of the object is equal to the
      * identifer of the object.
      * @param     obj   the object to compare this portal object with
      * @return     true if the objects are the same; false otherwise.
      */
   public boolean equals(Object obj) {

        if (debug.isOn()) {
            debug.out("this.getId(): " + this.getId());
            debug.out("obj instanceof Identifier? " + (obj instanceof Identifier));
        }

        // Equality compares only the id strings, so it can hold against any Identifier
        // implementation with the same id, whatever its class; getId throws here if this
        // identifier was never generated.
        if (this.getId() != null && obj instanceof Identifier) {
            Identifier id = (Identifier)obj;

            if (debug.isOn()) {
                debug.out("getId().equals(id.getId())? " + (this.getId().equals(id.getId())));
                debug.out("getId().equals(id.getId())? " + (this.getId().equals(id.getId())));

            }
            return (this.getId().equals(id.getId()));
        } else {
            return false;
        }
    }

    /**
     * @see ResourceIdentifier#getId
     */
    public String getId() {
        if (identifier == null) {
            // The identifier is built once, by generateIdentifier; every id-based method fails
            // until then.
            throw new IllegalStateException("Identifier not set (createIdentifer not invoked)");
        }
        return identifier;
    }

    /**
     * @see ResourceIdentifier#getResourceType
     */
    public int getResourceType()
    {
        return this.resourceType;
    }

    /**
     * Sets the resourceType.
     * @param resourceType the resourceType
     * @see ResourceIdentifier#getResourceType
     */
    protected void setResourceType(int resourceType)
    {
        this.resourceType = resourceType;
    }

    /**
     * Intializes this object.
     */
    public void generateIdentifier() {
        if (identifier != null) {
            // The id is write-once, so hash codes stay stable for objects already stored in hashed
            // collections.
            throw new IllegalStateException("Identifier already set: " + identifier);
        }
        // constructIdentifier is a virtual call, so subclass fields it reads must be set before
        // this runs.
        identifier = constructIdentifier();
    }

    /**
     * Creates the identifier. Derived classes may override this method
     * to extend the identifier. This method is called by the
     * generateIdentifier method that ensures the identifer is
     * only generated once.
     * @return String the identifier to use
     */
    protected String constructIdentifier() {
        return portalId.getId();
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // Throws NullPointerException, not IllegalStateException, before the identifier has been
        // generated.
        return identifier.hashCode();
    }
}
