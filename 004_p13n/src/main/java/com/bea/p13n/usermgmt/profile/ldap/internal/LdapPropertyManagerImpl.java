/*
 * Serves read-only user and group properties from an LDAP directory through a session bean,
 * caching each entity's property map. getProperty delegates to getProperties, which first checks a
 * named cache keyed by the PropertyLocator; on a miss it fetches the attributes through
 * LdapHelper, copies them into an EntityPropertyCache under keys with a null property set, and
 * stores the result back. The LdapHelper is built lazily by getLdapHelper from env-entries under
 * java:comp/env/config and kept per bean instance until ejbActivate clears it. Every other public
 * operation throws UnsupportedOperationException, except getDynamicProperties, which returns an
 * empty array.
 */
package com.bea.p13n.usermgmt.profile.ldap.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.CredentialMBean;
import com.bea.p13n.property.ConfigurableEntityCreateException;
import com.bea.p13n.property.ConfigurableEntitySystemException;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.internal.EntityPropertyCacheImpl;
import com.bea.p13n.property.internal.PropertyMapKeyImpl;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.InstanceNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import weblogic.management.EncryptionHelper;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * This EJB manages the properties for PropertyEntities defined in an External Ldap.
 * getProperties and getProperty are the only ops that are supported.
 *
 */
public class LdapPropertyManagerImpl implements SessionBean {
    /**
     * Kernel identity obtained once through a privileged action; getLdapHelper passes it to
     * EncryptionHelper to decrypt the credential held by a Credential MBean.
     */
    private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged( PrivilegedActions.getKernelIdentityAction());

    /**
     * JNDI subcontext that holds every env-entry named by the constants below; getLdapHelper looks
     * each one up relative to this context.
     */
    protected static final String CONFIG_BRANCH = "java:comp/env/config";
    protected static final String USE_SSL = "useSSL";
    protected static final String SERVER_URL = "serverURL";
    protected static final String PRINCIPAL_USER = "principal";
    protected static final String PRINCIPAL_CREDENTIAL = "principalCredential";
    protected static final String USER_DN = "userDN";
    protected static final String GROUP_DN = "groupDN";
    protected static final String OBJECT_PROPERTY_SUBTREE_SCOPE = "objectPropertySubtreeScope";
    protected static final String USERNAME_ATTRIBUTE = "usernameAttribute";
    protected static final String GROUPNAME_ATTRIBUTE = "groupnameAttribute";
    protected static final String DETECT_SINGLE_VALUE_FROM_SCHEMA = "detectSingleValueFromSchema";
    protected static final String SINGLE_VALUE_SCHEMA_ATTRIBUTE = "singleValueSchemaAttribute";
    protected static final String LDAP_PROPERTY_CACHE_NAME = "ldapPropertyCacheName";
    protected static final String CREDENTIAL_MBEAN_NAME = "credentialMBeanName";

    /**
     * Built on first use by getLdapHelper and reused for every later call on this instance;
     * ejbActivate resets it to null so the configuration is read again.
     */
    private LdapHelper ldapHelper = null;
    private static final Debug debug = Debug.getInstance(LdapPropertyManagerImpl.class);
    /**
     * Static, so the license check runs on the first construction of this class rather than once
     * per bean instance.
     */
    private static boolean checkedLicense = false;

    /**
     * Compared with PropertyLocator.getJndiHomeName to pick user or group lookups; any other home
     * name is rejected.
     */
    protected static final String USER_JNDI_NAME = "User";
    protected static final String GROUP_JNDI_NAME = "Group";


