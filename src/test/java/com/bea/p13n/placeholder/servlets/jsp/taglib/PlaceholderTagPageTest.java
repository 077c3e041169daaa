package com.bea.p13n.placeholder.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;

public class PlaceholderTagPageTest
{
    @Test
    public void thePlaceholderHandsItsQueryToTheAdBucketWhichRendersItsAd() throws Exception
    {
        // the ad service parses the query into expressions, which check the licence at the first
        // one made: the test begins behind that check
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);

        // placeholder "top" is /placeholders/top.pla of META-INF/data; the placeholder service
        // deploys it and hands its content query, as an expression, to the ad bucket
        RunningWebApp.Response r = RunningWebApp.get("/samples/placeholder.jsp");
        // The body is shown if the page does not render.
        assertEquals(r.body, 200, r.status);
        AdBucketServiceHome home = (AdBucketServiceHome) new InitialContext().lookup("java:comp/env/ejb/AdBucketService");
        // Looked up after the page request, which is what deploys "top" and hands its query to the
        // bucket.
        Collection queries = home.create().getGlobalQueries("/placeholders/top.pla");
        assertEquals(1, queries.size());
        AdInfo ad = (AdInfo) queries.iterator().next();
        // The content query of "top" as its expression prints: the "Ad" items whose adWeight is
        // above 0.
        assertEquals("(toProperty('Ad', 'adWeight') > 0)", ad.getQuery());
        assertEquals(2, ad.getWeight());

        // the bucket's ad service finds the shipped ad with a weight, rendered by its content provider
        assertTrue(r.body, r.body.contains("ad=[<b>Spring sale: all at half price</b>"));
    }
}
