package com.bea.p13n.mail;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;

/**
 * The mail batch tool on the command line against the running program, at the program's t3 URL: it
 * finds the mail service's home under the application's name and stops where the bean checks its
 * licence.
 */
public class MailManagerTest
{
    /** The bean glue that ejb-jar.xml names; the deployer loads it by name. */
    static final Class[] BY_NAME = {
        com.bea.p13n.mail.internal.MailServiceImpl_bvuwiq_HomeImpl.class,
        com.bea.p13n.mail.internal.MailServiceImpl_bvuwiq_EOImpl.class,
        com.bea.p13n.mail.internal.MailServiceImpl_bvuwiq_Impl.class };

    @Test
    public void listReachesTheMailServiceWhichChecksTheLicence() throws Exception
    {
        RunningWebApp.url("/");
        PrintStream oldOut = System.out, oldErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(out, true);
        System.setOut(print);
        System.setErr(print);
        try {
            MailManager.main(new String[] { "-action", "list", "-appName", "p13n",
                                            "-providerURL", "t3://localhost:" + System.getProperty("p13n.t3.port") });
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        String text = out.toString();
        assertTrue(text, text.contains("Error accessing MailService..."));
        assertTrue(text, text.contains("Cannot instantiate " + BY_NAME[2].getName()
                                       + ": com.bea.p13n.license.LicenseError: No license for"));
    }
}
