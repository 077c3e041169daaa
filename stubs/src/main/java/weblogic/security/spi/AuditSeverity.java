// Stand-in for the application server's security API: the severity of an audit event.
package weblogic.security.spi;

public class AuditSeverity {
  public static final AuditSeverity INFORMATION = new AuditSeverity("INFORMATION", 1);
  public static final AuditSeverity WARNING = new AuditSeverity("WARNING", 2);
  public static final AuditSeverity ERROR = new AuditSeverity("ERROR", 3);
  public static final AuditSeverity SUCCESS = new AuditSeverity("SUCCESS", 4);
  public static final AuditSeverity FAILURE = new AuditSeverity("FAILURE", 5);

  private final String name;
  private final int level;

  private AuditSeverity(String name, int level) {
    this.name = name;
    this.level = level;
  }

  public int getSeverity() {
    return level;
  }

  public String toString() {
    return name;
  }
}
