package com.bea.p13n.jobmanager.internal;

import com.bea.p13n.jobmanager.JobManager;
import com.bea.p13n.jobmanager.service.JobManagerService;

import javax.servlet.ServletContext;

public class JobManagerServiceImpl implements JobManagerService
{
  /**
   * Returns the job manager created without a servlet context.
   *
   * @return JobManager
   */
  public JobManager getJobManager()
  {
    // Same as passing a null servlet context.
    return getJobManager(null);
  }

  /**
   * Returns the job manager for the given servlet context.
   *
   * @return JobManager
   */
  public JobManager getJobManager(ServletContext servletContext)
  {
    // Every call goes to createInstance; this service keeps no manager of its own.
    return JobManagerImpl.createInstance(servletContext);
  }
}
