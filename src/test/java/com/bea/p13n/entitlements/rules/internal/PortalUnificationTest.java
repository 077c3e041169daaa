package com.bea.p13n.entitlements.rules.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bea.common.security.xacml.attr.AttributeValue;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The entitlement engine's context plug-in: the context the program builds for a request carries
 * the request, its session and the time to the engine as the attributes its policies evaluate.
 */
public class PortalUnificationTest {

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

    /** Job: a request's entitlement context reaches the engine through the unification plug-in. */
    @Test
    public void requestContextBecomesTheEnginesAttributes() throws Exception {
        HttpServletRequest http = request();
        // a request-scope value the page sets for its entitlement checks
        EntitlementHelper.setContextAttribute(http, 1, "tier", "gold");

        Map unified = new PortalUnification().unifyContext(
            EntitlementHelper.createP13nContextHandler(http), new HashMap());

        assertEquals(new TreeSet(Arrays.asList("date", "request", "session", "time", "timeInstant")),
            new TreeSet(unified.keySet()));
        Request p13nRequest = (Request) ((AttributeValue) unified.get("request")).getValue();
        assertSame(EntitlementHelper.getP13nRequest(http), p13nRequest);
        assertEquals("gold", p13nRequest.getAttribute("tier"));
        assertTrue(((AttributeValue) unified.get("session")).getValue() instanceof Session);
    }
}
