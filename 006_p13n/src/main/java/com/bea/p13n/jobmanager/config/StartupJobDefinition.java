/*
 * Startup-type job definition: adds no fields, only reports JOB_TYPE.STARTUP and appends "Startup"
 * to the common toString.
 */
package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

public class StartupJobDefinition extends AbstractJobDefinition implements StartupJobDefinitionBean
{
  public String toString()
  {
    return super.toString() + "Startup";
  }

  public JobDefinition.JOB_TYPE getJobType()
  {
    return JobDefinition.JOB_TYPE.STARTUP;
  }

  public StartupJobDefinition(String name)
  {
    super(name);
  }
}
