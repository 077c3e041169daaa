/*
 * Read-only view of a single job run: the job and its definition, the run id and string
 * parameters, where it runs, its final status and its cancel flag.
 */
package com.bea.p13n.jobmanager;

import com.bea.p13n.jobmanager.job.Job;

import java.util.Map;

import javax.servlet.ServletContext;

public interface JobContext
{
  public Job getJob();

  public ServletContext getServletContext();

  public JobManager.JOB_STATUS getCompletedStatus();

  public Map<String, String> getParameters();

  public String getApplicationName();

  public String getClusterName();

  public String getWebApplicationName();

  public String getServerName();

  public JobDefinition getJobDefinition();

  public String getId();

  public boolean isCanceled();
}
