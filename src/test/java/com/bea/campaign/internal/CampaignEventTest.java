package com.bea.campaign.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.control.ControlContext;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.controls.events.generic.GenericEventControl;
import com.bea.p13n.controls.events.generic.GenericEventControlFactory;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;
import com.bea.p13n.mail.internal.MailServiceImplTest;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.rules.internal.engine.EngineBehindLicence;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.subethamail.wiser.Wiser;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.servlet.internal.InternalRequestDispatcher;

/**
 * A user's event, fired by a generic event control through the event service, reaches the deployed
 * campaign through the campaign event listener that the program's configuration registers. The
 * scenario service runs the scenario's classifiers and scenario rule sets through the RulesManager
 * bean: the classifier rule classifies a user whose color is blue, and the scenario rule's actions
 * put the mail of the page that its JSP URI names in the campaign's mail batch, the ad of its
 * content query in the user's placeholder, and store the user's end of the scenario; a user whose
 * color is red gets none of them. The event, campaign, scenario, action, ad, mail, profile and rules services run
 * behind their licence checks, the rules engine behind its own.
 */
public class CampaignEventTest
{
    private static final String DIR = "src/test/resources/com/bea/campaign/internal/";
    private static final String CAMPAIGN = "/campaigns/spring-sale.cam";

    private static Wiser smtp;
    private static HttpServer pages;

    @BeforeClass
    public static void deployCampaign() throws Exception
    {
        // the application's data: the campaign, its scenario and rule sets, which the master data repository loads
        File app = Files.createTempDirectory("app").toFile();
        for (String[] item : new String[][] { { "campaigns", "spring-sale.cam" }, { "scenarios", "new-visitors.sce" },
                                              { "rulesets", "new-visitors.rls" }, { "rulesets", "classifiers.rls" } })
        {
            new File(app, "META-INF/data/" + item[0]).mkdirs();
            Files.copy(new File(DIR + item[1]).toPath(), new File(app, "META-INF/data/" + item[0] + "/" + item[1]).toPath());
        }
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(new ApplicationContextImpl("p13n",
            CampaignEventTest.class.getClassLoader(), app));

        // the campaign's mail page, which the mail service renders through the server's internal
        // request dispatcher at its base URL: here the test's, showing the mail action's parameters
        pages = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        pages.createContext("/mail/spring-sale.jsp", exchange -> {
            byte[] body = ("Ten percent off: " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pages.start();
        System.setProperty(InternalRequestDispatcher.BASE_PROPERTY, "http://localhost:" + pages.getAddress().getPort());

        EngineBehindLicence.start();
        BeanBehindLicence.enterApplication();
        // the mail service's session, to the SMTP server of its descriptor, on the test's port
        smtp = MailServiceImplTest.smtpServer();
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
                                "PropertySetManager", "AdService", "AdBucketService", "MailService", "RulesManager");
        // called again while they serve the event: the campaign service checks its goals through
        // itself, the scenario service locates services for its actions, which post events; the
        // action service's bean is dropped where it can't make an action behind its licence check
        for (int i = 0; i < 2; i++)
            BeanBehindLicence.serve("CampaignService", "ScenarioService", "EventService", "ActionService");

        for (String user : new String[] { "ann", "bob" })
        {
            ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create()
                .createUser(user, "password1");
            ProfileManager profiles = ((ProfileManagerHome) new InitialContext()
                .lookup("java:comp/env/ejb/UserProfileManager")).create();
            Authentication.runAs(Authentication.authenticate(user, "password1"), (PrivilegedExceptionAction) () -> {
                profiles.setProperty(user, null, "email", user + "@example.com");
                profiles.setProperty(user, "Demographics", "Color", user.equals("ann") ? "blue" : "red");
                return null;
            });
        }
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
        pages.stop(0);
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

    /** The user's click, fired by a generic event control that the framework makes. */
    private static void click(String user) throws Exception
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        context.setControlAttribute("generic-event", "eventType", "ClickContentEvent");
        GenericEventControl click = ControlFactoryGlobals.getFactory(GenericEventControlFactory.class, context).create();
        click.setAttribute("user-id", user);
        click.dispatch();
    }

    @Test
    public void eventRunsTheScenarioActionsOfTheRulesForAClassifiedUser() throws Exception
    {
        MailService mail = ((MailServiceHome) new InitialContext().lookup("java:comp/env/ejb/MailService")).create();

        click("ann");
        assertEquals(1, mail.getBatchSize(CAMPAIGN));
        mail.sendBatch(CAMPAIGN, true);
        assertEquals(1, smtp.getMessages().size());
        assertEquals("ann@example.com", smtp.getMessages().get(0).getEnvelopeReceiver());
        assertEquals("Spring sale", smtp.getMessages().get(0).getMimeMessage().getSubject());
        String text = String.valueOf(smtp.getMessages().get(0).getMimeMessage().getContent());
        assertTrue(text, text.startsWith("Ten percent off: ") && text.contains("userId=ann"));
        // the ad of the rule's content query, in ann's placeholder, for the campaign
        assertEquals("top (toProperty('Ad', 'adWeight') > 0);", rows("SELECT PLACEHOLDER_XML_REF,"
            + " CAST(AD_QUERY AS VARCHAR(200)) FROM AD_BUCKET WHERE USER_NAME = 'ann' AND WEIGHT = 5"
            + " AND CONTAINER_REF = '" + CAMPAIGN + "'"));
        assertEquals("ann /scenarios/new-visitors.sce;", rows("SELECT USER_NAME, SCENARIO_XML_REF FROM SCENARIO_END_STATE"
            + " WHERE CONTAINER_REF = '" + CAMPAIGN + "'"));
        // the discount action checks the commerce licence as the action service makes it: no
        // discount is stored behind the checks that the test begins behind
        assertEquals("", rows("SELECT USER_NAME, DISCOUNT_NAME FROM DISCOUNT_ASSOCIATION"));

        // bob's color is red: the classifier rule doesn't give him the scenario's classification
        click("bob");
        assertEquals(0, mail.getBatchSize(CAMPAIGN));
        assertEquals("", rows("SELECT USER_NAME, PLACEHOLDER_XML_REF FROM AD_BUCKET WHERE USER_NAME = 'bob'"));
        assertEquals("", rows("SELECT USER_NAME, SCENARIO_XML_REF FROM SCENARIO_END_STATE WHERE USER_NAME = 'bob'"));

        // the scenario has ended for ann: a later event runs none of its actions
        click("ann");
        assertEquals(0, mail.getBatchSize(CAMPAIGN));
    }
}
