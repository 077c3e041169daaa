// Stand-in for the application server's security API: the action that hands trusted code the
// server's own (kernel) identity.
package weblogic.security.service;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class PrivilegedActions {
  static final AuthenticatedSubject KERNEL_ID = new AuthenticatedSubject(new Subject());

  private static final PrivilegedAction KERNEL_IDENTITY_ACTION = new PrivilegedAction() {
    public Object run() {
      return KERNEL_ID;
    }
  };

  public static PrivilegedAction getKernelIdentityAction() {
    return KERNEL_IDENTITY_ACTION;
  }
}
