package com.bea.p13n.entitlements.rules.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.SecurityPolicyDelegate;
import com.bea.p13n.entitlements.management.internal.segment.RoleSegmentManager;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.security.Authentication;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.management.security.authorization.PredicateEditorMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.spi.Resource;

/**
 * The entitlement engine's plug-ins: the predicates that roles name run with the context the
 * program builds for a request, which the engine hands to the program's context unifier first;
 * the program's own predicate evaluates the role's p13n expression against the request.
 */
public class PortalUnificationTest {

    /** A predicate of this test: keeps the context that the engine hands it, and holds. */
    public static class ContextProbe {
        /**
         * Holds the context of the most recent evaluation and is shared by all tests. Read it
         * right after the check that set it.
         */
        static ContextHandler seen;

        /**
         * Always holds, so access depends only on the role and policy. The test then inspects the
         * context it was handed.
         */
        public boolean evaluate(Subject subject, Resource resource, ContextHandler context, String name) {
            seen = context;
            return true;
        }
    }

    private static final LeafRoleResource PAGE = new LeafRoleResource("shop", "shopweb", "specials", "view");

    private static final LeafRoleResource OFFER = new LeafRoleResource("shop", "shopweb", "offers", "view");

    @BeforeClass
    public static void defineRolesAndPolicy() throws Exception {
        // The application context is set for the whole class and is not restored afterwards.
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(
            new ApplicationContextImpl("shop", PortalUnificationTest.class.getClassLoader(), new File("src/main/webapp")));
        final AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        SecurityServiceManager.runAs(kernel, kernel, new PrivilegedAction() {
            public Object run() {
                try {
                    // Both predicates are registered before the roles whose expressions name them.
                    SecurityHelper.registerWlpCustomPredicate();
                    ((PredicateEditorMBean) SecurityHelper.getRoleMapperMBean()).registerPredicate(ContextProbe.class.getName());
                    RolePolicyDelegate roles = new RolePolicyDelegate(SecurityHelper.getRoleMapperMBean());
                    // Probed is held by anyone the probe accepts, which is everyone, and the
                    // policy grants view on PAGE to Probed.
                    roles.createRole(PAGE.toString(), "Probed", "?" + ContextProbe.class.getName() + "(any)", null);
                    new SecurityPolicyDelegate(SecurityHelper.getAuthorizerMBean())
                        .createPolicy(PAGE.getSecurityResource().toString(), "Rol(Probed)", null);
                    // a visitor role whose segment holds when the request's myRequestParm1 is GoldCardMember
                    roles.createRole(OFFER.toString(), "GoldBuyer",
                        PolicyExpressionHelper.buildCustomPredicateExpression("com_bea_p13n_role_policy_pool.GoldBuyer"),
                        RoleSegmentManager.getTestRoleSegment(), null);
                    new SecurityPolicyDelegate(SecurityHelper.getAuthorizerMBean())
                        .createPolicy(OFFER.getSecurityResource().toString(), "Rol(GoldBuyer)", null);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return null;
            }
        });
    }

    /**
     * A stub request that keeps its attributes in a map. Enumerations of names are empty, and
     * other calls return 0, false or null, so only int and boolean returns get a non-null default.
     */
    private static HttpServletRequest request() {
        final Map<String, Object> attributes = new HashMap<String, Object>();
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class[] { HttpServletRequest.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] a) {
                    if (m.getName().equals("getAttribute"))
                        return attributes.get(a[0]);
                    if (m.getName().equals("setAttribute"))
                        return attributes.put((String) a[0], a[1]);
                    if (m.getName().endsWith("Names"))
                        return Collections.enumeration(Collections.emptySet());
                    return m.getReturnType() == int.class ? Integer.valueOf(0)
                        : m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }
            });
    }

    /**
     * Checks PAGE as user ann, who has no groups.
     */
    private static boolean allowed(final P13nContextHandler context) {
        return allowed(PAGE, context);
    }

    /**
     * Ann holds no group, so only the dynamic roles can grant access.
     */
    private static boolean allowed(final LeafRoleResource resource, final P13nContextHandler context) {
        final Subject ann = new Subject();
        ann.getPrincipals().add(new WLSUserImpl("ann"));
        return ((Boolean) Authentication.runAs(ann, new PrivilegedAction() {
            public Object run() {
                return Boolean.valueOf(Authorization.isAccessAllowed(ann, resource, context));
            }
        })).booleanValue();
    }

    /** Job: a request's entitlement context reaches the role's predicate through the unification plug-in. */
    @Test
    public void requestContextBecomesTheEnginesAttributes() throws Exception {
        HttpServletRequest http = request();
        // a request-scope value the page sets for its entitlement checks
        EntitlementHelper.setContextAttribute(http, 1, "tier", "gold");

        // The probe holds, so access is allowed, and ContextProbe.seen now holds the context the
        // engine built.
        assertTrue(allowed(EntitlementHelper.createP13nContextHandler(http)));

        // The unified context wraps the p13n Request in an AttributeValue. It must be the same
        // instance the helper keeps for this HTTP request, carrying the attribute set above.
        Request p13nRequest = (Request) ((AttributeValue) ContextProbe.seen.getValue("request")).getValue();
        assertSame(EntitlementHelper.getP13nRequest(http), p13nRequest);
        assertEquals("gold", p13nRequest.getAttribute("tier"));
        assertTrue(((AttributeValue) ContextProbe.seen.getValue("session")).getValue() instanceof Session);
        // The unifier also supplies date and time attributes, each wrapped as an AttributeValue.
        for (String name : new String[] {"date", "time", "timeInstant"})
            assertTrue(name, ContextProbe.seen.getValue(name) instanceof AttributeValue);
    }

    private static P13nContextHandler requestWith(String card) throws Exception {
        HttpServletRequest http = request();
        EntitlementHelper.setContextAttribute(http, 1, "myRequestParm1", card);
        return EntitlementHelper.createP13nContextHandler(http);
    }

    /**
     * Job: a role's segment is decided by the program's expression predicate, which evaluates the
     * segment's expression against the request: the unlicensed server refuses the expression's
     * first node; behind that check, the request's value decides.
     */
    @Test
    public void rolesSegmentIsDecidedByTheExpressionPredicate() throws Exception {
        try {
            // Without the licence, evaluating the segment's expression fails in its first node
            // with LicenseError, and access is not simply refused.
            allowed(OFFER, requestWith("GoldCardMember"));
            fail("an expression was made without the licence");
        } catch (LicenseError expected) {
        }

        // Once the licence is checked, the request's myRequestParm1 alone decides: GoldCardMember
        // is allowed and any other value is refused.
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);
        assertTrue(allowed(OFFER, requestWith("GoldCardMember")));
        assertFalse(allowed(OFFER, requestWith("SilverCardMember")));
        // without a request's context the predicate has nothing to evaluate
        assertFalse(allowed(OFFER, null));
    }
}
