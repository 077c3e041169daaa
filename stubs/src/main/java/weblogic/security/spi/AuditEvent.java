// Stand-in for the application server's security API: an event written to the audit log.
package weblogic.security.spi;

public interface AuditEvent {
  public String getEventType();

  public AuditSeverity getSeverity();

  public Exception getFailureException();
}
