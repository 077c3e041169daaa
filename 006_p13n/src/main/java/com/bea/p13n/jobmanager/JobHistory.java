/*
 * Record of one job run: where and what ran, its id, start and end times, status, lease name and
 * error text.
 */
package com.bea.p13n.jobmanager;

public interface JobHistory
{
  public String getServerName();

  public String getApplicationName();

  public String getWebAppName();

  public String getJobName();

  public String getId();

  public long getStartTime();

  public long getEndTime();

  public JobManager.JOB_STATUS getRunStatus();

  public String getLeaseName();

  public String getErrorData();
}
