package com.bea.p13n.entitlements.common;

/**
 * An exception thrown in the Ldap Policy Store, when there is a problem with a security policy.
 *
 */


public class LdapSecurityPolicyException
        extends PolicyException {

    /**
     * Both default to "", so the getters return "" rather than null unless the four-argument
     * constructor was used.
     */
    private String resourceId = "";
    private String capability = "";

    /**
     * Creates a LdapSecurityPolicyException with null as its error detail message
     */
    public LdapSecurityPolicyException() {
    }

    /**
     * Creates a LdapSecurityPolicyException with the given detail message
     *
     * @param message string representation of the message that occurred
     */
    public LdapSecurityPolicyException(String message) {
        super(message);
    }

    /**
     * Creates a LdapSecurityPolicyException with the given detail message, the resource id,
     * the capability and root cause.
     *
     * @param message string representation of the message that occurred
     * @param resourceId the id of the resource
     * @param capability the capability of the resource
     * @param cause the root cause of this exception
     */
    public LdapSecurityPolicyException(String message, String resourceId, String capability, Throwable cause) {
        super(message, cause);
        // Stored as given; a null argument replaces the "" default and the matching getter then
        // returns null.
        this.resourceId = resourceId;
        this.capability = capability;
    }

    /**
     * Creates a LdapSecurityPolicyException initialized with
     * <code> toString() </code> of cause as the detail message
     *
     * @param cause root cause of the exception condition
     */
    public LdapSecurityPolicyException(Throwable cause) {
        super(cause);
    }

    /**
     * returns the Resource Id that was passed while initializing
     * this Exception
     */
    public String getResourceId() {
       // Is "" for every constructor except the four-argument one.
       return resourceId;
    }

    /**
     * returns the Resource Capability that was passed while initializing
     * this Exception
     */
    public String getCapability() {
       return capability;
    }
}
