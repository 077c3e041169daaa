// Stand-in for the application server's web application module: a web application of a deployed
// application, and the servers it is deployed to.
package weblogic.servlet.internal;

import weblogic.management.configuration.TargetMBean;

public class WebAppModule {
  private final String name;
  private final TargetMBean[] targets;

  public WebAppModule(String name, TargetMBean[] targets) {
    this.name = name;
    this.targets = targets;
  }

  public String getName() {
    return name;
  }

  public TargetMBean[] getTargets() {
    return targets;
  }
}
