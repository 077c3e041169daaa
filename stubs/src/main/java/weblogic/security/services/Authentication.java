// Stand-in for the application server's security API: signs a user in. The user name and password
// come from the callback handler and are checked by the authenticator of the default realm; the
// subject of a signed-in user holds its user principal and a principal for each group it belongs
// to, directly or through other groups.
package weblogic.security.services;

import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import weblogic.management.provider.ManagementService;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.authentication.DefaultAuthenticatorMBeanImpl;

public class Authentication {
  public static Subject login(CallbackHandler handler) throws LoginException {
    NameCallback name = new NameCallback("username: ");
    PasswordCallback password = new PasswordCallback("password: ", false);
    try {
      handler.handle(new Callback[] { name, password });
    } catch (Exception e) {
      LoginException le = new LoginException("No credentials: " + e.getMessage());
      le.initCause(e);
      throw le;
    }
    String user = name.getName();
    String pwd = password.getPassword() == null ? null : new String(password.getPassword());
    for (AuthenticationProviderMBean provider : ManagementService.getRuntimeAccess(null)
        .getDomain().getSecurityConfiguration().getDefaultRealm().getAuthenticationProviders()) {
      if (provider instanceof DefaultAuthenticatorMBeanImpl
          && ((DefaultAuthenticatorMBeanImpl) provider).authenticate(user, pwd)) {
        Subject subject = new Subject();
        Set principals = subject.getPrincipals();
        principals.add(new WLSUserImpl(user));
        addGroups((DefaultAuthenticatorMBeanImpl) provider, user, principals);
        return subject;
      }
    }
    throw new FailedLoginException("Authentication failed for " + user);
  }

  private static void addGroups(DefaultAuthenticatorMBeanImpl provider, String user, Set principals) {
    try {
      String cursor = provider.listGroups("*", 0);
      try {
        while (provider.haveCurrent(cursor)) {
          String group = provider.getCurrentName(cursor);
          if (provider.isMember(group, user, true)) {
            principals.add(new WLSGroupImpl(group));
          }
          provider.advance(cursor);
        }
      } finally {
        provider.close(cursor);
      }
    } catch (Exception e) {
      // the groups cannot be listed: the user signs in without them
    }
  }
}
