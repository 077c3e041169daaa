package com.bea.p13n.management.quiescence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.management.quiescence.internal.system.QuiescenceClusterMessage;

import java.lang.reflect.Constructor;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.cluster.GroupMessage;
import weblogic.jndi.WLInitialContextFactory;

/**
 * Maintenance mode of the application "shop": an administrator puts a resource into a mode
 * through the management service; the runtime service, which the entitlement checks ask,
 * answers from the state kept in the database; a cluster message makes a member reread it.
 */
public class QuiescenceManagementServiceTest {

    /**
     * The application context that was current before this class ran. undeploy puts it back so
     * later tests do not run as "shop".
     */
    private static ApplicationContextInternal previous;

    @BeforeClass
    public static void deploy() throws Exception {
        // the server's naming with its data sources (the database of ddl/p13n.sql), and the application
        WLInitialContextFactory.getRootContext();
        // Saved first, because the next call replaces it with the context of the application
        // "shop".
        previous = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(
            new ApplicationContextImpl("shop", QuiescenceManagementServiceTest.class.getClassLoader(), null));
    }

    @AfterClass
    public static void undeploy() throws Exception {
        // Deletes the state that the tests saved, so their modes do not stay in the database. This
        // runs before the earlier context is put back, while "shop" is still the current
        // application.
        QuiescenceServiceFactory.getPersistenceService().deleteState();
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    /**
     * Sets the named mode on the one resource in the local state. It commits to the runtime only
     * if that local update succeeded. On a refused change the local decision comes back and
     * nothing reaches the runtime.
     */
    private static QuiescenceManagementDecision setMode(String mode, QuiescenceResource resource, String user) throws Exception {
        QuiescenceManagementService mgmt = QuiescenceServiceFactory.getManagementService();
        QuiescenceManagementContext ctx = mgmt.createManagementContext();
        QuiescenceManagementDecision local = ctx.updateLocalState(new QuiescenceModeTransition(
            mgmt.getModeDescriptorByName(mode), Collections.singleton(resource), user, "upgrade", false, null, null));
        return local.wasSuccessful() ? ctx.commitLocalStateToRuntime(true) : local;
    }

    /** Job: a blocked resource is quiesced for everyone, a console lock for all but its owner. */
    @Test
    public void modeSetByAnAdministratorGatesTheResource() throws Exception {
        QuiescenceRuntimeService runtime = QuiescenceServiceFactory.getRuntimeService();
        QuiescenceResourceManager resources = QuiescenceServiceFactory.getResourceService();
        // Two distinct resources, so a mode set on one can be shown to leave the other open.
        QuiescenceResource docs = resources.createRuntimeResourceIdentifier("web", "docs", "edit");
        QuiescenceResource news = resources.createRuntimeResourceIdentifier("web", "news", "edit");
        assertEquals("Normal", QuiescenceServiceFactory.getManagementService().getDefaultModeDescriptor().getIdentifier());
        // Before any change, the default mode "Normal" leaves the resource open to every user.
        assertFalse(runtime.isResourceInQuiescence("ann", docs).isQuiesced());

        assertTrue(setMode("Blocked", docs, "admin").wasSuccessful());
        assertTrue(runtime.isQuiescenceEnabled());
        QuiescenceDecision blocked = runtime.isResourceInQuiescence("ann", docs);
        assertTrue(blocked.isQuiesced());
        assertEquals("Blocked", blocked.getModeIdentifier());
        // Blocked quiesces the resource even for the administrator who set it.
        assertTrue(runtime.isResourceInQuiescence("admin", docs).isQuiesced());
        assertFalse(runtime.isResourceInQuiescence("ann", news).isQuiesced());
        // the state is the one kept in the database
        assertEquals("Blocked", QuiescenceServiceFactory.getPersistenceService().getState()
                     .getCurrentMode(docs).getModeDescriptor().getIdentifier());

        // A console lock quiesces the resource for every user except its owner, "admin".
        assertTrue(setMode("ConsoleLock", news, "admin").wasSuccessful());
        assertTrue(runtime.isResourceInQuiescence("ann", news).isQuiesced());
        assertFalse(runtime.isResourceInQuiescence("admin", news).isQuiesced());
        // Only the owner of a console lock may lift it. Ann's attempt fails in the local update,
        // so setMode never commits it.
        assertFalse("another's lock taken over", setMode("Normal", news, "ann").wasSuccessful());
        assertTrue(setMode("Normal", news, "admin").wasSuccessful());
        assertFalse(runtime.isResourceInQuiescence("ann", news).isQuiesced());
    }

    /** A member told by the cluster message answers from the state another member saved. */
    @Test
    public void clusterMessageMakesAMemberRereadTheState() throws Exception {
        QuiescenceRuntimeService runtime = QuiescenceServiceFactory.getRuntimeService();
        QuiescenceResource cart = QuiescenceServiceFactory.getResourceService().createRuntimeResourceIdentifier("web", "cart", "edit");
        // The cart is not touched by the other test, so it starts open.
        assertFalse(runtime.isResourceInQuiescence(cart).isQuiesced());
        // another member blocks the cart: it saves the state and multicasts the message
        QuiescenceState other = (QuiescenceState) QuiescenceServiceFactory.getPersistenceService().getState().clone();
        other.update(new QuiescenceModeTransition(QuiescenceServiceFactory.getManagementService()
            .getModeDescriptorByName("Blocked"), Collections.singleton(cart), "admin", "sale", false, null, null));
        QuiescenceServiceFactory.getPersistenceService().saveState(other);
        // The constructor taking the application's name is reached by reflection with access
        // forced on.
        Constructor<QuiescenceClusterMessage> sent = QuiescenceClusterMessage.class.getDeclaredConstructor(String.class);
        sent.setAccessible(true);
        GroupMessage message = sent.newInstance("shop");
        // Runs the message as a receiving member would, with a null argument. The cart then reads
        // as quiesced, which only the saved state can tell the runtime.
        message.execute(null);
        assertTrue(runtime.isResourceInQuiescence(cart).isQuiesced());
    }
}
