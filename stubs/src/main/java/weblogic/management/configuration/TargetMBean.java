// Stand-in for the application server's management API: a server or cluster that applications are
// deployed to.
package weblogic.management.configuration;

public interface TargetMBean {
  public String getName();
}
