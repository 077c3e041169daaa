// Stand-in for the application server's management API: the deployment of an application and
// the servers and clusters it is deployed to.
package weblogic.management.configuration;

public interface AppDeploymentMBean {
  public String getName();

  public TargetMBean[] getTargets();
}
