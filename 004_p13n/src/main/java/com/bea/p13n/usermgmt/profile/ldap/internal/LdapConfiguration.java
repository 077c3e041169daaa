/*
 * Mutable holder of LDAP connection and lookup settings that LdapHelper reads on each property
 * lookup. The setters do no validation and keep array arguments by reference, so changes a caller
 * later makes to those arrays are visible here.
 */
package com.bea.p13n.usermgmt.profile.ldap.internal;

public class LdapConfiguration {
	/**
	 * LdapHelper refuses to open a connection while this is null.
	 */
	private String serverURL = null;
	private String principalUser = null;
	/**
	 * Must be non-null whenever principalUser is set, or LdapHelper fails to build its directory
	 * context.
	 */
	private String principalCredential = null;
	/**
	 * When true, LdapHelper adds the SSL protocol and a socket factory to the connection
	 * environment.
	 */
	private boolean isSSL = false;
	private String authenticationType = null;
	/**
	 * Searched in order; user lookups stop at the first DN that yields any attributes.
	 */
	private String[] userDNs = null;
	private String[] groupDNs = null;
	/**
	 * True selects a subtree search and false a one-level search under each DN.
	 */
	private boolean objectPropertySubtreeScope = false;
	/**
	 * The first entry builds the search filter; when there are several, entry N replaces it for DN
	 * N, so the array must be at least as long as the DN array.
	 */
	private String[] userNameAttributes = null;
	private String[] groupNameAttributes = null;
	private String groupUserNameAttribute = null;
	private String userPasswordAttribute = null;
	private boolean groupIsContext = false;
	/**
	 * When false, an attribute counts as single-valued only if it holds exactly one value.
	 */
	private boolean detectSingleValueFromSchema = false;
	/**
	 * Names the schema attribute whose value "true" marks an attribute as single-valued; it is
	 * used only when schema detection is on.
	 */
	private String singleValueSchemaAttribute = null;
	/**
	 * The only field given a non-null default.
	 */
	private String ldapPropertyCacheName = "ldapPropertyCache";

	public String getServerURL() {
		return serverURL;
	}

	public void setServerURL(String s) {
		serverURL = s;
	}

	public String getPrincipalUser() {
		return principalUser;
	}

	public void setPrincipalUser(String s) {
		principalUser = s;
	}

	public String getPrincipalCredential() {
		return principalCredential;
	}

	public void setPrincipalCredential(String s) {
		principalCredential = s;
	}

	public boolean isSSL() {
		return isSSL;
	}

	public void setSSL(boolean b) {
		isSSL = b;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String s) {
		authenticationType = s;
	}

	public String[] getUserDNs() {
		return userDNs;
	}

	public void setUserDNs(String[] dns) {
		userDNs = dns;
	}

	public String[] getGroupDNs() {
		return groupDNs;
	}

	public void setGroupDNs(String[] dns) {
		groupDNs = dns;
	}

	public boolean isObjectPropertySubtreeScope() {
		return objectPropertySubtreeScope;
	}

	public void setObjectPropertySubtreeScope(boolean b) {
		objectPropertySubtreeScope = b;
	}

	public String[] getUserNameAttributes() {
		return userNameAttributes;
	}

	public void setUserNameAttributes(String[] s) {
		userNameAttributes = s;
	}

	public String[] getGroupNameAttributes() {
		return groupNameAttributes;
	}

	public void setGroupNameAttributes(String[] s) {
		groupNameAttributes = s;
	}

	public String getGroupUserNameAttribute() {
		return groupUserNameAttribute;
	}

	public void setGroupUserNameAttribute(String s) {
		groupUserNameAttribute = s;
	}

	public String getUserPasswordAttribute() {
		return userPasswordAttribute;
	}

	public void setUserPasswordAttribute(String s) {
		userPasswordAttribute = s;
	}

	public boolean groupIsContext() {
		return groupIsContext;
	}

	public void setGroupIsContext(boolean b) {
		groupIsContext = b;
	}

	public boolean detectSingleValueFromSchema() {
		return detectSingleValueFromSchema;
	}

	public void setDetectSingleValueFromSchema(boolean detectSingleValueFromSchema) {
		this.detectSingleValueFromSchema = detectSingleValueFromSchema;
	}

    public String getLdapPropertyCacheName() {
        return ldapPropertyCacheName;
    }

    public void setLdapPropertyCacheName(String s) {
        this.ldapPropertyCacheName = s;
    }

	/**
	 * @return Returns the singleValueSchemaAttribute.
	 */
	public String getSingleValueSchemaAttribute() {
		return singleValueSchemaAttribute;
	}
	/**
	 * @param singleValueSchemaAttribute The singleValueSchemaAttribute to set.
	 */
	public void setSingleValueSchemaAttribute(String singleValueSchemaAttribute) {
		this.singleValueSchemaAttribute = singleValueSchemaAttribute;
	}
}
