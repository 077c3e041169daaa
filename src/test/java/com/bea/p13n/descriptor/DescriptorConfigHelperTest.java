package com.bea.p13n.descriptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.internal.crypto.CryptoService;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigBean;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigHelper;
import com.bea.p13n.usermgmt.profile.internal.ProfileEncryptionConfigHelper;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * The helper's edits of an application's own descriptors, in the deployment session that the
 * server opens on them, as the profile encryption keeps a new key in the profile configuration.
 */
public class DescriptorConfigHelperTest {

    @Rule
    public TemporaryFolder app = new TemporaryFolder();

    /** An application whose profile configuration has an adapter of an encrypted property. */
    private File deploy() throws Exception {
        File meta = app.newFolder("META-INF");
        Files.write(new File(meta, "config-modules.properties").toPath(),
            "META-INF/p13n-profile-config.xml=com.bea.p13n.usermgmt.profile.config.ProfileConfigBean\n"
                .getBytes(StandardCharsets.UTF_8));
        File profile = new File(meta, "p13n-profile-config.xml");
        Files.write(profile.toPath(), ("<p13n-profile-config><property-adapter><name>secure</name>"
            + "<property-mapping>Customer.ssn</property-mapping></property-adapter></p13n-profile-config>")
            .getBytes(StandardCharsets.UTF_8));
        restart();
        return profile;
    }

    /** The application (re)started: a class loader of its own, which finds its descriptors first, reads them anew. */
    private void restart() throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {app.getRoot().toURI().toURL()}, getClass().getClassLoader()) {
            public URL getResource(String name) {
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        };
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(
            new ApplicationContextImpl("shop", loader, app.getRoot()));
    }

    private static Object asKernel(PrivilegedAction action) {
        AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        return SecurityServiceManager.runAs(kernel, kernel, action);
    }

    /** Job: a key made for the adapter is saved into the descriptor, and the application uses it after a restart. */
    @Test
    public void newKeyIsSavedToTheDescriptorAndUsedAfterwards() throws Exception {
        File profile = deploy();
        final byte[] secret = "123-45-6789".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = (byte[]) asKernel(() ->
            ProfileEncryptionConfigHelper.findPropertyCryptoService("Customer", "ssn").encrypt(secret));

        String saved = new String(Files.readAllBytes(profile.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("<property-mapping>Customer.ssn</property-mapping><adapter-property><name>"
            + ProfileEncryptionConfigHelper.DIRECT_ENCRYPTION_KEY + "</name><value>"));

        restart();
        CryptoService again = ProfileEncryptionConfigHelper.findPropertyCryptoService("Customer", "ssn");
        assertArrayEquals(secret, again.decrypt(encrypted));
    }

    /** Only an administrator may save: another caller's edit is refused and the descriptor stays as it was. */
    @Test
    public void saveRefusedToNonAdministrator() throws Exception {
        File profile = deploy();
        byte[] before = Files.readAllBytes(profile.toPath());
        ProfileConfigHelper.getPropertyAdapters();   // the application reads its configuration
        DescriptorConfigHelper helper = DescriptorConfigHelper.getInstance();
        helper.getEditableDescriptor(ProfileConfigBean.class).lookupPropertyAdapter("secure")
            .createAdapterProperty(ProfileEncryptionConfigHelper.PBE_KEY).setValue("changed");

        Subject ann = new Subject();
        ann.getPrincipals().add(new WLSUserImpl("ann"));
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
        assertArrayEquals(before, Files.readAllBytes(profile.toPath()));
    }
}
