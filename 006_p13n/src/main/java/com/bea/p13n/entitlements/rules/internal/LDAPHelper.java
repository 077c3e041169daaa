/*
 * Builds the LDAP names and cache keys used by the role listener. The domain, realm and role-base
 * DNs nest as ou=ERole,ou=<realm>,dc=<domain>. Entry keys join a resource, an optional pool name
 * and a role name.
 */
package com.bea.p13n.entitlements.rules.internal;

import com.bea.p13n.util.debug.Debug;

import weblogic.entitlement.data.ERoleId;
import weblogic.security.service.SecurityServiceManager;

public class LDAPHelper {
    private static Debug debug = Debug.getInstance(LDAPHelper.class);

    public static final String NAME_DELIMITER = "::";
    public static final String CN_ENTRY_NAME  = "cn=";

    /**
     * Holds 9, the length of Resource=, so offsets land just after the label.
     */
    private static final int resourceKeyLength =
            "Resource".length() +
            "=".length();

    private static final String resourceField =
            "Resource" +
            "=";


    public static String getDomainDN(String myDomain) {
        return "dc="+myDomain;
    }

    public static String getRealmDN(String myRealm, String myDomainDN) {
        return "ou="+myRealm+","+myDomainDN;
    }

    public static String getRoleBaseDN(String theRealmDN) {
        return "ou=ERole,"+theRealmDN;
    }

	public static String getRealmName() { return SecurityServiceManager.getDefaultRealmName(); }

    public static String makeLDAPEntryKey(String aResourceId, String aRoleName, String aResourceName) {
        StringBuffer key = new StringBuffer(aResourceId);

        key.append(NAME_DELIMITER);

        // A null or empty pool name gives res::role with no dot.
        if (aResourceName != null && aResourceName.length() > 0) {
            key.append(aResourceName);
            key.append(".");
        }

        key.append(aRoleName);

        return key.toString();
    }

    /**
     * Returns the text between the last Resource= in the role id's string form and the next comma,
     * e.g. pool for ...Resource=pool,...; it returns null when the label is absent.
     */
    public static String getResourceFromRoleId(ERoleId aRoleId) {
        String roleid = aRoleId.toString();
        int index     = roleid.lastIndexOf(resourceField);
        String retVal = null;

        if (index > -1) {

            int endIndex = roleid.indexOf(",",index+resourceKeyLength);

            retVal = roleid.substring(index+resourceKeyLength,endIndex);
        }
        return retVal;
    }
}
