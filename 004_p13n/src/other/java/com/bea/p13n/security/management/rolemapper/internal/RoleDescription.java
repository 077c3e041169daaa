package com.bea.p13n.security.management.rolemapper.internal;

import java.util.Arrays;

/**
 * Description of the roles of a role provider. Acts more as a value
 * object
 */
public class RoleDescription {
    /**
     * The only constructor always overwrites these initial values, so they never show through.
     */
    private String providerDesc = "";
    private String[] roleNames= new String[] {};

    /*
     * True if the role description is for a global role, false if scoped
     */
    private boolean isGlobalScope = false;

    private boolean isWLPRole = false;

    /**
     * The array is kept as given, not copied. getRoleNames returns that same array, so a caller
     * changing it changes this object and its equality.
     */
    public RoleDescription(String providerDescription,
    		String[] roleNames, boolean isGlobalScope, boolean isWLPRole)  {
        this.providerDesc = providerDescription;
        this.isGlobalScope = isGlobalScope;
        this.isWLPRole = isWLPRole;
        this.roleNames = roleNames;
    }

    public String getProviderName() {
        return providerDesc;
    }
    
    //returns array of roles.. could be 1 to many
    public String[] getRoleNames(){
    	return roleNames;
    }

    public String getRoleName() {
        return "";
    }

    public boolean isGlobalScope() {
        return isGlobalScope;
    }

    public boolean isWLPRole() {
        return isWLPRole;
    }

    /**
     * Only the provider name and the role names take part; two descriptions that differ only in
     * scope or isWLPRole are equal.
     */
    public boolean equals(Object inputObject) {

        if (!(inputObject instanceof RoleDescription))  {
            return false;
        }

        RoleDescription roleDescription = (RoleDescription)inputObject;

        if (roleDescription.getProviderName().equals(this.getProviderName()) &&
            Arrays.equals(roleDescription.getRoleNames(), this.getRoleNames())) {
            return true;
        }
        return false;
    }
    
    /**
     * Each name is followed by one space, so ["a", "b"] gives "a b " and an empty array gives "".
     */
    protected String printRoles(RoleDescription roleDescription){
    	String[] roleArray = roleDescription.getRoleNames();
    	StringBuffer returnBuffer = new StringBuffer();
    	for( int x = 0; x < roleArray.length; x++ ){
    		returnBuffer.append(roleArray[x]+" ");
    	}
    	return returnBuffer.toString();
    }
}
