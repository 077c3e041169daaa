package com.bea.p13n.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.AdviceRequestConstants;
import com.bea.p13n.advisor.AdvisletRegistry;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.advisor.EjbAdvisorHome;
import com.bea.p13n.advisor.internal.AdvisorImpl;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;

public class ContentSelectorTagPageTest
{
    /** The glue of the advisor, rules manager and document manager beans that ejb-jar.xml names. */
    static final Class[] BY_NAME = {
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_HomeImpl.class,
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_EOImpl.class,
        com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_Impl.class,
        com.bea.p13n.rules.manager.internal.RulesManager_jswjkk_HomeImpl.class,
        com.bea.p13n.rules.manager.internal.RulesManager_jswjkk_EOImpl.class,
        com.bea.p13n.rules.manager.internal.RulesManager_jswjkk_Impl.class,
        com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl_lw366m_HomeImpl.class,
        com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl_lw366m_EOImpl.class,
        com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl_lw366m_Impl.class,
        com.bea.p13n.advisor.RuleSetAdvislet.class, com.bea.p13n.advisor.ContentQueryAdvislet.class,
        com.bea.p13n.advisor.OutputToInputTransform.class, com.bea.p13n.content.document.jdbc.Driver.class,
        com.bea.p13n.content.document.ref.RefDocumentProvider.class };

    @Test
    public void theRuleHomeSelectsTheNewsForAVisitorWhomItMatchesBehindTheLicenceChecks() throws Exception
    {
        // the advisor bean makes its advisor as its class is loaded, and the advisor checks the
        // licence first: the server refuses it (and so the bean, in the running program)
        try {
            new AdvisorImpl();
            fail("the advisor passed the licence check");
        } catch (LicenseError expected) {
        }

        // the test begins behind the checks: the advisor's, the rules engine's and its
        // expressions', and the rules manager bean's (made without its constructor)
        BeanBehindLicence.licenceChecked(AdvisorImpl.class);
        EngineBehindLicence.start();
        RunningWebApp.url("/");
        BeanBehindLicence.serve("RulesManager");

        // "contentselector" fires the rule home of /contentselectors.rls (META-INF/data's
        // contentselectors/home.rul) for the visitor; it classifies a visitor who asks for
        // English, who gets the news that the page's query selects
        RunningWebApp.Response r = RunningWebApp.request("GET", "/samples/content-selector.jsp", "Accept-Language: en");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("docs=2"));
        assertTrue(r.body, r.body.contains("news/welcome.html"));
        assertTrue(r.body, r.body.contains("news/sale.html"));

        // a visitor whom the rule doesn't match gets none
        r = RunningWebApp.request("GET", "/samples/content-selector.jsp", "Accept-Language: fr");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("docs=0"));
        assertFalse(r.body, r.body.contains("news/"));

        // a rule that the rule set doesn't hold: the rule set advislet's advice is incomplete, and
        // the content selector's advice keeps the content query's own result, which the tag then
        // shows
        AdviceRequest request = AdvisorFactory.createAdviceRequest("contentselector", "away");
        request.setAttribute(AdviceRequestConstants.RULES_RULENAME_TO_FIRE, "away");
        request.setAttribute(AdviceRequestConstants.CONTENT_QUERY_STRING, "type == 'news'");
        Advice advice = ((EjbAdvisorHome) new InitialContext().lookup("java:comp/env/ejb/EjbAdvisor")).create()
            .getAdvice(request);
        assertFalse(advice.isComplete());
        assertTrue(advice.getProcessingErrors()[0].getDescription(),
                   advice.getProcessingErrors()[0].getDescription().contains("No such rule: rule name away"));
        assertEquals(2, ((List) advice.getResult(AdvisletRegistry.getAdvislet("contentquery"))).size());
    }
}
