/*
 * Reports whether the job manager is ready. It looks up the job manager service once, when the
 * class is initialized, and asks that service's job manager; with no registered service it reports
 * unavailable.
 */
package com.bea.p13n.jobmanager;

import com.bea.p13n.jobmanager.service.JobManagerService;
import com.bea.wlp.services.IServiceAvailability;
import com.bea.wlp.services.Services;

public class JobManagerServiceAvailability implements IServiceAvailability
{
  public static final String JOB_MANAGER_SERVICE_AVAILABILITY_NAME = "JobManagerServiceAvailability";
  private static final JobManagerService jms =
      (JobManagerService)Services.getService(JobManagerService.class);

  /**
   * Checks to see if the JM is ready for prime-time.
   */
  public boolean isAvailable()
  {
    boolean rv = false;

    if (null != jms)
    {
      JobManager jm = jms.getJobManager();
      rv = jm.isAvailable();
    }

    return rv;
  }
}
