package com.bea.p13n.usermgmt.profile.ldap.internal;

import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.util.debug.Debug;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This class basically retreives the group and user information
 * from the Ldap server.
 */
public class LdapHelper {
	private static final Debug debug = Debug.getInstance(LdapHelper.class);
	private static final UsermgmtExceptionTextFormatter exceptionFormatter = new UsermgmtExceptionTextFormatter();

	/**
	 * Type codes passed to getObjectProperties. Any other value leaves nameAttributes null, and
	 * the search then fails with a NullPointerException.
	 */
	private static final int GROUP = 0;
	private static final int USER = 1;

	private static final String CONTEXT_FACTORY =
		"com.sun.jndi.ldap.LdapCtxFactory";
	private LdapConfiguration configuration = null;
	private DirContext dirContext = null;
	/**
	 * When this is false, getDirContext discards the cached context and opens a new one on the
	 * next call.
	 */
	private boolean lastAttemptOk = true;

	public LdapHelper(LdapConfiguration conf) {
		configuration = conf;
	}

	public Map getUserProperties(String user) throws NamingException {
		return getObjectProperties(user, USER);
	}

	public Map getGroupProperties(String group) throws NamingException {
		return getObjectProperties(group, GROUP);
	}

	/**
	 * Although the parameter is called group, it holds the user name or group name for either
	 * type. If no entry matches, an empty map is returned rather than null.
	 */
	protected Map getObjectProperties(String group, int type)
		throws NamingException {
		// This method wraps the method below so that if the server
		// has gone down and come back up, it will retry on error

		if (group == null) {
			throw new IllegalArgumentException(
				exceptionFormatter.propertyNameCannotBeNull());
		}

		Map props = null;

		try {
			// first try...
			props = realGetObjectProperties(group, type);
		} catch (Exception ex1) {
			// Could not get it on first try.
			// Probably the server went down,
			// so try to reset connection
			if (debug.ON) {
				debug.out("Could not get object properties on first try, try again...");
				printTime();
			}
			// Clearing this flag forces the retry to build a new DirContext instead of reusing the
			// one that may have gone stale.
			lastAttemptOk = false;
			try {
				// now try to get again
				props = realGetObjectProperties(group, type);
			} catch (Exception ex2) {
				UsermgmtLogger.cannotGetObjectProperties(group, ex2.toString(), ex2);
				throw new NamingException(
						exceptionFormatter.cannotGetObjectProperties(group, ex2.toString()));
			}
			if (debug.ON) {
				debug.out("SUCCEEDED on getObjectProperties...");
			}
		}

		return props;
	}

	/**
	 * Searches each DN in turn and returns the attributes of the first entry found that has at
	 * least one attribute. The search control's count limit of 1 means at most one entry is taken
	 * from each DN.
	 */
	private Map realGetObjectProperties(String group, int type)
		throws Exception {

		HashMap properties = new HashMap();
		getConfiguration();
		DirContext context = getDirContext();

		// get what we need
		boolean detectSingleValueFromSchema = configuration.detectSingleValueFromSchema();
		String singleValueSchemaAttribute = configuration.getSingleValueSchemaAttribute();
		String[] nameAttributes = null;
		String[] DNs = null;

		if (type == USER) {
			nameAttributes = configuration.getUserNameAttributes();
			DNs = configuration.getUserDNs();
		} else if (type == GROUP) {
			nameAttributes = configuration.getGroupNameAttributes();
			DNs = configuration.getGroupDNs();
		}

		StringBuffer filter = new StringBuffer();
		// With name attribute "uid" and the name "a*b", this builds the filter uid=a\2ab. An empty
		// nameAttributes array throws an ArrayIndexOutOfBoundsException here.
		filter.append(nameAttributes[0]).append("=").append(escapeFilterValue(group));

		// get all configured UserDNs
		int scope = SearchControls.ONELEVEL_SCOPE;
		if (configuration.isObjectPropertySubtreeScope()) {
			scope = SearchControls.SUBTREE_SCOPE;
		}

		SearchControls searchControls = new SearchControls(scope, 1, 0, null, false, false);

		/* do a search for each FILTER-CTX pair until a result is found */
		NamingEnumeration searchResultsEnum = null;
		SearchResult searchResult = null;
		NamingEnumeration attributesEnum = null;
		Attribute attribute = null;
		String attributeName = null;
		int attributeSize = 0;

		// If there is only one name attribute, the same filter is used for every DN. If there are
		// several, there must be at least as many of them as there are DNs.
		for (int searchNum = 0; searchNum < DNs.length; searchNum++) {
			// switch out filter if not first
			if (nameAttributes.length > 1 && searchNum > 0) {
				// clear it
				filter.delete(0, filter.length());
				// name the filter
				filter.append(nameAttributes[searchNum]).append("=").append(
					escapeFilterValue(group));
			}

			// search
			searchResultsEnum =
				context.search(
					DNs[searchNum],
					filter.toString(),
					searchControls);

			if (!searchResultsEnum.hasMoreElements()) {
				// none found -> next iteration
				continue;
			}

			// we have a result -> process it
			searchResult = (SearchResult) searchResultsEnum.next();
			attributesEnum = searchResult.getAttributes().getAll();

			// what we need for schema detection of attribute types
			Attribute schemaAttribute = null;
			DirContext schemaDirContext = null;
			NamingEnumeration schemaAttributesEnum = null;

			// we need this for check to what type of property we add
			String singleValueFlag = null;

			// process result
			while (attributesEnum.hasMoreElements()) {
				// get the next attribute...
				attribute = (Attribute) attributesEnum.next();
				attributeSize = attribute.size();
				attributeName = attribute.getID();

				if (debug.ON) {
					debug.out(
						"got LDAP attribute with ID: " + attribute.getID());
				}

				// check if single-value or multi-value
				// controlled by property detectSingleValueFromSchema
				boolean singleValue = false;
				if (detectSingleValueFromSchema) {
					// find out if attribute is single-valued in schema
					schemaDirContext = attribute.getAttributeDefinition();
					schemaAttributesEnum =
						schemaDirContext.getAttributes("").getAll();
					schemaAttribute = null;
					singleValueFlag = null;
					while (schemaAttributesEnum.hasMore()) {
						schemaAttribute = (Attribute) schemaAttributesEnum.next();
						// If the schema holds more than one attribute with this ID, any one of
						// them equal to "true" makes the attribute single-valued.
						if (schemaAttribute.getID().equals(singleValueSchemaAttribute)) {
							singleValueFlag = (String) schemaAttribute.get();
							if (singleValueFlag != null) {
								if (singleValueFlag.equals("true")) {
									singleValue = true;
								}
							}
						}
					}
					schemaDirContext.close();
				} else {
					// aproximately determine if it is single value based on size
					if (attributeSize == 1) {
						singleValue = true;
					}

				}

				// values for the attribute
				if (singleValue) {
					// take as single value
					properties.put(attributeName, attribute.get().toString());
					if (debug.ON) {
						debug.out("put single value attribute");
					}
				} else {
					// take as multi value
					ArrayList values = new ArrayList();
					for (int c = 0; c < attributeSize; c++) {
						values.add(attribute.get(c).toString());
					}
					properties.put(attributeName, values);
					if (debug.ON) {
						debug.out("put multi-value attribute");
					}
				}
			}

			// An entry with no attributes does not end the loop; the search moves on to the next
			// DN.
			if (properties.size() > 0) {
				// we have properties
				return properties;
			}
		}	// end for each filter-ctx pair

		// nothing found
		String typeName = "USER";
		if (type == GROUP) {
			typeName = "GROUP";
		}

		UsermgmtLogger.entityNotFoundInLdap(typeName, group);

		return properties;
	}

