package com.bea.p13n.delegation.management.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationHierarchyPersistenceException;
import com.bea.p13n.delegation.management.DelegationPolicyManager;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.delegation.management.NodeNameNotUniqueException;
import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.management.internal.RDBMSEntitlementRefClobDelegate;
import com.bea.p13n.security.Authentication;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.security.auth.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * Delegated administration: a role is granted delegation under another by adding it to the
 * delegation hierarchy, after which the parent role may delegate to it. The hierarchy is kept by
 * the program's own store, in the database, made from the bootstrap data at its first use.
 */
public class DelegationGrantTest
{
    static final Class[] LOADED_BY_NAME = { weblogic.jndi.WLInitialContextFactory.class };

    private ApplicationContextInternal previous;

    @Before
    public void enterApplication()
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        access.setCurrentApplicationContext(new ApplicationContextImpl("shop", getClass().getClassLoader(),
                                                                       new File("src/main/webapp")));
    }

    @After
    public void leaveApplication()
    {
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    /** Runs the work as the server's own identity, as the administration tools do. */
    private static Object asServer(final Callable work)
    {
        AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        return SecurityServiceManager.runAs(kernel, kernel, new PrivilegedAction()
        {
            public Object run()
            {
                try
                {
                    return work.call();
                }
                catch (Exception e)
                {
                    throw new AssertionError(e);
                }
            }
        });
    }

    private static boolean allowed(String userName)
    {
        Subject s = new Subject();
        s.getPrincipals().add(new WLSUserImpl(userName));
        return ((Boolean) Authentication.runAs(s, new PrivilegedAction()
        {
            public Object run()
            {
                return Boolean.valueOf(DelegationService.isAccessAllowed("shopweb", "Stores", "manage", null));
            }
        })).booleanValue();
    }

    /** Job: a delegation policy lets the region and store administrators at a resource, and no one else. */
    @Test
    public void delegatedAdministratorsAreAllowedByTheirPolicy() throws Exception
    {
        asServer(new Callable()
        {
            public Object call() throws Exception
            {
                String root = DelegationRoleManager.getHierarchyRoot(null).getName();
                DelegationRoleManager.createRole(root, "RegionAdmin", Arrays.asList("rita"),
                                                 Collections.emptyList(), null, null);
                DelegationRoleManager.createRole("RegionAdmin", "StoreAdmin", Arrays.asList("sam"),
                                                 Collections.emptyList(), null, null);
                DelegationPolicyManager.createDelegationPolicy("shopweb", "Stores", "manage",
                                                               Arrays.asList("RegionAdmin", "StoreAdmin"), null);
                return null;
            }
        });
        assertEquals(Arrays.asList(true, true, false),
                     Arrays.asList(allowed("rita"), allowed("sam"), allowed("otto")));
    }

    /** A rename whose new role can't be made, here for a name too long to store, keeps the old role and its members. */
    @Test
    public void aFailedRenameKeepsTheOldRole() throws Exception
    {
        asServer(new Callable()
        {
            public Object call() throws Exception
            {
                DelegationRolePolicyDelegate.createRole("Keeper", Arrays.asList("kim"), Collections.emptyList(), null, null);
                char[] longName = new char[256];
                Arrays.fill(longName, 'k');
                try
                {
                    DelegationRolePolicyDelegate.renameRole("Keeper", new String(longName), null);
                    fail("the new role was made");
                }
                catch (InvalidArgsException expected)
                {
                }
                assertEquals(Arrays.asList("kim"), DelegationRolePolicyDelegate.getRolePolicy("Keeper", null).getUserList());
                return null;
            }
        });
    }

    @Test
    public void aRenamedRoleKeepsItsDescription() throws Exception
    {
        asServer(new Callable()
        {
            public Object call() throws Exception
            {
                DelegationRolePolicyDelegate.createRole("Northern", "Stores of the north", Arrays.asList("nora"),
                                                        Collections.emptyList(), null, null);
                DelegationRolePolicyDelegate.renameRole("Northern", "NorthernStores", null);
                assertEquals("Stores of the north", DelegationRolePolicyDelegate.getRolePolicy("NorthernStores", null).getDescription());
                return null;
            }
        });
    }

    @Test
    public void grantAndCheckDelegation() throws Exception
    {
        asServer(new Callable()
        {
            public Object call() throws Exception
            {
                String root = DelegationHierarchyDelegate.getHierarchyRoot(null).getName();
                DelegationHierarchyDelegate.addDelegationNode(root, "BrandAdmin", null);
                DelegationHierarchyDelegate.addDelegationNode("BrandAdmin", "CatalogAdmin", null);

                DelegationHierarchy dh = DelegationHierarchyDelegate.getHierarchy(null);
                assertTrue(dh.getDelegationEntity("BrandAdmin").getValidDelegatees().contains("CatalogAdmin"));
                assertTrue(dh.getDelegationEntity(root).getValidDelegatees().contains("CatalogAdmin"));
                assertEquals("BrandAdmin", dh.getDelegationEntity("CatalogAdmin").getValidImmediateDelegator());
                try
                {
                    DelegationHierarchyDelegate.addDelegationNode(root, "catalogadmin", null);
                    fail("a second role of the same name was granted");
                }
                catch (NodeNameNotUniqueException expected)
                {
                }
                return null;
            }
        });
    }

    /**
     * The first read of the database store (the default one) makes the hierarchy from the
     * bootstrap data, stores it, and reads it back; the evaluation flag comes from the same data.
     */
    @Test
    public void theStoredHierarchyIsBootstrappedAtFirstUse() throws Exception
    {
        Object[] read = (Object[]) asServer(new Callable()
        {
            public Object call() throws Exception
            {
                DelegationHierarchyRDBMSPersistenceManager store = new DelegationHierarchyRDBMSPersistenceManager();
                return new Object[] {store.get(null).getHierarchyRoot().getName(), store.dataExists(null),
                                     DelegationService.getParentInheritanceFlag(null)};
            }
        });
        assertEquals(Arrays.asList("PortalSystemDelegator", true, false), Arrays.asList(read));
    }

    /** Storing the hierarchy where one is stored already fails, and the caller is told so. */
    @Test
    public void aSecondHierarchyIsNotTakenAsStored() throws Exception
    {
        asServer(new Callable()
        {
            public Object call() throws Exception
            {
                DelegationHierarchyRDBMSPersistenceManager store = new DelegationHierarchyRDBMSPersistenceManager();
                store.get(null);
                try
                {
                    store.create("<hierarchy/>", null);
                    fail("the write was taken as done");
                }
                catch (DelegationHierarchyPersistenceException expected)
                {
                }
                return null;
            }
        });
    }

    /** The store's update for further work hands back its connection open, for the caller to close. */
    @Test
    public void anUpdateForFurtherWorkHandsBackItsConnectionOpen() throws Exception
    {
        asServer(new Callable()
        {
            public Object call() throws Exception
            {
                Connection connection = new RDBMSEntitlementRefClobDelegate().getForUpdate(-1, "<hierarchy/>", null);
                assertFalse(connection.isClosed());
                connection.close();
                return null;
            }
        });
    }
}
