// Stand-in for the application server's security API: runs an action as a subject, when the
// caller shows the kernel identity.
package weblogic.security.service;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import weblogic.security.Security;
import weblogic.security.acl.internal.AuthenticatedSubject;

public class SecurityManager {
  public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
                             PrivilegedAction action) {
    SecurityServiceManager.checkKernelIdentity(kernelId);
    return Security.runAs(subject.getSubject(), action);
  }

  public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
                             PrivilegedExceptionAction action) throws PrivilegedActionException {
    SecurityServiceManager.checkKernelIdentity(kernelId);
    return Security.runAs(subject.getSubject(), action);
  }
}
