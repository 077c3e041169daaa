// Stand-in for the application server's security API: the audit service of a realm. The stand-in
// writes each event as one line to the server's standard output.
package weblogic.security.service;

import weblogic.security.spi.AuditEvent;

public class Auditor implements SecurityService {
  public void writeEvent(AuditEvent event) {
    System.out.println("<Audit> <" + event.getSeverity() + "> " + event);
  }
}
