/*
 * Value holder for one job run's history: the constructor takes all ten values and each getter
 * returns one unchanged; with no setters, values are fixed at construction.
 */
package com.bea.p13n.jobmanager.internal;

import com.bea.p13n.jobmanager.JobHistory;
import com.bea.p13n.jobmanager.JobManager;

public class JobHistoryImpl implements JobHistory
{
  private String serverName;
  private String applicationName;
  private String webAppName;
  private String jobName;
  private String id;
  /**
   * Both times are stored as given; nothing here fixes their unit or checks that end is not before
   * start.
   */
  private long startTime;
  private long endTime;
  private JobManager.JOB_STATUS runStatus;
  private String leaseName;
  private String errorData;

  /**
   * Most arguments are Strings, so swapping two of them, such as jobName and id, still compiles
   * but stores wrong values; the order follows the field order.
   */
  public JobHistoryImpl(String serverName, String applicationName, String webAppName, String jobName, String id, long startTime, long endTime, JobManager.JOB_STATUS runStatus, String leaseName, String errorData)
  {
    this.serverName = serverName;
    this.applicationName = applicationName;
    this.webAppName = webAppName;
    this.jobName = jobName;
    this.id = id;
    this.startTime = startTime;
    this.endTime = endTime;
    this.runStatus = runStatus;
    this.leaseName = leaseName;
    this.errorData = errorData;
  }


  public String getServerName()
  {
    return serverName;
  }

  public String getApplicationName()
  {
    return applicationName;
  }

  public String getWebAppName()
  {
    return webAppName;
  }

  public String getJobName()
  {
    return jobName;
  }

  public String getId()
  {
    return id;
  }

  public long getStartTime()
  {
    return startTime;
  }

  public long getEndTime()
  {
    return endTime;
  }

  public JobManager.JOB_STATUS getRunStatus()
  {
    return runStatus;
  }

  public String getLeaseName()
  {
    return leaseName;
  }

  public String getErrorData()
  {
    return errorData;
  }
}
