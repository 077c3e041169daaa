package com.bea.p13n.security.management.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.P13nSecurityResource;
import com.bea.p13n.security.Authentication;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import org.junit.Test;

import weblogic.management.security.credentials.UserPasswordCredentialMapEditorMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.PrivilegedActions;

public class CredentialHelperTest {

    private static final P13nResource REPO = new P13nSecurityResource("shop", "", "repository", "");

    private static Subject user(String name, String group) {
        Subject s = new Subject();
        s.getPrincipals().add(new WLSUserImpl(name));
        s.getPrincipals().add(new WLSGroupImpl(group));
        return s;
    }

    private static String passwordAs(final Subject s, final String alias) {
        return (String) Authentication.runAs(s, new PrivilegedAction() {
            public Object run() {
                return CredentialHelper.getRepositoryPassword(AuthenticatedSubject.getFromSubject(s), alias, REPO);
            }
        });
    }

    /** Job: the credential service keeps a repository password and hands it to an administrator. */
    @Test
    public void storedCredentialIsFoundByItsAlias() throws Exception {
        AuthenticatedSubject kernel = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        UserPasswordCredentialMapEditorMBean mapper = (UserPasswordCredentialMapEditorMBean)
            CredentialSecurityMgmtHelper.getDefaultProvider(kernel).getProviderMBean(kernel);
        mapper.setUserPasswordCredential(REPO.toString(), "dbuser", "s3cret");
        mapper.setUserPasswordCredentialMapping(REPO.toString(), "repoAlias", "dbuser");

        Subject admin = user("root", "Administrators");
        assertEquals("s3cret", passwordAs(admin, "repoAlias"));
        assertNull(passwordAs(admin, "otherAlias"));
        try {
            passwordAs(user("joe", "editors"), "repoAlias");
            fail("a non-administrator read a password");
        } catch (PolicyMgmtAccessException expected) {
        }
    }
}
