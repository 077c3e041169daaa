/*
 * Evicts cached role-expression results when the embedded LDAP server reports a changed entry.
 * entryChanged takes the id from a name of the form cn=<id>,... and checks that the name ends with
 * the role base DN. name2PK turns that id into an ERoleId, and LDAPHelper extracts its Resource
 * field. Only for the three WLP role policy pools does it remove the matching key from the
 * expression map given to the constructor. That map may be null, because the ExpressionCache
 * helpers then do nothing.
 */
package com.bea.p13n.entitlements.rules.internal;

import com.bea.p13n.util.debug.Debug;

import java.util.Map;

import weblogic.entitlement.data.ERoleId;
import weblogic.entitlement.data.EnDataChangeListener;
import weblogic.entitlement.data.ldap.EData;
import weblogic.entitlement.util.Escaping;
import weblogic.ldap.EmbeddedLDAPChange;
import weblogic.ldap.EmbeddedLDAPChangeListener;

public class LDAPChangeListener implements EmbeddedLDAPChangeListener {
		private static Debug debug = Debug.getInstance(LDAPChangeListener.class);

		private String roleBaseDN;
		private Map expressionMap;

		private static final String VISITOR_POLICY     = "com_bea_p13n_role_policy_pool";
		private static final int    VISITOR_POLICY_LEN = VISITOR_POLICY.length();

		private static final String APP_VISITOR_POLICY = "com_bea_p13n_appl_role_policy_pool";
        private static final int APP_VISITOR_POLICY_LEN = APP_VISITOR_POLICY.length();
    
        private static final String ADMIN_POLICY       = "com_bea_p13n_admin_role_policy_pool";
		private static final int ADMIN_POLICY_LEN      = ADMIN_POLICY.length();

		/**
		 * roleBaseDN must equal the DN suffix of role entries, such as the value built by
		 * LDAPHelper.getRoleBaseDN.
		 */
		public LDAPChangeListener(EnDataChangeListener listener, String roleBaseDN, String appName, Map expressionMap) {
			// ignore listener. Listen to all LDAP changes.
			this.roleBaseDN = roleBaseDN;
			this.expressionMap = expressionMap;
		}

		public void entryChanged(EmbeddedLDAPChange change) {
			int index;
			String resourceId;
			ERoleId roleId;

			/*
			 * Request the change event name. It can be null.
			 */
			String entryName = change.getEntryName();

			if (debug.ON) {
				debug.out("Role change listener called with [" + entryName + "]");
			}

			if (entryName != null && entryName.startsWith(LDAPHelper.CN_ENTRY_NAME)) {
				// Searches for the first comma from position 3, just past cn=. For
				// cn=a::r,ou=ERole,... the index is 7 and the id is a::r. With no comma, indexOf
				// gives -1 and the entry is skipped.
				index = entryName.indexOf(',', 3);

				if (index > 0) {
					String id = entryName.substring(3, index);

					// The suffix test is a plain string match, so entries outside the role
					// subtree, or with a DN written differently, are ignored.
					if (entryName.endsWith(roleBaseDN)) {
						roleId = name2PK(id);

						if (debug.ON) {
							debug.out("Role change listener called with [" + roleId + "]");
						}

						resourceId = LDAPHelper.getResourceFromRoleId(roleId);

						if (debug.ON) {
							debug.out("Role change listener found resource name [" + resourceId + "]");
						}

						// The length checks only screen cheaply. Another string could share a
						// length, so the equals checks decide.
						if (resourceId != null &&
                            (resourceId.length() == VISITOR_POLICY_LEN || resourceId.length() == ADMIN_POLICY_LEN || resourceId.length() == APP_VISITOR_POLICY_LEN) &&
								(resourceId.equals(VISITOR_POLICY) ||
                                 resourceId.equals(ADMIN_POLICY) ||
                                 resourceId.equals(APP_VISITOR_POLICY)))
                        {

							// only try to replace Entries in cache which are for Resource Roles used in the WLP Role Policies.
							// e.g. com_bea_p13n_role_policy_pool and com_bea_p13n_appl_role_policy_pool and com_bea_p13n_admin_role_policy_pool
							//
							resourceId = LDAPHelper.makeLDAPEntryKey(roleId.getResourceName(), roleId.getRoleName(), resourceId);

							// The key is resource name, '::', pool name, '.', role name; resource
							// X and role R in com_bea_p13n_role_policy_pool give
							// X::com_bea_p13n_role_policy_pool.R.
							if (debug.ON) {
								debug.out("WLP Role Policy change detected. Check cache with id [" + resourceId + "]");

								if (ExpressionCache.containsKey(expressionMap, resourceId)) {
									debug.out("Expression entry found in cache");
								}
							}
							// Removal needs no prior lookup, since a missing key or a null map is
							// harmless. The containsKey above only feeds the debug log.
							ExpressionCache.remove(expressionMap, resourceId);
                            
                        }
                    }
				}
			}
		}

		/**
		 * Splits an id at the first '::' into an unescaped resource name and role name. ::r gives
		 * a null resource name and role r.
		 */
		private static ERoleId name2PK(String name) {
			Escaping escaper = EData.escaper;

			/*
			 * The resource name is null when the name starts with the delimiter.
			 */
			int i = name.indexOf(LDAPHelper.NAME_DELIMITER);
			String res = i == 0 ? null : escaper.unescapeString(name.substring(0, i));
			String role = escaper.unescapeString(name.substring(i + LDAPHelper.NAME_DELIMITER.length()));

			return new ERoleId(res, role);
		}
	}
