// Stand-in for the application server's security API: the action that hands trusted code the
// server's own (kernel) identity, whose subject holds the kernel user "<WLS Kernel>".
package weblogic.security.service;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSUserImpl;

public class PrivilegedActions {
  static final AuthenticatedSubject KERNEL_ID = new AuthenticatedSubject(kernelSubject());

  private static Subject kernelSubject() {
    Subject subject = new Subject();
    subject.getPrincipals().add(new WLSUserImpl("<WLS Kernel>"));
    subject.setReadOnly();
    return subject;
  }

  private static final PrivilegedAction KERNEL_IDENTITY_ACTION = new PrivilegedAction() {
    public Object run() {
      return KERNEL_ID;
    }
  };

  public static PrivilegedAction getKernelIdentityAction() {
    return KERNEL_IDENTITY_ACTION;
  }
}
