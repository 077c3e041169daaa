// Stand-in for the application server's management API: the audit event of an operation invoked
// on a configuration MBean.
package weblogic.management.internal;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditSeverity;

public class AuditInvokeConfigurationEventImpl implements AuditEvent {
  private final AuditSeverity severity;
  private final AuthenticatedSubject subject;
  private final String objectName;
  private final String methodName;
  private final String params;
  private Exception failure;

  public AuditInvokeConfigurationEventImpl(AuditSeverity severity, AuthenticatedSubject subject,
                                           String objectName, String methodName, String params) {
    this.severity = severity;
    this.subject = subject;
    this.objectName = objectName;
    this.methodName = methodName;
    this.params = params;
  }

  public String getEventType() {
    return "Event Type = InvokeConfiguration";
  }

  public AuditSeverity getSeverity() {
    return severity;
  }

  public void setFailureException(Exception failure) {
    this.failure = failure;
  }

  public Exception getFailureException() {
    return failure;
  }

  public String toString() {
    return getEventType() + " Subject: " + subject + " Object: " + objectName + " Method: "
        + methodName + " Params: " + params + (failure == null ? "" : " Failure: " + failure);
  }
}
