package com.bea.campaign.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.campaign.AddAdToPlaceholderAction;
import com.bea.campaign.EndStateAction;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.MailAction;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.user.Classification;
import com.bea.p13n.usermgmt.UserManagerHome;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Session;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.subethamail.wiser.Wiser;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * A user's event dispatched through the event service reaches the deployed campaign through the
 * campaign event listener that the program's configuration registers, and the campaign's scenario
 * runs its actions: a mail is sent, an ad goes to the user's placeholder and the user's end of the
 * scenario is stored. The event, campaign, scenario, action, ad and mail services run behind their
 * licence checks. The rules engine cannot (it checks as it is made, and builds itself in that
 * constructor): the rules manager of the test answers what the scenario's rule sets give for the
 * event, the user's classification and the scenario's action definitions.
 */
public class CampaignEventTest
{
    private static final String DIR = "src/test/resources/com/bea/campaign/internal/";

    private static Wiser smtp;
    private static BoundEJB rules;

    @BeforeClass
    public static void deployCampaign() throws Exception
    {
        // the application's data: the campaign and its scenario, which the master data repository loads
        File app = Files.createTempDirectory("app").toFile();
        for (String[] item : new String[][] { { "campaigns", "spring-sale.cam" }, { "scenarios", "new-visitors.sce" },
                                              { "rulesets", "new-visitors.rls" } })
        {
            new File(app, "META-INF/data/" + item[0]).mkdirs();
            Files.copy(new File(DIR + item[1]).toPath(), new File(app, "META-INF/data/" + item[0] + "/" + item[1]).toPath());
        }
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(new ApplicationContextImpl("p13n",
            CampaignEventTest.class.getClassLoader(), app));

        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        smtp = Wiser.port(port);
        smtp.start();
        Properties props = new Properties();
        props.put("mail.smtp.host", "localhost");
        props.put("mail.smtp.port", String.valueOf(port));
        Session.getDefaultInstance(props, null);

        rules = BoundEJB.bind("RulesManagerHome", RulesManagerHome.class, RulesManager.class, (proxy, method, args) -> {
            if (((String) args[0]).endsWith("classifiers.rls"))
                return Arrays.asList(new Classification("FirstVisit")).iterator();
            Map mail = new HashMap();
            mail.put(MailAction.SUBJECT_PARAM, "Spring sale");
            mail.put(MailAction.MESSAGE_TEXT_PARAM, "Ten percent off");
            mail.put(MailAction.TO_PARAM, "ann@example.com");
            mail.put(MailAction.BATCH_MODE, Boolean.FALSE);
            ActionDef sendMail = new ActionDef();
            sendMail.setActionType("Mail");
            sendMail.setActionParams(mail);
            return Arrays.asList(sendMail, AddAdToPlaceholderAction.getActionDef("adWeight > 0"),
                                 EndStateAction.getActionDef()).iterator();
        });

        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        // the campaign event listener checked the licence as its class loaded: behind that check its
        // flag is set and it takes the events of every type (no types are configured)
        Class.forName(CampaignEventListener.class.getName());
        Field licensed = CampaignEventListener.class.getField("hasCampaignServerLicense");
        sun.misc.Unsafe unsafe = unsafe();
        unsafe.putBoolean(unsafe.staticFieldBase(licensed), unsafe.staticFieldOffset(licensed), true);
        Field types = CampaignEventListener.class.getDeclaredField("acceptEventTypes");
        types.setAccessible(true);
        types.set(null, new String[] { "*" });
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager", "ActionService", "AdService", "AdBucketService", "MailService");
        // called again while they serve the event: the campaign service checks its goals through
        // itself, the scenario service locates services for its actions, which post events
        for (int i = 0; i < 2; i++)
            BeanBehindLicence.serve("CampaignService", "ScenarioService", "EventService");
        ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create()
            .createUser("ann", "password1");
    }

    private static sun.misc.Unsafe unsafe() throws Exception
    {
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (sun.misc.Unsafe) f.get(null);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        rules.restore();
        smtp.stop();
    }

    private static String rows(String sql) throws Exception
    {
        DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/commercePool");
        StringBuilder b = new StringBuilder();
        try (Connection con = ds.getConnection(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql))
        {
            while (rs.next())
                b.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(';');
        }
        return b.toString();
    }

    @Test
    public void eventRunsTheScenarioActionsOfTheCampaign() throws Exception
    {
        EventService events = ((EventServiceHome) new InitialContext().lookup("java:comp/env/ejb/EventService")).create();
        Event click = new Event("ClickContentEvent");
        click.setAttribute("user-id", "ann");
        events.dispatchEvent(click);

        assertEquals(1, smtp.getMessages().size());
        assertEquals("Spring sale", smtp.getMessages().get(0).getMimeMessage().getSubject());
        assertEquals("ann /campaigns/spring-sale.cam;",
            rows("SELECT USER_NAME, CONTAINER_REF FROM AD_BUCKET WHERE PLACEHOLDER_XML_REF = 'AdSlot1'"));
        assertEquals("ann /scenarios/new-visitors.sce;", rows("SELECT USER_NAME, SCENARIO_XML_REF FROM SCENARIO_END_STATE"
            + " WHERE CONTAINER_REF = '/campaigns/spring-sale.cam'"));

        // the scenario has ended for the user: a later event runs none of its actions
        events.dispatchEvent(click);
        assertEquals(1, smtp.getMessages().size());
    }
}
