package com.bea.p13n.entitlements.common;

/**
 * An exception thrown in the RDBMS Policy Store, when there is a problem with a role based policy.
 *
 */


public class RdbmsRolePolicyException
        extends PolicyException {

    /**
     * Defaults to "", so getRoleName returns "" rather than null when a constructor without a role
     * name was used.
     */
    private String roleName = "";

    /**
     * Creates a RdbmsRolePolicyException with null as its error detail message
     */
    public RdbmsRolePolicyException() {
    }

    /**
     * Creates a RdbmsRolePolicyException with the given detail message
     *
     * @param message string representation of the message that occurred
     */
    public RdbmsRolePolicyException(String message) {
        super(message);
    }

    /**
     * Creates a RdbmsRolePolicyException with the given detail message, the missing role name
     * and root cause.
     *
     * @param message string representation of the message that occurred
     * @param missingRole the name of the missing role
     * @param cause the root cause of this exception
     */
    public RdbmsRolePolicyException(String message, String missingRole, Throwable cause) {
        super(message, cause);
        // Stored as given; passing null replaces the "" default and getRoleName then returns null.
        roleName = missingRole;
    }

    /**
     * Creates a RdbmsRolePolicyException initialized with
     * <code> toString() </code> of cause as the detail message
     *
     * @param cause root cause of the exception condition
     */
    public RdbmsRolePolicyException(Throwable cause) {
        super(cause);
    }

    /**
     * returns the missing Role Name that was passed while initializing
     * this Exception
     */
    public String getRoleName() {
       // Is "" for every constructor except the one taking missingRole.
       return roleName;
    }
}
