package com.bea.p13n.delegation.management.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.NodeNameNotUniqueException;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;

import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * Delegated administration: a role is granted delegation under another by adding it to the
 * delegation hierarchy, after which the parent role may delegate to it. The hierarchy is kept by
 * the persistence manager that the system property p13n.da.hierarchy.persistenceMgr names.
 */
public class DelegationGrantTest
{
    static final Class[] LOADED_BY_NAME = { weblogic.jndi.WLInitialContextFactory.class };

    /** Keeps the hierarchy document in memory. */
    public static class MemoryHierarchyStore implements DelegationHierarchyPersistenceManager
    {
        private static String xml;

        public DelegationHierarchy get(P13nContextHandler ctx)
        {
            try
            {
                return xml == null ? null : DelegationHierarchyParser.getDelegationHierarchy(xml);
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }

        public void create(String hierarchy, P13nContextHandler ctx) { xml = hierarchy; }

        public void delete(P13nContextHandler ctx) { xml = null; }

        public void update(String hierarchy, P13nContextHandler ctx) { xml = hierarchy; }

        public boolean dataExists(P13nContextHandler ctx) { return xml != null; }
    }

    static
    {
        System.setProperty("p13n.da.hierarchy.persistenceMgr", MemoryHierarchyStore.class.getName());
    }

    @Test
    public void grantAndCheckDelegation() throws Exception
    {
        DelegationHierarchyDelegate.setHierarchy(
            "<hierarchy><node name=\"PortalAdmin\"><node name=\"RegionAdmin\"/></node></hierarchy>", null);

        DelegationHierarchyDelegate.addDelegationNode("RegionAdmin", "StoreAdmin", null);

        DelegationHierarchy dh = DelegationHierarchyDelegate.getHierarchy(null);
        assertTrue(dh.getDelegationEntity("RegionAdmin").getValidDelegatees().contains("StoreAdmin"));
        assertTrue(dh.getDelegationEntity("PortalAdmin").getValidDelegatees().contains("StoreAdmin"));
        assertEquals("RegionAdmin", dh.getDelegationEntity("StoreAdmin").getValidImmediateDelegator());
        assertEquals("PortalAdmin", DelegationHierarchyDelegate.getHierarchyRoot(null).getName());

        try
        {
            DelegationHierarchyDelegate.addDelegationNode("PortalAdmin", "storeadmin", null);
            fail("a second role of the same name was granted");
        }
        catch (NodeNameNotUniqueException expected)
        {
        }
    }

    /**
     * The first read of the database store (the default one) makes the hierarchy from the
     * bootstrap data, stores it, and reads it back; the evaluation flag comes from the same data.
     */
    @Test
    public void theStoredHierarchyIsBootstrappedAtFirstUse() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        access.setCurrentApplicationContext(new ApplicationContextImpl("shop", getClass().getClassLoader(), null));
        AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        try
        {
            Object[] read = (Object[]) SecurityServiceManager.runAs(kernel, kernel, new PrivilegedAction()
            {
                public Object run()
                {
                    try
                    {
                        DelegationHierarchyRDBMSPersistenceManager store = new DelegationHierarchyRDBMSPersistenceManager();
                        return new Object[] {store.get(null).getHierarchyRoot().getName(), store.dataExists(null),
                                             DelegationService.getParentInheritanceFlag(null)};
                    }
                    catch (Exception e)
                    {
                        throw new AssertionError(e);
                    }
                }
            });
            assertEquals(Arrays.asList("PortalSystemDelegator", true, false), Arrays.asList(read));
        }
        finally
        {
            access.setCurrentApplicationContext(previous);
        }
    }
}
