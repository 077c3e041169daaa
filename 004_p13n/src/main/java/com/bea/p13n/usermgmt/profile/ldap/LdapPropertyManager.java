package com.bea.p13n.usermgmt.profile.ldap;

import com.bea.p13n.property.EntityPropertyManager;

/**
 * Remote business interface for LDAP-backed entity properties; it adds nothing to
 * EntityPropertyManager.
 */
public interface LdapPropertyManager extends EntityPropertyManager {
}
