package com.bea.p13n.usermgmt.profile.ldap.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.internal.PropertyMapKeyImpl;
import com.bea.p13n.usermgmt.profile.internal.PropertyLocatorImpl;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;

/**
 * The LDAP property manager behind its licence check (the bean made without its constructor),
 * configured by its env-entries of ejb-jar.xml, reads the attributes of users and groups from an
 * LDAP server in memory; the test's server listens on a free port, which the server URL names.
 */
public class LdapPropertyManagerTest
{
    /**
     * This env-entry points at the test's server while the class runs, and gets its deployed value
     * back afterwards.
     */
    private static final String SERVER_URL = "java:comp/env/config/serverURL";

    private static InMemoryDirectoryServer ldap;
    private static ApplicationContextInternal previous;
    private static Object deployedUrl;

    @BeforeClass
    public static void startLdapServer() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        // The current context is kept to be restored; a context is made from src/main/webapp only
        // when none is current.
        previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                LdapPropertyManagerTest.class.getClassLoader(), new File("src/main/webapp")));
        // Deployment must come before the lookup of the server URL below.
        EJBDeployer.ensureDeployed();

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // Port 0 lets the system pick a free port; the port actually used is read once listening
        // has started.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        ldap = new InMemoryDirectoryServer(config);
        // Parents are added before their children, since an entry needs its parent to exist.
        ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
        ldap.add("dn: ou=groups,dc=example,dc=com", "objectClass: organizationalUnit", "ou: groups");
        // Two telephone numbers make a multi-valued attribute, which comes back as a list.
        ldap.add("dn: uid=ann,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: ann", "cn: Ann Lee",
                 "sn: Lee", "mail: ann@example.com", "telephoneNumber: 555-0101", "telephoneNumber: 555-0102");
        ldap.add("dn: cn=staff,ou=groups,dc=example,dc=com", "objectClass: groupOfNames", "cn: staff",
                 "member: uid=ann,ou=people,dc=example,dc=com", "description: the staff");
        ldap.startListening();
        InitialContext naming = new InitialContext();
        // The deployed value is kept so stopLdapServer can rebind it for the tests that follow.
        deployedUrl = naming.lookup(SERVER_URL);
        naming.rebind(SERVER_URL, "ldap://localhost:" + ldap.getListenPort());
    }

    @AfterClass
    public static void stopLdapServer() throws Exception
    {
        // true also closes the connections still open to the server.
        ldap.shutDown(true);
        new InitialContext().rebind(SERVER_URL, deployedUrl);
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    private static PropertyLocator locator(String home, String name)
    {
        PropertyLocatorImpl locator = new PropertyLocatorImpl();
        locator.setJndiHomeName(home);
        locator.setPkString(name);
        return locator;
    }

    @Test
    public void readsTheAttributesOfUsersAndGroups() throws Exception
    {
        LdapPropertyManagerImpl manager = new ObjenesisStd().newInstance(LdapPropertyManagerImpl.class);
        EntityPropertyCache ann = manager.getProperties(locator("User", "ann"));
        // A single-valued attribute comes back as its value, a multi-valued one as a list of its
        // values in order.
        assertEquals("ann@example.com", ann.get(new PropertyMapKeyImpl(null, "mail")));
        assertEquals(Arrays.asList("555-0101", "555-0102"), ann.get(new PropertyMapKeyImpl(null, "telephoneNumber")));
        assertEquals("Ann Lee", manager.getProperty(locator("User", "ann"), "Demographics", "cn"));
        assertEquals("the staff", manager.getProperty(locator("Group", "staff"), null, "description"));

        // no such user: no attributes; a name with filter characters finds none either
        assertTrue(manager.getProperties(locator("User", "bob")).isEmpty());
        assertTrue(manager.getProperties(locator("User", "a*")).isEmpty());
        try {
            // A home other than User or Group throws instead of returning no attributes.
            manager.getProperties(locator("Custom", "ann"));
            fail("only users and groups come from LDAP");
        } catch (EntityNotFoundException expected) {
            // as declared
        }
    }
}
