package com.bea.p13n.ad.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;

public class AdTargetTagPageTest
{
    @Test
    public void theTagRendersTheAdOfItsQueryAndCountsItsDisplay() throws Exception
    {
        // the ad service parses the query into expressions, which check the licence at the first
        // one made: the test begins behind that check
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);

        // the query finds the shipped ad with a weight, whose text content provider renders the
        // document's bytes; the ad service counts its display in AD_COUNT
        RunningWebApp.Response r = RunningWebApp.get("/samples/ad.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("ad=[<b>Spring sale: all at half price</b>"));
        AdServiceHome home = (AdServiceHome) new InitialContext().lookup("java:comp/env/ejb/AdService");
        Collection counts = home.create().getAdCounts(null, null);
        assertEquals(1, counts.size());
        AdService.AdCounts count = (AdService.AdCounts) counts.iterator().next();
        assertEquals("ads/sale.html", count.contentId);
        assertEquals(1, count.impressionCount);
    }

    @Test
    public void removingAPlaceholdersGlobalQueriesKeepsTheAdsStoredForItsUsers() throws Exception
    {
        RunningWebApp.url("/");
        AdBucketService bucket = ((AdBucketServiceHome) new InitialContext()
            .lookup("java:comp/env/ejb/AdBucketService")).create();
        bucket.userAddAd(new AdInfo(0, "ann", "/placeholders/side.pla", null, null, null, 1, "adWeight > 0", 0), false);
        bucket.setGlobalQuery("/placeholders/side.pla", "adWeight > 0", 2);

        bucket.removeGlobalQueries("/placeholders/side.pla", true);
        assertEquals(0, bucket.getGlobalQueries("/placeholders/side.pla").size());
        DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/commercePool");
        try (Connection con = ds.getConnection(); ResultSet rs = con.createStatement().executeQuery(
                 "SELECT USER_NAME FROM AD_BUCKET WHERE PLACEHOLDER_XML_REF = '/placeholders/side.pla'"))
        {
            assertTrue(rs.next());
            assertEquals("ann", rs.getString(1));
        }
    }
}