	/**
	 * Escapes the characters with special meaning in an LDAP search filter value.
	 */
	private static String escapeFilterValue(String value) {
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
				case '\\':
					escaped.append("\\5c");
					break;
				case '*':
					escaped.append("\\2a");
					break;
				case '(':
					escaped.append("\\28");
					break;
				case ')':
					escaped.append("\\29");
					break;
				case '\0':
					escaped.append("\\00");
					break;
				default:
					escaped.append(ch);
			}
		}
		return escaped.toString();
	}

	/**
	 * Synchronized so that only one thread at a time can replace the shared context.
	 */
	protected synchronized DirContext getDirContext() throws Exception {
		try {

			if ((dirContext == null) || (!lastAttemptOk)) {

				LdapConfiguration config = getConfiguration();
				Hashtable env = new Hashtable();
				// Simple bind is used whenever a principal is set. If there is no principal, no
				// security settings are added and the bind is anonymous.
				String authentication = "simple";
				String providerUrl = config.getServerURL();
				if (providerUrl == null) {
					throw new Exception(
						exceptionFormatter.LDAPconfigNullServerURL());
				}

				String systemUser = config.getPrincipalUser();
				String systemPassword = config.getPrincipalCredential();

				// A principal without a credential is rejected before any connection is attempted.
				if ((systemUser != null) && (systemPassword == null)) {
					throw new Exception(
						exceptionFormatter.LDAPconfigNullSystemPassword());
				}

				env.put(Context.INITIAL_CONTEXT_FACTORY, CONTEXT_FACTORY);
				env.put(Context.PROVIDER_URL, providerUrl);
				if (systemUser != null) {
					env.put(Context.SECURITY_PRINCIPAL, systemUser);
					env.put(Context.SECURITY_CREDENTIALS, systemPassword);
					env.put(Context.SECURITY_AUTHENTICATION, authentication);
				}
				configureForSSL(env);
				dirContext = new InitialDirContext(env);
				// The flag is reset only after a new context has been built successfully. If the
				// build fails, the next call tries again.
				lastAttemptOk = true;
			}
		} catch (Exception ex) {
			UsermgmtLogger.cannotGetLDAPdirContext(ex.toString(), ex);
			throw new Exception(
				exceptionFormatter.cannotGetLDAPdirContext(ex.toString()));
		}
		return dirContext;

	}

	/**
	 * @return LdapConfiguration
	 */
	public LdapConfiguration getConfiguration() {
		return configuration;
	}

	/**
	   * Modifies the environment to enable communication via SSL.
	   *
	   * @param env the environment
	   *
	   */
	protected void configureForSSL(Map env) {
		if (isSSL()) {
			env.put(Context.SECURITY_PROTOCOL, "ssl");
			env.put("java.naming.ldap.factory.socket",
				"weblogic.security.SSL.SSLSocketFactory");
		}
	}

	/**
	 * @return boolean true if ldap connection is over SSL, false otherwise
	 */
	protected boolean isSSL() {
		return getConfiguration().isSSL();
	}

	private void printTime() {
		DateFormat format = DateFormat.getDateTimeInstance();
		debug.out("Time: " + format.format(new Date()));
	}
}
