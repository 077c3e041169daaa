package com.bea.p13n.security.management.credentials;

import com.bea.p13n.util.HashCodeUtil;

/**
 * This class is used by the CredentialVaultService API to limit the range
 * of credential entries that are accessible for create, list, and fetch
 * operations.
 * <p/>
 * The ResourceKey construct is used to identify a secured resource.
 * The ResourceKey object is a Resource identifier and Scope pair.
 */
public class ResourceKey {

    private Scope rcScope;
    private String rcId;
    private int _hashcode = 0;

    /**
     * Constructor that takes the resource identifier and entApp, webApp
     * name to construct an <code>Scope</code> instance for the resource
     * key.
     */
    public ResourceKey(String entAppName,
                       String webAppName,
                       String resourceId) {
        // Scope throws IllegalArgumentException when a web app is given without an enterprise app.
        this(new Scope(entAppName, webAppName), resourceId);
    }

    /**
     * Constructor that tracks rcId and rcScope; a null scope means the
     * domain scope and a null resource id means the empty string.
     */
    public ResourceKey(Scope scope, String resourceId) {
        // After this, neither field is ever null, so equals and hashCode need no null checks. new
        // ResourceKey(null, null) equals new ResourceKey(Scope.getDomainScope(), "").
        this.rcScope = (scope == null) ?
                Scope.getDomainScope() : scope;
        this.rcId = (resourceId == null) ? "" : resourceId;
    }

    /**
     * @return the resource identifier associated with this ResourceKey
     */
    public String getResourceId() {
        return this.rcId;
    }

    /**
     * @return the scope instance associated with this ResourceKey
     */
    public Scope getScope() {
        return this.rcScope;
    }

    /**
     * Overrides the Object.equals method.
     *
     * @param o The object to compare <code>this</code> to.
     * @return True if the ResourceKey object to compare <code>this</code>
     *         to is equal to <code>this</code>.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ResourceKey)) return false;

        ResourceKey another = (ResourceKey) o;
        // Both fields are non-null by construction.
        return this.rcId.equals(another.rcId) &&
                this.rcScope.equals(another.rcScope);
    }

    /**
     * Overrides the Object.hashCode method.
     *
     * @return The hash code for this object.
     */
    public int hashCode() {
        // 0 marks "not computed", so a hash that is really 0 is recomputed on each call. The cache
        // stays valid because no method reassigns rcId or rcScope after construction.
        if (_hashcode == 0) {
            int result = 23;
            result = HashCodeUtil.hash(result, rcId);
            result = HashCodeUtil.hash(result, rcScope);

            _hashcode = result;
        }
        return _hashcode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ResourceKey[id=");
        sb.append(rcId).append(",").append(rcScope);
        sb.append("]");
        return sb.toString();
    }

}
