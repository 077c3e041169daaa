// Stand-in for the application server's security API: answers the name and password callbacks of
// a sign-in with a given user name and password.
package weblogic.security;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class SimpleCallbackHandler implements CallbackHandler {
  private final String username;
  private final byte[] password;

  public SimpleCallbackHandler(String username, byte[] password) {
    this.username = username;
    this.password = password;
  }

  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
    for (Callback c : callbacks) {
      if (c instanceof NameCallback) {
        ((NameCallback) c).setName(username);
      } else if (c instanceof PasswordCallback) {
        ((PasswordCallback) c).setPassword(
            password == null ? null : new String(password, Charset.defaultCharset()).toCharArray());
      } else {
        throw new UnsupportedCallbackException(c);
      }
    }
  }
}
