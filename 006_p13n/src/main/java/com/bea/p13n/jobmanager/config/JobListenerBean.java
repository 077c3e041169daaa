package com.bea.p13n.jobmanager.config;

/**
 * A named listener of a job definition; the class is a
 * {@link com.bea.p13n.jobmanager.job.JobListener}.
 */
public interface JobListenerBean
{
  /**
   * JobManagerDescriptorValidator rejects a blank name or class name.
   */
  public String getName();

  public void setName(String name);

  public String getClassName();

  public void setClassName(String className);
}
