package com.bea.p13n.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

public class ContentSelectorTagPageTest
{
    /** The advisor bean's glue that ejb-jar.xml names; the deployer loads it by name. */
    static final Class[] BY_NAME = {
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_HomeImpl.class,
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_EOImpl.class,
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_Impl.class };

    @Test
    public void theTagFindsNoAdvisorBeanAsItsLicenceCheckRefusedItsDeployment() throws Exception
    {
        // the advisor bean makes its advisor as its class is loaded, the advisor checks the
        // licence first, the server refuses it, and so the bean is not deployed
        RunningWebApp.Response r = RunningWebApp.get("/samples/content-selector.jsp");
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("Error creating EJB advisor."));
    }
}
