package com.bea.p13n.mail.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.List;

import javax.mail.Session;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailRecipients;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.servlet.internal.InternalRequestDispatcher;

/**
 * The mail service behind its licence check (the bean made without its constructor), sending
 * through an SMTP server on this machine. The service makes the JVM's mail session with the host of
 * its bean's smtpHost entry in the deployment descriptor; the test's SMTP server listens on a free
 * port, which the test adds to that session in place of SMTP's port 25.
 */
public class MailServiceImplTest
{
    /** The bean glue that ejb-jar.xml names; the deployer loads it by name. */
    static final Class[] BY_NAME = { MailServiceImpl_bvuwiq_HomeImpl.class, MailServiceImpl_bvuwiq_EOImpl.class,
        MailServiceImpl_bvuwiq_Impl.class };

    private static Wiser smtp;

    /** The application that ran before this test's, or null */
    private static ApplicationContextInternal previous;

    @BeforeClass
    public static void startSmtpServer() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                MailServiceImplTest.class.getClassLoader(), new File("src/main/webapp")));
        EJBDeployer.ensureDeployed();
        smtp = smtpServer();
    }

    /**
     * Starts an SMTP server on a free port of this machine and has the mail service make the JVM's
     * mail session, whose host is the smtpHost entry of its bean in ejb-jar.xml ("localhost"); the
     * session then sends to the server's port.
     */
    public static Wiser smtpServer() throws Exception
    {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Wiser smtp = Wiser.port(port);
        smtp.start();
        Session session = service().getMailSession();
        assertEquals("localhost", session.getProperty("mail.smtp.host"));
        session.getProperties().put("mail.smtp.port", String.valueOf(port));
        return smtp;
    }

    @AfterClass
    public static void stopSmtpServer()
    {
        smtp.stop();
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    private static MailServiceImpl service()
    {
        return new ObjenesisStd().newInstance(MailServiceImpl.class);
    }

    private static String text(WiserMessage m)
    {
        return new String(m.getData());
    }

    @Test
    public void sendMailReachesTheSmtpServer() throws Exception
    {
        smtp.getMessages().clear();
        service().sendMail("ann@example.com", "shop@example.com", "Welcome", "Hello Ann");
        List<WiserMessage> sent = smtp.getMessages();
        assertEquals(1, sent.size());
        assertEquals("shop@example.com", sent.get(0).getEnvelopeSender());
        assertEquals("ann@example.com", sent.get(0).getEnvelopeReceiver());
        assertTrue(text(sent.get(0)), text(sent.get(0)).contains("Subject: Welcome"));
        assertTrue(text(sent.get(0)), text(sent.get(0)).contains("Hello Ann"));
    }

    @Test
    public void batchIsStoredThenSentAndDeleted() throws Exception
    {
        smtp.getMessages().clear();
        MailServiceImpl service = service();
        MailMessage message = new MailMessage();
        MailRecipients recipients = new MailRecipients();
        recipients.setToAddresses(new String[] { "ann@example.com", "bob@example.com" });
        recipients.setCcAddress("cy@example.com");
        message.setRecipients(recipients);
        message.setFrom("shop@example.com");
        message.setSubject("Spring sale");
        message.setMessageText("Ten percent off");
        message.addHeader("X-Campaign", "spring");
        service.addToBatch(message, "spring");

        // an invalid sender is refused before anything is stored
        message.setFrom("nobody");
        try {
            service.addToBatch(message, "spring");
            fail("an invalid 'from' must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("Must provide a valid 'from' address.", expected.getMessage());
        }
        assertEquals(1, service.getBatchSize("spring"));
        assertTrue(smtp.getMessages().isEmpty());
        MailMessage stored = (MailMessage) service.getMessagesInBatch("spring", false).get(0);
        assertEquals("spring", stored.getHeaders().get("X-Campaign"));

        service.sendBatch("spring", true);
        List<WiserMessage> sent = smtp.getMessages();
        assertEquals(3, sent.size());
        String data = text(sent.get(0));
        assertTrue(data, data.contains("Subject: Spring sale"));
        assertTrue(data, data.contains("X-Campaign: spring"));
        assertTrue(data, data.contains("Cc: cy@example.com"));
        assertTrue(data, data.contains("Ten percent off"));
        assertEquals(0, service.getBatchSize("spring"));
        assertTrue(service.getBatchNames().isEmpty());
    }

    @Test
    public void aPageThatCannotBeFetchedReachesTheCallerAsItsIOException() throws Exception
    {
        // through the bean's home: the page is asked of a port where nothing listens
        BeanBehindLicence.serve("MailService");
        MailService service = ((MailServiceHome) new InitialContext().lookup("java:comp/env/ejb/MailService")).create();
        ServerSocket free = new ServerSocket(0);
        String base = "http://localhost:" + free.getLocalPort();
        free.close();
        String old = System.setProperty(InternalRequestDispatcher.BASE_PROPERTY, base);
        try {
            service.getJSPResults("/mail/welcome.jsp", null);
            fail("a page that cannot be fetched must fail");
        } catch (IOException expected) {
            assertFalse(expected.toString(), expected instanceof RemoteException);
        } finally {
            if (old == null)
                System.clearProperty(InternalRequestDispatcher.BASE_PROPERTY);
            else
                System.setProperty(InternalRequestDispatcher.BASE_PROPERTY, old);
        }
    }
}
