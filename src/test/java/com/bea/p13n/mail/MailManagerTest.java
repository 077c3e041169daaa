package com.bea.p13n.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.naming.InitialContext;

import org.junit.Test;
import org.subethamail.wiser.Wiser;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.mail.internal.MailServiceImplTest;

/**
 * The mail batch tool on the command line against the running program, at the program's t3 URL: it
 * finds the mail service's home under the application's name; the bean checks its licence as it is
 * made, and behind that check the tool lists, sends and deletes the batches that the service stores.
 */
public class MailManagerTest
{
    /** The bean glue that ejb-jar.xml names; the deployer loads it by name. */
    static final Class[] BY_NAME = {
        com.bea.p13n.mail.internal.MailServiceImpl_bvuwiq_HomeImpl.class,
        com.bea.p13n.mail.internal.MailServiceImpl_bvuwiq_EOImpl.class,
        com.bea.p13n.mail.internal.MailServiceImpl_bvuwiq_Impl.class };

    /** What the tool prints for the arguments, at the running program's t3 URL */
    private static String run(String... args) throws Exception
    {
        String[] all = new String[args.length + 4];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(new String[] { "-appName", "p13n", "-providerURL",
                                        "t3://localhost:" + System.getProperty("p13n.t3.port") }, 0, all, args.length, 4);
        PrintStream oldOut = System.out, oldErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(out, true);
        System.setOut(print);
        System.setErr(print);
        try {
            MailManager.main(all);
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        return out.toString();
    }

    @Test
    public void listsSendsAndDeletesABatchOfTheRunningProgramBehindTheLicenceCheck() throws Exception
    {
        RunningWebApp.url("/");
        String text = run("-action", "list");
        assertTrue(text, text.contains("Error accessing MailService..."));
        assertTrue(text, text.contains("Cannot instantiate " + BY_NAME[2].getName()
                                       + ": com.bea.p13n.license.LicenseError: No license for"));

        // behind the check: a batch stored by the running program's mail service, as a campaign's
        // mail action stores one
        BeanBehindLicence.serve("MailService");
        Wiser smtp = MailServiceImplTest.smtpServer();
        try {
            MailMessage message = new MailMessage();
            MailRecipients recipients = new MailRecipients();
            recipients.setToAddress("ann@example.com");
            message.setRecipients(recipients);
            message.setFrom("shop@example.com");
            message.setSubject("Spring sale");
            message.setMessageText("Ten percent off");
            ((MailServiceHome) new InitialContext().lookup("java:comp/env/ejb/MailService")).create()
                .addToBatch(message, "spring");

            text = run("-action", "list");
            assertTrue(text, text.contains("Currently defined batches:\n\tBatch \"spring\" has 1 messages\n"));
            text = run("-action", "list", "-batch", "spring");
            assertTrue(text, text.contains("Batch \"spring\" has 1 messages:\n1\tSubject: Spring sale\n"
                                           + "\tTo: ann@example.com\n\tFrom: shop@example.com\n"));

            text = run("-action", "send", "-batch", "spring");
            assertTrue(text, text.contains("Sending batch \"spring\" and NOT deleting when finished.... done!"));
            assertEquals(1, smtp.getMessages().size());
            assertEquals("ann@example.com", smtp.getMessages().get(0).getEnvelopeReceiver());
            assertTrue(new String(smtp.getMessages().get(0).getData()).contains("Subject: Spring sale"));

            text = run("-action", "delete", "-batch", "spring");
            assertTrue(text, text.contains("Deleting batch \"spring\".... done!"));
            text = run("-action", "list");
            assertTrue(text, text.contains("No batches are defined."));
        } finally {
            smtp.stop();
        }
    }
}
