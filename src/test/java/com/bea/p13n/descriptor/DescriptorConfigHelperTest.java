package com.bea.p13n.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.security.Authentication;

import java.lang.reflect.Proxy;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.security.auth.Subject;

import org.junit.Test;

import weblogic.application.internal.ApplicationContextImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * The helper's save of descriptor edits, behind the deployment session the server opens for it
 * (the stand-in server deploys without plans and opens none): the back end's update is waited
 * for, and only a completed one counts.
 */
public class DescriptorConfigHelperTest {

    private int polls;
    private int saves;
    private int closes;

    /** A helper whose back end reports RUNNING twice, then the given end state. */
    private DescriptorConfigHelper helper(final StateType end) {
        final DeploymentStatus status = (DeploymentStatus) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {DeploymentStatus.class}, (p, m, a) -> {
                if (m.getName().equals("getState"))
                    return ++polls <= 2 ? StateType.RUNNING : end;
                if (m.getName().equals("getMessage"))
                    return "update of shop: " + end;
                if (m.getName().equals("isFailed"))
                    return end == StateType.FAILED;
                throw new UnsupportedOperationException(m.getName());
            });
        final ProgressObject progress = (ProgressObject) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ProgressObject.class}, (p, m, a) -> status);
        return new DescriptorConfigHelper(new ApplicationContextImpl("shop", getClass().getClassLoader(), null)) {
            protected void doClose() { closes++; }
            public boolean isRemovable(Object bean) { return false; }
            public <T> T getEditableDescriptor(Class<T> type, String webAppId) { return null; }
            protected ProgressObject runAsyncSaveAndUpdate() { saves++; return progress; }
        };
    }

    private static Object asKernel(PrivilegedAction action) {
        AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        return SecurityServiceManager.runAs(kernel, kernel, action);
    }

    /** Job: saving waits while the update runs; an update that ends other than completed fails. */
    @Test
    public void saveWaitsForTheUpdateAndOnlyACompletedOneSucceeds() {
        asKernel(() -> {
            try {
                DescriptorConfigHelper done = helper(StateType.COMPLETED);
                done.saveAndUpdate();
                assertTrue("returned while running", polls > 2);
                done.close();
                assertEquals(1, closes);
                polls = 0;
                try {
                    helper(StateType.RELEASED).saveAndUpdate();
                    fail("released update taken as done");
                } catch (UpdateFailedException e) {
                    assertEquals("update of shop: released", e.getMessage());
                    assertEquals(StateType.RELEASED, e.getStatus().getState());
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return null;
        });
        assertEquals(2, saves);
    }

    /** Only an administrator may save: another caller is refused before the back end is asked. */
    @Test
    public void saveRefusedToNonAdministrator() throws Exception {
        Subject ann = new Subject();
        ann.getPrincipals().add(new WLSUserImpl("ann"));
        Object refused = Authentication.runAs(ann, (PrivilegedAction) () -> {
            try {
                helper(StateType.COMPLETED).asynchronousSaveAndUpdate();
                return null;
            } catch (PolicyMgmtAccessException e) {
                return e;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(PolicyMgmtAccessException.class, refused.getClass());
        assertEquals(0, saves);
    }
}