    public LdapPropertyManagerImpl() {
        // make sure we have a valid license
        if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    /**
     * Retrieve all properties for a given entity
     */
    public EntityPropertyCache getProperties(PropertyLocator locator)
        throws RemoteException, EntityNotFoundException
    {
        // getEntityCache calls getLdapHelper, so even a cache hit forces the LDAP configuration to
        // be read on the first call.
        EntityPropertyCache epc = getEntityCache(locator);
        if (epc == null) {
            epc = new EntityPropertyCacheImpl();
            LdapHelper helper = getLdapHelper();
            Map properties = null;
            try {
                if (USER_JNDI_NAME.equals(locator.getJndiHomeName())) {
                    // The locator's primary-key string is the user name handed to LdapHelper;
                    // group lookups work the same way below.
                    properties = helper.getUserProperties(locator.getPkString());
                } else if (GROUP_JNDI_NAME.equals(locator.getJndiHomeName())) {
                    properties = helper.getGroupProperties(locator.getPkString());
                } else {
                    // Thrown inside the try, but EntityNotFoundException is not a NamingException,
                    // so it reaches the caller unchanged and nothing is cached for that locator.
                    throw new EntityNotFoundException("Only user and group properties can come from ldap");
                }
            } catch (NamingException ne) {
                // Directory failures surface as EntityNotFoundException, and because the exception
                // leaves before putEntityCache, a failed lookup is retried on the next call.
                throw new EntityNotFoundException(ne);
            }
            if (properties != null) {
                Iterator iter = properties.keySet().iterator();
                while (iter.hasNext()) {
                    String name = (String)iter.next();
                    Object value = properties.get(name);
                    // Keys carry a null property set, so a property is found by name alone;
                    // getProperty builds its key the same way.
                    PropertyMapKey key = new PropertyMapKeyImpl(null, name);
                    epc.put(key, value);
                }
            }

            if (epc != null) {
                // Stores the map even when LDAP returned no properties, so an entity with no
                // attributes is served from the cache as an empty map.
                putEntityCache(locator, epc);
            }
        }
        return epc;
    }

    /**
     * Get a particular property for the given entity
     */
    public Object getProperty(PropertyLocator locator,
            String propertySetName, String propertyName)
        throws RemoteException, EntityNotFoundException
    {
        // propertySetName is not used: the lookup key has a null set, matching the keys
        // getProperties wrote, and a missing name gives whatever the cache returns for an absent
        // key.
        EntityPropertyCache epc = getProperties(locator);
        return epc.get(new PropertyMapKeyImpl(null, propertyName));
    }

    /*
     * Ops to support unique int id's and property updates; not supported here.
     */
    public long getUniqueId(String homeName, String pkString) {
        throw new UnsupportedOperationException();
    }
    public void removeProperties(PropertyLocator locator) {
        throw new UnsupportedOperationException();
    }
    public Object removeProperty(PropertyLocator locator,
            String propertySet, String propertyName) {
        throw new UnsupportedOperationException();
    }
    public void setProperty(PropertyLocator locator,
            String propertySet, String propertyName, Object value) {
        throw new UnsupportedOperationException();
    }
    public String[] getDynamicProperties(
            PropertyLocator locator, String propertySet) {
        // Returns an empty array instead of throwing, so callers that list dynamic properties see
        // none for LDAP entities.
        return new String[0];
    }
    public long createUniqueId(String jndiHomeName, String pkString)
        throws RemoteException, ConfigurableEntityCreateException
    {
        throw new UnsupportedOperationException();
    }
    public void removeEntity(PropertyLocator locator) {
        throw new UnsupportedOperationException();
    }
    public String getHomeName(long anEntityId) {
        throw new UnsupportedOperationException();
    }
    public PropertyLocator getPropertyLocator(long anEntityId) {
        throw new UnsupportedOperationException();
    }
    public String[] getEntityNames(String jndiName) {
        throw new UnsupportedOperationException();
    }
    /*
     * End unique Id interface
     */


    /**
     * Builds the ldap helper on demand.
     */
    protected LdapHelper getLdapHelper() {
        if (ldapHelper == null) {
            LdapConfiguration config = new LdapConfiguration();
            try {
                InitialContext ic = new InitialContext();
                Context ctx = (Context)ic.lookup(CONFIG_BRANCH);
                // useSSL, serverURL, objectPropertySubtreeScope, detectSingleValueFromSchema and
                // singleValueSchemaAttribute are required; a missing one raises NamingException
                // and ends up as ConfigurableEntitySystemException.
                config.setSSL(((Boolean)ctx.lookup(USE_SSL)).booleanValue());
                config.setServerURL((String)ctx.lookup(SERVER_URL));

                // Each DN list comes from a base entry plus numbered entries, e.g. userDN,
                // userDN-1 and userDN-2 give three DNs.
                String[] userDNs = (String[])getEnvEntries(ctx, USER_DN);
                config.setUserDNs(userDNs);
                String[] groupDNs = (String[])getEnvEntries(ctx, GROUP_DN);
                config.setGroupDNs(groupDNs);
                config.setObjectPropertySubtreeScope(((Boolean)ctx.lookup(OBJECT_PROPERTY_SUBTREE_SCOPE)).booleanValue());


                String[] userNameAttributes = (String[])getEnvEntries(ctx, USERNAME_ATTRIBUTE);
                // A single name attribute is allowed whatever the number of DNs; otherwise the
                // counts must match, e.g. two attributes with three userDNs fail.
                if ((userNameAttributes.length > 1) && (userNameAttributes.length != userDNs.length)) {
                    throw new ConfigurableEntitySystemException("Error reading ldap configuration.  "+
                        "usernameAttributes.length > 1 and usernameAttributes.length != userDNs.length");
                }
                config.setUserNameAttributes(userNameAttributes);

                String[] groupNameAttributes = (String[])getEnvEntries(ctx, GROUPNAME_ATTRIBUTE);
                if ((groupNameAttributes.length > 1) && (groupNameAttributes.length != groupDNs.length)) {
                    throw new ConfigurableEntitySystemException("Error reading ldap configuration. "+
                        "groupnameAttributes.length > 1 and groupnameAttributes.length != groupDNs.length");
                }
                config.setGroupNameAttributes(groupNameAttributes);

                config.setDetectSingleValueFromSchema(((Boolean)ctx.lookup(DETECT_SINGLE_VALUE_FROM_SCHEMA)).booleanValue());
                config.setSingleValueSchemaAttribute((String)ctx.lookup(SINGLE_VALUE_SCHEMA_ATTRIBUTE));
                try {
                    // If principal exists but principalCredential does not, the user stays set and
                    // only the credential is left unset before the exception is ignored.
                    config.setPrincipalUser((String)ctx.lookup(PRINCIPAL_USER));
                    config.setPrincipalCredential((String)ctx.lookup(PRINCIPAL_CREDENTIAL));
                } catch (NameNotFoundException ignore) {
                    if (debug.ON) {debug.out("No principal or principalCredential env-entry.  Will look for Credential MBean.");}
                }

                // Runs after the env-entry principal so that a configured Credential MBean
                // overrides it; an empty or absent name leaves the env-entry values in place.
                try {
                    String credentialMBeanName = (String)ctx.lookup(CREDENTIAL_MBEAN_NAME);
                    if (credentialMBeanName != null && !credentialMBeanName.equals("")) {
                        // If a Credential MBean exists, then it must be valid
                        CredentialMBean cMBean = (CredentialMBean)ApplicationHelper.getServiceConfigurationMBean("Credential",credentialMBeanName);
                        String principal = cMBean.getUsername();
                        // The stored credential is encrypted and is decrypted under the kernel
                        // identity; the debug line below writes only a mask in its place.
                        String credential = EncryptionHelper.decryptString(cMBean.getCredentialEncrypted(),kernelId);
                        if (debug.ON) {debug.out("Got the principal and credential from the CredentialMBean: "+ principal + " , " + "xxxxxxxx");}
                        config.setPrincipalUser(principal);
                        config.setPrincipalCredential(credential);
                    }
                } catch (NameNotFoundException ignore) {
                    if (debug.ON) {debug.out("No credentialMBeanName env-entry.");}
                } catch (InstanceNotFoundException e) {
                    // A named MBean that cannot be found is a configuration error rather than a
                    // fallback to the env-entry principal.
                    throw new ConfigurableEntitySystemException("Error reading ldap configuration", e);
                }

                try {
                    // Optional; when absent the cache name stays as LdapConfiguration left it, and
                    // the cache helpers skip caching if no cache is returned for that name.
                    config.setLdapPropertyCacheName((String)ctx.lookup(LDAP_PROPERTY_CACHE_NAME));
                } catch (NameNotFoundException ignore) {
                }

                if (debug.ON) {
                    debug.out("useSSL = " + config.isSSL());
                    debug.out("serverURL = " + config.getServerURL());
                    debug.out("principal = " + config.getPrincipalUser());
                    for (int i=0;i < userDNs.length;i++) {
                        debug.out("userDNs["+i+"] = " + userDNs[i]);
                    }
                    for (int i=0;i < groupDNs.length;i++) {
                        debug.out("groupDNs["+i+"] = " + groupDNs[i]);
                    }
                    debug.out("objectPropertySubtreeScope = " + config.isObjectPropertySubtreeScope());

                    for (int i=0;i < userNameAttributes.length;i++) {
                        debug.out("userNameAttributes["+i+"] = " + userNameAttributes[i]);
                    }
                    for (int i=0;i < groupNameAttributes.length;i++) {
                        debug.out("groupNameAttributes["+i+"] = " + groupNameAttributes[i]);
                    }
                    debug.out("detectSingleValueFromSchema = " + config.detectSingleValueFromSchema());
                    debug.out("singleValueSchemaAttribute = " + config.getSingleValueSchemaAttribute());
                }
            } catch (NamingException e) {
                throw new ConfigurableEntitySystemException("Error reading ldap configuration", e);
            }
            // Assigned only after every entry was read and checked, so a failed configuration
            // leaves ldapHelper null and the next call tries again.
            ldapHelper = new LdapHelper(config);
        }
        return ldapHelper;
    }


    /**
     * This will return an array of objects where each one was derived from an env-entry baseName-x.
     * The objects will all be of the same type as the env-entry in the first cell.  This will only
     * work for basic env-entry types.
     */
    private Object[] getEnvEntries(Context ctx, String baseName) throws NamingException {
        // We are going to do this by getting env entries -1 to n until we get an NamingException
        Vector values = new Vector();
        // This first lookup fails fast with NamingException when the base entry is missing, before
        // the loop runs.
        Object val = ctx.lookup(baseName);
        boolean foundFirstEntry = false;  // just in case they only have the one entry, not baseName-1
        // Numbered entries start at -1; the loop stops at the first gap, so with userDN, userDN-1
        // and userDN-3 the -3 entry is never read.
        int index = 1;
        try {
            while (true) {
                if (!foundFirstEntry) {
                    val = ctx.lookup(baseName);
                    foundFirstEntry = true;
                } else {
                    // The post-increment advances to the next suffix each pass until a lookup
                    // throws and ends the loop.
                    val = ctx.lookup(baseName+"-"+(index++));
                }
                values.addElement(val);
            }
        } catch (NamingException ne) {
            // If the firstEntry is not there, this is an error.  Otherwise, we are just
            // hitting an elements that is not there and is just ending the search so ignore.
            if (!foundFirstEntry) throw ne;
        }
        // The element type of the result array is chosen from the collected values, so all of them
        // must share a type for copyInto to store them.
        Object testType = values.get(0);
        Object[] valueArray = null;
        if (testType instanceof String) {
            valueArray = new String[values.size()];
        } else if (val instanceof Integer) {
            valueArray = new Integer[values.size()];
        } else if (val instanceof Long) {
            valueArray = new Long[values.size()];
        } else if (val instanceof Double) {
            valueArray = new Double[values.size()];
        } else if (val instanceof Float) {
            valueArray = new Float[values.size()];
        } else if (val instanceof Byte) {
            valueArray = new Byte[values.size()];
        } else if (val instanceof Boolean) {
            valueArray = new Boolean[values.size()];
        } else if (val instanceof Short) {
            valueArray = new Short[values.size()];
        }
        // Copies the collected values in lookup order: base entry first, then -1, -2 and onward.
        values.copyInto(valueArray);
        return valueArray;
    }


    private EntityPropertyCache getEntityCache(PropertyLocator loc) {
        EntityPropertyCache epc = null;
        // The cache name is read from the helper's configuration on every call rather than stored
        // here.
        Cache cache =
            CacheFactory.getCache(getLdapHelper().getConfiguration().getLdapPropertyCacheName());
        // No cache for the name means every request goes to LDAP; putEntityCache makes the same
        // check.
        if (cache != null) {
            epc = (EntityPropertyCache)cache.get(loc);
        }
        return epc;
    }

    private void putEntityCache(PropertyLocator loc, EntityPropertyCache epc) {
        Cache cache =
            CacheFactory.getCache(getLdapHelper().getConfiguration().getLdapPropertyCacheName());
        if (cache != null) {
            cache.put(loc, epc);
        }
    }

    public void ejbCreate() throws CreateException {}
    public void ejbPostCreate() throws CreateException {}
    /**
     * Dropping the helper on activation makes the next request rebuild it from the current
     * env-entries.
     */
    public void ejbActivate() throws EJBException { ldapHelper = null; }
    public void ejbPassivate() throws EJBException {}
    public void ejbRemove() throws EJBException {}
    public void setSessionContext(SessionContext ctx) throws EJBException {}

}
