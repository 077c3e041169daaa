package com.bea.p13n.descriptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.jobmanager.config.JobManagerConfigBean;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.internal.crypto.CryptoService;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigBean;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigHelper;
import com.bea.p13n.usermgmt.profile.internal.ProfileEncryptionConfigHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * The helper's edits of the program's own descriptors, the configuration modules that
 * META-INF/config-modules.properties names (the application's profile configuration, the web
 * application's job configuration), in the deployment session that the server opens on them, as
 * the profile encryption keeps a new key in the profile configuration. The test gives the profile
 * configuration an adapter of an encrypted property and puts the file back as it was.
 */
public class DescriptorConfigHelperTest {

    private static ApplicationContextInternal running;
    private static File profile;
    private byte[] profileAsShipped;

    @BeforeClass
    public static void startProgram() throws Exception {
        // Requesting a page starts the program, so its application context is current when it is
        // read below.
        RunningWebApp.url("/");
        running = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
        // The profile configuration is found through the application's class loader as a file on
        // disk, which the test rewrites.
        profile = new File(running.getAppClassLoader().getResource(ProfileConfigHelper.CONFIG_RESOURCE).toURI());
    }

    /** The program's profile configuration with an adapter of an encrypted property. */
    @Before
    public void deploy() throws Exception {
        // The shipped bytes are kept so that @After writes the file back exactly, even when a test
        // fails.
        profileAsShipped = Files.readAllBytes(profile.toPath());
        // The adapter goes just before the closing root element. Its mapping Customer.ssn is what
        // the lookup for ("Customer", "ssn") finds.
        Files.write(profile.toPath(), new String(profileAsShipped, StandardCharsets.UTF_8).replace("</p13n-profile-config>",
            "<property-adapter><name>secure</name><property-mapping>Customer.ssn</property-mapping></property-adapter>"
                + "</p13n-profile-config>").getBytes(StandardCharsets.UTF_8));
        // The application reads the edited file only once it is restarted.
        restart();
    }

    @After
    public void undeploy() throws Exception {
        // The file and the running context are both restored, so later tests see the program as it
        // was started.
        Files.write(profile.toPath(), profileAsShipped);
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(running);
    }

    /** The application (re)started with its web application: a class loader of its own reads its descriptors anew. */
    private void restart() throws Exception {
        // The new loader delegates to the running one. The application directory is the folder
        // that holds the profile file.
        ApplicationContextImpl app = new ApplicationContextImpl(running.getApplicationId(),
            new ClassLoader(running.getAppClassLoader()) { }, profile.getParentFile());
        // The web application is carried over so that its job module is still in the session.
        app.addWebApp("p13n", running.getWebApps().get("p13n"));
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(app);
    }

    private static Object asKernel(PrivilegedAction action) {
        AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        return SecurityServiceManager.runAs(kernel, kernel, action);
    }

    /** Job: a key made for the adapter is saved into the descriptor, and the application uses it after a restart. */
    @Test
    public void newKeyIsSavedToTheDescriptorAndUsedAfterwards() throws Exception {
        // Run as the kernel identity, since saving the descriptor is refused to a
        // non-administrator, as the next test shows.
        final byte[] secret = "123-45-6789".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = (byte[]) asKernel(() ->
            ProfileEncryptionConfigHelper.findPropertyCryptoService("Customer", "ssn").encrypt(secret));

        String saved = new String(Files.readAllBytes(profile.toPath()), StandardCharsets.UTF_8);
        // The key is written as an adapter property directly after the mapping, under the
        // DIRECT_ENCRYPTION_KEY name.
        assertTrue(saved, saved.contains("<property-mapping>Customer.ssn</property-mapping><adapter-property><name>"
            + ProfileEncryptionConfigHelper.DIRECT_ENCRYPTION_KEY + "</name><value>"));

        // After the restart the key read from the file must decrypt what the first key encrypted.
        restart();
        CryptoService again = ProfileEncryptionConfigHelper.findPropertyCryptoService("Customer", "ssn");
        assertArrayEquals(secret, again.decrypt(encrypted));
    }

    /** Only an administrator may save: another caller's edit is refused and the descriptor stays as it was. */
    @Test
    public void saveRefusedToNonAdministrator() throws Exception {
        byte[] before = Files.readAllBytes(profile.toPath());
        ProfileConfigHelper.getPropertyAdapters();   // the application reads its configuration
        DescriptorConfigHelper helper = DescriptorConfigHelper.getInstance();
        // the session holds the web application's module too
        assertNotNull(helper.getEditableDescriptor(JobManagerConfigBean.class, "p13n"));
        // The edit is made only in the session; the file changes only when it is saved.
        helper.getEditableDescriptor(ProfileConfigBean.class).lookupPropertyAdapter("secure")
            .createAdapterProperty(ProfileEncryptionConfigHelper.PBE_KEY).setValue("changed");

        Subject ann = new Subject();
        ann.getPrincipals().add(new WLSUserImpl("ann"));
        // ann holds no administrator role. The refusal is returned, not thrown, so that it can be
        // checked outside runAs; any other exception fails the test.
        Object refused = Authentication.runAs(ann, (PrivilegedAction) () -> {
            try {
                helper.asynchronousSaveAndUpdate();
                return null;
            } catch (PolicyMgmtAccessException e) {
                return e;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(PolicyMgmtAccessException.class, refused.getClass());
        // The file is unchanged byte for byte.
        assertArrayEquals(before, Files.readAllBytes(profile.toPath()));
    }
}
