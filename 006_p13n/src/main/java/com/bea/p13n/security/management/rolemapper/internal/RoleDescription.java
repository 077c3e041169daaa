package com.bea.p13n.security.management.rolemapper.internal;

/**
 * Describes the role names of a role provider.
 */
public class RoleDescription {

    private String providerDesc ="";
    /**
     * The constructor replaces these defaults with whatever is passed in, including null.
     */
    private String[] roleNames = new String[0];
    private boolean isWLPRole = false;
    private boolean isGlobalScope = false;

    /** Creates a new instance of RoleDescription */
    public RoleDescription(String providerDescription,
                            String[] roleNames,
                            boolean isGlobalScope,
                            boolean isWLPRole) {
        this.providerDesc = providerDescription;
        this.isGlobalScope = isGlobalScope;
        this.isWLPRole = isWLPRole;
        this.roleNames = roleNames;
    }

    /**
     * @return the role provider name
     */
    public String getProviderName() {
        return this.providerDesc;
    }

    /**
     * @return the role names
     */
    public String[] getRoleNames() {
        return this.roleNames;
    }

    /**
     * This always returns an empty string, whatever role names are held.
     */
    public String getRoleName() {
        return "";
    }

    /**
     * @return the boolean value for this role being in Global Scope
     */
    public boolean isGlobalScope() {
        return this.isGlobalScope;
    }

    /**
     * @return the boolean value if this is a wlportal rolename
     */
    public boolean isWLPRole() {
        return this.isWLPRole;
    }


    public boolean equals(Object inputObject) {

            if (!(inputObject instanceof RoleDescription)) {
                return false;
            }

            RoleDescription roleDescription = (RoleDescription) inputObject;
            // Only the provider name and the role names take part in equality; the scope and WLP
            // flags are ignored.
            if ((roleDescription.getProviderName().equals(getProviderName()))
                        && (java.util.Arrays.equals(roleDescription.getRoleNames(), getRoleNames()))) {
                return true;
            }
            return false;
     }

    /**
     * The roles come from the argument, not from this object. Each name is followed by a space, so
     * {"a","b"} gives "a b ".
     */
    protected String printRoles(RoleDescription roleDescription) {

            String[] roleArray = roleDescription.getRoleNames();
            StringBuffer returnBuffer = new StringBuffer();
            for (int i=0; i < roleArray.length; i++) {
                returnBuffer.append(roleArray[i] + " ");
            }
            return returnBuffer.toString();
        }


}
