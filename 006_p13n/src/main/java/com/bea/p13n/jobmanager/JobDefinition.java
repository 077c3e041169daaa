package com.bea.p13n.jobmanager;

import com.bea.p13n.jobmanager.config.JobListenerBean;
import com.bea.p13n.jobmanager.config.JobParamBean;

/**
 * The definition of a job: what class runs, where, and with which parameters
 * and listeners.  The kind of definition (startup, interval, timer, calendar or
 * event) decides when the job manager runs it.
 */
public interface JobDefinition
{
  /**
   * One value per kind of definition. CalendarJobDefinition reports CALENDAR.
   */
  public enum JOB_TYPE
  {
    STARTUP, INTERVAL, TIMER, CALENDAR, EVENT
  }

  public String getName();

  public void setName(String name);

  public String getDescription();

  public void setDescription(String description);

  public String getGroup();

  public void setGroup(String group);

  public boolean getEnabled();

  public void setEnabled(boolean enabled);

  public String getJobClass();

  public void setJobClass(String jobClass);

  /**
   * The server the job runs on, "*" for every server, or null for one server of
   * the cluster.
   */
  public String getNode();

  public void setNode(String node);

  public JobParamBean[] getJobParams();

  /**
   * Parameters and listeners are created, looked up and destroyed by name through these pairs of
   * methods.
   */
  public JobParamBean createJobParam(String name);

  public JobParamBean lookupJobParam(String name);

  public void destroyJobParam(JobParamBean param);

  public JobListenerBean[] getJobListeners();

  public JobListenerBean createJobListener(String name);

  public JobListenerBean lookupJobListener(String name);

  public void destroyJobListener(JobListenerBean listener);
}
