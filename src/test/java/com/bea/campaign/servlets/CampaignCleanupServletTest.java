package com.bea.campaign.servlets;

import static org.junit.Assert.assertEquals;

import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.ScenarioService;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailRecipients;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * The cleanup of a deployed campaign, behind the licence checks of the campaign, scenario, ad
 * and mail services: what they stored for the campaign (end states, ad buckets, ad counts, its
 * mail batch) is gone afterwards, what they stored for another campaign stays.
 */
public class CampaignCleanupServletTest
{
    private static final String CAMPAIGN = "/campaigns/spring-sale.cam";

    @BeforeClass
    public static void deployCampaign() throws Exception
    {
        // the application's data: the campaign, which the master data repository loads
        File app = Files.createTempDirectory("app").toFile();
        File campaigns = new File(app, "META-INF/data/campaigns");
        campaigns.mkdirs();
        Files.copy(new File("src/test/resources/com/bea/campaign/internal/spring-sale.cam").toPath(),
            new File(campaigns, "spring-sale.cam").toPath());
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(new ApplicationContextImpl("p13n",
            CampaignCleanupServletTest.class.getClassLoader(), app));
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.serve("CampaignService", "ScenarioService", "AdService", "AdBucketService", "MailService");
    }

    private static int count(String table, String campaignColumn, String campaignId) throws Exception
    {
        DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/commercePool");
        try (Connection con = ds.getConnection(); Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table + " WHERE " + campaignColumn
                 + " = '" + campaignId + "'"))
        {
            rs.next();
            return rs.getInt(1);
        }
    }

    private static int[] rows(String campaignId) throws Exception
    {
        return new int[] { count("SCENARIO_END_STATE", "CONTAINER_REF", campaignId),
            count("AD_BUCKET", "CONTAINER_REF", campaignId), count("AD_COUNT", "CONTAINER_REF", campaignId),
            count("MAIL_BATCH", "BATCH_NAME", campaignId) };
    }

    @Test
    public void cleanupClearsWhatTheServicesStoredForTheCampaign() throws Exception
    {
        CampaignService campaigns = ((CampaignServiceHome) new InitialContext()
            .lookup("java:comp/env/ejb/CampaignService")).create();
        ScenarioService scenarios = campaigns.getScenarioService();
        MailService mail = ((MailServiceHome) new InitialContext().lookup("java:comp/env/ejb/MailService")).create();
        scenarios.setUserEndState("ann", campaigns.getCampaign(CAMPAIGN), "/scenarios/new-visitors.sce");
        for (String campaignId : new String[] { CAMPAIGN, "/campaigns/other.cam" })
        {
            campaigns.getAdBucketService().userAddAd(new AdInfo(0, "ann", "/placeholders/top.pla", campaignId,
                "campaign", null, 1, "adWeight > 0", 0), false);
            campaigns.getAdService().recordClickThru("ads/sale.html", campaignId, null, "/placeholders/top.pla",
                "ann", null);
            MailMessage m = new MailMessage();
            m.setFrom("sales@example.com");
            m.setSubject("Spring sale");
            m.setMessageText("Ten percent off");
            MailRecipients to = new MailRecipients();
            to.setToAddress("ann@example.com");
            m.setRecipients(to);
            mail.addToBatch(m, campaignId);
        }
        assertEquals("[1, 1, 1, 1]", Arrays.toString(rows(CAMPAIGN)));

        assertEquals(0, new CampaignCleanupServlet().handleCleanup(CAMPAIGN, CampaignCleanupServlet.CLEANUP_ALL));
        assertEquals("[0, 0, 0, 0]", Arrays.toString(rows(CAMPAIGN)));
        assertEquals("[0, 1, 1, 1]", Arrays.toString(rows("/campaigns/other.cam")));
    }
}
