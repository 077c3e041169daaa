// Stand-in for the application server's J2EE service: the application the current thread works
// for (see weblogic.application.ApplicationAccess).
package weblogic.j2ee;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContext;

public class J2EEApplicationService {
  /**
   * @return the current application, or null outside an application
   */
  public static ApplicationContext getCurrentApplicationContext() {
    return ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
  }

  private J2EEApplicationService() {
  }
}
